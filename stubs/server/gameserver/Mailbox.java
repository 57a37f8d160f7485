// Stand-in for the game server: each account's mail, the events and notices sent after login, name and avatar changes and the ranking.
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Popup notices come from setting game.notices ("title|content" entries joined by ";;") and a
 * message box from game.info; both are sent after each login while set.
 */
public class Mailbox {
    static final String MARQUEE = "Chào mừng bạn! Chạm vào thanh thông báo để xem sự kiện.";
    static final String[] EVENTS = {"Đăng nhập mỗi ngày để nhận XU miễn phí.",
            "Top cao thủ cuối tuần nhận thưởng GOLD theo thứ hạng trên bảng xếp hạng."};
    /** Syntax and number of the password-change SMS. */
    static final String[] PASS_SMS = {"DMK", "8088"};
    static final int AVATARS = 74, TOP = 10, NAME_MAX = 20;
    private static int nextId = 1;

    static class Mail {
        final int id = nextId++;
        final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        final String from, text;
        boolean read;

        Mail(String from, String text) {
            this.from = from;
            this.text = text;
        }
    }

    static List<Mail> welcome() {
        List<Mail> list = new ArrayList<>();
        list.add(new Mail("Hệ thống", "Chào mừng bạn đến với game! Bạn được tặng XU và GOLD để bắt đầu chơi."));
        list.add(new Mail("Hệ thống", "Đổi tên hiển thị và avatar trong bảng thông tin của bạn."));
        return list;
    }

    static void register() {
        GameServer.on(CMDClient.CMD_GET_INBOX_MESSAGE, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                c.send(inbox(c.acc));
            }
        });
        GameServer.on(CMDClient.CMD_READ_MESSAGE, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                int id = in.i32();
                for (Mail m : c.acc.mail) {
                    if (m.id == id) {
                        m.read = true;
                    }
                }
                c.send(new Out(CMDClient.CMD_READ_MESSAGE).i32(id));
            }
        });
        GameServer.on(CMDClient.CMD_DEL_MESSAGE, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                int id = in.i32();
                for (Iterator<Mail> it = c.acc.mail.iterator(); it.hasNext(); ) {
                    if (it.next().id == id) {
                        it.remove();
                    }
                }
                c.send(new Out(CMDClient.CMD_DEL_MESSAGE).i32(id));
            }
        });
        GameServer.on(CMDClient.CMD_TOP_PLAYER, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                in.i8();
                List<Account> list = new ArrayList<>(Lobby.ACCOUNTS.values());
                list.sort((a, b) -> a.xuvip != b.xuvip ? Long.compare(b.xuvip, a.xuvip) : a.nick.compareTo(b.nick));
                Out o = new Out(CMDClient.CMD_TOP_PLAYER).i8(Math.min(TOP, list.size()));
                for (Account a : list.subList(0, Math.min(TOP, list.size()))) {
                    o.utf(a.nick).utf(a.displayname).i64(a.xuvip);
                }
                c.send(o);
            }
        });
        GameServer.on(CMDClient.CMD_CHANGE_NAME, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                String name = in.utf().trim();
                String fail = null;
                if (name.isEmpty() || name.length() > NAME_MAX) {
                    fail = "Tên hiển thị phải có từ 1 đến " + NAME_MAX + " ký tự!";
                }
                for (Account a : Lobby.ACCOUNTS.values()) {
                    if (a != c.acc && a.displayname.equalsIgnoreCase(name)) {
                        fail = "Tên này đã có người dùng!";
                    }
                }
                if (fail != null) {
                    c.send(new Out(CMDClient.CMD_CHANGE_NAME).i8(0).utf(fail));
                    return;
                }
                c.acc.displayname = name;
                c.send(new Out(CMDClient.CMD_CHANGE_NAME).i8(1).utf(name));
            }
        });
        GameServer.on(CMDClient.CMD_UPDATE_AVATA, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                int id = in.i32();
                if (id < 1 || id > AVATARS) {
                    c.send(new Out(CMDClient.CMD_UPDATE_AVATA).i8(0).utf("Avatar không hợp lệ!"));
                    return;
                }
                c.acc.idAvata = id;
                c.send(new Out(CMDClient.CMD_UPDATE_AVATA).i8(1).i32(id));
            }
        });
    }

    private static Out inbox(Account a) throws IOException {
        Out o = new Out(CMDClient.CMD_GET_INBOX_MESSAGE).i8(a.mail.size());
        for (Mail m : a.mail) {
            o.i32(m.id).i8(m.read ? 1 : 0).utf(m.date).utf(m.from).utf(m.text);
        }
        return o;
    }

    static void afterLogin(Client c) throws IOException {
        c.send(new Out(CMDClient.CMD_SERVER_MESSAGE).utf(MARQUEE));
        Out events = new Out(CMDClient.CMD_LIST_EVENT).i8(EVENTS.length);
        for (String e : EVENTS) {
            events.utf(e);
        }
        c.send(events);
        c.send(inbox(c.acc));
        c.send(new Out(CMDClient.CMD_GET_SMS_STRUCTURE).utf("").utf("").utf("").utf("").utf(PASS_SMS[0])
                .utf(PASS_SMS[1]));
        String notices = System.getProperty("game.notices", "");
        if (!notices.isEmpty()) {
            String[] list = notices.split(";;");
            Out o = new Out(CMDClient.CMD_POPUP_NOTIFY).i8(list.length);
            for (String n : list) {
                String[] tc = n.split("\\|", 2);
                o.utf(tc[0]).utf(tc.length > 1 ? tc[1] : "");
            }
            c.send(o);
        }
        String info = System.getProperty("game.info", "");
        if (!info.isEmpty()) {
            c.send(new Out(CMDClient.CMD_INFOMATION).utf(info));
        }
    }
}
