/*
 * Builds a hidden chat panel with a text field, a send button and a 3 x 10 grid of emoticon
 * buttons, tied to the shared on-screen Keyboard of game.mainScreen. onShow stores the caller's
 * keyboard options and listener, shows the panel and opens the keyboard on the field. The
 * keyboard's enter key and the send button both end in send, which posts the text through
 * SendData, clears the field, sets Res.onClickDone and closes panel and keyboard before calling
 * the caller's listener.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

import java.util.HashMap;

/**
 * In-table chat panel: a text field typed through the Keyboard, a send button and the emoticons
 * a1..a30. An emoticon is sent as its key "(aN)"; GroupChat shows the mapped region.
 */
public class Chat extends Group {
    /**
     * Maps each emoticon key "(a1)".."(a30)" to its region name "a1".."a30", filled once by the
     * static block below.
     */
    public static HashMap<String, String> emoticons = new HashMap<String, String>();

    static {
        for (int i = 1; i <= 30; i++) {
            emoticons.put("(a" + i + ")", "a" + i);
        }
    }

    public boolean isShow;
    private final MainGame game;
    private final MyTextField txtChat;
    private String enterLabel = "";
    private boolean lift, number;
    private ChildScrListener listener;

    public Chat(MainGame game) {
        this.game = game;
        ResourceManager rm = ResourceManager.shared();
        setSize(600, 196);
        // The panel is 196 high, so it sits at y 540 - 196 - 4 = 340, 4 units under the top of a
        // 540-high view.
        setPosition(180, 540 - getHeight() - 4);
        Image bkg = new Image(rm.bkg_popup);
        bkg.setSize(getWidth(), getHeight());
        addActor(bkg);

        txtChat = new MyTextField("", rm.txtStyleChat);
        txtChat.setMessageText("Nội dung chat");
        txtChat.setSize(440, 50);
        txtChat.setPosition(12, getHeight() - 62);
        txtChat.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                openKeyboard();
            }
        });
        addActor(txtChat);

        MyButton btnSend = new MyButton("Gửi", rm.atlasThanbai.findRegion("btn_popup1"), rm.fonttahoma20,
                Color.WHITE) {
            @Override
            public void precessClicked() {
                send(txtChat.getText());
            }
        };
        btnSend.setSize(130, 50);
        btnSend.setPosition(getWidth() - 142, txtChat.getY());
        addActor(btnSend);

        for (int i = 0; i < 30; i++) {
            final String key = "(a" + (i + 1) + ")";
            MyButton icon = new MyButton(rm.matcuoi[i]) {
                @Override
                public void precessClicked() {
                    send(key);
                }
            };
            icon.setSize(40, 40);
            // Ten icons per row, 58 apart; i / 10 picks the row counted from the top: a1..a10 at y
            // 100, a11..a20 at y 56, a21..a30 at y 12.
            icon.setPosition(15 + (i % 10) * 58, 12 + (2 - i / 10) * 44);
            addActor(icon);
        }
        setVisible(false);
    }

    private void openKeyboard() {
        Keyboard keyboard = game.mainScreen.keyboard;
        keyboard.onAddKeyBoard();
        keyboard.onSetTextField(txtChat, false, "Nội dung chat");
        // The panel is passed as the keyboard's owner, so with lift the whole panel moves up over
        // the keyboard. The callback sends only when input ended through the enter key
        // (Res.onClickDone true); a touch off the keyboard ends it with false, so nothing is sent
        // and the panel stays open.
        keyboard.onShow(enterLabel, lift, this, number, new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                if (Res.onClickDone) {
                    send(txtChat.getText());
                }
            }
        });
    }

    private void send(String text) {
        // Blank or whitespace-only text is dropped and the panel stays as it is.
        if (text.trim().length() == 0) {
            return;
        }
        SendData.onChat(text);
        txtChat.setText("");
        Res.onClickDone = true;
        // Read before onHide, because onHide sets listener to null.
        ChildScrListener l = listener;
        onHide();
        if (l != null) {
            l.onChildScrDismiss();
        }
    }

    public void onAddStage(Stage stage) {
        stage.addActor(this);
    }

    /**
     * Opens the panel with the keyboard under it; enterLabel names the keyboard's enter key.
     */
    public void onShow(String enterLabel, boolean lift, boolean number, ChildScrListener listener) {
        this.enterLabel = enterLabel;
        this.lift = lift;
        this.number = number;
        this.listener = listener;
        isShow = true;
        setVisible(true);
        openKeyboard();
    }

    public void onHide() {
        isShow = false;
        listener = null;
        setVisible(false);
        remove();
        game.mainScreen.keyboard.onHide();
    }
}
