/*
 * Declares one callback contract with one method per event. A non-abstract class that implements
 * it must define every method, because the interface has no default bodies. Every method returns
 * void, so a caller only hands data in and gets nothing back. Many callbacks pass a Message from
 * the network package, and reading its fields is left to the implementer. Others pass values
 * already unpacked, such as nicks as String, amounts as long, card ids as int and card sets as int
 * arrays. The interface holds no state and fixes no call order.
 */
package com.ralvelio.jqkpro.base;

import com.ralvelio.jqkpro.network.Message;

public interface IChatListener {
    public void onMessageServer(String msg);

    public void onJoinRoomSuccess(String roomName);

    public void onJoinRoomFail(String msg);

    /**
     * moneyType comes as a bare int code and the rest rides in the Message; neither the codes nor
     * the message layout are fixed here.
     */
    public void onUpdateRoom(int moneyType, Message msg);

    public void onConnectionFail();

    public void onChatMessage(String nick, String chat, boolean isRoom);

    public void onMsgChat(String nick, String chat);

    /**
     * Amounts arrive as long, so no bet total or money figure is cut to int range on the way in.
     * The Message also comes along for any field not unpacked.
     */
    public void onNickCuoc(long moneyCuoc, long tongCuoc, long money,
                           String nickTurn, Message ms);

    public void onNickTheo(long moneyTheo, String nickTurn, Message ms);

    public void onNickCuocFail();

    public void onGetMoney();

    public void onSysKick();

    public void onListBetMoney(Message ms);

    public void onListRoom(Message ms);

    public void onPass();

    public void onGetCard(int card);

    public void onFireCard(String nick, String nickTurn, int[] card);

    public void onBalanceCard(String from, String to, int card);

    public void onEatCard(int cardId);

    /**
     * Overloaded with the next method, and the compiler picks one by whether the second argument
     * is a Message or a String. A bare null there is ambiguous and will not compile without a
     * cast.
     */
    public void onNickSkip(String nick, Message ms);

    public void onNickSkip(String nick, String nickTurn);

    public void onGetCardNocSuccess(String nick, int cardId);

    public void onCardFlip(Message ms);

    public void onKickOK();

    public void onKickFail();

    public void onFinishTurnTLMN(Message ms);

    public void onGetCardNocFail();

    public void onFireCardFail();

    public void onEatCardSuccess(String nickEat, String nickFrom, int cardId);

    public void onEatCardFail();

    public void onStartSuccess(Message ms);

    public void onStartFail(String msg);

    public void onListTable(int tableId, Message ms);

    public void onLoginSuccess(Message ms);

    public void onLoginFail(int res, String msg);

    public void onRegSuccess(Message ms);

    public void onRegFail(String msg);

    public void onUserExitRoom(int pos, String nick);

    /**
     * bag is a byte, so it only holds -128 to 127, while chip and xu are long amounts.
     */
    public void onUserJoinTable(int pos, String nick, String avatar,
                                String name, int level, byte bag, long chip, long xu);

    public void onUserExitTable(int pos, String nick, String name);

    public void onJoinTableSuccess(Message ms);

    public void onJoinTableFail(String msg);

    public void onListEvent(Message ms);

    public void onSetMoneyTable(long money);

    public void onPhomha(Message ms);

    public void onTimeAuToStart(Message ms);

    public void onListAvatar(Message ms);

    public void onBuyAvatarSuccess(int avtId);

    public void onBuyAvatarFail(String mess);

    public void onJoinGame(Message ms);

    public void onResponseInviteOK(String nick);

    public void onResponseRefusetInvite(String nick);

    public void onNotInvite(String nick);

    public void onListInvite(Message ms);

    public void onSetNewMaster(String nick);

    public void onThongKe(Message ms);

    public void onListItem(Message ms);

    public void onListUserInRoom(Message ms);

    public void onBeginRiseBacay(Message ms);

    public void onDelItem(int itemType);

    public void onUseItem(int itemType);

    /**
     * gameId is a byte and roomId and tableId are shorts, so a caller holding wider values must
     * narrow them first; the three money figures stay long.
     */
    public void onInvite(String nick, String name, byte gameId, short roomId,
                         short tableId, long money, long minMoney, long maxMoney);

    public void onChangeName(Message ms);

    public void onStartForView(Message ms);

    public void onUpdateOneTable(String tblID, int countPlay, String masteName);

    public void onDisConnect();

    public void onChangeRuleTbl(byte rule);

    public void onChipToXu(Message ms);

    public void onXuToChip(Message ms);

    public void onDropPhomSuccess(String nick, int[] arrPhom);

    public void onDropPhomFail();

    public void onFinishGame(Message ms);

    public void onUpdateWaittingRoom(int roomId, Message ms);

    public void onUpdateMoneyMessage(String nick, int type, long amount);

    public void onCreateTable(Message ms);

    public void onReady(Message ms);

    public void onInfoPockerTbale(Message ms);

    public void onJoinView(Message ms);

    public void onAllCardPlayerFinish(Message ms);

    public void onCardXepMB(Message ms);

    public void onFinalMauBinh(String nick);

    public void onRankMauBinh(Message ms);

    public void onSendMessage(Message ms);

    public void onInboxMessage(Message ms);

    public void startFlip(Message ms);

    public void onChangeBetMoney(Message ms);

    public void onWinMauBinh(String nick, byte type);

    public void InfoCardPlayerInTbl(Message ms);

    public void onProfile(Message ms);

    public void onViewFail();

    public void onAddNickSucCess(String ms);

    public void onAddNickFail(String ms);

    public void onFriendList(Message ms);

    public void onReadMessage(Message ms);

    public void onUpdateProfile(int avatar, String displayName);

    public void onJoinTablePlaySuccess(Message ms);

    public void onJoinTablePlayFail(String ms);

    public void onInfoSMS(Message ms);

    public void onAddMoreMoney(String nick, long moneyOld, long added);

    public void onActive(Message message);

    public void onReceiveAddNickChat(Message message);

    public void onInfoMom(String nick);

    public void onInfoU(String nick);

    public void onUpdateMoneyTbl(Message ms);

    public void onCapNhatXSFail(Message ms);

    /**
     * card and idCardDraw are separate arrays with no length rule stated here, so an implementer
     * cannot assume they match in size.
     */
    public void onAttachCard(String from, String to, int[] card,
                             int[] idCardDraw);

    public void onPostGoogle(Message ms);

    public void onInfoGM(String ms);

    public void onStoreAvatar(Message ms);

    public void onPopupNotify(Message ms);

    public void onGetPass(Message ms);

    public void onUpdateRank(Message ms);

    public void onGetAlertLink(Message ms);

    public void onGetListXS(Message ms);

    public void onAddFriend(Message ms);

    public void onGetListInfoXS(Message message);

    public void onCuocQuaySo(Message message);

    public void onStartQuaySo(Message message);

    public void onGameID(Message message);

    public void onGetPhoneCSKH(Message message);

    public void onGetBoxGift(Message message);

    public void onXuToNick(Message message);

    public void onDetailUser(Message message);

    public void onIntroduceFriend(String nick, String phone);

    /**
     * Overloaded with the next method: this one takes the raw Message, the other takes version,
     * query and link as strings already read out. An implementer must define both.
     */
    public void onUpdateVersion(Message message);

    public void onUpdateVersion(String version, String query, String link);

    public void onUpdateVersionNew(String version);

    public void onTopPlayer(Message message);

    public void onTopRich(Message message);

    public void onUpdataAvata(Message message);

    public void onFightCaro(Message message);

    public void onFlip3Cay(Message message);

    public void onDelMessage(Message message);

    public void onSoiCau(Message message);

    public void InfoGift(Message message);

    public void onthongtindoiKOI(Message message);

    public void infoWinPlayer(Message message);

    /**
     * Gets a single byte rather than a Message.
     */
    public void onReceiveCapcha(byte l);

    public void onCuoc3Cay(Message message);

    public void onBaosam(Message message);

    public void onJoinVQMM(Message message);

    /**
     * int cards[] is the C-style spelling of int[] and means the same to Java.
     */
    public void onFireCT(String nick, int cards[]);

    public void onStartVQMM(Message message);

    public void onExitView(Message message);

	public void onSetTurn(Message ms);

    public void onBuyItem(Message ms);

    public void onReceiveImageAvatar(Message message);

    public void onAddCardTbl(Message ms);

    public void onAvatarMe(String nick, int avatar);

    public void onInfoMe(Message ms);

    public void onRankUser(String nick, int rank);

    public void onRateScratchCard(Message ms);

    public void onReceiveFreeMoney(Message ms);

    public void onUnReadMessage(Message ms);
}
