/*
 * Runs the game's main screen, which keeps one scene2d stage for login, menu, room and each card
 * game, plus shared overlay, dialog and keyboard stages. setStage(StateGame) records the previous
 * state, hides dialogs when moving to login, menu or room, and toggles the game-icon scroll. It
 * then calls the private setStage(GameStage), which opens the chosen stage and rebuilds the input
 * chain. setCasino turns a server game id and variant into one of those states and sets the card
 * art type. Each frame, draw paints the current stage first and then the overlay, dialog and
 * keyboard stages, so each later layer appears on top.
 */
package com.ralvelio.jqkpro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.Chat;
import com.ralvelio.jqkpro.actor.Keyboard;
import com.ralvelio.jqkpro.actor.Toast;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.DialogAvatar;
import com.ralvelio.jqkpro.dialog.DialogChangePass;
import com.ralvelio.jqkpro.dialog.DialogConfirm;
import com.ralvelio.jqkpro.dialog.DialogConfirm3;
import com.ralvelio.jqkpro.dialog.DialogDatCuoc;
import com.ralvelio.jqkpro.dialog.DialogDatTen;
import com.ralvelio.jqkpro.dialog.DialogDocEvent;
import com.ralvelio.jqkpro.dialog.DialogDocThu;
import com.ralvelio.jqkpro.dialog.DialogDoiThuong;
import com.ralvelio.jqkpro.dialog.DialogForgetPass;
import com.ralvelio.jqkpro.dialog.DialogHDDoiThuong;
import com.ralvelio.jqkpro.dialog.DialogHomThu;
import com.ralvelio.jqkpro.dialog.DialogHuongDan;
import com.ralvelio.jqkpro.dialog.DialogInAppPurchase;
import com.ralvelio.jqkpro.dialog.DialogMoiBan;
import com.ralvelio.jqkpro.dialog.DialogNhapSDT;
import com.ralvelio.jqkpro.dialog.DialogNofify;
import com.ralvelio.jqkpro.dialog.DialogRutTien;
import com.ralvelio.jqkpro.dialog.DialogSetting;
import com.ralvelio.jqkpro.dialog.DialogTaoBan;
import com.ralvelio.jqkpro.dialog.DialogThongBao;
import com.ralvelio.jqkpro.dialog.DialogThongTin;
import com.ralvelio.jqkpro.dialog.DialogToiban;
import com.ralvelio.jqkpro.dialog.DialogTopCaoThu;
import com.ralvelio.jqkpro.dialog.DialogWaiting;
import com.ralvelio.jqkpro.moibanbefb.DialogMoiBanBeFB;
import com.ralvelio.jqkpro.nganhang.DialogNganHang;
import com.ralvelio.jqkpro.stagegame.FitViewPortStage;
import com.ralvelio.jqkpro.stagegame.LoginStage;
import com.ralvelio.jqkpro.stagegame.MenuStage;
import com.ralvelio.jqkpro.stagegame.RoomStage;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.base.GameStage;
import com.ralvelio.jqkpro.stagegame.casino.BaCayStage5;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;
import com.ralvelio.jqkpro.stagegame.casino.PhomStage;
import com.ralvelio.jqkpro.stagegame.casino.PokerStage5;
import com.ralvelio.jqkpro.stagegame.casino.TLMNStage;
import com.ralvelio.jqkpro.stagegame.casino.XamStage;
import com.ralvelio.jqkpro.stagegame.casino.XiToStage;
import com.ralvelio.jqkpro.statics.GameID;

public class MainScreen extends DefaultScreen implements InputProcessor{
    /**
     * Field initializers run after DefaultScreen's constructor, so these stages use the viewport
     * that constructor leaves in place. The dialog and keyboard stages share that one viewport.
     */
    public Stage stageDialog = new Stage(viewport);
    public Stage stageKeyboard = new Stage(viewport);
    public GameStage currenStage;
    public enum StateGame{
        LOGIN,MENU,ROOM,TLMN,PHOM,POKER5,XITO,LIENG5,BACAY5,MAUBINH,SAM
    };
    /**
     * Every stage below gets this screen while its constructor is still running, so the dialog,
     * toast, keyboard and chat fields are still null when these constructors execute.
     */
    public LoginStage login = new LoginStage(this);
    public MenuStage menu = new MenuStage(this);
    public RoomStage room = new RoomStage(this);
    public TLMNStage tlmnStage = new TLMNStage(this);
    public XamStage xamStage = new XamStage(this);
    public PhomStage phomStage = new PhomStage(this);
    public PokerStage5 pokerStage5 = new PokerStage5(this);
    public XiToStage xitoStage = new XiToStage(this);
    public LiengStage5 liengStage5 = new LiengStage5(this);
    public BaCayStage5 bacayStage5 = new BaCayStage5(this);
    public MauBinhStage maubinhStage = new MauBinhStage(this);
    
    /**
     * The overlay stage uses viewport2 rather than the screen's main viewport, so it scales
     * independently of the game stages.
     */
    public FitViewPortStage fitViewPortStage = new FitViewPortStage(this,viewport2 );
    /**
     * setStage(StateGame) copies stateGame into backState before overwriting it, so backState is
     * null after the first switch to LOGIN. After a MENU to ROOM switch it holds MENU.
     */
    public StateGame backState,stateGame;
    /**
     * Default casino until setCasino picks one. It works because tlmnStage is declared, and so
     * initialized, above this line.
     */
    public CasinoStage curentCasino = tlmnStage;
    //dialog
    public DialogWaiting dialogWaitting;
    public DialogThongBao dialogThongBao;
    public DialogHuongDan dialogHuongDan;
    public DialogConfirm dialogConfirm;
    public DialogSetting dialogSetting ;
    public DialogDoiThuong dialogDoiThuong ;
    public DialogHomThu dialogHomThu;
    public DialogDocThu dialogDocThu;
    public DialogDocEvent dialogDocEvent;
    public DialogMoiBanBeFB dialogMoiBanBeFB;
    public DialogDatTen dialogDatTen;
    public DialogThongTin dialogThongTin;
    public DialogChangePass dialogChangePass;
    public DialogAvatar dialogAvatar;
    public DialogInAppPurchase dialogInAppPurchase;
    public DialogForgetPass dialogForgetPass;
    public DialogNhapSDT dialogNhapSDT;
    public DialogToiban dialogToiban;
    public DialogTaoBan dialogTaoBan;
    public DialogRutTien dialogRutTien;
    public DialogDatCuoc dialogDatCuoc;
    public DialogConfirm3 dialogConfirm3;
    public DialogMoiBan dialogMoiBan;
    public DialogNofify dialogNofify;
    public DialogTopCaoThu dialogTopCaoThu;
    public DialogNganHang dialogNGANHANG;
    public DialogHDDoiThuong dialogHDDoiThuong;
    
    public Toast toast;
    public Keyboard keyboard;
    public Chat chat;
    
    /**
     * initDialog must run before setStage(LOGIN), because the LOGIN case calls disableAllDialog,
     * which calls onHide on every dialog field and would hit nulls otherwise.
     */
    public MainScreen(MainGame game) {
        super(game);
        initDialog();
        setStage(StateGame.LOGIN);
        keyboard = new Keyboard(game);
    }
    /**
     * All dialogs share one WindowStyle with the Tahoma 18 font, white title and no background
     * drawable. Only the toast is added to a stage here, so it is drawn and acts with the dialog
     * layer.
     */
    private void initDialog(){
        chat = new Chat(game);
        
        Window.WindowStyle windowStyle = new Window.WindowStyle(ResourceManager.shared().fonttahoma18, Color.WHITE, null);
        dialogWaitting = new DialogWaiting(windowStyle, game);
        dialogThongBao = new DialogThongBao(windowStyle, game);
        dialogHuongDan = new DialogHuongDan(windowStyle, game);
        dialogSetting = new DialogSetting(windowStyle, game);
        dialogConfirm = new DialogConfirm(windowStyle, game);
        dialogDoiThuong = new DialogDoiThuong(windowStyle, game);
        dialogHomThu = new DialogHomThu(windowStyle, game);
        dialogDocThu = new DialogDocThu(windowStyle, game);
        dialogDocEvent = new DialogDocEvent(windowStyle, game);
        dialogMoiBanBeFB = new DialogMoiBanBeFB(windowStyle, game);
        dialogDatTen = new DialogDatTen(windowStyle, game);
        dialogThongTin = new DialogThongTin(windowStyle, game);
        dialogChangePass = new DialogChangePass(windowStyle, game);
        dialogAvatar = new DialogAvatar(windowStyle, game);
        dialogInAppPurchase = new DialogInAppPurchase(windowStyle, game);
        dialogForgetPass = new DialogForgetPass(windowStyle, game);
        dialogNhapSDT = new DialogNhapSDT(windowStyle, game);
        dialogToiban = new DialogToiban(windowStyle, game);
        dialogTaoBan = new DialogTaoBan(windowStyle, game);
        dialogRutTien = new DialogRutTien(windowStyle, game);
        dialogDatCuoc = new DialogDatCuoc(windowStyle, game);
        dialogConfirm3 = new DialogConfirm3(windowStyle, game);
        dialogMoiBan = new DialogMoiBan(windowStyle, game);
        dialogNofify = new DialogNofify(windowStyle, game);
        dialogTopCaoThu = new DialogTopCaoThu(windowStyle, game);
        dialogNGANHANG = new DialogNganHang(windowStyle, game);
        dialogHDDoiThuong = new DialogHDDoiThuong(windowStyle, game);
        toast = new Toast(this);
        stageDialog.addActor(toast);
    }

    @Override
    public void resize(int width, int height) {

        super.resize(width, height);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    /**
     * The delta argument is not passed on. Stage.act() with no argument reads the frame time from
     * Gdx.graphics itself.
     */
    @Override
    protected void draw(float delta) {
        // Each stage applies its own viewport before drawing, because the overlay uses a different
        // viewport and the GL viewport must match the stage being drawn.
        currenStage.getViewport().apply();
        currenStage.act();
        currenStage.draw();
        
        fitViewPortStage.getViewport().apply();
        fitViewPortStage.act();
        fitViewPortStage.draw();
        
        // The dialog stage is drawn after the game and overlay stages, so dialogs and the toast
        // always cover them, and the keyboard stage covers everything.
        stageDialog.getViewport().apply();
        stageDialog.act();
        stageDialog.draw();
        
        stageKeyboard.getViewport().apply();
        stageKeyboard.act();
        stageKeyboard.draw();
    }
    @Override
    protected void update(float delta) {
        super.update(delta);
    }
    
    /**
     * The new stage becomes current and is opened before the multiplexer is rebuilt, so the chain
     * includes it instead of the previous stage.
     */
    private void setStage(GameStage stage){
        currenStage = stage;
        currenStage.openStage();
        // InputMultiplexer stops at the first processor that returns true. This screen returns
        // false for every event, so touches reach the keyboard first, then dialogs, the current
        // stage and finally the overlay.
        InputMultiplexer input = new InputMultiplexer(this,stageKeyboard,stageDialog,currenStage,fitViewPortStage);
        Gdx.input.setInputProcessor(input);
        // Catching the back key keeps Android from handling it itself, and every switch hides the
        // on-screen keyboard.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }
    public void setInput(){
        InputMultiplexer input = new InputMultiplexer(this,stageKeyboard,stageDialog,currenStage,fitViewPortStage);
        Gdx.input.setInputProcessor(input);
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }
    /**
     * The extra processor goes last, so it only sees events that the keyboard, dialogs, current
     * stage and overlay all left unhandled.
     */
    public void setInput(InputProcessor addinput){
        InputMultiplexer input = new InputMultiplexer(this,stageKeyboard,stageDialog,currenStage,fitViewPortStage,addinput);
        Gdx.input.setInputProcessor(input);
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }
    /**
     * Only LOGIN, MENU and ROOM hide dialogs. Switching to a game table leaves any open dialog
     * showing.
     */
    public void setStage( StateGame state){
        backState = stateGame;
        stateGame = state;
        switch( state ){
            case LOGIN: 
                disableAllDialog();
                setStage (login); 
                fitViewPortStage.scroll_icongame.setVisible(false);
                break;
            case MENU: 
                disableAllDialog();
                setStage (menu);
                fitViewPortStage.scroll_icongame.setVisible(true);
                menu.setNewInfo_user();
                break;
            // The room gets its game name before it is opened, and its user info is refreshed
            // after it, as menu does. The chat panel is hidden when returning to the room.
            case ROOM: disableAllDialog();room.setGameName(); fitViewPortStage.scroll_icongame.setVisible(false);setStage(room);
            room.setNewInfo_user();
            chat.onHide();
            break;
            // Every game state hides the game-icon scroll, which is visible only on the menu.
            case TLMN: fitViewPortStage.scroll_icongame.setVisible(false);setStage(tlmnStage);break;
            case PHOM: fitViewPortStage.scroll_icongame.setVisible(false);setStage(phomStage);break;
            case POKER5: fitViewPortStage.scroll_icongame.setVisible(false);setStage(pokerStage5);break;
            case XITO: fitViewPortStage.scroll_icongame.setVisible(false);setStage(xitoStage);break;
            case LIENG5:fitViewPortStage.scroll_icongame.setVisible(false);setStage(liengStage5);break;
            case BACAY5: fitViewPortStage.scroll_icongame.setVisible(false);setStage(bacayStage5);break;
            case MAUBINH: fitViewPortStage.scroll_icongame.setVisible(false);setStage(maubinhStage);break;
            case SAM: fitViewPortStage.scroll_icongame.setVisible(false);setStage(xamStage);break;
        }
    }
    // Opens the casino stage for a game id; for Ba Cây, Liêng and Poker only variant type 0 has a stage
    public void setCasino(int gameID,int type){
        // For an unknown gameID, or a type other than 0 for Ba Cây, Liêng and Poker, the stage does not
        // change and curentCasino keeps its previous value, but initCardType below still runs.
        switch( gameID ){
            // The cast reads the stage that setStage just made current, so curentCasino follows
            // each successful switch.
            case GameID.PHOM: setStage(StateGame.PHOM);curentCasino=(CasinoStage) currenStage;break;
            case GameID.TLMN: setStage(StateGame.TLMN);curentCasino=(CasinoStage) currenStage;break;
            case GameID.XITO: setStage(StateGame.XITO);curentCasino=(CasinoStage) currenStage;break;
            case GameID.MAUBINH: setStage(StateGame.MAUBINH);curentCasino=(CasinoStage) currenStage;break;
            case GameID.BACAY: switch(type){
                case 0: setStage(StateGame.BACAY5);curentCasino=(CasinoStage) currenStage;break;
            }break;
            case GameID.LIENG: switch(type){
                case 0: setStage(StateGame.LIENG5);curentCasino=(CasinoStage) currenStage;break;
            }break;
            case GameID.SAM: setStage(StateGame.SAM);curentCasino=(CasinoStage) currenStage;break;
            case GameID.POKER: switch(type){
                case 0: setStage(StateGame.POKER5);curentCasino=(CasinoStage) currenStage;break;
            }break;
        }
        // For example, Liêng with type 1 leaves the stage and curentCasino unchanged, yet still
        // sets card type 0.
        initCardType(gameID);
    }
    /**
     * Phỏm, Xì tố, Ba Cây and Liêng use card type 0. Tiến lên, Mậu binh, Sâm, Poker and any other
     * id use type 1.
     */
    private void initCardType(int gameID){
        // Card.setCardType is called on the class, so the chosen type is not tied to one stage and
        // holds until the next setCasino call.
        switch (gameID) {
            case GameID.PHOM:
                Card.setCardType(0);
                break;
            case GameID.TLMN:
                Card.setCardType(1);
                break;
            case GameID.XITO:
                Card.setCardType(0);
                break;
            case GameID.MAUBINH:
                Card.setCardType(1);
                break;
            case GameID.BACAY:
                Card.setCardType(0);
                break;
            case GameID.LIENG:
                Card.setCardType(0);
                break;
            case GameID.SAM:
                Card.setCardType(1);
                break;
            case GameID.POKER:
                Card.setCardType(1);
                break;
            default:
                Card.setCardType(1);
                break;
        }
    }
    /**
     * Hides 23 dialogs. dialogNofify, dialogTopCaoThu, dialogNGANHANG, dialogHDDoiThuong, the
     * toast and the chat are not touched here, so they keep their state across a switch.
     */
    public void disableAllDialog(){
        dialogWaitting.onHide();
        dialogThongBao.onHide();
        dialogHuongDan.onHide();
        dialogSetting.onHide();
        dialogConfirm.onHide();
        dialogDoiThuong.onHide();
        dialogHomThu.onHide();
        dialogDocThu.onHide();
        dialogDocEvent.onHide();
        dialogMoiBanBeFB.onHide();
        dialogDatTen.onHide();
        dialogThongTin.onHide();
        dialogChangePass.onHide();
        dialogAvatar.onHide();
        dialogInAppPurchase.onHide();
        dialogForgetPass.onHide();
        dialogNhapSDT.onHide();
        dialogToiban.onHide();
        dialogTaoBan.onHide();
        dialogRutTien.onHide();
        dialogDatCuoc.onHide();
        dialogConfirm3.onHide();
        dialogMoiBan.onHide();
    }
    /**
     * Every InputProcessor method of this screen returns false, so it is first in each multiplexer
     * but consumes nothing and passes every event on to the stages.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * This float pair signature matches the libGDX InputProcessor version that reports horizontal
     * and vertical scroll amounts separately.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
