/*
 * A popup shows a wrapped message under a title, with OK, VIP SHOP and close buttons, over a
 * dimmed backdrop that closes the dialog when clicked. initGroup builds the actors once, and
 * show() must come after it because show() sets their text and re-lays them out. Each button calls
 * its optional listener and then hides the owning dialog. OK and close also record the choice in
 * Res.onClickOk.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

public class GroupNhanThongTinDoiKOI extends BaseGroup {

	/**
	 * Each listener is optional. It is null-checked and called before the dialog hides.
	 */
	public ChildScrListener clickOK;
	public ChildScrListener clickCancel;
	public ChildScrListener clickVIPSHOP;

	private MyButton btnClose;

	private MyButton btnOK;
	private MyButton btnVIPSHOP;
	Image bkg;
	private Label lblTitle;
	private Label lbl;

	public GroupNhanThongTinDoiKOI(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	public void show(final String text, final String title) {
		// postRunnable runs the update on the render thread at the next frame, so show() can be
		// called from any thread.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				lbl.setText(text);
				// An empty title falls back to the default heading. title must not be null, or
				// equals throws.
				if (title.equals("")) {
					lblTitle.setText("THÔNG BÁO");
				} else {
					lblTitle.setText(title);
				}
				// The background grows with the wrapped text: a message 45 pixels tall gives 355 +
				// 45 = 400. It is then re-centred, with the title and close button re-pinned to
				// the new top edge and OK and VIP SHOP to the new bottom.
				bkg.setSize(bkg.getWidth(), 355 + lbl.getPrefHeight());
				bkg.setY(getHeight() / 2f - bkg.getHeight() / 2f);
				lblTitle.setY(bkg.getY() + bkg.getHeight() - 110);
				lbl.setY(getHeight() / 2f + 20);
				btnOK.setY(bkg.getY() + btnOK.getHeight() + 50);
				btnVIPSHOP.setY(btnOK.getY());
				btnClose.setY(bkg.getY() + bkg.getHeight() - btnClose.getHeight() - 75);
			}
		});
	}

	@Override
	public void initGroup() {
		// This group draws its own backdrop, so the owning dialog's img is hidden.
		dialog.img.setVisible(false);
		Image img = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkgwaiting"));
		img.setSize(1410, 640);
		img.setColor(img.getColor().r, img.getColor().g, img.getColor().b, 0.9f);
		// The 1410x640 backdrop is centred on the point (480, 270), which puts its corner at (480
		// - 705, 270 - 320) = (-225, -50).
		img.setPosition(480 - img.getWidth() / 2, 270 - img.getHeight() / 2);
		addActor(img);
		img.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				// A backdrop click hides the dialog without calling any listener and leaves
				// Res.onClickOk unchanged.
				dialog.onHide();
			}
		});

		bkg = new Image(ResourceManager.shared().bkg_popup);
		bkg.setOrigin(Align.center);
		// swallows clicks so they don't reach the backdrop behind the popup
		bkg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

			}
		});
		addActor(bkg);
		// The group takes the background's initial size. show() later resizes only bkg, so the
		// group keeps this size.
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2f, getHeight() / 2f);

		lblTitle = new Label("Thông báo", ResourceManager.shared().lblStyleTahoma24);
		lblTitle.setWidth(getWidth());
		lblTitle.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() - 110);
		lblTitle.setAlignment(Align.center);
		lblTitle.setWrap(true);
		addActor(lblTitle);

		lbl = new Label("", ResourceManager.shared().lblStyleTahoma18);
		lbl.setWidth(getWidth() - 180);
		lbl.setColor(Color.WHITE);
		lbl.setPosition(bkg.getX() + bkg.getWidth() / 2 - lbl.getWidth() / 2, getHeight() / 2 + 10);
		// The label is centred as a block inside its 180-pixel-narrower wrap width, and its lines
		// are aligned left.
		lbl.setAlignment(Align.center, Align.topLeft);
		lbl.setWrap(true);
		addActor(lbl);

		btnOK = new MyButton("ĐỒNG Ý", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
				ResourceManager.shared().fonttahoma18, Color.WHITE) {
			@Override
			public void precessClicked() {
				// OK sets true and close sets false. VIP SHOP and the backdrop do not touch this
				// flag.
				Res.onClickOk = true;
				if (clickOK != null)
					clickOK.onChildScrDismiss();
				dialog.onHide();
			}
		};
		btnOK.setPosition(bkg.getWidth() / 2 - btnOK.getWidth() / 2, bkg.getY() + btnOK.getHeight() + 35);
		addActor(btnOK);

		btnVIPSHOP = new MyButton("VIP SHOP", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
				ResourceManager.shared().fonttahoma18, Color.WHITE) {
			@Override
			public void precessClicked() {
				if (clickVIPSHOP != null)
					clickVIPSHOP.onChildScrDismiss();
				dialog.onHide();
			}
		};
		// VIP SHOP sits 5 pixels to the right of the centred OK button, on the same row.
		btnVIPSHOP.setPosition(btnOK.getX() + btnOK.getWidth() + 5, btnOK.getY());
		addActor(btnVIPSHOP);

		btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")) {
			@Override
			public void precessClicked() {
				Res.onClickOk = false;
				if (clickCancel != null)
					clickCancel.onChildScrDismiss();
				dialog.onHide();
			}
		};
		// Close is inset 87 pixels from the right and 75 from the top. show() reapplies the same
		// vertical offset after resizing.
		btnClose.setPosition(bkg.getX() + bkg.getWidth() - btnClose.getWidth() - 87,
				bkg.getY() + bkg.getHeight() - btnClose.getHeight() - 75);
		addActor(btnClose);

	}

}
