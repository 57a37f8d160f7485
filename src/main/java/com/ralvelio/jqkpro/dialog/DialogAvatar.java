/*
 * Builds a dialog whose panel holds a grid of avatar buttons that scrolls vertically, one button
 * for each entry of the shared avatars array. A click sends that avatar's number to SendData and
 * leaves the dialog open.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Avatar picker: a grid of the built-in avatars; a tap sends the chosen id (1-based).
 */
public class DialogAvatar extends BaseDialog {

    public DialogAvatar(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        GroupPanel group = new GroupPanel(mainGame, this).setTitle("CHỌN AVATAR");
        Table table = new Table();
        table.top().left();
        for (int i = 0; i < ResourceManager.shared().avatars.length; i++) {
            final int id = i + 1;
            MyButton btn = new MyButton(ResourceManager.shared().avatars[i]) {
                @Override
                public void precessClicked() {
                    SendData.onUpdateAvatar(id);
                }
            };
            btn.setSize(90, 90);
            table.add(btn).size(90, 90).pad(5);
            // A row break after every fifth button gives five columns; with 12 avatars the rows
            // hold 5, 5 and 2.
            if (id % 5 == 0) {
                table.row();
            }
        }
        ScrollPane scroll = new ScrollPane(table);
        // Horizontal scrolling is off and vertical scrolling is on.
        scroll.setScrollingDisabled(true, false);
        // The scroll area is inset 100 px from each side, 80 px from the bottom and 140 px from
        // the top of the panel.
        scroll.setSize(group.getWidth() - 200, group.getHeight() - 220);
        scroll.setPosition(100, 80);
        group.addActor(scroll);
        groupDialog = group;
    }
}
