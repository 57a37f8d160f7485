package com.ralvelio.jqkpro.object;

/**
 * A reward that can be exchanged for money (scratch card or present).
 */
public class GiftInfo {
    public int id;
    public String name = "";
    public long price;
}
