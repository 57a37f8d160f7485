/*
 * Invite popup that lists profiles in a vertically scrolling table, each row showing a name and a
 * value. Clicking either the row background or its invite button sends an invite for that
 * profile's name, takes the row out of the table and lowers a remaining-row counter. The dialog
 * hides itself once the counter reaches zero. show rebuilds the whole list from the given profiles
 * each time.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.InProfile;

import java.util.ArrayList;

public class GroupMoiBan extends BaseGroup{

	private Image bkg;
	private MyButton btnClose;
	private Label lblMoichoi;
	private ScrollPane scrollPane;

	/**
	 * These regions are fetched when the group is constructed, so ResourceManager's atlas must
	 * already be loaded, and every row reuses them.
	 */
	private TextureRegion img_row=ResourceManager.shared().atlasThanbai.findRegion("tinhan-bg");
	private TextureRegion line=ResourceManager.shared().atlasThanbai.findRegion("line_moichoi");
	private TextureRegion img_moi=ResourceManager.shared().atlasThanbai.findRegion("btn_moichoi");

	/**
	 * The number of rows still listed. It is reset from the list size on each rebuild and lowered
	 * by each invite.
	 */
	int size=0;

	public GroupMoiBan(MainGame mainGame, BaseDialog basDialog) {
		super(mainGame, basDialog);
	}

	public void show(ArrayList<InProfile> daduocap){
		createScollPane(daduocap);
	}

	@Override
	public void initGroup() {
		bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkg_moichoi"));	
		addActor(bkg);
		// The group is 30 px taller than its background.
		setSize(bkg.getWidth(),bkg.getHeight()+30);
		setOrigin(getWidth()/2, getHeight()/2);


		lblMoichoi = new Label("MỜI CHƠI", ResourceManager.shared().lblStyleTahoma24);
		lblMoichoi.setColor(Color.WHITE);
		lblMoichoi.setTouchable(Touchable.disabled);
		lblMoichoi.setWidth(bkg.getWidth());
		lblMoichoi.setAlignment(Align.center);
		addActor(lblMoichoi);
		lblMoichoi.setPosition(bkg.getX(), bkg.getY()+bkg.getHeight()-lblMoichoi.getHeight()-25);

		btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnClose.setPosition(bkg.getX()+bkg.getWidth()-btnClose.getWidth()-20, bkg.getY()+bkg.getHeight()-btnClose.getHeight()-13);
		addActor(btnClose);		
	}

	public void createScollPane(ArrayList<InProfile> daduocap){
		mainGame.removeActor(scrollPane);
		size=daduocap.size();
		// Rows are kept in an array so each click handler can find its own row by index.
		final Group[] groups=new Group[daduocap.size()];

		final Table table = new Table();
		table.align(Align.topLeft);

		for (int i = 0; i < daduocap.size(); i++) {
			final InProfile item=daduocap.get(i);
			table.row();
			groups[i]=new Group();

			// A final copy of i that the anonymous handlers capture, since the loop variable
			// cannot be captured.
			final int k=i;
			MyButton bkgRow = new MyButton("", img_row){
				@Override
				public void precessClicked() {
					// Invites, then drops the row from the table. With three rows, the third
					// invite takes size to 0 and hides the dialog.
					SendData.onInviteFriend(item.name);
					mainGame.removeActor(groups[k]);
					size--;
					table.removeActor(groups[k]);
					if(size<=0)
						dialog.onHide();
				}
			};
			groups[i].addActor(bkgRow);

			Image imgline=new Image(line);
			imgline.setPosition(0, bkgRow.getHeight()-imgline.getHeight());
			groups[i].addActor(imgline);

			// Its handler matches the row background's handler, so both targets invite and remove
			// the same row.
			MyButton moi = new MyButton(img_moi) {
				@Override
				public void precessClicked() {
					SendData.onInviteFriend(item.name);
					mainGame.removeActor(groups[k]);
					size--;
					table.removeActor(groups[k]);
					if(size<=0)
						dialog.onHide();
				}
			};
			groups[i].addActor(moi);
			moi.setPosition(bkgRow.getWidth()-moi.getWidth()-35, bkgRow.getHeight()/2 - moi.getHeight()/2);

			Label lblName = new Label(item.name+"", ResourceManager.shared().lblStyleTahoma20);
			lblName.setColor(Color.WHITE);
			// An empty displayName falls back to name. Either text over 20 characters is cut to
			// its first 19, so a 25-character name shows 19 characters.
			if(item.displayName.equals("")){
				String name;
				if(item.name.length()>20){
					name=item.name.substring(0, 19);
				}else{
					name=item.name;
				}
				lblName.setText(name);
			}else{
				lblName.setText(item.displayName.length()>20? item.displayName.substring(0, 19):item.displayName);
			}
			groups[i].addActor(lblName);
			// The name is centred in a 250 px column and the value in a 140 px column starting at
			// x 250.
			lblName.setWidth(250);
			lblName.setAlignment(Align.center);
			lblName.setPosition(0, 10);
			lblName.setTouchable(Touchable.disabled);

			Label lblMoney =new Label( item.value, ResourceManager.shared().lblStyleTahoma20);
			lblMoney.setColor(Color.WHITE);
			groups[i].addActor(lblMoney);
			lblMoney.setWidth(140);
			lblMoney.setAlignment(Align.center);
			lblMoney.setPosition(250, 10);
			lblMoney.setTouchable(Touchable.disabled);

			groups[i].setSize(bkgRow.getWidth(), bkgRow.getHeight()+2);
			table.add(groups[i]);
		}
		// Uses the skin's default ScrollPane style.
		scrollPane = new ScrollPane(table, ResourceManager.shared().skinThanbai);
		scrollPane.setScrollingDisabled(true, false);
		// The pane is 95.5% as wide and 73% as tall as the background, centred horizontally 22 px
		// above its bottom. An 800 px wide background gives a 764 px pane starting at x 18.
		scrollPane.setSize(bkg.getWidth()*0.955f, bkg.getHeight()*0.73f);
		scrollPane.setPosition(bkg.getWidth()/2-scrollPane.getWidth()/2, bkg.getY()+22);
		addActor(scrollPane);
	}

}
