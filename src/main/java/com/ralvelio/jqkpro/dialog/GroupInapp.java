/*
 * Shows a scrolling list of products taken from BaseInfo's shared list. Each row shows the
 * product's name and price, and its buy button passes the product id to mainGame.ui.onPayment.
 * Nothing notifies the group when the list changes. Instead, act compares the list's size each
 * frame with the count used for the last build and rebuilds on any difference. Products that
 * arrive later therefore appear on their own, but replacing entries without changing the count
 * does not rebuild.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.ProductPurchase;

/**
 * In-app purchase list built from BaseInfo.list; a row's button starts the store payment.
 */
public class GroupInapp extends Group {

    private final MainGame mainGame;
    private ScrollPane scrollPane;
    /**
     * Product count the current rows were built from. −1 forces a build on the first act, even
     * when the list is empty.
     */
    private int shown = -1;

    public GroupInapp(MainGame mainGame) {
        this.mainGame = mainGame;
        setSize(640, 330);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A size comparison per frame. The rows are rebuilt only when the count differs.
        if (shown != BaseInfo.gI().list.size()) {
            createList();
        }
    }

    private void createList() {
        mainGame.removeActor(scrollPane);
        // Recorded before the loop, so the loop and the next act use the same count.
        shown = BaseInfo.gI().list.size();
        Table table = new Table();
        table.top().left();
        for (int i = 0; i < shown; i++) {
            // Declared final so each buy button's click handler captures its own row's product.
            final ProductPurchase product = BaseInfo.gI().list.get(i);
            Group row = new Group();
            Image bkgRow = new Image(ResourceManager.shared().atlasThanbai.findRegion("tinhan-bg"));
            bkgRow.setWidth(getWidth());
            row.addActor(bkgRow);
            // One extra unit of height leaves a 1-unit gap between stacked rows.
            row.setSize(bkgRow.getWidth(), bkgRow.getHeight() + 1);

            Label lbl = new Label(product.name + "   " + product.price, ResourceManager.shared().lblStyleTahoma18);
            // Touches on the text fall through to the row instead of ending at the label.
            lbl.setTouchable(Touchable.disabled);
            lbl.setPosition(20, bkgRow.getHeight() / 2 - lbl.getHeight() / 2);
            row.addActor(lbl);

            MyButton btnMua = new MyButton("MUA", ResourceManager.shared().atlasThanbai.findRegion("btn2"),
                    ResourceManager.shared().fonttahoma18, Color.WHITE) {
                @Override
                public void precessClicked() {
                    // Only the product id leaves this list. The store payment itself happens in
                    // the platform layer.
                    mainGame.ui.onPayment(product.id);
                }
            };
            // Right-aligned with a 10-unit margin and vertically centred on the row background.
            btnMua.setPosition(row.getWidth() - btnMua.getWidth() - 10, bkgRow.getHeight() / 2 - btnMua.getHeight() / 2);
            row.addActor(btnMua);
            table.add(row);
            table.row();
        }
        scrollPane = new ScrollPane(table);
        // Vertical scrolling only, because rows are exactly as wide as the group.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(getWidth(), getHeight());
        addActor(scrollPane);
    }
}
