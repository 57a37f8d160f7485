/*
 * Lets the player pick a bet by its position in the list ListBetMoney gives. onShow loads the list
 * for the table kind and balance, sizes the slider to the list's indices and puts it on the
 * current bet. The label follows the slider, and OK sends the chosen amount and closes the dialog.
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
import com.ralvelio.jqkpro.object.ListBetMoney;

import java.util.ArrayList;

/**
 * The table master picks a new bet level for the table.
 */
public class DialogDatCuoc extends BaseDialog {

    private Slider slider;
    private Label lblMoney;
    /**
     * Bet amounts in slider order; rebuilt on every onShow and never empty once that has run.
     */
    private ArrayList<Long> listBet;

    public DialogDatCuoc(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        GroupPanel group = new GroupPanel(mainGame, this).setTitle("ĐẶT CƯỢC");
        lblMoney = new Label("", ResourceManager.shared().lblStyleTahoma24);
        lblMoney.setColor(Color.YELLOW);
        lblMoney.setWidth(group.getWidth());
        lblMoney.setAlignment(Align.center);
        lblMoney.setPosition(0, group.getHeight() / 2 + 30);
        group.addActor(lblMoney);

        // A step of 1 keeps the slider on whole indices into listBet; onShow replaces the initial
        // 0..1 range.
        slider = new Slider(0, 1, 1, false, ResourceManager.shared().skinThanbai, "taoban-horizontal");
        slider.setWidth(420);
        slider.setPosition(group.getWidth() / 2 - slider.getWidth() / 2, group.getHeight() / 2 - 40);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                lblMoney.setText(BaseInfo.formatMoney(getBet()));
            }
        });
        group.addActor(slider);

        MyButton btnOK = new MyButton("ĐỒNG Ý", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
                ResourceManager.shared().fonttahoma22, Color.WHITE) {
            @Override
            public void precessClicked() {
                SendData.onChangeBetMoney(getBet());
                onHide();
            }
        };
        btnOK.setPosition(group.getWidth() / 2 - btnOK.getWidth() / 2, 100);
        group.addActor(btnOK);
        groupDialog = group;
    }

    private long getBet() {
        // The clamp matters with a single bet: the range is then still 0..1, so a value of 1 would
        // read past the end, and min(1, 0) picks index 0.
        return listBet.get(Math.min((int) slider.getValue(), listBet.size() - 1));
    }

    @Override
    public void onShow() {
        BaseInfo info = BaseInfo.gI();
        // typeTable 1 uses list kind 1 against the chip balance; otherwise kind 2 when choinhanh
        // is 1, else kind 0, both against xuvip.
        if (info.typeTable == 1) {
            listBet = ListBetMoney.gI().getBet(1, info.mainInfo.chip);
        } else {
            listBet = ListBetMoney.gI().getBet(info.choinhanh == 1 ? 2 : 0, info.mainInfo.xuvip);
        }
        // The fallback offers only the current bet, so getBet never reads an empty list.
        if (listBet == null || listBet.isEmpty()) {
            listBet = new ArrayList<>();
            listBet.add(info.betMoney);
        }
        // The range is kept at least 0..1; with 4 bets it is 0..3.
        slider.setRange(0, Math.max(1, listBet.size() - 1));
        // indexOf gives -1 when the current bet is not in the list, which falls back to the first
        // entry.
        int index = Math.max(0, listBet.indexOf(info.betMoney));
        slider.setValue(index);
        // setValue fires no change event when the value is unchanged, so the label is set here
        // directly.
        lblMoney.setText(BaseInfo.formatMoney(getBet()));
        super.onShow();
    }
}
