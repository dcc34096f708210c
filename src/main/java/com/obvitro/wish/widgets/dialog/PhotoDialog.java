/*
 * Offers two image choices using the dialog_photo layout. Each handled click dismisses the dialog
 * first and then reports a code to the listener. The switch maps btn_one to 1, btn_two to 2 and a
 * view with id tv_cancel to 3. When no listener is set, clicks are ignored and the dialog stays
 * open. show only shows when not already visible.
 */
package com.obvitro.wish.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;

import com.obvitro.wish.R;

/**
 * **************************************************
 * 编辑头像
 **************************************************
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {
	public PhotoDialog(Activity activity) {
		super(activity);
		init();
	}

	@Override
	public void show() {
		if (!isShowing()) {
			super.show();
		}
	}

	@Override
	public void hide() {
		// Dismisses instead of hiding, so the window is removed.
		super.dismiss();
	}

	private void init() {
		// Must run before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_photo);
		AppCompatButton btn_one = findViewById(R.id.btn_one);
		AppCompatButton btn_two = findViewById(R.id.btn_two);
		btn_one.setOnClickListener(this);
		btn_two.setOnClickListener(this);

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
		if (listener == null) {
			return;
		}
		switch (view.getId()) {
			case R.id.btn_one:
				// Dismissal happens before the callback, so the listener runs with the dialog
				// already closed.
				hide();
				listener.OnImageListener(1);
				break;
			case R.id.btn_two:
				hide();
				listener.OnImageListener(2);
				break;
			case R.id.tv_cancel:
				hide();
				listener.OnImageListener(3);
				break;
		}
	}

	public interface PhotoDialogListener {
		public void OnImageListener(int position);
	}

	private PhotoDialogListener listener;

	public void setPhotoDialogListener(PhotoDialogListener listener) {
		this.listener = listener;
	}
}
