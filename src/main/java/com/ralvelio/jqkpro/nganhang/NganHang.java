/*
 * Builds a bank popup from a background image, a title, a close button and two tab buttons that
 * switch between two child panels placed on the same spot. Both tab buttons check the player's
 * xuvip balance in BaseInfo before switching, and show a notice from mainScreen.dialogThongBao
 * when the check fails. Switching goes through onShow, which sets which panel is visible and which
 * tab button is disabled, so the active tab can't be clicked again. initGroup must run before
 * onShow or any button click, because it creates every actor those use.
 */
package com.ralvelio.jqkpro.nganhang;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.dialog.BaseGroup;

public class NganHang extends BaseGroup {

    /**
     * Tab ids accepted by onShow; any other value leaves the panel unchanged.
     */
    public static final int TAB_DOI_XU = 1;
    public static final int TAB_DOI_KOI = 2;
    private MyButton btn_doixu_sangchip, btn_doi_gold_sang_GG;
    private Image bkg;
    private Label title;
    MyButton btnClose;

    GroupDoiGOLDsangXU goldsangxu;
    GroupDoiGoldsangGG doiGoldsangGG;

    public NganHang(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {

        bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_popup2"));
        addActor(bkg);
        // The group takes the background's size, so every Align.center position below is the
        // middle of the background.
        setSize(bkg.getWidth(), bkg.getHeight());
        // Any scale or rotation applied to the whole popup pivots around its middle.
        setOrigin(Align.center);

        title = new Label("NGÂN HÀNG ", ResourceManager.shared().lblStyleTahoma24);
        title.setTouchable(Touchable.disabled);
        title.setWidth(bkg.getWidth());
        title.setAlignment(Align.center);
        title.setColor(Color.WHITE);
        addActor(title);

        // Closing hides the owning dialog rather than removing this group.
        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnClose);
        // The close button sits 84 px left of and 82 px below the background's top-right corner,
        // and the title shares its y and spans the full width with centred text.
        btnClose.setPosition(bkg.getX() + bkg.getWidth() - btnClose.getWidth() - 84,
                bkg.getY() + bkg.getHeight() - btnClose.getHeight() - 82);
        title.setPosition(0, btnClose.getY());

        // exchange tab buttons
        btn_doixu_sangchip = new MyButton("ĐỔI XU", ResourceManager.shared().atlasThanbai.findRegion("btn_popup3"), ResourceManager.shared().fonttahoma18, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Only a positive balance opens this tab; a balance of zero or less shows a notice
                // and leaves the tabs as they were.
                if (BaseInfo.gI().mainInfo.xuvip > 0) {
                    btn_doixu_sangchip.setDisabled(true, true);
                    btn_doi_gold_sang_GG.setDisabled(false, true);
                    onShow(TAB_DOI_XU);
                } else {
                    mainGame.mainScreen.dialogThongBao.onShow("Bạn không còn GOLD để đổi!");
                }

            }
        };
        // The disabled image marks the active tab, since onShow disables the button of whichever
        // tab is showing.
        btn_doixu_sangchip.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_popup4")));
        btn_doi_gold_sang_GG = new MyButton("ĐỔI KOI", ResourceManager.shared().atlasThanbai.findRegion("btn_popup3"), ResourceManager.shared().fonttahoma18, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Two checks in a row: the balance must reach tien_conlaitoithieu + min_doithuong,
                // and must also be strictly above tyle_gold_sang_gg. For example, with a threshold
                // of 1000 + 5000 = 6000 and a rate of 6000, a balance of 5999 fails the first
                // check, 6000 fails the second, and 6001 opens the tab.
                int money = BaseInfo.gI().tien_conlaitoithieu + BaseInfo.gI().min_doithuong;
                if (BaseInfo.gI().mainInfo.xuvip < money) {
                    // The dismiss callback does nothing, so closing the notice changes no state.
                    mainGame.mainScreen.dialogThongBao.onShow("Bạn không đủ GOLD để đổi", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {

                        }
                    });
                } else if (BaseInfo.gI().mainInfo.xuvip > BaseInfo.gI().tyle_gold_sang_gg) {
                    onShow(TAB_DOI_KOI);
                    btn_doi_gold_sang_GG.setDisabled(true, true);
                    btn_doixu_sangchip.setDisabled(false, true);
                } else {
                    mainGame.mainScreen.dialogThongBao.onShow("Bạn không đủ GOLD để đổi!");
                }
            }
        };
        btn_doi_gold_sang_GG.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_popup4")));

        // The buttons sit symmetrically about the background's centre line with a 20 px gap: the
        // left one ends at centre - 10 and the right one starts at centre + 10, just below the
        // title.
        btn_doixu_sangchip.setPosition(bkg.getX(Align.center) - btn_doixu_sangchip.getWidth() - 10,
                title.getY() - btn_doixu_sangchip.getHeight() + 2);
        btn_doi_gold_sang_GG.setPosition(bkg.getX(Align.center) + 10, btn_doixu_sangchip.getY());

        goldsangxu = new GroupDoiGOLDsangXU(mainGame);
        addActor(goldsangxu);
        // Both panels share the same centre point, 50 px below the background's centre, so only
        // their show state decides which one is seen.
        goldsangxu.setPosition(bkg.getX(Align.center), bkg.getY(Align.center) - 50, Align.center);

        doiGoldsangGG = new GroupDoiGoldsangGG(mainGame);
        addActor(doiGoldsangGG);
        doiGoldsangGG.setPosition(bkg.getX(Align.center), bkg.getY(Align.center) - 50, Align.center);
        // The tab buttons are added after the panels, so scene2d draws them on top and they get
        // touches first.
        addActor(btn_doixu_sangchip);
        addActor(btn_doi_gold_sang_GG);
    }

    public void onShow(int tab) {
        // Each known tab shows its own panel, hides the other, disables its own button and enables
        // the other one.
        switch (tab) {
            case TAB_DOI_XU:
                goldsangxu.setShow(true);
                doiGoldsangGG.setShow(false);
                btn_doixu_sangchip.setDisabled(true, true);
                btn_doi_gold_sang_GG.setDisabled(false, true);
                break;
            case TAB_DOI_KOI:
                goldsangxu.setShow(false);
                doiGoldsangGG.setShow(true);
                btn_doixu_sangchip.setDisabled(false, true);
                btn_doi_gold_sang_GG.setDisabled(true, true);
                break;
            default:
                break;
        }
    }
}
