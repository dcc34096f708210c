/*
 * Slides up from the bottom to pick at most one weekday for a single-use alarm. show(boolean[])
 * keeps the caller's array, indexed 0 for Sunday through 6 for Saturday, and draws each day's
 * radio icon. Tapping a day flips it and clears all other days, writing into that same array.
 * Confirm passes the array to the listener and closes; cancel only closes. Because the array is
 * assigned rather than copied, the caller's array also holds any taps made before cancel.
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
import com.obvitro.wish.util.ResourceHelper;

import java.util.ArrayList;

/**
 * **************************************************
 * 单次闹钟日期选择
 **************************************************
 */
public class SingleUserAlarmDialog extends Dialog implements View.OnClickListener {
	
	public SingleUserAlarmDialog(Activity activity) {
		super(activity);
		init();
	}

	/**
	 * list needs at least 7 entries, or the index reads throw.
	 */
	public void show(boolean[] list){
		if (!isShowing()) {
			repeatList = list;
			setDrawble(tv_sun, repeatList[0],R.drawable.ic_radio_selected,R.drawable.ic_radio_select);
			setDrawble(tv_mon, repeatList[1],R.drawable.ic_radio_selected,R.drawable.ic_radio_select);
			setDrawble(tv_tue, repeatList[2],R.drawable.ic_radio_selected,R.drawable.ic_radio_select);
			setDrawble(tv_wed, repeatList[3],R.drawable.ic_radio_selected,R.drawable.ic_radio_select);
			setDrawble(tv_thu, repeatList[4],R.drawable.ic_radio_selected,R.drawable.ic_radio_select);
			setDrawble(tv_fri, repeatList[5],R.drawable.ic_radio_selected,R.drawable.ic_radio_select);
			setDrawble(tv_sat, repeatList[6],R.drawable.ic_radio_selected,R.drawable.ic_radio_select);
			super.show();
		}
	}
	
	@Override
	public void hide() {
		super.dismiss();
	}
	
	private TextView tv_sun;
	private TextView tv_mon;
	private TextView tv_tue;
	private TextView tv_wed;
	private TextView tv_thu;
	private TextView tv_fri;
	private TextView tv_sat;
	private TextView tv_cancel;
	private TextView tv_suer;
	/**
	 * Replaced by the caller's array on each show.
	 */
	private boolean[] repeatList = new boolean[7];
	private TextView tv_title;
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_customalarm);

		tv_sun = findViewById(R.id.tv_sun);
		tv_mon = findViewById(R.id.tv_mon);
		tv_tue = findViewById(R.id.tv_tue);
		tv_wed = findViewById(R.id.tv_wed);
		tv_thu = findViewById(R.id.tv_thu);
		tv_fri = findViewById(R.id.tv_fri);
		tv_sat = findViewById(R.id.tv_sat);
		tv_suer = findViewById(R.id.tv_suer);
		tv_cancel = findViewById(R.id.tv_cancel);
		tv_title = findViewById(R.id.tv_title);

		tv_title.setText(ResourceHelper.getString(R.string.text_single_use));
		tv_sun.setText(ResourceHelper.getString(R.string.text_sunday));
		tv_mon.setText(ResourceHelper.getString(R.string.text_monday));
		tv_tue.setText(ResourceHelper.getString(R.string.text_tuesday));
		tv_wed.setText(ResourceHelper.getString(R.string.text_wednesday));
		tv_thu.setText(ResourceHelper.getString(R.string.text_thursday));
		tv_fri.setText(ResourceHelper.getString(R.string.text_friday));
		tv_sat.setText(ResourceHelper.getString(R.string.text_saturday));
		tv_cancel.setText(ResourceHelper.getString(R.string.cancel));
		tv_suer.setText(ResourceHelper.getString(R.string.sure));

		tv_sun.setOnClickListener(this);
		tv_mon.setOnClickListener(this);
		tv_tue.setOnClickListener(this);
		tv_wed.setOnClickListener(this);
		tv_thu.setOnClickListener(this);
		tv_fri.setOnClickListener(this);
		tv_sat.setOnClickListener(this);


		// Order must match the array indexes 0 to 6, because changeRepeat pairs textViews.get(i)
		// with repeatList[i].
		textViews.add(tv_sun);
		textViews.add(tv_mon);
		textViews.add(tv_tue);
		textViews.add(tv_wed);
		textViews.add(tv_thu);
		textViews.add(tv_fri);
		textViews.add(tv_sat);

		// Only outside touches are blocked below; setCancelable is not called, so the back key can
		// still close the dialog.
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		findViewById(R.id.tv_suer).setOnClickListener(this);
		//点击外部是否不让消失
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		//dialog显示的位置
		window.setGravity(Gravity.BOTTOM);
		//dialog显示的动画
		window.setWindowAnimations(R.style.inviteAnimation);
		WindowManager.LayoutParams p = window.getAttributes();
		p.x = 0;
		p.y = 0;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.tv_sun:
				changeRepeat(0);
				break;
			case R.id.tv_mon:
				changeRepeat(1);
				break;
			case R.id.tv_tue:
				changeRepeat(2);
				break;
			case R.id.tv_wed:
				changeRepeat(3);
                break;
			case R.id.tv_thu:
				changeRepeat(4);
				break;
			case R.id.tv_fri:
				changeRepeat(5);
				break;
			case R.id.tv_sat:
				changeRepeat(6);
				break;
			// No break, so execution falls into the cancel case and hides after the listener
			// returns.
			case R.id.tv_suer:
				if(listener != null){
					listener.OnSingleUserListener(repeatList);
				}
				//确定后同样关闭对话框
			case R.id.tv_cancel:
				hide();
				break;
		}
	}

	/**
	 * Makes the chosen day the only possible selection, or clears all days. Example: Monday (1) is
	 * set and Wednesday (3) is tapped, so index 3 becomes true and the rest false. Tapping
	 * Wednesday again leaves all seven false.
	 */
	private void changeRepeat(int postion) {
		for (int i = 0; i < 7; i++) {
			if(i==postion){
				repeatList[i] = !repeatList[i];
				setDrawble(textViews.get(i),repeatList[i],R.drawable.ic_radio_selected,R.drawable.ic_radio_select);
			}else{
				repeatList[i] = false;
				setDrawble(textViews.get(i),false,R.drawable.ic_radio_selected,R.drawable.ic_radio_select);
			}
				
		}
	}
	private ArrayList<TextView> textViews = new ArrayList<>();	

	/**
	 * Bounds are set by hand because setCompoundDrawables draws nothing without them; the icon
	 * goes on the right. selectedIcon is used when select is true, unselectedIcon otherwise.
	 */
	private void setDrawble(TextView textView, boolean select, int selectedIcon,int unselectedIcon) {
		Drawable icon = getContext().getResources().getDrawable(select?selectedIcon:unselectedIcon);
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		textView.setCompoundDrawables(null, null, icon, null);
	}

	public interface SingleUserListener {
		public void OnSingleUserListener(boolean[] repeatList);
	}

	private SingleUserListener listener;

	public void setSingleUserListener(SingleUserListener listener) {
		this.listener = listener;
	}
}
