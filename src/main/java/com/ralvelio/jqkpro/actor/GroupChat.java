/*
 * Shows one player's chat message as a temporary bubble beside that player's avatar, or an
 * emoticon image when the text is a key in Chat.emoticons. onAnimation is the entry point: it
 * clears running actions and scale, picks a layout from the current game id in BaseInfo and the
 * player's seat number, sizes the background images to the label, then queues a scene2d action
 * sequence whose last step hides the whole group. Only one of the two background images is made
 * visible per text message, and the smiley image is shown only for emoticons.
 */
package com.ralvelio.jqkpro.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.GameID;

public class GroupChat extends Group {
	private Label lblContent;
	/**
	 * Background shown for seats whose bubble is placed to the right of the avatar; its texture
	 * size also sets the group's starting size.
	 */
	private Image bkgLeft = new Image(ResourceManager.shared().bkgChatLeft);
	private Image bkgRight;
	private Image smileys;

	public GroupChat() {
		// The group starts at the left background's texture size; later only the emoticon path
		// resizes the group itself.
		setWidth(bkgLeft.getWidth());
		bkgLeft.setOriginX(bkgLeft.getWidth() / 2);

		setHeight(bkgLeft.getHeight());
		bkgLeft.setOriginY(bkgLeft.getHeight() / 2);

		addActor(bkgLeft);
		bkgRight = new Image(ResourceManager.shared().bkgChatRight);
		addActor(bkgRight);

		// Placeholder drawable until onAnimation swaps in an emoticon region; hidden so text
		// messages never show it.
		smileys = new Image(ResourceManager.shared().skinThanbai.getDrawable("a1"));
		smileys.setOriginX(smileys.getWidth() / 2);
		smileys.setOriginY(smileys.getHeight() / 2);

		addActor(smileys);
		smileys.setVisible(false);

		setOriginX(getWidth() / 2);

		lblContent = new Label("noi dung chat", ResourceManager.shared().lblStyleTahoma18);
		lblContent.setColor(Color.BLACK);
		lblContent.setPosition(10, bkgLeft.getHeight() / 2 - 10);

		addActor(lblContent);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The origin is re-centred every frame because onAnimation changes this background's width
		// and height after construction.
		bkgLeft.setOriginX(bkgLeft.getWidth() / 2);
		bkgLeft.setOriginY(bkgLeft.getHeight() / 2);
		super.draw(batch, parentAlpha);
	}

	public void setText(String content) {
		// Wrap is switched off before pack so the label measures the text on one line; onAnimation
		// relies on that width to decide whether to wrap at 150.
		lblContent.setWrap(false);
		lblContent.setText(content);
		lblContent.pack();
	}

	public void onAnimation(final ABSUser player, String content) {
		// Cancels any unfinished show-and-hide sequence and undoes the emoticon scale from an
		// earlier call, so each message starts from scale 1.
		clearActions();
		setScale(1f);
		// A content string that is an emoticon key takes the image path; any other string is shown
		// as text.
		if (Chat.emoticons.get(content) != null) {
			// PHOM, TLMN, MAUBINH and SAM use the else layout. Among the others, only XITO, BACAY,
			// LIENG and POKER move the bubble, so any other game keeps the last position.
			if (BaseInfo.gI().game.gameID != GameID.TLMN
					&& BaseInfo.gI().game.gameID != GameID.SAM
					&& BaseInfo.gI().game.gameID != GameID.PHOM
					&& BaseInfo.gI().game.gameID != GameID.MAUBINH) {
				if (BaseInfo.gI().game.gameID == GameID.POKER
						|| BaseInfo.gI().game.gameID == GameID.LIENG
						|| BaseInfo.gI().game.gameID == GameID.XITO || BaseInfo.gI().game.gameID == GameID.BACAY) {
					// Seats 0, 3 and 4 put the emoticon 40 right of the player, seats 1 and 2 put
					// it 60 left, both 20 lower; other seat numbers leave the group where it last
					// was.
					switch (player.pos) {
					case 0:
					case 3:
					case 4:
						setPosition(player.getX() + 40, player.getY() - 20);
						break;
					case 1:
					case 2:
						setPosition(player.getX() - 60, player.getY() - 20);
						break;
					default:
						break;
					}
				}
			} else {
				// In this layout seat 2 joins seats 0 and 3 on the right, and only seat 1 goes
				// left.
				switch (player.pos) {
				case 0:
				case 2:
				case 3:
					setPosition(player.getX() + 40, player.getY() - 20);
					break;
				case 1:
					setPosition(player.getX() - 60, player.getY() - 20);
					break;
				default:
					break;
				}
			}
			// Both bubble backgrounds are hidden and the label emptied so only the emoticon image
			// is drawn.
			bkgLeft.setVisible(false);
			bkgRight.setVisible(false);
			smileys.setVisible(true);
			// The map value is used as the atlas region name for that emoticon key.
			smileys.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion(Chat.emoticons.get(content))));
			smileys.setOriginX(smileys.getWidth() / 2);
			smileys.setOriginY(smileys.getHeight() / 2);
			setText("");
			// The group takes the image's size so the centred origin set next makes scaling grow
			// the image about its middle.
			setSize(smileys.getWidth(), smileys.getHeight());
			setOrigin(getWidth() / 2, getHeight() / 2);
			setVisible(true);
			// scaleBy adds to the scale of 1 set above, so the image is drawn at scale 2 during
			// the rise before the sequence's scaleTo brings it to 1.5.
			scaleBy(1.0f, 1.0f);

			// Timeline: rise 40 units over 0.4 s from the position chosen above, ease to scale 1.5
			// over 0.4 s, hold 1 s, shrink to 1 over 0.4 s, then hide, about 2.2 s in all.
			addAction(sequence(moveTo(getX(), getY() + 40, 0.4f), scaleTo(1.5f, 1.5f, 0.4f), delay(1f), scaleTo(1.0f, 1.0f, 0.4f),
					new Action() {
						@Override
						public boolean act(float delta) {
							setVisible(false);
							return true;
						}
					}));
		} else {
			boolean isLeft = true;
			setText(content);
			// Each background is the text width plus 20, leaving 10 on each side to match the
			// label's x of 10, and one 30-unit line tall.
			bkgLeft.setWidth(lblContent.getWidth() + 20);
			bkgLeft.setHeight(30);
			bkgRight.setWidth(lblContent.getWidth() + 20);
			bkgRight.setHeight(30);
			// Long text is capped to a 150-wide wrapped label in a 170-wide bubble, one 30-unit
			// line per 150 of unwrapped width; for example 400 wide gives 30 * (400 / 150 + 1),
			// about 110 tall.
			if (lblContent.getWidth() >= 150) {
				bkgLeft.setWidth(170);
				bkgLeft.setHeight(30 * (lblContent.getWidth() / 150 + 1));
				bkgRight.setWidth(170);
				bkgRight.setHeight(30 * (lblContent.getWidth() / 150 + 1));

				// Must come after the height calculations above, which read the label's unwrapped
				// width.
				lblContent.setWidth(150);
				lblContent.setWrap(true);
			}
			if (BaseInfo.gI().game.gameID != GameID.TLMN
					&& BaseInfo.gI().game.gameID != GameID.SAM
					&& BaseInfo.gI().game.gameID != GameID.PHOM
					&& BaseInfo.gI().game.gameID != GameID.MAUBINH) {
				if (BaseInfo.gI().game.gameID == GameID.POKER
						|| BaseInfo.gI().game.gameID == GameID.LIENG
						|| BaseInfo.gI().game.gameID == GameID.XITO || BaseInfo.gI().game.gameID == GameID.BACAY) {
					// Seats 0, 3 and 4 start the bubble half an avatar frame right of the player
					// with left-aligned text; seats 1 and 2 end it half a frame left of the
					// player, 20 lower, on the right background.
					switch (player.pos) {
					case 0:
					case 3:
					case 4:
						setPosition(player.getX() + player.img_KhungAvatar.getWidth() / 2, player.getY());
						lblContent.setAlignment(Align.left);
						bkgLeft.setVisible(true);
						bkgRight.setVisible(false);
						isLeft = true;
						break;
					case 1:
					case 2:
						// bkgLeft's width serves as the bubble width here because both backgrounds
						// were given the same width above.
						setPosition(player.getX() - bkgLeft.getWidth() - player.img_KhungAvatar.getWidth() / 2, player.getY() - 20);
						lblContent.setAlignment(Align.right);
						bkgRight.setVisible(true);
						bkgLeft.setVisible(false);
						isLeft = false;
						break;
					default:
						break;
					}
				}
			} else {
				// Seat 1 sets no alignment in this layout, so the label keeps whichever alignment
				// it last had.
				switch (player.pos) {
				case 0:
				case 2:
				case 3:
					setPosition(player.getX() + player.img_KhungAvatar.getWidth() / 2, player.getY());
					lblContent.setAlignment(Align.left);
					bkgLeft.setVisible(true);
					bkgRight.setVisible(false);
					isLeft = false;
					break;
				case 1:
					setPosition(player.getX() - bkgLeft.getWidth() - player.img_KhungAvatar.getWidth() / 2, player.getY() - 20);
					bkgRight.setVisible(true);
					bkgLeft.setVisible(false);
					isLeft = false;
					break;
				default:
					break;
				}
			}
			smileys.setVisible(false);
			setOrigin(getWidth() / 2, 0);
			setVisible(true);

			// Both branches centre the label vertically in a background, snap the bubble up by
			// half the avatar frame's height minus the bubble height with a zero-length moveTo,
			// hold 3 s and hide it.
			if (isLeft) {
				lblContent.setY(bkgLeft.getHeight() / 2 - lblContent.getHeight() / 2);
				addAction(sequence(moveTo(getX(), getY() + player.img_KhungAvatar.getHeight() / 2 - bkgLeft.getHeight(), 0f),delay(3F), new Action() {
					@Override
					public boolean act(float delta) {
						setVisible(false);
						return true;
					}

				}));
			} else {
				lblContent.setY(bkgRight.getHeight() / 2 - lblContent.getHeight() / 2);
				addAction(sequence(moveTo(getX(), getY() + player.img_KhungAvatar.getHeight() / 2 - bkgLeft.getHeight(), 0f),delay(3F), new Action() {
					@Override
					public boolean act(float delta) {
						setVisible(false);
						return true;
					}

				}));
			}

		}
	}
}
