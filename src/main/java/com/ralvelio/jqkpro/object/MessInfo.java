package com.ralvelio.jqkpro.object;

/**
 * An inbox message. isread 0 means unread; guiLuc is the sending date, "dd/MM/yyyy ...".
 */
public class MessInfo {
    public int id;
    public int isread;
    public String guiLuc = "";
    public String guitu = "";
    public String noiDung = "";
}
