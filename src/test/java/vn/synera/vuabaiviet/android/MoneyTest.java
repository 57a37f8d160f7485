/*
 * Exercises the client's money flows against shared servers: the bank dialog's GOLD to XU and GOLD
 * to KOI exchanges, buying rewards, buy-in and withdraw at a Liêng table, and the top-up buttons.
 * Each test signs in fresh, records balances from BaseInfo's MainInfo, taps labels, and then
 * checks both the quoted notice text and that balances moved by the expected amounts. shown()
 * holds every tap until no dialog is still animating, and fromServer() feeds a hand-built frame
 * through the game's handler on its own thread. leave() resets the auto-withdraw flag and the
 * autostart property before quitting the host.
 */
package vn.synera.vuabaiviet.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.dialog.GroupNhanThongTinDoiKOI;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.network.MessageHandler;
import com.ralvelio.jqkpro.object.GiftInfo;
import com.ralvelio.jqkpro.object.MainInfo;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.statics.CMDClient;

import gameserver.PaidTopUp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Money: the bank's two exchanges, rewards, buy-in and withdraw, top-up. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private AppHost host;
    /**
     * Holds the autostart value that the buy-in test replaced; in every other test it stays null
     * and leave leaves the property alone.
     */
    private String autostart;

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
    }

    @After
    public void leave() {
        // BaseInfo is a shared singleton, so the auto-withdraw turned on by the buy-in test would
        // otherwise carry into later tests.
        BaseInfo.gI().tuDongRutTien = false;
        if (autostart != null) {
            System.setProperty("game.autostart", autostart);
        }
        host.quit();
    }

    private MainScreen s() {
        return host.screen();
    }

    private static MainInfo me() {
        return BaseInfo.gI().mainInfo;
    }

    private void signIn() {
        host = AppHost.signedIn(AndroidLauncher.class);
        host.frames(5);
    }

    private boolean shows(String text) {
        return host.gameText().contains('"' + text + '"');
    }

    /** Waits until the dialog (null: none) has come in and every closing one has gone (until then they swallow taps). */
    private void shown(BaseDialog d) {
        assertTrue(host.gameText(), host.waitFor(() -> {
            for (Actor a : s().stageDialog.getActors()) {
                // A dialog that is closing or still animating keeps the wait going; with d null it
                // then passes as soon as none is.
                if (a instanceof BaseDialog && (!((BaseDialog) a).isShowing || a.hasActions())) {
                    return false;
                }
            }
            // With no dialog passed, the wait only needs every dialog to be still.
            return d == null || d.isShowing && d.getStage() != null;
        }, 10000));
    }

    /** Waits for the message box with this text, then closes it. */
    private void notice(String text) {
        shown(s().dialogThongBao);
        assertTrue(host.gameText(), host.waitFor(() -> shows(text), 10000));
        assertTrue(host.tap("ĐỒNG Ý"));
    }

    private void openRoom(String icon) {
        shown(null);
        assertTrue(host.tap(icon));
        // Bình dân rows show a 5,000 XU bet, so seeing that text marks the list as loaded.
        roomList("5,000 XU");
    }

    /** Waits for the room's list showing this bet, and for the waiting box to go. */
    private void roomList(String bet) {
        assertTrue(host.gameText(), host.waitFor(() -> s().currenStage == s().room && shows(bet), 10000));
        shown(null);
    }

    private static Actor find(Actor a, Predicate<Actor> p) {
        // Hidden subtrees are skipped whole, so an invisible label with the same text never
        // matches.
        if (!a.isVisible()) {
            return null;
        }
        if (p.test(a)) {
            return a;
        }
        if (a instanceof Group) {
            for (Actor c : ((Group) a).getChildren()) {
                Actor found = find(c, p);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Predicate<Actor> text(String text) {
        return a -> a instanceof Label && ((Label) a).getText().toString().equals(text);
    }

    private void tapAt(Actor a) {
        Vector2 p = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2,
                a.getHeight() / 2)));
        host.tap((int) p.x, (int) p.y);
    }

    /** The bank's visible amount field through the game's keyboard. */
    private void typeAmount(String digits) {
        // The first visible TextField of the bank dialog; tapping it opens the game's own
        // keyboard.
        tapAt(find(s().dialogNGANHANG, a -> a instanceof TextField));
        for (char c : digits.toCharArray()) {
            assertTrue(host.tap(String.valueOf(c)));
        }
        assertTrue(host.tap("Xong"));
    }

    /** Feeds one frame to the game as if the server had sent it. */
    private void fromServer(Message m) {
        // A one-element array lets the lambda set a flag the waiting code can read.
        boolean[] done = {false};
        // Posting runs the handler on the game thread, the same thread that handles frames from
        // the network.
        Gdx.app.postRunnable(() -> {
            MessageHandler.gI().onMessage(m);
            done[0] = true;
        });
        assertTrue(host.waitFor(() -> done[0], 5000));
    }

    /** The SDK's top-up list from its stand-in, then closed. */
    private void topUpListOpensAndCloses() {
        // Waits up to 15 seconds for the top-up list's text, closes it and waits until the game's
        // controller is on top again.
        assertTrue(host.waitFor(() -> host.screenText().contains("Thẻ cào điện thoại"), 15000));
        assertTrue(host.tap("Đóng"));
        assertTrue(host.waitFor(() -> host.top() == host.controller.get(), 10000));
        shown(null);
    }

    @Test
    public void bankExchangesGoldForXuAtTheRateTheServerSent() {
        signIn();
        long gold = me().xuvip;
        long xu = me().chip;
        long rate = BaseInfo.gI().tyle_xu_sang_chip;
        assertTrue(host.tap("btn-fanpage"));
        shown(s().dialogNGANHANG);
        assertTrue(host.tap("ĐỔI XU"));
        // The rate shown must be the one the server sent, so 5000 GOLD at a rate of 1000 would
        // show XU= 5,000,000.
        assertTrue(host.waitFor(() -> shows("(Tỷ lệ: 1 GOLD = " + rate + " XU )"), 5000));
        typeAmount("5000");
        assertTrue(shows("XU= " + BaseInfo.formatMoney(5000 * rate)));
        assertTrue(host.tap("btn_popup1"));
        notice("Bạn đã đổi 5000 GOLD được " + 5000 * rate + " XU");
        // GOLD falls by exactly 5000 and XU rises by 5000 times the rate.
        assertEquals(gold - 5000, me().xuvip);
        assertEquals(xu + 5000 * rate, me().chip);
        assertTrue(host.waitFor(() -> shows(BaseInfo.formatMoney(gold - 5000)), 5000));
    }

    @Test
    public void bankExchangesGoldForKoiWithTheSdkToken() {
        signIn();
        long gold = me().xuvip;
        // Integer division: a minimum of 100000 GOLD at 1000 GOLD per KOI gives 100 KOI.
        int koi = BaseInfo.gI().min_doithuong / BaseInfo.gI().tyle_gold_sang_gg;
        // Two rounds, because the second notice must report the running total of n times koi; only
        // the first popup is closed, so the second is left open for its VIP SHOP button.
        for (int n = 1; n <= 2; n++) {
            assertTrue(host.tap("btn-fanpage"));
            shown(s().dialogNGANHANG);
            assertTrue(shows("KOI= " + BaseInfo.formatMoney(koi)));
            assertTrue(host.tap("btn_popup1"));
            String got = "Bạn đã đổi " + koi * BaseInfo.gI().tyle_gold_sang_gg + " GOLD được " + koi
                    + " KOI. Bạn đang có " + n * koi + " KOI, hãy vào VIP SHOP để đổi quà.";
            assertTrue(host.gameText(), host.waitFor(() -> find(s().stageDialog.getRoot(), text(got)) != null, 10000));
            Group popup = (Group) find(s().stageDialog.getRoot(), a -> a instanceof GroupNhanThongTinDoiKOI);
            BaseDialog dialog = (BaseDialog) popup.getParent();
            shown(dialog);
            assertTrue(find(popup, text("ĐỔI KOI")) != null);
            // Child 1 is the background; OK must sit its own height plus 50 above the background's
            // bottom edge, within half a pixel.
            Actor bkg = popup.getChildren().get(1);
            Actor ok = find(popup, text("ĐỒNG Ý")).getParent();
            assertEquals("OK at the grown background's bottom", bkg.getY() + ok.getHeight() + 50, ok.getY(), 0.5f);
            assertEquals("VIP SHOP beside OK", ok.getY(), find(popup, text("VIP SHOP")).getParent().getY(), 0.5f);
            assertEquals(gold - (long) n * koi * BaseInfo.gI().tyle_gold_sang_gg, me().xuvip);
            assertTrue(shows(BaseInfo.formatMoney(me().xuvip)));
            if (n == 1) {
                tapAt(ok);
                assertTrue(host.waitFor(() -> !dialog.isShowing && dialog.getStage() == null, 5000));
            }
        }
        assertTrue(host.tap("VIP SHOP"));
        // The wait passes once some other activity is on top of the game's controller.
        assertTrue(host.waitFor(() -> host.top() != host.controller.get(), 10000));
    }

    @Test
    public void theKoiExchangeRefusesATypedAmountBelowItsMinimum() {
        signIn();
        assertTrue(host.tap("btn-fanpage"));
        shown(s().dialogNGANHANG);
        assertTrue(host.tap("HỦY"));
        tapAt(find(s().dialogNGANHANG, a -> a instanceof TextField));
        // The amount is typed through host.type rather than the game keyboard, and the notice
        // quotes the server's minimum and maximum.
        host.type("500");
        assertTrue(host.tap("btn_popup1"));
        notice("Số GOLD đổi phải từ " + BaseInfo.gI().min_doithuong + " đến " + BaseInfo.gI().max_doithuong + " GOLD");
    }

    @Test
    public void rewardsAreBoughtWithGoldAfterConfirming() {
        signIn();
        openRoom("tienlen_icon");
        long gold = me().xuvip;
        assertTrue(host.tap("Button_doi_thuong"));
        shown(s().dialogDoiThuong);
        GiftInfo gift = BaseInfo.gI().giftTheCao.get(0);
        // Finds the gift's name label, goes up to its row and taps that row's ĐỔI.
        tapAt(find(find(s().dialogDoiThuong, text(gift.name)).getParent(), text("ĐỔI")));
        shown(s().dialogConfirm);
        assertTrue(shows("Bạn muốn đổi " + gift.name + " với giá " + BaseInfo.formatMoneyDetail(gift.price) + " GOLD?"));
        assertTrue(host.tap("ĐỒNG Ý"));
        notice("Bạn đã đổi " + gift.name + ". Phần quà sẽ được gửi tới bạn trong 24 giờ.");
        assertEquals(gold - gift.price, me().xuvip);
        assertTrue(host.waitFor(() -> shows(BaseInfo.formatMoney(gold - gift.price)), 5000));
    }

    @Test
    public void withoutEnoughGoldTheBankAndRewardsRefuse() {
        signIn();
        long gold = me().xuvip;
        assertTrue(host.tap("btn-fanpage"));
        shown(s().dialogNGANHANG);
        assertTrue(host.tap("ĐỔI XU"));
        // The amount is typed past the account's GOLD, and the notice quotes the whole balance as
        // exchanged, leaving 0.
        typeAmount("999999");
        assertTrue(host.tap("btn_popup1"));
        notice("Bạn đã đổi " + gold + " GOLD được " + gold * BaseInfo.gI().tyle_xu_sang_chip + " XU");
        assertEquals(0, me().xuvip);
        shown(s().dialogNGANHANG);
        assertTrue(host.tap("ĐỔI XU"));
        // With no GOLD left, each exchange and then the reward must refuse with its own notice.
        notice("Bạn không còn GOLD để đổi!");
        shown(s().dialogNGANHANG);
        assertTrue(host.tap("ĐỔI KOI"));
        notice("Bạn không đủ GOLD để đổi");
        shown(s().dialogNGANHANG);
        assertTrue(host.tap("close"));

        openRoom("tienlen_icon");
        assertTrue(host.tap("Button_doi_thuong"));
        shown(s().dialogDoiThuong);
        assertTrue(host.tap("ĐỔI"));
        notice("Bạn không đủ GOLD để đổi!");
        assertEquals(0, me().xuvip);
    }

    @Test
    public void buyInWithinTheTableLimitsThenRutLaiAndAutomaticWithdraw() throws IOException {
        // setProperty returns the old value; when there was none, "5" is kept instead, so leave
        // sets the property to "5" rather than clearing it.
        autostart = System.setProperty("game.autostart", "600");
        autostart = autostart == null ? "5" : autostart;
        signIn();
        openRoom("lieng_icon");
        // A row's buy-in, closed: the table made next has other limits.
        assertTrue(host.tap("5,000 XU"));
        shown(s().dialogRutTien);
        assertTrue(host.tap("close"));
        shown(null);
        assertTrue(host.tap("Tạo bàn"));
        shown(s().dialogTaoBan);
        assertTrue(host.tap("TẠO BÀN"));
        assertTrue(host.waitFor(() -> s().currenStage == s().liengStage5 && s().liengStage5.players[0].getFolowMoney() > 0,
                10000));
        shown(null);
        long need, max;
        // A second connection lists the table just made: past the first five bytes come the
        // minimum buy-in and the maximum, the maximum capped by my XU.
        try (OtherPlayer lister = new OtherPlayer("lister", 5)) {
            DataInputStream row = lister.row(BaseInfo.gI().idTable);
            row.skipBytes(5);
            need = row.readLong();
            max = Math.min(row.readLong(), me().chip);
        }
        assertTrue(host.tap("Rút lại $"));
        shown(s().dialogRutTien);
        assertTrue(shows("Tối thiểu " + BaseInfo.formatMoney(need) + " XU - Tối đa " + BaseInfo.formatMoney(max) + " XU"));
        // Tapping the slider's centre picks an amount that must lie strictly between the minimum
        // and maximum.
        tapAt(find(s().dialogRutTien, a -> a instanceof Slider));
        assertTrue(host.tap("VÀO BÀN"));
        assertTrue(host.waitFor(() -> s().liengStage5.players[0].getFolowMoney() < max, 10000));
        shown(null);
        long brought = s().liengStage5.players[0].getFolowMoney();
        assertTrue(brought + " of " + need + ".." + max, need < brought && brought < max);

        assertTrue(host.tap("Rút lại $"));
        shown(s().dialogRutTien);
        // With auto-withdraw toggled, confirming brings the money at seat 0 to the minimum.
        assertTrue(host.tap("Tự động rút: TẮT"));
        assertTrue(host.tap("VÀO BÀN"));
        assertTrue(host.waitFor(() -> s().liengStage5.players[0].getFolowMoney() == need, 10000));

        // A hand-built money update: marker byte 1, my nick, XU 1000 lower, table money 1000 under
        // the minimum, then false.
        Message lost = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL);
        DataOutputStream w = lost.writer();
        w.writeByte(1);
        w.writeUTF(me().nick);
        w.writeLong(me().chip - 1000);
        w.writeLong(need - 1000);
        w.writeBoolean(false);
        fromServer(lost);
        // Passes once the money at seat 0 is back at the minimum after the update put it 1000
        // below.
        assertTrue(host.waitFor(() -> s().liengStage5.players[0].getFolowMoney() == need, 10000));
    }

    @Test
    public void topUpButtonsOpenTheSdkAndMoneyFollowsTheServersUpdate() throws IOException {
        signIn();
        long gold = me().xuvip;
        // Credits 10000 GOLD on the server side; the client must show the new balance without any
        // tap.
        PaidTopUp.pay(me().nick, 10000);
        assertTrue(host.waitFor(() -> me().xuvip == gold + 10000 && shows(BaseInfo.formatMoney(gold + 10000)), 10000));

        assertTrue(host.tap("btn-nap"));
        topUpListOpensAndCloses();
        openRoom("tienlen_icon");
        assertTrue(host.tap("PHÒNG ROYAL"));
        roomList("50,000 GOLD");
        assertTrue(host.tap("50,000 GOLD"));
        shown(s().dialogConfirm);
        // Confirming the ROYAL row's dialog opens the top-up list.
        assertTrue(host.tap("ĐỒNG Ý"));
        topUpListOpensAndCloses();
        assertTrue(host.tap("PHÒNG BÌNH DÂN"));
        roomList("5,000 XU");
        assertTrue(host.tap("5,000 XU"));
        assertTrue(host.waitFor(() -> s().currenStage == s().tlmnStage, 10000));
        shown(null);
        // The in-game button at the table opens the same top-up list.
        assertTrue(host.tap("btn-ingame2"));
        topUpListOpensAndCloses();
    }
}
