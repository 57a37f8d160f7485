// Stand-in for the game server: a round of Sâm (10 cards, suits don't count, the báo Sâm question first).
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;
import java.util.List;

/**
 * Played as Tiến lên; a player who declares Sâm leads and must go out with nobody beating him: he then
 * takes 20 bets from each player, else pays each 20 bets.
 */
public class Sam extends TienLen {
    static final int BAO = 20;
    /** The seat that declared Sâm, -1 none. */
    int bao;
    /** Seats that still may answer the question. */
    boolean[] asked;

    @Override
    int handSize() {
        return 10;
    }

    /** 0 for a 3 ... 12 for a 2. */
    static int value(int id) {
        return (id % 13 + 11) % 13;
    }

    /** 1..4 cards of one value (4 four of a kind), 5 a run of 3+ values without a 2, 0 none. */
    static int kind(List<Integer> set) {
        int[] v = set.stream().mapToInt(Sam::value).sorted().toArray();
        boolean same = v[0] == v[v.length - 1];
        boolean run = v.length >= 3 && v[v.length - 1] < 12;
        for (int i = 1; i < v.length; i++) {
            run &= v[i] == v[i - 1] + 1;
        }
        return same && v.length <= 4 ? v.length : run ? 5 : 0;
    }

    @Override
    boolean beats(List<Integer> set, List<Integer> table) {
        return higher(set, table);
    }

    /** set may be played on table: the same kind and size with a higher top value; a four also beats a single 2. */
    public static boolean higher(List<Integer> set, List<Integer> table) {
        int k = kind(set);
        if (k == 0 || table.isEmpty()) {
            return k > 0;
        }
        int high = set.stream().mapToInt(Sam::value).max().getAsInt();
        int tableHigh = table.stream().mapToInt(Sam::value).max().getAsInt();
        if (k == kind(table) && set.size() == table.size()) {
            return high > tableHigh;
        }
        return k == 4 && table.size() == 1 && tableHigh == 12;
    }

    @Override
    void started() throws IOException {
        newTrick();
        bao = -1;
        asked = new boolean[in.length];
        for (int i = 0; i < in.length; i++) {
            asked[i] = in[i] && !table.seats[i].bot();
        }
        int s = turnSeconds();
        table.send(new Out(CMDClient.CMD_BAO_SAM).i8(0).i8(s), null);
        schedule(s * 1000L, this::noBao);
    }

    /** Nobody declared: the holder of the lowest card leads. */
    private void noBao() throws IOException {
        asked = new boolean[in.length];
        setTurn(first());
    }

    @Override
    String declared() {
        return bao < 0 ? "" : nick(bao);
    }

    @Override
    boolean play(Client c, int seat, byte cmd, Req r) throws IOException {
        if (cmd != CMDClient.CMD_BAO_SAM) {
            return super.play(c, seat, cmd, r);
        }
        if (asked[seat]) {
            asked[seat] = false;
            if (r.i8() == 1) {
                bao = seat;
                asked = new boolean[in.length];
                table.send(new Out(cmd).i8(1).utf(nick(seat)), null);
                turn(seat);
            } else if (!any()) {
                noBao();
            }
        }
        return true;
    }

    private boolean any() {
        for (int i = 0; i < in.length; i++) {
            if (asked[i]) {
                return true;
            }
        }
        return false;
    }

    @Override
    boolean fire(int seat, List<Integer> set) throws IOException {
        if (!super.fire(seat, set)) {
            return false;
        }
        if (bao >= 0 && seat != bao && on) {
            finish(seat);
        }
        return true;
    }

    @Override
    void quit(int seat) throws IOException {
        boolean asking = asked[seat];
        asked[seat] = false;
        bao = seat == bao ? -1 : bao;
        super.quit(seat);
        if (asking && on && !any()) {
            noBao();
        }
    }

    @Override
    void finish(int winner) throws IOException {
        if (bao < 0) {
            super.finish(winner);
            return;
        }
        int[] rank = new int[in.length];
        long[] delta = new long[in.length];
        boolean won = winner == bao;
        for (int i = 0; i < in.length; i++) {
            if (in[i] && i != bao) {
                rank[i] = won ? 4 : 1;
                delta[i] = won ? -Math.min(BAO * table.bet, table.money[i])
                        : Math.min(BAO * table.bet, table.money[bao] / (count() - 1));
                delta[bao] -= delta[i];
            }
        }
        rank[bao] = won ? 5 : 4;
        end(rank, delta);
    }
}
