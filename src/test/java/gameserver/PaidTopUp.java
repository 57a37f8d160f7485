package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;

/** Test code only: the stand-in game server credits a top-up as if the payment service had reported it paid. */
public final class PaidTopUp {
    private PaidTopUp() {
    }

    /** GOLD added, each session of the account told. */
    public static void pay(String nick, long gold) throws IOException {
        synchronized (GameServer.LOCK) {
            Account a = Lobby.ACCOUNTS.get(nick);
            a.xuvip += gold;
            for (Client c : GameServer.CLIENTS) {
                if (c.acc == a) {
                    c.send(new Out(CMDClient.CMD_UPDATE_MONEY).utf(nick).i8(0).i64(a.xuvip));
                }
            }
        }
    }
}
