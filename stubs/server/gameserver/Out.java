// Stand-in for the game server: builds one reply frame and keeps its values for the log line.
package gameserver;

import com.ralvelio.jqkpro.network.Message;

import java.io.DataOutputStream;
import java.io.IOException;

public class Out {
    final Message msg;
    private final DataOutputStream w;
    private final StringBuilder seen = new StringBuilder();

    public Out(byte cmd) {
        msg = new Message(cmd);
        w = msg.writer();
    }

    private Out seen(Object v) {
        seen.append(seen.length() == 0 ? "" : ", ").append(v instanceof String ? "\"" + v + "\"" : v);
        return this;
    }

    public Out utf(String v) throws IOException {
        w.writeUTF(v);
        return seen(v);
    }

    public Out i8(int v) throws IOException {
        w.writeByte(v);
        return seen(v);
    }

    public Out i16(int v) throws IOException {
        w.writeShort(v);
        return seen(v);
    }

    public Out i32(int v) throws IOException {
        w.writeInt(v);
        return seen(v);
    }

    public Out i64(long v) throws IOException {
        w.writeLong(v);
        return seen(v);
    }

    public Out bool(boolean v) throws IOException {
        w.writeBoolean(v);
        return seen(v);
    }

    @Override
    public String toString() {
        String s = seen.length() > 300 ? seen.substring(0, 300) + " ..." : seen.toString();
        return GameServer.name(msg.getCommand()) + " [" + s + "]";
    }
}
