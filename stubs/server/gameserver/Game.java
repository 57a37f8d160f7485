// Stand-in for the game server: the round of one card game at one table; each game adds a subclass and a case in create().
package gameserver;

import java.io.IOException;

public class Game {
    /** Game ids with a table stage (statics/GameID): 0 Phỏm, 1 TLMN, 2 Xì tố, 3 Mậu binh, 4 Ba cây, 5 Liêng, 6 Sâm, 8 Poker. */
    static final int[] IDS = {0, 1, 2, 3, 4, 5, 6, 8};

    Table table;

    static Game create(int gameId) {
        switch (gameId) {
        case 0:
            return new Phom();
        case 3:
            return new MauBinh();
        case 1:
            return new TienLen();
        case 6:
            return new Sam();
        case 2:
            return new XiTo();
        case 4:
            return new BaCay();
        case 5:
            return new Lieng();
        case 8:
            return new Poker();
        default:
            return new Game();
        }
    }

    /** Seats the client's stage has: 4 for Phỏm, TLMN, Mậu binh and Sâm, 5 for the others; 0 for no such game. */
    static int seats(int gameId) {
        for (int id : IDS) {
            if (id == gameId) {
                return gameId == 0 || gameId == 1 || gameId == 3 || gameId == 6 ? 4 : 5;
            }
        }
        return 0;
    }

    /** The rule byte of join replies (Phỏm: 0 tái gửi, 1 không tái gửi). */
    byte rule() {
        return 0;
    }

    int turnSeconds() {
        return 20;
    }

    boolean playing() {
        return false;
    }

    /** folowMoney of join replies, shown under the seat's avatar: the money it has at the table. */
    long follow(int seat) {
        return table.money[seat];
    }

    /** An in-table request no lobby handler takes; false when this game has no such command. */
    boolean handle(Client c, byte cmd, Req in) throws IOException {
        return false;
    }

    /** Called after a player took the seat (the table has been told). */
    void joined(int seat) throws IOException {
    }

    /** Called after the seat's player has left (its seat is already empty). */
    void left(int seat, String nick) throws IOException {
    }
}
