/*
 * Holds three lists of bet tiers, one per table type, in a single lazily created instance. getBet
 * picks a tier by the player's money, or falls back to a fixed default list.
 */
package com.ralvelio.jqkpro.object;

import java.util.ArrayList;

public class ListBetMoney {

    /**
     * Filled by other code through these public fields; getBet reads each entry's maxMoney and
     * listBet.
     */
    public ArrayList<BetMoney> listBetVip = new ArrayList<>();
    public ArrayList<BetMoney> listBetFree = new ArrayList<>();
    public ArrayList<BetMoney> listBetRoyal = new ArrayList<>();
    private static ListBetMoney instance;

    public static ListBetMoney gI() {
        if (instance == null) instance = new ListBetMoney();
        return instance;
    }

    /**
     * typeBan 0, 1 and 2 select the vip, free and royal lists. The first tier in list order whose
     * maxMoney is above moneyPlay wins. For example, with tiers of 1000 and 10000, money 500 takes
     * the first tier and 10000 matches none. With no match, the last tier is used only if the list
     * has two or more entries; otherwise the default list below is returned.
     */
    public ArrayList<Long> getBet(int typeBan, long moneyPlay) {
        switch (typeBan) {
            case 0:
                for (int i = 0; i < listBetVip.size(); i++) {
                    if (moneyPlay < listBetVip.get(i).maxMoney)
                        return listBetVip.get(i).listBet;
                }
                if ((listBetVip.size() - 1) > 0)
                    return listBetVip.get(listBetVip.size() - 1).listBet;
                break;
            case 1:
                for (int i = 0; i < listBetFree.size(); i++) {
                    if (moneyPlay < listBetFree.get(i).maxMoney)
                        return listBetFree.get(i).listBet;
                }
                if ((listBetFree.size() - 1) > 0)
                    return listBetFree.get(listBetFree.size() - 1).listBet;
                break;
            case 2:
                // A royal list with exactly one tier returns it whatever the money.
                if (listBetRoyal.size() == 1)
                    return listBetRoyal.get(0).listBet;
                for (int i = 0; i < listBetRoyal.size(); i++) {
                    if (moneyPlay < listBetRoyal.get(i).maxMoney)
                        return listBetRoyal.get(i).listBet;
                }
                if ((listBetRoyal.size() - 1) > 0)
                    return listBetRoyal.get(listBetRoyal.size() - 1).listBet;
                break;
            default:
                break;
        }
        // Default for unknown types and unmatched short lists: ten bets from 50 to 10000, built as
        // a new list on each call.
        ArrayList<Long> list = new ArrayList<Long>();
        list.add(50L);
        list.add(100L);
        list.add(200L);
        list.add(500L);
        list.add(700L);
        list.add(1000L);
        list.add(1500L);
        list.add(2000L);
        list.add(5000L);
        list.add(10000L);
        return list;
    }
}
