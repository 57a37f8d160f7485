/*
 * Gives the plain dialogs a common popup frame: a background image, a close button and a centred
 * title, plus a scrolling text area created on first use. The group takes its size from the
 * background region, so contents are placed relative to that size. Closing runs the optional
 * onClose callback and then hides the owning dialog. setTitle returns the panel, so dialogs chain
 * it onto the constructor, and setContent can be called repeatedly to swap the text.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Popup frame shared by the plain dialogs: background, title, close button and an optional
 * scrolling text.
 */
public class GroupPanel extends BaseGroup {

    public Image bkg;
    public Label lblTitle;
    public MyButton btnClose;
    public ChildScrListener onClose;
    private Label lblContent;

    public GroupPanel(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_popup2"));
        addActor(bkg);
        // The panel's size is the atlas region's size, and every other position in this class is
        // derived from it.
        setSize(bkg.getWidth(), bkg.getHeight());
        // Origin at the centre, so any scale or rotation applied to the panel pivots around its
        // middle.
        setOrigin(getWidth() / 2, getHeight() / 2);

        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")) {
            @Override
            public void precessClicked() {
                // onClose is optional. When it is null, the button just hides the dialog.
                if (onClose != null) {
                    onClose.onChildScrDismiss();
                }
                // The dialog is hidden after the callback, so the callback runs while the dialog
                // is still open.
                dialog.onHide();
            }
        };
        // Inset 88 from the right edge and 85 from the top edge of the background.
        btnClose.setPosition(getWidth() - btnClose.getWidth() - 88, getHeight() - btnClose.getHeight() - 85);
        addActor(btnClose);

        lblTitle = new Label("", ResourceManager.shared().lblStyleTahoma24);
        lblTitle.setTouchable(Touchable.disabled);
        lblTitle.setWidth(getWidth());
        lblTitle.setAlignment(Align.center);
        // The title spans the full width, is centred, and sits 3 units above the close button's
        // bottom edge.
        lblTitle.setPosition(0, btnClose.getY() + 3);
        addActor(lblTitle);
    }

    public GroupPanel setTitle(String title) {
        lblTitle.setText(title);
        return this;
    }

    public void setContent(String text) {
        // The label and its scroll pane are built only on the first call. Later calls only replace
        // the text, so the pane is added once.
        if (lblContent == null) {
            lblContent = new Label("", ResourceManager.shared().lblStyleTahoma18);
            lblContent.setColor(Color.WHITE);
            lblContent.setWrap(true);
            lblContent.setAlignment(Align.topLeft);
            ScrollPane scroll = new ScrollPane(lblContent);
            // Horizontal scrolling is off, so the wrapped text grows downwards and scrolls
            // vertically.
            scroll.setScrollingDisabled(true, false);
            // Inset 100 on the left and right, 90 from the bottom, and 140 from the top (230 −
            // 90).
            scroll.setSize(getWidth() - 200, getHeight() - 230);
            scroll.setPosition(100, 90);
            addActor(scroll);
        }
        lblContent.setText(text);
    }
}
