/*
 * Plays whole Tiến lên and Sâm rounds from the app's side against the local game server. The
 * game.bot property is set for this class and cleared after it. Each test seats the app with seat
 * and deals with start, then plays through playOut, which picks card sets with a rule predicate
 * and taps the cards at their screen positions. result checks the end-of-round settlement against
 * the chip balance. host is created per test and quit in @After, and st is the game stage every
 * helper reads. The last test calls TLMNChooseCard.compareCard directly on hand-built card ids.
 */
package vn.synera.vuabaiviet.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.TimerXam;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.utils.TLMNChooseCard;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

/** Tiến lên and Sâm at the table: plays, refusals, skips, báo Sâm, results, ready/start/leave; the set rules. */
@RunWith(RobolectricTestRunner.class)
public class TienLenSamTest {
    private AppHost host;
    private CasinoStage st;

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        // Set to 100 for this class only; bots() clears it so later classes run without it.
        System.setProperty("game.bot", "100");
    }

    @AfterClass
    public static void bots() {
        System.clearProperty("game.bot");
    }

    @After
    public void quit() {
        // host stays null when a test fails before seating, so only a created host is quit.
        if (host != null) {
            host.quit();
        }
    }

    /** Waits until closing dialogs have faded out (until then they swallow taps). */
    private void settled() {
        assertTrue(host.waitFor(() -> {
            for (Actor a : host.screen().stageDialog.getActors()) {
                // Only dialogs still on the stage but no longer showing block the wait; a dialog
                // that is showing does not.
                if (a instanceof BaseDialog && !((BaseDialog) a).isShowing) {
                    return false;
                }
            }
            return true;
        }, 10000));
    }

    /** Signs in, opens the game's room and takes a seat by "Chơi ngay" (an empty table, or Bob's). */
    private void seat(String icon, boolean sam) {
        host = AppHost.signedIn(AndroidLauncher.class);
        // The stage is chosen before tapping so the wait below can compare curentCasino with it.
        st = sam ? host.screen().xamStage : host.screen().tlmnStage;
        assertTrue(host.tap(icon));
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().room
                && !host.screen().dialogWaitting.isShowing, 20000));
        settled();
        assertTrue(host.tap("Chơi ngay"));
        // Seated once the casino stage is this game's, the waiting dialog is gone and seat 0 holds
        // my nick. On timeout the screen text becomes the failure message.
        boolean seated = host.waitFor(() -> host.screen().curentCasino == st && !host.screen().dialogWaitting.isShowing
                && st.players[0].getName().equals(BaseInfo.gI().mainInfo.nick), 20000);
        assertTrue(host.gameText(), seated);
        settled();
    }

    private boolean shows(String text) {
        return host.gameText().contains('"' + text + '"');
    }

    private ArrayCard hand() {
        return st.players[0].cardHand;
    }

    /** Starts as master and waits for my dealt hand. */
    private void start(int cards) {
        assertTrue(host.tap("Bắt đầu"));
        // The last dealt card having no actions means the deal animation is over, so taps hit
        // cards at rest.
        assertTrue(host.waitFor(() -> st.isStart && hand().getSize() == cards
                && !hand().getCardbyPos(cards - 1).hasActions(), 10000));
    }

    /** Taps these cards of my hand, each on its visible left edge. */
    private void tapCards(int[] set) {
        for (int id : set) {
            for (int i = 0; i < hand().getSize(); i++) {
                Card c = hand().getCardbyPos(i);
                if (c.getId() == id) {
                    // The point (8, 40) in the card's own coordinates is converted to stage and
                    // then screen coordinates, because overlapping neighbours cover the rest of
                    // the card. An id not in the hand is not tapped.
                    Vector2 p = c.getStage().stageToScreenCoordinates(c.localToStageCoordinates(new Vector2(8, 40)));
                    host.tap((int) p.x, (int) p.y);
                }
            }
        }
    }

    /** Selects the set and taps "Đánh bài". */
    private void fire(int[] set) {
        tapCards(set);
        // Sorted before comparing, since the hand may report the selection in its own order.
        int[] chosen = hand().getArrCardChoose();
        Arrays.sort(chosen);
        assertArrayEquals(Arrays.stream(set).sorted().toArray(), chosen);
        assertTrue(host.tap("Đánh bài"));
    }

    /** My hand in Tiến lên order (3♠ lowest ... 2♥ highest). */
    private int[] sorted() {
        // Sort key: (column + 11) % 13 ranks 3 as 0 up to 2 as 12, times 4 plus the suit. For
        // example, 2♥ is id 40, column 1, rank 12, key 12*4+3 = 51, the highest; 3♠ is id 2, key
        // 0.
        return Arrays.stream(hand().getArrCardAll()).boxed().sorted(Comparator.comparingInt(id -> (id % 13 + 11)
                % 13 * 4 + id / 13)).mapToInt(Integer::intValue).toArray();
    }

    /** The lowest n cards in a row of my sorted hand that pass ok, or null. */
    private int[] lowest(int n, Predicate<int[]> ok) {
        int[] h = sorted();
        // Slides a window of n cards up from the low end. For n = 2 and 13 cards, windows start at
        // index 0 through 11. The cards are neighbours in sort order, not necessarily a straight.
        for (int i = n; i <= h.length; i++) {
            if (ok.test(Arrays.copyOfRange(h, i - n, i))) {
                return Arrays.copyOfRange(h, i - n, i);
            }
        }
        return null;
    }

    private int[] table() {
        // Returns a copy, so assertions compare a snapshot rather than the live array; null means
        // an empty table.
        return st.tableArrCard == null ? new int[0] : st.tableArrCard.clone();
    }

    /**
     * Plays my turns until the round ends: on an empty table my lowest pair (else single), else the lowest
     * set that beats the table, else a skip. With refuse, the first time the table holds a set I try one that
     * doesn't beat it (refused: my hand and the table stay, the buttons come back), then skip.
     */
    private void playOut(BiPredicate<int[], int[]> beats, boolean refuse) {
        while (true) {
            // Each turn begins when my play button shows or the round has ended.
            assertTrue(host.waitFor(() -> shows("Đánh bài") || !st.isStart, 20000));
            if (!st.isStart) {
                // Ending while refuse is still set means the table never held a set on my turn,
                // and the test fails.
                assertFalse(refuse);
                return;
            }
            int size = hand().getSize();
            int[] top = table();
            int[] set;
            // A refusal needs cards on the table and more than one card in my hand.
            if (refuse && top.length > 0 && size > 1) {
                int[] weak = lowest(top.length, w -> !beats.test(w, top));
                // When every window of that size beats the table, my lowest and highest card
                // together are played instead.
                weak = weak != null ? weak : new int[]{sorted()[0], sorted()[size - 1]};
                fire(weak);
                assertTrue(host.waitFor(() -> shows("Đánh bài") && shows("Bỏ lượt"), 10000));
                assertEquals(size, hand().getSize());
                assertArrayEquals(top, table());
                // Tapping the same cards again clears the selection, which the next fire needs
                // because it checks the selection equals exactly its set.
                tapCards(weak);
                refuse = false;
                set = null;
            } else if (top.length > 0) {
                // A set must have as many cards as the table's to be tried. null when none beats
                // it, which leads to a skip.
                set = lowest(top.length, w -> beats.test(w, top));
            } else {
                // On an empty table, beats gets an empty top; a pair is tried first, then any
                // single.
                set = lowest(2, w -> beats.test(w, top));
                set = set != null ? set : lowest(1, w -> true);
            }
            if (set == null) {
                assertTrue(host.tap("Bỏ lượt"));
                // Both buttons vanish once the skip is taken.
                assertTrue(host.waitFor(() -> !shows("Bỏ lượt") && !shows("Đánh bài"), 5000));
            } else {
                int n = set.length;
                fire(set);
                // The hand must shrink by exactly the cards played, unless the round ends.
                assertTrue(host.waitFor(() -> hand().getSize() == size - n || !st.isStart, 10000));
            }
        }
    }

    /**
     * compareCard(set, top) is read as "set beats top".
     */
    private static final BiPredicate<int[], int[]> TIEN_LEN = TLMNChooseCard::compareCard;
    /** In Sâm I only lead (a pair or a single) and skip every set on the table. */
    private static final BiPredicate<int[], int[]> SAM = (set, top) -> top.length == 0
            && Arrays.stream(set).map(id -> id % 13).distinct().count() == 1;

    /** The round's end: one result per player, a winner, the money adding up and reaching my balance; mine. */
    private long result(int players, long before) {
        // infoWin holds one entry per player once the round is settled.
        assertTrue(host.waitFor(() -> !st.isStart && BaseInfo.gI().infoWin.size() == players, 10000));
        List<InfoWin> all = BaseInfo.gI().infoWin;
        // Wins and losses cancel: all the money sums to 0.
        assertEquals(0, all.stream().mapToLong(w -> w.money).sum());
        assertTrue(all.stream().anyMatch(w -> w.dau.equals("+")));
        long mine = all.stream().filter(w -> w.isMe).findFirst().get().money;
        // My balance must move by exactly my result; for example, a balance of 500000 and a result
        // of -300 gives 499700.
        assertTrue(host.waitFor(() -> BaseInfo.gI().mainInfo.chip == before + mine, 10000));
        return mine;
    }

    @Test
    public void tienLenRoundPlaysRefusesSkipsAndEndsWithRankingAndMoney() {
        seat("tienlen_icon", false);
        long before = BaseInfo.gI().mainInfo.chip;
        start(13);
        // Seats 1 to 3 must all be in the round, so the table is full with four players.
        for (int i = 1; i < 4; i++) {
            assertTrue(st.players[i].isPlaying());
        }
        ShadowVibrator vibrator = shadowOf((Vibrator) host.controller.get().getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(host.waitFor(() -> shows("Đánh bài"), 20000));
        // The vibrator shadow records the last vibration length; 0 means none has happened yet
        // while isRung is off.
        assertEquals("Rung off: my turn vibrates not", 0, vibrator.getMilliseconds());
        // isRung is set on the shared BaseInfo.gI() instance, so it applies to my later turns.
        BaseInfo.gI().isRung = true;
        playOut(TIEN_LEN, true);
        // A turn with vibration on must record 100 ms.
        assertEquals("Rung on: my next turn vibrates", 100, vibrator.getMilliseconds());
        assertTrue(result(4, before) != 0);
        assertTrue(shows("Bắt đầu"));
    }

    private TimerXam baoTimer() {
        // The báo timer is found among the stage's direct actors; null when there is none.
        for (Actor a : st.getActors()) {
            if (a instanceof TimerXam) {
                return (TimerXam) a;
            }
        }
        return null;
    }

    @Test
    public void samAsksBaoWithATimerThenPlaysSkipsAndCountsBao() {
        seat("sam_icon", true);
        long before = BaseInfo.gI().mainInfo.chip;
        start(10);
        // After the deal the app must offer Báo sâm and Bỏ qua with the timer running.
        assertTrue(host.waitFor(() -> shows("Báo sâm") && shows("Bỏ qua") && baoTimer().isActive(), 10000));
        assertTrue(host.tap("Báo sâm"));
        // Choosing Báo sâm must hide the choice, stop the timer and give me the play button.
        assertTrue(host.waitFor(() -> shows("Đánh bài") && !shows("Báo sâm") && !baoTimer().isActive(), 10000));
        playOut(SAM, false);
        assertEquals(3 * 20 * BaseInfo.gI().betMoney, Math.abs(result(4, before)));

        // The second round is checked from the balance left after the first.
        long next = BaseInfo.gI().mainInfo.chip;
        start(10);
        assertTrue(host.waitFor(() -> shows("Bỏ qua") && baoTimer().isActive(), 10000));
        // After skipping báo, the round is only checked to settle consistently.
        assertTrue(host.tap("Bỏ qua"));
        playOut(SAM, false);
        result(4, next);
    }

    @Test
    public void readyStartAsMasterAndLeavingMidRound() throws IOException {
        try (OtherPlayer bob = new OtherPlayer("bob", 1)) {
            // The other player creates a table first, and the app's quick join must land at it, so
            // the ids must match.
            int id = bob.create(1, 100, 4);
            seat("tienlen_icon", false);
            assertEquals(id, BaseInfo.gI().idTable);
            // Not the master here, so Bắt đầu is hidden and Sẵn sàng is offered instead.
            assertFalse(shows("Bắt đầu"));
            assertTrue(host.tap("Sẵn sàng"));
            assertTrue(host.waitFor(() -> st.players[0].isReady() && !shows("Sẵn sàng"), 5000));
            // The other player waits for my ready signal before it starts the game.
            bob.await(CMDClient.CMD_READY);
            bob.send(CMDClient.CMD_START_GAME);
            assertTrue(host.waitFor(() -> st.isStart && hand().getSize() == 13, 10000));
            // Both hands, as the app sees them, must hold 13 cards.
            assertEquals(13, st.players[st.getPlayer(bob.nick)].cardHand.getSize());

            // Bob leaves mid-round: I am the last one in it, so I win it and become master.
            bob.send(CMDClient.CMD_EXIT_TABLE);
            bob.await(CMDClient.CMD_UPDATE_ROOM);
            // A single result worth 0 for me, so my balance must not move.
            assertEquals(0, result(1, BaseInfo.gI().mainInfo.chip));
            assertTrue(host.waitFor(() -> shows("Bắt đầu") && st.players[0].isMaster(), 10000));

            // Started alone, bots fill the seats; when I leave mid-round they go too and the table with them.
            start(13);
            for (int i = 1; i < 4; i++) {
                assertTrue(st.players[i].getName().startsWith("bot"));
            }
            // icon_back mid-round asks for confirmation. Waiting until the dialog has no actions
            // lets it finish opening before the tap.
            assertTrue(host.tap("icon_back"));
            assertTrue(host.waitFor(() -> host.screen().dialogConfirm.isShowing
                    && !host.screen().dialogConfirm.hasActions(), 5000));
            assertTrue(host.tap("ĐỒNG Ý"));
            assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().room, 10000));
            assertEquals(0, bob.players(id));
        }
    }

    /** Card id = suit * 13 + column (A, 2, 3 ... K), suits ♠ ♣ ♦ ♥. */
    private static int c(int column, int suit) {
        // For example, 5♥ is c(4, 3) = 3*13 + 4 = 43.
        return suit * 13 + column;
    }

    private static int[] ids(int... ids) {
        return ids;
    }

    @Test
    public void tienLenSetRules() {
        // Columns are indices: A is 0, 2 is 1, 3 is 2, 5 is 4.
        int five = 4, two = 1, three = 2;
        // Same rank, higher suit beats: 5♥ over 5♠, but not the reverse.
        assertTrue(TLMNChooseCard.compareCard(ids(c(five, 3)), ids(c(five, 0))));
        assertFalse(TLMNChooseCard.compareCard(ids(c(five, 0)), ids(c(five, 3))));
        // A single 2 beats an ace.
        assertTrue(TLMNChooseCard.compareCard(ids(c(two, 0)), ids(c(0, 3))));
        // K, A, 2 in a row is refused even against a null, empty table.
        assertFalse(TLMNChooseCard.compareCard(ids(c(12, 0), c(0, 1), c(two, 0)), null));
        // Q K A beats J Q K: a higher run of the same length wins.
        assertTrue(TLMNChooseCard.compareCard(ids(c(11, 0), c(12, 1), c(0, 0)), ids(c(10, 3), c(11, 3), c(12, 3))));
        // A four-card run does not beat a three-card run, because the lengths differ.
        assertFalse(TLMNChooseCard.compareCard(ids(c(3, 0), c(4, 0), c(5, 0), c(6, 0)), ids(c(2, 0), c(3, 1), c(4, 3))));
        // Two unmatched cards do not beat a single.
        assertFalse(TLMNChooseCard.compareCard(ids(c(five, 0), c(6, 0)), ids(c(three, 0))));
        int[] four = ids(c(three, 0), c(three, 1), c(three, 2), c(three, 3));
        // Four of a kind beats a single 2 and a pair of 2s, but not an ordinary single.
        assertTrue(TLMNChooseCard.compareCard(four, ids(c(two, 3))));
        assertTrue(TLMNChooseCard.compareCard(four, ids(c(two, 0), c(two, 1))));
        assertFalse(TLMNChooseCard.compareCard(four, ids(c(9, 3))));
        // Three consecutive pairs, 3 3 4 4 5 5, beat a single 2 but not a pair of 2s.
        int[] threePairs = ids(c(three, 0), c(three, 1), c(3, 0), c(3, 1), c(five, 0), c(five, 1));
        assertTrue(TLMNChooseCard.compareCard(threePairs, ids(c(two, 3))));
        assertFalse(TLMNChooseCard.compareCard(threePairs, ids(c(two, 0), c(two, 1))));
    }
}
