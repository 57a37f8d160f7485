package com.ralvelio.jqkpro.object;

/**
 * One row of the room's table list. typeTable 1 is a normal (XU) table, 0 a VIP/ROYAL one;
 * choinhanh 1 marks ROYAL; lock other than 0 means a password is set.
 */
public class TableItem {
    public int id;
    public int typeTable;
    public int choinhanh;
    public int nUser;
    public int maxUser;
    public int lock;
    public long money;
    public long needMoney;
    public long maxMoney;
}
