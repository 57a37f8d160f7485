/*
 * Integration tests of table features. Each test signs the app in against the local servers and
 * seats it in a TLMN room or at a table, then drives it by taps. One or more OtherPlayer
 * connections act as other clients: they send commands and read the server's replies field by
 * field. The static app field lets a peer run app frames while it blocks awaiting a message, so
 * the app keeps handling traffic during those waits. Helpers find seats, search an actor tree for
 * a text or region, read the turn clock, and tap settings switches by their positions in gameText.
 */
package vn.synera.vuabaiviet.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.GroupTimer2;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** At the table: chat, player info, thrown items, invitations, turn clock and server notices. */
@RunWith(RobolectricTestRunner.class)
public class TableExtrasTest {
    /**
     * Read by the peers' meanwhile callbacks; inRoom sets it once the app exists.
     */
    private static AppHost app;

    @BeforeClass
    public static void servers() throws Exception {
        // Starts the game and SDK servers once per JVM and sets the host, port and URL properties
        // before any app is created.
        Servers.start();
    }

    @Before
    public void noAppYet() {
        // Without this, a peer created before the new app exists would run frames of the previous
        // test's host.
        app = null;
    }

    /** Another player in TLMN's normal room; while the test awaits its frames the app (once there is one) runs. */
    private static OtherPlayer peer() throws IOException {
        // The callback runs while the peer waits. Until inRoom assigns app it does nothing, so
        // early waits only block.
        OtherPlayer p = new OtherPlayer("peer", 1);
        p.meanwhile = () -> {
            if (app != null) {
                app.frame();
            }
        };
        return p;
    }

    private static String me() {
        return BaseInfo.gI().mainInfo.nick;
    }

    private static AppHost inRoom() {
        // Assigning app right after sign-in lets peers created earlier start running this host's
        // frames.
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        app = host;
        assertTrue(host.tap("tienlen_icon"));
        // Waits up to 20 s for the room stage and for every dialog to be gone, because a leftover
        // dialog would swallow the next tap.
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().room && settled(host), 20000));
        return host;
    }

    /** No dialog is showing or still fading out (until then they swallow taps). */
    private static boolean settled(AppHost host) {
        // Any BaseDialog on the dialog stage counts, showing or not, so this is stricter than
        // TienLenSamTest's settled.
        for (Actor a : host.screen().stageDialog.getActors()) {
            if (a instanceof BaseDialog) {
                return false;
            }
        }
        return true;
    }

    /** Signed in and seated at a TLMN table by quick join, the peers beside. */
    private static AppHost atTable(OtherPlayer... others) throws Exception {
        AppHost host = inRoom();
        // Quick join seats me. Seat 0 holding my nick confirms the local player is drawn in the
        // first seat.
        assertTrue(host.tap("Chơi ngay"));
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().curentCasino
                && host.screen().curentCasino.players[0].getName().equals(me()) && settled(host), 20000));
        for (OtherPlayer p : others) {
            // Expects join to return 1 for the app's current table, then waits until a seat shows
            // the peer's nick.
            assertEquals(1, p.join(BaseInfo.gI().idTable, -1));
            assertTrue(host.waitFor(() -> seat(host, p.nick).getName().equals(p.nick), 10000));
        }
        return host;
    }

    private static ABSUser seat(AppHost host, String nick) {
        CasinoStage t = host.screen().curentCasino;
        // Finds the seat through the table's own nick lookup, which indexes players.
        return t.players[t.getPlayer(nick)];
    }

    private static void tapSeat(AppHost host, String nick) {
        ABSUser s = seat(host, nick);
        // Converts the seat's stage position, its lower-left corner, to the screen coordinates
        // that tap takes, so the tap lands on that corner.
        Vector2 p = s.getStage().stageToScreenCoordinates(new Vector2(s.getX(), s.getY()));
        host.tap((int) p.x, (int) p.y);
    }

    /** The actor, or a visible actor inside it, shows this text or atlas region. */
    private static boolean shows(Actor a, String what) {
        // An invisible actor hides its whole subtree, so the search stops there.
        if (!a.isVisible()) {
            return false;
        }
        if (a instanceof Label && ((Label) a).getText().toString().equals(what)) {
            return true;
        }
        // Only atlas regions carry a name, so an image from a plain TextureRegion never matches.
        if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable) {
            Object r = ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion();
            if (r instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) r).name.equals(what)) {
                return true;
            }
        }
        // Searches the children depth first and stops at the first match.
        if (a instanceof Group) {
            for (Actor c : ((Group) a).getChildren()) {
                if (shows(c, what)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Seconds the seat's turn clock shows, -1 while it is hidden. */
    private static int clock(ABSUser seat) {
        // Only a visible GroupTimer2 counts, and its first Label child is parsed as the seconds. A
        // non-numeric label throws NumberFormatException.
        for (Actor a : seat.getChildren()) {
            if (a instanceof GroupTimer2 && a.isVisible()) {
                for (Actor c : ((Group) a).getChildren()) {
                    if (c instanceof Label) {
                        return Integer.parseInt(((Label) c).getText().toString());
                    }
                }
            }
        }
        return -1;
    }

    /** Taps the shown text that sits on the same line as the label (a switch in a settings row). */
    static void tapBeside(AppHost host, String label, String[] texts) {
        String shown = host.gameText();
        // gameText lists labels as label "TEXT" @X,Y. This captures the label's Y; for example,
        // "@120,410" gives y = 410.
        Matcher m = Pattern.compile("label \"" + Pattern.quote(label) + "\" @\\d+,(\\d+)").matcher(shown);
        assertTrue(shown, m.find());
        int y = Integer.parseInt(m.group(1));
        // The texts are joined unquoted into an alternation, so they must not contain regex
        // metacharacters.
        Matcher b = Pattern.compile("label \"(" + String.join("|", texts) + ")\" @(\\d+),(\\d+)").matcher(shown);
        while (b.find()) {
            // Same row means Y within 5 pixels. With the label at 410, a switch at 414 matches and
            // one at 440 does not. The first matching switch in the text is tapped.
            if (Math.abs(Integer.parseInt(b.group(3)) - y) < 6) {
                host.tap(Integer.parseInt(b.group(2)), Integer.parseInt(b.group(3)));
                return;
            }
        }
        // No switch on that row: the failure message is the whole screen text.
        throw new AssertionError(shown);
    }

    @Test
    public void chatShowsABubbleOverTheSenderOnEverySeat() throws Exception {
        try (OtherPlayer peer = peer()) {
            AppHost host = atTable(peer);
            assertTrue(host.tap("btnChat"));
            host.tap("h");
            host.tap("i");
            assertTrue(host.tap("Send"));
            // Fields are read in the server's order: sender nick, then message.
            DataInputStream r = peer.await(CMDClient.CMD_CHAT_MSG);
            assertEquals(me(), r.readUTF());
            assertEquals("hi", r.readUTF());
            assertTrue(host.waitFor(() -> shows(seat(host, me()).groupChat, "hi"), 5000));

            assertTrue(host.tap("btnChat"));
            // A quick-chat icon tap sends the region name in parentheses, "(a5)", with no Send
            // needed.
            assertTrue(host.tap("a5"));
            r = peer.await(CMDClient.CMD_CHAT_MSG);
            r.readUTF();
            assertEquals("(a5)", r.readUTF());

            // A parenthesised name from the peer is shown as that atlas region, a7, not as text.
            peer.send(CMDClient.CMD_CHAT_MSG, "(a7)");
            assertTrue(host.waitFor(() -> shows(seat(host, peer.nick).groupChat, "a7"), 5000));
            peer.send(CMDClient.CMD_CHAT_MSG, "ok");
            assertTrue(host.waitFor(() -> shows(seat(host, peer.nick).groupChat, "ok"), 5000));
            // Zero tolerance: once shown, the text bubble must be at exactly full scale.
            assertEquals(1f, seat(host, peer.nick).groupChat.getScaleX(), 0f);
            host.quit();
        }
    }

    @Test
    public void tappingASeatedPlayerShowsTheirInfoFromTheServer() throws Exception {
        try (OtherPlayer peer = peer()) {
            AppHost host = atTable(peer);
            tapSeat(host, peer.nick);
            // The info dialog opening shows the app asked for the peer's info and got an answer.
            assertTrue(host.waitFor(() -> host.screen().dialogThongTin.isShowing, 5000));
            String shown = host.gameText();
            assertTrue(shown, shown.contains("Tên: " + peer.nick + " Tài khoản: " + peer.nick));
            // The server reports a fresh peer with 500,000 XU and no wins or losses.
            assertTrue(shown, shown.contains("XU: 500,000 Thắng: 0 - Thua: 0"));
            host.quit();
        }
    }

    @Test
    public void aThrownItemIsPaidByTheThrowerAndFliesToTheTarget() throws Exception {
        try (OtherPlayer peer = peer()) {
            AppHost host = atTable(peer);
            // The balance before buying; the price is later taken from its drop.
            long before = BaseInfo.gI().mainInfo.chip;
            tapSeat(host, peer.nick);
            assertTrue(host.waitFor(() -> host.screen().dialogThongTin.isShowing, 5000));
            // Taps at 900,300, away from the info dialog, then waits until no dialog remains, so
            // the item icon can take the next tap.
            host.tap(900, 300);
            assertTrue(host.waitFor(() -> settled(host), 5000));
            assertTrue(host.tap("hieu ung_icon_bg"));
            // The peer gets the purchase as status byte 1, an int (skipped here), then the
            // thrower's and the target's nicks.
            DataInputStream r = peer.await(CMDClient.CMD_BUY_ITEM);
            assertEquals(1, r.readByte());
            r.readInt();
            assertEquals(me(), r.readUTF());
            assertEquals(peer.nick, r.readUTF());
            assertTrue(host.waitFor(() -> !CasinoStage.list_Dao_cu.isEmpty(), 5000));
            assertTrue(host.waitFor(() -> BaseInfo.gI().mainInfo.chip < before, 5000));
            // The price is the exact drop in chips; for example, 500000 down to 499000 gives 1000.
            // Both the negative price and the new balance must then appear quoted, each formatted
            // by formatMoney.
            long price = before - BaseInfo.gI().mainInfo.chip;
            // A few frames let the price and balance labels update before the screen is read.
            host.frames(5);
            String shown = host.gameText();
            assertTrue(shown, shown.contains("\"-" + BaseInfo.formatMoney(price) + "\""));
            assertTrue(shown, shown.contains("\"" + BaseInfo.formatMoney(before - price) + "\""));
            host.quit();
        }
    }

    @Test
    public void anItemIsRefusedWithoutMoneyAndNothingFlies() throws Exception {
        try (OtherPlayer poor = peer()) {
            // Seated with no peers, so the poor player can join separately with its own second
            // argument to join.
            AppHost host = atTable();
            assertEquals(1, poor.join(BaseInfo.gI().idTable, 1));
            assertTrue(host.waitFor(() -> seat(host, poor.nick).getName().equals(poor.nick), 10000));
            poor.send(CMDClient.CMD_BUY_ITEM, 1, poor.nick, me());
            // The refusal reaches the thrower as status 0 and a message containing "không đủ
            // tiền". The next lines check that no item flies and the seat still shows "1".
            DataInputStream r = poor.await(CMDClient.CMD_BUY_ITEM);
            assertEquals(0, r.readByte());
            assertTrue(r.readUTF().contains("không đủ tiền"));
            host.frames(30);
            assertTrue(CasinoStage.list_Dao_cu.isEmpty());
            assertTrue(shows(seat(host, poor.nick), "1"));
            host.quit();
        }
    }

    @Test
    public void anInvitationSeatsTheInviteeWhoAccepts() throws Exception {
        // Two peers: one invites, and the other stays free in the room to be invited later from
        // the table.
        try (OtherPlayer inviter = peer(); OtherPlayer free = peer()) {
            AppHost host = inRoom();
            inviter.send(CMDClient.CMD_AUTOJOINTABLE);
            DataInputStream r = inviter.await(CMDClient.CMD_JOIN_TABLE_PLAY);
            assertEquals(1, r.readByte());
            int table = r.readShort();
            inviter.send(CMDClient.CMD_LIST_INVITE);
            r = inviter.await(CMDClient.CMD_LIST_INVITE);
            StringBuilder listed = new StringBuilder();
            // Each invite-list entry is a nick, another string and a long. Only nicks are kept,
            // each followed by a space, so a longer nick that merely begins with mine doesn't
            // match.
            for (int n = r.readByte(); n > 0; n--) {
                listed.append(r.readUTF()).append(' ');
                r.readUTF();
                r.readLong();
            }
            assertTrue(listed.toString(), listed.toString().contains(me() + " "));
            // First refuses with the dialog's close button, then is invited again and accepts. The
            // refusal must reach the inviter as status 0 with my nick, and the dialog must leave
            // its stage before the second invite.
            for (String answer : new String[]{"close", "ĐỒNG Ý"}) {
                inviter.send(CMDClient.CMD_INVITE_FRIEND, me());
                assertTrue(host.waitFor(() -> host.screen().dialogConfirm.isShowing, 10000));
                assertTrue(host.gameText().contains(inviter.nick + " mời bạn vào bàn " + table));
                assertTrue(host.tap(answer));
                if (answer.equals("close")) {
                    r = inviter.await(CMDClient.CMD_RESPONSE_INVITE);
                    assertEquals(0, r.readByte());
                    assertEquals(me(), r.readUTF());
                    assertTrue(host.waitFor(() -> host.screen().dialogConfirm.getStage() == null, 5000));
                }
            }
            // The acceptance reply, status 1, is awaited only after the loop.
            r = inviter.await(CMDClient.CMD_RESPONSE_INVITE);
            assertEquals(1, r.readByte());
            assertEquals(me(), r.readUTF());
            // Accepting must move me to the table the inviter's auto-join reported, with the
            // inviter seated there.
            assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().curentCasino
                    && BaseInfo.gI().idTable == table && seat(host, inviter.nick).getName().equals(inviter.nick)
                    && settled(host), 10000));

            assertTrue(host.tap("btn_moichoi"));
            assertTrue(host.waitFor(() -> host.screen().dialogMoiBan.isShowing, 10000));
            // The free peer is tapped by nick in the invite dialog and must receive an invitation
            // carrying my nick.
            assertTrue(host.tap(free.nick));
            assertEquals(me(), free.await(CMDClient.CMD_INVITE_FRIEND).readUTF());
            host.quit();
        }
    }

    @Test
    public void withInvitationsOffNoneIsShown() throws Exception {
        try (OtherPlayer inviter = peer()) {
            AppHost host = inRoom();
            assertTrue(host.tap("cai-dat"));
            assertTrue(host.waitFor(() -> host.screen().dialogSetting.isShowing, 5000));
            // Toggles the switch on the invitations row. The flag being false afterwards shows it
            // started on.
            tapBeside(host, "Nhận lời mời chơi", new String[]{"BẬT", "TẮT"});
            assertFalse(BaseInfo.gI().isNhanLoiMoiChoi);
            inviter.send(CMDClient.CMD_AUTOJOINTABLE);
            inviter.await(CMDClient.CMD_JOIN_TABLE_PLAY);
            inviter.send(CMDClient.CMD_INVITE_FRIEND, me());
            // With invitations off, the inviter is answered with status 0 and no confirm dialog
            // appears.
            DataInputStream r = inviter.await(CMDClient.CMD_RESPONSE_INVITE);
            assertEquals(0, r.readByte());
            host.frames(30);
            assertFalse(host.screen().dialogConfirm.isShowing);
            host.quit();
        } finally {
            // The flag lives on the shared BaseInfo.gI() instance, so it is restored for later
            // tests even when this one fails.
            BaseInfo.gI().isNhanLoiMoiChoi = true;
        }
    }

    @Test
    public void theTurnClockCountsDownAndServerNoticesScroll() throws Exception {
        // This peer is built with -1 and used only to read a server notice as its first awaited
        // message; it never joins a table.
        try (OtherPlayer peer = new OtherPlayer("peer", -1)) {
            String notice = peer.await(CMDClient.CMD_SERVER_MESSAGE).readUTF();
            AppHost host = atTable();
            // The app's notice bar must show the same notice text.
            assertTrue(shows(host.screen().menu.textNoti, notice));
            assertTrue(host.tap("Bắt đầu"));
            ABSUser mine = seat(host, me());
            assertTrue(host.waitFor(() -> clock(mine) > 0, 30000));
            int start = clock(mine);
            for (ABSUser p : host.screen().curentCasino.players) {
                // At my turn only my seat's clock is visible; every other seat returns -1.
                assertTrue(p == mine || clock(p) < 0);
            }
            // Within 5 s the clock must drop below its first reading while still positive, which
            // shows it counts down.
            assertTrue(host.waitFor(() -> clock(mine) > 0 && clock(mine) < start, 5000));
            host.quit();
        }
    }
}
