/*
 * Shows a firmware upgrade prompt with a title, a scrollable description, a skip view and an
 * update button. The outside-touch and back-key cancels are both turned off, so the dialog closes
 * only through skip or through code. setTitle must run before the update button is pressed: it
 * fills the texts and stores the firmware and version that onClick later passes to the listener.
 * Skip only dismisses the dialog. Update never dismisses; it just calls the listener if one is
 * set.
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

import com.umg.library.widgets.layout.RoundTextView;
import com.obvitro.wish.R;
import com.obvitro.wish.retrofit.netBean.NTFirmware;

/**
 * **************************************************
 * 升级固件提示
 **************************************************
 */
public class FirmwareCheckDialog extends Dialog implements View.OnClickListener {
	public FirmwareCheckDialog(Activity activity) {
		super(activity);
		init();
	}

	@Override
	public void show() {
		// Guards against a second show call while the dialog is already on screen.
		if (!isShowing()) {
			super.show();
		}
	}

	@Override
	public void hide() {
		// Routed to dismiss, so hiding removes the window rather than only making it invisible.
		super.dismiss();
	}

	private TextView tv_skip;
	private TextView tv_title;
	private TextView tv_connext;
	private RoundTextView rtv_update;

	private void init() {
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_firmwareversion);
		tv_skip = findViewById(R.id.tv_skip);
		tv_title = findViewById(R.id.tv_title);
		tv_connext = findViewById(R.id.tv_connext);
		rtv_update = findViewById(R.id.rtv_update);

		// Lets a long firmware description scroll inside its text view instead of being cut off.
		tv_connext.setMovementMethod(ScrollingMovementMethod.getInstance());

		tv_skip.setOnClickListener(this);
		rtv_update.setOnClickListener(this);

		tv_skip.setText(R.string.skip);
		rtv_update.setText(R.string.update_now);

		//点击外部是否不让消失
		setCanceledOnTouchOutside(false);
		//键盘是否不让消失
		setCancelable(false);
		Window window = getWindow();
		//dialog显示的位置
		window.setGravity(Gravity.CENTER);
		//dialog显示的动画
		window.setWindowAnimations(R.style.inviteAnimation);
		WindowManager.LayoutParams p = window.getAttributes();
		p.x = 0;
		p.y = 0;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	private NTFirmware ntFirmware;
	private String version;

	public void setTitle(NTFirmware ntFirmware, String version) {
		this.ntFirmware = ntFirmware;
		this.version = version;
		// ntFirmware must not be null here, or the getter calls throw before any field is shown.
		tv_title.setText(ntFirmware.getFirmwareVersion());
		tv_connext.setText(ntFirmware.getFirmwareDescription());
		//如果升级方式为非强制升级
		if (ntFirmware.getUpgradeMethod() == 2) {
			tv_skip.setVisibility(View.VISIBLE);
		} else {
			tv_skip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_skip) {
			hide();
		} else if (view.getId() == R.id.rtv_update) {
             // Passes the values stored by setTitle; if setTitle was never called, both arguments
             // are null.
             if (listener != null) {
                 listener.OnCheckListener(ntFirmware, version);
             }
		}
	}

	public interface FirmwareCheckListener {
		public void OnCheckListener(NTFirmware ntFirmware, String version);
	}

	private FirmwareCheckListener listener;

	public void setFirmwareCheckListener(FirmwareCheckListener listener) {
		this.listener = listener;
	}
}
