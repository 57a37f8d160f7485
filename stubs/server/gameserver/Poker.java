// Stand-in for the game server: Poker (hold'em): two own cards, five shared ones over three streets, poker hands.
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.utils.PokerCard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class Poker extends Betting {
    final List<Integer> board = new ArrayList<>();

    @Override
    int handSize() {
        return 2;
    }

    @Override
    void started() throws IOException {
        board.clear();
        super.started();
    }

    /** Flop (3), turn and river (1 each) with the pot (CMD_ADDCARDTABLE_POCKER), then the showdown. */
    @Override
    void street() throws IOException {
        if (board.size() == 5) {
            showdown();
            return;
        }
        List<Integer> add = deck.subList(0, board.isEmpty() ? 3 : 1);
        Out o = cards(new Out(CMDClient.CMD_ADDCARDTABLE_POCKER), add).i64(pot());
        board.addAll(add);
        add.clear();
        table.send(o, null);
        bets();
    }

    /** The seat's own cards and the shared ones. */
    int[] all(int seat) {
        List<Integer> l = new ArrayList<>(hand[seat]);
        l.addAll(board);
        int[] c = new int[l.size()];
        for (int i = 0; i < c.length; i++) {
            c[i] = l.get(i);
        }
        return c;
    }

    @Override
    boolean beats(int a, int b) {
        return PokerCard.isBiggerArray(all(a), all(b));
    }

    @Override
    int type(int seat) {
        return PokerCard.getTypeOfCardsPoker(all(seat));
    }
}
