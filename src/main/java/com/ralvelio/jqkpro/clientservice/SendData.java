package com.ralvelio.jqkpro.clientservice;

import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One static method per request. The comment above each gives its command and payload in write
 * order (DataOutputStream: byte/short/int/long/boolean, UTF = writeUTF).
 */
public class SendData {

    private static Message msg(byte cmd) {
        return new Message(cmd);
    }

    private static void send(Message m) {
        NetworkUtil.GI().send(m);
    }

    private static void writeCards(DataOutputStream w, int[] cards) throws IOException {
        w.writeByte(cards.length);
        for (int i = 0; i < cards.length; i++) {
            w.writeByte(cards[i]);
        }
    }

    private static void sendEmpty(byte cmd) {
        send(msg(cmd));
    }

    // CMD_LOGIN 0: UTF user, UTF pass, byte type, UTF version, UTF phone, byte provider, UTF a7, UTF a8, UTF a9
    public static void doLogin(String user, String pass, byte type, String version, String phone, byte provider,
                               String a7, String a8, String a9) {
        BaseInfo.gI().username = user;
        BaseInfo.gI().pass = pass;
        Message m = msg(CMDClient.CMD_LOGIN);
        try {
            DataOutputStream w = m.writer();
            w.writeUTF(user);
            w.writeUTF(pass);
            w.writeByte(type);
            w.writeUTF(version);
            w.writeUTF(phone);
            w.writeByte(provider);
            w.writeUTF(a7);
            w.writeUTF(a8);
            w.writeUTF(a9);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_LOGIN_NEW -81: UTF accountName, UTF accountId, UTF imei
    public static void onLogin(String accountName, String accountId, String imei) {
        BaseInfo.gI().username = accountName;
        BaseInfo.gI().pass = "";
        Message m = msg(CMDClient.CMD_LOGIN_NEW);
        try {
            DataOutputStream w = m.writer();
            w.writeUTF(accountName);
            w.writeUTF(accountId);
            w.writeUTF(imei);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_GETPHONECSKH -104: empty
    public static void onGetPhoneCSKH() {
        sendEmpty(CMDClient.CMD_GETPHONECSKH);
    }

    // CMD_JOIN_GAME 8: byte gameId
    public static void onJoinGame(int gameId) {
        Message m = msg(CMDClient.CMD_JOIN_GAME);
        try {
            m.writer().writeByte(gameId);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_JOIN_ROOM 20: UTF name, byte room (1 normal, 2 VIP, 3 ROYAL)
    public static void onJoinRoom(String name, int room) {
        BaseInfo.gI().idRoom = room;
        Message m = msg(CMDClient.CMD_JOIN_ROOM);
        try {
            m.writer().writeUTF(name);
            m.writer().writeByte(room);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_UPDATE_ROOM 44: byte typeSort (1 table id, 2 stake, 3 players), boolean descending (table list of the current room)
    public static void onUpdateRoom() {
        BaseInfo b = BaseInfo.gI();
        boolean desc = b.type_sort == 1 ? b.sort_giam_dan_bancuoc
                : b.type_sort == 2 ? b.sort_giam_dan_muccuoc : b.sort_giam_dan_nguoichoi;
        Message m = msg(CMDClient.CMD_UPDATE_ROOM);
        try {
            m.writer().writeByte(b.type_sort);
            m.writer().writeBoolean(desc);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_AUTOJOINTABLE -112: empty
    public static void onAutoJoinTable() {
        sendEmpty(CMDClient.CMD_AUTOJOINTABLE);
    }

    // CMD_JOIN_TABLE_PLAY -65: UTF nick, int tableId, UTF pass, long money (-1 = no buy-in)
    public static void onJoinTablePlay(String nick, int tableId, String pass, long money) {
        Message m = msg(CMDClient.CMD_JOIN_TABLE_PLAY);
        try {
            DataOutputStream w = m.writer();
            w.writeUTF(nick);
            w.writeInt(tableId);
            w.writeUTF(pass);
            w.writeLong(money);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_JOIN_TABLE 3: UTF nick, short tableId, UTF pass, long money (-1 = no buy-in)
    public static void onJoinTable(String nick, short idTable, String pass, long money) {
        Message m = msg(CMDClient.CMD_JOIN_TABLE);
        try {
            DataOutputStream w = m.writer();
            w.writeUTF(nick);
            w.writeShort(idTable);
            w.writeUTF(pass);
            w.writeLong(money);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_VIEW 40: short tableId (watch a table)
    public static void onViewTable(short idTable) {
        Message m = msg(CMDClient.CMD_VIEW);
        try {
            m.writer().writeShort(idTable);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_CREATE_TABLE -77: int gameId, int tableType (1 normal, 2 VIP, 3 ROYAL), long bet, int maxPlayer, int flag, UTF pass
    public static void onCreateTable(int gameID, int tableType, long bet, int maxPlayer, int flag, String pass) {
        Message m = msg(CMDClient.CMD_CREATE_TABLE);
        try {
            DataOutputStream w = m.writer();
            w.writeInt(gameID);
            w.writeInt(tableType);
            w.writeLong(bet);
            w.writeInt(maxPlayer);
            w.writeInt(flag);
            w.writeUTF(pass);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_EXIT_TABLE 16: empty
    public static void onOutTable() {
        sendEmpty(CMDClient.CMD_EXIT_TABLE);
    }

    // CMD_EXIT_VIEW -82: empty
    public static void onOutView() {
        sendEmpty(CMDClient.CMD_EXIT_VIEW);
    }

    // CMD_SET_PASSWORD 66: UTF pass ("" = unlocked)
    public static void onSetTblPass(String pass) {
        Message m = msg(CMDClient.CMD_SET_PASSWORD);
        try {
            m.writer().writeUTF(pass);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_START_GAME 15: empty
    public static void onStartGame() {
        sendEmpty(CMDClient.CMD_START_GAME);
    }

    // CMD_READY 25: byte ready (1 ready, 0 not ready)
    public static void onReady(int ready) {
        Message m = msg(CMDClient.CMD_READY);
        try {
            m.writer().writeByte(ready);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_FIRE_CARD 4: byte n, n x byte card
    public static void onFireCardTL(int[] cards) {
        Message m = msg(CMDClient.CMD_FIRE_CARD);
        try {
            writeCards(m.writer(), cards);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_FIRE_CARD 4: byte 1, byte card (Phom: one card)
    public static void onFireCard(int card) {
        onFireCardTL(new int[]{card});
    }

    // CMD_PASS 48: empty (skip the turn; in betting games: fold)
    public static void onSendSkipTurn() {
        sendEmpty(CMDClient.CMD_PASS);
    }

    // CMD_BAO_SAM -57: byte flag (1 declare, 0 decline)
    public static void baoxam(int flag) {
        Message m = msg(CMDClient.CMD_BAO_SAM);
        try {
            m.writer().writeByte(flag);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_CUOC_3CAY -85: long amount (0 = no bet)
    public static void onSendCuocBC(long amount) {
        Message m = msg(CMDClient.CMD_CUOC_3CAY);
        try {
            m.writer().writeLong(amount);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_FLIP_3CAY -86: empty
    public static void onFlip3Cay() {
        sendEmpty(CMDClient.CMD_FLIP_3CAY);
    }

    // CMD_FINAL_MAUBINH -91: byte 13, 13 x byte card (0..4 back chi, 5..9 middle, 10..12 front)
    public static void onFinalMauBinh(int[] cards) {
        Message m = msg(CMDClient.CMD_FINAL_MAUBINH);
        try {
            writeCards(m.writer(), cards);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_THEO 60: empty (call / check)
    public static void onAccepFollow() {
        sendEmpty(CMDClient.CMD_THEO);
    }

    // CMD_CUOC 59: long amount this action adds in front of me (the call plus the raise; all-in = all my table money)
    public static void onCuoc(long amount) {
        Message m = msg(CMDClient.CMD_CUOC);
        try {
            m.writer().writeLong(amount);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_FLIP_CARD -94: byte pos (Xi To: index of the card to show)
    public static void onFlipCard(int pos) {
        Message m = msg(CMDClient.CMD_FLIP_CARD);
        try {
            m.writer().writeByte(pos);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_GET_CARD 5: empty (Phom: draw)
    public static void onGetCard() {
        sendEmpty(CMDClient.CMD_GET_CARD);
    }

    // CMD_EAT_CARD 6: empty (Phom: take the last fired card)
    public static void onEatCard() {
        sendEmpty(CMDClient.CMD_EAT_CARD);
    }

    // CMD_DROP_PHOM 7: byte n, n x byte card (Phom: lay down melds; 0 cards = none)
    public static void onDropPhom(int[] cards) {
        Message m = msg(CMDClient.CMD_DROP_PHOM);
        try {
            writeCards(m.writer(), cards);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_GUI_CARD 31: byte n, n x byte card (Phom: send cards; the server finds the laid meld they fit)
    public static void onAttachCard(int[] cards) {
        Message m = msg(CMDClient.CMD_GUI_CARD);
        try {
            writeCards(m.writer(), cards);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_CHANGERULETBL 68: byte rule (Phom: 0 tai gui, 1 khong tai gui)
    public static void onChangeRule(int rule) {
        Message m = msg(CMDClient.CMD_CHANGERULETBL);
        try {
            m.writer().writeByte(rule);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_CHANGE_BETMONEY -68: long bet
    public static void onChangeBetMoney(long bet) {
        Message m = msg(CMDClient.CMD_CHANGE_BETMONEY);
        try {
            m.writer().writeLong(bet);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_KICK 41: UTF nick
    public static void onKick(String nick) {
        Message m = msg(CMDClient.CMD_KICK);
        try {
            m.writer().writeUTF(nick);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_CHAT_MSG 24: UTF text (table chat)
    public static void onChat(String text) {
        Message m = msg(CMDClient.CMD_CHAT_MSG);
        try {
            m.writer().writeUTF(text);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_BUY_ITEM -75: int item (1..6), UTF fromNick, UTF toNick
    public static void onBuyItem(int item, String fromNick, String toNick) {
        Message m = msg(CMDClient.CMD_BUY_ITEM);
        try {
            m.writer().writeInt(item);
            m.writer().writeUTF(fromNick);
            m.writer().writeUTF(toNick);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_VIEW_INFO_FRIEND 104: UTF nick (a player's info)
    public static void onViewInfo(String nick) {
        Message m = msg(CMDClient.CMD_VIEW_INFO_FRIEND);
        try {
            m.writer().writeUTF(nick);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_INFO_GIFT -99: empty
    public static void onGetInfoGift() {
        sendEmpty(CMDClient.CMD_INFO_GIFT);
    }

    // CMD_SEND_GIFT -98: int giftId (exchange a reward)
    public static void onSendGift(int giftId) {
        Message m = msg(CMDClient.CMD_SEND_GIFT);
        try {
            m.writer().writeInt(giftId);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_LIST_INVITE 114: empty (players that can be invited to my table)
    public static void onGetListInvite() {
        sendEmpty(CMDClient.CMD_LIST_INVITE);
    }

    // CMD_INVITE_FRIEND 34: UTF nick
    public static void onInviteFriend(String nick) {
        Message m = msg(CMDClient.CMD_INVITE_FRIEND);
        try {
            m.writer().writeUTF(nick);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_ANSWER_INVITE_FRIEND 35: UTF inviterNick, byte accept (1 yes, 0 no)
    public static void onAnswerInvite(String nick, int accept) {
        Message m = msg(CMDClient.CMD_ANSWER_INVITE_FRIEND);
        try {
            m.writer().writeUTF(nick);
            m.writer().writeByte(accept);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_GET_INBOX_MESSAGE 51: empty
    public static void onGetInbox() {
        sendEmpty(CMDClient.CMD_GET_INBOX_MESSAGE);
    }

    // CMD_READ_MESSAGE 54: int id
    public static void onReadMessage(int id) {
        Message m = msg(CMDClient.CMD_READ_MESSAGE);
        try {
            m.writer().writeInt(id);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_DEL_MESSAGE 53: int id
    public static void onDelMessage(int id) {
        Message m = msg(CMDClient.CMD_DEL_MESSAGE);
        try {
            m.writer().writeInt(id);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_TOP_PLAYER 14: byte gameId
    public static void onTopPlayer() {
        Message m = msg(CMDClient.CMD_TOP_PLAYER);
        try {
            m.writer().writeByte(BaseInfo.gI().game.gameID);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_XU_TO_CHIP -73: long amount (GOLD to XU)
    public static void onXuToChip(long amount) {
        Message m = msg(CMDClient.CMD_XU_TO_CHIP);
        try {
            m.writer().writeLong(amount);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_GOLD_TO_GG -59: UTF accessToken, UTF refreshToken, int amount; answered by CMD_UPDATE_MONEY and
    // CMD_NHAN_THONG_TIN_DOI_KOI, or CMD_INFOMATION when refused
    public static void onGoldToGG(String accessToken, String refreshToken, int amount) {
        Message m = msg(CMDClient.CMD_GOLD_TO_GG);
        try {
            m.writer().writeUTF(accessToken);
            m.writer().writeUTF(refreshToken);
            m.writer().writeInt(amount);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_UPDATE_AVATA -78: int idAvata (1..74)
    public static void onUpdateAvatar(int idAvata) {
        Message m = msg(CMDClient.CMD_UPDATE_AVATA);
        try {
            m.writer().writeInt(idAvata);
        } catch (IOException e) {
        }
        send(m);
    }

    // CMD_CHANGE_NAME -80: UTF displayname
    public static void onChangeName(String displayName) {
        Message m = msg(CMDClient.CMD_CHANGE_NAME);
        try {
            m.writer().writeUTF(displayName);
        } catch (IOException e) {
        }
        send(m);
    }
}
