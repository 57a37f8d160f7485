/*
 * Takes an amount, typed or set on a slider, checks it against the balance in BaseInfo's
 * mainInfo.xuvip, and sends it with SendData.onXuToChip. Typing goes through the main screen's
 * shared keyboard. When the keyboard is dismissed, the text is validated, previewed at the
 * tyle_xu_sang_chip rate and pushed into the slider, whose change listener writes the value back
 * into the field. setShow calls reset, which rebuilds the slider range from the current balance.
 * Every rejection is reported through the main screen's notice dialog.
 */
package com.ralvelio.jqkpro.nganhang;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Panel for exchanging GOLD to XU. The amount comes from a text field or a slider, and the two
 * stay in step through the slider's change listener. The panel starts hidden until setShow(true).
 */
public class GroupDoiGOLDsangXU extends Group {
    MainGame mainGame;
    private Label lbl_soxu_canchuyen, lbl_chip_nhanduoc;
    private MyTextField txtDoixu;
    private MyButton btnDoiXu_sangChip;
    private MyButton btnTuchoi;
    private Slider slider_xu_chuyen;
    private Label tyledoixusangchip;

    public GroupDoiGOLDsangXU(final MainGame mainGame) {
        this.mainGame = mainGame;
        this.setSize(640, 330);

        lbl_soxu_canchuyen = new Label("Số GOLD đổi: ", ResourceManager.shared().lblStyleTahoma20);
        lbl_soxu_canchuyen.setColor(Color.WHITE);

        lbl_chip_nhanduoc = new Label("XU= ", ResourceManager.shared().lblStyleTahoma20);
        lbl_chip_nhanduoc.setColor(Color.WHITE);

        txtDoixu = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
        txtDoixu.getStyle().background.setLeftWidth(10);
        txtDoixu.getStyle().background.setRightWidth(10);
        // Each tap re-adds the shared keyboard, binds it to this field and opens it; validation
        // waits until the keyboard is dismissed.
        txtDoixu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtDoixu, false, "");
                mainGame.mainScreen.keyboard.onShow("", true, GroupDoiGOLDsangXU.this, true, new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {

                        // Bad input only shows a notice; the field keeps its text and the slider
                        // stays where it was.
                        if (!BaseInfo.gI().checkNumber(txtDoixu.getText())) {
                            mainGame.mainScreen.dialogThongBao.onShow("Nhập sai!", new ChildScrListener() {
                                @Override
                                public void onChildScrDismiss() {

                                }
                            });
                        } else if (!txtDoixu.getText().equals("")) {
                            // The same preview as the slider's, for when its value does not change.
                            lbl_chip_nhanduoc.setText("XU= " + BaseInfo.formatMoney(Long.parseLong(txtDoixu.getText().toString()) * BaseInfo.gI().tyle_xu_sang_chip));
                            long xu = Long.parseLong(txtDoixu.getText().toString());
                            // keep the typed amount within the slider's range
                            if (xu < slider_xu_chuyen.getMaxValue()) {
                                // setValue fires the slider's change listener when the value
                                // changes, which writes the slider value back into the field and
                                // redraws the preview.
                                slider_xu_chuyen.setValue(Long.parseLong(txtDoixu.getText().toString()));
                            } else {
                                // Example: with a range of 0 to 1000, typing 5000 moves the slider
                                // to 1000, and its listener then replaces the 5000 in the field
                                // with 1000.
                                slider_xu_chuyen.setValue(slider_xu_chuyen.getMaxValue());
                            }

                        }
                    }
                });
            }
        });
        txtDoixu.setSize(220, 56);
        btnDoiXu_sangChip = new MyButton("ĐỔI XU", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"), Color.valueOf("961919")) {
            @Override
            public void precessClicked() {
                // The checks run in order: format, then empty or not positive, then above the
                // balance. Only input that passes all three is sent.
                if (!BaseInfo.gI().checkNumber(txtDoixu.getText())) {
                    mainGame.mainScreen.dialogThongBao.onShow("Nhập sai!", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {

                        }
                    });
                } else if ((txtDoixu.getText().toString().equals(""))
                        || (Long.parseLong(txtDoixu.getText().toString()) <= 0)) {
                    mainGame.mainScreen.dialogThongBao.onShow("Bạn hãy nhập đủ thông tin", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {

                        }
                    });
                } else if (Long.parseLong(txtDoixu.getText().toString()) > BaseInfo.gI().mainInfo.xuvip) {
                    mainGame.mainScreen.dialogThongBao.onShow("Số xu chuyển phải <= số xu hiện tại!", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {

                        }
                    });
                } else {
                    SendData.onXuToChip(Long.parseLong(txtDoixu.getText().toString()));
                    // After sending, the range is cut to the balance minus the amount just sent: a
                    // balance of 1000 and an amount of 300 give a range of 0 to 700.
                    slider_xu_chuyen.setRange(0, BaseInfo.gI().mainInfo.xuvip - Long.parseLong(txtDoixu.getText().toString()));
                    // Going through the change listener, this sets the field to 0 and the preview
                    // to XU= 0, unless the slider was already at 0.
                    slider_xu_chuyen.setValue(0);
                }
            }
        };

        btnTuchoi = new MyButton("HỦY", ResourceManager.shared().atlasThanbai.findRegion("btn2")) {
            @Override
            public void precessClicked() {
                // Cancel clears the field and resets the slider; setValue(0) refills the field
                // with 0 only if the slider was somewhere else.
                txtDoixu.setText("");
                lbl_soxu_canchuyen.setText("Số GOLD chuyển ");
                slider_xu_chuyen.setValue(0);
            }
        };

        // The range of 0 to 1000 in steps of 1 holds only until reset sets it from the balance on
        // the first setShow.
        slider_xu_chuyen = new Slider(0, 1000, 1, false, ResourceManager.shared().skinThanbai, "taoban-horizontal");
        slider_xu_chuyen.setWidth(470);
        slider_xu_chuyen.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The slider value, cast to a whole number, becomes the field text and, multiplied
                // by tyle_xu_sang_chip, the preview: with a rate of 10, a value of 50 shows XU=
                // followed by 500 formatted.
                txtDoixu.setText("" + (long) slider_xu_chuyen.getValue());
                lbl_chip_nhanduoc.setText("XU= " + BaseInfo.formatMoney((long) slider_xu_chuyen.getValue() * BaseInfo.gI().tyle_xu_sang_chip));
            }
        });

        tyledoixusangchip = new Label("", ResourceManager.shared().lblStyleTahoma20);
        tyledoixusangchip.setColor(Color.WHITE);
        tyledoixusangchip.setTouchable(Touchable.disabled);
        // The rate label is built once here and rebuilt in reset, so a rate change in BaseInfo
        // shows on the next setShow.
        tyledoixusangchip.setText("(Tỷ lệ: 1 GOLD = " + BaseInfo.gI().tyle_xu_sang_chip + " XU )");

        // The layout hangs off the text field at (100, 200): the title label sits 5 above it, the
        // preview and rate labels 20 to its right around its vertical middle, and the slider 80
        // below.
        txtDoixu.setPosition(100, 200);
        lbl_soxu_canchuyen.setPosition(txtDoixu.getX(), txtDoixu.getY() + txtDoixu.getHeight() + 5);
        lbl_chip_nhanduoc.setPosition(txtDoixu.getX() + txtDoixu.getWidth() + 20, txtDoixu.getY() + txtDoixu.getHeight() / 2 + 5);
        tyledoixusangchip.setPosition(txtDoixu.getX() + txtDoixu.getWidth() + 20, txtDoixu.getY() + txtDoixu.getHeight() / 2 - 10);
        slider_xu_chuyen.setPosition(txtDoixu.getX(), txtDoixu.getY() - 80);
        // Cancel sits at (180, 50), and the exchange button sits 15 to its right on the same
        // baseline.
        btnTuchoi.setPosition(180, 50);
        btnDoiXu_sangChip.setPosition(btnTuchoi.getX() + btnTuchoi.getWidth() + 15, btnTuchoi.getY());

        addActor(lbl_soxu_canchuyen);
        addActor(lbl_chip_nhanduoc);
        addActor(txtDoixu);
        addActor(btnDoiXu_sangChip);
        addActor(btnTuchoi);
        addActor(slider_xu_chuyen);
        addActor(tyledoixusangchip);
        this.setVisible(false);
    }

    /**
     * Empties the field and opens the slider over the whole current balance, starting at 0, then
     * redraws the rate label in case the rate has changed.
     */
    public void reset() {
        txtDoixu.setText("");
        slider_xu_chuyen.setRange(0, BaseInfo.gI().mainInfo.xuvip);
        slider_xu_chuyen.setValue(0);
        tyledoixusangchip.setText("(Tỷ lệ: 1 GOLD = " + BaseInfo.gI().tyle_xu_sang_chip + " XU )");
    }

    /**
     * reset runs on hide as well as show, so the field is cleared either way.
     */
    public void setShow(boolean show) {
        this.setVisible(show);
        reset();
    }

}
