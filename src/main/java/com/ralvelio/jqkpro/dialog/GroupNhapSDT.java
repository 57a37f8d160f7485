/*
 * A popup asks for a phone number. Tapping the field opens the app's on-screen keyboard bound to
 * it. OK validates the text: a valid number triggers mainGame.ui.onLogin with the stored username
 * and password, byte 1 and the number, while an invalid one shows a message in dialogThongBao.
 * onShow clears the field for reuse.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class GroupNhapSDT extends BaseGroup {

	private MyButton btnCancel, btnOk;

	private Label lblSDT, lblInfo;
	private MyTextField txtSDT;

	public GroupNhapSDT(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_popup1"));
		addActor(bkg);
		// The group is 30 pixels taller than its background.
		setSize(bkg.getWidth(), bkg.getHeight() + 30);
		setOrigin(getWidth() / 2f, getHeight() / 2f);

		Label lblTitle = new Label("Nhập số điện thoại", ResourceManager.shared().lblStyleTahoma24);
		lblTitle.setColor(Color.WHITE);
		lblTitle.setWidth(getWidth());
		lblTitle.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() - 110);
		lblTitle.setAlignment(Align.center);
		lblTitle.setWrap(true);
		addActor(lblTitle);

		lblInfo = new Label("Nhập số điện thoại để hoàn tất việc đăng ký. Lưu ý nhập đúng để lấy lại mật khẩu khi mất và các quyền lợi khác!",
				ResourceManager.shared().lblStyleTahoma20);
		lblInfo.setColor(Color.WHITE);
		lblInfo.setPosition(bkg.getX() + 110, 270);
		lblInfo.setWidth(bkg.getWidth() - 200);
		lblInfo.setWrap(true);
		addActor(lblInfo);

		lblSDT = new Label("SĐT:", ResourceManager.shared().lblStyleTahoma20);
		lblSDT.setColor(Color.WHITE);
		// The "SĐT:" label sits three of its own heights below lblInfo's baseline y.
		lblSDT.setPosition(160, lblInfo.getY() - 3 * lblSDT.getHeight());
		addActor(lblSDT);

		txtSDT = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
		txtSDT.setSize(250, 50);
		// The 50-pixel field is centred vertically on the label: its y is the label's middle minus
		// 25.
		txtSDT.setPosition(220, lblSDT.getY() + lblSDT.getHeight() / 2f - txtSDT.getHeight() / 2f);
		txtSDT.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				// The keyboard is added, bound to txtSDT and then shown. Its dismiss listener is
				// empty, so closing it does nothing here.
				mainGame.mainScreen.keyboard.onAddKeyBoard();

				mainGame.mainScreen.keyboard.onSetTextField(txtSDT, false, "Số điện thoại");
				mainGame.mainScreen.keyboard.onShow("", false, GroupNhapSDT.this, new ChildScrListener() {

					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		addActor(txtSDT);

		btnOk = new MyButton("ĐỒNG Ý", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"), Color.valueOf("8c0d0d")) {
			@Override
			public void precessClicked() {
				// Validation runs first, and the dialog hides afterwards whether or not the number
				// was accepted.
				doSetPhoneNumber();
				dialog.onHide();
			}
		};
		addActor(btnOk);

		btnCancel = new MyButton("HỦY", ResourceManager.shared().atlasThanbai.findRegion("btn_popup2")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		addActor(btnCancel);

		// Cancel is placed two of its own widths from the left edge, and OK goes 8 pixels to its
		// right.
		btnCancel.setPosition(bkg.getX() + btnCancel.getWidth() * 2, bkg.getY() + btnCancel.getHeight() + 35);
		btnOk.setPosition(btnCancel.getX() + btnCancel.getWidth() + 8, btnCancel.getY());
	}

	public void onShow() {
		txtSDT.setText("");
	}

	private void doSetPhoneNumber() {
		String phoneNumber = txtSDT.getText();

		String info = "";
		// The checks run in order: empty, then non-digits, then length. checkSDT can run twice per
		// click.
		if (phoneNumber.equals(""))
			info = "Nhập vào số điện thoại";
		else if (checkSDT(phoneNumber) == -1)
			info = "Sai định dạng số điện thoại!";
		else if (checkSDT(phoneNumber) == -3)
			info = "Số điện thoại phải nhiều hơn 9 và ít hơn 12 ký tự";
		else {
			mainGame.ui.onLogin(BaseInfo.gI().username, BaseInfo.gI().pass, (byte) 1, phoneNumber);
		}

		if (info.length() > 0) {
			mainGame.mainScreen.dialogThongBao.onShow(info);
		}
	}

	// returns 1 if valid, -3 for wrong length, -1 for non-digit characters
	private int checkSDT(String sdt) {
		// Length is tested before characters. "09123" gives -3 even though it is all digits, while
		// a 10-character "09x2345678" gives -1.
		if (sdt.length() > 11 || sdt.length() < 10)
			return -3;
		for (int i = 0; i < sdt.length(); i++) {
			char c = sdt.charAt(i);
			// 48 to 57 are the char codes of '0' to '9'.
			if (48 <= c && c <= 57) {
			} else {
				return -1;
			}
		}
		return 1;
	}

}
