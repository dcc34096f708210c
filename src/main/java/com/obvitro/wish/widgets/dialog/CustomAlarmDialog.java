/*
 * Shows a bottom sheet with seven weekday rows, each with a radio icon that reflects one entry of
 * a boolean array. show copies the caller's array into the working list and paints every row.
 * Tapping a row flips its entry and repaints only that row. Confirm hands the working array to the
 * listener and closes, while cancel closes and drops the changes. The listener and the button text
 * (setOkMsg) can be set at any time before confirm is tapped.
 */
package com.obvitro.wish.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvitro.wish.R;

/**
 * **************************************************
 * 自定义重复: any set of weekdays, index 0 Sunday to 6 Saturday
 **************************************************
 */
public class CustomAlarmDialog extends Dialog implements View.OnClickListener {
	/**
	 * A row's position here is its index in repeatList, so this order must stay Sunday to
	 * Saturday.
	 */
	private static final int[] DAY_IDS = {R.id.tv_sun, R.id.tv_mon, R.id.tv_tue, R.id.tv_wed, R.id.tv_thu, R.id.tv_fri, R.id.tv_sat};
	/**
	 * Replaced by a fresh copy on each show, so an array given to the listener earlier is not
	 * changed by later toggles.
	 */
	private boolean[] repeatList = new boolean[7];
	private TextView tv_suer;

	public CustomAlarmDialog(Activity activity) {
		super(activity);
		init();
	}

	/**
	 * Works on a copy of list, so cancel leaves the caller's days as they were.
	 */
	public void show(boolean[] list) {
		// While the dialog is open, a new list is ignored and the current toggles stay.
		if (!isShowing()) {
			// The list must have at least seven entries, or painting the rows throws; a null list
			// throws here.
			repeatList = list.clone();
			for (int i = 0; i < DAY_IDS.length; i++) {
				setDrawble(i);
			}
			super.show();
		}
	}

	@Override
	public void hide() {
		super.dismiss();
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_customalarm);
		for (int id : DAY_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		tv_suer = findViewById(R.id.tv_suer);
		tv_suer.setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		//点击外部是否不让消失
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.inviteAnimation);
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
	}

	public void setOkMsg(String okMsg) {
		tv_suer.setText(okMsg);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_suer) {
			if (listener != null) {
				// The listener gets the dialog's working array itself, not a further copy.
				listener.OnCustomAlarmListener(repeatList);
			}
			hide();
		} else if (id == R.id.tv_cancel) {
			hide();
		} else {
			// For example, tapping tv_wed matches index 3, flips repeatList[3] from false to true
			// and redraws that row with the selected icon.
			for (int i = 0; i < DAY_IDS.length; i++) {
				if (DAY_IDS[i] == id) {
					repeatList[i] = !repeatList[i];
					setDrawble(i);
				}
			}
		}
	}

	private void setDrawble(int day) {
		Drawable icon = getContext().getResources().getDrawable(repeatList[day] ? R.drawable.ic_radio_selected : R.drawable.ic_radio_select);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
		// is set first.
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		((TextView) findViewById(DAY_IDS[day])).setCompoundDrawables(null, null, icon, null);
	}

	public interface CustomAlarmListener {
		void OnCustomAlarmListener(boolean[] list);
	}

	/**
	 * Stays null until set; confirm then just closes the dialog.
	 */
	private CustomAlarmListener listener;

	public void setCustomAlarmListener(CustomAlarmListener listener) {
		this.listener = listener;
	}
}
