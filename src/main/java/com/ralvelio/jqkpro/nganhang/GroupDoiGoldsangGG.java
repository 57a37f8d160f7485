/*
 * Checks an amount of GOLD and sends it with SendData.onGoldToGG for conversion to KOI, at
 * tyle_gold_sang_gg GOLD per KOI, using the access token from mainGame.ui. The amount is picked on
 * a slider whose listener fills the text field and the KOI preview. reset bounds the slider by the
 * balance in mainInfo.xuvip, the amount that must remain (tien_conlaitoithieu) and the
 * per-exchange limits min_doithuong and max_doithuong. The constructor, setShow and a successful
 * send all call reset, so the range follows the balance each time.
 */
package com.ralvelio.jqkpro.nganhang;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class GroupDoiGoldsangGG extends Group {
    private Label lbl_so_gold_canchuyen, lbl_koi_nhanduoc;
    private MyTextField txtDoikoi;
    private MyButton btnDoigoldsangkoi;
    private MyButton btnTuchoi;
    private Slider slider_gold_chuyen;
    private Label tyledoigoldsangkoi;

    public GroupDoiGoldsangGG(final MainGame mainGame) {
        this.setSize(640, 330);

        lbl_so_gold_canchuyen = new Label("Số GOLD đổi ", ResourceManager.shared().lblStyleTahoma20);
        lbl_so_gold_canchuyen.setColor(Color.WHITE);

        lbl_koi_nhanduoc = new Label("KOI= ", ResourceManager.shared().lblStyleTahoma20);
        lbl_koi_nhanduoc.setColor(Color.WHITE);

        txtDoikoi = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
        txtDoikoi.getStyle().background.setLeftWidth(10);
        txtDoikoi.getStyle().background.setRightWidth(10);
        txtDoikoi.setSize(220, 56);
        btnDoigoldsangkoi = new MyButton("ĐỔI KOI", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"), Color.valueOf("961919")) {
            @Override
            public void precessClicked() {
                // The checks run from format to balance and range to token, and nothing is sent
                // unless all of them pass.
                if (!BaseInfo.gI().checkNumber(txtDoikoi.getText())) {
                    mainGame.mainScreen.dialogThongBao.onShow("Nhập sai!", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {

                        }
                    });
                } else if ((txtDoikoi.getText().toString().equals(""))
                        || (Long.parseLong(txtDoikoi.getText().toString()) <= 0)) {
                    mainGame.mainScreen.dialogThongBao.onShow("Bạn hãy nhập đủ thông tin", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {

                        }
                    });
                } else {
                    // the balance must cover the minimum exchange plus the amount that has to remain
                    int minmoney = BaseInfo.gI().tien_conlaitoithieu + BaseInfo.gI().min_doithuong;
                    // Example: with tien_conlaitoithieu 5000 and min_doithuong 10000, a balance
                    // below 15000 stops here, whatever amount was entered.
                    if (BaseInfo.gI().mainInfo.xuvip < minmoney) {
                        mainGame.mainScreen.dialogThongBao.onShow("Bạn cần có ít nhất " + minmoney + " GOLD để đổi", new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {

                            }
                        });
                    } else {
                        // The second balance check uses the entered amount: entering 20000, with
                        // 5000 that must remain, needs a balance of at least 25000.
                        long minmoneydoithuong = Long.parseLong(txtDoikoi.getText().toString()) + BaseInfo.gI().tien_conlaitoithieu;
                        if (BaseInfo.gI().mainInfo.xuvip < minmoneydoithuong) {
                            mainGame.mainScreen.dialogThongBao.onShow("Bạn cần có ít nhất " + minmoneydoithuong + " GOLD để đổi", new ChildScrListener() {
                                @Override
                                public void onChildScrDismiss() {

                                }
                            });
                        } else if (Long.parseLong(txtDoikoi.getText().toString()) < BaseInfo.gI().min_doithuong
                                || Long.parseLong(txtDoikoi.getText().toString()) > BaseInfo.gI().max_doithuong) {
                            // Unlike the earlier notices, this one uses the single-argument
                            // onShow, with no dismiss listener.
                            mainGame.mainScreen.dialogThongBao.onShow("Số GOLD đổi phải từ " + BaseInfo.gI().min_doithuong + " đến " + BaseInfo.gI().max_doithuong + " GOLD");
                        } else {
                            if (Long.parseLong(txtDoikoi.getText().toString()) > BaseInfo.gI().mainInfo.xuvip) {
                                mainGame.mainScreen.dialogThongBao.onShow("Số GOLD chuyển phải <= số GOLD hiện tại!");
                            } else {
                                // Without a token from mainGame.ui, nothing is sent and the user
                                // is told to come back later.
                                if (mainGame.ui.access_token_skd() == null || mainGame.ui.access_token_skd().equals("")) {
                                    mainGame.mainScreen.dialogThongBao.onShow("Hệ thống hiện đang bận ! Vui lòng quay lại sau");
                                } else {
                                    // The amount is sent as an int from Integer.parseInt, with an
                                    // empty string as the second argument; reset then rebuilds the
                                    // slider from the balance as it now stands.
                                    SendData.onGoldToGG(mainGame.ui.access_token_skd(), "", Integer.parseInt(txtDoikoi.getText().toString()));
                                    reset();
                                }
                            }
                        }
                    }
                }
            }
        };

        btnTuchoi = new MyButton("HỦY", ResourceManager.shared().atlasThanbai.findRegion("btn2")) {
            @Override
            public void precessClicked() {
                // Cancel clears the field, then moves the slider to min_doithuong. Its listener
                // refills the field only if the slider was not already there.
                txtDoikoi.setText("");
                lbl_so_gold_canchuyen.setText("Số GOLD chuyển ");
                slider_gold_chuyen.setValue(BaseInfo.gI().min_doithuong);
            }
        };

        // The initial range of 0 to 10000 in steps of 1000 is replaced by the reset call later in
        // the constructor.
        slider_gold_chuyen = new Slider(0, 10000, 1000, false, ResourceManager.shared().skinThanbai);
        slider_gold_chuyen.setWidth(470);
        slider_gold_chuyen.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                txtDoikoi.setText("" + (long) slider_gold_chuyen.getValue());
                // The slider value is cast to long and then divided by tyle_gold_sang_gg: with a
                // rate of 100, a value of 10000 GOLD shows KOI= 100.
                lbl_koi_nhanduoc.setText("KOI= " + BaseInfo.formatMoney((long) slider_gold_chuyen.getValue() / BaseInfo.gI().tyle_gold_sang_gg));
            }
        });
        tyledoigoldsangkoi = new Label("", ResourceManager.shared().lblStyleTahoma20);
        tyledoigoldsangkoi.setColor(Color.WHITE);
        tyledoigoldsangkoi.setTouchable(Touchable.disabled);
        // reset rebuilds this text each time, so a rate change in BaseInfo shows on the next
        // setShow.
        tyledoigoldsangkoi.setText("(Tỷ lệ: " + BaseInfo.gI().tyle_gold_sang_gg + " GOLD = 1 KOI)");

        // The layout matches GroupDoiGOLDsangXU: the title label sits above the field at (100,
        // 200), the preview and rate labels sit to its right, the slider sits 80 below, and the
        // buttons sit at y 50.
        txtDoikoi.setPosition(100, 200);
        lbl_so_gold_canchuyen.setPosition(txtDoikoi.getX(), txtDoikoi.getY() + txtDoikoi.getHeight() + 5);
        lbl_koi_nhanduoc.setPosition(txtDoikoi.getX() + txtDoikoi.getWidth() + 20, txtDoikoi.getY() + txtDoikoi.getHeight() / 2 + 5);
        tyledoigoldsangkoi.setPosition(txtDoikoi.getX() + txtDoikoi.getWidth() + 20, txtDoikoi.getY() + txtDoikoi.getHeight() / 2 - 10);
        slider_gold_chuyen.setPosition(txtDoikoi.getX(), txtDoikoi.getY() - 80);
        btnTuchoi.setPosition(180, 50);
        btnDoigoldsangkoi.setPosition(btnTuchoi.getX() + btnTuchoi.getWidth() + 15, btnTuchoi.getY());
        // reset runs here, before the actors are added, so the slider starts from the balance
        // known when the panel is built.
        reset();
        addActor(lbl_so_gold_canchuyen);
        addActor(lbl_koi_nhanduoc);
        addActor(txtDoikoi);
        addActor(btnDoigoldsangkoi);
        addActor(btnTuchoi);
        addActor(slider_gold_chuyen);
        addActor(tyledoigoldsangkoi);
        this.setVisible(false);
    }

    /**
     * Picks the slider range in four cases. With min 10000, max 100000 and 5000 that must remain:
     * a balance of 8000 is below the minimum and gives 0 to 0; 200000 exceeds 105000 and gives
     * 10000 to 100000; 12000 leaves only 7000 above the reserve and gives 0 to 0; 50000 gives
     * 10000 to 45000.
     */
    public void reset() {

        if (BaseInfo.gI().mainInfo.xuvip < BaseInfo.gI().min_doithuong) {
            // In this branch only the range changes; the value and step size are left as they
            // were.
            slider_gold_chuyen.setRange(0, 0);
        } else {
            if (BaseInfo.gI().mainInfo.xuvip > BaseInfo.gI().max_doithuong + BaseInfo.gI().tien_conlaitoithieu) {
                slider_gold_chuyen.setRange(BaseInfo.gI().min_doithuong, BaseInfo.gI().max_doithuong);
            } else if (BaseInfo.gI().min_doithuong > (BaseInfo.gI().mainInfo.xuvip - BaseInfo.gI().tien_conlaitoithieu)) {
                slider_gold_chuyen.setRange(0, 0);
            } else {
                slider_gold_chuyen.setRange(BaseInfo.gI().min_doithuong, BaseInfo.gI().mainInfo.xuvip - BaseInfo.gI().tien_conlaitoithieu);
            }
            // When the range is 0 to 0, setValue clamps min_doithuong down to 0.
            slider_gold_chuyen.setValue(BaseInfo.gI().min_doithuong);
            // Steps of tyle_gold_sang_gg move the value one KOI's worth of GOLD at a time.
            slider_gold_chuyen.setStepSize(BaseInfo.gI().tyle_gold_sang_gg);
        }
        tyledoigoldsangkoi.setText("(Tỷ lệ: " + BaseInfo.gI().tyle_gold_sang_gg + " GOLD = 1 KOI)");
    }

    /**
     * Visibility is set first, then reset runs whether the panel is being shown or hidden.
     */
    public void setShow(boolean show) {
        this.setVisible(show);
        reset();
    }

}
