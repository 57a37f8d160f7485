// Stand-in for the game server: one user account (created on first login) with the fields the login reply carries.
package gameserver;

import java.util.ArrayList;
import java.util.List;

public class Account {
    /** Starting money: chip (XU, normal rooms) and xuvip (GOLD, VIP and ROYAL rooms). */
    static final long START_CHIP = 500000;
    static final long START_XUVIP = 50000;

    final String pass;
    final long userID;
    final String nick;
    final String name;
    String displayname;
    int idAvata = 1;
    String linkAvatar = "";
    long chip = START_CHIP;
    long xuvip = START_XUVIP;
    int level = 1;
    long exp;
    /** Rounds won and lost (the player's info shows them). */
    int win, lose;
    final List<Mailbox.Mail> mail = Mailbox.welcome();
    long koi;
    final List<String> gifts = new ArrayList<>();

    Account(String pass, long userID, String nick, String displayname) {
        this.pass = pass;
        this.userID = userID;
        this.nick = nick;
        this.name = nick;
        this.displayname = displayname;
    }

    /** Balance of a table's currency: typeTable 1 plays chip, the others xuvip (GOLD). */
    long money(int typeTable) {
        return typeTable == 1 ? chip : xuvip;
    }
}
