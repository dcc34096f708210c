/*
 * Shows a centred, full-width dialog with one number field and two buttons. Cancel just closes it.
 * Save parses the trimmed text as a float and, once it passes the checks in onClick, writes it to
 * two local settings and sends the raw text to the server. The dialog then closes without waiting
 * for the reply, and a failed request is reported later as a toast through the activity.
 */
package com.obvitro.wish.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.obvitro.wish.R;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.util.SPCommonSettings;
import com.umg.library.utils.ToastUtil;

/**
 * **************************************************
 * 胆固醇监测设置: asks, on first use, for the user's latest cholesterol reading (mmol/L). It becomes
 * the monitoring setting here (SPCommonSettings) and on the server (app setting 5).
 **************************************************
 */
public class CholesterolMonitorDialog extends Dialog implements View.OnClickListener {
	/**
	 * Kept so the save request and its error toast still have an activity after the dialog has
	 * closed.
	 */
	private final Activity activity;
	private EditText et_value;

	public CholesterolMonitorDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		init();
	}

	@Override
	public void show() {
		if (!isShowing()) {
			super.show();
		}
	}

	/**
	 * hide dismisses rather than only hiding the window, so each close in onClick tears the dialog
	 * down.
	 */
	@Override
	public void hide() {
		super.dismiss();
	}

	private void init() {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_cholesterol_monitor);
		et_value = findViewById(R.id.et_value);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		findViewById(R.id.tv_suer).setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
	}

	/**
	 * Save keeps the dialog open until a reading above 0 is entered.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_cancel) {
			hide();
			return;
		}
		// " 5.2 " trims to "5.2" and parses to 5.2f; "abc" throws and returns, and "0" or "-3"
		// fail the next check, all leaving the dialog open.
		String text = et_value.getText().toString().trim();
		float value;
		try {
			value = Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return;
		}
		if (value <= 0) {
			return;
		}
		// The same number goes to both the monitor setting and the stored value.
		SPCommonSettings.newInstance().setCholesterolMonitor(value);
		SPCommonSettings.newInstance().setCholesterolValue(value);
		// The server gets the text as typed, so "5.20" is stored locally as 5.2f but sent as
		// "5.20".
		NetWorkManager.getInstance().saveAppSetting(activity, "5", text, new ResultListener() {
			@Override
			public void onSuccess(Object... result) {
			}

			@Override
			public void onError(String msg) {
				ToastUtil.getInstance(activity).showShort(msg);
			}
		});
		// Closes straight away; the listener's toast can still appear after the dialog is gone.
		hide();
	}
}
