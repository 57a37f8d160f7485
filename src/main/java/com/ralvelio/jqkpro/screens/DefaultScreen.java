/*
 * Base for the game's screens. It builds a camera and two viewports over a fixed 960x540 world and
 * re-sizes both viewports on every resize. Each frame it clears the screen and then calls update
 * and draw, in that order. Subclasses must supply draw, and may override update, which does
 * nothing here.
 */
package com.ralvelio.jqkpro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ralvelio.jqkpro.MainGame;

public abstract class DefaultScreen implements Screen {
	public OrthographicCamera camera;
	public Viewport viewport,viewport2;
	public  MainGame game;
	public Image image;

	public DefaultScreen(MainGame game){
		this.game=game;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 960,540);
		// Centres the camera on the world, at (480, 270).
		camera.position.set(960/2,540/2,0);
		camera.update();
		viewport = new StretchViewport(960,540);
		viewport2=new FitViewport(960,540);

	}

	@Override
	public void resize(int width, int height) {
		camera.update();
		viewport.setWorldSize(960,540);
		// Passing true re-centres the stretch viewport's camera, and the stretched world fills the
		// window whatever its shape.
		viewport.update(width, height,true);
		viewport2.setWorldSize(960,540);
		// The fit viewport keeps the 960x540 aspect ratio, so it may leave bars, and it leaves its
		// camera where it is.
		viewport2.update(width,height,false);
	}

	@Override
	public void render(float delta) {
		try{
			// Gdx.graphics.getGL30() returns null without a GL 3.0 context, so this call throws
			// and control drops to the catch.
			Gdx.graphics.getGL30().glClearColor(0, 0, 0, 0);
			Gdx.graphics.getGL30().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		}catch (Exception e) {
			// fall back to the GL20 context when GL30 is unavailable
			try {
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			} catch (Exception e2) {

			}
		}
		// update runs before draw, so each frame draws the state that was advanced in that same
		// tick.
		update(delta);
		draw(delta);
	}

	protected abstract void draw(float delta);
	protected void update(float delta){};
}
