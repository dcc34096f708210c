package com.obvitro.wish.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obvitro.wish.R;

/**
 * **************************************************
 * 加载中对话框: a spinner, with a line of text (such as "40%") once setText is called
 **************************************************
 */
public class ProgressDialog extends Dialog {
	private TextView tv_text;

	public ProgressDialog(Activity activity) {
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
		super.dismiss();
	}

	/**
	 * Back and outside taps do not close it unless the caller makes it cancelable.
	 */
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_progress);
		tv_text = findViewById(R.id.tv_text);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		getWindow().setGravity(Gravity.CENTER);
	}

	public void setText(String text) {
		tv_text.setText(text);
		tv_text.setVisibility(View.VISIBLE);
	}
}
