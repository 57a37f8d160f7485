package com.ralvelio.jqkpro.object;

/**
 * A winner of a betting table and the hand type (0..8) he won with.
 */
public class InfoWinTo {
    public String name = "";
    public int typeCard;
}
