package com.ralvelio.jqkpro.network;

import com.ralvelio.jqkpro.base.IChatListener;
import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Turns each server frame into IChatListener calls, on the render thread. The comment on each
 * case is the payload in read order; "→ handler" means the listener or stage reads the rest.
 * TABLES = byte room, short n, n x {int id, byte typeTable (0 VIP/ROYAL, 1 normal), byte choinhanh
 * (1 ROYAL), byte nUser, byte maxUser, byte lock, long needMoney, long maxMoney, long money}.
 * JOIN = the table layout CasinoStage.onJoinTableSuccess reads: byte rule, UTF master, byte len,
 * int turnTime, boolean isPlaying, len x {UTF nick, UTF displayname, UTF linkAvatar, int idAvata,
 * byte seat, long money, boolean ready, long folowMoney}.
 * CARDS = byte n, n x byte card.
 */
public class MessageHandler {
    private static MessageHandler instance;
    public IChatListener listener;

    public static MessageHandler gI() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    static int[] readCards(DataInputStream r) throws IOException {
        int[] cards = new int[r.readByte()];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = r.readByte();
        }
        return cards;
    }

    public void onConnectionFail() {
        listener.onConnectionFail();
    }

    public void onDisconnect() {
        listener.onDisConnect();
    }

    public void onMessage(Message msg) {
        IChatListener l = listener;
        DataInputStream r = msg.reader();
        try {
            switch (msg.getCommand()) {
                // byte 1, UTF nick, UTF displayname, UTF name, long userID, long chip (XU), long xuvip (GOLD),
                // int idAvata, UTF linkAvatar, int level, long exp | byte code != 1 (2 phone number needed,
                // 3 wrong password), UTF message
                case CMDClient.CMD_LOGIN:
                case CMDClient.CMD_LOGIN_NEW: {
                    int res = r.readByte();
                    if (res == 1) {
                        l.onLoginSuccess(msg);
                    } else {
                        l.onLoginFail(res, r.readUTF());
                    }
                    break;
                }
                // byte 1, UTF message | byte 0, UTF message
                case CMDClient.CMD_REGISTER:
                    if (r.readByte() == 1) {
                        l.onRegSuccess(msg);
                    } else {
                        l.onRegFail(r.readUTF());
                    }
                    break;
                // UTF phone
                case CMDClient.CMD_GETPHONECSKH:
                    l.onGetPhoneCSKH(msg);
                    break;
                // UTF text (menu marquee)
                case CMDClient.CMD_SERVER_MESSAGE:
                    l.onMessageServer(r.readUTF());
                    break;
                // UTF text (notice box)
                case CMDClient.CMD_INFOMATION:
                    l.onInfoGM(r.readUTF());
                    break;
                // byte gameId; then the server sends the CMD_JOIN_ROOM reply of room 1
                case CMDClient.CMD_JOIN_GAME:
                    l.onJoinGame(msg);
                    break;
                // byte gameId
                case CMDClient.CMD_ID_GAME:
                    l.onGameID(msg);
                    break;
                // byte 1, UTF roomName, TABLES | byte 0, UTF message
                case CMDClient.CMD_JOIN_ROOM:
                    if (r.readByte() == 1) {
                        l.onJoinRoomSuccess(r.readUTF());
                        l.onUpdateRoom(r.readByte(), msg);
                    } else {
                        l.onJoinRoomFail(r.readUTF());
                    }
                    break;
                // TABLES
                case CMDClient.CMD_UPDATE_ROOM:
                    l.onUpdateRoom(r.readByte(), msg);
                    break;
                // TABLES
                case CMDClient.CMD_LIST_TABLE:
                    l.onListTable(r.readByte(), msg);
                    break;
                // TABLES
                case CMDClient.CMD_UPDATE_WAITTING_ROOM:
                    l.onUpdateWaittingRoom(r.readByte(), msg);
                    break;
                // UTF tableId, int nUser, UTF master
                case CMDClient.CMD_UPDATE_CURRENT_TABLE:
                    l.onUpdateOneTable(r.readUTF(), r.readInt(), r.readUTF());
                    break;
                // byte nTypes, nTypes x {byte type (0 VIP, 1 normal, 2 ROYAL), byte nTier, nTier x {long maxMoney, byte k,
                // k x long bet}}, long goldForRoyal (BaseInfo.money_need_join_room)
                case CMDClient.CMD_LIST_BET_MONEY:
                    l.onListBetMoney(msg);
                    break;
                // byte n, n x UTF content
                case CMDClient.CMD_LIST_EVENT:
                    l.onListEvent(msg);
                    break;
                // byte n, n x {int id, byte isread, UTF date (yyyy-MM-dd ...), UTF from, UTF text}
                case CMDClient.CMD_GET_INBOX_MESSAGE:
                    l.onInboxMessage(msg);
                    break;
                // UTF message
                case CMDClient.CMD_SEND_MESSAGE:
                    l.onSendMessage(msg);
                    break;
                // int id
                case CMDClient.CMD_READ_MESSAGE:
                    l.onReadMessage(msg);
                    break;
                // int id
                case CMDClient.CMD_DEL_MESSAGE:
                    l.onDelMessage(msg);
                    break;
                // int unreadCount
                case CMDClient.CMD_UNREAD_MESSAGE:
                    l.onUnReadMessage(msg);
                    break;
                // byte n, n x {UTF title, UTF content}
                case CMDClient.CMD_POPUP_NOTIFY:
                    l.onPopupNotify(msg);
                    break;
                // UTF text, UTF link
                case CMDClient.CMD_ALERT_LINK:
                    l.onGetAlertLink(msg);
                    break;
                // int tyle_xu_sang_chip, int tyle_chip_sang_xu, int tyle_gold_sang_gg, int min_doithuong,
                // int max_doithuong, int tien_conlaitoithieu (after login)
                case CMDClient.CMD_RATE_SCRATCH_CARD:
                    l.onRateScratchCard(msg);
                    break;
                // the three exchanges: byte ok, UTF message, long xuvip, long chip
                case CMDClient.CMD_CHIP_TO_XU:
                    l.onChipToXu(msg);
                    break;
                case CMDClient.CMD_XU_TO_CHIP:
                    l.onXuToChip(msg);
                    break;
                case CMDClient.CMD_XU_TO_NICK:
                    l.onXuToNick(msg);
                    break;
                // UTF text, UTF title
                case CMDClient.CMD_NHAN_THONG_TIN_DOI_KOI:
                    l.onthongtindoiKOI(msg);
                    break;
                // UTF nick, byte type (0 xuvip GOLD, 1 chip XU), long newAmount
                case CMDClient.CMD_UPDATE_MONEY:
                    l.onUpdateMoneyMessage(r.readUTF(), r.readByte(), r.readLong());
                    break;
                // empty
                case CMDClient.CMD_GET_MONEY:
                    l.onGetMoney();
                    break;
                // UTF nick, long moneyOld, long added
                case CMDClient.CMD_ADD_MONEY:
                    l.onAddMoreMoney(r.readUTF(), r.readLong(), r.readLong());
                    break;
                // UTF message, long xuvip, long chip
                case CMDClient.CMD_RECEIVE_FREE_MONEY:
                    l.onReceiveFreeMoney(msg);
                    break;
                // byte n, n x GIFT (phone cards), byte m, m x GIFT (prizes); GIFT = int id, UTF name, long price
                case CMDClient.CMD_INFO_GIFT:
                    l.InfoGift(msg);
                    break;
                // byte ok, UTF message, long xuvip, long chip
                case CMDClient.CMD_SEND_GIFT:
                    l.onGetBoxGift(msg);
                    break;
                // UTF syntax10, UTF port10, UTF syntax15, UTF port15, UTF changePassSyntax, UTF changePassNumber
                case CMDClient.CMD_GET_SMS_STRUCTURE:
                case CMDClient.CMD_SMS:
                    l.onInfoSMS(msg);
                    break;
                // UTF displayname, UTF email, UTF phone, long chip, long xuvip, int level, long exp
                case CMDClient.CMD_PROFILE:
                    l.onProfile(msg);
                    break;
                // int idAvata, UTF displayname
                case CMDClient.CMD_UPDATE_PROFILE:
                    l.onUpdateProfile(r.readInt(), r.readUTF());
                    break;
                // byte ok, UTF newDisplayname (ok 1) or message (ok 0)
                case CMDClient.CMD_CHANGE_NAME:
                    l.onChangeName(msg);
                    break;
                // byte ok, int idAvata (ok 1) or UTF message (ok 0)
                case CMDClient.CMD_UPDATE_AVATA:
                    l.onUpdataAvata(msg);
                    break;
                // UTF nick, UTF displayname, long chip, long xuvip, int level, int idAvata, UTF linkAvatar, int wins,
                // int losses
                case CMDClient.CMD_VIEW_INFO_FRIEND:
                    l.onDetailUser(msg);
                    break;
                // UTF nick, int idAvata
                case CMDClient.CMD_AVATAR_ME:
                    l.onAvatarMe(r.readUTF(), r.readInt());
                    break;
                // AVATARS = byte n, n x int idAvata
                case CMDClient.CMD_SHOP_AVATAR:
                    l.onStoreAvatar(msg);
                    break;
                case CMDClient.CMD_REQUEST_GET_ALL_AVATAR:
                    l.onListAvatar(msg);
                    break;
                // byte 1, int idAvata | byte 0, UTF message
                case CMDClient.CMD_BUY_AVATAR:
                    if (r.readByte() == 1) {
                        l.onBuyAvatarSuccess(r.readInt());
                    } else {
                        l.onBuyAvatarFail(r.readUTF());
                    }
                    break;
                // byte n, n x {UTF nick, UTF displayname, long money}
                case CMDClient.CMD_FRIEND_LIST:
                    l.onFriendList(msg);
                    break;
                // byte ok, UTF message
                case CMDClient.CMD_ADD_FRIEND:
                    l.onAddFriend(msg);
                    break;
                // UTF nick (asks to be friends)
                case CMDClient.CMD_ADD_FRIEND_CHAT:
                    l.onReceiveAddNickChat(msg);
                    break;
                // TOP = byte n, n x {UTF nick, UTF displayname, long money}
                case CMDClient.CMD_TOP_PLAYER:
                    l.onTopPlayer(msg);
                    break;
                case CMDClient.CMD_TOP_RICH:
                    l.onTopRich(msg);
                    break;
                case CMDClient.CMD_TOP:
                    l.onUpdateRank(msg);
                    break;
                // UTF nick, int rank
                case CMDClient.CMD_RANK:
                    l.onRankUser(r.readUTF(), r.readInt());
                    break;
                // UTF message
                case CMDClient.CMD_GET_PASS:
                    l.onGetPass(msg);
                    break;
                // UTF version, UTF question, UTF link
                case CMDClient.CMD_UPDATE_VERSION:
                    l.onUpdateVersion(r.readUTF(), r.readUTF(), r.readUTF());
                    break;
                case CMDClient.CMD_VESION:
                    l.onUpdateVersion(msg);
                    break;
                // UTF version
                case CMDClient.CMD_UPDATE_VERSION_NEW:
                    l.onUpdateVersionNew(r.readUTF());
                    break;
                // UTF message
                case CMDClient.CMD_ACTIVE:
                    l.onActive(msg);
                    break;
                // UTF nick, UTF phone
                case CMDClient.INTRODUCE_FRIEND:
                    l.onIntroduceFriend(r.readUTF(), r.readUTF());
                    break;
                // UTF nick, UTF text
                case CMDClient.CMD_CHAT_MSG:
                    l.onMsgChat(r.readUTF(), r.readUTF());
                    break;
                case CMDClient.CMD_CHAT:
                    l.onChatMessage(r.readUTF(), r.readUTF(), false);
                    break;
                case CMDClient.CMD_MSGCHATROOM:
                    l.onChatMessage(r.readUTF(), r.readUTF(), true);
                    break;
                // UTF nick, UTF displayname, byte gameId, short roomId, short tableId, long bet, long minMoney, long maxMoney
                case CMDClient.CMD_INVITE_FRIEND:
                    l.onInvite(r.readUTF(), r.readUTF(), r.readByte(), r.readShort(), r.readShort(), r.readLong(),
                            r.readLong(), r.readLong());
                    break;
                // byte answer (1 accepted, 0 refused, 2 cannot be invited), UTF nick
                case CMDClient.CMD_RESPONSE_INVITE: {
                    int type = r.readByte();
                    String nick = r.readUTF();
                    if (type == 1) {
                        l.onResponseInviteOK(nick);
                    } else if (type == 0) {
                        l.onResponseRefusetInvite(nick);
                    } else {
                        l.onNotInvite(nick);
                    }
                    break;
                }
                // byte n, n x {UTF nick, UTF displayname, long money}
                case CMDClient.CMD_LIST_INVITE:
                    l.onListInvite(msg);
                    break;
                // byte type (1 kicked someone, 0 kick refused, 2 I was kicked)
                case CMDClient.CMD_KICK: {
                    int type = r.readByte();
                    if (type == 1) {
                        l.onKickOK();
                    } else if (type == 0) {
                        l.onKickFail();
                    } else {
                        l.onSysKick();
                    }
                    break;
                }
                // byte 1, int item, UTF fromNick, UTF toNick | byte 0, UTF message
                case CMDClient.CMD_BUY_ITEM:
                    l.onBuyItem(msg);
                    break;

                // byte 1, short tableId, long bet, byte maxUser, long needMoney, long maxMoney (the table's buy-in limits),
                // JOIN, int typeTable (1 XU, 0 GOLD) | byte 0, UTF message
                case CMDClient.CMD_JOIN_TABLE_PLAY:
                    if (r.readByte() == 1) {
                        l.onJoinTablePlaySuccess(msg);
                    } else {
                        l.onJoinTablePlayFail(r.readUTF());
                    }
                    break;
                // byte 1, JOIN (a viewer takes a seat) | byte 0, UTF message
                case CMDClient.CMD_JOIN_TABLE:
                    if (r.readByte() == 1) {
                        l.onJoinTableSuccess(msg);
                    } else {
                        l.onJoinTableFail(r.readUTF());
                    }
                    break;
                // byte 1, short tableId, long bet, byte maxUser, byte rule, UTF master, byte len, and only when
                // len == maxUser: int turnTime, boolean isPlaying, len x JOIN player | byte 0
                case CMDClient.CMD_VIEW:
                case CMDClient.CMD_FOR_VIEW:
                    if (r.readByte() == 1) {
                        l.onJoinView(msg);
                    } else {
                        l.onViewFail();
                    }
                    break;
                // empty (I stopped watching)
                case CMDClient.CMD_EXIT_VIEW:
                    l.onExitView(msg);
                    break;
                // byte 0, UTF message (on success the server sends the CMD_JOIN_TABLE_PLAY reply instead)
                case CMDClient.CMD_CREATE_TABLE:
                    l.onCreateTable(msg);
                    break;
                // byte seat, UTF nick, UTF linkAvatar, UTF displayname, int idAvata, byte ready, long money, long folowMoney
                case CMDClient.CMD_USER_JOIN_TABLE:
                    l.onUserJoinTable(r.readByte(), r.readUTF(), r.readUTF(), r.readUTF(), r.readInt(), r.readByte(),
                            r.readLong(), r.readLong());
                    break;
                // byte seat, UTF nick, UTF displayname (to every seat, me included)
                case CMDClient.CMD_EXIT_TABLE:
                    l.onUserExitTable(r.readByte(), r.readUTF(), r.readUTF());
                    break;
                // UTF nick
                case CMDClient.CMD_SET_NEW_MASTER:
                    l.onSetNewMaster(r.readUTF());
                    break;
                // byte rule (0 tai gui, 1 khong tai gui)
                case CMDClient.CMD_CHANGERULETBL:
                    l.onChangeRuleTbl(r.readByte());
                    break;
                // long bet
                case CMDClient.CMD_SET_MONEY:
                    l.onSetMoneyTable(r.readLong());
                    break;
                // long bet
                case CMDClient.CMD_CHANGE_BETMONEY:
                    l.onChangeBetMoney(msg);
                    break;
                // UTF nick, boolean ready
                case CMDClient.CMD_READY:
                    l.onReady(msg);
                    break;
                // byte seconds
                case CMDClient.CMD_TIME_AUTOSTART:
                    l.onTimeAuToStart(msg);
                    break;
                // byte 1, CARDS (my hand), byte k, k x UTF nick playing, then the stage's own reads
                // (MauBinh: byte arrangeSeconds) | byte 0, UTF message
                case CMDClient.CMD_START_GAME:
                    if (r.readByte() == 1) {
                        l.onStartSuccess(msg);
                    } else {
                        l.onStartFail(r.readUTF());
                    }
                    break;
                // byte k, k x UTF nick playing
                case CMDClient.CMD_START_GAME_VIEW:
                    l.onStartForView(msg);
                    break;
                // UTF nick, then the stage's setTurn reads (XiTo while started: long moneyToCall)
                case CMDClient.CMD_SET_TURN:
                    l.onSetTurn(msg);
                    break;
                // UTF turnNick, int time, byte numP → stage InfoCardPlayerInTbl (gaps §13.1f)
                case CMDClient.CMD_INFOPLAYER_TBL:
                    l.InfoCardPlayerInTbl(msg);
                    break;
                // → stage onInfome (gaps §13.2-13.5)
                case CMDClient.CMD_INFO_ME:
                    l.onInfoMe(msg);
                    break;
                // byte 1, UTF nick, UTF nextTurn, CARDS | byte 0 (to the sender only)
                case CMDClient.CMD_FIRE_CARD:
                    if (r.readByte() == 1) {
                        l.onFireCard(r.readUTF(), r.readUTF(), readCards(r));
                    } else {
                        l.onFireCardFail();
                    }
                    break;
                // UTF nick, UTF nextTurn
                case CMDClient.CMD_PASS:
                    l.onNickSkip(r.readUTF(), r.readUTF());
                    break;
                // empty (round over, the table is cleared)
                case CMDClient.CMD_FINISHTURNTLMN:
                    l.onFinishTurnTLMN(msg);
                    break;
                // byte 1, UTF nick, byte card (52 for others) | byte 0
                case CMDClient.CMD_GET_CARD:
                    if (r.readByte() == 1) {
                        l.onGetCardNocSuccess(r.readUTF(), r.readByte());
                    } else {
                        l.onGetCardNocFail();
                    }
                    break;
                // byte 1, UTF nickEat, UTF nickFrom, byte card | byte 0
                case CMDClient.CMD_EAT_CARD:
                    if (r.readByte() == 1) {
                        l.onEatCardSuccess(r.readUTF(), r.readUTF(), r.readByte());
                    } else {
                        l.onEatCardFail();
                    }
                    break;
                // byte 1, UTF nick, CARDS | byte 0
                case CMDClient.CMD_DROP_PHOM:
                    if (r.readByte() == 1) {
                        l.onDropPhomSuccess(r.readUTF(), readCards(r));
                    } else {
                        l.onDropPhomFail();
                    }
                    break;
                // → stage onPhomha
                case CMDClient.CMD_PHOM_HA:
                case CMDClient.CMD_HA_PHOM_TAY:
                    l.onPhomha(msg);
                    break;
                // UTF fromNick, UTF toNick, CARDS (meld after), CARDS (sent)
                case CMDClient.CMD_GUI_CARD:
                    l.onAttachCard(r.readUTF(), r.readUTF(), readCards(r), readCards(r));
                    break;
                // UTF fromNick, UTF toNick, byte card
                case CMDClient.CMD_BALANCE:
                    l.onBalanceCard(r.readUTF(), r.readUTF(), r.readByte());
                    break;
                // UTF nick
                case CMDClient.CMD_U:
                    l.onInfoU(r.readUTF());
                    break;
                case CMDClient.CMD_MOM:
                    l.onInfoMom(r.readUTF());
                    break;
                // byte n, n x {UTF nick, CARDS}
                case CMDClient.CMD_ALLCARD_FINISH:
                    l.onAllCardPlayerFinish(msg);
                    break;
                // → stage onFinishGame (gaps §13.1e)
                case CMDClient.CMD_FINISH:
                case CMDClient.CMD_GAMEOVER:
                    l.onFinishGame(msg);
                    break;
                // → stage onUpdateMoneyTbl (gaps §13.1d)
                case CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL:
                    l.onUpdateMoneyTbl(msg);
                    break;
                // byte 1, long moneyInPot, long raise, long chipsInFront, UTF nick, then the stage's reads | byte 0
                case CMDClient.CMD_CUOC:
                    if (r.readByte() == 1) {
                        l.onNickCuoc(r.readLong(), r.readLong(), r.readLong(), r.readUTF(), msg);
                    } else {
                        l.onNickCuocFail();
                    }
                    break;
                // long money, UTF nick, then the stage's reads
                case CMDClient.CMD_THEO:
                    l.onNickTheo(r.readLong(), r.readUTF(), msg);
                    break;
                // → stage onInfo
                case CMDClient.CMD_INFOPOCKERTABLE:
                    l.onInfoPockerTbale(msg);
                    break;
                // → stage onAddCardTbl
                case CMDClient.CMD_ADDCARDTABLE_POCKER:
                    l.onAddCardTbl(msg);
                    break;
                // byte seconds
                case CMDClient.CMD_START_FLIP:
                    l.startFlip(msg);
                    break;
                // byte pos
                case CMDClient.CMD_FLIP_CARD:
                    l.onCardFlip(msg);
                    break;
                // byte n, n x {UTF nick, byte typeCard 0..8}
                case CMDClient.CMD_INFO_WINPLAYER:
                    l.infoWinPlayer(msg);
                    break;
                // → BaCayStage5.onBeginRiseBacay / onCuoc3Cay / onFlip3Cay (gaps §13.3)
                case CMDClient.CMD_BEGINRISE_3CAY:
                    l.onBeginRiseBacay(msg);
                    break;
                case CMDClient.CMD_CUOC_3CAY:
                    l.onCuoc3Cay(msg);
                    break;
                case CMDClient.CMD_FLIP_3CAY:
                    l.onFlip3Cay(msg);
                    break;
                // CARDS (13, my saved arrangement)
                case CMDClient.CMD_CARD_XEP_MB:
                    l.onCardXepMB(msg);
                    break;
                // UTF nick (finished arranging)
                case CMDClient.CMD_FINAL_MAUBINH:
                    l.onFinalMauBinh(r.readUTF());
                    break;
                // → stage onRankMauBinh (gaps §13.1g)
                case CMDClient.CMD_CALMB_RANKS:
                    l.onRankMauBinh(msg);
                    break;
                // UTF nick, byte type 0..5
                case CMDClient.CMD_WINMAUBINH:
                    l.onWinMauBinh(r.readUTF(), r.readByte());
                    break;
                // byte 0, byte seconds (asks me) | byte 1, UTF nick (declared)
                case CMDClient.CMD_BAO_SAM:
                    l.onBaosam(msg);
                    break;
                default:
                    System.out.println("unhandled command " + msg.getCommand());
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
