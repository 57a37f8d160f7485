/*
 * Draws a 960-wide on-screen keyboard that writes key presses straight into one target
 * MyTextField. Callers go through onAddKeyBoard, onSetTextField and then onShow, which rebuilds
 * the keys for letters or digits, clears Res.onClickDone and can lift an owner group so the field
 * clears the keyboard. Each frame act copies the target's text and password mode into a read-only
 * preview strip. Input ends in finish, from the enter key (done) or a touch off the keyboard (not
 * done); finish hides the keyboard, undoes the lift and calls the stored listener once.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

/**
 * On-screen keyboard at the bottom of the keyboard stage. Keys type straight into the target
 * field; the strip on top mirrors it with the hint. Enter sets Res.onClickDone, hides the keyboard
 * and calls the listener.
 */
public class Keyboard extends Group {
    /**
     * Key width, key height and spacing; one row step is KH + GAP = 62.
     */
    private static final float KW = 92, KH = 58, GAP = 4;
    private final MainGame game;
    private final Group keys = new Group();
    private final MyTextField preview;
    private final TextButton popup;
    private MyTextField target;
    private Group owner;
    private float lifted;
    private ChildScrListener listener;
    private String enterLabel = "";
    private boolean number, upper, symbols, outsideListener;

    public Keyboard(MainGame game) {
        this.game = game;
        ResourceManager rm = ResourceManager.shared();
        // Four key rows of 62 plus 72 for the preview strip: 320 high, with the preview at y 256.
        setSize(960, 4 * (KH + GAP) + 72);
        Image bkg = new Image(rm.bkg_popup);
        bkg.setSize(getWidth(), getHeight());
        bkg.setColor(0.2f, 0.2f, 0.2f, 0.95f);
        addActor(bkg);
        preview = new MyTextField("", rm.txtStyleKeyBoard);
        preview.setSize(940, 56);
        preview.setPosition(10, getHeight() - 64);
        preview.setTouchable(Touchable.disabled);
        // act turns password mode on and off from the target, so the preview hides text exactly
        // when the target does.
        preview.setPasswordCharacter('*');
        addActor(preview);
        addActor(keys);
        // Enlarged label shown above a held character key; not touchable, so it never takes the
        // touch.
        popup = new TextButton("", rm.stylePopupkeyboard);
        popup.setSize(KW, KH * 1.4f);
        popup.setTouchable(Touchable.disabled);
        popup.setVisible(false);
        addActor(popup);
        setVisible(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (target != null) {
            // Compared first, so the preview's text is only set again when the target has changed.
            if (!preview.getText().equals(target.getText())) {
                preview.setText(target.getText());
            }
            preview.setPasswordMode(target.isPasswordMode());
        }
    }

    /**
     * Rebuilds every key from number, symbols and upper; runs on each onShow and after each mode
     * switch. Rows sit at y (3 - r) * 62 + 4, which is 190, 128 and 66, with the bottom row at y
     * 4.
     */
    private void build() {
        keys.clearChildren();
        String[] rows;
        if (number) {
            rows = new String[] { "123", "456", "789" };
        } else if (symbols) {
            rows = new String[] { "1234567890", "-/:;()$&@", "#.,?!'_" };
        } else {
            rows = new String[] { "qwertyuiop", "asdfghjkl", "zxcvbnm" };
        }
        for (int r = 0; r < rows.length; r++) {
            // Only the third row of the letter and symbol layouts gets side keys: shift on the
            // left, delete on the right.
            row(rows[r], r, r == 2 && !number);
        }
        if (number) {
            // Three keys centred: (960 - 3 * 96) / 2 = 336.
            float x = (960 - 3 * (KW + GAP)) / 2;
            addKey("Xóa", x, GAP, KW, true);
            addKey("0", x + KW + GAP, GAP, KW, false);
            addKey(enterName(), x + 2 * (KW + GAP), GAP, KW, true);
            return;
        }
        // Bottom row: mode switch 138 wide at x 10, space from x 158 to 756, enter 184 wide from
        // 766 to 950.
        addKey(symbols ? "ABC" : "123", 10, GAP, KW * 1.5f, true);
        addKey(" ", 20 + KW * 1.5f, GAP, 960 - 40 - KW * 3.5f, true);
        addKey(enterName(), 960 - 10 - KW * 2, GAP, KW * 2, true);
    }

    private void row(String chars, int r, boolean sides) {
        float y = (3 - r) * (KH + GAP) + GAP;
        // Centres the row counting the two side slots; e.g. "zxcvbnm" with sides takes 9 slots, so
        // x = (960 - 9 * 96) / 2 = 48. In symbols mode the left slot has width 0, so addKey skips
        // it but its place stays empty.
        float x = (960 - (chars.length() + (sides ? 2 : 0)) * (KW + GAP)) / 2;
        if (sides) {
            addKey(symbols ? "" : "Aa", x, y, symbols ? 0 : KW, true);
            x += KW + GAP;
        }
        for (int i = 0; i < chars.length(); i++, x += KW + GAP) {
            String c = chars.substring(i, i + 1);
            addKey(upper ? c.toUpperCase() : c, x, y, KW, false);
        }
        if (sides) {
            addKey("Xóa", x, y, KW, true);
        }
    }

    private String enterName() {
        // A null or empty label falls back to "Xong".
        return enterLabel == null || enterLabel.length() == 0 ? "Xong" : enterLabel;
    }

    private void addKey(final String text, final float x, final float y, float w, final boolean special) {
        // A width of 0 or less adds no key; the empty shift slot of the symbols layout relies on
        // this.
        if (w <= 0) {
            return;
        }
        ResourceManager rm = ResourceManager.shared();
        final TextButton key = new TextButton(text, special ? rm.styleSpecialKeyboard : rm.styleNormalKeyboard);
        key.setBounds(x, y, w, KH);
        key.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float px, float py, int pointer, int button) {
                if (!special) {
                    // Only character keys show the popup above themselves while held; touchUp
                    // hides it for every key.
                    popup.setText(text);
                    popup.setPosition(x, y + KH);
                    popup.setVisible(true);
                    popup.toFront();
                }
                return super.touchDown(event, px, py, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float px, float py, int pointer, int button) {
                popup.setVisible(false);
                super.touchUp(event, px, py, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float px, float py) {
                press(text, special);
            }
        });
        keys.addActor(key);
    }

    /**
     * Labels double as commands: a non-special key appends its label, special keys are told apart
     * by label text, and any other special label, the enter key, finishes with done.
     */
    private void press(String text, boolean special) {
        if (target == null) {
            return;
        }
        String s = target.getText();
        if (!special) {
            BaseInfo.gI().startKeyboardNormal();
            target.setText(s + text);
            // Shift lasts one character, then the layout goes back to lower case.
            if (upper) {
                upper = false;
                build();
            }
        } else if (text.equals("Xóa")) {
            BaseInfo.gI().startKeyboardDelete();
            // Delete on an empty field changes nothing.
            if (s.length() > 0) {
                target.setText(s.substring(0, s.length() - 1));
            }
        } else if (text.equals(" ")) {
            BaseInfo.gI().startKeyboardSpase();
            target.setText(s + " ");
        } else if (text.equals("Aa")) {
            upper = !upper;
            build();
        } else if (text.equals("123") || text.equals("ABC")) {
            // Switching between letters and symbols always drops shift.
            symbols = !symbols;
            upper = false;
            build();
        } else {
            finish(true);
        }
    }

    /**
     * The listener is read before onHide, which sets it to null.
     */
    private void finish(boolean done) {
        Res.onClickDone = done;
        ChildScrListener l = listener;
        onHide();
        if (l != null) {
            l.onChildScrDismiss();
        }
    }

    /**
     * Adds the keyboard to the keyboard stage; a touch anywhere off it ends the input (without
     * onClickDone) and still reaches what lies under it.
     */
    public void onAddKeyBoard() {
        Stage stage = game.mainScreen.stageKeyboard;
        stage.addActor(this);
        // The root listener is added only once, however often the keyboard is put back on the
        // stage.
        if (!outsideListener) {
            outsideListener = true;
            stage.getRoot().addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Fires only when the touch hit no actor of the keyboard stage, so the target
                    // is the root itself; returning false leaves the event unhandled.
                    if (isShow() && event.getTarget() == event.getListenerActor()) {
                        finish(false);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * clear: the field starts empty (e.g. replacing the suggested player count).
     */
    public void onSetTextField(MyTextField target, boolean clear, String hint) {
        this.target = target;
        if (clear) {
            target.setText("");
        }
        // The preview starts from the field's text after any clear.
        preview.setText(target.getText());
        preview.setMessageText(hint);
    }

    public void onShow(String enterLabel, boolean lift, Group owner, ChildScrListener listener) {
        onShow(enterLabel, lift, owner, false, listener);
    }

    /**
     * lift: owner moves up until the target field clears the keyboard; number: digits only.
     */
    public void onShow(String enterLabel, boolean lift, Group owner, boolean number, ChildScrListener listener) {
        // A lift left by an earlier onShow is undone before a new one is measured.
        restoreOwner();
        this.enterLabel = enterLabel;
        this.number = number;
        this.listener = listener;
        upper = false;
        symbols = false;
        // Reset here so that only a later enter press sets it to true.
        Res.onClickDone = false;
        build();
        setPosition(0, 0);
        setVisible(true);
        toFront();
        if (lift && owner != null && target != null) {
            Vector2 p = target.localToStageCoordinates(new Vector2(0, 0));
            // Distance from the field's stage-space bottom to 10 above the keyboard top, i.e. y
            // 330; e.g. a field at y 100 lifts the owner by 230. A field at or above 330 gives no
            // lift and owner stays null.
            float dy = getHeight() + 10 - p.y;
            if (dy > 0) {
                this.owner = owner;
                lifted = dy;
                owner.moveBy(0, dy);
            }
        }
    }

    /**
     * Moves the owner back by exactly the lifted amount, so repeated shows and hides do not drift
     * it.
     */
    private void restoreOwner() {
        if (owner != null) {
            owner.moveBy(0, -lifted);
            owner = null;
            lifted = 0;
        }
    }

    public boolean isShow() {
        // True only while visible and still on a stage; onHide both hides and removes the
        // keyboard.
        return isVisible() && getStage() != null;
    }

    public void onHide() {
        restoreOwner();
        popup.setVisible(false);
        setVisible(false);
        remove();
        listener = null;
    }
}
