// Stand-in for the game server: Liêng: three cards each, one betting round, sáp > liêng > ảnh > points, the highest card on a tie.
package gameserver;

import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;
import com.ralvelio.jqkpro.utils.PokerCard;

import java.io.IOException;

class Lieng extends Betting {
    @Override
    int handSize() {
        return 3;
    }

    @Override
    void street() throws IOException {
        showdown();
    }

    /** LiengStage5.tinhDiem, then the highest card (A high, ♥ over ♦ over ♣ over ♠). */
    long key(int seat) {
        int[] c = new int[3];
        int high = 0;
        for (int i = 0; i < 3; i++) {
            c[i] = hand[seat].get(i);
            high = Math.max(high, PokerCard.rank(c[i]) * 4 + c[i] / 13);
        }
        return LiengStage5.tinhDiem(c) * 100L + high;
    }

    @Override
    boolean beats(int a, int b) {
        return key(a) > key(b);
    }
}
