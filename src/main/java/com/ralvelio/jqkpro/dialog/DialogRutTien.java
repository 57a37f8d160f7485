/*
 * onShow sets the range and the unit from the table kind, puts the slider at the minimum and
 * refreshes the auto toggle's label. The slider maps linearly onto the range. The join button
 * stores the amount in BaseInfo, closes the dialog and sends the join request with that amount.
 * The auto button flips a BaseInfo flag and relabels itself.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Buy-in before sitting at a betting table: the amount brought to the table lies between the
 * table's minimum and the smaller of its maximum and the balance. At the table (Rút lại $) it sets
 * the table money anew; with Tự động rút on, CasinoToStage brings the same amount again whenever
 * the table money falls below the minimum.
 */
public class DialogRutTien extends BaseDialog {

    private Slider slider;
    private Label lblMoney, lblRange;
    /**
     * money is the amount shown and sent; it changes only through setMoney.
     */
    private long minMoney, maxMoney, money;
    private int tableId;
    /**
     * True when onShow got fromTable == 1; in that case joining shows no waiting dialog.
     */
    private boolean atTable;
    private MyButton btnAuto;

    public DialogRutTien(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        GroupPanel group = new GroupPanel(mainGame, this).setTitle("MANG TIỀN VÀO BÀN");
        lblRange = new Label("", ResourceManager.shared().lblStyleTahoma18);
        lblRange.setWidth(group.getWidth());
        lblRange.setAlignment(Align.center);
        lblRange.setPosition(0, group.getHeight() / 2 + 60);
        group.addActor(lblRange);

        lblMoney = new Label("", ResourceManager.shared().lblStyleTahoma24);
        lblMoney.setColor(Color.YELLOW);
        lblMoney.setWidth(group.getWidth());
        lblMoney.setAlignment(Align.center);
        lblMoney.setPosition(0, group.getHeight() / 2 + 10);
        group.addActor(lblMoney);

        // The slider runs from 0 to 1 in steps of 0.01 as a fraction of the range, so at most 101
        // distinct amounts can be reached.
        slider = new Slider(0, 1, 0.01f, false, ResourceManager.shared().skinThanbai, "taoban-horizontal");
        slider.setWidth(420);
        slider.setPosition(group.getWidth() / 2 - slider.getWidth() / 2, group.getHeight() / 2 - 50);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Linear map with truncation: with min 1000, max 5000 and value 0.37 the amount is
                // 1000 + (long)(4000 * 0.37) = 2480.
                setMoney(minMoney + (long) ((maxMoney - minMoney) * slider.getValue()));
            }
        });
        group.addActor(slider);

        MyButton btnOK = new MyButton("VÀO BÀN", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
                ResourceManager.shared().fonttahoma22, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Stored in BaseInfo before the request, so the amount outlives this dialog.
                BaseInfo.gI().soTienRut = money;
                onHide();
                // Only a join from the lobby shows the waiting dialog; a buy-in from the table
                // skips it.
                if (!atTable) {
                    mainGame.mainScreen.dialogWaitting.onShow();
                }
                SendData.onJoinTablePlay(BaseInfo.gI().mainInfo.nick, tableId, "", money);
            }
        };
        btnOK.setPosition(group.getWidth() / 2 - btnOK.getWidth() - 10, 100);
        group.addActor(btnOK);
        btnAuto = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
                ResourceManager.shared().fonttahoma18, Color.WHITE) {
            @Override
            public void precessClicked() {
                // The flag changes at once, even if the dialog is then closed without joining.
                BaseInfo.gI().tuDongRutTien = !BaseInfo.gI().tuDongRutTien;
                showAuto();
            }
        };
        btnAuto.setPosition(group.getWidth() / 2 + 10, 100);
        group.addActor(btnAuto);
        groupDialog = group;
    }

    private void showAuto() {
        btnAuto.setText(BaseInfo.gI().tuDongRutTien ? "Tự động rút: BẬT" : "Tự động rút: TẮT");
    }

    private void setMoney(long value) {
        money = value;
        lblMoney.setText(BaseInfo.formatMoneyDetail(money));
    }

    public void onShow(long needMoney, long maxMoney, int fromTable, int tableId, int b, int c, int d) {
        // typeTable 0 uses the xuvip balance; any other value uses chip.
        long balance = BaseInfo.gI().typeTable == 0 ? BaseInfo.gI().mainInfo.xuvip : BaseInfo.gI().mainInfo.chip;
        this.tableId = tableId;
        atTable = fromTable == 1;
        this.minMoney = needMoney;
        // The maximum never drops below the minimum: need 2000, max 10000 and balance 1500 give a
        // maximum of 2000, so the slider offers only 2000.
        this.maxMoney = Math.max(needMoney, Math.min(maxMoney, balance));
        String unit = BaseInfo.gI().typeTable == 1 ? " XU" : " GOLD";
        lblRange.setText("Tối thiểu " + BaseInfo.formatMoney(minMoney) + unit + " - Tối đa " + BaseInfo.formatMoney(this.maxMoney) + unit);
        // Moving the slider to 0 may fire the listener, which sets the minimum; setMoney below
        // sets it anyway for the case where the value was already 0.
        slider.setValue(0);
        setMoney(minMoney);
        showAuto();
        onShow();
    }
}
