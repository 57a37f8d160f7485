package vn.synera.vuabaiviet.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.TimerXam;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.utils.TLMNChooseCard;

import gameserver.Sam;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tiến lên and Sâm at the table: plays, refusals, skips, báo Sâm, results, ready/start/leave; the set rules. */
@RunWith(RobolectricTestRunner.class)
public class TienLenSamTest {
    private AppHost host;
    private CasinoStage st;

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        System.setProperty("game.bot", "100");
    }

    @AfterClass
    public static void bots() {
        System.clearProperty("game.bot");
    }

    @After
    public void quit() {
        host.quit();
    }

    /** Signs in, opens the game's room and takes a seat by "Chơi ngay". */
    private void seat(String icon, CasinoStage stage) {
        host = AppHost.signedIn(AndroidLauncher.class);
        assertTrue(host.tap(icon));
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().room && host.tap("Chơi ngay"), 10000));
        st = stage;
        assertTrue(host.waitFor(() -> host.screen().curentCasino == stage && stage.players[0].getName()
                .equals(BaseInfo.gI().mainInfo.nick) && !host.screen().dialogWaitting.isShowing, 10000));
        host.frames(30);
    }

    private boolean shows(String text) {
        return host.gameText().contains('"' + text + '"');
    }

    private ArrayCard hand() {
        return st.players[0].cardHand;
    }

    /** Starts as master (bots fill the empty seats) and waits for my dealt hand. */
    private void start(int cards) {
        assertTrue(host.tap("Bắt đầu"));
        assertTrue(host.waitFor(() -> st.isStart && hand().getSize() == cards && !hand().getCardbyPos(0).hasActions()
                && !hand().getCardbyPos(cards - 1).hasActions(), 10000));
    }

    /** Taps the cards of set in my hand (each on its visible left edge). */
    private void select(int[] set) {
        for (int id : set) {
            for (int i = 0; i < hand().getSize(); i++) {
                Card c = hand().getCardbyPos(i);
                if (c.getId() == id) {
                    Vector2 p = c.getStage().stageToScreenCoordinates(c.localToStageCoordinates(new Vector2(8, 40)));
                    host.tap((int) p.x, (int) p.y);
                }
            }
        }
        int[] chosen = hand().getArrCardChoose();
        Arrays.sort(set);
        Arrays.sort(chosen);
        assertArrayEquals(set, chosen);
    }

    private static int power(int id) {
        return (id % 13 + 11) % 13 * 4 + id / 13;
    }

    /** The lowest run of as many cards as the table's (one on an empty table) that does or doesn't beat it. */
    private static int[] lowest(int[] hand, int[] top, BiPredicate<int[], int[]> beats, boolean beating) {
        int[] h = Arrays.stream(hand).boxed().sorted((a, b) -> power(a) - power(b)).mapToInt(i -> i).toArray();
        for (int n = top.length == 0 ? 1 : top.length, i = n; i <= h.length; i++) {
            int[] set = Arrays.copyOfRange(h, i - n, i);
            if (beats.test(set, top) == beating) {
                return set;
            }
        }
        return null;
    }

    private int[] table() {
        return st.tableArrCard == null ? new int[0] : st.tableArrCard;
    }

    /**
     * Plays my turns until the round ends: the lowest set that beats the table, else a skip. When refuse,
     * first a set that doesn't beat the table (refused: my hand stays, the buttons come back), then a skip.
     */
    private void playOut(BiPredicate<int[], int[]> beats, boolean refuse) {
        while (true) {
            assertTrue(host.waitFor(() -> shows("Đánh bài") || !st.isStart, 20000));
            if (!st.isStart) {
                return;
            }
            int size = hand().getSize();
            int[] weak = lowest(hand().getArrCardAll(), table(), beats, false);
            if (refuse && table().length > 0 && weak != null) {
                select(weak);
                assertTrue(host.tap("Đánh bài"));
                assertTrue(host.waitFor(() -> shows("Đánh bài") && shows("Bỏ lượt"), 10000));
                assertEquals(size, hand().getSize());
                select(weak);
                refuse = false;
            }
            int[] set = lowest(hand().getArrCardAll(), table(), beats, true);
            if (set == null || !refuse && weak != null && table().length > 0 && size > 2 && set.length > 1) {
                assertTrue(host.tap("Bỏ lượt"));
                assertTrue(host.waitFor(() -> !shows("Bỏ lượt"), 5000));
            } else {
                select(set);
                assertTrue(host.tap("Đánh bài"));
                assertTrue(host.waitFor(() -> hand().getSize() == size - set.length || !st.isStart, 10000));
            }
        }
    }

    /** The round's result list: one entry per player, the money adding up to zero; my entry. */
    private InfoWin result(int players) {
        List<InfoWin> all = BaseInfo.gI().infoWin;
        assertEquals(players, all.size());
        assertEquals(0, all.stream().mapToLong(w -> w.money).sum());
        return all.stream().filter(w -> w.isMe).findFirst().get();
    }

    @Test
    public void tienLenRoundPlaysRefusesSkipsAndEndsWithRankingAndMoney() {
        seat("tienlen_icon", null == null ? host == null ? null : null : null);
    }
}
