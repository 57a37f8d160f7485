// Stand-in for the game server: a round of Mậu binh (13 cards arranged in three chis, compared chi by chi).
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.utils.PokerCard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Arrangements as the client sends them: chi 1 (back) cards 0-4, chi 2 5-9, chi 3 (front) 10-12. Between two
 * players each chi is worth a bet, all three twice (sập ba chi); one lủng (a chi beating the one behind it) pays
 * 6 bets to each other player, a thắng trắng takes 6 from each.
 */
public class MauBinh extends Round {
    List<Integer>[] done;
    /** The results still to show, one every 1.5 s; null while arranging. */
    List<Out> steps;

    @Override
    int handSize() {
        return 13;
    }

    @Override
    boolean autoStart() {
        return true;
    }

    /** Setting game.arrange: seconds to arrange. */
    static int seconds() {
        return Integer.getInteger("game.arrange", 60);
    }

    @Override
    void startTail(Out o) throws IOException {
        o.i8(seconds());
    }

    @Override
    @SuppressWarnings("unchecked")
    void started() throws IOException {
        done = new List[in.length];
        steps = null;
        for (int i = 0; i < in.length; i++) {
            if (in[i] && table.seats[i].bot()) {
                auto(i);
            }
        }
        schedule(seconds() * 1000L + 2000, this::compare);
    }

    /** Cards of the most common ranks, then the highest, first: they fill the back chi, then the middle, the front. */
    @Override
    void auto(int seat) throws IOException {
        List<Integer> l = new ArrayList<>(hand[seat]);
        int[] n = new int[13];
        l.forEach(c -> n[c % 13]++);
        l.sort(Comparator.comparingInt(c -> -n[c % 13] * 20 - PokerCard.rank(c)));
        arranged(seat, l);
    }

    void arranged(int seat, List<Integer> l) throws IOException {
        done[seat] = l;
        table.send(new Out(CMDClient.CMD_FINAL_MAUBINH).utf(nick(seat)), null);
    }

    @Override
    boolean play(Client c, int seat, byte cmd, Req r) throws IOException {
        if (cmd != CMDClient.CMD_FINAL_MAUBINH) {
            return false;
        }
        List<Integer> l = cards(r);
        if (steps == null && l.size() == 13 && l.containsAll(hand[seat])) {
            arranged(seat, l);
            quit(seat);
        }
        return true;
    }

    /** Compares once every dealt seat still here has arranged. */
    @Override
    void quit(int seat) throws IOException {
        for (int i = 0; i < in.length; i++) {
            if (in[i] && done[i] == null) {
                return;
            }
        }
        compare();
    }

    boolean normal(int i, int[] white, boolean[] lung) {
        return in[i] && white[i] < 0 && !lung[i];
    }

    void compare() throws IOException {
        if (steps != null) {
            return;
        }
        int n = in.length;
        long bet = table.bet;
        long[] delta = new long[n], sap = new long[n], lost = new long[n];
        int[] white = new int[n], rank = new int[n];
        int[][] won = new int[n][n];
        boolean[] lung = new boolean[n];
        steps = new ArrayList<>();
        Out all = new Out(CMDClient.CMD_ALLCARD_FINISH).i8(count());
        steps.add(all);
        for (int i = 0; i < n; i++) {
            if (in[i]) {
                if (done[i] == null) {
                    auto(i);
                }
                cards(all.utf(nick(i)), done[i]);
                white[i] = white(done[i]);
                lung[i] = white[i] < 0 && lung(done[i]);
                if (white[i] >= 0) {
                    steps.add(new Out(CMDClient.CMD_WINMAUBINH).utf(nick(i)).i8(white[i]));
                }
            }
        }
        for (int k = 1; k <= 3; k++) {
            Out o = new Out(CMDClient.CMD_CALMB_RANKS).i8(k);
            int m = 0;
            for (int i = 0; i < n; i++) {
                m += normal(i, white, lung) ? 1 : 0;
            }
            o.i8(m);
            for (int i = 0; i < n; i++) {
                if (normal(i, white, lung)) {
                    long got = 0;
                    for (int j = 0; j < n; j++) {
                        int d = normal(j, white, lung) ? cmp(chi(done[i], k), chi(done[j], k)) : 0;
                        got += d * bet;
                        won[i][j] += d > 0 ? 1 : 0;
                    }
                    delta[i] += got;
                    cards(o.utf(nick(i)).i8(PokerCard.getTypeOfCardsPoker(chi(done[i], k))).i64(got), part(done[i], k));
                }
            }
            steps.add(o);
        }
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                long two = won[i][j] == 3 ? 3 * bet : 0;
                long pay = in[i] && in[j] && white[i] >= 0 && white[j] < 0 || lung[j] && normal(i, white, lung) ? 6 * bet : 0;
                sap[i] += two;
                sap[j] -= two;
                delta[i] += two + pay;
                delta[j] -= two + pay;
                lost[j] -= lung[j] ? pay : 0;
            }
        }
        results(4, sap);
        results(5, lost);
        for (int i = 0; i < n; i++) {
            rank[i] = white[i] >= 0 ? 5 : 1;
            for (int j = 0; j < n; j++) {
                rank[i] += in[j] && delta[j] > delta[i] && white[i] < 0 ? 1 : 0;
            }
        }
        show(rank, delta);
    }

    void show(int[] rank, long[] delta) throws IOException {
        if (steps.isEmpty()) {
            end(rank, delta);
        } else {
            table.send(steps.remove(0), null);
            schedule(1500, () -> show(rank, delta));
        }
    }

    /** Sập ba chi (chi 4) or lủng (chi 5), when any: each player concerned with its money. */
    void results(int chi, long[] money) throws IOException {
        List<Integer> who = new ArrayList<>();
        for (int i = 0; i < money.length; i++) {
            if (money[i] != 0) {
                who.add(i);
            }
        }
        Out o = new Out(CMDClient.CMD_CALMB_RANKS).i8(chi).i8(who.size());
        for (int i : who) {
            o.utf(nick(i)).i64(money[i]);
        }
        if (!who.isEmpty()) {
            steps.add(o);
        }
    }

    public static int cmp(int[] a, int[] b) {
        return PokerCard.isBiggerArray(a, b) ? 1 : PokerCard.isBiggerArray(b, a) ? -1 : 0;
    }

    static List<Integer> part(List<Integer> l, int k) {
        return l.subList(k * 5 - 5, Math.min(k * 5, 13));
    }

    static int[] chi(List<Integer> l, int k) {
        return part(l, k).stream().mapToInt(Integer::intValue).toArray();
    }

    public static boolean lung(List<Integer> l) {
        return cmp(chi(l, 2), chi(l, 1)) > 0 || cmp(chi(l, 3), chi(l, 2)) > 0 || cmp(chi(l, 3), chi(l, 1)) > 0;
    }

    /** Thắng trắng: 0 sảnh rồng (13 ranks), 1 six pairs, 2 three flushes (each chi of one suit); -1 none. */
    public static int white(List<Integer> l) {
        int[] n = new int[13];
        int ranks = 0, pairs = 0;
        boolean flush = true;
        for (int i = 0; i < 13; i++) {
            n[l.get(i) % 13]++;
            flush &= i == 0 || i == 5 || i == 10 || l.get(i) / 13 == l.get(i - 1) / 13;
        }
        for (int k : n) {
            ranks += Math.min(k, 1);
            pairs += k / 2;
        }
        return ranks == 13 ? 0 : pairs == 6 ? 1 : flush ? 2 : -1;
    }
}
