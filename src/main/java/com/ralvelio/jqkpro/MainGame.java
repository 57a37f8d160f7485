/*
 * Game entry point. create builds the asset manager and hands it to ResourceManager to load,
 * copies the saved settings into BaseInfo, creates the server listener and opens the loading
 * screen. Other code reaches these shared objects through the public fields.
 */
package com.ralvelio.jqkpro;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.MyPref;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.controller.UI;
import com.ralvelio.jqkpro.network.ListenerServer;
import com.ralvelio.jqkpro.screens.LoadingScreen;
import com.ralvelio.jqkpro.screens.MainScreen;

public class MainGame extends Game {
    public UI ui;
    public MainScreen mainScreen;
    public int gameID;
    public AssetManager manager;
    public ListenerServer listernerServer;
    public MyPref myPref;

    public MainGame(UI ui) {
        this.ui = ui;
    }

    @Override
    public void create() {
        manager = new AssetManager();
        ResourceManager.shared().load(manager);
        myPref = new MyPref();
        // These values are copied from MyPref before the first screen is set, so the BaseInfo
        // flags already hold the saved values when LoadingScreen starts.
        BaseInfo.gI().isNhacNen = myPref.getNhacNen();
        BaseInfo.gI().isNhanLoiMoiChoi = myPref.getNhanLoiMoi();
        BaseInfo.gI().isHideTabeFull = myPref.getHideTableFull();
        listernerServer = new ListenerServer(this);
        setScreen(new LoadingScreen(this));
    }

    public void removeActor(Actor actor) {
        if (actor != null) {
            actor.remove();
        }
    }
}
