package com.obvitro.wish.widgets.dialog;

import android.app.Activity;

import com.obvitro.wish.R;

/**
 * **************************************************
 * 设备未连接: notice shown when a measurement is started with no watch connected
 **************************************************
 */
public class DeviceNoConnectDialog extends ReminderDialog {

	public DeviceNoConnectDialog(Activity activity) {
		super(activity);
		setMsg(activity.getString(R.string.no_device_connected));
		setOkListener(ReminderDialog::hide);
	}
}
