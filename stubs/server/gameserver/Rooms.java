// Stand-in for the game server: rooms and tables of each game (table lists, create, join, auto join, leave, password).
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Rooms {
    /** Bets of the tables every game has from the start, per room 1 normal, 2 VIP, 3 ROYAL. */
    static final long[][] BETS = {{100, 500, 1000, 5000, 10000, 50000}, {10, 50, 100, 500, 1000, 5000},
            {1000, 5000, 10000, 50000}};
    /** GOLD needed to enter ROYAL: setting game.royalMin. */
    static long royalMin() {
        return Long.getLong("game.royalMin", 10000);
    }

    static final int CREATE_NEED = 15;
    static final String[] ROOM_NAMES = {"PHÒNG BÌNH DÂN", "PHÒNG VIP", "PHÒNG ROYAL"};

    static final List<Table> TABLES = new ArrayList<>();
    private static int nextId = 1;

    static void register() {
        // The menu icon: the game's normal room.
        GameServer.on(CMDClient.CMD_JOIN_GAME, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                int gameId = in.i8();
                if (Game.seats(gameId) == 0) {
                    c.send(new Out(CMDClient.CMD_JOIN_ROOM).i8(0).utf("Game chưa mở!"));
                    return;
                }
                c.gameId = gameId;
                c.send(new Out(CMDClient.CMD_JOIN_GAME).i8(gameId));
                joinRoom(c, 1);
            }
        });
        GameServer.on(CMDClient.CMD_JOIN_ROOM, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                in.utf();
                int room = in.i8();
                if (!noGame(c, in)) {
                    joinRoom(c, room);
                }
            }
        });
        GameServer.on(CMDClient.CMD_UPDATE_ROOM, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                c.sort = in.i8();
                c.descending = in.bool();
                if (!noGame(c, in)) {
                    c.send(tableList(new Out(CMDClient.CMD_UPDATE_ROOM), c));
                }
            }
        });
        GameServer.on(CMDClient.CMD_CREATE_TABLE, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                int gameId = in.i32();
                int room = in.i32();
                long bet = in.i64();
                int max = in.i32();
                in.i32();
                String pass = in.utf();
                String fail = null;
                if (Game.seats(gameId) < max || max < 2 || room < 1 || room > 3 || bet <= 0) {
                    fail = "Thông tin bàn không hợp lệ!";
                } else if (c.acc.money(room == 1 ? 1 : 0) < bet * CREATE_NEED) {
                    fail = "Không đủ tiền để tạo bàn!";
                }
                if (fail != null) {
                    c.send(new Out(CMDClient.CMD_CREATE_TABLE).i8(0).utf(fail));
                    return;
                }
                make(c, gameId, room, bet, max, pass);
            }
        });
        GameServer.on(CMDClient.CMD_JOIN_TABLE_PLAY, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                in.utf();
                join(c, CMDClient.CMD_JOIN_TABLE_PLAY, find(in.i32()), in.utf(), in.i64());
            }
        });
        // A viewer taking a free seat.
        GameServer.on(CMDClient.CMD_JOIN_TABLE, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                in.utf();
                join(c, CMDClient.CMD_JOIN_TABLE, find(in.i16()), in.utf(), in.i64());
            }
        });
        GameServer.on(CMDClient.CMD_VIEW, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                Table t = find(in.i16());
                if (t == null) {
                    c.send(new Out(CMDClient.CMD_VIEW).i8(0));
                } else {
                    view(c, t);
                }
            }
        });
        // The fullest table of the room the player can pay for and that has a free seat and no password.
        GameServer.on(CMDClient.CMD_AUTOJOINTABLE, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                if (noGame(c, in)) {
                    return;
                }
                Table best = null;
                for (Table t : tables(c.gameId, c.room)) {
                    int n = t.nUser();
                    if (n < t.maxUser && t.pass.isEmpty() && t.needMoney() <= c.acc.money(t.typeTable())
                            && t.seatOf(c) < 0 && (best == null || n > best.nUser())) {
                        best = t;
                    }
                }
                long bet = BETS[c.room - 1][0];
                if (best != null) {
                    join(c, CMDClient.CMD_JOIN_TABLE_PLAY, best, "", -1);
                } else if (bet * Table.NEED <= c.acc.money(c.room == 1 ? 1 : 0)) {
                    make(c, c.gameId, c.room, bet, Game.seats(c.gameId), "");
                } else {
                    c.send(new Out(CMDClient.CMD_JOIN_TABLE_PLAY).i8(0).utf("Không tìm được bàn phù hợp!"));
                }
            }
        });
        // Back in the room the player gets its fresh table list.
        GameServer.Handler exit = new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                exit(c, true);
                c.send(tableList(new Out(CMDClient.CMD_UPDATE_ROOM), c));
            }
        };
        GameServer.on(CMDClient.CMD_EXIT_TABLE, exit);
        GameServer.on(CMDClient.CMD_EXIT_VIEW, exit);
        // Only the master locks ("khoa") or unlocks ("") the table; the client flips its icon itself.
        GameServer.on(CMDClient.CMD_SET_PASSWORD, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                String pass = in.utf();
                if (c.table != null && c.table.master.equals(c.nick())) {
                    c.table.pass = pass;
                } else {
                    in.note("not the master");
                }
            }
        });
    }

    /** A new table made by c, who sits at it as master. */
    static void make(Client c, int gameId, int room, long bet, int max, String pass) throws IOException {
        exit(c, false);
        Table t = new Table(nextId++, gameId, room, bet, max, true);
        t.pass = pass;
        TABLES.add(t);
        c.gameId = gameId;
        c.room = room;
        int seat = t.sit(c, -1);
        c.send(t.joinReply(CMDClient.CMD_JOIN_TABLE_PLAY));
        t.game.joined(seat);
    }

    /**
     * CMD_LIST_BET_MONEY after login: per list (0 VIP, 1 normal, 2 ROYAL) one tier per bet of BETS, a tier
     * offering the bets whose creation money a balance below its maxMoney covers; then the GOLD ROYAL needs.
     */
    static Out betList() throws IOException {
        Out o = new Out(CMDClient.CMD_LIST_BET_MONEY).i8(3);
        for (int type = 0; type < 3; type++) {
            long[] bets = BETS[type == 1 ? 0 : type == 0 ? 1 : 2];
            o.i8(type).i8(bets.length);
            for (int k = 0; k < bets.length; k++) {
                o.i64(k + 1 < bets.length ? bets[k + 1] * CREATE_NEED : Long.MAX_VALUE).i8(k + 1);
                for (int i = 0; i <= k; i++) {
                    o.i64(bets[i]);
                }
            }
        }
        return o.i64(royalMin());
    }

    static void joinRoom(Client c, int room) throws IOException {
        if (room == 3 && c.acc.xuvip < royalMin()) {
            c.send(new Out(CMDClient.CMD_JOIN_ROOM).i8(0).utf("Bạn cần có tối thiểu " + royalMin()
                    + " GOLD để vào phòng ROYAL"));
            return;
        }
        c.room = room < 1 || room > 3 ? 1 : room;
        c.send(tableList(new Out(CMDClient.CMD_JOIN_ROOM).i8(1).utf(ROOM_NAMES[c.room - 1]), c));
    }

    /** Room requests need a game chosen first (CMD_JOIN_GAME). */
    static boolean noGame(Client c, Req in) {
        if (c.gameId < 0) {
            in.note("no game chosen");
        }
        return c.gameId < 0;
    }

    static Table find(int id) {
        for (Table t : TABLES) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** The tables of a game's room; a room first asked for gets one table per bet of BETS. */
    static List<Table> tables(int gameId, int room) {
        List<Table> list = new ArrayList<>();
        for (Table t : TABLES) {
            if (t.gameId == gameId && t.room == room) {
                list.add(t);
            }
        }
        if (list.isEmpty()) {
            for (long bet : BETS[room - 1]) {
                Table t = new Table(nextId++, gameId, room, bet, Game.seats(gameId), false);
                TABLES.add(t);
                list.add(t);
            }
        }
        return list;
    }

    /** The client's room as a table list, sorted the way it last asked: 1 by id, 2 by bet, 3 by players. */
    static Out tableList(Out o, final Client c) throws IOException {
        List<Table> list = tables(c.gameId, c.room);
        Collections.sort(list, new Comparator<Table>() {
            @Override
            public int compare(Table a, Table b) {
                long d = c.sort == 3 ? a.nUser() - b.nUser() : c.sort == 2 ? a.bet - b.bet : 0;
                int r = d != 0 ? Long.signum(d) : Integer.compare(a.id, b.id);
                return c.descending ? -r : r;
            }
        });
        o.i8(c.room).i16(list.size());
        for (Table t : list) {
            t.writeRow(o);
        }
        return o;
    }

    static void join(Client c, byte cmd, Table t, String pass, long bring) throws IOException {
        String fail = null;
        if (t == null) {
            fail = "Bàn không tồn tại!";
        } else if (!t.pass.isEmpty() && !t.pass.equals(pass) && t.seatOf(c) < 0) {
            fail = "Bàn đã khóa!";
        } else if (c.acc.money(t.typeTable()) < t.needMoney()) {
            fail = "Bạn không đủ tiền để vào bàn!";
        } else if (t.seatOf(null) < 0 && cmd == CMDClient.CMD_JOIN_TABLE) {
            fail = "Bàn đã đủ người!";
        }
        if (fail != null) {
            c.send(new Out(cmd).i8(0).utf(fail));
            return;
        }
        if (t.seatOf(c) >= 0) {
            if (bring > 0 && cmd == CMDClient.CMD_JOIN_TABLE_PLAY) {
                Bank.rebuy(c, t, bring);
            } else {
                c.send(t.joinReply(cmd));
            }
            return;
        }
        if (t.seatOf(null) < 0) {
            view(c, t);
            return;
        }
        if (c.table != t) {
            exit(c, false);
        }
        t.viewers.remove(c);
        gameOf(c, t);
        int seat = t.sit(c, bring);
        c.send(t.joinReply(cmd));
        t.send(userJoin(t, seat), c);
        t.game.joined(seat);
    }

    /** CMD_USER_JOIN_TABLE: the player who took the seat, told to the others. */
    static Out userJoin(Table t, int seat) throws IOException {
        Account a = t.seats[seat].acc;
        return new Out(CMDClient.CMD_USER_JOIN_TABLE).i8(seat).utf(a.nick).utf(a.linkAvatar).utf(a.displayname)
                .i32(a.idAvata).i8(t.ready[seat] ? 1 : 0).i64(t.money[seat]).i64(t.game.follow(seat));
    }

    /** c's game and room become t's; a table of another game (Tới bàn, invitation) first names its game. */
    static void gameOf(Client c, Table t) throws IOException {
        if (c.gameId != t.gameId) {
            c.send(new Out(CMDClient.CMD_ID_GAME).i8(t.gameId));
        }
        c.gameId = t.gameId;
        c.room = t.room;
    }

    /** c watches t (a seated player stands up first). */
    static void view(Client c, Table t) throws IOException {
        if (c.table != t || t.seatOf(c) >= 0) {
            exit(c, false);
        }
        c.table = t;
        gameOf(c, t);
        if (!t.viewers.contains(c)) {
            t.viewers.add(c);
        }
        c.send(t.joinReply(CMDClient.CMD_VIEW));
    }

    /** Takes c off its table (seat or view), telling it too when tellMe. */
    static void exit(Client c, boolean tellMe) throws IOException {
        Table t = c.table;
        if (t == null) {
            return;
        }
        c.table = null;
        int seat = t.seatOf(c);
        if (seat < 0) {
            t.viewers.remove(c);
            if (tellMe) {
                c.send(new Out(CMDClient.CMD_EXIT_VIEW));
            }
            return;
        }
        t.send(new Out(CMDClient.CMD_EXIT_TABLE).i8(seat).utf(c.nick()).utf(c.acc.displayname), tellMe ? null : c);
        t.seats[seat] = null;
        t.game.left(seat, c.nick());
        if (t.master.equals(c.nick())) {
            t.master = "";
            for (Client p : t.seats) {
                if (p != null && !p.bot()) {
                    t.master = p.nick();
                    t.send(new Out(CMDClient.CMD_SET_NEW_MASTER).utf(t.master), null);
                    break;
                }
            }
        }
        if (t.nUser() == 0) {
            t.pass = "";
        }
        if (t.made && t.nUser() == 0) {
            for (Client v : t.viewers) {
                v.table = null;
                v.send(new Out(CMDClient.CMD_EXIT_VIEW));
            }
            TABLES.remove(t);
        }
    }

    /** A closed connection or a new login leaves its table. */
    static void leave(Client c) {
        try {
            exit(c, false);
        } catch (IOException e) {
            c.log("leave: " + e);
        }
    }

    static void reset() {
        TABLES.clear();
        nextId = 1;
    }
}
