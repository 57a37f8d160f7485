// Stand-in for the game server: one TCP socket per client, framed requests answered from in-memory accounts, rooms and tables.
package gameserver;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.statics.Res;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens on 127.0.0.1 at the port of setting game.port (default Res.PORT), one thread per
 * connection. Requests are handled one at a time under LOCK, so handlers share the state freely.
 * Commands without a handler here go to the game of the sender's table.
 */
public class GameServer {

    public interface Handler {
        void handle(Client c, Req in) throws IOException;
    }

    static final Object LOCK = new Object();
    private static final Map<Byte, Handler> HANDLERS = new HashMap<>();
    private static final List<Byte> OPEN = new ArrayList<>();
    private static final Map<Byte, String> NAMES = new HashMap<>();
    static final List<Client> CLIENTS = new ArrayList<>();
    private static ServerSocket server;
    private static Thread acceptor;

    static {
        for (Field f : CMDClient.class.getFields()) {
            try {
                byte v = f.getByte(null);
                if (!NAMES.containsKey(v) || f.getName().startsWith("CMD_")) {
                    NAMES.put(v, f.getName());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        Lobby.register();
        Rooms.register();
        Mailbox.register();
        Bank.register();
        Extras.register();
    }

    static void on(byte cmd, Handler h) {
        HANDLERS.put(cmd, h);
    }

    /** A handler that also answers before login. */
    static void open(byte cmd, Handler h) {
        OPEN.add(cmd);
        on(cmd, h);
    }

    static String name(byte cmd) {
        String n = NAMES.get(cmd);
        return (n == null ? "CMD" : n) + "(" + cmd + ")";
    }

    private static List<String> pending;

    /** Lines logged while a request is handled follow the request's own line. */
    static void log(String line) {
        synchronized (LOCK) {
            if (pending != null) {
                pending.add(line);
            } else {
                System.out.println("[game-server] " + line);
            }
        }
    }

    /** Starts listening (port 0 picks a free one) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        final ServerSocket s = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server = s;
        acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept(s);
            }
        }, "game-server");
        acceptor.setDaemon(true);
        acceptor.start();
        log("listening on 127.0.0.1:" + s.getLocalPort());
        return s.getLocalPort();
    }

    /** Closes the socket and every connection and forgets all state. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.close();
        } catch (IOException e) {
        }
        server = null;
        synchronized (LOCK) {
            for (Client c : new ArrayList<>(CLIENTS)) {
                c.close();
            }
            Lobby.reset();
            Rooms.reset();
        }
        log("stopped");
    }

    private static void accept(ServerSocket s) {
        int n = 0;
        while (!s.isClosed()) {
            try {
                Socket socket = s.accept();
                Client c = new Client(socket, ++n);
                synchronized (LOCK) {
                    CLIENTS.add(c);
                }
                log("#" + n + " connected");
                c.start();
            } catch (IOException e) {
                if (!s.isClosed()) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    static void dispatch(Client c, Message m) {
        Req in = new Req(m.reader());
        synchronized (LOCK) {
            pending = new ArrayList<>();
            Handler h = HANDLERS.get(m.getCommand());
            try {
                if (c.acc == null && !OPEN.contains(m.getCommand())) {
                    in.note("not logged in");
                } else if (h != null) {
                    h.handle(c, in);
                } else if (c.table == null || !c.table.game.handle(c, m.getCommand(), in)) {
                    in.unhandled = true;
                }
            } catch (IOException e) {
                in.note("bad payload: " + e);
            }
            List<String> replies = pending;
            pending = null;
            c.log("<- " + name(m.getCommand()) + " " + in);
            for (String line : replies) {
                log(line);
            }
        }
    }

    static void disconnected(Client c) {
        synchronized (LOCK) {
            c.log("disconnected");
            CLIENTS.remove(c);
            Rooms.leave(c);
        }
    }

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("game.port", Res.PORT));
        acceptor.join();
    }
}
