package com.ralvelio.jqkpro.object;

import java.util.ArrayList;

/**
 * One bet tier: the stakes offered to players with less than maxMoney.
 */
public class BetMoney {
    public long maxMoney;
    public ArrayList<Long> listBet = new ArrayList<Long>();
}
