/*
 * Plays whole rounds of the betting games through the app and checks the hand scorers directly.
 * table() signs in, opens a game from the menu and creates a table, then returns that game's
 * stage. press(), tapCard() and the host's taps act for me, and OtherPlayer connections act for
 * the other seats. Money is checked through each seat's follow money and chips, the pot label and
 * BaseInfo's win list. System properties set before table() are cleared or reset by leave() after
 * every test, which also closes every connection.
 */
package vn.synera.vuabaiviet.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.base.CasinoToStage;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;
import com.ralvelio.jqkpro.stagegame.inputcard.BacayInput;
import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.statics.Res;
import com.ralvelio.jqkpro.utils.PokerCard;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A round of each betting game (Poker, Xì tố, Liêng, Ba cây) at its stage, and the hand rankings beneath. */
@RunWith(RobolectricTestRunner.class)
public class BettingGamesTest {
    /**
     * The app under test; it stays null in tests that never call table(), and leave() quits it
     * only when it is set.
     */
    private AppHost host;
    /**
     * Every OtherPlayer opened by other(), closed by leave() after each test.
     */
    private final List<OtherPlayer> others = new ArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        // game.autostart and game.bot are set once for the whole class, after the servers start;
        // settings() clears them after the last test.
        Servers.start();
        System.setProperty("game.autostart", "3");
        System.setProperty("game.bot", "50");
    }

    @AfterClass
    public static void settings() {
        System.clearProperty("game.autostart");
        System.clearProperty("game.bot");
    }

    @After
    public void leave() throws IOException {
        // game.deck and game.turn belong to single tests. game.autostart is put back to 3 because
        // aFrameLateAfterTheChoosingTimeStillEndsTheChoosing raises it to 30.
        System.clearProperty("game.deck");
        System.clearProperty("game.turn");
        System.setProperty("game.autostart", "3");
        for (OtherPlayer o : others) {
            o.close();
        }
        if (host != null) {
            quit();
        }
    }

    /** Quits the app and closes its connection, so its table does not go on into the next app's. */
    private void quit() {
        NetworkUtil.GI().close();
        host.quit();
    }

    private MainScreen s() {
        return host.screen();
    }

    /** Signs in, opens the game from the menu and creates a table there: I sit at seat 0. */
    private <T extends CasinoStage> T table(String icon, Function<MainScreen, T> of) {
        host = AppHost.signedIn(AndroidLauncher.class);
        // The stage is taken from the screen before any tap, so the final wait can compare the
        // current stage to it by identity.
        T stage = of.apply(s());
        Actor label = find(s().fitViewPortStage.getRoot(), icon);
        // The game icons scroll sideways. While the icon label's center lies beyond screen x 900,
        // the list is dragged 800 pixels left, at most three times. The tap follows either way.
        for (int i = 0; i < 3 && screen(label).x > 900; i++) {
            host.drag(900, 300, 100, 300);
        }
        assertTrue(host.tap(icon));
        // A dialog still on stageDialog swallows taps, so the wait also needs every dialog gone.
        assertTrue(host.waitFor(() -> s().currenStage == s().room && settled(), 10000));
        assertTrue(host.tap("Tạo bàn"));
        // The create dialog must be showing and have no actions left before its TẠO BÀN button is
        // tapped.
        assertTrue(host.waitFor(() -> s().dialogTaoBan.isShowing && !s().dialogTaoBan.hasActions(), 5000));
        assertTrue(host.tap("TẠO BÀN"));
        // Done once the game stage is current and seat 0 carries my nick; on failure the message
        // is the text on screen.
        assertTrue(host.gameText(), host.waitFor(() -> s().currenStage == stage
                && stage.players[0].getName().equals(me()), 10000));
        return stage;
    }

    /** No dialog is showing or still fading out (until then they swallow taps). */
    private boolean settled() {
        for (Actor a : s().stageDialog.getActors()) {
            if (a instanceof BaseDialog) {
                return false;
            }
        }
        return true;
    }

    private static String me() {
        return BaseInfo.gI().mainInfo.nick;
    }

    /**
     * Depth-first search for the first label whose text equals the given text exactly. An
     * invisible actor hides its whole subtree, so a hidden root gives null.
     */
    private static Actor find(Actor a, String text) {
        if (!a.isVisible()) {
            return null;
        }
        if (a instanceof Label && ((Label) a).getText().toString().equals(text)) {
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

    /**
     * Depth-first search for the first visible actor of the type, descending only into visible
     * groups.
     */
    private static <T extends Actor> T find(Actor a, Class<T> type) {
        if (type.isInstance(a) && a.isVisible()) {
            return type.cast(a);
        }
        if (a instanceof Group && a.isVisible()) {
            for (Actor c : ((Group) a).getChildren()) {
                T found = find(c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Screen position of the actor's center, used for taps and drags by coordinate.
     */
    private static Vector2 screen(Actor a) {
        Stage stage = a.getStage();
        return stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
    }

    /** Taps a card of a hand, once dealt, near its left edge, where the next card does not cover it. */
    private void tapCard(Actor card) {
        // Waits until no card in the hand has actions left, so the position read below is where
        // the card rests.
        assertTrue(host.waitFor(() -> {
            for (Actor c : card.getParent().getChildren()) {
                if (c.hasActions()) {
                    return false;
                }
            }
            return true;
        }, 5000));
        Stage stage = card.getStage();
        Vector2 p = stage.stageToScreenCoordinates(card.localToStageCoordinates(new Vector2(card.getWidth() * 0.15f,
                card.getHeight() / 2)));
        host.tap((int) p.x, (int) p.y);
    }

    /** Waits until the button with this text is shown and live (my turn), then taps it. */
    private void press(String text) {
        // A button counts as live when the first child of its label's parent is tinted pure white.
        // The wait allows 20 s, and the failure message names the button and the text on screen.
        assertTrue(text + "\n" + host.gameText(), host.waitFor(() -> {
            Actor l = find(s().currenStage.getRoot(), text);
            return l != null && ((Group) l.getParent()).getChildren().first().getColor().equals(Color.WHITE);
        }, 20000));
        assertTrue(host.tap(text));
    }

    /** The seat's turn clock shows. */
    private static boolean turn(ABSUser p) {
        try {
            // ABSUser keeps the clock in a private field read by reflection; a missing field or
            // denied access fails the test with IllegalStateException.
            Field f = ABSUser.class.getDeclaredField("timer");
            f.setAccessible(true);
            return ((Actor) f.get(p)).isVisible();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String pot(CasinoToStage stage) {
        // The amount is the second child of the first pot group, compared with
        // BaseInfo.formatMoney of the expected sum.
        return ((Label) stage.moneyInPot[0].getChildren().get(1)).getText().toString();
    }

    private static long money(String text) {
        // Keeps only the digits, so "1,250" reads as 1250. Signs and letters are dropped, and text
        // with no digits throws NumberFormatException.
        return Long.parseLong(text.replaceAll("\\D", ""));
    }

    private boolean dealt(CasinoStage stage, int cards) {
        return stage.isStart && stage.players[0].isPlaying() && stage.players[0].cardHand.getSize() == cards;
    }

    /** Another player of the game at my table; the test acts for it. */
    private OtherPlayer other(String name, int gameId) throws IOException {
        OtherPlayer o = new OtherPlayer(name, gameId);
        // It is added to others before joining, so leave() closes it even if join throws.
        others.add(o);
        // It joins the table whose id BaseInfo holds for mine.
        o.join(BaseInfo.gI().idTable, -1);
        return o;
    }

    @Test
    public void theCountStartsTheRoundAndDealsMyCardsUpAndTheOthersDown() {
        CasinoToStage poker = table("POKER", m -> m.pokerStage5);
        assertTrue(host.waitFor(() -> host.gameText().contains("\"Xin chờ\""), 5000));
        // Bet and brought money are read after the "Xin chờ" text shows, before the deal takes the
        // ante.
        long bet = BaseInfo.gI().betMoney, brought = poker.players[0].getFolowMoney();
        assertTrue(host.gameText(), host.waitFor(() -> dealt(poker, 2), 15000));
        // My cards are real ids 0 to 51, while each bot's two cards are both 52, the id a
        // face-down card carries here.
        for (int id : poker.players[0].cardHand.getArrCardAll()) {
            assertTrue(id >= 0 && id < 52);
        }
        for (int i = 1; i < 5; i++) {
            assertTrue(poker.players[i].getName().startsWith("bot"));
            assertArrayEquals(new int[] {52, 52}, poker.players[i].cardHand.getArrCardAll());
            // Seats 1 to 4 hold bots, each with one bet in front of it.
            assertEquals(bet, poker.players[i].getMoneyChip());
        }
        // With brought 10,000 and bet 100, my follow money settles at 9,900, with 100 in front of
        // me.
        assertTrue(host.waitFor(() -> poker.players[0].getFolowMoney() == brought - bet, 5000));
        assertEquals(bet, poker.players[0].getMoneyChip());
    }

    @Test
    public void checkCallRaiseAllInAndFoldMoveThePotMoneyAndTurn() throws Exception {
        CasinoToStage poker = table("POKER", m -> m.pokerStage5);
        OtherPlayer ann = other("ann", 8);
        ABSUser mine = poker.players[0], hers = poker.players[1];
        // start is my money after the ante; every later amount is counted from it.
        long bet = BaseInfo.gI().betMoney, brought = mine.getFolowMoney(), start = brought - bet;
        assertTrue(host.waitFor(() -> dealt(poker, 2) && hers.isPlaying() && mine.getFolowMoney() == start, 15000));

        press("RAISE");
        Slider slider = find(poker.getRoot(), Slider.class);
        assertEquals(bet, (long) slider.getMinValue());
        assertEquals(start, (long) slider.getMaxValue());
        Vector2 left = screen(slider);
        // Drags the knob from 2 pixels inside the slider's left end to one tenth of its width
        // right of its center, so the raise lands strictly between the ends.
        host.drag((int) (left.x - slider.getWidth() / 2 + 2), (int) left.y, (int) (left.x + slider.getWidth() / 10), (int) left.y);
        // The chosen amount is read from the label that is the second child of the slider's
        // parent.
        long raise = money(((Label) slider.getParent().getChildren().get(1)).getText().toString());
        assertTrue(raise > bet && raise < start);
        press(Res.TXT_DAT[0]);
        // With bet 100 and raise 300, my chips are 400 and the pot shows 500: her ante plus my
        // 400.
        assertTrue(host.waitFor(() -> mine.getMoneyChip() == bet + raise && turn(hers), 5000));
        assertEquals(start - raise, mine.getFolowMoney());
        assertEquals(BaseInfo.formatMoney(2 * bet + raise), pot(poker));

        // Ann's call opens three table cards and moves the chips into the pot, 2 × (100 + 300) =
        // 800 in the example, leaving none in front of me.
        ann.send(CMDClient.CMD_THEO);
        assertTrue(host.waitFor(() -> poker.cardTable.getSize() == 3 && mine.getMoneyChip() == 0, 5000));
        assertEquals(BaseInfo.formatMoney(2 * (bet + raise)), pot(poker));
        assertEquals(start - raise, hers.getFolowMoney());
        press("Check");
        assertTrue(host.waitFor(() -> turn(hers), 5000));

        // Ann bets two bets, and the Call button then shows that amount.
        ann.send(CMDClient.CMD_CUOC, 2 * bet);
        assertTrue(host.waitFor(() -> hers.getMoneyChip() == 2 * bet && host.gameText().contains("\"Call: "
                + BaseInfo.formatMoney(2 * bet) + "\""), 5000));
        press("Call");
        assertTrue(host.waitFor(() -> poker.cardTable.getSize() == 4, 5000));
        // After calling 200 in the example, my follow money is start − 300 − 200.
        assertEquals(start - raise - 2 * bet, mine.getFolowMoney());

        press("All in");
        assertTrue(host.waitFor(() -> mine.getFolowMoney() == 0 && turn(hers), 5000));
        assertEquals(start - raise - 2 * bet, mine.getMoneyChip());
        ann.send(CMDClient.CMD_PASS);
        long won = brought + 3 * bet + raise;
        assertTrue(host.waitFor(() -> !poker.isStart && mine.getFolowMoney() == won, 5000));
        assertEquals("+" + BaseInfo.formatMoney(3 * bet + raise), mine.moneyFly);

        // The next round deals on its own; folding it loses only the ante.
        assertTrue(host.waitFor(() -> dealt(poker, 2), 10000));
        press("Fold");
        assertTrue(host.waitFor(() -> !poker.isStart, 5000));
        assertEquals(won - bet, mine.getFolowMoney());
    }

    @Test
    public void xiToOpensTheChosenCardForAll() {
        // Set before table() creates the table; leave() clears it.
        System.setProperty("game.turn", "6");
        CasinoToStage xito = table("XÌ TỐ", m -> m.xitoStage);
        assertTrue(host.waitFor(() -> host.gameText().contains("Chọn 1 trong 2 quân bài để mở"), 15000));
        long bet = BaseInfo.gI().betMoney;
        // Five seats, me and four bots, each put one ante in the pot.
        assertEquals("five antes", BaseInfo.formatMoney(5 * bet), pot(xito));
        int[] dealt = xito.players[0].cardHand.getArrCardAll();
        // Tapping my first card chooses it: it moves to slot 1 and the other card moves to slot 0.
        tapCard(xito.players[0].cardHand.getCardbyPos(0));
        assertTrue(host.waitFor(() -> xito.players[0].cardHand.getArrCardAll()[1] == dealt[0], 5000));
        assertEquals(dealt[1], xito.players[0].cardHand.getArrCardAll()[0]);
        // Each bot's slot-1 card turns into a real id once that bot has opened its choice.
        assertTrue(host.waitFor(() -> {
            for (int i = 1; i < 5; i++) {
                int open = xito.players[i].cardHand.getArrCardAll()[1];
                if (open < 0 || open > 51) {
                    return false;
                }
            }
            return true;
        }, 5000));
        // My raise of one bet, called by the four bots, before the third card.
        press(Res.TXT_RAISE[1]);
        press(Res.TXT_DAT[1]);
        assertTrue(host.waitFor(() -> xito.players[0].cardHand.getSize() == 3, 15000));
        // The five antes plus five more bets give 10 × bet.
        assertEquals(BaseInfo.formatMoney(10 * bet), pot(xito));
    }

    @Test
    public void aFrameLateAfterTheChoosingTimeStillEndsTheChoosing() throws Exception {
        System.setProperty("game.turn", "2");
        table("XÌ TỐ", m -> m.xitoStage);
        // With one other player the table has two seats filled.
        other("cho", 2);
        assertTrue(host.waitFor(() -> host.gameText().contains("Chọn 1 trong 2 quân bài để mở"), 15000));
        // The other leaves, so the round ends with no turn after the choosing and no next round soon.
        System.setProperty("game.autostart", "30");
        others.get(0).close();
        // Wall-clock time passes with no frames run, so the three frames that follow are the first
        // to run after the choosing time. The choosing must still end within them.
        Thread.sleep(3500);
        host.frames(3);
        assertFalse(host.gameText(), host.gameText().contains("Chọn 1 trong 2 quân bài để mở"));
        assertFalse(s().xitoStage.isChooseCard);
    }

    @Test
    public void baCayTakesTheBetThenTheFlipShowsTheScore() {
        System.setProperty("game.turn", "6");
        // My 4♠ 2♣ 9♦: 5 points.
        System.setProperty("game.deck", "3,14,34");
        CasinoStage bacay = table("BA CÂY", m -> m.bacayStage5);
        long bet = BaseInfo.gI().betMoney;
        // The first wait sees my chips at four bets. The second also needs three cards dealt, so
        // my hand is read only after both.
        assertTrue(host.waitFor(() -> bacay.players[0].getMoneyChip() == 4 * bet, 15000));
        assertTrue(host.waitFor(() -> dealt(bacay, 3) && bacay.players[0].getMoneyChip() == 4 * bet, 15000));
        // Cleared once dealt, so later rounds get no fixed deck.
        System.clearProperty("game.deck");
        // cardHand3Cay keeps my ids in the order of game.deck.
        assertArrayEquals(new int[] {3, 14, 34}, bacay.players[0].cardHand3Cay.getArrCardAll());
        // Flipping all three cards brings up the score text.
        for (int i = 0; i < 3; i++) {
            tapCard(bacay.players[0].cardHand.getCardbyPos(i));
        }
        assertTrue(host.gameText().contains("\"5 điểm\""));
        assertTrue(host.waitFor(() -> !bacay.isStart, 5000));

        assertTrue(host.waitFor(() -> bacay.players[1].isMaster() && !bacay.players[0].isMaster(), 5000));
        press("Đặt Cược");
        // The stake slider spans 2 to 10 bets.
        Slider slider = find(bacay.getRoot(), Slider.class);
        assertEquals(2 * bet, (long) slider.getMinValue());
        assertEquals(10 * bet, (long) slider.getMaxValue());
        Vector2 at = screen(slider);
        // A tap at the slider's center sets a value in between; the stake is read back from the
        // slider, not computed.
        host.tap((int) at.x, (int) at.y);
        long stake = (long) slider.getValue();
        press("ĐẶT CƯỢC");
        assertTrue(host.waitFor(() -> bacay.players[0].getMoneyChip() == stake, 5000));
        assertTrue(host.waitFor(() -> bacay.players[1].getMoneyChip() == stake + 3 * bet, 5000));
    }

    @Test
    public void theBestHandWinsThePotShownWithItsNameAndTheNextRoundStarts() {
        // Me A♠ A♣; bots (100 bets each) 2♠ 9♣, 3♠ 10♣, 4♠ J♣, 6♥ Q♦; then A♦ K♥ K♠, 5♦, 8♥ on the table: my full house.
        System.setProperty("game.deck", "0,13,1,21,2,22,3,23,44,37,26,51,12,30,46");
        CasinoToStage poker = table("POKER", m -> m.pokerStage5);
        // start is read before the deal takes the ante.
        long start = poker.players[0].getFolowMoney();
        assertTrue(host.waitFor(() -> dealt(poker, 2), 15000));
        System.clearProperty("game.deck");
        long bet = BaseInfo.gI().betMoney;
        // One check on each of the four betting streets runs the round to the end with no bets
        // beyond the antes.
        for (int street = 0; street < 4; street++) {
            press("Check");
        }
        assertTrue(host.waitFor(() -> !poker.isStart && poker.players[0].getFolowMoney() == start + 4 * bet
                && poker.moneyFly2[4].isVisible(), 10000));
        // Ranks my two cards with the five table cards; TYPECARD[6] serves only as the failure
        // message.
        assertEquals(Res.TYPECARD[6], 6, PokerCard.getTypeOfCardsPoker(new int[] {0, 13, 26, 51, 12, 30, 46}));
        // The hand's name image at my seat must be region 6 of the type-card table.
        assertEquals(ResourceManager.shared().typecardRegions[6][0],
                ((TextureRegionDrawable) poker.players[0].sp_typeCard.getDrawable()).getRegion());
        assertTrue(poker.players[0].sp_typeCard.isVisible());
        // The first win entry is mine, for the 4 bets taken.
        InfoWin win = BaseInfo.gI().infoWin.get(0);
        assertEquals(me(), win.nick);
        assertEquals(4 * bet, win.money);
        assertEquals("+" + BaseInfo.formatMoney(4 * bet), poker.players[0].moneyFly);
        // Each bot started with 100 bets and lost its ante, leaving 99.
        for (int i = 1; i < 5; i++) {
            assertEquals(99 * bet, poker.players[i].getFolowMoney());
            assertEquals("-" + BaseInfo.formatMoney(bet), poker.players[i].moneyFly);
            assertTrue(poker.moneyFly2[i].isVisible());
        }
        assertTrue(host.waitFor(() -> dealt(poker, 2), 10000));
    }

    @Test
    public void aPlayerWhoLeavesMidRoundIsFoldedAndTheRoundGoesOn() throws Exception {
        System.setProperty("game.turn", "2");
        CasinoToStage lieng = table("LIÊNG", m -> m.liengStage5);
        other("ann", 5);
        String ben = other("ben", 5).nick;
        // getPlayer(ben) == 2 puts Ben at seat 2, which leaves Ann, who joined first, at seat 1.
        assertTrue(host.waitFor(() -> dealt(lieng, 3) && lieng.getPlayer(ben) == 2, 15000));
        long bet = BaseInfo.gI().betMoney;
        // Me, Ann and Ben ante one bet each.
        assertEquals("three antes", BaseInfo.formatMoney(3 * bet), pot(lieng));
        // Ann leaves mid-round; her seat empties while the round goes on.
        others.get(0).close();
        assertTrue(host.waitFor(() -> lieng.players[1].getName().isEmpty(), 5000));
        assertTrue(host.waitFor(() -> !lieng.isStart, 15000));
        List<InfoWin> result = BaseInfo.gI().infoWin;
        assertEquals(2, result.size());
        long won = 0;
        for (InfoWin w : result) {
            assertTrue(w.nick.equals(me()) || w.nick.equals(ben));
            won = Math.max(won, w.money);
        }
        assertEquals(2 * bet, won);
    }

    @Test
    public void pokerHandsRankAndCompareOnTheBestFiveCards() {
        // getTypeOfCardsPoker ranks seven card ids by their best five.
        assertEquals(4, PokerCard.getTypeOfCardsPoker(new int[] {0, 14, 28, 42, 4, 50, 24}));
        assertEquals(8, PokerCard.getTypeOfCardsPoker(new int[] {9, 10, 11, 12, 0, 13, 26}));
        assertEquals(6, PokerCard.getTypeOfCardsPoker(new int[] {2, 15, 28, 12, 25, 11, 24}));
        assertEquals(5, PokerCard.getTypeOfCardsPoker(new int[] {27, 29, 31, 33, 35, 8, 9}));
        // A A K K 3 3 Q beats A A K K 5 5 2 (the queen kicker over the third pair).
        int[] queen = {0, 13, 12, 25, 28, 41, 50}, fives = {0, 13, 12, 25, 30, 43, 40};
        // isBiggerArray is strict, so the tie below is false in both directions.
        assertTrue(PokerCard.isBiggerArray(queen, fives));
        assertFalse(PokerCard.isBiggerArray(fives, queen));
        // A A K K Q with 2 3 or with 5 6: the same best five, a tie.
        int[] low = {0, 13, 12, 25, 50, 1, 2}, high = {39, 26, 51, 38, 37, 4, 5};
        assertFalse(PokerCard.isBiggerArray(low, high) || PokerCard.isBiggerArray(high, low));
    }

    @Test
    public void liengAndBaCayScores() {
        // tinhDiem returns the SAP, LIENG or ANH constant for those hands and a point count
        // otherwise.
        assertEquals(LiengStage5.SAP, LiengStage5.tinhDiem(new int[] {4, 17, 30}));
        assertEquals(LiengStage5.LIENG, LiengStage5.tinhDiem(new int[] {0, 14, 28}));
        assertEquals(LiengStage5.LIENG, LiengStage5.tinhDiem(new int[] {11, 25, 13}));
        assertEquals(LiengStage5.ANH, LiengStage5.tinhDiem(new int[] {10, 23, 24}));
        assertEquals(4, LiengStage5.tinhDiem(new int[] {12, 0, 15}));
        assertEquals(0, LiengStage5.tinhDiem(new int[] {9, 6, 2}));
        assertTrue(LiengStage5.is10AtRo(new int[] {26, 3, 17}));
        assertFalse(LiengStage5.is10AtRo(new int[] {0, 3, 17}));
        // BacayInput is built with null for all five arguments, and getScoreFinal still gives the
        // score text for card ids.
        BacayInput bacay = new BacayInput(null, null, null, null, null);
        assertEquals("10 Át Rô", bacay.getScoreFinal(new int[] {26, 3, 17}));
        assertEquals("10 điểm", bacay.getScoreFinal(new int[] {0, 3, 17}));
        assertEquals("Sáp", bacay.getScoreFinal(new int[] {4, 17, 30}));
    }
}
