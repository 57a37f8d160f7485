package com.ralvelio.jqkpro.object;

/**
 * One line of a game's result list.
 */
public class InfoWin {
    public String dau;
    public String nick;
    public long money;
    public boolean isMe;

    public InfoWin(String dau, String nick, long money, boolean isMe) {
        this.dau = dau;
        this.nick = nick;
        this.money = money;
        this.isMe = isMe;
    }
}
