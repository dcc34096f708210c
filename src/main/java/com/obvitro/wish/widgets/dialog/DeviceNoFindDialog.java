package com.obvitro.wish.widgets.dialog;

import android.app.Activity;

import com.obvitro.wish.R;

/**
 * **************************************************
 * 未找到设备: notice shown while scanning when the bound watch is not among the devices found
 **************************************************
 */
public class DeviceNoFindDialog extends ReminderDialog {

	public DeviceNoFindDialog(Activity activity) {
		super(activity);
		setMsg(activity.getString(R.string.text_device_not_found));
		setOkListener(ReminderDialog::hide);
	}
}
