/*
 * Runs a five-seat card table on top of the shared casino stage and turns server messages into
 * seat, hand, pot and button state. Start handlers deal each hand, turn and card handlers update
 * it during play, and the rejoin handlers rebuild it from a full snapshot. Seat 0 is always the
 * local player, whose hand type is recomputed whenever its cards change. startFlip starts a
 * countdown, act counts it down once per frame on the shared label, and onCardFlip applies the
 * choice to the local hand.
 */
package com.ralvelio.jqkpro.stagegame.casino;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.InfoWinTo;
import com.ralvelio.jqkpro.object.MoneyInPot;
import com.ralvelio.jqkpro.player.XitoPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoToStage;
import com.ralvelio.jqkpro.utils.PokerCard;

import java.io.IOException;

public class XiToStage extends CasinoToStage {
	Label txt_chonbai;
	int time_chonbai;
	long timeReceiveTurnChonBai;
	public boolean isChooseCard;

	public XiToStage(MainScreen mainScreen) {
		super(mainScreen);
	}

	@Override
	public void initPlayer() {
		super.initPlayer();
		// Seat count is fixed before the pot array, positions and chairs are built so they all use
		// five slots.
		nUsers = 5;
		BaseInfo.gI().numberPlayer = nUsers;
		moneyInPot = new MoneyInPot[nUsers];
		initPos();
		initGhe();
		players = new XitoPlayer[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new XitoPlayer(i, this);
			addActor(players[i]);
		}
	}

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);

		// Only the first two dealt ids go to seat 0, and both are marked with setMo(true) below.
		players[0].setCardHand(new int[] { cardHand[0], cardHand[1] }, true,
				false, false);
		if (players[0].isPlaying()) {
			players[0].setLoaiBai(PokerCard
					.getTypeOfCardsPoker(players[0].cardHand.getArrCardAll()));
		}
		players[0].cardHand.getCardbyPos(0).setMo(true);
		players[0].cardHand.getCardbyPos(1).setMo(true);

		// Every other playing seat gets two cards of id 52 and all playing seats get the table bet
		// as their chip amount.
		for (int i = 0; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setMoneyChip(BaseInfo.gI().betMoney);
				if (i != 0) {
					players[i].setCardHand(new int[] { 52, 52 }, true, false,
							false);
				}
			}
		}

	}

	@Override
	public void onStartForView(String[] playingName, Message msg) {
		super.onStartForView(playingName, msg);
		for (int i = 0; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setMoneyChip(BaseInfo.gI().betMoney);
				// Each playing seat gets a single id-52 card here, unlike the two dealt in
				// startTableOk.
				players[i].setCardHand(new int[] { 52 }, true, false, false);
			}
		}
	}

	@Override
	public void setTurn(String nick, Message message) {
		super.setTurn(nick, message);
		try {
			if (isStart) {
				// The bet amount is read only while a game is running, so the message is left
				// unread otherwise.
				long moneyCuoc = message.reader().readLong();
				txt_chonbai.setVisible(false);
				// Nicks are compared case-insensitively, for example "Abc" matches "abc".
				if (nick.toLowerCase().equals(
						BaseInfo.gI().mainInfo.nick.toLowerCase())) {
					// With a follow amount of zero the accept-follow request is sent at once
					// instead of showing the turn controls.
					if (players[0].getFolowMoney() == 0) {
						SendData.onAccepFollow();
					} else {
						baseSetturn(moneyCuoc);

					}
				} else {
					if (players[0].isPlaying()) {
						// On another player's turn the buttons are shown but disabled; a
						// non-playing local user only sees the first button group.
						showAllButton(true, true, true);
					} else {
						showAllButton(true, false, false);
					}
					enableAllButton(false);
					setMoneyCuoc(moneyCuoc);
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onGetCardNocSuccess(String nick, int card) {
		flyMoney();
		int idpl = getPlayer(nick);
		if (idpl != -1) {
			// When slot 1 still holds id 52, the hand is rebuilt as {52, card} rather than having
			// the new card appended.
			if (players[idpl].cardHand.getCardbyPos(1).getId() == 52) {
				players[idpl]
						.cardHand.setArrCard(new int[] { 52, card });
			} else {
				players[idpl].addToCardHand(card, false);
			}
		}
		// Only seat 0 gets its hand type recomputed, since only its real cards are known.
		if(idpl == 0){
			if(players[0].isPlaying()){
				players[0].setLoaiBai(PokerCard
					.getTypeOfCardsPoker(players[0].cardHand.getArrCardAll()));
			}
		}
		
	}

	@Override
	public void InfoCardPlayerInTbl(Message message, String turnName, int time,
			byte numP) {

		super.InfoCardPlayerInTbl(message, turnName, time, numP);

		try {
			// Per-player fields must be read in server order: name, skip byte, chips, card count,
			// then the cards.
			for (int i = 0; i < numP; i++) {
				String name = message.reader().readUTF();
				byte isSkip = message.reader().readByte();
				long chips = message.reader().readLong();
				players[getPlayer(name)].setMoneyChip(chips);
				players[getPlayer(name)].setPlaying(true);
				int pos = getPlayer(name);
				int sizeRub = message.reader().readInt();
				players[pos].cardHand.removeAllCard();
				// Each rebuilt hand starts with id 99 before the received cards; entries of -1 are
				// dropped.
				players[pos].cardHand.addCard(99);
				for (int j = 0; j < sizeRub; j++) {
					int card = message.reader().readInt();
					if (card != -1) {
						players[pos].cardHand.addCard(card);
					}
				}
				if (isSkip == 0) {
					players[pos].cardHand.setAllMo(true);
				}
			}

			byte len1 = message.reader().readByte();
			for (int i = 0; i < len1; i++) {
				long money = message.reader().readLong();
				byte len2 = message.reader().readByte();
				for (int j = 0; j < len2; j++) {
					String name = message.reader().readUTF();
					// Each pot share is split evenly among its names by integer division, for
					// example 1000 over 3 names gives 333 each, then the pot total is set to the
					// full 1000.
					moneyInPot[i].addChip2(money / len2, name, false);
				}
				moneyInPot[i].setmMoneyInPotNonModifier(money);

			}
			setTurn(turnName, time);
		} catch (Exception ex) {
		}

	}

	@Override
	public void onInfome(Message message) {
		try {
			isStart = true;
			players[0].setPlaying(true);
			// Seat 0's snapshot uses byte-sized card ids; a card value of -1 is skipped.
			int sizeCardHand = message.reader().readByte();
			players[0].cardHand.removeAllCard();
			for (int j = 0; j < sizeCardHand; j++) {
				int card = message.reader().readByte();
				if (card != -1) {
					players[0].cardHand.addCard(card);
				}
			}

			boolean isSkip = message.reader().readBoolean();
			if (isSkip) {
				players[0].cardHand.setAllMo(true);
			}

			String turnName = message.reader().readUTF();
			int turnTime = message.reader().readInt();
			long money = message.reader().readLong();
			long moneyC = message.reader().readLong();
			// This long is read only to keep the reader aligned with the following fields and is
			// discarded.
			message.reader().readLong();
			players[0].setMoneyChip(moneyC);
			setTurn(turnName, turnTime);

			// The turn is handled the same way as in setTurn, using the money field as the bet.
			if (turnName.toLowerCase().equals(
					BaseInfo.gI().mainInfo.nick.toLowerCase())) {
				baseSetturn(money);
			} else {
				if (players[0].isPlaying()) {
					showAllButton(true, true, true);
				} else {
					showAllButton(true, false, false);
				}
				setMoneyCuoc(money);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void infoWinPlayer(InfoWinTo infoWin) {
		super.infoWinPlayer(infoWin);
		int poss = getPlayer(infoWin.name);
		// Only types 0 through 8 pick a row of typecardRegions; any other value leaves the sprite
		// untouched.
		if (infoWin.typeCard >= 0 && infoWin.typeCard <= 8) {
			TextureRegionDrawable textDraw = new TextureRegionDrawable(
					ResourceManager.shared().typecardRegions[infoWin.typeCard][0]);
			players[poss].sp_typeCard.setDrawable(textDraw);
			players[poss].sp_typeCard.setSize(
					textDraw.getRegion().getRegionWidth(), textDraw.getRegion()
							.getRegionHeight());
			// The sprite is centred horizontally on the seat at x = -width/2 and placed 10 units
			// below it.
			players[poss].sp_typeCard.setPosition(
					-players[poss].sp_typeCard.getWidth() / 2, -10);
			// The sprite is shown only for a seat whose name is non-empty.
			if (players[poss].getName().length() > 0) {
				players[poss].sp_typeCard.setVisible(true);
			}
		}
	}

	@Override
	public void addButton() {
		// Set before super.addButton() runs, so any base setup that reads it sees 1.
		lanuage = 1;
		super.addButton();
		txt_chonbai = new Label("Chọn 1 trong 2 quân bài để mở: ",ResourceManager.shared().lblStyleArial18);
		txt_chonbai.setVisible(false);
		txt_chonbai.setAlignment(Align.center);
		// The label ignores touches so it does not block clicks on the cards beneath it.
		txt_chonbai.setTouchable(Touchable.disabled);
		txt_chonbai.setWidth(960);
		txt_chonbai.setPosition(0, 285);
		addActor(txt_chonbai);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (txt_chonbai.isVisible()) {
			// Remaining seconds are the granted time minus whole elapsed seconds, for example 10 -
			// 3500/1000 = 7.
			long time = (time_chonbai - (System.currentTimeMillis() - timeReceiveTurnChonBai) / 1000L);
			if (isChooseCard) {
				txt_chonbai.setText("Chọn 1 trong 2 quân bài để mở: " + time);
			} else {
				txt_chonbai.setText("Chờ: " + time);
			}
			// At zero the label hides and the choice flag resets, so late clicks are no longer
			// treated as a choice.
			if (time <= 0) {
				txt_chonbai.setVisible(false);
				isChooseCard = false;
			}
		}
	}

	@Override
	public void startFlip(byte time, long timeReceiveTurnChonBai) {
		isChooseCard = true;
		txt_chonbai.setVisible(true);
		// The withdraw button is hidden for the whole countdown.
		btn_ruttien.setVisible(false);
		this.time_chonbai = time;
		this.timeReceiveTurnChonBai = timeReceiveTurnChonBai;
	}

	@Override
	public void onCardFlip(byte flipPos) {
		super.onCardFlip(flipPos);
		// For position 0 the two ids are swapped, so the card that was at slot 1 moves to slot 0.
		if (flipPos == 0) {
			int id0 = players[0].cardHand.getCardbyPos(0).getId();
			int id1 = players[0].cardHand.getCardbyPos(1).getId();
			players[0].cardHand.setArrCard(new int[]{id1,id0}, false, false, false);
		}

		// Slot 0 is then set with setMo(true) and slot 1 with setMo(false), whichever position was
		// chosen.
		players[0].cardHand.getCardbyPos(0).setMo(true);
		players[0].cardHand.getCardbyPos(1).setMo(false);
	}

	@Override
	public void draw() {
		// The name and info text go into a separate batch pass after the stage, so they are drawn
		// over it, next to the lock button.
		super.draw();
		this.getBatch().begin();
		ResourceManager.shared().fonttahoma18
				.draw(getBatch(), strNameGame,
						btnkhoa.getX() + btnkhoa.getWidth() + 10, btnExit.getY()
								+ 55);
		ResourceManager.shared().fonttahoma18
				.draw(getBatch(), strInfo,
						btnkhoa.getX() + btnkhoa.getWidth() + 10, btnkhoa.getY()
								+ 35);

		this.getBatch().end();
	}
}
