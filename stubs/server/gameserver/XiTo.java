// Stand-in for the game server: Xì tố: two cards, each player opens one of them, then a card and a betting round up to five, poker hands.
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.utils.PokerCard;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

/**
 * After the ante, CMD_START_FLIP gives the players time to choose the card they open (CMD_FLIP_CARD
 * index; bots and late players open the second). A hand is then kept hidden card first, open card
 * second; the others see each open card as a CMD_GET_CARD, and later cards go to everyone.
 */
class XiTo extends Betting {
    boolean[] chose;
    boolean flipping;

    @Override
    int handSize() {
        return 2;
    }

    @Override
    void started() throws IOException {
        ante();
        chose = new boolean[in.length];
        flipping = true;
        int s = Math.min(10, turnSeconds());
        table.send(new Out(CMDClient.CMD_START_FLIP).i8(s), null);
        for (int i = 0; i < in.length; i++) {
            if (in[i] && table.seats[i].bot()) {
                open(i, 1);
            }
        }
        schedule(s * 1000L + 1000, this::opened);
    }

    void open(int seat, int pos) throws IOException {
        chose[seat] = true;
        if (pos == 0) {
            Collections.swap(hand[seat], 0, 1);
        }
        table.seats[seat].send(new Out(CMDClient.CMD_FLIP_CARD).i8(pos));
    }

    @Override
    boolean play(Client c, int seat, byte cmd, Req r) throws IOException {
        if (cmd != CMDClient.CMD_FLIP_CARD) {
            return super.play(c, seat, cmd, r);
        }
        int pos = r.i8();
        if (!flipping || chose[seat]) {
            return false;
        }
        open(seat, pos);
        for (int i = 0; i < in.length; i++) {
            if (in[i] && !chose[i]) {
                return true;
            }
        }
        opened();
        return true;
    }

    /** Each open card to the others; the antes go to the pot and the first betting round starts. */
    void opened() throws IOException {
        flipping = false;
        for (int i = 0; i < in.length; i++) {
            if (in[i] && !chose[i]) {
                open(i, 1);
            }
        }
        for (int i = 0; i < in.length; i++) {
            if (in[i]) {
                table.send(card(i, hand[i].get(1)), table.seats[i]);
            }
        }
        Arrays.fill(front, 0);
        level = 0;
        bets();
    }

    Out card(int seat, int card) throws IOException {
        return new Out(CMDClient.CMD_GET_CARD).i8(1).utf(nick(seat)).i8(card);
    }

    /** One more card to each seat not folded, up to five; then the showdown. */
    @Override
    void street() throws IOException {
        int n = 0;
        for (int i = 0; i < in.length; i++) {
            if (in[i] && !folded[i]) {
                n = hand[i].size();
            }
        }
        if (n == 5) {
            showdown();
            return;
        }
        for (int i = 0; i < in.length; i++) {
            if (in[i] && !folded[i]) {
                hand[i].add(deck.remove(0));
                table.send(card(i, hand[i].get(n)), null);
            }
        }
        bets();
    }

    int[] ids(int seat) {
        int[] c = new int[hand[seat].size()];
        for (int i = 0; i < c.length; i++) {
            c[i] = hand[seat].get(i);
        }
        return c;
    }

    @Override
    boolean beats(int a, int b) {
        return PokerCard.isBiggerArray(ids(a), ids(b));
    }

    @Override
    int type(int seat) {
        return PokerCard.getTypeOfCardsPoker(ids(seat));
    }
}
