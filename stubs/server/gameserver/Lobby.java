// Stand-in for the game server: accounts, login (SDK account or guest) and the customer-care phone.
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Lobby {
    static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static long nextUserID = 1000;

    static void register() {
        // doLogin(user, pass, type, version, ...): the guest button sends a fixed user.
        GameServer.open(CMDClient.CMD_LOGIN, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                String user = in.utf();
                String pass = in.utf();
                byte type = in.i8();
                in.utf();
                String phone = in.utf();
                in.i8();
                in.utf();
                in.utf();
                in.utf();
                // A new account registering itself (type 1) is asked for its phone number first.
                if (type == 1 && phone.isEmpty() && !ACCOUNTS.containsKey(user)) {
                    c.send(new Out(CMDClient.CMD_LOGIN).i8(2).utf("Nhập số điện thoại để hoàn tất việc đăng ký"));
                    return;
                }
                String tail = user.length() > 4 ? user.substring(user.length() - 4) : user;
                login(c, CMDClient.CMD_LOGIN, user, pass, "Khách " + tail);
            }
        });
        // onLogin(accountName, accountId, imei) after the SDK sign-in; the SDK id is the credential.
        GameServer.open(CMDClient.CMD_LOGIN_NEW, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                String name = in.utf();
                String id = in.utf();
                in.utf();
                login(c, CMDClient.CMD_LOGIN_NEW, name, id, name);
            }
        });
        GameServer.open(CMDClient.CMD_GETPHONECSKH, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                c.send(new Out(CMDClient.CMD_GETPHONECSKH).utf(System.getProperty("game.phone", "19001234")));
            }
        });
    }

    private static void login(Client c, byte cmd, String nick, String pass, String displayname) throws IOException {
        String fail = null;
        int code = 0;
        Account a = ACCOUNTS.get(nick);
        if (nick.trim().isEmpty()) {
            fail = "Tên đăng nhập không được để trống";
        } else if (a == null) {
            a = new Account(pass, nextUserID++, nick, displayname);
            ACCOUNTS.put(nick, a);
        } else if (!a.pass.equals(pass)) {
            fail = "Sai mật khẩu";
            code = 3;
        }
        if (fail != null) {
            c.send(new Out(cmd).i8(code).utf(fail));
            return;
        }
        Rooms.leave(c);
        c.acc = a;
        c.send(new Out(cmd).i8(1).utf(a.nick).utf(a.displayname).utf(a.name).i64(a.userID).i64(a.chip)
                .i64(a.xuvip).i32(a.idAvata).utf(a.linkAvatar).i32(a.level).i64(a.exp));
        Mailbox.afterLogin(c);
        c.send(Rooms.betList());
        Bank.rates(c);
    }

    static void reset() {
        ACCOUNTS.clear();
        nextUserID = 1000;
    }
}
