// Stand-in for the game server: reads one request's payload and keeps what was read for the log line.
package gameserver;

import java.io.DataInputStream;
import java.io.IOException;

public class Req {
    private final DataInputStream in;
    private final StringBuilder seen = new StringBuilder();
    boolean unhandled;

    Req(DataInputStream in) {
        this.in = in;
    }

    private <T> T seen(T v) {
        note(v instanceof String ? "\"" + v + "\"" : String.valueOf(v));
        return v;
    }

    void note(String s) {
        seen.append(seen.length() == 0 ? "" : ", ").append(s);
    }

    public String utf() throws IOException {
        return seen(in.readUTF());
    }

    public byte i8() throws IOException {
        return seen(in.readByte());
    }

    public short i16() throws IOException {
        return seen(in.readShort());
    }

    public int i32() throws IOException {
        return seen(in.readInt());
    }

    public long i64() throws IOException {
        return seen(in.readLong());
    }

    public boolean bool() throws IOException {
        return seen(in.readBoolean());
    }

    @Override
    public String toString() {
        return (unhandled ? "(not handled) " : "") + "[" + seen + "]";
    }
}
