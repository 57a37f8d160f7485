/*
 * Adds a table host's "Bắt đầu" (start) button on top of CasinoStage's buttons. The button starts
 * hidden, and disableAllBtnTable hides it again. On click it sends the start request, asking for
 * confirmation first when a seated player is not ready, and then hides the rank display of the
 * first nUsers players.
 */
package com.ralvelio.jqkpro.stagegame.base;

import com.badlogic.gdx.graphics.Color;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.statics.Res;

public class HasMasterStage extends CasinoStage {
	public MyButton btn_batdau;

	public HasMasterStage(MainScreen screen) {
		super(screen);
	}

	@Override
	public void addButton() {
		super.addButton();
		btn_batdau = new MyButton("Bắt đầu",
				ResourceManager.shared().atlasThanbai
						.findRegion("btn-ingame5"), Color.WHITE) {
			@Override
			public void precessClicked() {
				boolean ask = false;
				// Index 0 is skipped. A seat counts only when its player name is non-empty, so
				// empty seats never trigger the prompt.
				for (int i = 1; i < players.length; i++) {
					if (players[i].getName().length() > 0
							&& !players[i].isReady()) {
						ask = true;
						break;
					}
				}
				if (ask) {
					screen.dialogConfirm.onShow(
							"Còn người chưa sẵn sàng.\nBạn có muốn bắt đầu không?",
							"", new ChildScrListener() {
								@Override
								public void onChildScrDismiss() {
									if (Res.onClickOk) {
										// Runs only if the player pressed OK; dismissing the
										// dialog any other way sends nothing.
										SendData.onStartGame();
										for (int i = 0; i < nUsers; i++) {
											players[i].setVisibleRank(false);
										}
									}

								}
							});
				} else {
					// With every named player ready, the start request is sent with no prompt,
					// followed by the same rank hiding as the confirmed path.
					SendData.onStartGame();

					for (int i = 0; i < nUsers; i++) {
						players[i].setVisibleRank(false);
					}
				}

			}
		};
		btn_batdau.setVisible(false);
		addActor(btn_batdau);
	}

	@Override
	public void disableAllBtnTable() {
		super.disableAllBtnTable();
		// Calls the parent first so the inherited table buttons are disabled too.
		btn_batdau.setVisible(false);
	}
}
