/*
 * The events popup shows a horizontal strip of tab buttons, one per Notify, above a vertically
 * scrolling text pane. createTabNoti rebuilds the tabs from a list. Clicking a tab puts that
 * notice's content in the pane and marks the tab as focused. onShow selects the first tab and
 * shows the first notice stored in BaseInfo. initGroup must run first, because createTabNoti and
 * onShow use bkg and content.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.Notify;

import java.util.Vector;

public class GroupNofify extends BaseGroup {

	private MyButton btnClose;
	/**
	 * Button i belongs to notice i. setFocus and onShow rely on this order.
	 */
	private Vector<MyButton> listButton = new Vector<>();
	private Label content;
	private Image bkg;
	private ScrollPane scrollPane, scrollText;

	/**
	 * imgTab is the normal tab face. imgTabFocus serves as the disabled drawable that marks the
	 * selected tab.
	 */
	TextureRegion imgTab, imgTabFocus;

	public GroupNofify(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_popup2"));
		bkg.setPosition(5, 0);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(Align.center);
		addActor(bkg);

		Label title = new Label("SỰ KIỆN", ResourceManager.shared().lblStyleTahoma24);
		title.setColor(Color.WHITE);
		title.setTouchable(Touchable.disabled);
		title.setWidth(getWidth());
		title.setAlignment(Align.center);
		addActor(title);

		imgTab = ResourceManager.shared().atlasThanbai.findRegion("btn_popup3");
		imgTabFocus = ResourceManager.shared().atlasThanbai.findRegion("btn_popup4");

		content = new Label("", ResourceManager.shared().lblStyleTahoma18);
		content.setColor(Color.WHITE);
		content.setSize(580, 310);
		content.setWrap(true);
		content.setAlignment(Align.topLeft, Align.topLeft);
		scrollText = new ScrollPane(content, ResourceManager.shared().skinThanbai);
		// The text pane scrolls only vertically, so long content wraps at 580 pixels.
		scrollText.setScrollingDisabled(true, false);
		scrollText.setSize(content.getWidth(), content.getHeight());
		scrollText.setPosition(bkg.getX() + 110, bkg.getY() + 90);
		addActor(scrollText);

		btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")) {
			@Override
			public void precessClicked() {
				dialog.hide();
			}
		};
		btnClose.setPosition(bkg.getX() + bkg.getWidth() - btnClose.getWidth() - 82, bkg.getY() + bkg.getHeight() - btnClose.getHeight() - 80);
		// The title row is aligned 3 pixels above the close button.
		title.setPosition(0, btnClose.getY() + 3);
		addActor(btnClose);
	}
	
	public void onShow() {
		// The first tab is focused only if tabs exist. The text comes from BaseInfo's notices, not
		// from the list last passed to createTabNoti.
		if (listButton.size() > 0)
			setFocus(0);
		if (BaseInfo.gI().notifies != null && BaseInfo.gI().notifies.size() > 0) {
			// The leading newline leaves a blank line above the notice text.
			content.setText("\n" + BaseInfo.gI().notifies.get(0).content);
		}
		if (scrollPane != null)
			scrollPane.setScrollX(0);
	}

	public void createTabNoti(final Vector<Notify> notifies) {
		mainGame.removeActor(scrollPane);
		listButton.clear();
		Table table = new Table();
		table.top();
		table.left();
		for (int i = 0; i < notifies.size(); i++) {
			// Each button captures its own index, so a click shows its own notice.
			final int index = i;
			String title;
			// long titles are shortened for the tab button
			if (notifies.get(i).title.length() > 10) {
				// A 12-character title keeps its first 9 characters plus "...". A 10-character
				// title is shown whole.
				title = notifies.get(i).title.substring(0, 9) + "...";
			} else {
				title = notifies.get(i).title;
			}
			MyButton btn = new MyButton(title, imgTab, ResourceManager.shared().fonttahoma18, Color.WHITE) {
				@Override
				public void precessClicked() {
					content.setText("\n" + notifies.get(index).content);
					setFocus(index);
				}
			};
			btn.setImgDisable(new TextureRegionDrawable(imgTabFocus));
			listButton.add(btn);
		}

		for (int i = 0; i < listButton.size(); i++) {
			table.add(listButton.get(i));
		}
		if (notifies.size() > 0) {
			// The first notice's text is shown straight away, but focus is set only by onShow or a
			// tab click.
			content.setText("\n" + notifies.get(0).content);
		}
		scrollPane = new ScrollPane(table, ResourceManager.shared().skinThanbai);
		// The tab strip scrolls only horizontally. It is 60 pixels tall, 170 narrower than the
		// background, centred, and its top sits 114 pixels below the background's top.
		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setSize(bkg.getWidth() - 170, 60);
		scrollPane.setPosition(bkg.getX() + bkg.getWidth() / 2 - scrollPane.getWidth() / 2, bkg.getY() + bkg.getHeight() - scrollPane.getHeight() - 114);
		addActor(scrollPane);

	}

	// the focused tab is shown disabled to mark it as selected
	private void setFocus(int focus) {
		// Only the tab at index focus is disabled. An index out of range leaves every tab enabled.
		for (int i = 0; i < listButton.size(); i++) {
			if (i == focus)
				listButton.get(i).setDisabled(true, true);
			else
				listButton.get(i).setDisabled(false, true);
		}
	}

}
