/*
 * Shows the top players as rows of rank, name and formatted value inside the standard popup frame.
 * Every show sends a top-player request. When a ranking reply arrives, the server listener calls
 * the static setTop. setTop reaches this panel through the main screen's dialogTopCaoThu and
 * rebuilds the scroll list from the given profiles. The list area uses the same 100-unit side
 * insets as GroupPanel's content text.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.InProfile;
import com.ralvelio.jqkpro.screens.MainScreen;

import java.util.ArrayList;

/**
 * Top players list. It is requested each time the dialog opens and filled by setTop.
 */
public class GroupTopCaoThu extends GroupPanel {

    private ScrollPane scrollPane;

    public GroupTopCaoThu(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        // The frame must be built first, because setTitle writes to the title label that the base
        // initGroup creates.
        super.initGroup();
        setTitle("CAO THỦ");
    }

    @Override
    public void show() {
        super.show();
        // Sent after the base show, so the panel is visible while the reply is pending, and
        // nothing in it changes until the reply arrives.
        SendData.onTopPlayer();
    }

    /**
     * The cast requires dialogTopCaoThu's groupDialog to be a GroupTopCaoThu; any other content
     * throws ClassCastException.
     */
    public static void setTop(MainScreen screen, ArrayList<InProfile> list) {
        ((GroupTopCaoThu) screen.dialogTopCaoThu.groupDialog).createList(list);
    }

    private void createList(ArrayList<InProfile> list) {
        mainGame.removeActor(scrollPane);
        Table table = new Table();
        table.top().left();
        // Each rank is the list position plus one, so the order the server sends is the ranking
        // shown. For example, the third profile is labelled 3.
        for (int i = 0; i < list.size(); i++) {
            InProfile item = list.get(i);
            Group row = new Group();
            Image bkgRow = new Image(ResourceManager.shared().atlasThanbai.findRegion("tinhan-bg"));
            // Rows are 200 narrower than the panel, matching the scroll pane's width below.
            bkgRow.setWidth(getWidth() - 200);
            row.addActor(bkgRow);
            row.setSize(bkgRow.getWidth(), bkgRow.getHeight() + 1);
            // Rows ignore touches, so drags reach the scroll pane and nothing in a row is
            // clickable.
            row.setTouchable(Touchable.disabled);

            Label lblRank = new Label((i + 1) + "", ResourceManager.shared().lblStyleTahoma20);
            lblRank.setColor(Color.YELLOW);
            lblRank.setWidth(60);
            lblRank.setAlignment(Align.center);
            lblRank.setPosition(0, bkgRow.getHeight() / 2 - lblRank.getHeight() / 2);
            row.addActor(lblRank);

            // An empty display name falls back to the account name.
            Label lblName = new Label(item.displayName.equals("") ? item.name : item.displayName, ResourceManager.shared().lblStyleTahoma18);
            lblName.setPosition(80, lblRank.getY());
            row.addActor(lblName);

            Label lblValue = new Label(item.value, ResourceManager.shared().lblStyleTahoma18);
            lblValue.setWidth(200);
            lblValue.setAlignment(Align.right);
            // The value label is 200 wide and right-aligned, and ends 20 short of the row's right
            // edge: x = row width − 220.
            lblValue.setPosition(row.getWidth() - 220, lblRank.getY());
            row.addActor(lblValue);
            table.add(row);
            table.row();
        }
        scrollPane = new ScrollPane(table);
        scrollPane.setScrollingDisabled(true, false);
        // Inset 100 on the left and right, 80 from the bottom, and 140 from the top (220 − 80).
        scrollPane.setSize(getWidth() - 200, getHeight() - 220);
        scrollPane.setPosition(100, 80);
        addActor(scrollPane);
    }
}
