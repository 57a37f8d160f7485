/*
 * A scene2d Stage that holds the owning MainScreen for subclasses and uses the screen's viewport
 * unless a viewport is given. openStage fades the whole stage in.
 */
package com.ralvelio.jqkpro.stagegame.base;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ralvelio.jqkpro.screens.MainScreen;

public class GameStage extends Stage {
	public MainScreen screen;

	public GameStage(MainScreen screen) {

		super(screen.viewport);
		this.screen = screen;
	}

	public GameStage(MainScreen screen, Viewport viewport) {
		super(viewport);
		this.screen = screen;
	}

	public void openStage() {
		// The stage is set fully transparent at once, then fades to opaque over 0.5 s.
		addAction(Actions.alpha(0));
		addAction(Actions.alpha(1, 0.5f));
	}

}
