// Stand-in for the game server: what a table offers beside the cards: chat, player info, thrown items and invitations.
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;

import java.util.ArrayList;
import java.util.List;

public class Extras {
    /** Prices of items 1..6: at normal tables in XU, at VIP and ROYAL tables in GOLD. */
    static final long[] PRICE_XU = {2000, 2000, 2000, 5000, 5000, 2000};
    static final long[] PRICE_GOLD = {200, 100, 200, 100, 200, 100};

    static void register() {
        // A line or an emoticon key, to everyone at the table, the sender too.
        GameServer.on(CMDClient.CMD_CHAT_MSG, (c, in) -> {
            String text = in.utf();
            if (c.table == null) {
                in.note("not at a table");
                return;
            }
            c.table.send(new Out(CMDClient.CMD_CHAT_MSG).utf(c.nick()).utf(text), null);
        });
        GameServer.on(CMDClient.CMD_VIEW_INFO_FRIEND, (c, in) -> {
            Account a = Lobby.ACCOUNTS.get(in.utf());
            if (a == null) {
                c.send(new Out(CMDClient.CMD_INFOMATION).utf("Không tìm thấy người chơi!"));
                return;
            }
            c.send(new Out(CMDClient.CMD_VIEW_INFO_FRIEND).utf(a.nick).utf(a.displayname).i64(a.chip).i64(a.xuvip)
                    .i32(a.level).i32(a.idAvata).utf(a.linkAvatar).i32(a.win).i32(a.lose));
        });
        // The thrower pays the item from the money it has at the table; everyone there sees it fly.
        GameServer.on(CMDClient.CMD_BUY_ITEM, (c, in) -> {
            int item = in.i32();
            in.utf();
            String to = in.utf();
            Table t = c.table;
            int seat = t == null ? -1 : t.seatOf(c);
            if (seat < 0 || item < 1 || item > 6 || seatOf(t, to) < 0) {
                in.note("no such item or player");
                return;
            }
            long price = (t.typeTable() == 1 ? PRICE_XU : PRICE_GOLD)[item - 1];
            if (t.money[seat] < price) {
                c.send(new Out(CMDClient.CMD_BUY_ITEM).i8(0).utf("Bạn không đủ tiền để mua vật phẩm này!"));
                return;
            }
            t.money[seat] -= price;
            if (t.typeTable() == 1) {
                c.acc.chip -= price;
            } else {
                c.acc.xuvip -= price;
            }
            t.send(new Out(CMDClient.CMD_BUY_ITEM).i8(1).i32(item).utf(c.nick()).utf(to), null);
            t.send(new Out(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL).i8(1).utf(c.nick()).i64(c.acc.money(t.typeTable()))
                    .i64(t.money[seat]).bool(false), null);
        });
        // Players in the inviter's room who sit at no table.
        GameServer.on(CMDClient.CMD_LIST_INVITE, (c, in) -> {
            if (c.table == null) {
                in.note("not at a table");
                return;
            }
            List<Client> free = free(c.table);
            Out o = new Out(CMDClient.CMD_LIST_INVITE).i8(free.size());
            for (Client f : free) {
                o.utf(f.nick()).utf(f.acc.displayname).i64(f.acc.money(c.table.typeTable()));
            }
            c.send(o);
        });
        GameServer.on(CMDClient.CMD_INVITE_FRIEND, (c, in) -> {
            String nick = in.utf();
            Table t = c.table;
            for (Client f : t == null ? new ArrayList<Client>() : free(t)) {
                if (f.nick().equals(nick)) {
                    f.send(new Out(CMDClient.CMD_INVITE_FRIEND).utf(c.nick()).utf(c.acc.displayname).i8(t.gameId)
                            .i16(t.room).i16(t.id).i64(t.bet).i64(t.needMoney()).i64(t.bet * Table.MAX));
                    return;
                }
            }
            c.send(new Out(CMDClient.CMD_RESPONSE_INVITE).i8(2).utf(nick));
        });
        // The invitee's answer goes back to the inviter; one who accepts then joins the table itself.
        GameServer.on(CMDClient.CMD_ANSWER_INVITE_FRIEND, (c, in) -> {
            String inviter = in.utf();
            int accept = in.i8();
            for (Client f : GameServer.CLIENTS) {
                if (f.nick().equals(inviter)) {
                    f.send(new Out(CMDClient.CMD_RESPONSE_INVITE).i8(accept == 1 ? 1 : 0).utf(c.nick()));
                }
            }
        });
    }

    static int seatOf(Table t, String nick) {
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null && t.seats[i].nick().equals(nick)) {
                return i;
            }
        }
        return -1;
    }

    /** Signed-in players in t's game and room, at no table, at most 50. */
    static List<Client> free(Table t) {
        List<Client> list = new ArrayList<>();
        for (Client f : GameServer.CLIENTS) {
            if (f.acc != null && f.table == null && f.gameId == t.gameId && f.room == t.room && list.size() < 50) {
                list.add(f);
            }
        }
        return list;
    }
}
