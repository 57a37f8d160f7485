/*
 * Shows a fixed instruction image centred on a popup background, with a close button that hides
 * the owning dialog.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class GroupHuongDanDoiThuong extends BaseGroup{

	Image bkg;
	public GroupHuongDanDoiThuong(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);	
	}


	@Override
	public void initGroup() {
		bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_popup2"));
		bkg.setOrigin(Align.center);
		// The listener only calls ClickListener's own handling and adds no behaviour of its own.
		bkg.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});

		addActor(bkg);

		MyButton btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};

		// Uses half the button's size, so the button's centre sits 110 px from the background's
		// right edge and 105 px from its top.
		btnClose.setPosition(bkg.getWidth()-btnClose.getWidth()/2-110, bkg.getHeight()-btnClose.getHeight()/2-105);
		addActor(btnClose);

		// The size is taken from the background and is needed before the next step, which centres
		// the image with getWidth and getHeight.
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		
		Image bg = new Image(ResourceManager.shared().atlasThanbai.findRegion("huongdandoithuong"));
		// The instruction image is centred on the popup and lowered by 16 px.
		bg.setPosition(getWidth()/2 - bg.getWidth()/2, getHeight()/2 - bg.getHeight()/2-16);
		addActor(bg);
	}

}
