package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Text field filled through the game's own Keyboard, so it never opens the system keyboard.
 */
public class MyTextField extends TextField {

    public MyTextField(String text, TextFieldStyle style) {
        super(text, style);
        setOnscreenKeyboard(new OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {
            }
        });
    }
}
