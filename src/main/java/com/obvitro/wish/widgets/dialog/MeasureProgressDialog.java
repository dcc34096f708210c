/*
 * Shows a measuring-in-progress panel. show(type, unit) picks the tip and unit texts for the
 * measurement type, resets the animated number to 0, starts a looping spin on iv_uping and starts
 * a timer that cycles dots after the "measuring" text every 500 ms. While it is open, setProgress
 * animates the number from the previous value to each new one. hide dismisses the window and stops
 * both the timer and the spin. The close area notifies the listener and then hides. Back key and
 * outside touch cannot cancel it.
 */
package com.obvitro.wish.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.umg.library.widgets.NumberAnimTextView;
import com.obvitro.wish.R;
import com.obvitro.wish.util.ResourceHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * **************************************************
 * 测量中对话框
 **************************************************
 */
public class MeasureProgressDialog extends Dialog implements View.OnClickListener {
	public MeasureProgressDialog(Activity activity) {
		super(activity);
		// Must be assigned before init, which loads the animation from activity; reversing the two
		// lines would pass null.
		this.activity = activity;
		init();
	}

	public void show(int type) {
		// Defaults unit to 0, which only matters for type 1.
		this.show(type, 0);
	}

	/**
	 * 显示
	 *
	 * @param type 1.体温，2.心率，3.血压，4.血氧，5.血糖，6.胆固醇，7.压力
	 */
	public void show(int type, int unit) {
		if (!isShowing()) {
			this.type = type;
			// Type 1 uses unit: 0 selects animalheat_label, and any other value selects
			// animalheatf_label. Type 7 sets only the tip, so tv_label keeps its old text until
			// setProgress(String, int) replaces it. Types outside 1 to 7 change neither text.
			if (type == 1) {
				tv_tip.setText(ResourceHelper.getString(R.string.text_temp_now));
				tv_label.setText(ResourceHelper.getString(unit == 0 ? R.string.animalheat_label : R.string.animalheatf_label));
			} else if (type == 2) {
				tv_tip.setText(ResourceHelper.getString(R.string.text_heartrate_now));
				tv_label.setText(ResourceHelper.getString(R.string.heart_rate_unit));
			} else if (type == 3) {
				tv_tip.setText(ResourceHelper.getString(R.string.text_bloodpressure_now));
				tv_label.setText(ResourceHelper.getString(R.string.blood_pressure_unit));
			} else if (type == 4) {
				tv_tip.setText(ResourceHelper.getString(R.string.text_bloodoxygen_now));
				tv_label.setText("%");
			} else if (type == 5) {
				tv_tip.setText(ResourceHelper.getString(R.string.text_bloodglucose_now));
				tv_label.setText(ResourceHelper.getString(R.string.blood_sugar_unit));
			} else if (type == 6) {
				tv_tip.setText(ResourceHelper.getString(R.string.text_cholesterol_now));
				tv_label.setText(ResourceHelper.getString(R.string.cholesterol_unit));
			} else if (type == 7) {
				tv_tip.setText(ResourceHelper.getString(R.string.text_pressure_now));
			}

			tv_measure.setNumberString("0");
			// Clearing first makes the spin restart from its start on every show.
			iv_uping.clearAnimation();
			iv_uping.startAnimation(animation);

			dStartTimer();
			super.show();
		}
	}

	private String lastProgress = "0";

	/**
	 * Animates from the last value shown to the new one, then remembers the new one. Example:
	 * after show, calls with "72" then "75" animate 0 to 72, then 72 to 75.
	 */
	public void setProgress(String progress) {
		tv_measure.setNumberString(lastProgress, progress);
		lastProgress = progress;
	}

	/**
	 * Types 0 to 3 pick one of four stress-level labels; any other value leaves the label as it
	 * is, but the number still updates.
	 */
	public void setProgress(String progress, int type) {
		if (type == 0) {
			tv_label.setText(ResourceHelper.getString(R.string.text_pressure_relax));
		} else if (type == 1) {
			tv_label.setText(ResourceHelper.getString(R.string.text_pressure_normal));
		} else if (type == 2) {
			tv_label.setText(ResourceHelper.getString(R.string.text_pressure_medium));
		} else if (type == 3) {
			tv_label.setText(ResourceHelper.getString(R.string.text_pressure_high));
		}
		tv_measure.setNumberString(lastProgress, progress);
		lastProgress = progress;
	}

	@Override
	public void hide() {
		super.dismiss();
		// Cancels and nulls both the timer and the task, so the next show builds fresh ones; a
		// cancelled TimerTask cannot be scheduled again.
		dStopTimer();
		iv_uping.clearAnimation();
	}

	private TextView tv_tip;
	private TextView tv_label;
	private ImageView iv_uping;
	private NumberAnimTextView tv_measure;
	private TextView tv_measure_label;

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_measureprogress);
		tv_tip = findViewById(R.id.tv_tip);
		tv_label = findViewById(R.id.tv_label);
		iv_uping = findViewById(R.id.iv_uping);
		tv_measure = findViewById(R.id.tv_measure);
		tv_measure_label = findViewById(R.id.tv_measure_label);
		animation = AnimationUtils.loadAnimation(activity, R.anim.loadview);
		//匀速
		animation.setInterpolator(new LinearInterpolator());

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

		findViewById(R.id.llay_close).setOnClickListener(this);
	}

	private Activity activity;
	private Animation animation;
	// 类型，1：体温
	private int type = 1;

	/**
	 * Cycles 0, 1, 2, 0. Position 0 writes one dot, 1 writes two and 2 writes three, so the text
	 * steps through one, two and three dots.
	 */
	private int position = 0;

	private void change() {
		// The Timer runs change on a background thread, so the text update is posted to the UI
		// thread. position is only read and written inside that posted runnable.
		tv_measure_label.post(new Runnable() {
			@Override
			public void run() {
				if (position == 0) {
					position = 1;
					tv_measure_label.setText(ResourceHelper.getString(R.string.measure_in_progress) + ".");
				} else if (position == 1) {
					position = 2;
					tv_measure_label.setText(ResourceHelper.getString(R.string.measure_in_progress) + "..");
				} else if (position == 2) {
					position = 0;
					tv_measure_label.setText(ResourceHelper.getString(R.string.measure_in_progress) + "...");
				}
			}
		});
	}

	private Timer dTimer;
	private TimerTask dTimerTask;

	/**
	 * Reuses an existing task or timer if one is still set. The first tick comes after 500 ms,
	 * then one every 500 ms.
	 */
	private void dStartTimer() {
		if (dTimerTask == null) {
			dTimerTask = new TimerTask() {
				@Override
				public void run() {
					change();
				}
			};
		}
		if (dTimer == null) {
			dTimer = new Timer();
		}
		dTimer.schedule(dTimerTask, 500, 500);
	}

	private void dStopTimer() {
		if (dTimer != null) {
			dTimer.cancel();
			dTimer = null;
		}
		if (dTimerTask != null) {
			dTimerTask.cancel();
			dTimerTask = null;
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.llay_close) {
			// The listener is told before the dialog hides and the timer stops.
			if (listener != null) {
				listener.OnCloseListener();
			}
			hide();
		}
	}

	public interface MeasureProgressDialogListener {
		public void OnCloseListener();
	}

	private MeasureProgressDialogListener listener;

	public void setMeasureProgressDialogListener(MeasureProgressDialogListener listener) {
		this.listener = listener;
	}
}
