/*
 * Builds a bank popup with two exchange panels. One turns GOLD into XU at tyle_xu_sang_chip XU per
 * GOLD; the other turns GOLD into KOI at tyle_gold_sang_gg GOLD per KOI. Each panel has a numeric
 * field, a slider and a confirm button. initGroup must run first to build every actor. onShow then
 * reads flags and limits from BaseInfo, opens a panel, resets both panels from the current balance
 * and calls hideTab to show and line up the switch buttons. Slider listeners and keyboard
 * callbacks keep field, slider and preview label in step, and confirm buttons check the amount
 * against mainInfo.xuvip before calling SendData.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class GroupNGANHANG extends BaseGroup {
    /**
     * Tab numbers passed to onShow; there only TAB_DOI_CHIP and TAB_DOI_XU pick a panel, and
     * hideTab reuses the values 3 and 4 as isTab indices.
     */
    public static final int TAB_THE_CAO = 1;
    public static final int TAB_SMS = 2;
    public static final int TAB_CHUYEN_XU = 3;
    public static final int TAB_DOI_CHIP = 4;
    public static final int TAB_DOI_XU = 5;

    private Image bkg;
    private Label title;
    private MyButton btnClose;
    private GroupInapp groupInapp;
    private MyButton btn_doixu_sangchip, btn_doi_chip_sang_xu, btn_iap;
    private Group gr_doixu_sangchip, gr_doi_chip_sang_xu;

    private Label tyledoixusangchip, lbl_chip_nhanduoc, lbl_soxu_canchuyen;
    private MyTextField txtDoixu;
    private MyButton btnDoiXu_sangChip, btnTuchoi;
    private Slider slider_xu_chuyen;
    private Label tyledoichipsangxu, lbl_xu_nhanduoc, lbl_sochip_canchuyen;
    private MyTextField txtDoichip;
    private MyButton btnDoichipsangxu, btnTuchoi_chipsangxu;
    private Slider slider_chip_chuyen;
    /**
     * Visibility flags indexed 0 to 5; onShow rewrites indices 0, 1, 3 and 4 from BaseInfo. Each
     * isTab index is one below the tab constant whose panel it guards, so index 3 gates the
     * gold-to-XU panel opened by TAB_DOI_CHIP and index 4 the gold-to-KOI panel opened by
     * TAB_DOI_XU.
     */
    public boolean[] isTab = {false, false, true, true, true, true};
    /**
     * Button slots for hideTab; initGroup fills only slots 3 and 4, and the others stay at zero.
     */
    private Vector2[] vector2s;
    /**
     * Running slot index used by hideTab, which resets it to 3 on every call.
     */
    private int count = 0;

    public GroupNGANHANG(MainGame game, BaseDialog dialog) {
        super(game, dialog);
    }

    @Override
    public void initGroup() {
        bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_popup2"));
        addActor(bkg);
        // The group takes the background's size, so every later centring by getWidth or getHeight,
        // including inside the two init methods, depends on this running first.
        setSize(bkg.getWidth(), bkg.getHeight());
        // A centred origin makes any scale or rotation applied to the group pivot on its middle.
        setOrigin(Align.center);

        title = new Label("NGÂN HÀNG ", ResourceManager.shared().lblStyleTahoma24);
        // The title spans the full width on the close button's row, so it must not take touches or
        // it would swallow taps meant for that button.
        title.setTouchable(Touchable.disabled);
        title.setWidth(bkg.getWidth());
        title.setAlignment(Align.center);
        title.setColor(Color.WHITE);

        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")) {

            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };

        // Placed by fixed insets of 82 and 80 from the background's top-right corner; the title
        // then shares this y.
        btnClose.setPosition(bkg.getX() + bkg.getWidth() - btnClose.getWidth() - 82f,
                bkg.getY() + bkg.getHeight() - btnClose.getHeight() - 80f);
        title.setPosition(0, btnClose.getY());

        groupInapp = new GroupInapp(mainGame);
        // Centred in the group and lowered by 40; it stays hidden until the IAP button reveals it.
        groupInapp.setPosition(getWidth() / 2f - groupInapp.getWidth() / 2f, getHeight() / 2f - groupInapp.getHeight() / 2f - 40f);
        groupInapp.setVisible(false);


        btn_doixu_sangchip = new MyButton("ĐỔI XU", ResourceManager.shared().atlasThanbai.findRegion("btn_popup3"), ResourceManager.shared().fonttahoma18, Color.WHITE) {

            @Override
            public void precessClicked() {
                // Opens the gold-to-XU panel only for a balance above zero, with the slider range
                // reset to 0 through the balance, so 250 GOLD gives 0 to 250. Disabling the
                // pressed button and enabling the other marks the active tab, and the other panel
                // is hidden first.
                if (BaseInfo.gI().mainInfo.xuvip > 0) {
                    txtDoixu.setText("");
                    slider_xu_chuyen.setRange(0, BaseInfo.gI().mainInfo.xuvip);
                    slider_xu_chuyen.setValue(0);
                    gr_doi_chip_sang_xu.setVisible(false);
                    btn_doi_chip_sang_xu.setDisabled(false, true);
                    btn_doixu_sangchip.setDisabled(true, true);
                    gr_doixu_sangchip.setVisible(true);
                } else {
                    // A zero or negative balance only shows a notice and changes no panel.
                    mainGame.mainScreen.dialogThongBao.onShow("Bạn không còn GOLD để đổi!");
                }
            }
        };

        btn_doixu_sangchip.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_popup4")));
        btn_doi_chip_sang_xu = new MyButton("ĐỔI KOI", ResourceManager.shared().atlasThanbai.findRegion("btn_popup3"), ResourceManager.shared().fonttahoma18, Color.WHITE) {

            @Override
            public void precessClicked() {
                // The smallest balance allowed is the kept reserve plus the minimum exchange: a
                // reserve of 5000 and a minimum of 10000 need 15000.
                int minMoney = BaseInfo.gI().tien_conlaitoithieu + BaseInfo.gI().min_doithuong;
                int maxMoney = BaseInfo.gI().tien_conlaitoithieu + BaseInfo.gI().max_doithuong;
                if (BaseInfo.gI().mainInfo.xuvip < minMoney) {
                    mainGame.mainScreen.dialogThongBao.onShow("Bạn không đủ GOLD để đổi",
                            new ChildScrListener() {
                                @Override
                                public void onChildScrDismiss() {
                                }
                            });
                } else {
                    // A second check needs the balance to exceed one KOI's price in GOLD before
                    // the panel opens.
                    if (BaseInfo.gI().mainInfo.xuvip > BaseInfo.gI().tyle_gold_sang_gg) {
                        txtDoichip.setText("");
                        // The slider tops out at max_doithuong while the balance covers it plus
                        // the reserve, else at the balance minus the reserve. With minimum 10000,
                        // maximum 50000 and reserve 5000, 80000 gives 10000 to 50000 and 30000
                        // gives 10000 to 25000. The check above keeps the top at or above the
                        // minimum, which setRange needs.
                        if (BaseInfo.gI().mainInfo.xuvip > BaseInfo.gI().max_doithuong + BaseInfo.gI().tien_conlaitoithieu) {
                            slider_chip_chuyen.setRange(BaseInfo.gI().min_doithuong, BaseInfo.gI().max_doithuong);
                        } else {
                            slider_chip_chuyen.setRange(BaseInfo.gI().min_doithuong, BaseInfo.gI().mainInfo.xuvip - BaseInfo.gI().tien_conlaitoithieu);
                        }
                        // Zero lies below the range, so the slider clamps it to the minimum. The
                        // step is set afterwards, so dragging then moves in steps of
                        // tyle_gold_sang_gg.
                        slider_chip_chuyen.setValue(0);
                        slider_chip_chuyen.setStepSize(BaseInfo.gI().tyle_gold_sang_gg);
                        gr_doixu_sangchip.setVisible(false);
                        btn_doixu_sangchip.setDisabled(false, true);
                        btn_doi_chip_sang_xu.setDisabled(true, true);
                        gr_doi_chip_sang_xu.setVisible(true);
                    } else {
                        mainGame.mainScreen.dialogThongBao.onShow("Bạn không đủ GOLD để đổi!");
                    }
                }


            }
        };
        btn_doi_chip_sang_xu.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_popup4")));

        btn_iap = new MyButton("IAP", ResourceManager.shared().atlasThanbai.findRegion("btn_popup3"), ResourceManager.shared().fonttahoma18, Color.WHITE) {

            @Override
            public void precessClicked() {
                // Hides both exchange panels and re-enables both exchange buttons before showing
                // the in-app group, so only the IAP button stays marked as selected.
                gr_doi_chip_sang_xu.setVisible(false);
                btn_doi_chip_sang_xu.setDisabled(false, true);
                btn_doixu_sangchip.setDisabled(false, true);
                gr_doixu_sangchip.setVisible(false);
                btn_iap.setDisabled(true, true);

                groupInapp.setVisible(true);
            }
        };

        btn_iap.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_popup4")));
        // The two exchange buttons sit 10 units either side of the background's centre just under
        // the title; the IAP button is offset from the second by its own width.
        btn_doixu_sangchip.setPosition(bkg.getX(Align.center) - btn_doixu_sangchip.getWidth() - 10, title.getY() - btn_doixu_sangchip.getHeight());
        btn_doi_chip_sang_xu.setPosition(bkg.getX(Align.center) + 10, btn_doixu_sangchip.getY());
        btn_iap.setPosition(btn_doi_chip_sang_xu.getX() + btn_iap.getWidth(), btn_doixu_sangchip.getY());

        vector2s = new Vector2[6];
        for (int i = 0; i < vector2s.length; i++) {
            vector2s[i] = new Vector2();
        }
        // Captured only after the setPosition calls above place the buttons; hideTab later moves the buttons
        // back to these slots.
        vector2s[3].x = btn_doixu_sangchip.getX();
        vector2s[3].y = btn_doixu_sangchip.getY();
        vector2s[4].x = btn_doi_chip_sang_xu.getX();
        vector2s[4].y = btn_doi_chip_sang_xu.getY();

        gr_doixu_sangchip = new Group();
        gr_doi_chip_sang_xu = new Group();
        // Both panels start hidden; a switch button or onShow reveals one.
        gr_doixu_sangchip.setVisible(false);
        gr_doi_chip_sang_xu.setVisible(false);

        // These must follow the group creation above and setSize, since they fill these groups and
        // centre them with getWidth.
        initdoiXusangChip();
        initdoiChipsangXu();

        // Children draw in the order they are added, so the panels, added last, draw above the
        // buttons and title.
        addActor(btnClose);
        addActor(title);

        addActor(btn_doixu_sangchip);
        addActor(btn_doi_chip_sang_xu);

        addActor(gr_doixu_sangchip);
        addActor(gr_doi_chip_sang_xu);
    }

    /**
     * Lays out the gold-to-XU panel as a 640 by 330 group centred horizontally and raised 80
     * units, with the amount field as the anchor for every other widget.
     */
    private void initdoiXusangChip() {
        gr_doixu_sangchip.setSize(640, 330);
        gr_doixu_sangchip.setPosition(getWidth() / 2f - gr_doixu_sangchip.getWidth() / 2f, 80);

        lbl_soxu_canchuyen = new Label("Số GOLD đổi: ", ResourceManager.shared().lblStyleTahoma20);
        lbl_soxu_canchuyen.setColor(Color.WHITE);

        lbl_chip_nhanduoc = new Label("XU= ", ResourceManager.shared().lblStyleTahoma20);
        lbl_chip_nhanduoc.setColor(Color.WHITE);

        txtDoixu = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
        // Gives the text 10 units of inner padding on each side, both when idle and when focused.
        txtDoixu.getStyle().background.setLeftWidth(10f);
        txtDoixu.getStyle().focusedBackground.setLeftWidth(10f);
        txtDoixu.getStyle().background.setRightWidth(10f);
        txtDoixu.getStyle().focusedBackground.setRightWidth(10f);
        // Tapping the field opens the shared on-screen keyboard bound to it; the real work happens
        // in the dismiss callback once typing ends.
        txtDoixu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtDoixu, false, "");
                mainGame.mainScreen.keyboard.onShow("", true, GroupNGANHANG.this, true,
                        new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                // Non-numeric text only shows an error and leaves the slider and
                                // preview as they were.
                                if (!BaseInfo.gI().checkNumber(txtDoixu.getText())) {
                                    mainGame.mainScreen.dialogThongBao.onShow("Nhập sai!", new ChildScrListener() {

                                        @Override
                                        public void onChildScrDismiss() {
                                        }
                                    });
                                } else {
                                    // The keyboard path previews as the slider's listener does.
                                    // If the slider value then changes, its listener overwrites
                                    // both the label and the field.
                                    if (!txtDoixu.getText().equals("")) {
                                        // Preview is the typed amount times tyle_xu_sang_chip, so
                                        // 30 GOLD at a rate of 100 shows 3000 formatted. The
                                        // empty-text test above keeps parseLong from seeing an
                                        // empty string.
                                        lbl_chip_nhanduoc.setText("XU= " + BaseInfo.formatMoney(Long.parseLong(txtDoixu.getText().toString()) * BaseInfo.gI().tyle_xu_sang_chip));
                                        long xu = Long.parseLong(txtDoixu.getText().toString());
                                        // Amounts at or over the slider's top are capped: with a
                                        // balance of 500, typing 800 sets the slider to 500.
                                        if (xu < slider_xu_chuyen.getMaxValue()) {
                                            slider_xu_chuyen.setValue(Long.parseLong(txtDoixu.getText().toString()));
                                        } else {
                                            slider_xu_chuyen.setValue(slider_xu_chuyen.getMaxValue());
                                        }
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
                // Checks run in order: numeric format, then non-empty and positive, then not above
                // the balance. Only input passing all three is sent.
                if (!BaseInfo.gI().checkNumber(txtDoixu.getText())) {
                    mainGame.mainScreen.dialogThongBao.onShow("Nhập sai!", new ChildScrListener() {

                        @Override
                        public void onChildScrDismiss() {
                        }
                    });
                } else {
                    // The empty test comes first so that parseLong is never handed an empty
                    // string.
                    if (txtDoixu.getText().toString().equals("") || Long.parseLong(txtDoixu.getText().toString()) <= 0) {
                        mainGame.mainScreen.dialogThongBao.onShow("Bạn hãy nhập đủ thông tin", new ChildScrListener() {

                            @Override
                            public void onChildScrDismiss() {
                            }
                        });
                    } else {
                        if (Long.parseLong(txtDoixu.getText().toString()) > BaseInfo.gI().mainInfo.xuvip) {
                            mainGame.mainScreen.dialogThongBao.onShow("Số xu chuyển phải <= số xu hiện tại!", new ChildScrListener() {

                                @Override
                                public void onChildScrDismiss() {
                                }
                            });
                        } else {
                            // After sending, the slider's top drops by the amount sent, measured
                            // against mainInfo.xuvip as it reads after the call. With 1000 held
                            // and 300 sent, the range becomes 0 to 700 and the value returns to 0.
                            SendData.onXuToChip(Long.parseLong(txtDoixu.getText().toString()));
                            slider_xu_chuyen.setRange(0, BaseInfo.gI().mainInfo.xuvip - Long.parseLong(txtDoixu.getText().toString()));
                            slider_xu_chuyen.setValue(0);
                        }
                    }
                }
            }
        };

        btnTuchoi = new MyButton("HỦY", ResourceManager.shared().atlasThanbai.findRegion("btn2")) {

            @Override
            public void precessClicked() {
                // The field is cleared before the slider is zeroed. If the slider was not already
                // at 0, its listener then writes 0 back into the field.
                txtDoixu.setText("");
                lbl_soxu_canchuyen.setText("Số GOLD chuyển ");
                slider_xu_chuyen.setValue(0);
            }
        };

        // This range of 0 to 1000 with step 1 holds only until a switch button or onShow sets it
        // from the balance.
        slider_xu_chuyen = new Slider(0, 1000, 1f, false, ResourceManager.shared().skinThanbai, "taoban-horizontal");
        slider_xu_chuyen.setWidth(470);
        slider_xu_chuyen.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The float slider value is truncated to a whole number before it is shown and
                // multiplied by the rate.
                txtDoixu.setText("" + (long) slider_xu_chuyen.getValue());
                lbl_chip_nhanduoc.setText("XU= " + BaseInfo.formatMoney((long) slider_xu_chuyen.getValue() * BaseInfo.gI().tyle_xu_sang_chip));
            }
        });

        tyledoixusangchip = new Label("", ResourceManager.shared().lblStyleTahoma20);
        tyledoixusangchip.setColor(Color.WHITE);
        tyledoixusangchip.setTouchable(Touchable.disabled);

        // Every other widget in the panel is placed relative to this field, so moving it moves the
        // whole layout.
        txtDoixu.setPosition(100, 200);

        lbl_soxu_canchuyen.setPosition(txtDoixu.getX(), txtDoixu.getY() + txtDoixu.getHeight() + 5);
        lbl_chip_nhanduoc.setPosition(txtDoixu.getX() + txtDoixu.getWidth() + 20, txtDoixu.getY() + txtDoixu.getHeight() / 2f + 5);
        tyledoixusangchip.setPosition(txtDoixu.getX() + txtDoixu.getWidth() + 20, txtDoixu.getY() + txtDoixu.getHeight() / 2f - 10);
        slider_xu_chuyen.setPosition(txtDoixu.getX(), txtDoixu.getY() - 80);
        btnTuchoi.setPosition(180, 50);
        btnDoiXu_sangChip.setPosition(btnTuchoi.getX() + btnTuchoi.getWidth() + 15, btnTuchoi.getY());


        gr_doixu_sangchip.addActor(lbl_soxu_canchuyen);
        gr_doixu_sangchip.addActor(lbl_chip_nhanduoc);
        gr_doixu_sangchip.addActor(txtDoixu);
        gr_doixu_sangchip.addActor(btnDoiXu_sangChip);
        gr_doixu_sangchip.addActor(btnTuchoi);
        gr_doixu_sangchip.addActor(slider_xu_chuyen);
        gr_doixu_sangchip.addActor(tyledoixusangchip);
    }

    /**
     * Lays out the gold-to-KOI panel with the same geometry as the gold-to-XU one. Its preview
     * divides by tyle_gold_sang_gg, and its slider runs from min_doithuong up to a limit set by
     * the balance.
     */
    private void initdoiChipsangXu() {
        gr_doi_chip_sang_xu.setSize(640, 330);
        gr_doi_chip_sang_xu.setPosition(getWidth() / 2f - gr_doi_chip_sang_xu.getWidth() / 2f, 80);

        lbl_sochip_canchuyen = new Label("Số GOLD đổi ", ResourceManager.shared().lblStyleTahoma20);
        lbl_sochip_canchuyen.setColor(Color.WHITE);

        lbl_xu_nhanduoc = new Label("KOI= ", ResourceManager.shared().lblStyleTahoma20);
        lbl_xu_nhanduoc.setColor(Color.WHITE);

        txtDoichip = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
        txtDoichip.getStyle().background.setLeftWidth(10f);
        txtDoichip.getStyle().focusedBackground.setLeftWidth(10f);
        txtDoichip.getStyle().background.setRightWidth(10f);
        txtDoichip.getStyle().focusedBackground.setRightWidth(10f);
        txtDoichip.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtDoichip, false, "");
                mainGame.mainScreen.keyboard.onShow("", true, GroupNGANHANG.this, true,
                        new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                if (!BaseInfo.gI().checkNumber(txtDoichip.getText())) {
                                    mainGame.mainScreen.dialogThongBao.onShow("Nhập sai!", new ChildScrListener() {

                                        @Override
                                        public void onChildScrDismiss() {
                                        }
                                    });
                                } else {
                                    if (!txtDoichip.getText().equals("")) {
                                        // Preview divides the typed GOLD by the rate: 20000 at
                                        // 1000 GOLD per KOI shows 20.
                                        lbl_xu_nhanduoc.setText("KOI= " + BaseInfo.formatMoney(Long.parseLong(txtDoichip.getText().toString()) / BaseInfo.gI().tyle_gold_sang_gg));
                                        long gold = Long.parseLong(txtDoichip.getText().toString());
                                        // Values at or over the top snap the slider to its
                                        // maximum, and values under min_doithuong are clamped up
                                        // by the slider itself.
                                        if (gold < slider_chip_chuyen.getMaxValue()) {
                                            slider_chip_chuyen.setValue(Long.parseLong(txtDoichip.getText().toString()));
                                        } else {
                                            slider_chip_chuyen.setValue(slider_chip_chuyen.getMaxValue());
                                        }
                                    }
                                }
                            }
                        });
            }
        });
        txtDoichip.setSize(220, 56);

        btnDoichipsangxu = new MyButton("ĐỔI KOI", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"), Color.valueOf("961919")) {

            @Override
            public void precessClicked() {
                // Validates format, then non-empty and positive, then the min_doithuong to
                // max_doithuong window, then the balance. Only after all four checks does it send.
                if (!BaseInfo.gI().checkNumber(txtDoichip.getText())) {
                    mainGame.mainScreen.dialogThongBao.onShow("Nhập sai!", new ChildScrListener() {

                        @Override
                        public void onChildScrDismiss() {
                        }
                    });
                } else {
                    if (txtDoichip.getText().toString().equals("") || Long.parseLong(txtDoichip.getText().toString()) <= 0) {
                        mainGame.mainScreen.dialogThongBao.onShow("Bạn hãy nhập đủ thông tin", new ChildScrListener() {

                            @Override
                            public void onChildScrDismiss() {
                            }
                        });

                    } else if (Long.parseLong(txtDoichip.getText().toString()) < BaseInfo.gI().min_doithuong
                            || Long.parseLong(txtDoichip.getText().toString()) > BaseInfo.gI().max_doithuong) {
                        mainGame.mainScreen.dialogThongBao.onShow("Số GOLD đổi phải từ " + BaseInfo.gI().min_doithuong + " đến " + BaseInfo.gI().max_doithuong + " GOLD");
                    } else {
                        if (Long.parseLong(txtDoichip.getText().toString()) > BaseInfo.gI().mainInfo.xuvip) {
                            mainGame.mainScreen.dialogThongBao.onShow("Số GOLD chuyển phải <= số GOLD hiện tại!");
                        } else {
                            // Integer.parseInt cannot overflow here. The amount already passed the
                            // max_doithuong bound, and max_doithuong is an int, since the KOI
                            // switch button adds it into an int.
                            SendData.onGoldToGG(mainGame.ui.access_token_skd(),
                                    mainGame.ui.refresh_token_sdk(), Integer.parseInt(txtDoichip.getText().toString()));
                            // Recomputes the range as onShow does. When the balance minus the
                            // reserve falls under the minimum, the old range is kept, because
                            // setRange throws when min exceeds max.
                            if (BaseInfo.gI().mainInfo.xuvip > BaseInfo.gI().max_doithuong + BaseInfo.gI().tien_conlaitoithieu) {
                                slider_chip_chuyen.setRange(BaseInfo.gI().min_doithuong, BaseInfo.gI().max_doithuong);
                            } else if (BaseInfo.gI().min_doithuong <= BaseInfo.gI().mainInfo.xuvip - BaseInfo.gI().tien_conlaitoithieu) {
                                slider_chip_chuyen.setRange(BaseInfo.gI().min_doithuong, BaseInfo.gI().mainInfo.xuvip - BaseInfo.gI().tien_conlaitoithieu);
                            }
                            // The value resets to the minimum rather than zero, and the slider
                            // listener writes it into the field whenever this moves the slider.
                            slider_chip_chuyen.setValue(BaseInfo.gI().min_doithuong);
                        }
                    }
                }
            }
        };

        btnTuchoi_chipsangxu = new MyButton("HỦY", ResourceManager.shared().atlasThanbai.findRegion("btn2")) {

            @Override
            public void precessClicked() {
                txtDoichip.setText("");
                lbl_sochip_canchuyen.setText("Số XU chuyển ");
                // Resets to the minimum, the lowest value this slider's range allows.
                slider_chip_chuyen.setValue(BaseInfo.gI().min_doithuong);
            }
        };

        // Starts at 0 to 10000 with step 1000 and the skin's default slider style; onShow and the
        // KOI switch button replace the range and step.
        slider_chip_chuyen = new Slider(0, 10000, 1000, false, ResourceManager.shared().skinThanbai);
        slider_chip_chuyen.setWidth(470);
        slider_chip_chuyen.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                txtDoichip.setText("" + (long) slider_chip_chuyen.getValue());
                // The slider value is truncated, then divided by the rate for the KOI preview.
                lbl_xu_nhanduoc.setText("KOI= " + BaseInfo.formatMoney((long) slider_chip_chuyen.getValue() / BaseInfo.gI().tyle_gold_sang_gg));
            }
        });

        tyledoichipsangxu = new Label("", ResourceManager.shared().lblStyleTahoma20);
        tyledoichipsangxu.setColor(Color.WHITE);
        tyledoichipsangxu.setTouchable(Touchable.disabled);

        txtDoichip.setPosition(100, 200);

        lbl_sochip_canchuyen.setPosition(txtDoichip.getX(), txtDoichip.getY() + txtDoichip.getHeight() + 5);
        lbl_xu_nhanduoc.setPosition(txtDoichip.getX() + txtDoichip.getWidth() + 20, txtDoichip.getY() + txtDoichip.getHeight() / 2f + 5);
        tyledoichipsangxu.setPosition(txtDoichip.getX() + txtDoichip.getWidth() + 20, txtDoichip.getY() + txtDoichip.getHeight() / 2f - 10);

        slider_chip_chuyen.setPosition(txtDoichip.getX(), txtDoichip.getY() - 80);

        btnTuchoi_chipsangxu.setPosition(180, 50);
        btnDoichipsangxu.setPosition(btnTuchoi_chipsangxu.getX() + btnTuchoi_chipsangxu.getWidth() + 15, btnTuchoi_chipsangxu.getY());


        gr_doi_chip_sang_xu.addActor(lbl_sochip_canchuyen);
        gr_doi_chip_sang_xu.addActor(lbl_xu_nhanduoc);
        gr_doi_chip_sang_xu.addActor(txtDoichip);
        gr_doi_chip_sang_xu.addActor(btnDoichipsangxu);
        gr_doi_chip_sang_xu.addActor(btnTuchoi_chipsangxu);
        gr_doi_chip_sang_xu.addActor(slider_chip_chuyen);
        gr_doi_chip_sang_xu.addActor(tyledoichipsangxu);
    }

    /**
     * Prepares the popup for display. It derives the visibility flags from BaseInfo, opens the
     * given tab's panel if its flag allows, resets both panels from the current balance and
     * limits, and ends with hideTab, which depends on the flags just set.
     */
    public void onShow(int tab) {

        // Flag 0 is false when isCharging is 3 or 5, and flag 1 when it is 0 or 5; hideTab reads
        // neither.
        if (BaseInfo.gI().isCharging == 3 || BaseInfo.gI().isCharging == 5) {
            isTab[0] = false;
        } else {
            isTab[0] = true;
        }

        if (BaseInfo.gI().isCharging == 0 || BaseInfo.gI().isCharging == 5) {
            isTab[1] = false;
        } else {
            isTab[1] = true;
        }

        //an xuchip
        if (BaseInfo.gI().isHidexuchip == 0) {
            isTab[3] = false;
        } else {
            isTab[3] = true;
        }

        if (BaseInfo.gI().isHidexuchip == 1) {
            isTab[4] = false;
        } else {
            isTab[4] = true;
        }

        // Taken together, the three isHidexuchip tests give: 0 hides only the gold-to-XU button, 1
        // hides only the gold-to-KOI button, 2 hides both, and any other value shows both. For 2,
        // the first two tests set both flags true and this one overrides them.
        if (BaseInfo.gI().isHidexuchip == 2) {
            isTab[3] = false;
            isTab[4] = false;

        } else if (BaseInfo.gI().isHidexuchip != 0 && BaseInfo.gI().isHidexuchip != 1) {
            isTab[3] = true;
            isTab[4] = true;
        }

        // A tab opens its panel only when the matching flag is true, but it still marks its button
        // as selected when the panel stays hidden. TAB_CHUYEN_XU and unlisted tabs change neither
        // panel nor button.
        switch (tab) {
            case GroupNGANHANG.TAB_DOI_CHIP:
                if (isTab[3]) {
                    gr_doixu_sangchip.setVisible(true);
                } else {
                    gr_doixu_sangchip.setVisible(false);
                }
                gr_doi_chip_sang_xu.setVisible(false);
                btn_doixu_sangchip.setDisabled(true, true);
                btn_doi_chip_sang_xu.setDisabled(false, true);
                break;
            case GroupNGANHANG.TAB_DOI_XU:
                gr_doixu_sangchip.setVisible(false);
                if (isTab[4]) {
                    gr_doi_chip_sang_xu.setVisible(true);
                } else {
                    gr_doi_chip_sang_xu.setVisible(false);
                }
                btn_doixu_sangchip.setDisabled(false, true);
                btn_doi_chip_sang_xu.setDisabled(true, true);
                break;
            case GroupNGANHANG.TAB_CHUYEN_XU:
                break;
        }
        // Both panels are reset on every call whatever the tab. The fields are cleared before the
        // sliders are reset, so when a reset moves a slider its listener refills the field with 0
        // or the minimum instead of leaving it empty.
        txtDoixu.setText("");
        slider_xu_chuyen.setRange(0, BaseInfo.gI().mainInfo.xuvip);
        slider_xu_chuyen.setValue(0);

        tyledoixusangchip.setText("(Tỷ lệ: 1 GOLD = " + BaseInfo.gI().tyle_xu_sang_chip + " XU )");
        txtDoichip.setText("");
        // Same range rule as the KOI switch button, except that when the balance minus the reserve
        // is under the minimum the previous range is kept: minimum 10000, reserve 5000 and balance
        // 12000 leave it unchanged.
        if (BaseInfo.gI().mainInfo.xuvip > BaseInfo.gI().max_doithuong + BaseInfo.gI().tien_conlaitoithieu) {
            slider_chip_chuyen.setRange(BaseInfo.gI().min_doithuong, BaseInfo.gI().max_doithuong);
        } else {
            if (BaseInfo.gI().min_doithuong <= BaseInfo.gI().mainInfo.xuvip - BaseInfo.gI().tien_conlaitoithieu) {
                slider_chip_chuyen.setRange(BaseInfo.gI().min_doithuong, BaseInfo.gI().mainInfo.xuvip - BaseInfo.gI().tien_conlaitoithieu);
            }
        }
        // The slider starts at the minimum, clamped into whichever range is now in place.
        slider_chip_chuyen.setValue(BaseInfo.gI().min_doithuong);
        slider_chip_chuyen.setStepSize(BaseInfo.gI().tyle_gold_sang_gg);
        tyledoichipsangxu.setText("(Tỷ lệ: " + BaseInfo.gI().tyle_gold_sang_gg + " GOLD = 1 KOI)");

        // Must come last, as it reads the flags set above.
        hideTab();
    }

    /**
     * Shows each switch button according to flags 3 and 4 and moves the visible ones into the
     * slots saved by initGroup; a hidden button is not moved.
     */
    public void hideTab() {
        btn_doixu_sangchip.setVisible(isTab[3]);
        btn_doi_chip_sang_xu.setVisible(isTab[4]);

        // A button's slot is 3 plus the number of true flags from index 3 up to its own, as flags
        // 0 to 2 have no button here. Index 3 finds count 3, and index 4 finds count 4, or 3 when
        // the first button is hidden.
        count = 3;
        for (int i = 3; i < isTab.length; i++) {
            if (isTab[i]) {
                switch (i) {
                    // Case labels reuse the tab constants 3 and 4 as isTab indices. Index 5
                    // matches no case but still advances count, and nothing in this method reads
                    // count after the loop.
                    case TAB_CHUYEN_XU:
                        btn_doixu_sangchip.setPosition(vector2s[count].x, vector2s[count].y);
                        break;
                    case TAB_DOI_CHIP:
                        btn_doi_chip_sang_xu.setPosition(vector2s[count].x, vector2s[count].y);
                        break;
                }
                count++;
            }
        }
    }

}
