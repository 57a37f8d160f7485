/*
 * Builds a row of game icons that scrolls sideways, from the menu stage's arrays game_id, ten_anh
 * and tengame. Those arrays are read by the same index, and screen.menu must already exist when
 * this constructor runs. Clicking the icon for XOCDIA or CHAN only shows a toast. Any other icon
 * stores the game id, shows the wait dialog and asks the server to join that game. The strip
 * starts hidden.
 */
package com.ralvelio.jqkpro.stagegame;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.GameStage;
import com.ralvelio.jqkpro.statics.GameID;

/**
 * Stage on the fit viewport, drawn over the current stage: the menu's strip of game icons, shown
 * only in MENU. Picking a game opens the room list for it.
 */
public class FitViewPortStage extends GameStage {
    public ScrollPane scroll_icongame;

    public FitViewPortStage(final MainScreen screen, Viewport viewport) {
        super(screen, viewport);
        Table table = new Table();
        MenuStage menu = screen.menu;
        for (int i = 0; i < menu.game_id.length; i++) {
            // Copied into a final local so each icon's listener keeps its own id.
            final int id = menu.game_id[i];
            IconGame icon = new IconGame(ResourceManager.shared().atlasThanbai.findRegion(menu.ten_anh[i]),
                    menu.tengame[i]) {
                @Override
                public void click() {
                    // For these two games only the toast appears, and no request is sent.
                    if (id == GameID.XOCDIA || id == GameID.CHAN) {
                        screen.toast.showToast("Game sắp ra mắt!");
                        return;
                    }
                    // The chosen id is stored and the wait dialog shown before the join request is
                    // sent.
                    screen.game.gameID = id;
                    screen.dialogWaitting.onShow();
                    SendData.onJoinGame(id);
                }
            };
            table.add(icon).pad(10);
        }
        scroll_icongame = new ScrollPane(table);
        // Only sideways scrolling is enabled; vertical scrolling is off.
        scroll_icongame.setScrollingDisabled(false, true);
        // The strip is 960 wide and as tall as the icon row. It is centred on y 270 and then moved
        // down 30.
        scroll_icongame.setSize(960, table.getPrefHeight());
        scroll_icongame.setPosition(0, 270 - scroll_icongame.getHeight() / 2 - 30);
        scroll_icongame.setVisible(false);
        addActor(scroll_icongame);
    }
}
