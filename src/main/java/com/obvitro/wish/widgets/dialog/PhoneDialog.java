/*
 * Shows a title and a phone number over two buttons, reusing the dialog_photo layout. show(title,
 * phone) fills both texts and shows the dialog only when it is not already showing. Button one,
 * labelled call, dismisses and reports 2. Button two, labelled edit, dismisses and reports 1. With
 * no listener set, both buttons do nothing.
 */
package com.obvitro.wish.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.obvitro.wish.R;

/**
 * **************************************************
 * 电话号码对话框
 **************************************************
 */
public class PhoneDialog extends Dialog implements View.OnClickListener {
	public PhoneDialog(Activity activity) {
		super(activity);
		init();
	}

	public void show(String title,String phone) {
		if (!isShowing()) {
			tv_title.setText(title);
			tv_phone_number.setText(phone);
			// Forces the number view visible on every show, whatever its visibility is in the
			// shared layout.
			tv_phone_number.setVisibility(View.VISIBLE);
			super.show();
		}
	}

	@Override
	public void hide() {
		super.dismiss();
	}

	TextView tv_title;
	TextView tv_phone_number;

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_photo);
		AppCompatButton btn_one = findViewById(R.id.btn_one);
		AppCompatButton btn_two = findViewById(R.id.btn_two);
		tv_title = findViewById(R.id.tv_title);
		tv_phone_number = findViewById(R.id.tv_phone_number);

		btn_one.setOnClickListener(this);
		btn_two.setOnClickListener(this);

		// Button texts are set in code, so they override whatever the shared layout defines.
		btn_one.setText(getContext().getString(R.string.call));
		btn_two.setText(getContext().getString(R.string.edit));

		Window window = getWindow();
		//dialog显示的位置
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = window.getAttributes();
		p.x = 0;
		p.y = 0;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void onClick(View view) {
		// Without a listener the click is ignored entirely, and the dialog stays open.
		if (listener == null) {
			return;
		}
		switch (view.getId()) {
			case R.id.btn_one:
				hide();
				// Codes are reversed from the button order: the first button reports 2 and the
				// second reports 1.
				listener.OnPhoneListener(2);
				break;
			case R.id.btn_two:
				hide();
				listener.OnPhoneListener(1);
				break;
			default:
				break;
		}
	}

	public interface PhoneDialogListener {
		public void OnPhoneListener(int position);
	}

	private PhoneDialogListener listener;

	public void setPhoneDialogListener(PhoneDialogListener listener) {
		this.listener = listener;
	}
}
