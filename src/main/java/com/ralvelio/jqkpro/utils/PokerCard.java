/*
 * Ranks poker hands of a few card ids. evaluate turns a hand into a key of its type followed by
 * tie-break ranks, and isBiggerArray compares two keys element by element, so hands of different
 * sizes can be ordered. Rank counts and per-suit rank sets are gathered once, then the types are
 * tried from strongest down. sortValue is a separate ordering of ids by rank, then suit.
 */
package com.ralvelio.jqkpro.utils;

/**
 * Poker hands over 2..7 cards, types as Res.TYPECARD: 0 mậu thầu, 1 đôi, 2 thú, 3 sám cô, 4 sảnh,
 * 5 thùng, 6 cù lũ, 7 tứ quý, 8 thùng phá sảnh. Ids outside 0..51 (backs, placeholders) are left
 * out.
 */
public class PokerCard {

    /** A counts 14, otherwise the card value 2..13. */
    public static int rank(int id) {
        int v = RTL.getCardInfo(id)[1];
        return v == 1 ? 14 : v;
    }

    private static int[] realCards(int[] cards) {
        // Ids are counted first so the result has the exact size, and the kept ids stay in their
        // input order.
        int n = 0;
        for (int c : cards) {
            if (c >= 0 && c < 52) {
                n++;
            }
        }
        int[] real = new int[n];
        n = 0;
        for (int c : cards) {
            if (c >= 0 && c < 52) {
                real[n++] = c;
            }
        }
        return real;
    }

    /** Top rank of a five-in-a-row among the set ranks (A also low), 0 if none. */
    private static int straightTop(boolean[] has) {
        // Copying A into slot 1 lets A-2-3-4-5 count, with 5 as its top; this changes the caller's
        // array.
        has[1] = has[14];
        for (int top = 14; top >= 5; top--) {
            int k = 0;
            // Counts consecutive ranks going down from top. For example, ranks 6,5,4,3,2 fail for
            // every top from 14 to 7 and return 6.
            while (k < 5 && has[top - k]) {
                k++;
            }
            if (k == 5) {
                return top;
            }
        }
        return 0;
    }

    public static int getTypeOfCardsPoker(int[] cards) {
        return evaluate(cards)[0];
    }

    /**
     * {type, tie-break ranks...}: the ranks that make the type, then the highest other ranks that
     * fill five cards.
     */
    private static int[] evaluate(int[] cards) {
        int[] c = realCards(cards);
        int[] count = new int[15];
        boolean[] has = new boolean[15];
        boolean[][] suitHas = new boolean[4][15];
        int[] suitCount = new int[4];
        for (int id : c) {
            int r = rank(id);
            int s = RTL.getCardInfo(id)[0];
            count[r]++;
            has[r] = true;
            suitHas[s][r] = true;
            suitCount[s]++;
        }
        for (int s = 0; s < 4; s++) {
            if (suitCount[s] >= 5) {
                int top = straightTop(suitHas[s]);
                if (top > 0) {
                    return new int[] { 8, top };
                }
            }
        }
        int[] order = new int[c.length];
        int n = 0;
        // order lists ranks by group size, then by rank, high first: 7,7,K,9,4 gives 7,13,9,4.
        for (int k = 4; k >= 1; k--) {
            for (int r = 14; r >= 2; r--) {
                if (count[r] == k) {
                    order[n++] = r;
                }
            }
        }
        int[] byCount = new int[n];
        for (int i = 0; i < n; i++) {
            byCount[i] = count[order[i]];
        }
        int type;
        if (n > 0 && byCount[0] == 4) {
            type = 7;
        } else if (n > 1 && byCount[0] == 3 && byCount[1] >= 2) {
            type = 6;
        } else {
            int flush = -1;
            for (int s = 0; s < 4; s++) {
                if (suitCount[s] >= 5) {
                    flush = s;
                }
            }
            if (flush >= 0) {
                int[] key = new int[6];
                key[0] = 5;
                int k = 1;
                for (int r = 14; r >= 2 && k < 6; r--) {
                    if (suitHas[flush][r]) {
                        key[k++] = r;
                    }
                }
                return key;
            }
            int top = straightTop(has);
            if (top > 0) {
                return new int[] { 4, top };
            }
            if (n > 0 && byCount[0] == 3) {
                type = 3;
            } else if (n > 1 && byCount[0] == 2 && byCount[1] == 2) {
                type = 2;
            } else if (n > 0 && byCount[0] == 2) {
                type = 1;
            } else {
                type = 0;
            }
        }
        // made is how many leading ranks of order define the type, and kick is how many more ranks
        // fill five cards, capped by what is left. For the pair 7,7,K,9,4: made is 1, kick is
        // min(3,3) = 3, rest sorts to 4,9,13, and the key is {1,7,13,9,4}. A three-card triple
        // gives {3,r} with no kickers.
        int made = type == 6 || type == 2 ? 2 : type == 0 ? 0 : 1;
        int kick = Math.min(n - made, type == 7 || type == 2 ? 1 : type == 3 ? 2 : type == 1 ? 3 : type == 0 ? 5 : 0);
        int[] rest = java.util.Arrays.copyOfRange(order, made, n);
        // Kickers are chosen by rank alone. With pairs of 9, 7 and 4 plus a 2, two pair takes 4 as
        // its kicker, giving {2,9,7,4}.
        java.util.Arrays.sort(rest);
        int[] key = new int[1 + made + kick];
        key[0] = type;
        System.arraycopy(order, 0, key, 1, made);
        for (int i = 0; i < kick; i++) {
            key[1 + made + i] = rest[rest.length - 1 - i];
        }
        return key;
    }

    /** Whether hand a beats hand b (a tie is not bigger). */
    public static boolean isBiggerArray(int[] a, int[] b) {
        int[] ka = evaluate(a);
        int[] kb = evaluate(b);
        // Keys of different lengths are compared only over the shorter one, so a three-card pair
        // and a five-card pair with the same leading ranks tie.
        for (int i = 0; i < ka.length && i < kb.length; i++) {
            if (ka[i] != kb[i]) {
                return ka[i] > kb[i];
            }
        }
        return false;
    }

    /** Sorted copy, lowest rank first, suit breaking ties. */
    public static int[] sortValue(int[] cards) {
        // Sorts a clone by insertion, so the input array is left as it is.
        int[] sorted = cards.clone();
        for (int i = 1; i < sorted.length; i++) {
            int c = sorted[i];
            int j = i - 1;
            while (j >= 0 && key(sorted[j]) > key(c)) {
                sorted[j + 1] = sorted[j];
                j--;
            }
            sorted[j + 1] = c;
        }
        return sorted;
    }

    private static int key(int id) {
        // rank*4 + suit, so rank orders first and suit 0..3 only breaks ties.
        return rank(id) * 4 + RTL.getCardInfo(id)[0];
    }
}
