/*
 * Floats a player's win or loss amount up from their avatar. onFly reads player.moneyFly: text
 * containing "+" goes to lblMoneyWin, anything else to lblMoneyLose, and only that label is made
 * visible. The start point depends on the game id and seat, then an action moves the group 50 up
 * over 0.8 s, waits 2.5 s and hides the label.
 */
package com.ralvelio.jqkpro.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.GameID;

public class MoneyFly extends Group {
	private Label lblMoneyWin = new Label("", ResourceManager.shared().lblStyleMoneyYellow);
	private Label lblMoneyLose;

	public MoneyFly() {
		lblMoneyWin.setWidth(300);
		lblMoneyWin.setAlignment(Align.left);
		lblMoneyWin.setPosition(0, 0);
		lblMoneyLose = new Label("", ResourceManager.shared().lblStyleMoneyYellow);
		lblMoneyLose.setWidth(300);
		lblMoneyLose.setAlignment(Align.left);
		lblMoneyLose.setPosition(0, 0);

		addActor(lblMoneyWin);
		addActor(lblMoneyLose);
		setWidth(300);
	}

	public void onFly(final ABSUser player, int gameID) {

		// Default start: 50 above the player and half an avatar frame to its left.
		float y = (player.getY() + 50);
		float x = (player.getX() - player.img_KhungAvatar.getWidth() / 2);
		switch (gameID) {
		case GameID.PHOM:
		case GameID.TLMN:
		case GameID.MAUBINH:
		case GameID.SAM:
			// Seat 1 moves the 300-wide group left so its right edge sits half a frame right of
			// the player, with right-aligned text growing leftward.
			if (player.pos == 1) {
				x = (player.getX() + player.img_KhungAvatar.getWidth() / 2 - 300);
				lblMoneyLose.setAlignment(Align.right);
				lblMoneyWin.setAlignment(Align.right);
			} else {
				lblMoneyLose.setAlignment(Align.left);
				lblMoneyWin.setAlignment(Align.left);
			}
			// Seat 2 starts 50 below the player instead of above.
			if (player.pos == 2)
				y = (player.getY() - 50);

			break;
		case GameID.XITO:
		case GameID.BACAY:
		case GameID.LIENG:
		case GameID.POKER:
			// Seats 2 and 3 start only 10 above the player.
			if (player.pos == 2 || player.pos == 3) {
				y = (player.getY() + 10);
			}
			break;
		default:
			break;
		}
		// Drops any unfinished flight so a new amount starts from the new point.
		clearActions();
		if (player.moneyFly.contains("+")) {
			lblMoneyWin.setVisible(true);
			lblMoneyLose.setVisible(false);
			// The text is set on the render thread at the next frame, after the label has already
			// been made visible.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					lblMoneyWin.setText(player.moneyFly);
				}
			});
			setPosition(x, y);
			// The target keeps the start x and rises to y + 50, using the y chosen above.
			addAction(sequence(moveTo(getX(), y + 50, 0.8f), delay(2.5F), new Action() {
				@Override
				public boolean act(float delta) {
					lblMoneyWin.setVisible(false);
					return true;
				}
			}));
		} else {
			lblMoneyLose.setVisible(true);
			lblMoneyWin.setVisible(false);
			setPosition(x, y);
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					lblMoneyLose.setText(player.moneyFly);
				}
			});
			addAction(sequence(moveTo(getX(), y + 50, 0.8f), delay(2.5F), new Action() {
				@Override
				public boolean act(float delta) {
					lblMoneyLose.setVisible(false);
					return true;
				}
			}));
		}
	}
}
