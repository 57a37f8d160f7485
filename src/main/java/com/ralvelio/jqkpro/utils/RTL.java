package com.ralvelio.jqkpro.utils;

import com.ralvelio.jqkpro.actor.Card;

public class RTL {

    /**
     * {suit, value} of a card id: suit 0..3 (bích, chuồn, rô, cơ), value 1..13 (A..K).
     */
    public static int[] getCardInfo(int id) {
        int index = Card.aNumber[id];
        return new int[] { index / 13, index % 13 + 1 };
    }

    /**
     * Order of a card in a hand: with card type 1 (2 highest) 3 is the lowest value and 2 the
     * highest, with card type 0 A..K; the suit breaks ties.
     */
    public static int power(int id) {
        int[] info = getCardInfo(id);
        int v = Card.cardType == 1 ? (info[1] + 10) % 13 : info[1] - 1;
        return v * 4 + info[0];
    }

    public static int[] sort(int[] cards) {
        int[] sorted = cards.clone();
        for (int i = 1; i < sorted.length; i++) {
            int c = sorted[i];
            int j = i - 1;
            while (j >= 0 && power(sorted[j]) > power(c)) {
                sorted[j + 1] = sorted[j];
                j--;
            }
            sorted[j + 1] = c;
        }
        return sorted;
    }
}
