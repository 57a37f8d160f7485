/*
 * Drives one seat at a Mau Binh table on top of ABSUser. initPlayer gives each seat three
 * ArrayCard rows, of 3, 5 and 5 cards. Seat 0 also gets the per-card positions for two layouts and
 * MauBinhInput listeners that report touches to the MauBinhStage. The result methods show hidden
 * overlay images and hide them again through timed scene2d actions. Reset and exit empty the three
 * rows.
 */
package com.ralvelio.jqkpro.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;
import com.ralvelio.jqkpro.stagegame.inputcard.MauBinhInput;

public class MauBinhPlayer extends ABSUser {
	
	/**
	 * Horizontal squeeze per card between posCardXep and posCardXong: each 5-card row shifts by
	 * +28, +14, 0, -14, -28, the 3-card row by +14, 0, -14, so the middle card stays put.
	 */
	private static float deltaX = 14;
	/**
	 * Vertical drop from posChixep to posXepxong: row 0 drops 2*deltaY = 80, row 1 drops 40 and
	 * row 2 stays, so the rows close up.
	 */
	private static float deltaY = 40;
	
	/**
	 * The three overlays start hidden, and x = -width/2 centres each one on this actor's origin.
	 */
	public MauBinhPlayer(int pos, CasinoStage caSinoStage) {
		super(pos, caSinoStage);
		
		ani_thangtrang = new Image(ResourceManager.shared().thangTrangRegions[0]);
		ani_thangtrang.setVisible(false);
		ani_thangtrang.setPosition(-ani_thangtrang.getWidth()/2, 0);
		addActor(ani_thangtrang);
		
		sp_typeCard = new Image(ResourceManager.shared().typecardRegions[0][0]);
		sp_typeCard.setVisible(false);
		addActor(sp_typeCard);
		
		sap3chi = new Image(ResourceManager.shared().atlasThanbai.findRegion("sapchi"));
		sap3chi.setPosition(-sap3chi.getWidth()/2, 0);
		sap3chi.setVisible(false);
		addActor(sap3chi);
	}
	
	@Override
	protected void initCardHand() {
		cardHand = new ArrayCard(0, 200, false, 0, false, false, casinoStage.screen.game);
	}
	
	@Override
	protected void initPlayer() {
		super.initPlayer();

		// Only seat 0 fills posXepxong and the posCard arrays; the other seats set only posChixep,
		// so the rest stay zero vectors.
		this.posChixep = new Vector2[3];
		this.posXepxong = new Vector2[3];
		for (int i = 0; i < 3; i++) {
			posChixep[i] = new Vector2();
			posXepxong[i] = new Vector2();
		}
		// card positions while arranging (Xep) and once arranged (Xong), 3 + 5 + 5 cards
		posCardXep = new Vector2[13];
		// Indices 0-2 belong to row 0, 3-7 to row 1 and 8-12 to row 2, matching the j ranges in
		// the seat 0 loops.
		posCardXong = new Vector2[13];
		for (int i = 0; i < 13; i++) {
			posCardXep[i] = new Vector2();
			posCardXong[i] = new Vector2();
		}
		
		cardMauBinh = new ArrayCard[3];
		// pos must be 0 to 3; any other value leaves every cardMauBinh entry null, and setExit,
		// resetData and setExitHideCardMB then fail.
		switch (pos) {
		case 0:
			for (int i = 0; i < 3; i++) {
				int maxCard = 0;
				if (i == 0) 
				{
					maxCard = 3;
					// The row is filled with three cards here so that the loop below can read each
					// card's laid-out X and Y through getCardbyPos.
					cardMauBinh[i] = new ArrayCard(3, (int)(3 * Card._W()) + 9, false, maxCard, false, true, casinoStage.screen.game);
					cardMauBinh[i].setArrCard(new int[]{1, 2, 3});
					posXepxong[i].x = posChixep[i].x = img_KhungAvatar.getWidth()/2 + 198 + Card._W()*2 - 20;
					// Rows sit one card height apart: with H the card height, row 0 is at 2H - 11
					// while arranging and 2H - 91 once done.
					posChixep[i].y = Card._H()*2 + 5 - i*Card._H() + 24 - 40;
					posXepxong[i].y = Card._H()*2 + 5 - i*Card._H() + 24 - 40 - 2*deltaY;
					
					for (int j = 0; j < 3; j++) {
						posCardXep[j].x = cardMauBinh[i].getCardbyPos(j).getX();
						switch (j) {
						case 0:
							// First card moves right and last card moves left by deltaX, so the
							// row closes toward its centre.
							posCardXong[j].x = posCardXep[j].x + deltaX;
							break;
						case 1:
							posCardXong[j].x = posCardXep[j].x;
							break;
						case 2:
							posCardXong[j].x = posCardXep[j].x - deltaX;
							break;
						}
						posCardXep[j].y = posCardXong[j].y = cardMauBinh[i].getCardbyPos(j).getY();
					}
				} 
				else 
				{
					maxCard = 5;
					cardMauBinh[i] = new ArrayCard(4, (int)(5 * Card._W()) + 15, false, maxCard, false, true, casinoStage.screen.game);
					cardMauBinh[i].setArrCard(new int[]{1, 2, 3, 4, 5});
					posXepxong[i].x = posChixep[i].x = img_KhungAvatar.getWidth()/2 + 175;
					if (i == 1) 
					{
						// Row 1 lands at H - 23 while arranging and H - 63 once done.
						posChixep[i].y = Card._H()*2 + 5 - i*Card._H() + 12 - 40;
						posXepxong[i].y = Card._H()*2 + 5 - i*Card._H() + 12 - 40 - deltaY;
						
						// j indexes the shared 13-slot arrays, and j - 3 is the card's slot inside
						// this row.
						for (int j = 3; j < 3+5; j++) {
							posCardXep[j].x = cardMauBinh[i].getCardbyPos(j - 3).getX();
							posCardXep[j].y = posCardXong[j].y = cardMauBinh[i].getCardbyPos(j - 3).getY();
							
							switch (j) {
							case 3:
								posCardXong[j].x = posCardXep[j].x + 2*deltaX;
								break;
							case 4:
								posCardXong[j].x = posCardXep[j].x + deltaX;
								break;
							case 5:
								posCardXong[j].x = posCardXep[j].x;
								break;
							case 6:
								posCardXong[j].x = posCardXep[j].x - deltaX;
								break;
							case 7:
								posCardXong[j].x = posCardXep[j].x - 2*deltaX;
								break;
							}
						}
					} 
					else if (i == 2) 
					{
						// Row 2 has equal Xep and Xong y, -35, so only its x squeezes.
						posXepxong[i].y = posChixep[i].y = Card._H()*2 + 5 - i*Card._H() - 40;

						for (int j = 8; j < 8+5; j++) {
							posCardXep[j].x = cardMauBinh[i].getCardbyPos(j - 8).getX();
							posCardXep[j].y = posCardXong[j].y = cardMauBinh[i].getCardbyPos(j - 8).getY();
							
							switch (j) {
							case 8:
								posCardXong[j].x = posCardXep[j].x + 2*deltaX;
								break;
							case 9:
								posCardXong[j].x = posCardXep[j].x + deltaX;
								break;
							case 10:
								posCardXong[j].x = posCardXep[j].x;
								break;
							case 11:
								posCardXong[j].x = posCardXep[j].x - deltaX;
								break;
							case 12:
								posCardXong[j].x = posCardXep[j].x - 2*deltaX;
								break;
							}
						}
					}
				}
				// Every row starts at its arranging position.
				cardMauBinh[i].setPosition(posChixep[i].x, posChixep[i].y);
				addActor(cardMauBinh[i]);
				
				for (int j = 0; j < cardMauBinh[i].getSizeArrayCard(); j++) 
				{
					// Each card gets its own listener, bound to the card and the stage. The cast
					// requires the stage to be a MauBinhStage.
					cardMauBinh[i].getCardbyPos(j).addListener(new MauBinhInput(cardMauBinh[i].getCardbyPos(j), (MauBinhStage) casinoStage));
				}
			}
			
			// A hidden copy of a card drawn at 70% alpha, with its own MauBinhInput listener.
			cardMauBinhTouch = new Card();
			cardMauBinhTouch.setVisible(false);
			Color c = cardMauBinhTouch.getColor();
			cardMauBinhTouch.setColor(c.r, c.g, c.b, 0.7f);
			cardMauBinhTouch.addListener(new MauBinhInput(cardMauBinhTouch, (MauBinhStage) casinoStage));
			addActor(cardMauBinhTouch);
			c = cardMauBinhTouch.getColor();
			cardMauBinhTouch.setColor(c.r, c.g, c.b, 0.7f);
			break;

		// Seats 1 and 3 share one layout at x = 43. The rows step down by H/2, and the -7 term
		// drops out because it only applies when i is 0. These rows get no listeners, so only seat
		// 0 reacts to touches.
		case 1:
			for (int i = 0; i < 3; i++) {
				posChixep[i].x = 43;
				
				if (i == 0) 
				{
					cardMauBinh[i] = new ArrayCard(0, (int)(3 * Card._W()), true, 3, false, false, casinoStage.screen.game);
					posChixep[i].y = img_KhungAvatar.getHeight() + 18 - i*(Card._H()/2 - 7);
				} 
				else 
				{
					cardMauBinh[i] = new ArrayCard(0, (int)(5 * Card._W()), true, 5, false, false, casinoStage.screen.game);
					posChixep[i].y = img_KhungAvatar.getHeight() + 18 - i*(Card._H()/2);
				}
				
				cardMauBinh[i].setPosition(posChixep[i].x, posChixep[i].y);
				addActor(cardMauBinh[i]);
			}
			break;

		// Seat 2 uses x = 40 and places the rows relative to half the avatar height, 160 lower.
		case 2:
			for (int i = 0; i < 3; i++) {
				posChixep[i].x = 40;
				if (i == 0) 
				{
					cardMauBinh[i] = new ArrayCard(0, (int)(3 * Card._W()), true, 3, false, false, casinoStage.screen.game);
					posChixep[i].y = img_KhungAvatar.getHeight()/2 - i*(Card._H()/2 - 7) - 160;
				} 
				else 
				{
					cardMauBinh[i] = new ArrayCard(0, (int)(5 * Card._W()), true, 5, false, false, casinoStage.screen.game);
					posChixep[i].y = img_KhungAvatar.getHeight()/2 - i*(Card._H()/2) - 160;
				}

				cardMauBinh[i].setPosition(posChixep[i].x, posChixep[i].y);			
				addActor(cardMauBinh[i]);
			}
			break;
		case 3:
			for (int i = 0; i < 3; i++) 
			{
				posChixep[i].x = 43;
				if (i == 0) 
				{
					cardMauBinh[i] = new ArrayCard(0, (int)(3 * Card._W()), true, 3, false, false, casinoStage.screen.game);
					posChixep[i].y = img_KhungAvatar.getHeight() + 18 - i*(Card._H()/2 - 7);
				} 
				else 
				{
					cardMauBinh[i] = new ArrayCard(0, (int)(5 * Card._W()), true, 5, false, false, casinoStage.screen.game);
					posChixep[i].y = img_KhungAvatar.getHeight() + 18 - i*(Card._H()/2);
				}
	
				cardMauBinh[i].setPosition(posChixep[i].x, posChixep[i].y);
				addActor(cardMauBinh[i]);
			}
			break;
		}
	}
		
	@Override
	public void setExit() {
		// The base exit runs first, then the three rows are emptied.
		super.setExit();
		cardMauBinh[0].removeAllCard();
		cardMauBinh[1].removeAllCard();
		cardMauBinh[2].removeAllCard();
	}

	@Override
	public void resetData() {
		super.resetData();
		// The overlays are null-checked here, but the rows are not, so this relies on initPlayer
		// having built all three.
		if(ani_thangtrang != null)
			ani_thangtrang.setVisible(false);
		
		if(sap3chi != null)
			sap3chi.setVisible(false);
		
		cardMauBinh[0].removeAllCard();
		cardMauBinh[1].removeAllCard();
		cardMauBinh[2].removeAllCard();
	}
	
	@Override
	public void setThangTrang(final int type) {
		// type indexes thangTrangRegions; values outside 0 to 6 are ignored and change nothing.
		if (type < 0 || type > 6) return;
		TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().thangTrangRegions[type]);
		
		ani_thangtrang.setDrawable(textDraw);
		// The image is resized to its new region and its origin centred, so the -width/2 x keeps
		// it centred whatever region is shown.
		ani_thangtrang.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
		ani_thangtrang.setOrigin(ani_thangtrang.getWidth()/2, ani_thangtrang.getHeight()/2);
		
		ani_thangtrang.setPosition(-ani_thangtrang.getWidth()/2, 10);
		ani_thangtrang.setVisible(true);
		
	}
	
	@Override
	public void setLoaiBai(final int type) {
		super.setLoaiBai(type);
		// type -1 shows ani_thang with a fixed region at y -50. It then returns at the range check
		// below, so no type badge appears.
		if (type == -1) 
		{
			TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().thangRegions[1][2]);
			ani_thang.setDrawable(textDraw);
			ani_thang.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
			ani_thang.setOrigin(ani_thang.getWidth()/2, ani_thang.getHeight()/2);
			ani_thang.setPosition(-ani_thang.getWidth()/2, -50);
			ani_thang.setVisible(true);
		}
		
		if (type < 0 || type > 8) return;
		
		// The badge work is queued to run on the application thread's next frame.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				// Clearing actions cancels a hide left from an earlier call, so a new badge always
				// gets the full 2 seconds.
				sp_typeCard.clearActions();
				sp_typeCard.setVisible(true);
				TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[type][0]);
				sp_typeCard.setDrawable(textDraw);
				// The badge is drawn at 70% of its region size.
				sp_typeCard.setSize(textDraw.getRegion().getRegionWidth() * 0.7f, textDraw.getRegion().getRegionHeight() * 0.7f);
				sp_typeCard.setOrigin(sp_typeCard.getWidth()/2, sp_typeCard.getHeight()/2);
				
				// Each seat has its own badge spot; for any other pos the badge keeps its last
				// position.
				switch (pos) {
				case 0:
					sp_typeCard.setPosition(540, 30);
					break;
				case 1:
					sp_typeCard.setPosition(-110, 25);
					break;
				case 2:
					sp_typeCard.setPosition(30, -190);
					break;
				case 3:
					sp_typeCard.setPosition(180, 25);
					break;
				}
				sp_typeCard.addAction(Actions.sequence(
						Actions.delay(2.0f),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								sp_typeCard.setVisible(false);
							}
						})
						));
			}
		});
	}
	
	@Override
	public void setRank(int rank) {
		// Ranks 0, 2, 3 and 4 set all hand cards to mo with the losing sound. Rank 1 shows
		// img_Xoay, plays the winning sound and clears mo. Rank 5 does the same as rank 1 but
		// leaves mo unchanged. Sounds play only for seat 0, and other ranks change nothing here.
		switch(rank) {
		case 0:
			if (pos == 0) BaseInfo.gI().startLostAudio();
			cardHand.setAllMo(true);
			break;
		case 1:
			img_Xoay.setVisible(true);
			if (pos == 0) BaseInfo.gI().startWinAudio();
			cardHand.setAllMo(false);
			break;
		case 2:
		case 3:
		case 4:
			if (pos == 0) BaseInfo.gI().startLostAudio();
			cardHand.setAllMo(true);
			break;
		case 5:
			img_Xoay.setVisible(true);
			if (pos == 0) BaseInfo.gI().startWinAudio();
			break;
		}
		
		// The 10-second hide is queued for every rank, even when img_Xoay was not shown.
		img_Xoay.addAction(Actions.sequence(
				Actions.delay(10f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						img_Xoay.setVisible(false);
					}
				})
				));
	}
	
	@Override
	public void setMaster(boolean isMaster) {
		// The argument is ignored; the master icon is hidden on every call.
		img_Master.setVisible(false);
	}
	
	@Override
	public void setSap3chi(boolean isSap3chi) {
		sap3chi.setVisible(isSap3chi);
		// The hide is queued even when isSap3chi is false. The custom Action returns true, so it
		// hides the image and ends in one step.
		sap3chi.addAction(Actions.sequence(
				Actions.delay(3f),
				new Action() {
					
					@Override
					public boolean act(float delta) {
						sap3chi.setVisible(false);
						return true;
					}
				}
				));
	}
	
	@Override
	public void setExitAfterDisconnect() {
		// Only delegates; this seat adds nothing to the base behaviour.
		super.setExitAfterDisconnect();
	}
	
	@Override
	public void setExitHideCardMB() {
		super.setExitHideCardMB();
		
		addAction(Actions.sequence(
				Actions.delay(2f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						// Clearing each row's actions first stops any animation still running
						// before its cards are removed.
						cardMauBinh[0].clearActions();
						cardMauBinh[1].clearActions();
						cardMauBinh[2].clearActions();
						cardMauBinh[0].removeAllCard();
						cardMauBinh[1].removeAllCard();
						cardMauBinh[2].removeAllCard();
					}
				})
				));
	}
}
