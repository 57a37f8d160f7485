package com.ralvelio.jqkpro.object;

/**
 * Exchange rate of a scratch card value into game money.
 */
public class TyGia {
    public long menhGia;
    public long value;
}
