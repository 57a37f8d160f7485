// Stand-in for the game server: a round of Tiến lên miền Nam (13 cards, a set must beat the table's, first out wins).
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.utils.TLMNChooseCard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/** Losers pay a bet per card left (twice for a whole hand) and are ranked by cards left. */
class TienLen extends Round {
    /** The set to beat (empty: a new trick) and who fired it. */
    List<Integer> top = new ArrayList<>();
    int fired = -1;
    /** Seats out of the trick. */
    boolean[] passed;

    @Override
    int handSize() {
        return 13;
    }

    /** 3♠ lowest ... 2♥ highest. */
    static int power(int id) {
        return (id % 13 + 11) % 13 * 4 + id / 13;
    }

    boolean beats(List<Integer> set, List<Integer> table) {
        return TLMNChooseCard.compareCard(ints(set), ints(table));
    }

    static int[] ints(List<Integer> l) {
        return l.stream().mapToInt(Integer::intValue).toArray();
    }

    @Override
    void started() throws IOException {
        newTrick();
        setTurn(first());
    }

    /** One who sits down mid-round sees the hands' sizes and whose turn it is. */
    @Override
    void joined(int seat) throws IOException {
        if (on && seat >= 0) {
            Out o = new Out(CMDClient.CMD_INFOPLAYER_TBL).utf(turn < 0 ? "" : nick(turn)).i32(turnSeconds()).i8(count());
            for (int i = 0; i < in.length; i++) {
                if (in[i]) {
                    o.utf(nick(i)).i8(hand[i].size());
                }
            }
            table.seats[seat].send(o.utf(declared()).i8(0));
        }
    }

    /** Who declared Sâm ("" none). */
    String declared() {
        return "";
    }

    /** The holder of the lowest card. */
    int first() {
        int best = -1;
        for (int i = 0; i < in.length; i++) {
            if (in[i] && (best < 0 || low(i) < low(best))) {
                best = i;
            }
        }
        return best;
    }

    private int low(int seat) {
        return hand[seat].stream().mapToInt(TienLen::power).min().getAsInt();
    }

    void newTrick() {
        top = new ArrayList<>();
        fired = -1;
        passed = new boolean[in.length];
    }

    @Override
    boolean play(Client c, int seat, byte cmd, Req r) throws IOException {
        if (cmd == CMDClient.CMD_FIRE_CARD) {
            if (seat != turn || !fire(seat, cards(r))) {
                c.send(new Out(cmd).i8(0));
            }
        } else if (cmd == CMDClient.CMD_PASS) {
            if (seat == turn && !top.isEmpty()) {
                pass(seat);
            }
        } else {
            return false;
        }
        return true;
    }

    /** Plays set from seat's hand when it beats the table; false (nothing changes) when it doesn't. */
    boolean fire(int seat, List<Integer> set) throws IOException {
        if (set.isEmpty() || new HashSet<>(set).size() < set.size() || !hand[seat].containsAll(set)
                || !beats(set, top)) {
            return false;
        }
        hand[seat].removeAll(set);
        top = set;
        fired = seat;
        boolean out = hand[seat].isEmpty();
        int n = nextUp(seat);
        table.send(cards(new Out(CMDClient.CMD_FIRE_CARD).i8(1).utf(nick(seat)).utf(out ? "" : nick(n)), set), null);
        if (out) {
            finish(seat);
        } else {
            moveTo(n);
        }
        return true;
    }

    void pass(int seat) throws IOException {
        passed[seat] = true;
        int n = nextUp(seat);
        table.send(new Out(CMDClient.CMD_PASS).utf(nick(seat)).utf(nick(n)), null);
        moveTo(n);
    }

    /** The next seat still in the trick. */
    int nextUp(int seat) {
        int n = next(seat);
        while (passed[n] && n != seat) {
            n = next(n);
        }
        return n;
    }

    /** n's turn; back at the one who fired last, the others all skipped: the table is cleared. */
    void moveTo(int n) throws IOException {
        if (n == fired) {
            newTrick();
            table.send(new Out(CMDClient.CMD_FINISHTURNTLMN), null);
        }
        turn(n);
    }

    /** Beats the table with the lowest run of as many cards in power order, else skips. */
    @Override
    void auto(int seat) throws IOException {
        List<Integer> h = new ArrayList<>(hand[seat]);
        h.sort(Comparator.comparingInt(TienLen::power));
        int n = top.isEmpty() ? 1 : top.size();
        for (int i = n; i <= h.size(); i++) {
            if (fire(seat, new ArrayList<>(h.subList(i - n, i)))) {
                return;
            }
        }
        pass(seat);
    }

    @Override
    void quit(int seat) throws IOException {
        if (count() < 2) {
            finish(next(seat));
            return;
        }
        if (fired == seat) {
            newTrick();
            table.send(new Out(CMDClient.CMD_FINISHTURNTLMN), null);
        }
        if (turn == seat) {
            int n = nextUp(seat);
            moveTo(n);
            setTurn(n);
        }
    }

    long lost(int seat) {
        int n = hand[seat].size();
        return n == handSize() ? 2L * n : n;
    }

    void finish(int winner) throws IOException {
        int[] rank = new int[in.length];
        long[] delta = new long[in.length];
        for (int i = 0; i < in.length; i++) {
            if (in[i] && i != winner) {
                rank[i] = 2;
                for (int j = 0; j < in.length; j++) {
                    int d = in[j] && j != winner ? hand[j].size() - hand[i].size() : 1;
                    rank[i] += d < 0 || d == 0 && j < i ? 1 : 0;
                }
                delta[i] = -Math.min(table.bet * lost(i), table.money[i]);
                delta[winner] -= delta[i];
            }
        }
        rank[winner] = 1;
        end(rank, delta);
    }
}
