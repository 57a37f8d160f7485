package com.ralvelio.jqkpro.utils;

public class TLMNChooseCard {
    public static final int INVALID = 0, RAC = 1, DOI = 2, SAM = 3, TUQUY = 4, SANH = 5, DOITHONG = 6;

    /** 0 for a 3 up to 12 for a 2. */
    private static int rank(int id) {
        return (RTL.getCardInfo(id)[1] + 10) % 13;
    }

    private static int power(int id) {
        return rank(id) * 4 + RTL.getCardInfo(id)[0];
    }

    private static int[] sort(int[] cards) {
        int[] c = cards.clone();
        for (int i = 1; i < c.length; i++) {
            for (int j = i; j > 0 && power(c[j - 1]) > power(c[j]); j--) {
                int t = c[j];
                c[j] = c[j - 1];
                c[j - 1] = t;
            }
        }
        return c;
    }

    public static int getType(int[] cards) {
        if (cards == null || cards.length == 0) {
            return INVALID;
        }
        int[] c = sort(cards);
        int n = c.length;
        boolean same = true;
        for (int i = 1; i < n; i++) {
            if (rank(c[i]) != rank(c[0])) {
                same = false;
            }
        }
        if (same && n <= 4) {
            return n == 1 ? RAC : n == 2 ? DOI : n == 3 ? SAM : TUQUY;
        }
        if (rank(c[n - 1]) == 12) {
            return INVALID;
        }
        boolean sanh = n >= 3;
        for (int i = 1; i < n && sanh; i++) {
            sanh = rank(c[i]) == rank(c[i - 1]) + 1;
        }
        if (sanh) {
            return SANH;
        }
        if (n < 6 || n % 2 != 0) {
            return INVALID;
        }
        for (int i = 0; i < n; i += 2) {
            if (rank(c[i]) != rank(c[i + 1]) || (i > 0 && rank(c[i]) != rank(c[i - 2]) + 1)) {
                return INVALID;
            }
        }
        return DOITHONG;
    }

    private static int top(int[] cards) {
        int[] c = sort(cards);
        return power(c[c.length - 1]);
    }

    /**
     * Whether the chosen cards may be played over the fired ones (any valid set beats an empty
     * table). Chops: a 2 falls to a four or three pairs in a row, a pair of 2s to a four or four
     * pairs in a row, a four to four pairs in a row.
     */
    public static boolean compareCard(int[] choose, int[] fire) {
        int type = getType(choose);
        if (type == INVALID) {
            return false;
        }
        if (fire == null || fire.length == 0) {
            return true;
        }
        int typeFire = getType(fire);
        if (type == typeFire && choose.length == fire.length) {
            return top(choose) > top(fire);
        }
        boolean heo = rank(fire[0]) == 12;
        if (typeFire == RAC && heo) {
            return type == TUQUY || type == DOITHONG;
        }
        if (typeFire == DOI && heo) {
            return type == TUQUY || (type == DOITHONG && choose.length >= 8);
        }
        if (typeFire == TUQUY || (typeFire == DOITHONG && fire.length == 6)) {
            return (type == DOITHONG && choose.length >= 8) || (typeFire == DOITHONG && type == TUQUY);
        }
        return false;
    }
}
