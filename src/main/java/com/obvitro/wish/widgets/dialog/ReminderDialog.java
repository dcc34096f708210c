/*
 * A general prompt dialog configured through chained setters that each return this, so callers can
 * set texts and listeners and then call show. The label, tip and cancel views become visible only
 * when their setters are called. Clicks never dismiss on their own. The ok or cancel listener
 * receives the dialog and decides whether to hide it. Back key and outside touch cannot cancel it.
 */
package com.obvitro.wish.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvitro.wish.R;

/**
 * **************************************************
 * 提示对话框
 **************************************************
 */
public class ReminderDialog extends Dialog implements View.OnClickListener {
	
	public ReminderDialog(Activity activity) {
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
	
	private TextView tv_labe;
 	private TextView tv_tip;
	private TextView tv_msg;
	private TextView tv_ok;
	private TextView tv_cancel;

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_reminder);
		tv_labe = findViewById(R.id.tv_labe);
		tv_tip = findViewById(R.id.tv_tip);
		tv_msg = findViewById(R.id.tv_msg);
		// Lets a long message scroll inside its view.
		tv_msg.setMovementMethod(new ScrollingMovementMethod());
		tv_ok = findViewById(R.id.tv_ok);
		tv_cancel = findViewById(R.id.tv_cancel);
		tv_ok.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

		//点击外部是否不让消失
		setCanceledOnTouchOutside(false);
		//键盘是否不让消失
		setCancelable(false);
		Window window = getWindow();
		//dialog显示的位置
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = window.getAttributes();
		p.x = 0;
		p.y = 0;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
	}

	/**
	 * Must be set before ok can be pressed, because onClick calls this listener without a null
	 * check.
	 */
	public ReminderDialog setOkListener(OnReminderClickListener reminderClickListener) {
		this.onOkClickListener = reminderClickListener;
		return this;
	}

	public ReminderDialog setCancelListener(OnReminderClickListener reminderClickListener) {
		// Setting a cancel listener is also what reveals the cancel view, so the cancel button
		// appears only when it has a handler.
		tv_cancel.setVisibility(View.VISIBLE);
		this.onCancelClickListener = reminderClickListener;
		return this;
	}

	public ReminderDialog setCancelMsg(String cancelMsg) {
		tv_cancel.setText(cancelMsg);
		return this;
	}

	/**
	 * color is a color value passed to setTextColor, not a resource id; drawable is a drawable
	 * resource id.
	 */
	public ReminderDialog setCancelMsgColorBg(int color, int drawable) {
		tv_cancel.setTextColor(color);
		tv_cancel.setBackgroundResource(drawable);
		return this;
	}

	public ReminderDialog setCancelMsgColorBg(int color) {
		tv_cancel.setTextColor(color);
		return this;
	}

	/**
	 * Writes the text and reveals the label view, which is otherwise left as the layout defines
	 * it.
	 */
	public ReminderDialog setLabel(String label) {
		tv_labe.setText(label);
		tv_labe.setVisibility(View.VISIBLE);
		return this;
	}

	public ReminderDialog setOkMsg(String okMsg) {
		tv_ok.setText(okMsg);
		return this;
	}

	public ReminderDialog setOkMsgColorBg(int color, int drawable) {
		tv_ok.setTextColor(color);
		tv_ok.setBackgroundResource(drawable);
		return this;
	}

	public ReminderDialog setOkMsgColorBg(int color) {
		tv_ok.setTextColor(color);
		return this;
	}

	public ReminderDialog setMsg(String msg) {
		tv_msg.setText(msg);
		return this;
	}

	/**
	 * Same pattern as setLabel: calling it is what makes the tip visible.
	 */
	public ReminderDialog setTip(String tip) {
		tv_tip.setVisibility(View.VISIBLE);
		tv_tip.setText(tip);
		return this;
	}

	@Override
	public void onClick(View view) {
		// Neither branch dismisses the dialog; each listener is handed the dialog and must call
		// hide itself.
		switch (view.getId()) {
			case R.id.tv_cancel:
				onCancelClickListener.onClick(this);
				break;
			case R.id.tv_ok:
				onOkClickListener.onClick(this);
				break;
			default:
				break;
		}

	}

	private OnReminderClickListener onOkClickListener;
	private OnReminderClickListener onCancelClickListener;

	public interface OnReminderClickListener {
		public void onClick(ReminderDialog dialog);
	}
}
