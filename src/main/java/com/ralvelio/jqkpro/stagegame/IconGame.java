/*
 * Builds a clickable tile: an icon centered over a caption, with a press effect, that hands the
 * click to a subclass through click().
 */
package com.ralvelio.jqkpro.stagegame;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.controller.ResourceManager;

abstract class IconGame extends Group {

	Image		icon;
	Label		ten;
	public IconGame(TextureRegion region, String name) {
		icon = new Image(region);
		icon.setOrigin(Align.center);
		addActor(icon);
		ten	 = new Label(""+name,ResourceManager.shared().lblStyleTahoma24);
		addActor(ten);
		ten.setWidth(icon.getWidth()+70);
		ten.setAlignment(Align.center);
		// The icon sits 35 units in, half of the 70 added to the caption width, so it is centered;
		// a 100-wide icon gives a 170-wide group with the icon spanning 35 to 135.
		icon.setPosition(35, ten.getHeight());
		setSize(icon.getWidth()+70, icon.getHeight()+ten.getHeight()+5);
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				click();
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Scaling is around the icon's center set above; touchUp restores 1.0, so the
				// enlargement lasts only while pressed.
				icon.setScale(1.1f);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				icon.setScale(1.0f);
			} });
	}

	public abstract void click();

}
