/*
 * Builds one table seat as a group whose origin is the avatar centre, carrying avatar, name and
 * money labels, a turn ring and clock, result and action images, a chip pile and a card hand.
 * Subclasses supply initCardHand and may override initPlayer, both called from the constructor,
 * which then places the seat at casinoStage.positionPlayer[pos] and ends with setExit, so a new
 * seat starts empty and hidden. CreateInfoPlayer fills the seat from a PlayerInfo, resetData
 * clears what a round left, and setExit empties the seat again. act runs the turn countdown that
 * setTurn starts.
 */
package com.ralvelio.jqkpro.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.GroupChat;
import com.ralvelio.jqkpro.actor.GroupTimer2;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.PlayerInfo;
import com.ralvelio.jqkpro.object.ProgressCircle;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.statics.GameID;

/**
 * One seat at a table, placed with its avatar centre at casinoStage.positionPlayer[pos]. The
 * seat's name is the player's nick, "" while the seat is empty.
 */
public abstract class ABSUser extends Group {
    public int pos;
    public CasinoStage casinoStage;
    public ArrayCard cardHand, cardHand3Cay;
    public ArrayCard[] cardMauBinh;
    public Card cardMauBinhTouch;
    public Vector2[] posChixep, posXepxong, posCardXep, posCardXong;
    public Image img_KhungAvatar, img_Ready, img_Xoay, img_Master, bkg_sobai;
    public Image ani_thang, ani_thangtrang, sp_typeCard, sap3chi;
    public Label lbl_SoBai;
    public GroupChat groupChat;
    /**
     * Signed text of the last money change, e.g. "+" with 500 formatted, kept for MoneyFly to
     * show.
     */
    public String moneyFly = "";
    public int diem, diemLieng;
    public boolean isReady, isTouch, isUpdate_Avatar;

    protected Image avatar, img_Action, img_XepXong;
    protected Label lbl_Name, lbl_Money, lbl_Info, lbl_Chip;
    protected Group grChip;
    protected ProgressCircle timer;
    protected GroupTimer2 turnClock;
    protected InfoDaocuUser infoDaocu;
    protected boolean isMaster, isPlaying;
    /**
     * folowMoney is the money shown under the seat, moneyChip the amount in the chip pile.
     */
    protected long folowMoney, moneyChip;
    /**
     * Turn length and time spent, in seconds; turnTime 0 means no running turn.
     */
    private float turnTime, turnElapsed;
    /**
     * One PolygonSpriteBatch shared by the timer rings of all seats, made by the first seat built.
     */
    private static PolygonSpriteBatch polyBatch;

    public ABSUser(int pos, CasinoStage casinoStage) {
        this.pos = pos;
        this.casinoStage = casinoStage;
        // An empty name marks an empty seat; isSit and the click handler test for it.
        setName("");
        ResourceManager rm = ResourceManager.shared();

        img_KhungAvatar = new Image(rm.atlasThanbai.findRegion("khung_player"));
        img_KhungAvatar.setSize(96, 96);
        img_KhungAvatar.setPosition(-48, -48);
        addActor(img_KhungAvatar);
        avatar = new Image(rm.avatars[0]);
        avatar.setSize(80, 80);
        avatar.setPosition(-40, -40);
        avatar.setTouchable(Touchable.disabled);
        addActor(avatar);

        if (polyBatch == null) {
            polyBatch = new PolygonSpriteBatch();
        }
        timer = new ProgressCircle(rm.atlasThanbai.findRegion("time"), polyBatch);
        timer.setSize(104, 104);
        timer.setPosition(-52, -52);
        timer.setColor(Color.GREEN);
        timer.setTouchable(Touchable.disabled);
        addActor(timer);
        turnClock = new GroupTimer2();
        turnClock.setPosition(20, 20);
        turnClock.setTouchable(Touchable.disabled);
        addActor(turnClock);

        img_Xoay = new Image(rm.sangtren);
        img_Xoay.setOrigin(Align.center);
        img_Xoay.setPosition(-img_Xoay.getWidth() / 2, -img_Xoay.getHeight() / 2);
        img_Xoay.setTouchable(Touchable.disabled);
        // Spins once every 3 seconds without end; it serves as the winner glow and is sent to the
        // back so it stays behind the frame.
        img_Xoay.addAction(Actions.forever(Actions.rotateBy(-360, 3)));
        addActor(img_Xoay);
        img_Xoay.toBack();

        lbl_Name = new Label("", rm.lblStyleArial14);
        lbl_Name.setAlignment(Align.center);
        lbl_Name.setSize(120, 20);
        lbl_Name.setPosition(-60, 48);
        addActor(lbl_Name);
        lbl_Money = new Label("", rm.lblStyleMoneyYellow);
        lbl_Money.setAlignment(Align.center);
        lbl_Money.setSize(120, 20);
        lbl_Money.setPosition(-60, -70);
        addActor(lbl_Money);
        lbl_Info = new Label("", rm.lblStyleTahoma18);
        lbl_Info.setAlignment(Align.center);
        lbl_Info.setSize(120, 24);
        lbl_Info.setPosition(-60, -12);
        lbl_Info.setColor(Color.YELLOW);
        addActor(lbl_Info);

        // Card-back region 52 as the background of the card counter.
        bkg_sobai = new Image(rm.card[52]);
        bkg_sobai.setSize(36, 50);
        bkg_sobai.setPosition(30, -48);
        bkg_sobai.setTouchable(Touchable.disabled);
        addActor(bkg_sobai);
        lbl_SoBai = new Label("0", rm.lblStyleTahoma20);
        lbl_SoBai.setAlignment(Align.center);
        lbl_SoBai.setSize(36, 50);
        lbl_SoBai.setPosition(30, -48);
        addActor(lbl_SoBai);

        img_Ready = new Image(rm.xepXongRegion);
        img_Ready.setPosition(-img_Ready.getWidth() / 2, -10);
        addActor(img_Ready);
        img_XepXong = new Image(rm.xepXongRegion);
        img_XepXong.setPosition(-img_XepXong.getWidth() / 2, -10);
        addActor(img_XepXong);
        img_Master = new Image(rm.atlasThanbai.findRegion("lock"));
        img_Master.setPosition(-48, 48 - img_Master.getHeight() / 2);
        addActor(img_Master);
        img_Action = new Image(rm.actionRegions[0][0]);
        img_Action.setPosition(-img_Action.getWidth() / 2, 20);
        addActor(img_Action);
        ani_thang = new Image(rm.thangRegions[0][0]);
        ani_thang.setPosition(-ani_thang.getWidth() / 2, -20);
        ani_thang.setOrigin(Align.center);
        addActor(ani_thang);

        grChip = new Group();
        grChip.setTouchable(Touchable.disabled);
        Image chip = new Image(rm.chipRegions[0][0]);
        grChip.addActor(chip);
        lbl_Chip = new Label("", rm.lblStyleMoneyYellow);
        // The chip label sits just right of the chip, centred on it vertically.
        lbl_Chip.setPosition(chip.getWidth() + 2, chip.getHeight() / 2 - lbl_Chip.getPrefHeight() / 2);
        grChip.addActor(lbl_Chip);
        addActor(grChip);

        // groupChat is not added to the seat; CreateInfoPlayer puts it on casinoStage.
        groupChat = new GroupChat();
        groupChat.setVisible(false);
        groupChat.setTouchable(Touchable.disabled);

        // These overlays ignore touches so a tap on the seat reaches the avatar frame's listener.
        for (com.badlogic.gdx.scenes.scene2d.Actor a : new com.badlogic.gdx.scenes.scene2d.Actor[] { img_Ready,
                img_XepXong, img_Master, img_Action, ani_thang, lbl_Name, lbl_Money, lbl_Info, lbl_SoBai }) {
            a.setTouchable(Touchable.disabled);
        }

        // cardHand must exist before the addActor below and before setExit runs resetData.
        initCardHand();
        initPlayer();
        addActor(cardHand);

        // Seat 0 gets no item ring, so clicks on it stop after the info request.
        if (pos != 0) {
            infoDaocu = new InfoDaocuUser(this, 100);
            // The half ring opens towards the table's centre: setPosition(k) turns it by 4 - k quarter turns.
            Vector2 s = casinoStage.positionPlayer[pos];
            double turn = Math.toDegrees(Math.atan2(270 - s.y, 480 - s.x)) - 90;
            // Rounds the angle to quarter turns and maps it into 1..4; e.g. a seat at (480, 60)
            // gives 90 - 90 = 0 and position 4, a seat at (100, 270) gives -90, then (-1 % 4 + 4)
            // % 4 = 3 and position 1.
            infoDaocu.setPosition(4 - ((int) Math.round(turn / 90) % 4 + 4) % 4);
            infoDaocu.setVisible(false);
            addActor(infoDaocu);
        }
        img_KhungAvatar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getName().length() == 0) {
                    return;
                }
                // The first click asks for the player's info and opens the ring; the next click
                // closes it, because setVisibleDuoi stores !isTouch.
                if (!isTouch) {
                    SendData.onViewInfo(getName());
                }
                if (infoDaocu == null || BaseInfo.gI().isView) {
                    return;
                }
                // With up to four players and outside Mau Binh the name and money hide while the
                // ring is open; otherwise they stay shown.
                if (ABSUser.this.casinoStage.nUsers <= 4 && ABSUser.this.casinoStage.screen.game.gameID != GameID.MAUBINH) {
                    setVisibleDuoi(!isTouch, !isTouch, !isTouch);
                } else {
                    setVisibleDuoi(false, !isTouch, !isTouch);
                }
            }
        });

        Vector2 p = casinoStage.positionPlayer[pos];
        setPosition(p.x, p.y);
        // The chip pile goes 95 units from the avatar towards the table centre (480, 270); e.g. a
        // seat at (480, 60) gets d = (0, 95) and the pile at (-10, 85).
        Vector2 d = new Vector2(480 - p.x, 270 - p.y).nor().scl(95);
        grChip.setPosition(d.x - 10, d.y - 10);
        // Every new seat starts empty and hidden until CreateInfoPlayer.
        setExit();
    }

    /**
     * Creates cardHand (and any other rows). Runs inside the constructor after the shared widgets
     * exist and before initPlayer.
     */
    protected abstract void initCardHand();

    /**
     * Game-specific placement of the seat's widgets; runs after initCardHand.
     */
    protected void initPlayer() {
        lbl_SoBai.setVisible(false);
        bkg_sobai.setVisible(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The ring fills with elapsed time: in a 15 s turn after 3 s it shows 20; at the end
        // setTurn(false, 0) stops it.
        if (turnTime > 0) {
            turnElapsed += delta;
            if (turnElapsed >= turnTime) {
                setTurn(false, 0);
            } else {
                timer.setPercentage(turnElapsed * 100 / turnTime);
            }
        }
    }

    public void CreateInfoPlayer(PlayerInfo pl) {
        setName(pl.name);
        lbl_Name.setText(pl.displayname != null && pl.displayname.length() > 0 ? pl.displayname : pl.name);
        folowMoney = pl.folowMoney;
        lbl_Money.setText(BaseInfo.formatMoney(folowMoney));
        // idAvata 1..avatars.length picks avatars[idAvata - 1]; any other value shows avatar 0
        // and, when a link is given, hands it to HttpImageNew.
        if (pl.idAvata > 0 && pl.idAvata <= ResourceManager.shared().avatars.length) {
            isUpdate_Avatar = true;
            avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[pl.idAvata - 1]));
        } else {
            avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
            if (pl.link_avatar != null && pl.link_avatar.length() > 0) {
                new HttpImageNew().requestAvata(this, pl.link_avatar, avatar, pl.name);
            }
        }
        setMaster(pl.isMaster);
        setReady(pl.isReady);
        setVisibleDuoi(false, false, false);
        if (infoDaocu != null) {
            infoDaocu.setICON();
        }
        // The chat bubble goes on the stage, not inside the seat.
        casinoStage.addActor(groupChat);
        setVisible(true);
    }

    /**
     * Empties the seat.
     */
    public void setExit() {
        setName("");
        isPlaying = false;
        isMaster = false;
        folowMoney = 0;
        moneyFly = "";
        // resetData also clears the hand, turn, chip pile, rank and info text.
        resetData();
        setReady(false);
        img_Master.setVisible(false);
        setVisibleDuoi(false, false, false);
        groupChat.setVisible(false);
        setVisible(false);
    }

    public void setExitAfterDisconnect() {
        groupChat.clearActions();
        groupChat.setVisible(false);
        groupChat.remove();
    }

    public void setExitHideCardMB() {
        cardHand.clearActions();
        cardHand.removeAllCard();
    }

    /**
     * Clears what one round left on the seat.
     */
    public void resetData() {
        cardHand.removeAllCard();
        // Undoes the dimming that setRank puts on a losing hand.
        cardHand.setAllMo(false);
        if (cardHand3Cay != null) {
            cardHand3Cay.removeAllCard();
        }
        setTurn(false, 0);
        setMoneyChip(0);
        setVisibleRank(false);
        lbl_SoBai.setText("0");
        lbl_Info.setVisible(false);
        img_Action.clearActions();
        img_Action.setVisible(false);
        img_XepXong.setVisible(false);
        if (sp_typeCard != null) {
            sp_typeCard.setVisible(false);
        }
        diem = 0;
        diemLieng = 0;
    }

    public void setCardHand(int[] cards, boolean deal, boolean stack, boolean flip) {
        cardHand.setVisible(true);
        cardHand.setArrCard(cards, deal, stack, flip);
    }

    public void addToCardHand(int card, boolean isMo) {
        cardHand.addCard(card);
        cardHand.getCardbyPos(cardHand.getSize() - 1).setMo(isMo);
    }

    public void setCardHandInFinishGame(int[] cards) {
        cardHand.setVisible(true);
        cardHand.setArrCard(cards, false, false, false);
    }

    public boolean isSit() {
        return getName().length() > 0;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setMaster(boolean isMaster) {
        this.isMaster = isMaster;
        img_Master.setVisible(isMaster);
    }

    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean isReady) {
        this.isReady = isReady;
        img_Ready.setVisible(isReady);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public void setTurn(boolean isTurn, int seconds) {
        // isTurn false or 0 seconds sets turnTime to 0, which stops the countdown in act and hides
        // the ring.
        turnTime = isTurn ? seconds : 0;
        turnElapsed = 0;
        timer.setPercentage(0);
        timer.setVisible(isTurn && seconds > 0);
        turnClock.setRun(isTurn ? seconds : 0);
    }

    /**
     * New amount of money at the table; the difference is kept in moneyFly for MoneyFly.
     */
    public void setMoney(long newMoney) {
        // Difference from the shown money: 1000 to 1500 gives "+" with 500 formatted, 1000 to 800
        // gives "-" with 200; no change gives "+".
        moneyFly = signed(newMoney - folowMoney);
        folowMoney = newMoney;
        lbl_Money.setText(BaseInfo.formatMoney(folowMoney));
    }

    public void setMoneyMB(long earn) {
        moneyFly = signed(earn);
        // Here the gain is passed in directly and added to the current money.
        folowMoney += earn;
        lbl_Money.setText(BaseInfo.formatMoney(folowMoney));
    }

    private static String signed(long amount) {
        return (amount >= 0 ? "+" : "-") + BaseInfo.formatMoney(Math.abs(amount));
    }

    public long getFolowMoney() {
        return folowMoney;
    }

    public long getMoneyChip() {
        return moneyChip;
    }

    /**
     * Chips the player has put in front of his seat.
     */
    public void setMoneyChip(long chip) {
        moneyChip = chip;
        // Stops a running flyMoney and restores alpha and scale, so the pile shows again at once.
        grChip.clearActions();
        grChip.getColor().a = 1;
        grChip.setScale(1);
        lbl_Chip.setText(BaseInfo.formatMoney(chip));
        grChip.setVisible(chip > 0);
    }

    public void setSoChip(long chip) {
        setMoneyChip(chip);
    }

    /**
     * The chips in front of the seat slide into the middle of the table.
     */
    public void flyMoney() {
        if (moneyChip <= 0) {
            return;
        }
        // Zeroed first, so a second call during the slide does nothing.
        moneyChip = 0;
        final float x = grChip.getX(), y = grChip.getY();
        grChip.clearActions();
        // The target is the stage centre (480, 270) in the seat's own coordinates. After the fade
        // the pile hides, moves back and gets full alpha, ready for the next setMoneyChip.
        grChip.addAction(Actions.sequence(Actions.moveTo(480 - getX(), 270 - getY(), 0.5f), Actions.fadeOut(0.2f),
                Actions.visible(false), Actions.moveTo(x, y), Actions.alpha(1)));
    }

    public void setSobai(int n) {
        lbl_SoBai.setText(String.valueOf(n));
    }

    /**
     * Shows an action label (Res.AC_*) over the seat for two seconds.
     */
    public void setAction(int action) {
        img_Action.setDrawable(
                new TextureRegionDrawable(ResourceManager.shared().actionRegions[action / 3][action % 3]));
        img_Action.clearActions();
        img_Action.setVisible(true);
        img_Action.addAction(Actions.sequence(Actions.delay(2f), Actions.visible(false)));
    }

    /**
     * Result of the game (Res.RS_*); ranks 1 and 5 are wins.
     */
    public void setRank(int rank) {
        if (rank < 0 || rank > 5) {
            return;
        }
        // Same three-per-row lookup: rank 5 uses row 1, column 2.
        ani_thang.setDrawable(new TextureRegionDrawable(ResourceManager.shared().thangRegions[rank / 3][rank % 3]));
        ani_thang.setVisible(true);
        ani_thang.setScale(0.3f);
        ani_thang.addAction(Actions.scaleTo(1, 1, 0.3f));
        boolean win = rank == 1 || rank == 5;
        img_Xoay.setVisible(win);
        // Losers' cards are dimmed, and the glow shows only for a win.
        cardHand.setAllMo(!win);
        // Only seat 0 plays the win or loss sound.
        if (pos == 0) {
            if (win) {
                BaseInfo.gI().startWinAudio();
            } else {
                BaseInfo.gI().startLostAudio();
            }
        }
    }

    public void setVisibleRank(boolean visible) {
        ani_thang.setVisible(visible);
        if (!visible) {
            img_Xoay.setVisible(false);
        }
    }

    public void setThangTrang(int type) {
        setRank(2);
    }

    public void setSap3chi(boolean isSap3chi) {
        if (sap3chi != null) {
            sap3chi.setVisible(isSap3chi);
        }
    }

    /**
     * Hand type 0..8 under the cards (sp_typeCard, where the seat has one).
     */
    public void setLoaiBai(int type) {
        if (sp_typeCard == null || type < 0 || type > 8) {
            return;
        }
        TextureRegionDrawable d = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[type][0]);
        sp_typeCard.setDrawable(d);
        // Resized to the region's own size, as hand-type images differ in width.
        sp_typeCard.setSize(d.getMinWidth(), d.getMinHeight());
        sp_typeCard.setVisible(true);
    }

    /**
     * Mau Binh state: 0 none, 1 arranging, 2 done.
     */
    public void setXepXong(int state) {
        img_XepXong.setVisible(state == 2);
        // State 1 shows the arranging text, state 2 the done image, and state 0 hides both.
        lbl_Info.setText(state == 1 ? "Đang xếp..." : "");
        lbl_Info.setVisible(state == 1);
    }

    public void setInfo(boolean newRound, boolean ready, boolean show, int score) {
        // The score shows as "N điểm", without the pop-in effect.
        setInfo(newRound, ready, show, score + " điểm", false);
    }

    public void setInfo(boolean newRound, boolean ready, boolean show, String text) {
        setInfo(newRound, ready, show, text, false);
    }

    /**
     * Score/status text over the avatar: shown only with show. newRound also clears the last result,
     * ready the winner glow; effect pops the text in.
     */
    public void setInfo(boolean newRound, boolean ready, boolean show, String text, boolean effect) {
        if (newRound) {
            setVisibleRank(false);
        }
        if (ready) {
            img_Xoay.setVisible(false);
        }
        lbl_Info.setText(text);
        lbl_Info.setVisible(show);
        if (show && effect) {
            lbl_Info.setOrigin(Align.center);
            lbl_Info.setScale(0.3f);
            lbl_Info.addAction(Actions.scaleTo(1, 1, 0.3f));
        }
    }

    /**
     * Toggles the item ring: hideInfo hides the name and money, showRing opens the ring, touch is
     * the new isTouch.
     */
    public void setVisibleDuoi(boolean hideInfo, boolean showRing, boolean touch) {
        lbl_Name.setVisible(!hideInfo);
        lbl_Money.setVisible(!hideInfo);
        // The ring is only told to change when its visibility differs, and is brought to the front
        // first so it draws over the table.
        if (infoDaocu != null && infoDaocu.isVisible() != showRing) {
            infoDaocu.toFront();
            infoDaocu.onShow(showRing);
        }
        isTouch = touch;
    }
}
