// Stand-in for the game server: the round every card game shares (deck, ready/start, deal, turns with a timer, bots, settling, leaving).
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Started by the master (or a countdown when autoStart()); one starting alone gets bots in the empty seats.
 * Settings: game.turn (turn seconds), game.bot (a bot's pause, ms), game.autostart (countdown seconds).
 */
abstract class Round extends Game {
    interface Step {
        void run() throws IOException;
    }

    private static final Timer TIMER = new Timer("round", true);
    private static int bots;

    boolean on;
    /** Seats dealt into this round and still seated. */
    boolean[] in;
    List<Integer>[] hand;
    /** Cards left after dealing. */
    List<Integer> deck;
    int turn = -1;
    private TimerTask task;

    abstract int handSize();

    /** Phỏm: the first player gets one more. */
    int handSize(int seat) {
        return handSize();
    }

    /** After dealing: the game's first turn or question. */
    abstract void started() throws IOException;

    /** The seat's turn ran out, or a bot's turn came: the simplest legal action. */
    abstract void auto(int seat) throws IOException;

    /** A request of a dealt seat while the round is on; false when the game has no such command. */
    abstract boolean play(Client c, int seat, byte cmd, Req r) throws IOException;

    /** A dealt seat left mid-round (its seat is empty and out of in[]). */
    abstract void quit(int seat) throws IOException;

    /** Poker, Xì tố, Liêng. */
    boolean autoStart() {
        return false;
    }

    /** What CMD_START_GAME carries after the playing nicks (Mậu binh: arranging seconds). */
    void startTail(Out o) throws IOException {
    }

    @Override
    int turnSeconds() {
        return Integer.getInteger("game.turn", 30);
    }

    @Override
    boolean playing() {
        return on;
    }

    @Override
    boolean handle(Client c, byte cmd, Req r) throws IOException {
        int seat = table.seatOf(c);
        if (cmd == CMDClient.CMD_READY && seat >= 0) {
            table.ready[seat] = r.i8() == 1;
            table.send(new Out(cmd).utf(c.nick()).bool(table.ready[seat]), null);
        } else if (cmd == CMDClient.CMD_START_GAME && !autoStart()) {
            String fail = !c.nick().equals(table.master) ? "Bạn không phải chủ bàn!" : on ? "Ván đang chơi!"
                    : start() ? null : "Chưa có ai sẵn sàng!";
            if (fail != null) {
                c.send(new Out(cmd).i8(0).utf(fail));
            }
        } else {
            return seat >= 0 && on && in[seat] && play(c, seat, cmd, r);
        }
        return true;
    }

    @Override
    void joined(int seat) throws IOException {
        if (autoStart() && !on && task == null) {
            int s = Integer.getInteger("game.autostart", 5);
            table.send(new Out(CMDClient.CMD_TIME_AUTOSTART).i8(s), null);
            schedule(s * 1000L, this::start);
        }
    }

    @SuppressWarnings("unchecked")
    boolean start() throws IOException {
        Client[] s = table.seats;
        in = new boolean[s.length];
        for (int i = 0; i < s.length; i++) {
            in[i] = s[i] != null && (autoStart() || table.ready[i] || s[i].nick().equals(table.master));
        }
        if (count() == 1) {
            while (table.seatOf(null) >= 0) {
                in[bot()] = true;
            }
        }
        if (count() < 2) {
            return false;
        }
        deck = new ArrayList<>();
        for (int i = 0; i < 52; i++) {
            deck.add(i);
        }
        Collections.shuffle(deck);
        // Setting game.deck (tests): card ids put on top, dealt in seat order, then drawn.
        String[] given = System.getProperty("game.deck", "").split(",");
        for (int i = given.length - 1; i >= 0; i--) {
            if (!given[i].isEmpty()) {
                deck.remove(Integer.valueOf(given[i]));
                deck.add(0, Integer.valueOf(given[i]));
            }
        }
        hand = new List[s.length];
        for (int i = 0; i < s.length; i++) {
            if (in[i]) {
                List<Integer> top = deck.subList(0, handSize(i));
                hand[i] = new ArrayList<>(top);
                top.clear();
            }
            table.ready[i] = s[i] != null && s[i].bot();
        }
        on = true;
        turn = -1;
        for (int i = 0; i < s.length; i++) {
            if (in[i]) {
                Out o = names(cards(new Out(CMDClient.CMD_START_GAME).i8(1), hand[i]));
                startTail(o);
                s[i].send(o);
            } else if (s[i] != null) {
                s[i].send(names(new Out(CMDClient.CMD_START_GAME_VIEW)));
            }
        }
        for (Client v : table.viewers) {
            v.send(names(new Out(CMDClient.CMD_START_GAME_VIEW)));
        }
        started();
        return true;
    }

    /** Seats a ready bot at the first empty seat. */
    int bot() throws IOException {
        bots++;
        Account a = new Account("", 0, "bot" + bots, "Máy " + bots);
        a.chip = a.xuvip = table.bet * Table.MAX;
        int seat = table.sit(new Client(a), -1);
        table.ready[seat] = true;
        table.send(Rooms.userJoin(table, seat), null);
        return seat;
    }

    /** byte k, k x nick of the dealt seats. */
    Out names(Out o) throws IOException {
        o.i8(count());
        for (int i = 0; i < in.length; i++) {
            if (in[i]) {
                o.utf(nick(i));
            }
        }
        return o;
    }

    String nick(int seat) {
        return table.seats[seat].nick();
    }

    int count() {
        int n = 0;
        for (boolean b : in) {
            n += b ? 1 : 0;
        }
        return n;
    }

    /** The next dealt seat after seat. */
    int next(int seat) {
        for (int i = 1; i <= in.length; i++) {
            if (in[(seat + i) % in.length]) {
                return (seat + i) % in.length;
            }
        }
        return -1;
    }

    /** It is seat's turn: its timer starts (a bot acts after a pause). */
    void turn(final int seat) {
        turn = seat;
        schedule(table.seats[seat].bot() ? Integer.getInteger("game.bot", 1000) : turnSeconds() * 1000L + 1000,
                () -> auto(seat));
    }

    /** turn(seat), told to the table with CMD_SET_TURN. */
    void setTurn(int seat) throws IOException {
        turn(seat);
        table.send(new Out(CMDClient.CMD_SET_TURN).utf(nick(seat)), null);
    }

    /** Runs step after ms under the server's lock unless rescheduled or cancelled first. */
    void schedule(long ms, final Step step) {
        cancel();
        task = new TimerTask() {
            @Override
            public void run() {
                synchronized (GameServer.LOCK) {
                    if (task != this) {
                        return;
                    }
                    task = null;
                    try {
                        step.run();
                    } catch (IOException e) {
                        GameServer.log("round: " + e);
                    }
                }
            }
        };
        TIMER.schedule(task, ms);
    }

    void cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /** What CMD_FINISH carries after each seat's entry (Ba cây: its score). */
    void finishTail(Out f, int seat) throws IOException {
    }

    /** Settles each dealt seat: rank (1 first ... 4 last, 5 a special win) and money change. */
    void end(int[] rank, long[] delta) throws IOException {
        cancel();
        on = false;
        turn = -1;
        Out f = new Out(CMDClient.CMD_FINISH).i8(count());
        Out m = new Out(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL).i8(count());
        for (int i = 0; i < in.length; i++) {
            if (in[i]) {
                Account a = table.seats[i].acc;
                table.money[i] += delta[i];
                if (table.typeTable() == 1) {
                    a.chip += delta[i];
                } else {
                    a.xuvip += delta[i];
                }
                if (delta[i] > 0) {
                    a.win++;
                } else {
                    a.lose++;
                }
                f.utf(a.nick).i8(rank[i]).i64(delta[i]);
                finishTail(f, i);
                m.utf(a.nick).i64(a.money(table.typeTable())).i64(follow(i)).bool(false);
            }
        }
        table.send(f, null);
        table.send(m, null);
        for (int i = 0; i < in.length; i++) {
            if (table.ready[i] && !autoStart()) {
                table.send(new Out(CMDClient.CMD_READY).utf(nick(i)).bool(true), null);
            }
        }
        for (Client c : table.seats.clone()) {
            if (c != null && c.bot() && table.money[table.seatOf(c)] < table.bet) {
                Rooms.exit(c, false);
            }
        }
        joined(-1);
    }

    @Override
    void left(int seat, String nick) throws IOException {
        boolean human = false;
        for (Client c : table.seats) {
            human |= c != null && !c.bot();
        }
        if (!human) {
            cancel();
            on = false;
            for (Client c : table.seats.clone()) {
                if (c != null) {
                    Rooms.exit(c, false);
                }
            }
        } else if (on && in[seat]) {
            in[seat] = false;
            quit(seat);
        }
    }

    static Out cards(Out o, List<Integer> cards) throws IOException {
        o.i8(cards.size());
        for (int c : cards) {
            o.i8(c);
        }
        return o;
    }

    /** A request's CARDS (byte n, n x byte card). */
    static List<Integer> cards(Req r) throws IOException {
        List<Integer> l = new ArrayList<>();
        for (int n = r.i8(); n > 0; n--) {
            l.add((int) r.i8());
        }
        return l;
    }
}
