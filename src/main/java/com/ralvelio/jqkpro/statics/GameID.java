/*
 * Numbers each card game with an int id from 0 to 10.
 */
package com.ralvelio.jqkpro.statics;

// 0: Phom, 1: Tlmn, 2: Xito, 3: Maubinh
public class GameID {
    /**
     * −1 lies outside 0–10, so RESET never equals a game id.
     */
    public static final int RESET = -1;
    public static final int PHOM = 0;
    public static final int TLMN = 1;
    public static final int XITO = 2;
    public static final int MAUBINH = 3;
    public static final int BACAY = 4;
    public static final int LIENG = 5;
    public static final int SAM = 6;
    public static final int CHUONG = 7;
    public static final int POKER = 8;
    public static final int XOCDIA = 9;
    public static final int CHAN = 10;
}
