/*
 * Runs the client side of a four-seat card table whose rounds include a "báo sâm" declaration
 * phase. Server events arrive through the overridden callbacks, which reset the two table card
 * rows, fill player hands, move the declaration timer and show or hide the action buttons; button
 * clicks send requests through SendData. The handlers share state: tableArrCard holds the cards
 * currently on the table, or null when nothing needs beating; nickFire, boluot and posbx are also
 * shared. Every handler dereferences the buttons and rows, so addButton and initCardTable must run
 * before any server callback arrives.
 */
package com.ralvelio.jqkpro.stagegame.casino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.TimerXam;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.player.XamPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.HasMasterStage;
import com.ralvelio.jqkpro.utils.RTL;
import com.ralvelio.jqkpro.utils.TLMNChooseCard;

public class XamStage extends HasMasterStage {
    MyButton btn_khongbaoxam, btn_danhbai, btn_boluot, btn_baoxam, btnDatCuoc;

    // whether the skip button was visible when cards were last fired
    boolean boluot;

    /**
     * The lock button starts hidden and behind other actors; only onJoinTableSuccess(String) or
     * setMaster shows it, and only to the master.
     */
    public XamStage(final MainScreen m) {
        super(m);
        btnkhoa.setVisible(false);
        btnkhoa.toBack();
        this.addActor(btnkhoa);
    }

    @Override
    protected void initCardTable() {
        super.initCardTable();
        tableArrCard1 = new ArrayCard(0, 320, false, 10, false, false, screen.game);
        tableArrCard1.setPosition(480 - Card._W() * 0.8f / 2 - 15, 275);
        tableArrCard2 = new ArrayCard(0, 320, false, 10, false, false, screen.game);
        tableArrCard = null;
        tableArrCard2.setPosition(480 - Card._W() * 0.8f / 2 - 15, 230);
        addActor(tableArrCard1);
        addActor(tableArrCard2);
        tableArrCard1.setAllMo(true);
        tableArrCard2.setAllMo(false);
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        nUsers = 4;
        initPos();
        initGhe();
        players = new XamPlayer[nUsers];
        for (int i = 0; i < nUsers; i++) {
            players[i] = new XamPlayer(i, this);
            addActor(players[i]);
        }
    }

    /**
     * Seat index last passed to setBaoXamToPlayer. onInfome only moves the timer beside seat 0
     * when this is 0 and the timer is idle.
     */
    int posbx;

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        btn_danhbai.setVisible(false);
        btn_boluot.setVisible(false);

        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard = null;

        players[0].setCardHand(cardHand, true, false, false);
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying()) {
                addCardHandOtherPlayer(10, i);
            }
        }
        if (players[0].isMaster()) {
            btn_batdau.setVisible(false);
            btnDatCuoc.setVisible(false);
        }
    }

    @Override
    public void addButton() {
        super.addButton();
        // Fire: a null selection means nothing is chosen, so it only shows a toast and sends
        // nothing. Otherwise it sends the cards and hides both buttons until the server replies.
        btn_danhbai = new MyButton("Đánh bài", ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5")) {

            @Override
            public void precessClicked() {
                int[] card = players[0].cardHand.getArrCardChoose();
                if (card == null) {
                    screen.toast.showToast("Chưa chọn bài!");
                } else {
                    SendData.onFireCardTL(card);
                    // The skip button's visibility is saved before hiding, so onFireCardFail can
                    // put back exactly the buttons the player had.
                    boluot = btn_boluot.isVisible();
                    btn_danhbai.setVisible(false);
                    btn_boluot.setVisible(false);
                }

            }
        };
        btn_danhbai.setVisible(false);
        addActor(btn_danhbai);

        btn_boluot = new MyButton("Bỏ lượt", ResourceManager.shared().atlasThanbai.findRegion("btn-ingame4")) {

            @Override
            public void precessClicked() {
                SendData.onSendSkipTurn();
                btn_boluot.setVisible(false);
                btn_danhbai.setVisible(false);
            }
        };
        btn_boluot.setVisible(false);
        // Always false here because the button was just hidden; onFireCardFail reads this before
        // any card has been fired.
        boluot = btn_boluot.isVisible();
        addActor(btn_boluot);

        // Declare sends 1 and stops the timer at once.
        btn_baoxam = new MyButton("Báo sâm", ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5")) {

            @Override
            public void precessClicked() {
                SendData.baoxam(1);
                btn_baoxam.setVisible(false);
                btn_khongbaoxam.setVisible(false);
                image_baoxam.setDeActive();

            }
        };
        btn_baoxam.setVisible(false);
        addActor(btn_baoxam);

        btn_khongbaoxam = new MyButton("Bỏ qua", ResourceManager.shared().atlasThanbai.findRegion("btn-ingame4")) {

            @Override
            public void precessClicked() {
                // Unlike declare, this leaves the timer running; it is stopped later by setTurn or
                // onNickBaoXam.
                SendData.baoxam(0);
                btn_baoxam.setVisible(false);
                btn_khongbaoxam.setVisible(false);

            }
        };
        btn_khongbaoxam.setVisible(false);
        addActor(btn_khongbaoxam);

        btn_sansang = new MyButton("Sẵn sàng", ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5")) {
            @Override
            public void precessClicked() {
                btn_sansang.setVisible(false);
                SendData.onReady(1);
            }
        };
        addActor(btn_sansang);
        btnDatCuoc = new MyButton("Đặt cược", ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5")) {
            @Override
            public void precessClicked() {
                screen.dialogDatCuoc.onShow();
            }
        };
        btnDatCuoc.setVisible(false);
        addActor(btnDatCuoc);

        // The declaration timer is created after the buttons. Every later handler that moves or
        // scales it relies on it existing.
        image_baoxam = new TimerXam(this);
        // The home position centres the timer on x=480 and 20 above y=270. For example, a 200 by
        // 100 image gives (380, 240); resetData and onHoiBaoXam return it here.
        posBaoXam = new Vector2(480 - image_baoxam.getWidth() / 2,
                270 - image_baoxam.getHeight() / 2 + 20);
        image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
        this.addActor(image_baoxam);
        image_baoxam.setVisible(false);
        // With the origin at the centre, the scaleTo actions shrink the timer around its middle
        // instead of its corner.
        image_baoxam.setOrigin(
                image_baoxam.getWidth() / 2,
                image_baoxam.getHeight() / 2);

        // Declare sits at the bottom-right edge of the 960-wide layout, with decline directly to
        // its left.
        btn_baoxam.setPosition(960 - btn_baoxam.getWidth() - 5, 0);
        btn_khongbaoxam.setPosition(btn_baoxam.getX() - btn_khongbaoxam.getWidth(), btn_baoxam.getY());

        btn_batdau.setPosition(960 - btn_batdau.getWidth() - 5 + BaseInfo.screenX, 0);
        btn_danhbai.setPosition(960 - btn_danhbai.getWidth() - 5 + BaseInfo.screenX, 0);
        // Skip is placed one fire-button width plus 5 to the left of the fire button. For example,
        // with a width of 150 and screenX 0, fire is at x=805 and skip at x=650.
        btn_boluot.setPosition(btn_danhbai.getX() - btn_danhbai.getWidth() - 5, btn_danhbai.getY());
        // These cached positions let setTurn put the buttons back in their slots.
        xbtn_danhbai = btn_danhbai.getX();
        ybtn_danhbai = btn_danhbai.getY();
        xbtn_boluot = btn_boluot.getX();
        ybtn_boluot = btn_boluot.getY();

        btnDatCuoc.setPosition(btn_batdau.getX() - btn_batdau.getWidth() - 10, btn_batdau.getY());
        // Ready shares the fire button's x but sits at y=3.
        btn_sansang.setPosition(960 - btn_danhbai.getWidth() - 5 + BaseInfo.screenX, 3);
    }

    TimerXam image_baoxam; // canh bao xam

    float xbtn_danhbai, ybtn_danhbai, xbtn_boluot, ybtn_boluot;

    @Override
    public void setTurn(String nick, Message message) {
        super.setTurn(nick, message);
        try {
            if (nick.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {// den
                // luot
                // minh
                // danh bai
                btn_danhbai.setVisible(true);
                if (tableArrCard != null) {
                    if (tableArrCard.length > 0) {
                        btn_boluot.setPosition(xbtn_boluot, ybtn_boluot);
                        btn_danhbai.setPosition(xbtn_danhbai, ybtn_danhbai);
                        btn_boluot.setVisible(true);
                    } else {
                        btn_danhbai.setPosition(xbtn_danhbai, ybtn_danhbai);
                        btn_boluot.setVisible(false);
                    }
                } else {
                    btn_danhbai.setPosition(xbtn_danhbai, ybtn_danhbai);
                    btn_boluot.setVisible(false);
                }
            } else {
                btn_danhbai.setVisible(false);
                btn_boluot.setVisible(false);
            }
            turnName = nick;
            // check lượt
            if (turnName.equals(nickFire)) {
                finishTurn = true;
                tableArrCard1.setArrCard(new int[0], false, false, false);
                tableArrCard2.setArrCard(new int[0], false, false, false);
                tableArrCard = null;

                btn_boluot.setVisible(false);
                btn_danhbai.setPosition(xbtn_danhbai, ybtn_danhbai);

                for (int i = 0; i < players.length; i++) {
                    players[i].cardHand.setAllMo(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try. A turn change while the declaration window is open closes it:
        // the timer stops, both declaration buttons hide and the timer shrinks away.
        if (image_baoxam.isActive()) {
            image_baoxam.setDeActive();
            btn_baoxam.setVisible(false);
            btn_khongbaoxam.setVisible(false);
            setKhongBaoXam();
        }
    }

    @Override
    public void onStartForView(String[] playingName, Message msg) {
        super.onStartForView(playingName, msg);
        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard = null;
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying()) {
                addCardHandOtherPlayer(10, i);
            } else {
                players[i].setInfo(true, false, false, 0);
            }
        }
    }

    @Override
    public void onFireCard(String nick, String turnName, int[] card) {
        super.onFireCard(nick, turnName, card);
        if (players[0].cardHand.getArrCardChoose() != null) {
            if (!TLMNChooseCard.compareCard(
                    players[0].cardHand.getArrCardChoose(), card)) {
                players[0].cardHand.reAddAllCard();
            }

        }
        // xử lí âm thanh
        if (card.length == 3) {
            if (laydu(card[0]) == 2 && laydu(card[1]) == 2
                    && laydu(card[2]) == 2) {
                BaseInfo.gI().start_ThuaDiCung();
                return;
            } else if (laydu(card[0]) == laydu(card[1])
                    && laydu(card[1]) == laydu(card[2])) {
                BaseInfo.gI().start_DODI();
                return;
            }
        }
        if (card.length == 2) {
            if (laydu(card[0]) == 2 && laydu(card[1]) == 2) {
                BaseInfo.gI().start_MAYHABUOI();
                return;
            }
        }
        if (card.length == 1) {
            if (laydu(card[0]) == 2) {
                BaseInfo.gI().start_HAINE();
            }
        }
        if (card.length >= 2) {
            BaseInfo.gI().start_random();
        }
    }

    /**
     * Maps a card index through Card.aNumber into the range 1..13 as value modulo 13 plus one. For
     * example, an entry of 14 gives 2, the value onFireCard checks for.
     */
    private int laydu(int index) {
        return (Card.aNumber[index] % 13) + 1;
    }

    @Override
    public void resetData() {
        super.resetData();
        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard = null;

        btn_danhbai.setVisible(false);
        btn_boluot.setVisible(false);
        btn_baoxam.setVisible(false);
        btn_khongbaoxam.setVisible(false);
        image_baoxam.setDeActive();
        image_baoxam.setVisible(false);
        image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
        image_baoxam.setScale(1);
    }

    @Override
    public void onNickSkip(String nick, String turnname) {
        super.onNickSkip(nick, turnname);
        setTurn(turnname, null);

    }

    @Override
    public void onFinishGame(Message message) {
        super.onFinishGame(message);

        btn_danhbai.setVisible(false);
        btn_boluot.setVisible(false);
        btn_baoxam.setVisible(false);
        btn_khongbaoxam.setVisible(false);
        image_baoxam.setDeActive();
        image_baoxam.setVisible(false);
        for (int i = 0; i < nUsers; i++) {
            ((XamPlayer) players[i]).bao.setVisible(false);
        }
    }

    @Override
    public void InfoCardPlayerInTbl(Message message, String turnName, int time,
            byte numP) {
        super.InfoCardPlayerInTbl(message, turnName, time, numP);
        try {
            String[] playingName = new String[numP];
            for (int i = 0; i < numP; i++) {
                playingName[i] = message.reader().readUTF();
                players[getPlayer(playingName[i])].setPlaying(true);
                byte numCard = message.reader().readByte();
                // Only the count comes from the message; every entry is filled with 52 and shown
                // through setArrCard with its third flag set to true.
                int[] backs = new int[numCard];
                for (int j = 0; j < backs.length; j++) {
                    backs[j] = 52;
                }
                players[getPlayer(playingName[i])].cardHand.setArrCard(backs,
                        false, true, false);
                players[getPlayer(playingName[i])].lbl_SoBai.setVisible(true);
                players[getPlayer(playingName[i])].bkg_sobai.setVisible(true);
                players[getPlayer(playingName[i])].setSobai(numCard);
            }
            setTurn(turnName, time);
            String nickbaoxam = message.reader().readUTF();
            if (!nickbaoxam.equals("")) {
                // When rejoining, the timer jumps to the declarer's seat without animation,
                // because isEff is false.
                setBaoXamToPlayer(getPlayer(nickbaoxam), false);
            }
            byte timeBaoXam = message.reader().readByte();
            // A positive time means the declaration window is still open, so the timer restarts at
            // the centre at full size.
            if (timeBaoXam > 0) {
                image_baoxam.setActive(timeBaoXam);
                image_baoxam.setVisible(true);
                image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
                image_baoxam.setScale(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFireCardFail() {
        super.onFireCardFail();
        btn_boluot.setVisible(boluot);
        btn_danhbai.setVisible(true);
    }

    @Override
    public void onInfome(Message message) {
        try {
            BaseInfo.gI().isView = false;
            BaseInfo.gI().timerTurnTable = 20;
            isStart = true;
            players[0].setPlaying(true);
            // The timer is moved beside seat 0 only if no other seat has been recorded in posbx
            // and no countdown is running.
            if (posbx == 0 && !image_baoxam.isActive()) {
                image_baoxam.setPosition(players[0].getX() - image_baoxam.getWidth() / 2,
                        players[0].getY() - image_baoxam.getHeight() / 4);
            }
            disableAllBtnTable();
            int sizeCardHand = message.reader().readByte();
            int cardHand[] = new int[sizeCardHand];
            for (int i = 0; i < sizeCardHand; i++)
                cardHand[i] = message.reader().readByte();
            players[0].setCardHand(cardHand, false, false, false);
            int sizeCardFire = message.reader().readByte();
            if (sizeCardFire > 0) {
                int cardFire[] = new int[sizeCardFire];
                for (int i = 0; i < sizeCardFire; i++)
                    cardFire[i] = message.reader().readByte();
                tableArrCard = cardFire;
                // Cards on the table go into the lower row only; the upper row is left as it was.
                tableArrCard2.setArrCard(cardFire);
            }
            String turnName = message.reader().readUTF();
            int turnTime = message.reader().readInt();
            nickFire = message.reader().readUTF();
            setTurn(turnName, turnTime);
            // This repeats the skip rule from setTurn: skip appears only when tableArrCard holds
            // cards.
            if (turnName.toLowerCase().equals(
                    BaseInfo.gI().mainInfo.nick.toLowerCase())) {
                btn_danhbai.setVisible(true);
                if (tableArrCard != null) {
                    if (tableArrCard.length > 0) {
                        btn_boluot.setVisible(true);
                    } else {
                        btn_boluot.setVisible(false);
                    }
                } else {
                    btn_boluot.setVisible(false);
                }
            } else {
                btn_danhbai.setVisible(false);
                btn_boluot.setVisible(false);
            }
            // An active declaration window takes priority, so only declare and decline remain
            // visible.
            if (image_baoxam.isActive()) {
                btn_baoxam.setVisible(true);
                btn_khongbaoxam.setVisible(true);
                btn_danhbai.setVisible(false);
                btn_boluot.setVisible(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onHoiBaoXam(byte time) {
        super.onHoiBaoXam(time);
        if (players[0].isPlaying() &&
                players[0].getName().equals(BaseInfo.gI().mainInfo.nick)) {
            btn_baoxam.setVisible(true);
            btn_khongbaoxam.setVisible(true);
        }
        image_baoxam.setActive(time);
        image_baoxam.setVisible(true);
        image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
        image_baoxam.setScale(1);
    }

    private Vector2 posBaoXam;

    @Override
    public void onNickBaoXam(String name) {
        super.onNickBaoXam(name);
        btn_baoxam.setVisible(false);
        btn_khongbaoxam.setVisible(false);
        image_baoxam.setDeActive();
        setBaoXamToPlayer(getPlayer(name), true);
        setTurn(name, null);
    }

    /**
     * Returns false as soon as any card in the local hand has RTL.getCardInfo(...)[1] equal to 2.
     * An empty hand returns true.
     */
    private boolean hasNo2() {
        for (int i = 0; i < players[0].cardHand.getArrCardAll().length; i++) {
            if (RTL.getCardInfo(players[0].cardHand.getArrCardAll()[i])[1] == 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Kept as fields so the Runnable posted in setBaoXamToPlayer can read the target computed just
     * before it.
     */
    float x, y;

    /**
     * Places the timer half its width left of the seat and a quarter of its height below it. Seats
     * 0, 1 and 3 then add 50 to y and seat 2 moves 70 left; other values get no offset. For
     * example, seat 0 at (100, 200) with a 120 by 80 timer gives (40, 230).
     */
    private void setBaoXamToPlayer(int pos, boolean isEff) {
        posbx = pos;
        x = players[pos].getX() - image_baoxam.getWidth() / 2;
        y = players[pos].getY() - image_baoxam.getHeight() / 4;
        switch (pos) {
            case 0: {
                y = y + 50;
                break;
            }
            case 1: {
                y = y + 50;
                break;
            }
            case 2: {
                x = x - 70;
                break;
            }
            case 3:
                y = y + 50;
                break;
        }
        if (isEff) {
            // Posted to run on the render thread. Scale to 0.5 and the move run in parallel over
            // half a second.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    image_baoxam.setVisible(true);
                    Action action = Actions.scaleTo(.5f, .5f, .5f);
                    Action action2 = Actions.moveTo(x, y, .5f);
                    image_baoxam.addAction(Actions.parallel(action, action2));
                }
            });

        } else {
            // Without the effect, it jumps straight to the final scale and position.
            image_baoxam.setScale(.5f);
            image_baoxam.setVisible(true);
            image_baoxam.setPosition(x, y);
        }
    }

    private void setKhongBaoXam() {
        // Clearing actions first stops an unfinished move or scale from setBaoXamToPlayer from
        // competing with the shrink. The timer ends at scale 0 and hidden, so any later display
        // must reset the scale to 1.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Action action = Actions.scaleTo(0, 0, .2f);
                Action action2 = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        image_baoxam.setVisible(false);
                    }
                });
                image_baoxam.clearActions();
                image_baoxam.addAction(Actions.sequence(action, action2));
            }
        });
    }

    /**
     * Closes the declaration window like setTurn does. It does not call setDeActive, so it only
     * hides the buttons and shrinks the timer away.
     */
    public void hetGioBaoXam() {
        btn_baoxam.setVisible(false);
        btn_khongbaoxam.setVisible(false);
        setKhongBaoXam();
    }

    @Override
    public void onFinishTurn() {
        super.onFinishTurn();
        finishTurn = true;
        tableArrCard1.setArrCard(new int[0], false, false, false);
        tableArrCard2.setArrCard(new int[0], false, false, false);
        tableArrCard = null;
        btn_boluot.setVisible(false);
        for (int i = 0; i < players.length; i++) {
            players[i].cardHand.setAllMo(false);
        }
    }

    @Override
    public void onJoinTableSuccess(String master) {
        super.onJoinTableSuccess(master);
        if (BaseInfo.gI().mainInfo.nick.equals(master)) {
            btn_batdau.setVisible(true);
            btnDatCuoc.setVisible(true);
            btn_sansang.setVisible(false);
            btnkhoa.setVisible(true);

            lblNamegame.setX(btnkhoa.getX() + btnkhoa.getWidth() + 10);

        } else {
            btnkhoa.setVisible(false);
            lblNamegame.setX(btnExit.getX() + btnExit.getWidth() + 10);
            if (!BaseInfo.gI().isView) {
                btn_sansang.setVisible(true);
            } else {
                btn_sansang.setVisible(false);
            }
            btn_batdau.setVisible(false);
            btnDatCuoc.setVisible(false);
        }
        btn_sansang.setText("Sẵn sàng");
    }

    @Override
    public void disableAllBtnTable() {
        super.disableAllBtnTable();
        btn_sansang.setVisible(false);
        btn_batdau.setVisible(false);
        btnDatCuoc.setVisible(false);
        btn_danhbai.setVisible(false);
        btn_boluot.setVisible(false);
        btn_baoxam.setVisible(false);
        btn_khongbaoxam.setVisible(false);
    }

    @Override
    public void onJoinTableSuccess(Message message) {
        resetData();
        super.onJoinTableSuccess(message);
        if (isPlaying) {
            btn_sansang.setText("Xin chờ...");
        }else{
            btn_sansang.setText("Sẵn sàng");
        }
        btn_boluot.setVisible(false);
        btn_danhbai.setVisible(false);
    }

    @Override
    public void onJoinTablePlaySuccess(Message message) {
        super.onJoinTablePlaySuccess(message);
        if (isPlaying) {
            btn_sansang.setText("Xin chờ...");
        }else{
            btn_sansang.setText("Sẵn sàng");
        }
        btn_boluot.setVisible(false);
        btn_danhbai.setVisible(false);
    }

    @Override
    public void onJoinView(Message message) {
        super.onJoinView(message);
    }

    @Override
    public void setMaster(String nick) {
        masterID = nick;
        if (players == null) {
            return;
        }
        for (int i = 0; i < nUsers; i++) {
            if (players[i] != null) {
                if (players[i].getName().equals(nick)) {
                    players[i].setMaster(true);

                    if (players[i].getName().equals(BaseInfo.gI().mainInfo.nick)) {
                        btnkhoa.setVisible(true);
                        lblNamegame.setPosition(
                                btnkhoa.getX() + btnkhoa.getWidth() + 10, btnExit
                                        .getY() + 25);
                    } else {
                        btnkhoa.setVisible(false);
                        lblNamegame.setPosition(btnExit.getX()
                                + btnExit.getWidth() + 10, btnExit.getY() + 25);
                    }
                    // The master is never counted as ready.
                    players[i].setReady(false);
                    // Button changes apply only before a game starts. A non-master who is already
                    // ready keeps ready hidden, and spectators never get it.
                    if (!isStart) {
                        if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
                            btn_batdau.setVisible(true);
                            btnDatCuoc.setVisible(true);
                            btn_sansang.setVisible(false);
                        } else {
                            btn_batdau.setVisible(false);
                            btnDatCuoc.setVisible(false);
                            if (players[0].isReady()) {
                                btn_sansang.setVisible(false);
                            } else {
                                if (!BaseInfo.gI().isView)
                                    btn_sansang.setVisible(true);
                            }
                        }
                    }

                } else {
                    players[i].setMaster(false);
                }
            }
        }
    }

    @Override
    public void draw() {
        super.draw();
        getBatch().begin();
        ResourceManager.shared().fonttahoma18.draw(getBatch(), strNameGame, lblNamegame.getX(),btnExit.getY() + 55);

        ResourceManager.shared().fonttahoma18.draw(getBatch(), strInfo, lblNamegame.getX(), btnkhoa.getY() + 35);
        getBatch().end();
    }
}
