/*
 * Drives the app from launch through login, sign-in, guest login and exit. startsToLogin runs one
 * launcher to its login stage and checks the version and hotline text, the live connection and the
 * screen wake lock across a pause and a resume. It then quits, so the four launchers run one after
 * another within a single test. Every other test starts an app of its own and quits it before
 * returning.
 */
package vn.synera.vuabaiviet.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.UI;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.statics.Res;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

/** The game's start: launchers, loading, sign-in to the menu, guest login and leaving. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
    }

    private static void startsToLogin(Class<? extends AndroidApplication> launcher) {
        AppHost host = AppHost.start(launcher);
        // Waits up to 30 s for the login stage, then five more frames before the text is read.
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().login, 30000));
        host.frames(5);
        String shown = host.gameText();
        assertTrue(shown, shown.contains("Version : " + Res.version));
        assertTrue(shown, shown.contains("HotLine : "));
        assertTrue(NetworkUtil.GI().connected);
        PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screenOn.isHeld());
        // Pause then stop run inside pumped(); the lock must be released by then. Restart then
        // resume must take it again.
        host.pumped(() -> host.controller.pause().stop());
        assertFalse("sent to the background", screenOn.isHeld());
        host.controller.restart().resume();
        assertTrue(screenOn.isHeld());
        host.quit();
    }

    @Test
    public void eachLauncherStartsToTheLoginStage() {
        startsToLogin(AndroidLauncher.class);
        startsToLogin(com.calsanix.evvoro.AndroidLauncher.class);
        startsToLogin(com.evvoro.iwindoithuong.AndroidLauncher.class);
        startsToLogin(com.taltenor.newvuachoibai.vuachoibai.AndroidLauncher.class);
    }

    @Test
    public void sdkSignInShowsTheAccountOnTheMenu() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        host.frames(5);
        String shown = host.gameText();
        String nick = BaseInfo.gI().mainInfo.nick;
        assertTrue(nick.startsWith("guest"));
        // Nicks over 10 characters show as their first 9 plus an ellipsis: guest123456789 appears
        // as guest1234....
        assertTrue(shown, shown.contains(nick.length() > 10 ? nick.substring(0, 9) + "..." : nick));
        assertTrue(shown, shown.contains(BaseInfo.formatMoney(BaseInfo.gI().mainInfo.xuvip)));
        host.quit();
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginStage() {
        AppHost host = AppHost.start(AndroidLauncher.class);
        // An Android dialog shows first; its account and password fields are focused by name.
        assertTrue(host.waitFor(() -> host.androidDialog() != null, 30000));
        host.focus("acc_name");
        host.type("nobody");
        host.focus("acc_pwd");
        host.type("wrong-password");
        host.tap("Đăng nhập");
        // After 100 frames the stage must still be login.
        host.frames(100);
        assertEquals(host.screen().login, host.screen().currenStage);
        host.quit();
    }

    @Test
    public void guestLoginReachesTheMenu() {
        AppHost host = AppHost.start(AndroidLauncher.class);
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().login, 30000));
        ((UI) host.controller.get()).onLoginDuKhach();
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().menu, 20000));
        host.quit();
    }

    @Test
    public void leavingTheMenuAndTheGame() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        // Back from the menu asks for confirmation; agreeing returns to login and drops the
        // connection.
        assertTrue(host.tap("Button_Back"));
        assertTrue(host.waitFor(() -> host.screen().dialogConfirm.isShowing, 5000));
        assertTrue(host.tap("ĐỒNG Ý"));
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().login, 5000));
        assertFalse(NetworkUtil.GI().connected);
        host.quit();

        AppHost again = AppHost.start(AndroidLauncher.class);
        assertTrue(again.waitFor(() -> again.androidDialog() != null, 30000));
        // The second start cancels the Android dialog, then the device back key raises the same
        // confirmation.
        again.tap("Huỷ");
        again.back();
        assertTrue(again.waitFor(() -> again.screen().dialogConfirm.isShowing, 5000));
        assertTrue(again.tap("ĐỒNG Ý"));
        assertTrue(again.waitFor(() -> !NetworkUtil.GI().connected, 5000));
        again.quit();
    }
}
