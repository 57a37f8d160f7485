/*
 * Drives the app by hand from standard input. A daemon thread copies each stdin line into a queue,
 * and the test loop polls that queue, running single frames while it is empty so the app keeps
 * animating and handling network messages. Each line is split into a verb and the rest of the
 * line, then sent to the matching AppHost action. After each command 20 frames run, and the screen
 * text is printed with any music or vibration change. End of input or a read error queues "quit",
 * so the loop ends by quitting the host.
 */
package vn.synera.vuabaiviet.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.ralvelio.jqkpro.base.BaseInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The app's start: boots the launcher named by -Dlauncher under Robolectric against the running stand-ins
 * and reads lines from standard input: "tap TEXT|REGION", "tap X Y", "drag X1 Y1 X2 Y2", "focus FIELD",
 * "type TEXT", "back", "wait MS", "print", "quit". The screen is printed after each line, then the music when it
 * starts or stops and a vibration since the last line.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // Defaults to AndroidLauncher when -Dlauncher is not set.
        String launcher = System.getProperty("launcher", AndroidLauncher.class.getName());
        AppHost host = AppHost.start((Class<? extends AndroidApplication>) Class.forName(launcher));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
                // end of input
            }
            lines.add("quit");
        });
        // Daemon, so a reader still blocked on stdin does not keep the JVM alive after the test
        // returns.
        reader.setDaemon(true);
        reader.start();
        // Sixty frames let the first screen settle before the first print.
        host.frames(60);
        System.out.print(host.screenText() + device(host));
        while (true) {
            // A 10 ms poll: when no command is waiting, one frame runs and the loop polls again.
            String line = lines.poll(10, TimeUnit.MILLISECONDS);
            if (line == null) {
                host.frame();
                continue;
            }
            // Splits on the first space only, so "type hello world" keeps "hello world" as one
            // argument. A blank line gives the verb "", which just reprints.
            String[] w = line.trim().split(" ", 2);
            String arg = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "quit":
                    host.quit();
                    return;
                case "tap":
                    // Exactly two numbers mean screen coordinates. Anything else, such as "tap 12"
                    // or "tap Send", is looked up as shown text or an atlas region, and a miss is
                    // printed rather than failing.
                    if (arg.matches("\\d+ \\d+")) {
                        String[] xy = arg.split(" ");
                        host.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                    } else if (!host.tap(arg)) {
                        System.out.println("nothing shows " + arg);
                    }
                    break;
                case "drag": {
                    // Expects four integers; fewer, or a non-number, throws and ends the run.
                    String[] p = arg.split(" ");
                    host.drag(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]),
                            Integer.parseInt(p[3]));
                    break;
                }
                case "focus":
                    host.focus(arg);
                    break;
                case "type":
                    host.type(arg);
                    break;
                case "back":
                    host.back();
                    break;
                case "wait":
                    // The condition never holds, so this only runs the host for the given
                    // milliseconds, 1000 when no number is given.
                    host.waitFor(() -> false, Long.parseLong(arg.isEmpty() ? "1000" : arg));
                    break;
                case "print":
                case "":
                    break;
                default:
                    System.out.println("unknown: " + line);
            }
            host.frames(20);
            System.out.print(host.screenText() + device(host));
        }
    }

    /**
     * Last reported music state. It starts empty, so the first print always reports playing or
     * stopped.
     */
    private String music = "";

    /** The device beside the screen: the background music when it starts or stops, and a vibration since. */
    private String device(AppHost host) {
        StringBuilder out = new StringBuilder();
        Music bg = BaseInfo.gI().media_bg_music;
        String now = bg != null && bg.isPlaying() ? "playing" : "stopped";
        if (!now.equals(music)) {
            music = now;
            out.append("music: ").append(now).append('\n');
        }
        // Reads the Robolectric vibrator shadow. The reset after reporting makes each vibration
        // print only once.
        ShadowVibrator vibrator = shadowOf((Vibrator) host.controller.get().getSystemService(Context.VIBRATOR_SERVICE));
        if (vibrator.getMilliseconds() > 0) {
            out.append("vibrated: ").append(vibrator.getMilliseconds()).append(" ms\n");
            ShadowVibrator.reset();
        }
        return out.toString();
    }
}
