/*
 * Drives the signed-in client under Robolectric from the main menu into a game's room and onto its
 * tables, against servers started once for the class. Each test signs in fresh through AppHost,
 * taps labels or screen points, and waits on MainScreen's stages, dialogs and the room's
 * ScrollPane instead of sleeping. Extra players made with other() use their own connections to
 * create, join or lock tables that the client then lists. The table list is read back as
 * pipe-joined row strings, so assertions compare text. leave() closes every extra player and quits
 * the host after each test.
 */
package vn.synera.vuabaiviet.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the menu to a table: game icons, room types, the table list, create, join, quick join, watch, leave, lock. */
@RunWith(RobolectricTestRunner.class)
public class MenuToTableTest {
    /**
     * Set by signIn; it stays null when a test fails before signing in, which is why leave checks
     * it.
     */
    private AppHost host;
    /**
     * Every OtherPlayer made through other(), closed after the test so no extra connection
     * outlives it.
     */
    private final List<OtherPlayer> others = new ArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once before any test of the class, so all tests share the same servers.
        Servers.start();
    }

    @After
    public void leave() throws IOException {
        for (OtherPlayer o : others) {
            o.close();
        }
        if (host != null) {
            host.quit();
        }
    }

    private MainScreen s() {
        return host.screen();
    }

    private String me() {
        return BaseInfo.gI().mainInfo.nick;
    }

    /** Another player of a game, on its own connection in the client's framing. */
    private OtherPlayer other(String nick, int gameId) throws IOException {
        OtherPlayer o = new OtherPlayer(nick, gameId);
        others.add(o);
        return o;
    }

    /** The room's table list (the last one built), or null. */
    private ScrollPane list() {
        ScrollPane pane = null;
        // Keeps the last ScrollPane among the room's direct actors, so with actors [background,
        // paneA, button, paneB] the result is paneB; with no ScrollPane it stays null.
        for (Actor a : s().room.getActors()) {
            pane = a instanceof ScrollPane ? (ScrollPane) a : pane;
        }
        return pane;
    }

    /** Runs the action and waits for the table list the server sends back. */
    private void newList(Runnable action) {
        // Settling first keeps a fading dialog from swallowing the action's tap.
        settled();
        // The old pane is compared by identity, so a rebuilt list counts as new even when its rows
        // read the same.
        ScrollPane before = list();
        action.run();
        // Fails after 10 seconds, with the game's text as the message.
        assertTrue(host.gameText(), host.waitFor(() -> list() != before && list() != null, 10000));
        settled();
    }

    /** Waits until the dialog has come in (its buttons in place). */
    private void shown(BaseDialog d) {
        // hasActions() false means the dialog's entry animation has finished, so its buttons sit
        // where a tap lands.
        assertTrue(host.gameText(), host.waitFor(() -> d.isShowing && d.getStage() != null && !d.hasActions(), 5000));
    }

    /** Waits until closing dialogs have faded out (until then they swallow taps). */
    private void settled() {
        assertTrue(host.waitFor(() -> {
            for (Actor a : s().stageDialog.getActors()) {
                // A BaseDialog still on the dialog stage but no longer showing is one that is
                // fading out.
                if (a instanceof BaseDialog && !((BaseDialog) a).isShowing) {
                    return false;
                }
            }
            return true;
        }, 5000));
    }

    /** Rows as shown, top first: "name| id|bet|players|" plus "lock|" when the lock shows. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Each child of the pane's widget is a row group: a Label adds its text and "|", a visible
        // Image adds "lock|", anything else adds nothing, giving e.g. "Bình dân 12| 12|100
        // XU|1/4|lock|".
        for (Actor row : ((Group) list().getActor()).getChildren()) {
            StringBuilder b = new StringBuilder();
            for (Actor c : ((Group) row).getChildren()) {
                b.append(c instanceof Label ? ((Label) c).getText() + "|"
                        : c instanceof Image && c.isVisible() ? "lock|" : "");
            }
            rows.add(b.toString());
        }
        return rows;
    }

    private static String name(String row) {
        // The first field, e.g. "Bình dân 12" from "Bình dân 12| 12|100 XU|1/4|".
        return row.split("\\|")[0];
    }

    private static long bet(String row) {
        // The third field with every non-digit stripped, so "50,000 XU" gives 50000; a field
        // without digits makes parseLong throw.
        return Long.parseLong(row.split("\\|")[2].replaceAll("\\D", ""));
    }

    /** Signs in with a new quick account. */
    private void signIn() {
        host = AppHost.signedIn(AndroidLauncher.class);
        host.frames(5);
    }

    /** Taps a game's menu icon (dragging the strip when it lies off-screen) and waits for its room list. */
    private void openGame(String icon) {
        assertEquals(s().menu, s().currenStage);
        Actor label = find(s().fitViewPortStage.getRoot(), icon);
        // Drags the strip leftward at most three times while the icon's centre lies right of x
        // 960; after that the tap is tried wherever the icon is.
        for (int i = 0; i < 3 && screen(label).x > 960; i++) {
            host.drag(900, 300, 100, 300);
        }
        newList(() -> host.tap(icon));
        assertEquals(s().room, s().currenStage);
    }

    private static Actor find(Actor a, String text) {
        // A null text matches the first TextField found instead of a Label, which is how the
        // table-number field is reached.
        if (a instanceof Label && ((Label) a).getText().toString().equals(text)
                || a instanceof TextField && text == null) {
            return a;
        }
        if (a instanceof Group) {
            for (Actor c : ((Group) a).getChildren()) {
                Actor found = find(c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Vector2 screen(Actor a) {
        // Takes the actor's centre in its own coordinates, then maps it to stage and on to screen
        // pixels for a tap.
        return a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2,
                a.getHeight() / 2)));
    }

    /** Waits until I sit at a table of this stage. */
    private void seatedAt(CasinoStage stage) {
        assertTrue(host.gameText(), host.waitFor(() -> s().currenStage == stage && s().curentCasino == stage
                && !BaseInfo.gI().isView && stage.players[0].getName().equals(me()), 10000));
        settled();
    }

    /** The exit button and its confirmation, back to the room's fresh list. */
    private void leaveTable() {
        settled();
        // The back icon asks for confirmation, and agreeing is what brings the new room list.
        assertTrue(host.tap("icon_back"));
        shown(s().dialogConfirm);
        newList(() -> host.tap("ĐỒNG Ý"));
        assertEquals(s().room, s().currenStage);
    }

    private boolean notice(String text) {
        // gameText quotes each string, so the quotes stop a longer message from matching only by
        // containing this one.
        return host.waitFor(() -> s().dialogThongBao.isShowing && !s().dialogThongBao.hasActions()
                && host.gameText().contains('"' + text + '"'), 10000);
    }

    @Test
    public void aGameIconOpensItsRoomWithTheServersTables() {
        signIn();
        openGame("LIÊNG");
        assertTrue(host.waitFor(() -> {
            for (Actor a : s().room.getActors()) {
                // Passes once the room shows the drawable at index 4 of ResourceManager's tengame
                // array.
                if (a instanceof Image && ((Image) a).getDrawable() == ResourceManager.shared().tengame[4]) {
                    return true;
                }
            }
            return false;
        }, 5000));
        // Needs at least six rows and one whose number after the name equals its id (the \1
        // backreference), with a 50,000 XU bet and 0 of 5 seats taken.
        assertTrue(rows().toString(), rows().size() >= 6 && rows().stream()
                .anyMatch(r -> r.matches("Bình dân (\\d+)\\| \\1\\|50,000 XU\\|0/5\\|")));
        // My XU balance, formatted and quoted as the game shows it.
        String xu = '"' + BaseInfo.formatMoney(BaseInfo.gI().mainInfo.chip) + '"';
        assertTrue(host.gameText(), host.waitFor(() -> host.gameText().contains(xu), 5000));
    }

    @Test
    public void roomButtonsSwitchTheList() {
        signIn();
        openGame("TIẾN LÊN");
        newList(() -> host.tap("PHÒNG VIP"));
        // VIP rows carry their bet in GOLD, while Bình dân rows carry it in XU.
        assertTrue(rows().toString(), rows().get(0).startsWith("VIP ") && rows().get(0).contains(" GOLD|"));
        newList(() -> host.tap("PHÒNG ROYAL"));
        assertTrue(rows().toString(), rows().get(0).startsWith("ROYAL "));
        newList(() -> host.tap("PHÒNG BÌNH DÂN"));
        assertTrue(rows().toString(), rows().get(0).startsWith("Bình dân ") && rows().get(0).contains(" XU|"));
    }

    @Test
    public void royalWithoutEnoughGoldShowsTheMessageAndStays() {
        // The property is set only around sign-in and cleared in finally, so later tests start
        // without it; the notice below quotes the same amount.
        System.setProperty("game.royalMin", "500000");
        try {
            signIn();
        } finally {
            System.clearProperty("game.royalMin");
        }
        openGame("TIẾN LÊN");
        ScrollPane before = list();
        assertTrue(host.tap("PHÒNG ROYAL"));
        assertTrue(notice("Bạn cần có tối thiểu 500,000 GOLD để vào phòng ROYAL"));
        // After 20 more frames the same list object must still be shown and no waiting box open.
        host.frames(20);
        assertEquals(before, list());
        assertFalse(s().dialogWaitting.isShowing);
    }

    @Test
    public void reloadAndHeadersSortTheListAndFullTablesHide() throws IOException {
        OtherPlayer alice = other("alice", 1);
        // alice's table has a 100 bet and two seats, and bob's join fills it, so its row reads
        // "2/2".
        int full = alice.create(1, 100, 2);
        other("bob", 1).join(full, -1);
        signIn();
        openGame("TIẾN LÊN");
        // The header button over the Mức cược column (RoomStage: 207 x 44 at 584, 336).
        newList(() -> host.tap(687, 182));
        // The bet header sets sort type 2; the direction flag decides whether bets must not rise
        // or must not fall from row to row.
        assertEquals(2, BaseInfo.gI().type_sort);
        boolean down = BaseInfo.gI().sort_giam_dan_muccuoc;
        List<String> rows = rows();
        for (int i = 1; i < rows.size(); i++) {
            long step = bet(rows.get(i)) - bet(rows.get(i - 1));
            assertTrue(rows.toString(), down ? step <= 0 : step >= 0);
        }
        newList(() -> host.tap("Tải lại"));
        // After reloading, the full table made above is the top row.
        assertEquals("Bình dân " + full + "| " + full + "|100 XU|2/2|", rows().get(0));

        assertTrue(host.tap("cai-dat"));
        shown(s().dialogSetting);
        // Turning the option off sets isHideTabeFull, and the next reload must list no row with
        // "2/2".
        assertTrue(host.tap("TẮT"));
        assertTrue(BaseInfo.gI().isHideTabeFull);
        assertTrue(host.tap("close"));
        newList(() -> host.tap("Tải lại"));
        assertFalse(rows().toString(), rows().toString().contains("|2/2|"));
    }

    @Test
    public void createTableSeatsTheMasterAtEachGamesStage() {
        signIn();
        // icons and stages pair by index; each round goes back to the menu because openGame
        // asserts it starts there.
        String[] icons = {"TIẾN LÊN", "SÂM", "LIÊNG", "MẬU BINH", "PHỎM", "POKER", "XÌ TỐ", "BA CÂY"};
        CasinoStage[] stages = {s().tlmnStage, s().xamStage, s().liengStage5, s().maubinhStage, s().phomStage,
                s().pokerStage5, s().xitoStage, s().bacayStage5};
        for (int i = 0; i < icons.length; i++) {
            openGame(icons[i]);
            assertTrue(host.tap("Tạo bàn"));
            shown(s().dialogTaoBan);
            assertTrue(host.tap("TẠO BÀN"));
            seatedAt(stages[i]);
            assertEquals(me(), stages[i].masterID);
            leaveTable();
            assertTrue(host.tap("Button_Back"));
            assertTrue(host.waitFor(() -> s().currenStage == s().menu, 5000));
        }
    }

    @Test
    public void anEmptyPlayerCountIsRefused() {
        signIn();
        openGame("TIẾN LÊN");
        assertTrue(host.tap("Tạo bàn"));
        shown(s().dialogTaoBan);
        // These taps leave the player count empty, so creating is refused with a notice and the
        // room stays current.
        assertTrue(host.tap("4"));
        assertTrue(host.tap("Next"));
        assertTrue(host.tap("TẠO BÀN"));
        assertTrue(notice("Bạn chưa điền đủ thông tin!"));
        assertEquals(s().room, s().currenStage);
    }

    @Test
    public void tappingATableTypingItsNumberOrBuyingInSeatsThePlayer() {
        signIn();
        openGame("TIẾN LÊN");
        assertTrue(host.tap(name(rows().get(0))));
        seatedAt(s().tlmnStage);
        int id = BaseInfo.gI().idTable;
        leaveTable();

        assertTrue(host.tap("Tới bàn"));
        shown(s().dialogToiban);
        // The null search returns the dialog's TextField, and tapping it brings up the game
        // keyboard whose digit labels are tapped next.
        Vector2 p = screen(find(s().dialogToiban, null));
        host.tap((int) p.x, (int) p.y);
        for (char c : String.valueOf(id).toCharArray()) {
            assertTrue(host.tap(String.valueOf(c)));
        }
        assertTrue(host.tap("Xong"));
        assertTrue(host.tap("VÀO BÀN"));
        seatedAt(s().tlmnStage);
        assertEquals(id, BaseInfo.gI().idTable);
        leaveTable();

        assertTrue(host.tap("Button_Back"));
        assertTrue(host.waitFor(() -> s().currenStage == s().menu, 5000));
        openGame("POKER");
        assertTrue(host.tap(name(rows().get(0))));
        // A POKER table asks for a buy-in first; needMoney is read before confirming and must
        // equal the money at seat 0 afterwards.
        shown(s().dialogRutTien);
        long need = BaseInfo.gI().needMoney;
        assertTrue(host.tap("VÀO BÀN"));
        seatedAt(s().pokerStage5);
        assertEquals(need, s().pokerStage5.players[0].getFolowMoney());
    }

    @Test
    public void aLockedTableOrOneBeyondMyMoneyIsNotJoined() throws IOException {
        OtherPlayer carol = other("carol", 1);
        int locked = carol.create(1, 100, 4);
        lock(carol);
        signIn();
        openGame("TIẾN LÊN");
        newList(() -> host.tap("Tải lại"));
        assertEquals("Bình dân " + locked + "| " + locked + "|100 XU|1/4|lock|", rows().get(0));
        assertTrue(host.tap("Bình dân " + locked));
        assertTrue(notice("Bàn đã khóa!"));
        assertEquals(s().room, s().currenStage);

        assertTrue(host.tap("ĐỒNG Ý"));
        newList(() -> host.tap("PHÒNG ROYAL"));
        String row = null;
        for (String r : rows()) {
            // Keeps the last row whose bet times ten exceeds my GOLD: with 300,000 GOLD, a 50,000
            // bet gives 500,000 and is picked; with no such row, name() throws on null.
            row = bet(r) * 10 > BaseInfo.gI().mainInfo.xuvip ? r : row;
        }
        assertTrue(host.tap(name(row)));
        shown(s().dialogConfirm);
        assertTrue(host.gameText(), host.gameText().contains("\"Bạn không còn tiền! Bạn có muốn nạp tiền không?\""));
        host.frames(20);
        assertEquals(s().room, s().currenStage);
        assertFalse(s().dialogWaitting.isShowing);
    }

    @Test
    public void quickJoinSeatsThePlayerAtTheFullestFittingTable() throws IOException {
        OtherPlayer alice = other("alice", 1);
        int table = alice.create(1, 100, 4);
        signIn();
        openGame("TIẾN LÊN");
        assertTrue(host.tap("Chơi ngay"));
        seatedAt(s().tlmnStage);
        // The quick join must land on alice's table, and her nick must show at it.
        assertEquals(table, BaseInfo.gI().idTable);
        assertTrue(host.gameText(), host.gameText().contains("\"" + alice.nick + "\""));
    }

    @Test
    public void watchingAFullTableAndLeavingBackToTheRoomAndMenu() throws IOException {
        OtherPlayer alice = other("alice", 1);
        int full = alice.create(1, 100, 2);
        other("bob", 1).join(full, -1);
        signIn();
        openGame("TIẾN LÊN");
        newList(() -> host.tap("Tải lại"));
        assertTrue(host.tap("Bình dân " + full));
        // A full table is opened for watching: isView is set, alice shows and the waiting box has
        // gone.
        assertTrue(host.waitFor(() -> s().currenStage == s().tlmnStage && BaseInfo.gI().isView
                && host.gameText().contains("\"" + alice.nick + "\"") && !s().dialogWaitting.isShowing, 10000));
        leaveTable();
        assertFalse(BaseInfo.gI().isView);

        // After playing at the second row and leaving, the same row text must be listed again.
        String row = rows().get(1);
        assertTrue(host.tap(name(row)));
        seatedAt(s().tlmnStage);
        leaveTable();
        assertTrue(rows().contains(row));
        assertTrue(host.tap("Button_Back"));
        assertTrue(host.waitFor(() -> s().currenStage == s().menu, 5000));
    }

    @Test
    public void theMasterLocksTheTableInTheList() throws IOException {
        OtherPlayer erin = other("erin", 1);
        signIn();
        openGame("TIẾN LÊN");
        assertTrue(host.tap("Tạo bàn"));
        shown(s().dialogTaoBan);
        assertTrue(host.tap("TẠO BÀN"));
        seatedAt(s().tlmnStage);
        int id = BaseInfo.gI().idTable;
        // erin's list reads the lock byte as 0 before the lock button is tapped and as 1 after.
        assertEquals(0, lock(erin, id));
        assertTrue(host.tap("lock off"));
        assertTrue(host.waitFor(() -> lock(erin, id) == 1, 5000));
    }

    private static void lock(OtherPlayer o) throws IOException {
        // Sends the password command from this player; the row read that follows has its result
        // discarded.
        o.send(CMDClient.CMD_SET_PASSWORD, "khoa");
        lock(o, 0);
    }

    /** The lock byte of a table in the player's room list (-1 when not listed). */
    private static int lock(OtherPlayer o, int id) {
        try {
            // row() returns null when the table is not in this player's list, reported as -1.
            DataInputStream r = o.row(id);
            if (r == null) {
                return -1;
            }
            // The lock is the byte after the row's first four; the buy-in test in MoneyTest reads
            // the two longs after it.
            r.skipBytes(4);
            return r.readByte();
        } catch (IOException e) {
            // Rethrown unchecked so the wait lambda in the lock test can call this method.
            throw new IllegalStateException(e);
        }
    }
}
