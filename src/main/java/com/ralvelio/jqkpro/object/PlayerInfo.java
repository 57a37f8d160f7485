/*
 * A mutable record of one player at a table, covering identity, host, ready and invite flags,
 * money, experience, avatar and both local and server seat indexes.
 */
package com.ralvelio.jqkpro.object;

public class PlayerInfo {
    public String name;
    public String displayname;
    public boolean isMaster;
    public boolean isReady;
    public boolean isVisibleInvite;
    public byte gender = 0;
    public long money;
    public long folowMoney;
    public int exp;
    public int pos;
    public int posServer;
    public String link_avatar  = "";
    /**
     * Starts at -1, unlike MainInfo, whose idAvata starts at 0.
     */
    public int idAvata = -1;
}
