// Stand-in for the game server: one table (seats, viewers, master, stake, password) and the join replies built from it.
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Table {
    /** A seat needs NEED times the bet in the table's currency; buy-in games take up to MAX times. */
    static final int NEED = 10;
    static final int MAX = 100;

    final int id;
    final int gameId;
    /** 1 normal (chip), 2 VIP, 3 ROYAL (both xuvip, GOLD). */
    final int room;
    final long bet;
    final int maxUser;
    /** Made by a player; it goes away when its last player leaves. */
    final boolean made;
    final Client[] seats;
    /** What each seat has at the table (its balance, or the buy-in it brought). */
    final long[] money;
    final boolean[] ready;
    final List<Client> viewers = new ArrayList<>();
    final Game game;
    String master = "";
    String pass = "";

    Table(int id, int gameId, int room, long bet, int maxUser, boolean made) {
        this.id = id;
        this.gameId = gameId;
        this.room = room;
        this.bet = bet;
        this.maxUser = maxUser;
        this.made = made;
        seats = new Client[maxUser];
        money = new long[maxUser];
        ready = new boolean[maxUser];
        game = Game.create(gameId);
        game.table = this;
    }

    int typeTable() {
        return room == 1 ? 1 : 0;
    }

    int choinhanh() {
        return room == 3 ? 1 : 0;
    }

    long needMoney() {
        return bet * NEED;
    }

    int nUser() {
        int n = 0;
        for (Client c : seats) {
            n += c == null ? 0 : 1;
        }
        return n;
    }

    int seatOf(Client c) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Seats c at the first free seat with money brought in (-1 or more than it has: all of it; -1 in the
     * buy-in games Xì tố, Liêng and Poker: up to MAX bets).
     */
    int sit(Client c, long bring) {
        int seat = seatOf(null);
        long has = c.acc.money(typeTable());
        if (bring <= 0 && (gameId == 2 || gameId == 5 || gameId == 8)) {
            bring = Math.min(has, bet * MAX);
        }
        seats[seat] = c;
        money[seat] = bring <= 0 || bring > has ? has : bring;
        ready[seat] = false;
        if (master.isEmpty()) {
            master = c.nick();
        }
        c.table = this;
        return seat;
    }

    /** One TableItem row of a room's table list. */
    void writeRow(Out o) throws IOException {
        o.i32(id).i8(typeTable()).i8(choinhanh()).i8(nUser()).i8(maxUser).i8(pass.isEmpty() ? 0 : 1)
                .i64(needMoney()).i64(bet * MAX).i64(bet);
    }

    /** One player record: nick, display name, avatar link and id, seat, money, ready, money put in. */
    void writePlayer(Out o, int seat) throws IOException {
        Account a = seats[seat].acc;
        o.utf(a.nick).utf(a.displayname).utf(a.linkAvatar).i32(a.idAvata).i8(seat).i64(money[seat])
                .bool(ready[seat]).i64(game.follow(seat));
    }

    /** The seated players after rule, master and count (the view reply has them only for a full table). */
    Out writeJoin(Out o, boolean view) throws IOException {
        o.i8(game.rule()).utf(master).i8(nUser());
        if (view && nUser() < maxUser) {
            return o;
        }
        o.i32(game.turnSeconds()).bool(game.playing());
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null) {
                writePlayer(o, i);
            }
        }
        return o;
    }

    /** CMD_JOIN_TABLE_PLAY (also the answer to create table and auto join), CMD_JOIN_TABLE or CMD_VIEW. */
    Out joinReply(byte cmd) throws IOException {
        Out o = new Out(cmd).i8(1);
        if (cmd == CMDClient.CMD_JOIN_TABLE) {
            return writeJoin(o, false);
        }
        o.i16(id).i64(bet).i8(maxUser);
        if (cmd == CMDClient.CMD_VIEW) {
            return writeJoin(o, true);
        }
        return writeJoin(o.i64(needMoney()).i64(bet * MAX), false).i32(typeTable());
    }

    /** Sends o to everyone at the table (seats and viewers) but skip. */
    void send(Out o, Client skip) {
        for (Client c : seats) {
            if (c != null && c != skip) {
                c.send(o);
            }
        }
        for (Client c : viewers) {
            if (c != skip) {
                c.send(o);
            }
        }
    }
}
