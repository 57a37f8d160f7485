// Stand-in for the game server: the betting round Poker, Xì tố and Liêng share (ante, check/call/raise/all-in/fold, pot, showdown).
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each dealt seat antes the table bet. A street's turns go in seat order among the seats still in
 * that have money left; it is over when the next of them has acted and matched the highest bet, and
 * street() deals on or calls showdown(). A seat's table money (follow) is what it has not put in.
 */
abstract class Betting extends Round {
    /** Chips in front this street; all put in this round. */
    long[] front, put;
    boolean[] folded, acted;
    long level;
    /** What seats that left mid-round had put in. */
    long dead;
    private Account[] accs;

    /** The next cards and bets(), or showdown() after the last street. */
    abstract void street() throws IOException;

    /** Whether seat a's hand beats seat b's. */
    abstract boolean beats(int a, int b);

    /** Hand type 0..8 (Res.TYPECARD) shown with a winner; -1 none. */
    int type(int seat) {
        return -1;
    }

    @Override
    boolean autoStart() {
        return true;
    }

    @Override
    long follow(int seat) {
        return put == null ? table.money[seat] : table.money[seat] - put[seat];
    }

    @Override
    void started() throws IOException {
        ante();
        bets();
    }

    void ante() throws IOException {
        int n = in.length;
        front = new long[n];
        put = new long[n];
        folded = new boolean[n];
        acted = new boolean[n];
        accs = new Account[n];
        dead = 0;
        level = table.bet;
        for (int i = 0; i < n; i++) {
            if (in[i]) {
                accs[i] = table.seats[i].acc;
                bet(i, table.bet);
            }
        }
        money(-1);
    }

    void bet(int seat, long amount) {
        amount = Math.min(amount, follow(seat));
        front[seat] += amount;
        put[seat] += amount;
    }

    long pot() {
        long p = dead;
        for (long v : put) {
            p += v;
        }
        return p;
    }

    /** CMD_UPDATEMONEY_PLAYER_INTBL for one seat, or every dealt seat (-1), without the flying money. */
    void money(int seat) throws IOException {
        Out m = new Out(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL).i8(seat < 0 ? count() : 1);
        for (int i = 0; i < in.length; i++) {
            if (in[i] && (seat < 0 || i == seat)) {
                Account a = table.seats[i].acc;
                m.utf(a.nick).i64(a.money(table.typeTable())).i64(follow(i)).bool(true);
            }
        }
        table.send(m, null);
    }

    /** The first seat after from (-1: from seat 0) that is in, not folded and has money left; -1 none. */
    int bettor(int from) {
        for (int i = 1; i <= in.length; i++) {
            int s = (from + i + in.length) % in.length;
            if (in[s] && !folded[s] && follow(s) > 0) {
                return s;
            }
        }
        return -1;
    }

    /** A street's betting; with fewer than two seats able to bet, straight on to the next street. */
    void bets() throws IOException {
        int n = 0;
        for (int i = 0; i < in.length; i++) {
            n += in[i] && !folded[i] && follow(i) > 0 ? 1 : 0;
        }
        if (n < 2) {
            street();
        } else {
            setTurn(bettor(-1));
        }
    }

    /** CMD_SET_TURN: nick and what the seat must put in to call. */
    @Override
    void setTurn(int seat) throws IOException {
        turn(seat);
        table.send(new Out(CMDClient.CMD_SET_TURN).utf(nick(seat)).i64(level - front[seat]), null);
    }

    @Override
    boolean play(Client c, int seat, byte cmd, Req r) throws IOException {
        if (seat != turn) {
            return false;
        }
        if (cmd == CMDClient.CMD_THEO) {
            call(seat);
        } else if (cmd == CMDClient.CMD_CUOC) {
            raise(seat, r.i64());
        } else if (cmd == CMDClient.CMD_PASS) {
            fold(seat);
        } else {
            return false;
        }
        return true;
    }

    /** Check or call. */
    void call(int seat) throws IOException {
        bet(seat, level - front[seat]);
        table.send(new Out(CMDClient.CMD_THEO).i64(front[seat]).utf(nick(seat)), null);
        money(seat);
        after(seat);
    }

    /** amount = what the seat adds (at least the call, at most its money: all-in). */
    void raise(int seat, long amount) throws IOException {
        long old = level;
        bet(seat, Math.max(amount, level - front[seat]));
        if (front[seat] > level) {
            level = front[seat];
            Arrays.fill(acted, false);
        }
        table.send(new Out(CMDClient.CMD_CUOC).i8(1).i64(pot()).i64(level - old).i64(front[seat])
                .utf(nick(seat)), null);
        money(seat);
        after(seat);
    }

    void fold(int seat) throws IOException {
        folded[seat] = true;
        int next = bettor(seat);
        table.send(new Out(CMDClient.CMD_PASS).utf(nick(seat)).utf(next < 0 ? "" : nick(next)), null);
        after(seat);
    }

    /** Next turn, the next street, or the pot to the last seat not folded. */
    void after(int seat) throws IOException {
        acted[seat] = true;
        int alive = 0;
        for (int i = 0; i < in.length; i++) {
            alive += in[i] && !folded[i] ? 1 : 0;
        }
        if (alive == 1) {
            settle(false);
            return;
        }
        int s = bettor(seat);
        if (s >= 0 && (!acted[s] || front[s] < level)) {
            setTurn(s);
            return;
        }
        Arrays.fill(front, 0);
        Arrays.fill(acted, false);
        level = 0;
        street();
    }

    /** Bots call; a player whose time ran out checks, or folds when there is a bet to call. */
    @Override
    void auto(int seat) throws IOException {
        if (front[seat] < level && !table.seats[seat].bot()) {
            fold(seat);
        } else {
            call(seat);
        }
    }

    /** The seat is folded; what it put in stays in the pot and leaves its account. */
    @Override
    void quit(int seat) throws IOException {
        if (table.typeTable() == 1) {
            accs[seat].chip -= put[seat];
        } else {
            accs[seat].xuvip -= put[seat];
        }
        dead += put[seat];
        put[seat] = 0;
        front[seat] = 0;
        folded[seat] = true;
        if (turn == seat || count() - folds() == 1) {
            after(seat);
        }
    }

    private int folds() {
        int n = 0;
        for (int i = 0; i < in.length; i++) {
            n += in[i] && folded[i] ? 1 : 0;
        }
        return n;
    }

    /** The hands of the seats not folded are shown (CMD_ALLCARD_FINISH), then the pot is shared. */
    void showdown() throws IOException {
        Out all = new Out(CMDClient.CMD_ALLCARD_FINISH).i8(count() - folds());
        for (int i = 0; i < in.length; i++) {
            if (in[i] && !folded[i]) {
                cards(all.utf(nick(i)), hand[i]);
            }
        }
        table.send(all, null);
        settle(true);
    }

    /**
     * Each level of what the seats not folded put in goes to the best hand among those that put in
     * that much (ties share); money above the highest level goes with it. The seats' money is shown
     * whole again, so the round's end flies each seat's gain or loss.
     */
    void settle(boolean shown) throws IOException {
        int n = in.length;
        long[] won = new long[n];
        long prev = 0, extra = dead;
        List<Integer> main = null;
        while (true) {
            long lvl = Long.MAX_VALUE, top = 0;
            for (int i = 0; i < n; i++) {
                if (in[i] && !folded[i]) {
                    top = Math.max(top, put[i]);
                    if (put[i] > prev) {
                        lvl = Math.min(lvl, put[i]);
                    }
                }
            }
            if (lvl == Long.MAX_VALUE) {
                break;
            }
            long cap = lvl == top ? Long.MAX_VALUE : lvl, slice = extra;
            extra = 0;
            List<Integer> best = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                slice += Math.max(0, Math.min(put[i], cap) - prev);
                if (in[i] && !folded[i] && put[i] >= lvl) {
                    if (best.isEmpty() || beats(i, best.get(0))) {
                        best.clear();
                        best.add(i);
                    } else if (!beats(best.get(0), i)) {
                        best.add(i);
                    }
                }
            }
            for (int w : best) {
                won[w] += slice / best.size();
            }
            won[best.get(0)] += slice % best.size();
            main = main == null ? best : main;
            prev = lvl;
        }
        if (shown && type(main.get(0)) >= 0) {
            Out win = new Out(CMDClient.CMD_INFO_WINPLAYER).i8(main.size());
            for (int w : main) {
                win.utf(nick(w)).i8(type(w));
            }
            table.send(win, null);
        }
        int[] rank = new int[n];
        long[] delta = new long[n];
        for (int i = 0; i < n; i++) {
            rank[i] = won[i] > 0 ? 1 : 4;
            delta[i] = won[i] - put[i];
        }
        put = null;
        money(-1);
        end(rank, delta);
    }
}
