/*
 * Builds the mailbox popup, which has a messages tab and an events tab, each listing one row per
 * item in a vertically scrolling table. initGroup lays out the background, close button, title and
 * the two tab buttons. show stores both lists and calls createScollPane, and the tab buttons call
 * it too, each passing null for the other list. The non-null list decides which tab button is
 * disabled and which rows are built. Rows hide this dialog and open the reader dialogs on
 * mainGame.mainScreen, and a confirmed delete updates BaseInfo.gI().allMess and reopens the
 * mailbox.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.EventInfo;
import com.ralvelio.jqkpro.object.MessInfo;
import com.ralvelio.jqkpro.statics.Res;

import java.util.ArrayList;

public class GroupHomThu extends BaseGroup{

	private Image bkg;
	private MyButton btnClose;
	private Label lblNotificationt;
	private ScrollPane scrollPane;

	private  MyButton btn_event,btn_message;
	private ArrayList<MessInfo> homThu;
	private ArrayList<EventInfo> events;

	public GroupHomThu(MainGame mainGame, BaseDialog basDialog) {
		super(mainGame, basDialog);
	}

	public void show(ArrayList<MessInfo> homThu,ArrayList<EventInfo> events){
		this.homThu=homThu;
		this.events=events;
		createScollPane(homThu,events);
	}

	@Override
	public void initGroup() {
		bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_popup2"));
		setSize(bkg.getWidth(),bkg.getHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		addActor(bkg);
				
		btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		// The close button sits 88 px in from the right edge and 85 px down from the top edge of
		// the background.
		btnClose.setPosition(bkg.getX()+bkg.getWidth()-btnClose.getWidth()-88, bkg.getY()+bkg.getHeight()-btnClose.getHeight()-85);
		addActor(btnClose);
		
		
		Label title=new Label("HÒM THƯ", ResourceManager.shared().lblStyleTahoma24);
		title.setTouchable(Touchable.disabled);
		title.setWidth(bkg.getWidth());
		title.setAlignment(Align.center);
		title.setColor(Color.WHITE);
		// The title spans the full background width, centred, and sits 3 px above the close
		// button's bottom.
		title.setPosition(0, btnClose.getY()+3);
		addActor(title);
		
		btn_event=new MyButton("EVENT", ResourceManager.shared().atlasThanbai.findRegion("btn_popup3"), ResourceManager.shared().fonttahoma18, Color.WHITE) {
			
			@Override
			public void precessClicked() {
				// Passing null messages makes createScollPane skip the message branch and rebuild
				// only the event list from the shared BaseInfo store.
				createScollPane(null,BaseInfo.gI().allEvent);
				
			}
		};
		btn_event.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_popup4")));
		// The event tab is 90 px from the background's left and 115 px below the top, and the
		// message tab sits 5 px to its right on the same row.
		btn_event.setPosition(bkg.getX()+90, getHeight()-btn_event.getHeight()-115);
		addActor(btn_event);
		
		btn_message=new MyButton("TIN NHẮN", ResourceManager.shared().atlasThanbai.findRegion("btn_popup3"), ResourceManager.shared().fonttahoma18, Color.WHITE) {
			
			@Override
			public void precessClicked() {
				createScollPane(BaseInfo.gI().allMess,null);
				
			}
		};
		btn_message.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_popup4")));
		btn_message.setPosition(btn_event.getX()+btn_event.getWidth()+5, btn_event.getY());
		addActor(btn_message);
	}

	public void createScollPane(ArrayList<MessInfo> homThu,ArrayList<EventInfo> events){
		mainGame.removeActor(scrollPane);
		mainGame.removeActor(lblNotificationt);
		// Message branch: it runs whenever a message list is given, even an empty one.
		if(homThu!=null)
		{
			// The tab being shown is disabled and the other enabled, so only the other tab can be
			// clicked to switch.
			btn_message.setDisabled(true, true);
			btn_event.setDisabled(false, true);
			// An empty list gets a centred notice instead of a table.
			if(homThu.size()!=0){
				Table table = new Table();
				table.align(Align.topLeft);

				for (int i = 0; i < homThu.size(); i++) {
					table.row();
					Group rowGroup = new Group();
					// Declared final so the anonymous click handlers below can capture this row's
					// message.
					final MessInfo message=homThu.get(i);

					MyButton bkgRow = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("tinhan-bg")) {
						@Override
						public void precessClicked() {
							// Hides the mailbox, tells the server the message was read, then opens
							// the reading dialog for it.
							dialog.onHide();
							SendData.onReadMessage(message.id);
							mainGame.mainScreen.dialogDocThu.onShow(message);
						}
					};
					bkgRow.setWidth(720);
					bkgRow.setX(bkgRow.getX()+15);
					rowGroup.addActor(bkgRow);

					Image iconMessage ;
					// isread of 0 selects the icon_thu_dong region, and any other value selects
					// icon_thu_mo.
					if (message.isread == 0) {
						iconMessage=new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_thu_dong"));
					}else {
						iconMessage=new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_thu_mo"));
					}
					bkgRow.addActor(iconMessage);
					iconMessage.setPosition(5, bkgRow.getHeight()/2-iconMessage.getHeight()/2);

					// Shows only the first ten characters of guiLuc, so guiLuc must be at least
					// ten characters long or substring throws.
					Label lblTime = new Label("Lúc: "+ message.guiLuc.substring(0,10), ResourceManager.shared().lblStyleTahoma18);
					lblTime.setColor(Color.WHITE);
					rowGroup.addActor(lblTime);
					lblTime.setPosition(iconMessage.getX()+iconMessage.getWidth()+30, 10);
					lblTime.setTouchable(Touchable.disabled);
					
					Label lblFrom = new Label("Từ:  "+ message.guitu, ResourceManager.shared().lblStyleTahoma18);
					lblFrom.setColor(Color.WHITE);
					rowGroup.addActor(lblFrom);
					lblFrom.setPosition(270, 10);
					lblFrom.setTouchable(Touchable.disabled);

					String noidung;
					// Text over 15 characters keeps its first 15 plus "....", so a 20-character
					// message shows 19 characters.
					if(message.noiDung.length()>15){
						noidung=message.noiDung.substring(0, 15)+"....";
					}else{
						noidung=message.noiDung;
					}

					Label lblContent = new Label(noidung, ResourceManager.shared().lblStyleTahoma18);
					lblContent.setColor(Color.WHITE);
					rowGroup.addActor(lblContent);
					lblContent.setPosition(400, 10);
					lblContent.setTouchable(Touchable.disabled);

					MyButton btnDelete=new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")){
						@Override
						public void precessClicked() {
							dialog.onHide();
							// The mailbox is hidden while the confirm dialog is up, and the
							// decision is read from Res.onClickOk when that dialog is dismissed.
							mainGame.mainScreen.dialogConfirm.onShow("Bạn  muốn xóa tin nhắn này?", "", new ChildScrListener() {

								@Override
								public void onChildScrDismiss() {
									// Only on OK is the delete sent, the message dropped from the
									// shared list and the mailbox reopened on the message tab with
									// the shorter list.
									if(Res.onClickOk){
										SendData.onDelMessage(message.id);
										BaseInfo.gI().allMess.remove(message);
										mainGame.mainScreen.dialogHomThu.onShow(BaseInfo.gI().allMess, null);
									}
								}
							});
						}
					};
					rowGroup.addActor(btnDelete);
					// Placed from the group's width, so the delete button is 80 px in from the
					// right edge of the popup.
					btnDelete.setPosition(getWidth()-btnDelete.getWidth()-80, 10);

					// Each row is one pixel taller than its background image, which leaves a
					// one-pixel gap between rows.
					rowGroup.setSize(bkg.getWidth() - 2, bkgRow.getHeight()+1);
					table.add(rowGroup);
				}	

				scrollPane = new ScrollPane(table);
				// Horizontal scrolling is off and vertical scrolling is on, so long lists scroll
				// only up and down.
				scrollPane.setScrollingDisabled(true, false);
				scrollPane.setSize(655, 320);
				scrollPane.setPosition(64, 86);
				addActor(scrollPane);
			}else{
				lblNotificationt = new Label("Bạn không còn thư nào.", ResourceManager.shared().lblStyleTahoma18);
				lblNotificationt.setColor(Color.WHITE);
				lblNotificationt.setAlignment(Align.center);
				lblNotificationt.setWidth(bkg.getWidth());
				lblNotificationt.setPosition(bkg.getX(), bkg.getY()+bkg.getHeight()/2);
				addActor(lblNotificationt);
			}

		}
		// Event branch: it is checked after the message branch, so if both lists are given, its
		// tab state is set last.
		if(events!=null){
			btn_message.setDisabled(false, true);
			btn_event.setDisabled(true, true);
			if(events.size()!=0){
				Table table = new Table();
				table.align(Align.topLeft);

				for (int i = 0; i < events.size(); i++) {
					table.row();
					Group rowGroup = new Group();
					final EventInfo event=events.get(i);

					MyButton bkgRow = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("tinhan-bg")) {
						@Override
						public void precessClicked() {
							dialog.onHide();
							// The dismiss listener reopens the mailbox on the events tab once the
							// event reader closes.
							mainGame.mainScreen.dialogDocEvent.onShow(event, new ChildScrListener() {
								
								@Override
								public void onChildScrDismiss() {
									mainGame.mainScreen.dialogHomThu.onShow(null, BaseInfo.gI().allEvent);
								}
							});
						}
					};
					bkgRow.setWidth(720);
					bkgRow.setX(bkgRow.getX()+15);
					rowGroup.addActor(bkgRow);

					Image iconMessage ;
					// Every event row uses the same icon, because events carry no read flag here.
					iconMessage=new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_thu_dong"));
					bkgRow.addActor(iconMessage);
					iconMessage.setPosition(5, bkgRow.getHeight()/2-iconMessage.getHeight()/2);
					
					String noidung;
					// Content over 40 characters is cut to its first 30 plus "....". A
					// 45-character event shows 34 characters, and a 40-character one shows in
					// full.
					if(event.content.length()>40){
						noidung=event.content.substring(0, 30)+"....";
					}else{
						noidung=event.content;
					}

					Label lblContent = new Label(noidung, ResourceManager.shared().lblStyleTahoma18);
					lblContent.setColor(Color.WHITE);
					rowGroup.addActor(lblContent);
					lblContent.setPosition(60, 10);
					lblContent.setTouchable(Touchable.disabled);

					rowGroup.setSize(bkg.getWidth() - 2, bkgRow.getHeight()+1);
					table.add(rowGroup);
				}	

				scrollPane = new ScrollPane(table);
				scrollPane.setScrollingDisabled(true, false);
				scrollPane.setSize(655, 320);
				scrollPane.setPosition(64, 86);
				addActor(scrollPane);
			}else{
				lblNotificationt = new Label("Hiện tại không còn event nào!", ResourceManager.shared().lblStyleTahoma18);
				lblNotificationt.setColor(Color.WHITE);
				lblNotificationt.setAlignment(Align.center);
				lblNotificationt.setWidth(bkg.getWidth());
				lblNotificationt.setPosition(bkg.getX(), bkg.getY()+bkg.getHeight()/2);
				addActor(lblNotificationt);
			}
		}
	}
}
