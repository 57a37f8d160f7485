// Stand-in for the game server: a round of Phỏm (draw or eat, lay down at the 4th turn, attach, discard; fewest points win).
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The first (last winner, else the master) gets 10 cards. laid: cards a seat laid down, -1 before its 4th turn
 * (0 = móm). Losers pay the winner 1..3 bets by place, 4 when móm; an ù takes 5 bets from each.
 */
public class Phom extends Round {
    int rule;
    int first = -1;
    int[] fires, laid;
    List<List<Integer>>[] melds;
    /** The seat on turn has drawn or eaten / must lay down now. */
    boolean drew, haNow;
    int last;
    String lastNick;

    @Override
    int handSize() {
        return 9;
    }

    @Override
    int handSize(int seat) {
        if (first < 0 || !in[first]) {
            first = next(in.length - 1);
            for (int i = 0; i < in.length; i++) {
                first = in[i] && nick(i).equals(table.master) ? i : first;
            }
        }
        return seat == first ? 10 : 9;
    }

    @Override
    byte rule() {
        return (byte) rule;
    }

    /** The master's "Đổi luật" between rounds: 0 tái gửi, 1 không tái gửi. */
    @Override
    boolean handle(Client c, byte cmd, Req r) throws IOException {
        if (cmd != CMDClient.CMD_CHANGERULETBL) {
            return super.handle(c, cmd, r);
        }
        if (!on && c.nick().equals(table.master)) {
            rule = r.i8();
            table.send(new Out(cmd).i8(rule), null);
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    void started() throws IOException {
        fires = new int[in.length];
        laid = new int[in.length];
        Arrays.fill(laid, -1);
        melds = new List[in.length];
        last = -1;
        drew = true;
        haNow = false;
        setTurn(first);
        took(first);
    }

    @Override
    boolean play(Client c, int seat, byte cmd, Req r) throws IOException {
        boolean ok = seat == turn && !drew;
        if (cmd == CMDClient.CMD_GET_CARD && ok && !deck.isEmpty()) {
            draw(seat);
        } else if (cmd == CMDClient.CMD_EAT_CARD && ok && last >= 0 && fits(hand[seat], last)) {
            hand[seat].add(last);
            drew = true;
            table.send(new Out(cmd).i8(1).utf(nick(seat)).utf(lastNick).i8(last), null);
            took(seat);
        } else if (cmd == CMDClient.CMD_DROP_PHOM) {
            if (!drop(seat, cards(r)) && seat == turn && haNow) {
                c.send(new Out(cmd).i8(0));
                c.send(new Out(CMDClient.CMD_PHOM_HA).utf(nick(seat)));
            }
        } else if (cmd == CMDClient.CMD_GUI_CARD) {
            attach(seat, cards(r));
        } else if (cmd == CMDClient.CMD_FIRE_CARD) {
            List<Integer> l = cards(r);
            if (seat != turn || l.size() != 1 || !fire(seat, l.get(0))) {
                c.send(new Out(cmd).i8(0));
            }
        } else if (cmd == CMDClient.CMD_GET_CARD || cmd == CMDClient.CMD_EAT_CARD) {
            c.send(new Out(cmd).i8(0));
        } else {
            return false;
        }
        return true;
    }

    void draw(int seat) throws IOException {
        int card = deck.remove(0);
        hand[seat].add(card);
        drew = true;
        table.send(new Out(CMDClient.CMD_GET_CARD).i8(1).utf(nick(seat)).i8(52), table.seats[seat]);
        table.seats[seat].send(new Out(CMDClient.CMD_GET_CARD).i8(1).utf(nick(seat)).i8(card));
        took(seat);
    }

    /** After a draw or eat: ù when all but one card make phỏm, else at the 4th turn the seat lays down. */
    void took(int seat) throws IOException {
        if (left(hand[seat]).size() <= 1) {
            table.send(new Out(CMDClient.CMD_U).utf(nick(seat)), null);
            finish(seat);
        } else if (fires[seat] == 3) {
            haNow = true;
            table.send(new Out(CMDClient.CMD_PHOM_HA).utf(nick(seat)), null);
        }
    }

    boolean drop(int seat, List<Integer> l) throws IOException {
        List<List<Integer>> m = melds(l);
        if (seat != turn || !haNow || !hand[seat].containsAll(l) || flat(m).size() < l.size()) {
            return false;
        }
        hand[seat].removeAll(l);
        melds[seat] = m;
        laid[seat] = l.size();
        haNow = false;
        table.send(cards(new Out(CMDClient.CMD_DROP_PHOM).i8(1).utf(nick(seat)), flat(m)), null);
        if (l.isEmpty()) {
            table.send(new Out(CMDClient.CMD_MOM).utf(nick(seat)), null);
        }
        return true;
    }

    /** After laying down: cards onto another seat's phỏm they extend (one card stays for the discard). */
    void attach(int seat, List<Integer> l) throws IOException {
        if (seat != turn || laid[seat] < 0 || l.isEmpty() || l.size() >= hand[seat].size()
                || !hand[seat].containsAll(l)) {
            return;
        }
        for (int i = 0; i < in.length; i++) {
            for (List<Integer> m : in[i] && i != seat && melds[i] != null ? melds[i] : new ArrayList<List<Integer>>()) {
                List<Integer> n = new ArrayList<>(m);
                n.addAll(l);
                Collections.sort(n);
                if (melds(n).size() == 1 && flat(melds(n)).size() == n.size()) {
                    m.clear();
                    m.addAll(n);
                    hand[seat].removeAll(l);
                    table.send(cards(cards(new Out(CMDClient.CMD_GUI_CARD).utf(nick(seat)).utf(nick(i)), m), l), null);
                    return;
                }
            }
        }
    }

    boolean fire(int seat, int card) throws IOException {
        if (!drew || haNow || !hand[seat].remove((Integer) card)) {
            return false;
        }
        fires[seat]++;
        last = card;
        lastNick = nick(seat);
        int n = next(seat);
        boolean end = fires[n] == 4 || deck.isEmpty();
        table.send(cards(new Out(CMDClient.CMD_FIRE_CARD).i8(1).utf(lastNick).utf(end ? "" : nick(n)),
                Arrays.asList(card)), null);
        drew = false;
        if (end) {
            finish(-1);
        } else {
            turn(n);
        }
        return true;
    }

    /** Draws, lays down what makes phỏm when asked, then fires the highest card outside phỏm. */
    @Override
    void auto(int seat) throws IOException {
        if (!drew && deck.isEmpty()) {
            finish(-1);
            return;
        }
        if (!drew) {
            draw(seat);
        }
        if (!on) {
            return;
        }
        if (haNow) {
            drop(seat, flat(melds(hand[seat])));
        }
        List<Integer> free = left(hand[seat]);
        fire(seat, Collections.max(free.isEmpty() ? hand[seat] : free, Comparator.comparingInt(c -> c % 13)));
    }

    @Override
    void quit(int seat) throws IOException {
        if (count() < 2 || turn == seat && fires[next(seat)] == 4) {
            finish(-1);
        } else if (turn == seat) {
            drew = haNow = false;
            setTurn(next(seat));
        }
    }

    /** Ù first, then by points (móm after the others); everyone's cards are shown. */
    void finish(int u) throws IOException {
        int[] rank = new int[in.length];
        long[] delta = new long[in.length];
        List<Integer> order = new ArrayList<>();
        Out all = new Out(CMDClient.CMD_ALLCARD_FINISH).i8(count());
        for (int i = 0; i < in.length; i++) {
            if (in[i]) {
                order.add(i);
                cards(all.utf(nick(i)), hand[i]);
            }
        }
        order.sort(Comparator.comparingInt(i -> (i == u ? -1000 : laid[i] == 0 ? 1000 : 0) + points(hand[i])));
        first = order.get(0);
        for (int k = 1; k < order.size(); k++) {
            int i = order.get(k);
            rank[i] = k + 1;
            delta[i] = -Math.min(table.bet * (u >= 0 ? 5 : laid[i] == 0 ? 4 : k), table.money[i]);
            delta[first] -= delta[i];
        }
        rank[first] = u >= 0 ? 5 : 1;
        table.send(all, null);
        end(rank, delta);
    }

    public static int points(List<Integer> cards) {
        return cards.stream().mapToInt(c -> c % 13 + 1).sum();
    }

    /** Phỏm in cards, again and again the longest set (one rank) or run (one suit, A low), as PhomStage.findPhom. */
    public static List<List<Integer>> melds(List<Integer> cards) {
        List<Integer> left = new ArrayList<>(cards);
        List<List<Integer>> out = new ArrayList<>();
        while (true) {
            List<Integer> best = new ArrayList<>();
            for (int v = 0; v < 13; v++) {
                List<Integer> set = new ArrayList<>();
                for (int c : left) {
                    if (c % 13 == v) {
                        set.add(c);
                    }
                }
                best = set.size() > best.size() ? set : best;
            }
            for (int s = 0; s < 52; s += 13) {
                List<Integer> run = new ArrayList<>();
                for (int v = s; v <= s + 13; v++) {
                    if (v < s + 13 && left.contains(v)) {
                        run.add(v);
                    } else {
                        best = run.size() > best.size() ? run : best;
                        run = new ArrayList<>();
                    }
                }
            }
            if (best.size() < 3) {
                return out;
            }
            out.add(best);
            left.removeAll(best);
        }
    }

    public static List<Integer> flat(List<List<Integer>> melds) {
        List<Integer> l = new ArrayList<>();
        melds.forEach(l::addAll);
        return l;
    }

    public static List<Integer> left(List<Integer> hand) {
        List<Integer> l = new ArrayList<>(hand);
        l.removeAll(flat(melds(hand)));
        return l;
    }

    /** The card makes phỏm with cards of the hand. */
    public static boolean fits(List<Integer> hand, int card) {
        List<Integer> l = new ArrayList<>(hand);
        l.add(card);
        return flat(melds(l)).contains(card);
    }
}
