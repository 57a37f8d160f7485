/*
 * Keeps one TCP connection to the game server, opened lazily on a single sender thread, with a
 * daemon thread reading frames off it. Each received Message, a failed connect and a lost
 * connection are posted to the libGDX render thread and handed to MessageHandler there. Sends
 * queue on the same executor, so they go out in call order, and each one first calls open(), which
 * reconnects when the socket has been dropped. The socket and output stream are guarded by the
 * instance lock.
 */
package com.ralvelio.jqkpro.network;

import com.badlogic.gdx.Gdx;
import com.ralvelio.jqkpro.statics.Res;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wire format, both directions, one frame per Message:
 * [1 byte command id (CMDClient)] [4-byte big-endian payload length] [payload],
 * the payload written with DataOutputStream and read with DataInputStream.
 * Requests are laid out in SendData, replies in MessageHandler.
 */
public class NetworkUtil {
    private static NetworkUtil instance;
    public volatile boolean connected;
    private Socket socket;
    private DataOutputStream out;
    /**
     * A single thread, so connect and write tasks run one at a time in submission order.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static NetworkUtil GI() {
        if (instance == null) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    /**
     * The argument is ignored; only the queued open() matters.
     */
    public void connect(Object unused) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                open();
            }
        });
    }

    /**
     * Returns true at once while a socket exists; it is synchronized so it cannot interleave with
     * closeSocket().
     */
    private synchronized boolean open() {
        if (socket != null) {
            return true;
        }
        // Host and port can be overridden with the game.host and game.port system properties,
        // falling back to the Res constants.
        String host = System.getProperty("game.host", Res.IP);
        int port = Integer.parseInt(System.getProperty("game.port", "" + Res.PORT));
        try {
            final Socket s = new Socket(host, port);
            s.setTcpNoDelay(true);
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            // The socket is stored only after the stream is ready; if the constructor throws,
            // socket stays null and the next send tries to connect again.
            socket = s;
            connected = true;
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLoop(s);
                }
            }, "game-reader");
            reader.setDaemon(true);
            reader.start();
            return true;
        } catch (IOException e) {
            System.out.println("connect " + host + ":" + port + " failed: " + e);
            post(new Runnable() {
                @Override
                public void run() {
                    MessageHandler.gI().onConnectionFail();
                }
            });
            return false;
        }
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                final Message msg = Message.read(in);
                post(new Runnable() {
                    @Override
                    public void run() {
                        MessageHandler.gI().onMessage(msg);
                    }
                });
            }
        } catch (IOException e) {
            boolean lost;
            synchronized (this) {
                // Only the reader of the current socket closes it and reports a disconnect; a
                // reader whose socket was already closed by close() or replaced ends silently.
                lost = socket == s;
                if (lost) {
                    closeSocket();
                }
            }
            if (lost) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        MessageHandler.gI().onDisconnect();
                    }
                });
            }
        }
    }

    private void post(Runnable r) {
        Gdx.app.postRunnable(r);
    }

    public void send(final Message msg) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (!open()) {
                    return;
                }
                // Writing under the lock keeps closeSocket() from nulling out mid-frame.
                synchronized (NetworkUtil.this) {
                    try {
                        msg.write(out);
                    } catch (IOException e) {
                        System.out.println("send " + msg.getCommand() + " failed: " + e);
                    }
                }
            }
        });
    }

    private void closeSocket() {
        connected = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
        socket = null;
        out = null;
    }

    /**
     * After close(), the next send() reopens the connection.
     */
    public synchronized void close() {
        closeSocket();
    }
}
