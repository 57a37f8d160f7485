/*
 * Builds a column of label and button pairs, one for each NAMES entry, where each button's index
 * picks a flag through get and set. A click flips that flag, saves it through myPref and relabels
 * every button. Switching the music flag also starts or pauses the background track.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * On/off switches for sound, music, vibration, invitations and hiding full tables, saved in the
 * preferences.
 */
public class DialogSetting extends BaseDialog {

    /**
     * Order matters: index i here must match case i in get and set, and the last entry falls to
     * their default branch.
     */
    private static final String[] NAMES = {"Âm thanh", "Nhạc nền", "Rung", "Nhận lời mời chơi", "Ẩn bàn đầy"};
    private MyButton[] buttons;

    public DialogSetting(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        GroupPanel group = new GroupPanel(mainGame, this).setTitle("CÀI ĐẶT");
        buttons = new MyButton[NAMES.length];
        // Rows start 200 px below the panel top and move down by the button height plus 8 px each.
        float y = group.getHeight() - 200;
        for (int i = 0; i < NAMES.length; i++) {
            final int index = i;
            Label lbl = new Label(NAMES[i], ResourceManager.shared().lblStyleTahoma20);
            lbl.setColor(Color.WHITE);
            buttons[i] = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("btn_popup3"),
                    ResourceManager.shared().fonttahoma18, Color.WHITE) {
                @Override
                public void precessClicked() {
                    set(index, !get(index));
                    // Relabels every button, not only the one clicked.
                    refresh();
                }
            };
            buttons[i].setPosition(group.getWidth() / 2 + 40, y);
            // The label sits 220 px left of the centre, vertically centred on its button.
            lbl.setPosition(group.getWidth() / 2 - 220, y + buttons[i].getHeight() / 2 - lbl.getHeight() / 2);
            y -= buttons[i].getHeight() + 8;
            group.addActor(lbl);
            group.addActor(buttons[i]);
        }
        groupDialog = group;
    }

    private boolean get(int index) {
        BaseInfo info = BaseInfo.gI();
        switch (index) {
            case 0:
                return info.isAmThanh;
            case 1:
                return info.isNhacNen;
            case 2:
                return info.isRung;
            case 3:
                return info.isNhanLoiMoiChoi;
            // The default branch covers index 4 and any larger index.
            default:
                return info.isHideTabeFull;
        }
    }

    private void set(int index, boolean on) {
        BaseInfo info = BaseInfo.gI();
        switch (index) {
            case 0:
                info.isAmThanh = on;
                mainGame.myPref.setAmthanh(on);
                break;
            case 1:
                info.isNhacNen = on;
                mainGame.myPref.setNhacNen(on);
                // Music starts or pauses at once when the flag changes.
                if (on) {
                    info.startBkgAudio();
                } else {
                    info.media_bg_music.pause();
                }
                break;
            case 2:
                info.isRung = on;
                mainGame.myPref.setRung(on);
                break;
            case 3:
                info.isNhanLoiMoiChoi = on;
                mainGame.myPref.setNhanLoiMoi(on);
                break;
            default:
                info.isHideTabeFull = on;
                mainGame.myPref.setHideTableFull(on);
                break;
        }
    }

    private void refresh() {
        for (int i = 0; i < buttons.length; i++) {
            // Labels come from the live BaseInfo flags, so changes made elsewhere show on the next
            // opening.
            buttons[i].setText(get(i) ? "BẬT" : "TẮT");
        }
    }

    @Override
    public void onShow() {
        // Relabels before showing so the buttons match the current flags.
        refresh();
        super.onShow();
    }
}
