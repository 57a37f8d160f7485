/*
 * Two tab buttons switch a single scrolling list between the card gifts and the other gifts held
 * in BaseInfo. Each row shows a name, a price in GOLD and an exchange button. A click checks the
 * GOLD balance, closes this dialog and asks through the shared confirm dialog. Only a confirmed
 * answer sends the gift id. onShow always opens on the card tab.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.GiftInfo;
import com.ralvelio.jqkpro.statics.Res;

import java.util.ArrayList;

/**
 * Reward exchange: scratch cards and gifts, each bought with GOLD after a confirmation.
 */
public class DialogDoiThuong extends BaseDialog {

    /**
     * Kept as a field because showList and doiThuong run after initGroup and need the panel and
     * its size.
     */
    private GroupPanel group;
    private MyButton btnTheCao, btnPhanQua;
    /**
     * The list currently on screen; each tab switch builds a new one.
     */
    private ScrollPane scrollPane;

    public DialogDoiThuong(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        group = new GroupPanel(mainGame, this).setTitle("ĐỔI THƯỞNG");
        btnTheCao = new MyButton("THẺ CÀO", ResourceManager.shared().atlasThanbai.findRegion("btn_popup3"),
                ResourceManager.shared().fonttahoma18, Color.WHITE) {
            @Override
            public void precessClicked() {
                showList(true);
            }
        };
        btnPhanQua = new MyButton("PHẦN QUÀ", ResourceManager.shared().atlasThanbai.findRegion("btn_popup3"),
                ResourceManager.shared().fonttahoma18, Color.WHITE) {
            @Override
            public void precessClicked() {
                showList(false);
            }
        };
        // A disabled tab shows the alternate image, which marks the active tab.
        btnTheCao.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_popup4")));
        btnPhanQua.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_popup4")));
        // The tabs sit 90 px from the left edge and 115 px below the top edge; the list fills the
        // space under them.
        btnTheCao.setPosition(90, group.getHeight() - btnTheCao.getHeight() - 115);
        btnPhanQua.setPosition(btnTheCao.getX() + btnTheCao.getWidth() + 5, btnTheCao.getY());
        group.addActor(btnTheCao);
        group.addActor(btnPhanQua);
        groupDialog = group;
    }

    private void showList(boolean theCao) {
        // The chosen tab is disabled so it shows as selected and cannot be clicked again; the
        // other tab is enabled.
        btnTheCao.setDisabled(theCao, true);
        btnPhanQua.setDisabled(!theCao, true);
        mainGame.removeActor(scrollPane);
        // Both lists are read from BaseInfo on every switch, so changes to them appear on the next
        // tab click.
        ArrayList<GiftInfo> gifts = theCao ? BaseInfo.gI().giftTheCao : BaseInfo.gI().giftPhanQua;
        Table table = new Table();
        table.top().left();
        for (int i = 0; i < gifts.size(); i++) {
            // Final so that the row's button callback captures this gift.
            final GiftInfo gift = gifts.get(i);
            Group row = new Group();
            Image bkgRow = new Image(ResourceManager.shared().atlasThanbai.findRegion("tinhan-bg"));
            bkgRow.setWidth(group.getWidth() - 200);
            row.addActor(bkgRow);
            // The row is one pixel taller than its background, which leaves a 1 px gap between
            // rows.
            row.setSize(bkgRow.getWidth(), bkgRow.getHeight() + 1);

            Label lblName = new Label(gift.name, ResourceManager.shared().lblStyleTahoma18);
            lblName.setTouchable(Touchable.disabled);
            lblName.setPosition(20, bkgRow.getHeight() / 2 - lblName.getHeight() / 2);
            row.addActor(lblName);

            Label lblPrice = new Label(BaseInfo.formatMoneyDetail(gift.price) + " " + Res.TXT_TIEN_VIP1, ResourceManager.shared().lblStyleTahoma18);
            lblPrice.setColor(Color.YELLOW);
            lblPrice.setTouchable(Touchable.disabled);
            lblPrice.setWidth(200);
            lblPrice.setAlignment(Align.center);
            // The 200 px price label starts at the row's horizontal middle and centres its text
            // within that width.
            lblPrice.setPosition(row.getWidth() / 2, lblName.getY());
            row.addActor(lblPrice);

            MyButton btnDoi = new MyButton("ĐỔI", ResourceManager.shared().atlasThanbai.findRegion("btn2"),
                    ResourceManager.shared().fonttahoma18, Color.WHITE) {
                @Override
                public void precessClicked() {
                    doiThuong(gift);
                }
            };
            // Right-aligned with a 10 px margin and centred vertically in the row.
            btnDoi.setPosition(row.getWidth() - btnDoi.getWidth() - 10, bkgRow.getHeight() / 2 - btnDoi.getHeight() / 2);
            row.addActor(btnDoi);
            table.add(row);
            table.row();
        }
        scrollPane = new ScrollPane(table);
        scrollPane.setScrollingDisabled(true, false);
        // The list runs from y 80 up to 10 px below the tabs; with the tabs at y 400 it is 310 px
        // tall.
        scrollPane.setSize(group.getWidth() - 200, btnTheCao.getY() - 90);
        scrollPane.setPosition(100, 80);
        group.addActor(scrollPane);
    }

    private void doiThuong(final GiftInfo gift) {
        // A price equal to the balance is allowed; with a balance of 500 and a price of 600 only
        // the notice shows and nothing is sent.
        if (BaseInfo.gI().mainInfo.xuvip < gift.price) {
            mainGame.mainScreen.dialogThongBao.onShow("Bạn không đủ GOLD để đổi!");
            return;
        }
        // Hidden before the confirm dialog opens, so this dialog stays closed whatever the answer.
        onHide();
        mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn đổi " + gift.name + " với giá "
                + BaseInfo.formatMoneyDetail(gift.price) + " " + Res.TXT_TIEN_VIP1 + "?", "", new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                // The answer is read from the global Res.onClickOk flag when the confirm dialog is
                // dismissed.
                if (Res.onClickOk) {
                    SendData.onSendGift(gift.id);
                }
            }
        });
    }

    @Override
    public void onShow() {
        // Builds the card list before the dialog appears.
        showList(true);
        super.onShow();
    }
}
