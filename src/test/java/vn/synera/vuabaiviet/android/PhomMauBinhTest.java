package vn.synera.vuabaiviet.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;
import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phỏm and Mậu binh at the table: scripted rounds (setting game.deck), ready/start/leave; the scoring rules. */
@RunWith(RobolectricTestRunner.class)
public class PhomMauBinhTest {
    private AppHost host;
    private CasinoStage st;

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        System.setProperty("game.bot", "100");
        System.setProperty("game.turn", "120");
    }

    @AfterClass
    public static void settings() {
        System.clearProperty("game.bot");
        System.clearProperty("game.turn");
    }

    @After
    public void quit() {
        System.clearProperty("game.deck");
        if (host != null) {
            host.quit();
        }
    }

    /** Card id = suit * 13 + column (A, 2 ... K), suits ♠ ♣ ♦ ♥, from text like "10♦". */
    private static int c(String card) {
        String rank = card.substring(0, card.length() - 1);
        return "♠♣♦♥".indexOf(card.charAt(card.length() - 1)) * 13 + Arrays.asList("A,2,3,4,5,6,7,8,9,10,J,Q,K"
                .split(",")).indexOf(rank);
    }

    private static List<Integer> cards(String cards) {
        return Arrays.stream(cards.trim().split("\\s+")).map(PhomMauBinhTest::c).collect(Collectors.toList());
    }

    /** The next round deals these cards first, in seat order (mine is seat 0), then draws from the rest. */
    private static void deck(String cards) {
        System.setProperty("game.deck", cards(cards).stream().map(String::valueOf).collect(Collectors.joining(",")));
    }

    private void settled() {
        assertTrue(host.waitFor(() -> {
            for (Actor a : host.screen().stageDialog.getActors()) {
                if (a instanceof BaseDialog && !((BaseDialog) a).isShowing) {
                    return false;
                }
            }
            return true;
        }, 10000));
    }

    /** Signs in, opens the game's room (the menu strip dragged to show its icon) and sits down as below. */
    private void room(String icon, Function<AppHost, CasinoStage> stage) {
        host = AppHost.signedIn(AndroidLauncher.class);
        st = stage.apply(host);
        host.drag(900, 300, 300, 300);
        assertTrue(host.tap(icon));
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().room
                && !host.screen().dialogWaitting.isShowing, 20000));
        settled();
    }

    private void sit(String button) {
        assertTrue(host.tap(button));
        assertTrue(host.waitFor(() -> host.screen().curentCasino == st && !host.screen().dialogWaitting.isShowing
                && st.players[0].getName().equals(BaseInfo.gI().mainInfo.nick), 20000));
        settled();
    }

    /** A new table of my own, seat 0, master. */
    private void table(String icon, Function<AppHost, CasinoStage> stage) {
        room(icon, stage);
        assertTrue(host.tap("Tạo bàn"));
        assertTrue(host.waitFor(() -> host.screen().dialogTaoBan.isShowing, 5000));
        settled();
        sit("TẠO BÀN");
    }

    private boolean shows(String text) {
        return host.gameText().contains('"' + text + '"');
    }

    private ArrayCard hand() {
        return st.players[0].cardHand;
    }

    private List<Integer> held() {
        return Arrays.stream(hand().getArrCardAll()).boxed().collect(Collectors.toList());
    }

    private void waitTap(String button) {
        assertTrue(host.gameText(), host.waitFor(() -> shows(button), 20000));
        assertTrue(host.tap(button));
    }

    private void fire(String card) {
        int n = hand().getSize();
        assertTrue(host.tap(card));
        assertTrue(host.tap("Đánh"));
        assertTrue(host.waitFor(() -> hand().getSize() == n - 1 && !held().contains(c(card)), 10000));
    }

    private void draw() {
        int n = hand().getSize();
        waitTap("Bốc");
        assertTrue(host.waitFor(() -> hand().getSize() == n + 1, 10000));
    }

    /** The round's results (seat order), once it is over; their money adds up to 0. */
    private List<InfoWin> result(int players) {
        assertTrue(host.waitFor(() -> !st.isStart && BaseInfo.gI().infoWin.size() == players, 20000));
        List<InfoWin> all = new ArrayList<>(BaseInfo.gI().infoWin);
        assertEquals(0, all.stream().mapToLong(w -> w.money).sum());
        return all;
    }

    private static long[] money(List<InfoWin> all) {
        return all.stream().mapToLong(w -> w.money).toArray();
    }

    @Test
    public void phomDrawEatLayDownAttachDiscardRankedByPointsWithUAndMom() {
        table("phom_icon", host -> host.screen().phomStage);
        long b = BaseInfo.gI().betMoney;
        // I play first (10 cards), then Máy 1 draws the card that puts all its cards but one in phỏm: ù.
        String mine = "A♠ 3♣ 5♦ 7♥ 9♠ J♣ K♦ 2♥ 4♠ 6♣", u = "5♠ 5♣ 5♥ 6♦ 7♦ 8♦ 10♠ 10♣ Q♥";
        deck(mine + " " + u + " " + rest(mine + " " + u + " 10♦") + " 10♦");
        start(10);
        fire("K♦");
        assertTrue(host.waitFor(() -> host.gameText().contains("Máy") && host.gameText().contains(" Ù!"), 10000));
        assertArrayEquals(new long[]{-5 * b, 15 * b, -5 * b, -5 * b}, money(result(4)));

        // Máy 1, the winner, plays first; I play last and eat Máy 3's 4♠ with my 2♠ 3♠.
        deck("2♠ 3♠ A♣ A♦ A♥ K♦ 9♥ 5♣ 6♥  5♠ 6♠ 7♠ 8♠ 8♥ 8♦ J♦ Q♣ 4♣ 3♣  9♠ J♠ 6♣ J♣ 3♦ 6♦ 9♦ Q♦ 2♥"
                + "  K♠ K♣ K♥ 8♣ 9♣ 10♣ 4♠ 2♦ A♠  5♥ 3♥ 10♠ 10♥ 2♣ Q♠ 4♦ Q♥ 4♥ J♥ 7♥ 7♣ 5♦ 10♦");
        start(9);
        waitTap("Ăn");
        assertTrue(host.waitFor(() -> held().contains(c("4♠")), 10000));
        fire("9♥");
        draw();
        fire("Q♠");
        draw();
        fire("J♥");
        draw();
        // My 4th turn: I lay down A♣ A♦ A♥ and 2♠ 3♠ 4♠, add K♦ to Máy 3's K♠ K♣ K♥ and fire 10♦.
        waitTap("Hạ Phỏm");
        assertTrue(host.waitFor(() -> held().size() == 4 && shows("Gửi"), 10000));
        assertTrue(host.tap("K♦"));
        assertTrue(host.tap("Gửi"));
        assertTrue(host.waitFor(() -> held().size() == 3 && shows("K♦"), 10000));
        fire("10♦");
        // By points: Máy 3 5, me 11 (5♣ 6♥), Máy 1 26; Máy 2 laid no phỏm (móm): last, paying 4 bets.
        assertArrayEquals(new long[]{-b, -2 * b, -4 * b, 7 * b}, money(result(4)));
    }

    /** 18 cards not among these, for the seats that only sit in the round. */
    private static String rest(String cards) {
        List<Integer> used = cards(cards);
        return IntStream.range(0, 52).filter(i -> !used.contains(i)).limit(18).mapToObj(i -> "A,2,3,4,5,6,7,8,9,10,J,Q,K"
                .split(",")[i % 13] + "♠♣♦♥".charAt(i / 13)).collect(Collectors.joining(" "));
    }

    private void start(int cards) {
        waitTap("Bắt đầu");
        assertTrue(host.waitFor(() -> st.isStart && hand().getSize() == cards, 10000));
    }

    private void leave() {
        assertTrue(host.tap("icon_back"));
        assertTrue(host.waitFor(() -> host.screen().dialogConfirm.isShowing
                && !host.screen().dialogConfirm.hasActions(), 5000));
        assertTrue(host.tap("ĐỒNG Ý"));
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().room, 10000));
    }

    @Test
    public void phomReadyStartAsMasterAndLeavingMidRound() throws IOException {
        try (OtherPlayer bob = new OtherPlayer("bob", 0)) {
            int id = bob.create(0, 100, 4);
            room("phom_icon", host -> host.screen().phomStage);
            sit("Chơi ngay");
            assertEquals(id, BaseInfo.gI().idTable);
            assertFalse(shows("Bắt đầu"));
            waitTap("Sẵn sàng");
            assertTrue(host.waitFor(() -> st.players[0].isReady() && !shows("Sẵn sàng"), 5000));
            bob.await(CMDClient.CMD_READY);
            bob.send(CMDClient.CMD_START_GAME);
            // Bob's tenth card comes with the first turn, a message after the deal.
            assertTrue(host.waitFor(() -> st.isStart && hand().getSize() == 9
                    && st.players[st.getPlayer(bob.nick)].cardHand.getSize() == 10, 10000));

            // Bob leaves mid-round: I am the last one in it, so I win it and become master.
            bob.send(CMDClient.CMD_EXIT_TABLE);
            bob.await(CMDClient.CMD_UPDATE_ROOM);
            assertArrayEquals(new long[]{0}, money(result(1)));
            assertTrue(host.waitFor(() -> shows("Bắt đầu") && st.players[0].isMaster(), 10000));

            // Started alone, bots fill the seats; when I leave mid-round they go too, and the table with them.
            start(10);
            leave();
            assertEquals(0, bob.players(id));
        }
    }

    @Test
    public void mauBinhDraggingArrangesTheChisAndTheServerComparesThemWithLungAndSap() {
        // Me: 7♠ 7♣ 7♦ A♠ 2♣ | 9♠ 9♣ 3♠ 4♠ 6♣ | 5♠ 5♦ 8♠ as dealt; the bots arrange their own.
        deck("7♠ 7♣ 7♦ A♠ 2♣ 9♠ 9♣ 3♠ 4♠ 6♣ 5♠ 5♦ 8♠  K♠ K♣ K♦ Q♠ Q♣ J♠ J♣ 10♠ 10♣ 9♦ 8♥ 6♦ 4♣"
                + "  2♠ 2♦ A♥ K♥ Q♦ J♦ 9♥ 8♦ 7♥ 6♥ 5♣ 4♦ 3♥  6♠ A♣ 3♣ 8♣ A♦ 3♦ 10♦ 2♥ 4♥ 5♥ 10♥ J♥ Q♥");
        table("maubinh_icon", host -> host.screen().maubinhStage);
        MauBinhStage mb = host.screen().maubinhStage;
        ABSUser me = mb.players[0];
        long b = BaseInfo.gI().betMoney;
        assertTrue(host.waitFor(() -> mb.isStart && !mb.dangchiabai && shows("Xếp xong")
                && !me.cardMauBinh[0].getCardbyPos(2).hasActions(), 30000));
        System.clearProperty("game.deck");
        assertEquals("3 1 1 false", chis(mb));

        // 8♠ dropped on 9♣: the front chi's pair of 5 now beats the middle's high card, lủng.
        Vector2 from = at(me, c("8♠")), to = at(me, c("9♣"));
        host.drag((int) from.x, (int) from.y, (int) to.x, (int) to.y);
        assertArrayEquals(host.gameText(), ints("5♠ 5♦ 9♣"), me.cardMauBinh[0].getArrayCardAllTrue());
        assertArrayEquals(ints("9♠ 8♠ 3♠ 4♠ 6♣"), me.cardMauBinh[1].getArrayCardAllTrue());
        assertEquals("3 0 1 true", chis(mb));

        assertTrue(host.tap("Xếp xong"));
        // Chi 1: Máy 1's full house; Máy 1 wins all three chis from Máy 2 (and Máy 3): sập ba chi; I am lủng.
        assertTrue(host.waitFor(() -> shown(mb.players[1].sp_typeCard, ResourceManager.shared().typecardRegions[6][0]),
                20000));
        assertTrue(host.waitFor(() -> mb.players[2].sap3chi.isVisible(), 20000));
        assertTrue(host.waitFor(() -> shown(me.ani_thang, ResourceManager.shared().thangRegions[1][2]), 20000));
        assertArrayEquals(new long[]{-18 * b, 18 * b, -b, b}, money(result(4)));

        // The next round starts by itself; I leave it mid-round.
        assertTrue(host.waitFor(() -> mb.isStart && !mb.dangchiabai, 30000));
        leave();
    }

    /** Where the card of my chis is, in screen pixels. */
    private static Vector2 at(ABSUser me, int id) {
        for (ArrayCard row : me.cardMauBinh) {
            for (int i = 0; i < row.getSize(); i++) {
                Card card = row.getCardbyPos(i);
                if (card.getId() == id) {
                    return card.getStage().stageToScreenCoordinates(card.localToStageCoordinates(new Vector2(35, 48)));
                }
            }
        }
        throw new AssertionError(id);
    }

    private static boolean shown(Image image, Object region) {
        return image.isVisible() && ((TextureRegionDrawable) image.getDrawable()).getRegion() == region;
    }

    /** The chi names shown (types of chi 1, 2, 3) and whether lủng shows. */
    private static String chis(MauBinhStage mb) {
        StringBuilder out = new StringBuilder();
        try {
            for (String name : new String[]{"img_chi1", "img_chi2", "img_chi3", "img_lung"}) {
                java.lang.reflect.Field f = MauBinhStage.class.getDeclaredField(name);
                f.setAccessible(true);
                Image img = (Image) f.get(mb);
                out.append(name.equals("img_lung") ? String.valueOf(img.isVisible())
                        : Arrays.asList(ResourceManager.shared().typecards).indexOf(img.getDrawable()) + " ");
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out.toString();
    }

    private static int[] ints(String cards) {
        return cards(cards).stream().mapToInt(Integer::intValue).toArray();
    }
}
