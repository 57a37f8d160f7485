/*
 * Signs in to the app and opens the menu and room dialogs, checking what they show against
 * BaseInfo and what the server's answers change. Each test starts its own app and quits it at the
 * end. shown() and hidden() wait for a dialog to be open or detached before the next tap, and
 * toRoom() waits for a room to finish loading. Some steps call SendData or UI directly where no
 * tap reaches them. One test wraps the UI in a recording proxy to check the call a dialog makes.
 */
package vn.synera.vuabaiviet.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.UI;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.object.MainInfo;
import com.ralvelio.jqkpro.object.MessInfo;
import com.ralvelio.jqkpro.statics.Res;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Menu and room dialogs: mail, events, notices, settings, guides, top players, own profile, phone and password. */
@RunWith(RobolectricTestRunner.class)
public class MenuDialogsTest {
    /**
     * The nick the guest login gets in the phone and password test, which also uses it as the
     * account for the wrong password.
     */
    private static final String GUEST = "1234567891011112";

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
    }

    private static void shown(AppHost host, BaseDialog d) {
        // Waits up to 15 s for the dialog to show.
        assertTrue(host.gameText(), host.waitFor(() -> d.isShowing, 15000));
        // Then waits 500 ms on a condition that is never true: a plain pause whose result is
        // ignored.
        host.waitFor(() -> false, 500);
    }

    private static void hidden(AppHost host, BaseDialog d) {
        // A dialog counts as gone only when it no longer shows and has left its stage.
        assertTrue(host.waitFor(() -> !d.isShowing && d.getStage() == null, 10000));
    }

    private static void toRoom(AppHost host, String icon) {
        assertTrue(host.tap(icon));
        // The room is ready once it is current and the waiting dialog is off the stage.
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().room
                && host.screen().dialogWaitting.getStage() == null, 15000));
    }

    /**
     * Collects every non-empty label text depth-first in child order, visible or not.
     */
    private static void labels(Actor a, List<String> out) {
        if (a instanceof Label && ((Label) a).getText().length() > 0) {
            out.add(((Label) a).getText().toString());
        }
        if (a instanceof Group) {
            for (Actor c : ((Group) a).getChildren()) {
                labels(c, out);
            }
        }
    }

    /**
     * The first TextField found depth-first, or null.
     */
    private static TextField field(Actor a) {
        if (a instanceof TextField) {
            return (TextField) a;
        }
        if (a instanceof Group) {
            for (Actor c : ((Group) a).getChildren()) {
                TextField f = field(c);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Commas are dropped, and a K, M or B suffix multiplies by a thousand, a million or a billion:
     * "1,250K" reads as 1,250,000 and "980" as 980. A decimal point, as in 1.5M, throws
     * NumberFormatException.
     */
    private static long money(String shown) {
        String s = shown.replace(",", "");
        long unit = s.endsWith("K") ? 1000 : s.endsWith("M") ? 1000000 : s.endsWith("B") ? 1000000000 : 1;
        return Long.parseLong(unit == 1 ? s : s.substring(0, s.length() - 1)) * unit;
    }

    @Test
    public void mailIsReadAndDeletedOnTheServerAndTheUnreadCountFollows() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        BaseInfo info = BaseInfo.gI();
        // Waits for two messages, both counted unread.
        assertTrue(host.waitFor(() -> info.allMess.size() == 2 && info.soTinNhan == 2, 10000));
        assertTrue(host.tap("rec_back"));
        shown(host, host.screen().dialogHomThu);
        assertTrue(host.tap("TIN NHẮN"));
        // The first message row the tap hits is expected to be allMess.get(1).
        MessInfo last = info.allMess.get(1);
        assertTrue(host.tap("tinhan-bg"));
        shown(host, host.screen().dialogDocThu);
        assertTrue(host.gameText().contains(last.noiDung));
        // Reading it marks it read and brings the unread count to 1.
        assertTrue(host.waitFor(() -> info.soTinNhan == 1 && last.isread == 1, 10000));

        assertTrue(host.tap("close"));
        shown(host, host.screen().dialogHomThu);
        // This close tap raises a confirmation; agreeing deletes one message while the mailbox
        // stays open.
        assertTrue(host.tap("close"));
        shown(host, host.screen().dialogConfirm);
        assertTrue(host.tap("ĐỒNG Ý"));
        assertTrue(host.waitFor(() -> info.allMess.size() == 1 && host.screen().dialogHomThu.isShowing, 10000));
        // The local list is emptied so that only the next fetch fills it.
        info.allMess.clear();
        // The server's own list lacks the deleted message.
        SendData.onGetInbox();
        assertTrue(host.waitFor(() -> info.allMess.size() == 1, 10000));
        // The message left is not the one that was read, and it still counts as unread.
        assertTrue(info.allMess.get(0).id != last.id);
        assertEquals(1, info.soTinNhan);
        host.quit();
    }

    @Test
    public void theRoomsMailboxListsTheServersEventsAndOpensOne() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        BaseInfo info = BaseInfo.gI();
        // The server sends two events after sign-in.
        assertTrue(host.waitFor(() -> info.allEvent.size() == 2, 10000));
        toRoom(host, "tienlen_icon");
        assertTrue(host.tap("hop-thu"));
        shown(host, host.screen().dialogHomThu);
        // The room's mailbox lists the first event's content, and opening a row shows the second
        // event's content.
        assertTrue(host.gameText().contains(info.allEvent.get(0).content));
        assertTrue(host.tap("tinhan-bg"));
        shown(host, host.screen().dialogDocEvent);
        assertTrue(host.gameText().contains(info.allEvent.get(1).content));
        assertTrue(host.tap("close"));
        shown(host, host.screen().dialogHomThu);
        assertFalse(host.screen().dialogDocEvent.isShowing);
        host.quit();
    }

    @Test
    public void theServersNoticesOpenTheirDialogsAndFillTheNoticeBar() {
        // Two notices separated by ";;", each a title and a body split by "|".
        System.setProperty("game.notices", "Khuyến mãi|Nạp thẻ được tặng thêm XU.;;Bảo trì|Máy chủ bảo trì lúc 2 giờ.");
        System.setProperty("game.info", "Bạn được tặng 1000 XU.");
        AppHost host;
        try {
            host = AppHost.signedIn(AndroidLauncher.class);
        } finally {
            // Cleared in finally right after sign-in, so the properties apply only to this app
            // even if sign-in throws.
            System.clearProperty("game.notices");
            System.clearProperty("game.info");
        }
        shown(host, host.screen().dialogNofify);
        shown(host, host.screen().dialogThongBao);
        // "Chào mừng bạn!" is checked along with the others, though neither property carries it.
        String text = host.gameText();
        for (String s : new String[]{"Bạn được tặng 1000 XU.", "Khuyến mãi", "Bảo trì", "Nạp thẻ được tặng thêm XU.",
                "Chào mừng bạn!"}) {
            assertTrue(text, text.contains(s));
        }
        assertTrue(host.tap("ĐỒNG Ý"));
        hidden(host, host.screen().dialogThongBao);
        // Tapping a notice title in the bar shows its body.
        assertTrue(host.tap("Bảo trì"));
        assertTrue(host.gameText().contains("Máy chủ bảo trì lúc 2 giờ."));
        host.quit();
    }

    @Test
    public void settingsAreSavedAndReadBackByTheNextStart() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        BaseInfo info = BaseInfo.gI();
        // After sign-in the background music plays in a loop.
        assertTrue(info.media_bg_music.isPlaying() && info.media_bg_music.isLooping());
        toRoom(host, "tienlen_icon");
        assertTrue(host.tap("cai-dat"));
        shown(host, host.screen().dialogSetting);
        assertFalse(info.isHideTabeFull || info.isRung);
        // Two taps on TẮT labels switch both the full-table hiding flag and the vibration flag on.
        assertTrue(host.tap("TẮT"));
        assertTrue(host.tap("TẮT"));
        assertTrue(info.isHideTabeFull && info.isRung);
        String[] music = {"BẬT", "TẮT"};
        // tapBeside taps the BẬT/TẮT label beside Nhạc nền. Three taps turn music off, on and off
        // again, so off is what the next start reads.
        TableExtrasTest.tapBeside(host, "Nhạc nền", music);
        assertFalse(info.isNhacNen || info.media_bg_music.isPlaying());
        TableExtrasTest.tapBeside(host, "Nhạc nền", music);
        assertTrue(info.isNhacNen && info.media_bg_music.isPlaying());
        TableExtrasTest.tapBeside(host, "Nhạc nền", music);
        host.quit();

        // The in-memory flags are set opposite to what was saved, so the next start passes only by
        // reading them back.
        info.isHideTabeFull = false;
        info.isRung = false;
        info.isNhacNen = true;
        AppHost again = AppHost.start(AndroidLauncher.class);
        assertTrue(again.waitFor(() -> again.screen().currenStage == again.screen().login, 30000));
        // isAmThanh was never changed and stays on.
        assertTrue(info.isHideTabeFull && info.isRung && info.isAmThanh && !info.isNhacNen);
        assertFalse(info.media_bg_music.isPlaying());
        again.quit();
    }

    @Test
    public void guidesOpenFromTheRoomAndTheTablesHelpPanelShowsLiengsRanks() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        toRoom(host, "lieng_icon");
        assertTrue(host.tap("gop-y"));
        shown(host, host.screen().dialogHuongDan);
        // The Liêng tab of the guide shows Liêng's own text.
        assertTrue(host.tap("Liêng"));
        assertTrue(host.gameText().contains("tham gia chơi Liêng"));
        assertTrue(host.tap("close"));
        hidden(host, host.screen().dialogHuongDan);
        assertTrue(host.tap("btn_hddoithuong"));
        shown(host, host.screen().dialogHDDoiThuong);
        assertTrue(host.tap("close"));
        hidden(host, host.screen().dialogHDDoiThuong);

        // Chơi ngay enters a Liêng table straight from the room.
        assertTrue(host.tap("Chơi ngay"));
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().liengStage5
                && host.screen().dialogWaitting.getStage() == null, 15000));
        // The help icon toggles the table's rank panel: one tap shows the Liêng line, a second
        // hides it.
        assertTrue(host.tap("icon_tro giup"));
        assertTrue(host.gameText().contains("Liêng: 3 lá liên tiếp"));
        assertTrue(host.tap("icon_tro giup"));
        assertFalse(host.gameText().contains("Liêng: 3 lá liên tiếp"));
        host.quit();
    }

    @Test
    public void topPlayersShowTheServersRankingRichestFirst() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        toRoom(host, "tienlen_icon");
        // The room never adds its cao thủ button to the stage (the bank button sits in its place).
        host.screen().room.btn_caothu.precessClicked();
        shown(host, host.screen().dialogTopCaoThu);
        List<String> shown = new ArrayList<>();
        // Labels are collected again on each check until more than three show.
        assertTrue(host.waitFor(() -> {
            shown.clear();
            labels(host.screen().dialogTopCaoThu, shown);
            return shown.size() > 3;
        }, 10000));
        // Layout: the title, then three labels per row starting with the rank, so row k's money
        // sits at index 3k. The cap of 31 allows ten rows.
        assertEquals("CAO THỦ", shown.get(0));
        assertEquals("1", shown.get(1));
        assertTrue(shown.size() <= 31);
        // Compares each row's money with the row above (index 3 with 6, 6 with 9 and so on), so
        // the list must be non-increasing.
        for (int i = 6; i < shown.size(); i += 3) {
            assertTrue(shown.toString(), money(shown.get(i - 3)) >= money(shown.get(i)));
        }
        host.quit();
    }

    @Test
    public void ownProfileChangesAvatarAndNameAfterTheServersAnswer() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        MainInfo me = BaseInfo.gI().mainInfo;
        // The menu's avatar button shows the avatar id as its text; this account starts with 1.
        assertTrue(host.tap("1"));
        shown(host, host.screen().dialogThongTin);
        assertTrue(host.gameText().contains("Tài khoản: " + me.nick));
        assertTrue(host.tap("ĐỔI AVATAR"));
        shown(host, host.screen().dialogAvatar);
        assertTrue(host.tap("7"));
        // The id changes only after the server answers.
        assertTrue(host.waitFor(() -> me.idAvata == 7, 10000));
        hidden(host, host.screen().dialogAvatar);
        // The menu's avatar button then reads 7.
        assertTrue(host.waitFor(() -> host.gameText().contains("button 7 @"), 5000));

        // The nanosecond clock modulo 100000 gives a different name from run to run.
        String name = "Rong " + (System.nanoTime() % 100000);
        // The avatar button now answers to 7.
        assertTrue(host.tap("7"));
        shown(host, host.screen().dialogThongTin);
        assertTrue(host.tap("ĐẶT TÊN"));
        shown(host, host.screen().dialogDatTen);
        // The name field is found by its placeholder text, leading spaces included.
        assertTrue(host.focus("  Tên hiển thị"));
        host.type(name);
        assertTrue(host.tap("ĐỒNG Ý"));
        assertTrue(host.waitFor(() -> me.displayname.equals(name) && !host.screen().dialogDatTen.isShowing, 10000));
        assertTrue(host.waitFor(() -> host.gameText().contains("\"" + name + "\""), 5000));
        host.quit();
    }

    @Test
    public void aRefusedNameKeepsTheOldOneAndSaysWhy() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        String old = BaseInfo.gI().mainInfo.displayname;
        // A name over 20 characters is sent straight through SendData; the refusal shows in a
        // notice and the old name stays.
        SendData.onChangeName("Tên này dài hơn hai mươi ký tự");
        shown(host, host.screen().dialogThongBao);
        assertTrue(host.gameText().contains("Tên hiển thị phải có từ 1 đến 20 ký tự!"));
        assertEquals(old, BaseInfo.gI().mainInfo.displayname);
        host.quit();
    }

    @Test
    public void phonePasswordChangeAndForgottenPasswordDialogsSendWhatTheirGroupsSend() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        assertTrue(host.tap(String.valueOf(BaseInfo.gI().mainInfo.idAvata)));
        shown(host, host.screen().dialogThongTin);
        assertTrue(host.tap("ĐỔI MẬT KHẨU"));
        // The password change opens the SDK's profile page with the current access token as its
        // first query parameter.
        String token = ((AndroidLauncher) host.controller.get()).sdkHelper.getAccesToken();
        String page = SdkJobsTest.pageUrl(host);
        assertTrue(page, page.startsWith(System.getProperty("sdk.url") + "/profile?access_token=" + token + "&"));
        host.back();
        ((UI) host.controller.get()).onLoginDuKhach();
        MainInfo me = BaseInfo.gI().mainInfo;
        assertTrue(host.waitFor(() -> me.nick.equals(GUEST) && host.screen().currenStage == host.screen().menu, 10000));
        List<String> calls = new ArrayList<>();
        UI real = host.game().ui;
        // UI is an interface, so a dynamic proxy can replace the game's ui. Each call is logged as
        // its name plus Arrays.toString of its arguments, then passed to the real one.
        host.game().ui = (UI) Proxy.newProxyInstance(UI.class.getClassLoader(), new Class<?>[]{UI.class}, (p, m, a) -> {
            calls.add(m.getName() + Arrays.toString(a));
            return m.invoke(real, a);
        });
        host.frames(5);

        String user = "sdt" + System.nanoTime();
        // A login for a new user brings up the phone dialog. The typed number must reach
        // UI.onLogin with the same user and password, the byte type printing as 1.
        SendData.doLogin(user, "mk", (byte) 1, "115", "", (byte) 1, "", "", "");
        shown(host, host.screen().dialogNhapSDT);
        // The phone dialog's text field gets keyboard focus directly before typing.
        host.screen().stageDialog.setKeyboardFocus(field(host.screen().dialogNhapSDT));
        host.type("0912345678");
        assertTrue(host.tap("ĐỒNG Ý"));
        assertTrue(calls.toString(), calls.contains("onLogin[" + user + ", mk, 1, 0912345678]"));

        // A wrong password for the guest account shows "Sai mật khẩu", and agreeing opens the
        // forgotten-password dialog with the hotline.
        SendData.doLogin(GUEST, "sai", (byte) 2, "115", "", (byte) 1, "", "", "");
        shown(host, host.screen().dialogThongBao);
        assertTrue(host.gameText().contains("Sai mật khẩu"));
        assertTrue(host.tap("ĐỒNG Ý"));
        shown(host, host.screen().dialogForgetPass);
        assertTrue(host.gameText().contains("HotLine : " + Res.TXT_PhoneNumber));
        host.quit();
    }
}
