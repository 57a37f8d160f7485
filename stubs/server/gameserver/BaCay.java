// Stand-in for the game server: Ba cây: players stake against the master, three cards each, sáp > 10 Át rô > points; the master passes on each round.
package gameserver;

import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;
import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;
import java.util.List;

/**
 * A round is a bet phase (CMD_BEGINRISE_3CAY; each seat but the master stakes, CMD_CUOC_3CAY, 0 or
 * up to the table bet meaning the table bet; bots stake that; it ends when all have or the time is
 * up), the deal, then time to turn the cards over (CMD_FLIP_3CAY; the showdown comes when every
 * player has, or the time is up). Each player wins his stake from the master with a higher score,
 * else pays it (ties go to the master).
 */
class BaCay extends Round {
    boolean betting;
    int banker;
    long[] stake;
    boolean[] flipped;
    int[] score;
    /** Stakes of players who left mid-round, won by the master. */
    long forfeit;
    Account[] accs;

    @Override
    boolean autoStart() {
        return true;
    }

    @Override
    int handSize() {
        return 3;
    }

    int seconds() {
        return Math.min(10, turnSeconds());
    }

    @Override
    boolean start() throws IOException {
        if (betting) {
            betting = false;
            return super.start();
        }
        if (table.nUser() == 1) {
            while (table.seatOf(null) >= 0) {
                bot();
            }
        }
        if (table.nUser() < 2) {
            return false;
        }
        betting = true;
        forfeit = 0;
        stake = new long[table.maxUser];
        banker = masterSeat();
        int s = seconds();
        Out o = new Out(CMDClient.CMD_BEGINRISE_3CAY).i8(s);
        for (Client c : table.seats) {
            if (c != null) {
                c.send(o);
            }
        }
        for (Client v : table.viewers) {
            v.send(new Out(CMDClient.CMD_BEGINRISE_3CAY).i8(-1).i8(s));
        }
        for (int i = 0; i < stake.length; i++) {
            if (table.seats[i] != null && table.seats[i].bot() && i != banker) {
                stake(i, 0);
            }
        }
        schedule(s * 1000L + 1000, this::start);
        staked();
        return true;
    }

    /** The deal comes when every seat but the master's has staked, or when the time is up. */
    void staked() throws IOException {
        for (int i = 0; i < stake.length; i++) {
            if (table.seats[i] != null && i != banker && stake[i] == 0) {
                return;
            }
        }
        start();
    }

    int masterSeat() {
        for (int i = 0; i < table.seats.length; i++) {
            if (table.seats[i] != null && table.master.equals(table.seats[i].nick())) {
                return i;
            }
        }
        return 0;
    }

    void stake(int seat, long amount) throws IOException {
        long max = Math.min(table.bet * 10, Math.min(table.money[seat], table.money[banker]));
        stake[seat] = amount <= table.bet ? table.bet : Math.min(amount, max);
        table.send(new Out(CMDClient.CMD_CUOC_3CAY).i8(1).utf(table.seats[seat].nick()).i64(stake[seat]), null);
    }

    @Override
    boolean handle(Client c, byte cmd, Req r) throws IOException {
        int seat = table.seatOf(c);
        if (cmd != CMDClient.CMD_CUOC_3CAY || !betting || seat < 0 || seat == banker || stake[seat] > 0) {
            return super.handle(c, cmd, r);
        }
        stake(seat, r.i64());
        staked();
        return true;
    }

    /** The stakes are shown again over the dealt cards; players who came in late stake the table bet. */
    @Override
    void started() throws IOException {
        flipped = new boolean[in.length];
        banker = masterSeat();
        accs = new Account[in.length];
        for (int i = 0; i < in.length; i++) {
            accs[i] = in[i] ? table.seats[i].acc : null;
            if (in[i] && i != banker) {
                if (stake[i] == 0) {
                    stake[i] = table.bet;
                }
                table.send(new Out(CMDClient.CMD_CUOC_3CAY).i8(1).utf(nick(i)).i64(stake[i]), null);
            }
        }
        schedule(seconds() * 1000L + 1000, this::showdown);
    }

    @Override
    boolean play(Client c, int seat, byte cmd, Req r) throws IOException {
        if (cmd != CMDClient.CMD_FLIP_3CAY || flipped[seat]) {
            return false;
        }
        flipped[seat] = true;
        for (int i = 0; i < in.length; i++) {
            if (in[i] && !flipped[i] && !table.seats[i].bot()) {
                return true;
            }
        }
        showdown();
        return true;
    }

    /** Ba cây has no turns. */
    @Override
    void auto(int seat) {
    }

    /** A player forfeits his stake to the master; when the master leaves, the round ends with no money moved. */
    @Override
    void quit(int seat) throws IOException {
        if (seat == banker) {
            score = new int[in.length];
            end(new int[in.length], new long[in.length]);
        } else if (table.typeTable() == 1) {
            accs[seat].chip -= stake[seat];
            forfeit += stake[seat];
        } else {
            accs[seat].xuvip -= stake[seat];
            forfeit += stake[seat];
        }
    }

    static int score(List<Integer> hand) {
        int[] c = {hand.get(0), hand.get(1), hand.get(2)};
        if (LiengStage5.isSap(c)) {
            return 100;
        }
        if (LiengStage5.is10AtRo(c)) {
            return 99;
        }
        int sum = 0;
        for (int id : c) {
            sum += id % 13 + 1 > 10 ? 0 : id % 13 + 1;
        }
        return sum % 10 == 0 ? 10 : sum % 10;
    }

    void showdown() throws IOException {
        int n = in.length;
        score = new int[n];
        Out all = new Out(CMDClient.CMD_ALLCARD_FINISH).i8(count());
        for (int i = 0; i < n; i++) {
            if (in[i]) {
                score[i] = score(hand[i]);
                cards(all.utf(nick(i)), hand[i]);
            }
        }
        table.send(all, null);
        int[] rank = new int[n];
        long[] delta = new long[n];
        delta[banker] = forfeit;
        for (int i = 0; i < n; i++) {
            if (in[i] && i != banker) {
                delta[i] = score[i] > score[banker] ? Math.min(stake[i], table.money[banker] + delta[banker])
                        : -Math.min(stake[i], table.money[i]);
                delta[banker] -= delta[i];
            }
        }
        for (int i = 0; i < n; i++) {
            rank[i] = delta[i] > 0 ? 1 : 4;
        }
        end(rank, delta);
        for (int i = 1; i < n; i++) {
            Client next = table.seats[(banker + i) % n];
            if (next != null) {
                table.master = next.nick();
                table.send(new Out(CMDClient.CMD_SET_NEW_MASTER).utf(table.master), null);
                break;
            }
        }
    }

    @Override
    void finishTail(Out f, int seat) throws IOException {
        f.i32(score[seat]);
    }
}
