/*
 * Holds one framed message: a command byte plus a payload that is either built through writer() or
 * given as bytes and parsed through reader(). write() emits the command, a 4-byte length and the
 * payload, and read() parses that same layout back into a new Message.
 */
package com.ralvelio.jqkpro.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Message {
    private byte command;
    private ByteArrayOutputStream os;
    private DataOutputStream dos;
    private byte[] data;
    private DataInputStream dis;

    public Message(byte command) {
        this.command = command;
    }

    public Message(byte command, byte[] data) {
        this.command = command;
        this.data = data;
    }

    public byte getCommand() {
        return command;
    }

    public DataOutputStream writer() {
        if (dos == null) {
            os = new ByteArrayOutputStream();
            dos = new DataOutputStream(os);
        }
        return dos;
    }

    public DataInputStream reader() {
        if (dis == null) {
            // The reader is created once from a snapshot of getData(), so bytes written through
            // writer() after the first reader() call are not visible to it.
            dis = new DataInputStream(new ByteArrayInputStream(getData()));
        }
        return dis;
    }

    public byte[] getData() {
        // Bytes written through writer() take precedence over constructor data, and with neither
        // an empty payload is returned.
        if (os != null) {
            return os.toByteArray();
        }
        return data == null ? new byte[0] : data;
    }

    public void write(DataOutputStream out) throws IOException {
        byte[] payload = getData();
        out.writeByte(command);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    public static Message read(DataInputStream in) throws IOException {
        byte cmd = in.readByte();
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        return new Message(cmd, payload);
    }
}
