// Stand-in for the game server: one client connection, its reading thread and where its user is (account, game, room, table).
package gameserver;

import com.ralvelio.jqkpro.network.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Client extends Thread {
    private final Socket socket;
    private final DataOutputStream out;
    final int id;
    Account acc;
    int gameId = -1;
    int room = 1;
    /** The table list's order: type_sort 1 table id, 2 bet, 3 players. */
    int sort = 2;
    boolean descending = true;
    /** The table c sits at or watches. */
    Table table;

    Client(Socket socket, int id) throws IOException {
        super("game-client-" + id);
        setDaemon(true);
        this.socket = socket;
        this.id = id;
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    /** A server-side bot: no connection; what is sent to it is dropped. */
    Client(Account bot) {
        super("bot");
        socket = null;
        out = null;
        id = 0;
        acc = bot;
    }

    boolean bot() {
        return socket == null;
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                GameServer.dispatch(this, Message.read(in));
            }
        } catch (IOException e) {
            close();
        } finally {
            GameServer.disconnected(this);
        }
    }

    String nick() {
        return acc == null ? "" : acc.nick;
    }

    void log(String line) {
        GameServer.log("#" + id + (acc == null ? "" : " " + acc.nick) + " " + line);
    }

    public void send(Out o) {
        if (bot()) {
            return;
        }
        synchronized (out) {
            try {
                o.msg.write(out);
            } catch (IOException e) {
                log("send failed: " + e);
                return;
            }
        }
        log("-> " + o);
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }
}
