package vn.synera.vuabaiviet.android;

import gameserver.GameServer;
import sdkweb.SdkWebServer;

import java.io.IOException;

/** Starts the two stand-ins in this JVM once, on free ports of 127.0.0.1, and points the app at them. */
public final class Servers {
    private static boolean started;

    private Servers() {
    }

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        System.setProperty("game.host", "127.0.0.1");
        System.setProperty("game.port", String.valueOf(GameServer.start(0)));
        System.setProperty("sdk.url", "http://127.0.0.1:" + SdkWebServer.start(0).getPort());
        started = true;
    }
}
