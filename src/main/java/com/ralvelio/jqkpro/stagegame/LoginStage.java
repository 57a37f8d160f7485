/*
 * Builds the opening screen in a 960 by 540 world: layered background and logo images, spinning
 * and pulsing sao images, a flashing den image cycling four textures, version and hotline labels,
 * and a start button. Construction stores viewport offsets in BaseInfo, copies isRung and
 * isAmThanh from preferences and queues onLoginSDK for a later frame; the button calls it again.
 * The den action sets isDrawable, which draw() consumes to swap the texture.
 */
package com.ralvelio.jqkpro.stagegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.GameStage;
import com.ralvelio.jqkpro.statics.Res;

public class LoginStage extends GameStage {
	boolean isDrawable = false;
	int dem = 0;
	Image bkg;
	Image back;
	Image logo;
	Image sao2, sao3, sao4, sao5;
	Texture text_den[];
	Image den;
	Label version;
	MyButton choingay;
	Label hotline;
	public LoginStage(final MainScreen screen) {
		super(screen);
		// ratio is height over width for 16:9 (0.5625). A wider display maps its width to 960
		// units, and any other maps its height to 540. So 2400x1080 gives 960/2400 = 0.4, and
		// 1920x1080, which is not wider, gives 540/1080 = 0.5.
		float ratio = 9f / 16f;
		float screenRatio = (float) Gdx.graphics.getHeight()
				/ Gdx.graphics.getWidth();

		float scaleWidth;
		

		if (ratio > screenRatio) {
			scaleWidth = 960f / Gdx.graphics.getWidth();
		} else {
			scaleWidth = 540f / Gdx.graphics.getHeight();
		}

		// Exact float equality, so only sizes whose ratio is exactly 1.5 (e.g. 960x640) zero the
		// offsets. Otherwise both are scaled to world units.
		if ((float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight() == 1.5f) {
			BaseInfo.screenX = 0;
			BaseInfo.screenY = 0;
		} else {
			// Converts the viewport's pixel offset to world units, so an offset of 100 px at scale
			// 0.5 becomes 50.
			BaseInfo.screenX =scaleWidth* screen.viewport.getScreenX();
			BaseInfo.screenY = (int) (scaleWidth * screen.viewport.getScreenY());
		}
			
		
		Texture text = new Texture(
				Gdx.files.internal("data/back-Ground.png"));
		text.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bkg = new Image(text);
		bkg.setSize(960, 540);

		Texture text_back = new Texture(
				Gdx.files.internal("data/back.png"));
		text_back.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		back = new Image(text_back);
		back.setPosition(bkg.getWidth() / 2 - back.getWidth() / 2, bkg.getHeight() / 2 - back.getHeight() / 2);

		Texture text_tiasang = new Texture(Gdx.files.internal("data/tiasang.png"));
		text_tiasang.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image tiasang = new Image(text_tiasang);
		tiasang.setOrigin(Align.center);
		tiasang.setPosition(bkg.getWidth() / 2 - tiasang.getWidth() / 2, bkg.getHeight() / 2 - tiasang.getHeight() / 2);

		Texture text_logo = new Texture(Gdx.files.internal("data/logo.png"));
		text_logo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		logo = new Image(text_logo);
		logo.setPosition(bkg.getWidth() / 2 - logo.getWidth() / 2, bkg.getHeight() / 2 - logo.getHeight() / 2 + 40);

		Texture text_sao1 = new Texture(Gdx.files.internal("data/sao.png"));
		text_sao1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image sao1 = new Image(text_sao1);
		sao1.setOrigin(Align.center);
		sao1.setPosition(logo.getX() + logo.getWidth() / 2 - sao1.getWidth() / 2 - 10, logo.getY()
				+ logo.getHeight() / 2 - 30);
		sao1.addAction(Actions.forever(Actions.rotateBy(360, 2)));
		// scaleBy adds to the current scale, so sao1 loops between 0.3 and 1.3 each second while
		// turning once every 2 s.
		sao1.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.3f, 0.3f, 1), Actions.scaleBy(1, 1, 1))));

		sao2 = new Image(text_sao1);
		sao2.setOrigin(Align.center);
		sao2.setPosition(MathUtils.random(50, 910), MathUtils.random(50, 490));
		actions(sao2);

		sao3 = new Image(text_sao1);
		sao3.setOrigin(Align.center);
		sao3.setPosition(MathUtils.random(50, 910), MathUtils.random(50, 490));
		actions(sao3);

		sao4 = new Image(text_sao1);
		sao4.setOrigin(Align.center);
		sao4.setPosition(MathUtils.random(50, 910), MathUtils.random(50, 490));
		actions(sao4);

		sao5 = new Image(text_sao1);
		sao5.setOrigin(Align.center);
		sao5.setPosition(MathUtils.random(50, 910), MathUtils.random(50, 490));
		actions(sao5);

		text_den = new Texture[4];
		text_den[0] = new Texture(Gdx.files.internal("data/DEN1.png"));
		text_den[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
		text_den[1] = new Texture(Gdx.files.internal("data/DEN2.png"));
		text_den[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
		text_den[2] = new Texture(Gdx.files.internal("data/DEN3.png"));
		text_den[2].setFilter(TextureFilter.Linear, TextureFilter.Linear);
		text_den[3] = new Texture(Gdx.files.internal("data/DEN4.png"));
		text_den[3].setFilter(TextureFilter.Linear, TextureFilter.Linear);

		Texture text_chu = new Texture(Gdx.files.internal("data/chu.png"));
		text_chu.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image chu = new Image(text_chu);
		chu.setPosition(logo.getX(Align.center) - chu.getWidth() / 2 - 8, logo.getY() + 45);

		// Starts on text_den[1]. Since dem starts at 0, the first swap in draw() also picks index
		// 1, then 2, 3, 0 and around again.
		den = new Image(text_den[1]);
		den.setPosition(logo.getX() + 31, logo.getY() + 32);
		// Each 0.2 s cycle dims to half alpha and back, then flags exactly one texture swap.
		den.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.5f, 0.1f), Actions.alpha(1, 0.1f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// the next frame swaps the light texture in draw()
						isDrawable = true;
					}
				}))));

		version = new Label("Version : " + Res.version, ResourceManager.shared().lblStyleTahoma18);
		version.setPosition(10, 540 - version.getHeight() - 3);

		addActor(bkg);
		addActor(back);
		addActor(tiasang);
		addActor(logo);
		addActor(den);
		addActor(chu);
		addActor(sao1);
		addActor(sao2);
		addActor(sao3);
		addActor(sao4);
		addActor(sao5);
		addActor(version);

		// postRunnable runs this on the render thread during a later frame, after the constructor
		// has finished.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				screen.game.ui.onLoginSDK();
			}
		});
		choingay = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn_batdau")) {
			@Override
			public void precessClicked() {
				screen.game.ui.onLoginSDK();
			}
		};
		addActor(choingay);
		choingay.setPosition(480 - choingay.getWidth() / 2, 0);
		
		BaseInfo.gI().isRung = screen.game.myPref.getRung();
		BaseInfo.gI().isAmThanh=screen.game.myPref.getAmthanh();
		hotline = new Label("HotLine : "+Res.TXT_PhoneNumber, ResourceManager.shared().lblStyleTahoma20);
		addActor(hotline);
		hotline.setPosition(960 - hotline.getWidth()-10, 540 - hotline.getHeight() - 5);
	}

	/**
	 * The scale durations are drawn once, when the action is built, so each actor keeps its own
	 * fixed timing. Each loop shrinks the actor to nothing and grows it back to 1. It then moves
	 * the actor to a random point inside the back image, at least 50 units below its top edge.
	 */
	private void actions(final Actor actor) {
		actor.addAction(Actions.forever(Actions.rotateBy(360, 2)));
		actor.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0, 0, MathUtils.random(1f, 2f)),
				Actions.scaleBy(1, 1, MathUtils.random(1f, 2f)), Actions.delay(0.1f), Actions.run(new Runnable() {
					@Override
					public void run() {
						actor.setPosition(MathUtils.random(back.getX(), back.getX() + back.getWidth()),
								MathUtils.random(back.getY(),
										back.getY() + back.getHeight() - 50));
					}
				}), Actions.delay(0.3f))));

	}
	/**
	 * Clears running actions first so earlier moves stop. The logo is recentered at (480, 270) and
	 * slides to x = 0 over 0.5 s. The start button jumps to x = 850 and slides to 600 over 0.4 s.
	 */
	public void action()
	{
		logo.clearActions();
		choingay.clearActions();
		logo.setPosition(480 - logo.getWidth() / 2, 270 - logo.getHeight() / 2);
		logo.addAction(Actions.moveTo(0, logo.getY(), 0.5f));
		choingay.addAction(Actions.sequence(Actions.moveTo(850, choingay.getY()),Actions.moveTo(600, choingay.getY(), 0.4f)));
	}
	@Override
	public void draw() {
		super.draw();
		// Runs after super.draw(), so the new texture shows from the next frame. Resetting the
		// flag makes each action cycle advance dem by exactly one.
		if (isDrawable) {
			dem++;
			if (dem > 3) {
				dem = 0;
			}
			isDrawable = false;

			den.setDrawable(new TextureRegionDrawable(new TextureRegion(text_den[dem])));
		}
	}
	
	@Override
	public boolean keyDown(int keyCode) {
		
		// The dismiss callback acts only when Res.onClickOk is set. It then closes the network,
		// disposes screen.game.manager if the game exists, and exits.
		if (keyCode == Keys.BACK) {
			screen.dialogConfirm.onShow("B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t game?", "THO\u00c1T GAME", new ChildScrListener() {
				@Override
				public void onChildScrDismiss() {
					if (Res.onClickOk) {
						NetworkUtil.GI().close();
						if (screen.game != null) {
							screen.game.manager.dispose();
						}
						Gdx.app.exit();
					}
				}
			});
			
		}
		// Always returns false, so no key, Back included, is reported as handled.
		return false;
	}
}
