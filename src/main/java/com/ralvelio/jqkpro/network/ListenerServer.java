/*
 * Receives decoded server events through IChatListener and applies them. It writes account, room,
 * message, gift and rate data into the BaseInfo singleton, switches MainScreen states, opens
 * dialogs and toasts, and forwards table events to the current CasinoStage. initConnect registers
 * this object with MessageHandler and must run before events are expected here. Beyond BaseInfo,
 * the class keeps two things: the room's last table list, so that single-table updates can be
 * applied and redrawn, and the local player's seat read from join replies. Most payload handlers
 * catch IOException, print it, and keep whatever was read before the failure.
 */
package com.ralvelio.jqkpro.network;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Timer;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.IChatListener;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.DialogNhanThongTinDoiKOI;
import com.ralvelio.jqkpro.dialog.GroupConfirm;
import com.ralvelio.jqkpro.dialog.GroupTopCaoThu;
import com.ralvelio.jqkpro.object.BetMoney;
import com.ralvelio.jqkpro.object.EventInfo;
import com.ralvelio.jqkpro.object.GiftInfo;
import com.ralvelio.jqkpro.object.InProfile;
import com.ralvelio.jqkpro.object.InfoWinTo;
import com.ralvelio.jqkpro.object.ListBetMoney;
import com.ralvelio.jqkpro.object.MainInfo;
import com.ralvelio.jqkpro.object.MessInfo;
import com.ralvelio.jqkpro.object.Notify;
import com.ralvelio.jqkpro.object.PlayerInfo;
import com.ralvelio.jqkpro.object.TableItem;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.screens.MainScreen.StateGame;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.statics.Res;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Routes each server event to MainScreen's stages, the current table and the dialogs. Runs on the
 * render thread (NetworkUtil posts every frame there).
 */
public class ListenerServer implements IChatListener {
    MainGame game;
    /**
     * Last table list from a room update. onUpdateOneTable edits entries here in place and redraws
     * from this list.
     */
    private ArrayList<TableItem> tables = new ArrayList<TableItem>();
    /**
     * The local player's seat as found by seatOf in a join reply, or 0 when not found. Later joins
     * by other players are placed using it.
     */
    private int mySeat;
    /**
     * Built on the first KOI info event and reused for later ones.
     */
    private DialogNhanThongTinDoiKOI dialogKOI;

    public ListenerServer(MainGame game) {
        this.game = game;
    }

    public void initConnect() {
        // Until this runs, MessageHandler has this listener unset.
        MessageHandler.gI().listener = this;
    }

    private MainScreen ms() {
        return game.mainScreen;
    }

    private CasinoStage casino() {
        return game.mainScreen.curentCasino;
    }

    private BaseInfo info() {
        return BaseInfo.gI();
    }

    /**
     * Relies on mainInfo.nick, which onLoginSuccess sets.
     */
    private boolean isMe(String nick) {
        return info().mainInfo.nick.equals(nick);
    }

    private void notice(String text) {
        // Every notice also hides the waiting dialog, so any reply routed through here ends a
        // pending spinner.
        ms().dialogWaitting.onHide();
        ms().dialogThongBao.onShow(text);
    }

    private void toast(String text) {
        ms().toast.showToast(text);
    }

    private void refreshUser() {
        // Both the menu and the room screen are redrawn, whichever one is showing.
        ms().menu.setNewInfo_user();
        ms().room.setNewInfo_user();
    }

    private String tableTitle() {
        // For example, table 12 with bet 1000 and table type 1 gives "Bàn 12 - " followed by the
        // formatted 1000 and " XU". Any other table type ends in "GOLD".
        return "Bàn " + info().idTable + " - " + BaseInfo.formatMoney(info().betMoney) + " "
                + (info().typeTable == 1 ? "XU" : "GOLD");
    }

    /**
     * Finds the local player's seat in a join reply. It skips skip bytes, then reads a byte, a
     * string, the player count, an int and a boolean. It then walks each player record: three
     * strings, an int, the seat byte, a long, a boolean and a long. It returns the seat of the
     * record whose nick matches ours. The layout must match the server's message field for field,
     * or the walk misreads or throws.
     */
    private int seatOf(Message m, int skip) throws IOException {
        // Reads from a new Message built from m's command and data, not from m's own reader.
        DataInputStream r = new Message(m.getCommand(), m.getData()).reader();
        r.skipBytes(skip);
        r.readByte();
        r.readUTF();
        // A signed byte. A count above 127 reads as negative, and the loop then runs zero times.
        int len = r.readByte();
        r.readInt();
        r.readBoolean();
        for (int i = 0; i < len; i++) {
            String nick = r.readUTF();
            r.readUTF();
            r.readUTF();
            r.readInt();
            int seat = r.readByte();
            r.readLong();
            r.readBoolean();
            r.readLong();
            if (isMe(nick)) {
                return seat;
            }
        }
        // Returned when no record matches, so a missing nick looks the same as seat 0.
        return 0;
    }

    /**
     * Reads a byte count, then for each entry a name, a display name and a long that is formatted
     * as money. The top lists, the friend list and the invite list all use it.
     */
    private ArrayList<InProfile> readProfiles(Message m) throws IOException {
        DataInputStream r = m.reader();
        ArrayList<InProfile> list = new ArrayList<InProfile>();
        int n = r.readByte();
        for (int i = 0; i < n; i++) {
            InProfile p = new InProfile();
            p.name = r.readUTF();
            p.displayName = r.readUTF();
            p.value = BaseInfo.formatMoney(r.readLong());
            list.add(p);
        }
        return list;
    }

    /**
     * Shared by the currency-exchange and gift-box replies. It skips one leading byte, reads the
     * message text and the new xuvip and chip balances, redraws the user panels, then shows the
     * text.
     */
    private void exchange(Message m) {
        try {
            DataInputStream r = m.reader();
            r.readByte();
            String text = r.readUTF();
            info().mainInfo.xuvip = r.readLong();
            info().mainInfo.chip = r.readLong();
            refreshUser();
            notice(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showTop(Message m) {
        try {
            // All three ranking events (top player, top rich, rank update) fill the same
            // GroupTopCaoThu panel.
            GroupTopCaoThu.setTop(ms(), readProfiles(m));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setAvatars(Message m) {
        try {
            DataInputStream r = m.reader();
            int[] ids = new int[r.readByte()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = r.readInt();
            }
            // The array is replaced only after every id has been read, so a failed read keeps the
            // old avatar list.
            info().mainInfo.listAvatar = ids;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens link in the system browser only when the confirm dialog closes with Res.onClickOk set.
     * The dialog must set that flag before it calls the listener.
     */
    private void openLink(String text, String title, final String link) {
        ms().dialogConfirm.onShow(text, title, new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                if (Res.onClickOk) {
                    Gdx.net.openURI(link);
                }
            }
        });
    }

    @Override
    public void onConnectionFail() {
        // Before the main screen exists, retries the connection 3 s later on libGDX's Timer. Each
        // further failure schedules another retry.
        if (ms() == null) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    NetworkUtil.GI().connect(null);
                }
            }, 3);
        } else {
            // With a screen present, the player is sent back to login and told the server cannot
            // be reached.
            ms().setStage(StateGame.LOGIN);
            notice("Không kết nối được máy chủ!");
        }
    }

    @Override
    public void onDisConnect() {
        if (ms() != null) {
            // View mode is cleared, so that after reconnecting, player joins are not handled as
            // spectator placements.
            info().isView = false;
            ms().setStage(StateGame.LOGIN);
            notice("Mất kết nối với máy chủ!");
        }
    }

    @Override
    public void onLoginSuccess(Message msg) {
        try {
            DataInputStream r = msg.reader();
            MainInfo me = info().mainInfo;
            // Field order must match the server's login payload exactly.
            me.nick = r.readUTF();
            me.displayname = r.readUTF();
            me.name = r.readUTF();
            me.userID = r.readLong();
            me.chip = r.readLong();
            me.xuvip = r.readLong();
            me.idAvata = r.readInt();
            me.link_Avatar = r.readUTF();
            me.level = r.readInt();
            me.exp = r.readLong();
            // The state switches to MENU only after every field has been read; a read error leaves
            // the current screen.
            ms().setStage(StateGame.MENU);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginFail(int res, String msg) {
        ms().dialogWaitting.onHide();
        // Code 2 asks for a phone number. Code 3 shows the message and opens forgot-password when
        // it is dismissed. Any other code only shows the message.
        if (res == 2) {
            ms().dialogNhapSDT.onShow();
        } else {
            ms().dialogThongBao.onShow(msg, res != 3 ? null : new ChildScrListener() {
                @Override
                public void onChildScrDismiss() {
                    ms().dialogForgetPass.onShow();
                }
            });
        }
    }

    @Override
    public void onRegSuccess(Message ms) {
        try {
            notice(ms.reader().readUTF());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegFail(String msg) {
        notice(msg);
    }

    @Override
    public void onGetPhoneCSKH(Message message) {
        try {
            Res.TXT_PhoneNumber = message.reader().readUTF();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageServer(String msg) {
        ms().menu.textNoti.setText(msg);
    }

    @Override
    public void onInfoGM(String ms) {
        notice(ms);
    }

    @Override
    public void onJoinGame(Message ms) {
        // Stores the game id first, then switches to ROOM only if that is not already the state.
        onGameID(ms);
        if (ms().stateGame != StateGame.ROOM) {
            ms().setStage(StateGame.ROOM);
        }
    }

    @Override
    public void onGameID(Message message) {
        try {
            game.gameID = message.reader().readByte();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListRoom(Message ms) {
    }

    @Override
    public void onJoinRoomSuccess(String roomName) {
        if (ms().stateGame != StateGame.ROOM) {
            ms().setStage(StateGame.ROOM);
        }
    }

    @Override
    public void onJoinRoomFail(String msg) {
        notice(msg);
    }

    @Override
    public void onUpdateRoom(int moneyType, Message msg) {
        // moneyType sets three values. For example, 1 gives typeTable 1 and choinhanh 0, 3 gives
        // typeTable 0 and choinhanh 1, and 0 gives 0 for both.
        info().idRoom = moneyType;
        info().typeTable = moneyType == 1 ? 1 : 0;
        info().choinhanh = moneyType == 3 ? 1 : 0;
        try {
            DataInputStream r = msg.reader();
            // The previous list is discarded before reading, so a payload that fails partway
            // leaves the entries read so far.
            tables = new ArrayList<TableItem>();
            int n = r.readShort();
            for (int i = 0; i < n; i++) {
                TableItem t = new TableItem();
                t.id = r.readInt();
                t.typeTable = r.readByte();
                t.choinhanh = r.readByte();
                t.nUser = r.readByte();
                t.maxUser = r.readByte();
                t.lock = r.readByte();
                t.needMoney = r.readLong();
                t.maxMoney = r.readLong();
                t.money = r.readLong();
                tables.add(t);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ms().dialogWaitting.onHide();
        // When no tables arrive, the room screen is not redrawn, and the earlier rows stay on
        // screen.
        if (tables.size() > 0) {
            ms().room.createScollPane(tables);
        }
    }

    @Override
    public void onListTable(int tableId, Message ms) {
        // Table-list and waiting-room updates share the room-update payload. Their id is treated
        // as the money type.
        onUpdateRoom(tableId, ms);
    }

    @Override
    public void onUpdateWaittingRoom(int roomId, Message ms) {
        onUpdateRoom(roomId, ms);
    }

    @Override
    public void onUpdateOneTable(String tblID, int countPlay, String masteName) {
        for (TableItem t : tables) {
            // Table ids arrive here as text, so each int id is converted to a string for the
            // comparison. Only the first match is updated.
            if (("" + t.id).equals(tblID)) {
                t.nUser = countPlay;
                // Redraws only while the room screen is showing; otherwise the new count waits in
                // tables.
                if (ms().stateGame == StateGame.ROOM) {
                    ms().room.createScollPane(tables);
                }
                break;
            }
        }
    }

    @Override
    public void onListUserInRoom(Message ms) {
    }

    @Override
    public void onUserExitRoom(int pos, String nick) {
    }

    @Override
    public void onListBetMoney(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // A type count, then for each type: a type byte, a tier count, and per tier a max
            // money followed by a byte-counted list of bet options.
            int types = r.readByte();
            for (int t = 0; t < types; t++) {
                int type = r.readByte();
                // Type 0 fills the vip list, 1 the free list, and any other value the royal list.
                ArrayList<BetMoney> list = type == 0 ? ListBetMoney.gI().listBetVip
                        : type == 1 ? ListBetMoney.gI().listBetFree : ListBetMoney.gI().listBetRoyal;
                // Cleared before refilling, so a resent type replaces its tiers instead of
                // appending to them.
                list.clear();
                int tiers = r.readByte();
                for (int i = 0; i < tiers; i++) {
                    BetMoney bet = new BetMoney();
                    bet.maxMoney = r.readLong();
                    bet.listBet = new ArrayList<Long>();
                    int k = r.readByte();
                    for (int j = 0; j < k; j++) {
                        bet.listBet.add(r.readLong());
                    }
                    list.add(bet);
                }
            }
            // The last field is the minimum money needed to join a room, stored statically.
            BaseInfo.money_need_join_room = r.readLong();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListEvent(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // Cleared first, so each reply replaces the whole event list.
            info().allEvent.clear();
            int n = r.readByte();
            for (int i = 0; i < n; i++) {
                EventInfo e = new EventInfo();
                e.content = r.readUTF();
                info().allEvent.add(e);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void countUnread() {
        // Recounts from scratch, so soTinNhan matches the isread flags after each change made in
        // this class.
        int n = 0;
        for (MessInfo m : info().allMess) {
            if (m.isread == 0) {
                n++;
            }
        }
        info().soTinNhan = n;
    }

    @Override
    public void onInboxMessage(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // Replaces the whole inbox, then recounts unread messages.
            info().allMess.clear();
            int n = r.readByte();
            for (int i = 0; i < n; i++) {
                MessInfo m = new MessInfo();
                m.id = r.readInt();
                m.isread = r.readByte();
                m.guiLuc = r.readUTF();
                m.guitu = r.readUTF();
                m.noiDung = r.readUTF();
                info().allMess.add(m);
            }
            countUnread();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendMessage(Message ms) {
        try {
            notice(ms.reader().readUTF());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReadMessage(Message ms) {
        try {
            int id = ms.reader().readInt();
            for (MessInfo m : info().allMess) {
                if (m.id == id) {
                    // Marks every message with that id, then the count is recomputed.
                    m.isread = 1;
                }
            }
            countUnread();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDelMessage(Message message) {
        try {
            int id = message.reader().readInt();
            // Walks backwards so that removing an entry does not shift entries not yet checked.
            // Every entry with the id is removed.
            for (int i = info().allMess.size() - 1; i >= 0; i--) {
                if (info().allMess.get(i).id == id) {
                    info().allMess.remove(i);
                }
            }
            countUnread();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnReadMessage(Message ms) {
        try {
            // Takes the server's count directly instead of recounting, so the count can differ
            // from allMess until the next recount.
            info().soTinNhan = ms.reader().readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPopupNotify(Message ms) {
        try {
            DataInputStream r = ms.reader();
            info().notifies.clear();
            int n = r.readByte();
            for (int i = 0; i < n; i++) {
                Notify no = new Notify();
                no.title = r.readUTF();
                no.content = r.readUTF();
                info().notifies.add(no);
            }
            // The dialog opens only when at least one notification arrived, but an empty payload
            // still clears the old ones.
            if (n > 0) {
                ms().dialogNofify.onShow();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetAlertLink(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // Java evaluates arguments left to right, so the first string read is the text and the
            // second is the link.
            openLink(r.readUTF(), "THÔNG BÁO", r.readUTF());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChipToXu(Message ms) {
        // The chip, xu, nick-transfer and gift-box replies all use exchange's payload layout.
        exchange(ms);
    }

    @Override
    public void onXuToChip(Message ms) {
        exchange(ms);
    }

    @Override
    public void onXuToNick(Message message) {
        exchange(message);
    }

    @Override
    public void onGetBoxGift(Message message) {
        exchange(message);
    }

    @Override
    public void onReceiveFreeMoney(Message ms) {
        try {
            // Same layout as exchange, but without the leading byte.
            DataInputStream r = ms.reader();
            String text = r.readUTF();
            info().mainInfo.xuvip = r.readLong();
            info().mainInfo.chip = r.readLong();
            refreshUser();
            notice(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onthongtindoiKOI(Message message) {
        try {
            DataInputStream r = message.reader();
            if (dialogKOI == null) {
                dialogKOI = new DialogNhanThongTinDoiKOI(new Window.WindowStyle(ResourceManager.shared().fonttahoma18,
                        Color.WHITE, null), game);
            }
            // The two strings are read in argument order. Closing the dialog calls
            // game.ui.doithuong.
            dialogKOI.onShow(r.readUTF(), r.readUTF(), null, new ChildScrListener() {
                @Override
                public void onChildScrDismiss() {
                    game.ui.doithuong();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateMoneyMessage(String nick, int type, long amount) {
        if (isMe(nick)) {
            // Type 0 sets xuvip and any other type sets chip. Updates for other nicks are ignored.
            if (type == 0) {
                info().mainInfo.xuvip = amount;
            } else {
                info().mainInfo.chip = amount;
            }
            refreshUser();
        }
    }

    @Override
    public void onGetMoney() {
        toast("Bạn đã nhận được tiền!");
    }

    @Override
    public void onAddMoreMoney(String nick, long moneyOld, long added) {
        // The new total is old plus added: 500 + 200 gives 700. Both our own balance and the
        // matching seat receive it.
        long total = moneyOld + added;
        if (isMe(nick)) {
            // Which balance changes depends on the current table type: 0 writes xuvip, any other
            // value writes chip.
            if (info().typeTable == 0) {
                info().mainInfo.xuvip = total;
            } else {
                info().mainInfo.chip = total;
            }
            refreshUser();
        }
        // Seat money changes only while the table stage is current, and every seat whose name
        // matches the nick gets the total.
        if (ms().currenStage == casino()) {
            for (int i = 0; i < casino().nUsers; i++) {
                if (casino().players[i].getName().equals(nick)) {
                    casino().players[i].setMoneyChip(total);
                }
            }
        }
    }

    @Override
    public void InfoGift(Message message) {
        try {
            DataInputStream r = message.reader();
            // The two gift lists are read in this fixed order, and the exchange dialog opens only
            // after both succeed.
            readGifts(r, info().giftTheCao);
            readGifts(r, info().giftPhanQua);
            ms().dialogWaitting.onHide();
            ms().dialogDoiThuong.onShow();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void readGifts(DataInputStream r, ArrayList<GiftInfo> list) throws IOException {
        // Each list is cleared first, so a reply replaces its entries.
        list.clear();
        int n = r.readByte();
        for (int i = 0; i < n; i++) {
            GiftInfo g = new GiftInfo();
            g.id = r.readInt();
            g.name = r.readUTF();
            g.price = r.readLong();
            list.add(g);
        }
    }

    @Override
    public void onInfoSMS(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // Six strings in fixed order: two syntax/port pairs, then the change-password syntax
            // and number.
            info().syntax10 = r.readUTF();
            info().port10 = r.readUTF();
            info().syntax15 = r.readUTF();
            info().port15 = r.readUTF();
            info().SMS_CHANGE_PASS_SYNTAX = r.readUTF();
            info().SMS_CHANGE_PASS_NUMBER = r.readUTF();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProfile(Message ms) {
        try {
            DataInputStream r = ms.reader();
            MainInfo me = info().mainInfo;
            me.displayname = r.readUTF();
            me.email = r.readUTF();
            me.phoneNumber = r.readUTF();
            me.chip = r.readLong();
            me.xuvip = r.readLong();
            me.level = r.readInt();
            me.exp = r.readLong();
            // Redraws after all seven fields are read. On a read error, the fields already read
            // stay changed.
            refreshUser();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateProfile(int avatar, String displayName) {
        info().mainInfo.idAvata = avatar;
        info().mainInfo.displayname = displayName;
        refreshUser();
    }

    @Override
    public void onChangeName(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // Result byte 1 means accepted, and the string is then the new name; otherwise the
            // string is the error shown.
            boolean ok = r.readByte() == 1;
            String text = r.readUTF();
            if (ok) {
                info().mainInfo.displayname = text;
                refreshUser();
                ms().dialogDatTen.onHide();
            } else {
                notice(text);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdataAvata(Message message) {
        try {
            DataInputStream r = message.reader();
            // On success an avatar id follows, otherwise an error message.
            if (r.readByte() == 1) {
                info().mainInfo.idAvata = r.readInt();
                refreshUser();
                ms().dialogAvatar.onHide();
            } else {
                notice(r.readUTF());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetailUser(Message message) {
        try {
            DataInputStream r = message.reader();
            // Another player's details go into a fresh MainInfo. For our own nick, the win and
            // loss counts are copied into mainInfo and the dialog shows mainInfo, which keeps the
            // money and other fields already held.
            MainInfo user = new MainInfo();
            user.nick = r.readUTF();
            user.displayname = r.readUTF();
            user.chip = r.readLong();
            user.xuvip = r.readLong();
            user.level = r.readInt();
            user.idAvata = r.readInt();
            user.link_Avatar = r.readUTF();
            user.soLanThang = String.valueOf(r.readInt());
            user.soLanThua = String.valueOf(r.readInt());
            if (isMe(user.nick)) {
                info().mainInfo.soLanThang = user.soLanThang;
                info().mainInfo.soLanThua = user.soLanThua;
                user = info().mainInfo;
            }
            ms().dialogThongTin.onShow(user);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAvatarMe(String nick, int avatar) {
        if (isMe(nick)) {
            info().mainInfo.idAvata = avatar;
            refreshUser();
        }
    }

    @Override
    public void onListAvatar(Message ms) {
        // The list and store replies share a layout and both overwrite listAvatar.
        setAvatars(ms);
    }

    @Override
    public void onStoreAvatar(Message ms) {
        setAvatars(ms);
    }

    @Override
    public void onBuyAvatarSuccess(int avtId) {
        info().mainInfo.idAvata = avtId;
        refreshUser();
        toast("Mua avatar thành công!");
    }

    @Override
    public void onBuyAvatarFail(String mess) {
        notice(mess);
    }

    @Override
    public void onFriendList(Message ms) {
        try {
            ms().dialogMoiBan.onShow(readProfiles(ms));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddFriend(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // Result byte 1 sends the text to onAddNickSucCess as a toast; any other value shows
            // it as a notice.
            boolean ok = r.readByte() == 1;
            String text = r.readUTF();
            if (ok) {
                onAddNickSucCess(text);
            } else {
                onAddNickFail(text);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddNickSucCess(String ms) {
        toast(ms);
    }

    @Override
    public void onAddNickFail(String ms) {
        notice(ms);
    }

    @Override
    public void onReceiveAddNickChat(Message message) {
        try {
            // The sender's name is the only field read.
            toast(message.reader().readUTF() + " muốn kết bạn với bạn");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTopPlayer(Message message) {
        showTop(message);
    }

    @Override
    public void onTopRich(Message message) {
        showTop(message);
    }

    @Override
    public void onUpdateRank(Message ms) {
        showTop(ms);
    }

    @Override
    public void onRankUser(String nick, int rank) {
        toast(nick + " xếp hạng " + rank);
    }

    @Override
    public void onGetPass(Message ms) {
        try {
            notice(ms.reader().readUTF());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveCapcha(byte l) {
    }

    @Override
    public void onUpdateVersion(Message message) {
        try {
            DataInputStream r = message.reader();
            // The strings are read in argument order: version, prompt text, link.
            onUpdateVersion(r.readUTF(), r.readUTF(), r.readUTF());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateVersion(String version, String query, String link) {
        // Any version string that differs from Res.version, older or newer, brings up the update
        // prompt; equal text does nothing.
        if (!version.equals(Res.version)) {
            openLink(query, "CẬP NHẬT", link);
        }
    }

    @Override
    public void onUpdateVersionNew(String version) {
        if (!version.equals(Res.version)) {
            // Shows the fixed update text with the server's version in parentheses.
            notice(Res.TXT_UPDATE_VERSION + " (" + version + ")");
        }
    }

    @Override
    public void onActive(Message message) {
        try {
            notice(message.reader().readUTF());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostGoogle(Message ms) {
    }

    @Override
    public void onIntroduceFriend(String nick, String phone) {
        // Appends the introduced nick and phone to the fixed invite text.
        notice(Res.TXT_INVENT_FRIEND + "\n" + nick + " - " + phone);
    }

    @Override
    public void onRateScratchCard(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // Six ints in fixed order: three exchange rates, the minimum and maximum reward
            // exchange, and the minimum remaining balance.
            info().tyle_xu_sang_chip = r.readInt();
            info().tyle_chip_sang_xu = r.readInt();
            info().tyle_gold_sang_gg = r.readInt();
            info().min_doithuong = r.readInt();
            info().max_doithuong = r.readInt();
            info().tien_conlaitoithieu = r.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChatMessage(String nick, String chat, boolean isRoom) {
        // Non-room chat while at the table goes to the table's chat. Room chat, or any chat away
        // from a table, replaces the menu's notice line.
        if (!isRoom && ms().currenStage == casino()) {
            casino().onMsgChat(nick, chat);
        } else {
            ms().menu.textNoti.setText(nick + ": " + chat);
        }
    }

    @Override
    public void onMsgChat(String nick, String chat) {
        casino().onMsgChat(nick, chat);
    }

    @Override
    public void onInvite(String nick, String name, final byte gameId, short roomId, final short tableId, long money,
                         long minMoney, long maxMoney) {
        final String from = nick;
        // Declines automatically when invites are turned off or the player is already at a table.
        if (!info().isNhanLoiMoiChoi || ms().currenStage == casino()) {
            SendData.onAnswerInvite(from, 0);
            return;
        }
        ms().dialogConfirm.onShow(name + " mời bạn vào bàn " + tableId + ", mức cược " + BaseInfo.formatMoney(money),
                "LỜI MỜI", new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                        // Clears the close-button hook set below, so later confirm boxes do not
                        // route their X to this listener.
                        answerOnClose(false);
                        if (Res.onClickOk) {
                            SendData.onAnswerInvite(from, 1);
                            // Accepting switches gameID to the inviter's game before asking to
                            // join the invited table.
                            game.gameID = gameId;
                            ms().dialogWaitting.onShow();
                            SendData.onJoinTablePlay(info().mainInfo.nick, tableId, "", -1L);
                        } else {
                            SendData.onAnswerInvite(from, 0);
                        }
                    }
                });
        // Set after onShow so that the X on this box also runs the listener. With Res.onClickOk
        // false, that sends a refusal.
        answerOnClose(true);
    }

    /** Whether the confirm box's close button (X) calls its OK listener too, with Res.onClickOk false. */
    private void answerOnClose(boolean on) {
        // Applies to every GroupConfirm child of the confirm dialog.
        for (Actor a : ms().dialogConfirm.getChildren()) {
            if (a instanceof GroupConfirm) {
                ((GroupConfirm) a).clickCancel = on ? ((GroupConfirm) a).clickOK : null;
            }
        }
    }

    @Override
    public void onResponseInviteOK(String nick) {
        toast(nick + " đã nhận lời mời");
    }

    @Override
    public void onResponseRefusetInvite(String nick) {
        toast(nick + " đã từ chối lời mời");
    }

    @Override
    public void onNotInvite(String nick) {
        toast("Không mời được " + nick);
    }

    @Override
    public void onListInvite(Message ms) {
        try {
            ArrayList<InProfile> list = readProfiles(ms);
            // An empty invite list falls back to the Facebook invite dialog.
            if (list.isEmpty()) {
                ms().dialogMoiBanBeFB.onShow();
            } else {
                ms().dialogMoiBan.onShow(list);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKickOK() {
        toast("Đã mời người chơi ra khỏi bàn");
    }

    @Override
    public void onKickFail() {
        toast("Không mời được người chơi ra khỏi bàn");
    }

    @Override
    public void onSysKick() {
        // View mode is cleared before returning to ROOM, then the player is told about the kick.
        info().isView = false;
        ms().setStage(StateGame.ROOM);
        notice("Bạn đã bị mời ra khỏi bàn!");
    }

    @Override
    public void onListItem(Message ms) {
    }

    @Override
    public void onDelItem(int itemType) {
    }

    @Override
    public void onUseItem(int itemType) {
    }

    @Override
    public void onBuyItem(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // A success carries an item id and two nicks that are passed to the table's throw
            // animation; a failure carries a message shown as a toast.
            if (r.readByte() == 1) {
                casino().onNemDaocu(r.readInt(), r.readUTF(), r.readUTF());
            } else {
                toast(r.readUTF());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJoinTablePlaySuccess(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // Header: short table id, long bet, byte player count (also the max), long needed
            // money, long max money.
            info().idTable = r.readShort();
            info().betMoney = r.readLong();
            info().numberPlayer = info().maxUser = r.readByte();
            info().needMoney = r.readLong();
            info().maxMoney = r.readLong();
            // seatOf is told to skip 1 + 2 + 8 + 1 + 8 + 8 = 28 bytes before its own fields.
            mySeat = seatOf(ms, 1 + 2 + 8 + 1 + 8 + 8);
            // Dialogs are closed and the table stage is built for the current gameID before that
            // stage reads the full message.
            ms().disableAllDialog();
            ms().setCasino(game.gameID, 0);
            casino().onJoinTablePlaySuccess(ms);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJoinTablePlayFail(String ms) {
        notice(ms);
    }

    @Override
    public void onJoinTableSuccess(Message ms) {
        try {
            // Skips only a 1-byte prefix. On a read error mySeat keeps its old value, and the
            // table still receives the message.
            mySeat = seatOf(ms, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ms().dialogWaitting.onHide();
        casino().onJoinTableSuccess(ms);
    }

    @Override
    public void onJoinTableFail(String msg) {
        notice(msg);
    }

    @Override
    public void onJoinView(Message ms) {
        try {
            DataInputStream r = ms.reader();
            info().idTable = r.readShort();
            info().betMoney = r.readLong();
            info().numberPlayer = info().maxUser = r.readByte();
            ms().disableAllDialog();
            ms().setCasino(game.gameID, 0);
            casino().onJoinView(ms);
            // Counts seats with a non-empty name. The spinner is hidden only when that count
            // reaches numberPlayer; otherwise it stays up.
            int seated = 0;
            for (int i = 0; i < casino().nUsers; i++) {
                if (casino().players[i].getName().length() > 0) {
                    seated++;
                }
            }
            if (seated >= info().numberPlayer) {
                ms().dialogWaitting.onHide();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewFail() {
        notice("Không xem được bàn này!");
    }

    @Override
    public void onExitView(Message message) {
        info().isView = false;
        ms().setStage(StateGame.ROOM);
    }

    @Override
    public void onCreateTable(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // Result 0 shows the message that follows; any other result is silent here.
            if (r.readByte() == 0) {
                notice(r.readUTF());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserJoinTable(int pos, String nick, String avatar, String name, int level, byte bag, long chip,
                                long xu) {
        PlayerInfo pl = new PlayerInfo();
        pl.name = nick;
        pl.displayname = name;
        pl.link_avatar = avatar;
        pl.idAvata = level;
        pl.posServer = pos;
        pl.isReady = bag == 1;
        pl.money = chip;
        pl.folowMoney = xu;
        // Spectators pass the server position, while seated players pass their own seat, mySeat.
        if (info().isView) {
            casino().setPlayerInfoView(pl, pos);
        } else {
            casino().setPlayerInfo(pl, mySeat);
        }
    }

    @Override
    public void onUserExitTable(int pos, String nick, String name) {
        // Our own exit marks isOutTable, clears view mode and returns to ROOM. Another player's
        // exit removes that player and calls exitAllView.
        if (isMe(nick)) {
            info().isOutTable = true;
            info().isView = false;
            ms().setStage(StateGame.ROOM);
        } else {
            casino().removePlayer(nick);
            casino().exitAllView();
        }
    }

    @Override
    public void onSetNewMaster(String nick) {
        // Marks the new master, then calls onJoinTableSuccess with that nick.
        casino().setMaster(nick);
        casino().onJoinTableSuccess(nick);
    }

    @Override
    public void onChangeRuleTbl(byte rule) {
        // The rule is stored on the stage, then applied through setLuatChoi.
        casino().rule = rule;
        casino().setLuatChoi(rule);
    }

    @Override
    public void onSetMoneyTable(long money) {
        info().betMoney = money;
        casino().onSetMoneyTable(money);
        // The title is rebuilt after betMoney is updated, so it shows the new bet.
        casino().setTableName(tableTitle());
    }

    @Override
    public void onChangeBetMoney(Message ms) {
        try {
            onSetMoneyTable(ms.reader().readLong());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReady(Message ms) {
        try {
            DataInputStream r = ms.reader();
            String nick = r.readUTF();
            boolean ready = r.readBoolean();
            // getPlayer's result indexes players directly, so the nick must belong to a seat at
            // this table.
            casino().players[casino().getPlayer(nick)].setReady(ready);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeAuToStart(Message ms) {
        try {
            casino().onTimeAuToStart(ms.reader().readByte());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartSuccess(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // Cards come first, then a byte count of nicks and the nicks; the message is passed on
            // to the table as well.
            int[] cards = MessageHandler.readCards(r);
            String[] nicks = new String[r.readByte()];
            for (int i = 0; i < nicks.length; i++) {
                nicks[i] = r.readUTF();
            }
            casino().startTableOk(cards, ms, nicks);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartFail(String msg) {
        notice(msg);
    }

    @Override
    public void onStartForView(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // Spectators get only the nick list, with no cards.
            String[] nicks = new String[r.readByte()];
            for (int i = 0; i < nicks.length; i++) {
                nicks[i] = r.readUTF();
            }
            casino().onStartForView(nicks, ms);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetTurn(Message ms) {
        try {
            casino().setTurn(ms.reader().readUTF(), ms);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void InfoCardPlayerInTbl(Message ms) {
        casino().InfoCardPlayerInTbl(ms);
    }

    @Override
    public void onInfoMe(Message ms) {
        casino().onInfome(ms);
    }

    @Override
    public void onFireCard(String nick, String nickTurn, int[] card) {
        casino().onFireCard(nick, nickTurn, card);
    }

    @Override
    public void onFireCT(String nick, int[] cards) {
        // Passes an empty next-turn nick to the shared fire handler.
        casino().onFireCard(nick, "", cards);
    }

    @Override
    public void onFireCardFail() {
        casino().onFireCardFail();
    }

    @Override
    public void onNickSkip(String nick, Message ms) {
        casino().onNickSkip(nick, ms);
    }

    @Override
    public void onNickSkip(String nick, String nickTurn) {
        casino().onNickSkip(nick, nickTurn);
    }

    @Override
    public void onPass() {
        // Our own pass reuses the skip handler with our nick and no next turn.
        casino().onNickSkip(info().mainInfo.nick, "");
    }

    @Override
    public void onFinishTurnTLMN(Message ms) {
        casino().onFinishTurn();
    }

    @Override
    public void onGetCard(int card) {
        // Our own draw reuses the shared draw handler with our nick.
        casino().onGetCardNocSuccess(info().mainInfo.nick, card);
    }

    @Override
    public void onGetCardNocSuccess(String nick, int cardId) {
        casino().onGetCardNocSuccess(nick, cardId);
    }

    @Override
    public void onGetCardNocFail() {
        toast("Không bốc được bài!");
    }

    @Override
    public void onEatCard(int cardId) {
        // Our own eat reuses the shared handler with our nick and an empty source nick.
        casino().onEatCardSuccess(info().mainInfo.nick, "", cardId);
    }

    @Override
    public void onEatCardSuccess(String nickEat, String nickFrom, int cardId) {
        casino().onEatCardSuccess(nickEat, nickFrom, cardId);
    }

    @Override
    public void onEatCardFail() {
        toast("Không ăn được bài!");
    }

    @Override
    public void onDropPhomSuccess(String nick, int[] arrPhom) {
        casino().onDropPhomSuccess(nick, arrPhom);
    }

    @Override
    public void onDropPhomFail() {
        toast("Không hạ được phỏm!");
    }

    @Override
    public void onPhomha(Message ms) {
        casino().onPhomha(ms);
    }

    @Override
    public void onAttachCard(String from, String to, int[] card, int[] idCardDraw) {
        casino().onAttachCard(from, to, card, idCardDraw);
    }

    @Override
    public void onBalanceCard(String from, String to, int card) {
        casino().onBalanceCard(from, to, card);
    }

    @Override
    public void onInfoU(String nick) {
        // Plays the sound first, then shows the toast.
        info().startUAudio();
        toast(nick + " Ù!");
    }

    @Override
    public void onInfoMom(String nick) {
        info().start_MOM();
        toast(nick + " bị móm!");
    }

    @Override
    public void onAllCardPlayerFinish(Message ms) {
        try {
            DataInputStream r = ms.reader();
            // For each player, a nick followed by that player's cards.
            int n = r.readByte();
            for (int i = 0; i < n; i++) {
                String nick = r.readUTF();
                casino().allCardFinish(nick, MessageHandler.readCards(r));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinishGame(Message ms) {
        casino().onFinishGame(ms);
    }

    @Override
    public void onUpdateMoneyTbl(Message ms) {
        casino().onUpdateMoneyTbl(ms);
    }

    @Override
    public void onNickCuoc(long moneyCuoc, long tongCuoc, long money, String nickTurn, Message ms) {
        casino().onNickCuoc(moneyCuoc, tongCuoc, money, nickTurn, ms);
    }

    @Override
    public void onNickCuocFail() {
        toast("Không cược được!");
    }

    @Override
    public void onNickTheo(long moneyTheo, String nickTurn, Message ms) {
        casino().onHaveNickTheo(moneyTheo, nickTurn, ms);
    }

    @Override
    public void onInfoPockerTbale(Message ms) {
        casino().onInfo(ms);
    }

    @Override
    public void onAddCardTbl(Message ms) {
        casino().onAddCardTbl(ms);
    }

    @Override
    public void startFlip(Message ms) {
        try {
            // The start time is taken from the local clock when the message is received.
            casino().startFlip(ms.reader().readByte(), System.currentTimeMillis());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCardFlip(Message ms) {
        try {
            casino().onCardFlip(ms.reader().readByte());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void infoWinPlayer(Message message) {
        try {
            DataInputStream r = message.reader();
            Vector<InfoWinTo> list = new Vector<InfoWinTo>();
            int n = r.readByte();
            for (int i = 0; i < n; i++) {
                InfoWinTo w = new InfoWinTo();
                w.name = r.readUTF();
                w.typeCard = r.readByte();
                list.add(w);
            }
            // Kept in BaseInfo as well as passed to the table.
            info().infoWinTo = list;
            casino().onInfoWinPlayer(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBeginRiseBacay(Message ms) {
        casino().onBeginRiseBacay(ms);
    }

    @Override
    public void onCuoc3Cay(Message message) {
        casino().onCuoc3Cay(message);
    }

    @Override
    public void onFlip3Cay(Message message) {
        casino().onFlip3Cay(message);
    }

    @Override
    public void onCardXepMB(Message ms) {
        try {
            casino().onCardXepMB(MessageHandler.readCards(ms.reader()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinalMauBinh(String nick) {
        casino().onFinalMauBinh(nick);
    }

    @Override
    public void onRankMauBinh(Message ms) {
        casino().onRankMauBinh(ms);
    }

    @Override
    public void onWinMauBinh(String nick, byte type) {
        casino().onWinMauBinh(nick, type);
    }

    @Override
    public void onBaosam(Message message) {
        try {
            DataInputStream r = message.reader();
            // Mode byte 0 carries a byte for onHoiBaoXam; any other mode carries a nick for
            // onNickBaoXam.
            if (r.readByte() == 0) {
                casino().onHoiBaoXam(r.readByte());
            } else {
                casino().onNickBaoXam(r.readUTF());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the remaining handlers accept their event and do nothing.
     */
    @Override
    public void onThongKe(Message ms) {
    }

    @Override
    public void onCapNhatXSFail(Message ms) {
    }

    @Override
    public void onGetListXS(Message ms) {
    }

    @Override
    public void onGetListInfoXS(Message message) {
    }

    @Override
    public void onCuocQuaySo(Message message) {
    }

    @Override
    public void onStartQuaySo(Message message) {
    }

    @Override
    public void onFightCaro(Message message) {
    }

    @Override
    public void onSoiCau(Message message) {
    }

    @Override
    public void onJoinVQMM(Message message) {
    }

    @Override
    public void onStartVQMM(Message message) {
    }

    @Override
    public void onReceiveImageAvatar(Message message) {
    }
}
