package vn.synera.vuabaiviet.android;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.locks.LockSupport;

/** Another player on its own connection to the stand-in, in the client's framing; the test acts for it. */
class OtherPlayer implements AutoCloseable {
    private static int made;
    final String nick;
    /** Runs while await waits for a frame (e.g. the app's frames). */
    Runnable meanwhile = () -> {
    };
    private final Socket socket = new Socket("127.0.0.1", Integer.getInteger("game.port"));
    private final DataOutputStream out = new DataOutputStream(socket.getOutputStream());
    private final DataInputStream in = new DataInputStream(socket.getInputStream());

    /** Logs in under a fresh nick made from name and, unless gameId is negative, enters that game's normal room. */
    OtherPlayer(String name, int gameId) throws IOException {
        nick = name + ++made + "t" + System.nanoTime() % 100000;
        socket.setSoTimeout(10000);
        send(CMDClient.CMD_LOGIN_NEW, nick, nick, "");
        if (gameId >= 0) {
            send(CMDClient.CMD_JOIN_GAME, (byte) gameId);
            await(CMDClient.CMD_JOIN_ROOM);
        }
    }

    void send(byte cmd, Object... values) throws IOException {
        Message m = new Message(cmd);
        DataOutputStream w = m.writer();
        for (Object v : values) {
            if (v instanceof String) {
                w.writeUTF((String) v);
            } else if (v instanceof Byte) {
                w.writeByte((Byte) v);
            } else if (v instanceof Long) {
                w.writeLong((Long) v);
            } else {
                w.writeInt((Integer) v);
            }
        }
        m.write(out);
    }

    /** The payload of the next frame of this command (frames before it are dropped). */
    DataInputStream await(byte cmd) throws IOException {
        long end = System.currentTimeMillis() + 20000;
        Message m;
        do {
            while (in.available() == 0) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError(nick + " got no command " + cmd);
                }
                LockSupport.parkNanos(10000000);
                meanwhile.run();
            }
            m = Message.read(in);
        } while (m.getCommand() != cmd);
        return m.reader();
    }

    /** A new table of the game's normal room where I sit as master; its id. */
    int create(int gameId, long bet, int max) throws IOException {
        send(CMDClient.CMD_CREATE_TABLE, gameId, 1, bet, max, 0, "");
        DataInputStream r = await(CMDClient.CMD_JOIN_TABLE_PLAY);
        r.readByte();
        return r.readShort();
    }

    /** Sits at the table bringing money (-1: all I have); the reply's result (1: seated). */
    int join(int table, long bring) throws IOException {
        send(CMDClient.CMD_JOIN_TABLE_PLAY, nick, table, "", bring);
        return await(CMDClient.CMD_JOIN_TABLE_PLAY).readByte();
    }

    /** The row of table id in my room's list, read past the id; null when it isn't listed. */
    DataInputStream row(int id) throws IOException {
        send(CMDClient.CMD_UPDATE_ROOM, (byte) 1, (byte) 0);
        DataInputStream r = await(CMDClient.CMD_UPDATE_ROOM);
        r.readByte();
        for (int n = r.readShort(); n > 0; n--) {
            if (r.readInt() == id) {
                return r;
            }
            r.skipBytes(29);
        }
        return null;
    }

    /** Players at table id in my room's list (0 when it isn't listed). */
    int players(int id) throws IOException {
        DataInputStream r = row(id);
        if (r == null) {
            return 0;
        }
        r.skipBytes(2);
        return r.readByte();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
