/*
 * Shows an animated splash screen while the game's asset manager loads. The splash has a
 * background, a logo, twinkling stars, a blinking lamp and a percentage label. Once loading
 * finishes, it opens the network connection and hands the loaded assets to ResourceManager. When
 * NetworkUtil reports connected, it switches to a new MainScreen. All logic runs in update, called
 * from DefaultScreen.render each frame, and draw only draws the stage. The isConnect and isLoad
 * flags make the connect step and the resource step run once, while isDrawable links the lamp's
 * action loop to the texture swap in update.
 */
package com.ralvelio.jqkpro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.statics.Res;

public class LoadingScreen extends DefaultScreen{
	int type;
	/**
	 * Set by the lamp's action at the end of each blink and cleared by update when it swaps the
	 * lamp frame.
	 */
	boolean isDrawable=false;
	/**
	 * Smoothed loading fraction shown in the label, capped at 0.99 by update.
	 */
	float percent=0;
	boolean isConnect=false;
	boolean isLoad=false;
	/**
	 * Index into text_den, cycling 0, 1, 2, 3 and back to 0.
	 */
	int dem=0;
	float x=100;
	private Stage stage;
	Image bkg,back,logo,sao2,sao3,sao4,sao5;
	Label lblWaiting;
	Texture[] text_den;
	Image den;
	Label version;
	public LoadingScreen(MainGame game) {
		super(game);
		// The stage draws through the stretch viewport from DefaultScreen.
		stage=new Stage(viewport);
		BaseInfo.gI().game=game;	
		Texture text=new Texture(Gdx.files.internal("data/back-Ground.png"));
		text.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bkg=new Image(text);
		bkg.setSize(960, 540);
		
		Texture text_back=new Texture(Gdx.files.internal("data/back.png"));
		text_back.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		back=new Image(text_back);
		// Centres the panel on the 960x540 background.
		back.setPosition(bkg.getWidth()/2-back.getWidth()/2, bkg.getHeight()/2-back.getHeight()/2);
		
		Texture text_tiasang=new Texture(Gdx.files.internal("data/tiasang.png"));
		text_tiasang.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image tiasang=new Image(text_tiasang);
		tiasang.setOrigin(Align.center);
		tiasang.setPosition(bkg.getWidth()/2-tiasang.getWidth()/2, bkg.getHeight()/2-tiasang.getHeight()/2);
		
		Texture text_logo=new Texture(Gdx.files.internal("data/logo.png"));
		text_logo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		logo=new Image(text_logo);
		// Centred horizontally and raised 40 units above centre.
		logo.setPosition(bkg.getWidth()/2-logo.getWidth()/2	, bkg.getHeight()/2-logo.getHeight()/2+40);
		
		Texture text_sao1=new Texture(Gdx.files.internal("data/sao.png"));
		text_sao1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image sao1=new Image(text_sao1);
		sao1.setOrigin(Align.center);
		sao1.setPosition(logo.getX()+logo.getWidth()/2-sao1.getWidth()/2-10,logo.getY()+logo.getHeight()/2-30);
		sao1.addAction(Actions.forever(Actions.rotateBy(360, 2)));
		// Each one-second step scales to 0.3 and then adds 1 to reach 1.3, repeating while the
		// star spins.
		sao1.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.3f, 0.3f, 1),Actions.scaleBy(1, 1, 1))));
		
		
		sao2=new Image(text_sao1);
		sao2.setOrigin(Align.center);
		// The random positions keep each star at least 50 units inside the 960x540 world.
		sao2.setPosition(MathUtils.random(50, 910),MathUtils.random(50, 490));
		actions(sao2);
		
		sao3=new Image(text_sao1);
		sao3.setOrigin(Align.center);
		sao3.setPosition(MathUtils.random(50, 910),MathUtils.random(50, 490));
		actions(sao3);
		
		sao4=new Image(text_sao1);
		sao4.setOrigin(Align.center);
		sao4.setPosition(MathUtils.random(50, 910),MathUtils.random(50, 490));
		actions(sao4);
		
		sao5=new Image(text_sao1);
		sao5.setOrigin(Align.center);
		sao5.setPosition(MathUtils.random(50, 910),MathUtils.random(50, 490));
		actions(sao5);
		
		BitmapFont fonttahoma18 = new BitmapFont(
				Gdx.files.internal("font/fonttahoma/tahoma18.fnt"));
		fonttahoma18.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		Label.LabelStyle style=new LabelStyle(fonttahoma18, Color.WHITE);
		// Placeholder text that the first update replaces.
		lblWaiting=new Label("Loading...100%", style);
		lblWaiting.setWidth(bkg.getWidth());
		lblWaiting.setPosition(bkg.getWidth()/2-lblWaiting.getWidth()/2, 60);
		lblWaiting.setAlignment(Align.center);
		
		text_den=new Texture[4];
		text_den[0]=new Texture(Gdx.files.internal("data/DEN1.png"));
		text_den[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
		text_den[1]=new Texture(Gdx.files.internal("data/DEN2.png"));
		text_den[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
		text_den[2]=new Texture(Gdx.files.internal("data/DEN3.png"));
		text_den[2].setFilter(TextureFilter.Linear, TextureFilter.Linear);
		text_den[3]=new Texture(Gdx.files.internal("data/DEN4.png"));
		text_den[3].setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		Texture text_chu=new Texture(Gdx.files.internal("data/chu.png"));
		text_chu.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image chu=new Image(text_chu);
		chu.setPosition(logo.getX(Align.center)-chu.getWidth()/2-8, logo.getY()+45);
		
		// Starts on frame index 1. Because dem starts at 0, the first swap in update also picks
		// index 1.
		den=new Image(text_den[1]);
		den.setPosition(logo.getX()+31, logo.getY()+32);
		
		
		// Each cycle fades to half alpha and back over 0.2 s, then raises isDrawable, so the lamp
		// changes frame about five times a second.
		den.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.5f, 0.1f),
				Actions.alpha(1f, 0.1f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						isDrawable=true;
						
					}
				}))));
		version = new Label("Version : "+Res.version,style);
		// Top-left corner, 3 units below the top edge.
		version.setPosition(10, 540-version.getHeight()-3);
		
		// Actors draw in the order they are added, so the background is at the bottom and the
		// labels sit on top.
		stage.addActor(bkg);
		stage.addActor(back);
		stage.addActor(tiasang);
		stage.addActor(logo);
		stage.addActor(den);
		stage.addActor(chu);
		stage.addActor(sao1);
		stage.addActor(sao2);
		stage.addActor(sao3);
		stage.addActor(sao4);
		stage.addActor(sao5);
		stage.addActor(lblWaiting);
		stage.addActor(version);
		
		
	}
	
	/**
	 * Spins the star forever and loops a shrink to zero and a grow back to scale 1. It then moves
	 * the star to a random point inside the back panel, leaving out the panel's top 50 units. The
	 * two random durations, each from 1 to 2 s, are picked once when the action is built, not once
	 * per cycle.
	 */
	private void actions(final Actor actor){
		actor.addAction(Actions.forever(Actions.rotateBy(360, 2)));
		actor.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0, 0, MathUtils.random(1f, 2f))
				,Actions.scaleBy(1, 1, MathUtils.random(1f, 2f)),Actions.delay(0.1f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
					actor.setPosition(MathUtils.random(back.getX(),back.getX()+back.getWidth()), 
							MathUtils.random(back.getY(),back.getY()+back.getHeight()-50));
						
					}
				})
				,Actions.delay(0.3f))));
		
			
	}
	@Override
	public void dispose() {

	}

	@Override
	protected void update(float delta) {
		super.update(delta);
		if (isDrawable) {
			dem++;
			if (dem > 3) {
				dem = 0;
			}
			isDrawable = false;
			den.setDrawable(new TextureRegionDrawable(new TextureRegion(text_den[dem])));
		}
	
		// Applies the stage viewport here, so the stage.draw call that follows in draw uses it.
		stage.getViewport().apply();
		stage.act();
		
		// Moves percent 10% of the remaining gap toward the real progress each frame. For example,
		// 0.5 toward 1.0 gives 0.55.
		percent =Interpolation.linear.apply(percent, game.manager.getProgress()	,0.1f);
		// Clamping means the label never reaches 100%. For example, 0.95 becomes 0.99, which shows
		// as 99%.
		if(percent > 0.93){
			percent = 0.99f;
		}
		lblWaiting.setText("Loading..." +(int) (percent * 100) + "%");

		// AssetManager.update loads more of the queue and returns true once every queued asset is
		// loaded.
		if (game.manager.update()) {
			if (!isConnect) {
				NetworkUtil.GI().connect(null);
				game.listernerServer.initConnect();
				isConnect=true;	
				
			}
			if(!isLoad){
				ResourceManager.shared().getResource(game.manager);
				isLoad=true;
			}
			
			// Checked every frame after loading finishes, so the splash stays up until the
			// connection reports connected.
			if (NetworkUtil.GI().connected) {
				game.ui.getRegID();
				game.ui.onGetPhoneCSKH();
				// Kept in game.mainScreen before the switch, so other code can reach it.
				game.mainScreen = new MainScreen(game);
				game.setScreen(game.mainScreen);
			}
		}
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {

	}

	@Override
	protected void draw(float delta) {
		stage.draw();

	}

}
