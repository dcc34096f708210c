/*
 * Bottom-anchored dialog that edits one user-profile or reminder value at a time, choosing the
 * editor by an integer type. show(type, object, unit) first hides every editor and restores shared
 * widgets, then shows and pre-fills only the editor for that type by parsing the current value
 * from object; unit picks a title, a label or the clock variant. When tv_suer, btn_save or
 * btn_delete is tapped, onClick reads the same widgets back, builds a string and passes it with a
 * code to the listener. The fields type and units carry state from a show to the click that
 * follows it, so setUserInfoEditListener must be called before a tap for anything to be reported.
 */
package com.obvitro.wish.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.umg.library.utils.LogUtil;
import com.umg.library.utils.ToolUtil;
import com.umg.library.widgets.pickerview.WheelView;
import com.umg.library.widgets.pickerview.adapter.ArrayWheelAdapter;
import com.umg.library.widgets.pickerview.adapter.BirthdayWheelAdapter;
import com.umg.library.widgets.pickerview.adapter.NumericWheelAdapter;
import com.obvitro.wish.R;
import com.obvitro.wish.util.MyContextWrapper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.BlueUtil;
import com.obvitro.wish.widgets.WheelTime;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * init runs only in the constructor, so one instance is set up once and reused; each show must
 * undo whatever the previous show changed on the shared widgets.
 */
public class UserInfoEditDialog extends Dialog implements View.OnClickListener {


    private View v_line;
    private LinearLayout ll_sex, ll_weight, ll_remindtime;

    private TextView tv_man, tv_woman;

    private AppCompatButton btn_save, btn_delete;
    private WheelView wv_bp;
    private WheelView wv_height;
    private WheelView wv_weight1, wv_weight2;//体重
    private WheelView wv_count;/* 数量*/
    private EditText et_object, et_nickname;
    /**
     * ll_settings and ll_savedata are swapped: the clock variant (type 10 with unit 11 or 12)
     * hides ll_settings and shows ll_savedata, and every other show does the reverse.
     */
    private LinearLayout ll_object, ll_sedentary, ll_monitor, ll_settings, ll_savedata, ll_pills_unit;
    /**
     * wv_sedentary_hour and wv_sedentary_min are shared by types 7 and 10 and by the 110, 111 and
     * 112 callbacks, so all of these report the same two wheels.
     */
    private WheelView wv_sedentary_hour, wv_sedentary_min, wv_monitor_hour, wv_monitor_min, wv_remindtime_hour, wv_remindtime_min; //活跃时间   监测时间
    private TextView tv_title;

    /**
     * Holds "30" to "120" in steps of 10, so item i stands for 30 + 10·i minutes; type 8 maps
     * between the two in both directions.
     */
    private ArrayList<String> sedentaryLong; //久坐提醒时长
    /**
     * Holds "0" to "50" in steps of 10; type 11 positions the minute wheel at minutes / 10 and
     * reports item · 10.
     */
    private ArrayList<String> remindtimeList; //吃药时间间隔
    /**
     * Twelve entries built from 0, 5, …, 55, so item i stands for 5·i minutes; confirm for type 12
     * reads the entry text back.
     */
    private ArrayList<String> monitorList; //监测时间间隔

    private WheelView wv_sedentary_long, wv_pills, wv_units;//久坐提醒时长  吃药提醒 药品单位
    /**
     * Three entries; only the middle one depends on the language setting, which is read once in
     * init.
     */
    private ArrayList<String> medicUnitList; //药品单位

    /**
     * May be null; every callback in onClick checks it first, so with no listener a tap only
     * closes the dialog.
     */
    private UserInfoEditListener listener;
    /**
     * Set to the unit argument by every show; onClick reads it after the type branch, and values
     * 11 and 12 add the 111 or 112 callback.
     */
    private int units = 11;
    private int isman = 0; //1男，0女
    /**
     * Drives the date wheels inside timepicker; it is seeded with today in init and repositioned
     * by types 4 and 41.
     */
    private WheelTime wheelTime;

    private LinearLayout timepicker;
    private WheelView day;
    /**
     * Entries ".0" to ".9" serve as labels of wv_weight2 and as the decimal text appended to
     * wv_weight1's value on confirm.
     */
    private ArrayList<String> weightL;

    public UserInfoEditDialog(Activity context) {
        super(context);
        init();
    }

    /**
     * Set by each show and read by onClick to choose which widgets to report, so a tap always
     * reports the editor of the latest show.
     */
    private int type = 1;

    /**
     * Passes unit 0, which selects the start-time title for types 7 and 12 and the cm or kg label
     * for types 51 and 6.
     */
    public void show(int type, String object) {
        show(type, object, 0);
    }

    /**
     * The object must match the type: a "-"-separated date with at least three parts for 4 and 41,
     * "H:M" for 7, 10 and 12, an integer string for 5, 8, 11 (unless unit is 1) and 13, a number
     * for 6 and 51, and non-null for 3. If the dialog is already showing, nothing changes, not
     * even type or units.
     */
    public void show(int type, String object, int unit) {
        if (!isShowing()) {
            this.type = type;
            this.units = unit;
            // Every optional editor starts hidden so that only the branch below chosen by type
            // becomes visible.
            et_nickname.setVisibility(View.GONE);
            wv_count.setVisibility(View.GONE);
            ll_object.setVisibility(View.GONE);
            wv_bp.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
            ll_sex.setVisibility(View.GONE);
            timepicker.setVisibility(View.GONE);
            wv_height.setVisibility(View.GONE);
            wv_sedentary_long.setVisibility(View.GONE);

            ll_sedentary.setVisibility(View.GONE);
            ll_remindtime.setVisibility(View.GONE);
            ll_monitor.setVisibility(View.GONE);
            ll_weight.setVisibility(View.GONE);
            ll_pills_unit.setVisibility(View.GONE);
            // What type 41 and the clock editor for units 11 and 12 change goes back to its
            // first state too.
            day.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            ll_settings.setVisibility(View.VISIBLE);
            ll_savedata.setVisibility(View.GONE);
            ll_sedentary.setBackground(null);
            // Restores the labels that the unit 11 and 12 clock variant blanks out.
            wv_sedentary_hour.setLabel(new MyContextWrapper(getContext()).getString(R.string.hour));
            wv_sedentary_min.setLabel(new MyContextWrapper(getContext()).getString(R.string.min));
            // The clock variant sets this to true; other shows keep the dialog open on an outside
            // touch.
            setCanceledOnTouchOutside(false);

            if (type == 1) {
                et_nickname.setVisibility(View.VISIBLE);
                tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.text_changenickname));
                // Only the hint is set, so the current nickname appears greyed out and confirm
                // sends nothing if the field is left empty.
                et_nickname.setHint(object);
            } else if (type == 2) {
                v_line.setVisibility(View.VISIBLE);
                ll_object.setVisibility(View.VISIBLE);
                tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.target_steps));
                et_object.setHint(object);
            } else if (type == 3) {
                v_line.setVisibility(View.VISIBLE);
                ll_sex.setVisibility(View.VISIBLE);
                tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.text_changesex));

                // The icons and isman follow the object, so confirming without a tap reports it
                // unchanged. A tap on tv_man or tv_woman changes both.
                if (object.equals("1")) {
                    isman = 1;
                    setDrawble(tv_man, R.mipmap.icon_userinf_man, R.mipmap.icon_userinf_selected);
                    setDrawble(tv_woman, R.mipmap.icon_userinf_woman, R.mipmap.icon_userinf_select);
                } else {
                    isman = 0;
                    setDrawble(tv_man, R.mipmap.icon_userinf_man, R.mipmap.icon_userinf_select);
                    setDrawble(tv_woman, R.mipmap.icon_userinf_woman, R.mipmap.icon_userinf_selected);
                }

            } else if (type == 4 || type == 41) {
                // For "1990-05-12" this gives {"1990", "05", "12"}; fewer than three parts would
                // make date[2] throw.
                String date[] = object.split("-");
                if (type == 41) {
                    // The reset at the top of show makes the day wheel visible again for later
                    // shows.
                    day.setVisibility(View.GONE);
                    tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.month));
                } else
                    tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.date_of_birth));

                timepicker.setVisibility(View.VISIBLE);
                // Positions the date wheels from the split strings; for type 41 the day wheel is
                // hidden, but the day part must still be present.
                wheelTime.setPicker(date[0], date[1], date[2]);

            } else if (type == 5) {
                wv_height.setVisibility(View.VISIBLE);
                tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.height));
                // The adapter runs from 0, so the height value serves directly as the item index,
                // and confirm reports getCurrentItem() unchanged.
                wv_height.setCurrentItem(Integer.parseInt(object));

            } else if (type == 51) {
                ll_weight.setVisibility(View.VISIBLE);

                // The stored height is converted to feet and split into a whole part and a tenth;
                // for 5.7 ft, integer is 5 and f is about 0.7, so round is 7 and the wheels show 5
                // and ".7".
                String lengthFt = BlueUtil.getLengthFt(Double.parseDouble(object)).toString();
                float ft = Float.parseFloat(lengthFt);
                int integer = (int) ft; //整数部分
                float f = ft % 1; //小数部分
                int round = Math.round(f * 10);

                tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.height));
                wv_weight1.setCurrentItem(integer);
                wv_weight2.setCurrentItem(round);
                // With unit 0 the label shows the height_unit text, otherwise the ft text.
                wv_weight2.setLabel(unit == 0 ? new MyContextWrapper(getContext()).getString(R.string.height_unit) : new MyContextWrapper(getContext()).getString(R.string.ft));

            } else if (type == 6) {

                // The stored weight is in kg; unitKey 1 converts it before positioning, and
                // confirm converts it back.
                float data = Float.parseFloat(object);

                int unitKey = SPCommonSettings.newInstance().getWeightunits(); //单位快捷键；默认0：kg，1：lb
                if (unitKey == 1)
                {
                    data = BlueUtil.getWeight(data);
                }

                // The value is rounded to tenths, with the carry, so a float such as 70.7 (held
                // as 70.69999) gives item 70 on the first wheel and 7 (".7") on the second.
                int integer = Math.round(data * 10) / 10;
                // Example: data 70.7 gives Math.round(707) = 707, so integer 70 and tenth 7.
                int round = Math.round(data * 10) % 10; //小数部分

                ll_weight.setVisibility(View.VISIBLE);
                tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.weight));
                wv_weight1.setCurrentItem(integer);
                wv_weight2.setCurrentItem(round);
                // As with height, the unit argument chooses the weight label.
                wv_weight2.setLabel(unit == 0 ? new MyContextWrapper(getContext()).getString(R.string.weigth_unit) : new MyContextWrapper(getContext()).getString(R.string.text_lb));
            } else if (type == 7) {//久坐时间段
                // For "07:30" the hour wheel goes to item 7 and the minute wheel to item 30; each
                // wheel covers a full range, so the number is used directly as the item index.
                String time[] = object.split(":");

                ll_sedentary.setVisibility(View.VISIBLE);
                // unit 0 titles the dialog as the start of the sedentary period, and any other
                // value as its end.
                tv_title.setText(unit == 0 ? new MyContextWrapper(getContext()).getString(R.string.starting_time) : new MyContextWrapper(getContext()).getString(R.string.end_time));
                wv_sedentary_hour.setCurrentItem(Integer.parseInt(time[0]));
                wv_sedentary_min.setCurrentItem(Integer.parseInt(time[1]));
            } else if (type == 8) {//久坐时长
                wv_sedentary_long.setVisibility(View.VISIBLE);
                tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.text_reminders_sedentary_long));
                // For "50", (50 - 30) / 10 = 2 selects the entry "50"; values are expected between
                // 30 and 120 in steps of 10.
                wv_sedentary_long.setCurrentItem((Integer.parseInt(object) - 30) / 10);

            } else if (type == 9) {//瓶身
                wv_count.setVisibility(View.VISIBLE);
                tv_title.setText(object);
                // The count wheel covers 1 to 6, and confirm reports item + 1, so a unit of 3
                // gives item 2 and is reported back as 3.
                wv_count.setCurrentItem(unit - 1);

            } else if (type == 10) {
                String time[] = object.split(":");

                ll_sedentary.setVisibility(View.VISIBLE);

                wv_sedentary_hour.setCurrentItem(Integer.parseInt(time[0]));
                wv_sedentary_min.setCurrentItem(Integer.parseInt(time[1]));

                // Units 1, 2 and 3 each set a title; units 11 and 12 hide the title instead.
                if (unit == 1)
                    tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.medication_time));

                if (unit == 2)
                    tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.dringking_time));

                if (unit == 3)
                    tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.time_for_exercide));

                //药品
                if (unit == 11) {
                    // The reset at the top of show undoes the changes in this block for later
                    // shows of this same instance.
                    ll_sedentary.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_input_clock));
                    setCanceledOnTouchOutside(true);
                    tv_title.setVisibility(View.GONE);

                    wv_sedentary_hour.setLabel("");
                    wv_sedentary_min.setLabel("");

                    ll_settings.setVisibility(View.GONE);
                    ll_savedata.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.GONE);
                    btn_save.setText(new MyContextWrapper(getContext()).getText(R.string.add));
                }

                //药品
                if (unit == 12) {
                    // Same clock layout as unit 11, but with the delete button shown and the save
                    // button labelled for an update; confirm then raises 112, and delete raises
                    // 110.
                    ll_sedentary.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_input_clock));
                    setCanceledOnTouchOutside(true);
                    tv_title.setVisibility(View.GONE);

                    wv_sedentary_hour.setLabel("");
                    wv_sedentary_min.setLabel("");

                    ll_settings.setVisibility(View.GONE);
                    ll_savedata.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.VISIBLE);
                    btn_save.setText(new MyContextWrapper(getContext()).getText(R.string.save));
                }

            } else if (type == 11) {

                ll_remindtime.setVisibility(View.VISIBLE);
                // unit 1 only sets the title and leaves the interval wheels where they were; any
                // other unit parses object as minutes.
                if (unit == 1) {
                    tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.number_of_pills));
                } else {
                    // Example: "130" gives hour 2 and min 10, so the minute wheel goes to item 1
                    // ("10"); confirm reports 2·60 + 1·10 = 130. A value such as 135 is rounded
                    // down to 130.
                    int min = Integer.parseInt(object); //分钟
                    int hour = min / 60; //小时
                    min = min % 60; //剩下的分钟

                    wv_remindtime_hour.setCurrentItem(hour);
                    wv_remindtime_min.setCurrentItem(min / 10);
                    tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.text_takepills_remind));
                }

            } else if (type == 12) {
                String time[] = object.split(":");

                ll_monitor.setVisibility(View.VISIBLE);
                tv_title.setText(unit == 0 ? new MyContextWrapper(getContext()).getString(R.string.starting_time) : new MyContextWrapper(getContext()).getString(R.string.end_time));
                wv_monitor_hour.setCurrentItem(Integer.parseInt(time[0]));
                // Minutes are mapped to 5-minute items: "08:25" selects hour 8 and item 5.
                wv_monitor_min.setCurrentItem(Integer.parseInt(time[1]) / 5);

            } else if (type == 13) {
                wv_bp.setVisibility(View.VISIBLE);
                tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.text_bloodpressure_data));
                // As with height, the value is used directly as the item index of a 0–300 wheel.
                wv_bp.setCurrentItem(Integer.parseInt(object));
            } else if (type == 14) {
                ll_pills_unit.setVisibility(View.VISIBLE);
                // The pill and unit wheels are not repositioned here; they keep the choice from
                // the previous show, starting from item 0 set in init.
                tv_title.setText(new MyContextWrapper(getContext()).getString(R.string.number_of_pills));
            }

            // The dialog is shown only after every widget for the chosen type has been configured.
            super.show();
        }
    }

    /**
     * Dismisses instead of just hiding, so isShowing() is false again afterwards and the next show
     * call goes through.
     */
    @Override
    public void hide() {
        super.dismiss();
    }

    private void init() {
        // Window features must be requested before content is set, and findViewById works only
        // after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_userinfoedit);


        v_line = findViewById(R.id.v_line);
        ll_sex = findViewById(R.id.ll_sex);
        ll_weight = findViewById(R.id.ll_weight);
        ll_remindtime = findViewById(R.id.ll_remindtime);
        tv_man = findViewById(R.id.tv_man);
        wv_bp = findViewById(R.id.wv_bp);
        wv_height = findViewById(R.id.wv_height);
        wv_weight1 = findViewById(R.id.wv_weight1);
        wv_weight2 = findViewById(R.id.wv_weight2);
        wv_count = findViewById(R.id.wv_count);
        tv_woman = findViewById(R.id.tv_woman);
        ll_object = findViewById(R.id.ll_object);
        ll_sedentary = findViewById(R.id.ll_sedentary);
        ll_monitor = findViewById(R.id.ll_monitor);
        ll_settings = findViewById(R.id.ll_settings);
        ll_savedata = findViewById(R.id.ll_savedata);
        ll_pills_unit = findViewById(R.id.ll_pills_unit);

        btn_save = findViewById(R.id.btn_save);
        btn_delete = findViewById(R.id.btn_delete);

        wv_sedentary_long = findViewById(R.id.wv_sedentary_long);
        wv_sedentary_hour = findViewById(R.id.wv_sedentary_hour);
        wv_sedentary_min = findViewById(R.id.wv_sedentary_min);

        wv_monitor_hour = findViewById(R.id.wv_monitor_hour);
        wv_monitor_min = findViewById(R.id.wv_monitor_min);

        wv_remindtime_hour = findViewById(R.id.wv_remindtime_hour);
        wv_remindtime_min = findViewById(R.id.wv_remindtime_min);

        wv_pills = findViewById(R.id.wv_pills);
        wv_units = findViewById(R.id.wv_units);

        timepicker = findViewById(R.id.timepicker);
        day = findViewById(R.id.day);
        et_object = findViewById(R.id.et_object);
        et_nickname = findViewById(R.id.et_nickname);
        tv_title = findViewById(R.id.tv_title);


        tv_man.setOnClickListener(this);
        tv_woman.setOnClickListener(this);

        // Seeds the date wheels with today; Calendar.MONTH is zero-based, and types 4 and 41
        // reposition the wheels later.
        wheelTime = new WheelTime(timepicker);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);

        wheelTime.setPicker(year, month, date);

        // The count wheel covers 1 to 6 bottles; most wheels here are non-cyclic, so they stop at
        // their ends.
        wv_count.setAdapter(new NumericWheelAdapter(1, 6));
        wv_count.setCyclic(false);

        wv_height.setAdapter(new NumericWheelAdapter(0, 300));
        wv_height.setCyclic(false);
        wv_height.setLabel(new MyContextWrapper(getContext()).getString(R.string.height_unit));

        wv_bp.setAdapter(new NumericWheelAdapter(0, 300));
        wv_bp.setCyclic(false);
        wv_bp.setLabel(new MyContextWrapper(getContext()).getString(R.string.blood_pressure_unit));

        wv_weight1.setAdapter(new NumericWheelAdapter(0, 200));
        // The weight range is chosen once, when the dialog is built: 0–400 when the weight-unit
        // setting is 1, otherwise 0–200. A later change of the setting does not resize it.
        if (SPCommonSettings.newInstance().getWeightunits() == 1) {
            wv_weight1.setAdapter(new NumericWheelAdapter(0, 400));
        }
        wv_weight1.setCyclic(false);

        weightL = new ArrayList<String>();
        // Ten decimal entries, so the second weight wheel holds one decimal place.
        for (int i = 0; i <= 9; i++) {
            weightL.add("." + i);
        }
        wv_weight2.setAdapter(new ArrayWheelAdapter<String>(weightL));
        wv_weight2.setCyclic(false);

        // The hour wheel covers 0–23 and the minute wheel 0–59, so the item index equals the hour
        // or the minute.
        wv_sedentary_hour.setAdapter(new BirthdayWheelAdapter(0, 23));
        wv_sedentary_hour.setCyclic(false);
        wv_sedentary_hour.setLabel(new MyContextWrapper(getContext()).getString(R.string.hour));

        wv_sedentary_min.setAdapter(new BirthdayWheelAdapter(0, 59));
        wv_sedentary_min.setCyclic(false);
        wv_sedentary_min.setLabel(new MyContextWrapper(getContext()).getString(R.string.min));

        wv_monitor_hour.setAdapter(new BirthdayWheelAdapter(0, 23));
        wv_monitor_hour.setCyclic(false);
        wv_monitor_hour.setLabel(new MyContextWrapper(getContext()).getString(R.string.hour));

        monitorList = new ArrayList<String>();
        // Twelve 5-minute steps cover a whole hour for the monitor minute wheel.
        for (int i = 0; i < 12; i++) {
            monitorList.add(ToolUtil.numToString(i * 5));
        }

        wv_monitor_min.setAdapter(new ArrayWheelAdapter<String>(monitorList));
        wv_monitor_min.setCyclic(false);
        wv_monitor_min.setLabel(new MyContextWrapper(getContext()).getString(R.string.min));


        remindtimeList = new ArrayList<String>();
        // Six entries from 0 to 50 minutes give the interval's minute part in 10-minute steps.
        for (int i = 0; i <= 5; i++) {
            remindtimeList.add(i * 10 + "");
        }

        wv_remindtime_hour.setAdapter(new NumericWheelAdapter(0, 23));
        wv_remindtime_hour.setCyclic(false);
        wv_remindtime_hour.setLabel(new MyContextWrapper(getContext()).getString(R.string.hour));

        wv_remindtime_min.setAdapter(new ArrayWheelAdapter<String>(remindtimeList));
        wv_remindtime_min.setCyclic(false);
        wv_remindtime_min.setLabel(new MyContextWrapper(getContext()).getString(R.string.min));

        medicUnitList = new ArrayList<String>();
        medicUnitList.add("pill");

        // Only language value 3 changes the middle unit; every other value keeps the default text.
        if ((SPCommonSettings.newInstance().getLanguages()) == 3) { //Indonesian
            medicUnitList.add("sendok teh");
        } else { //English
            medicUnitList.add("teaspoon");
        }

        medicUnitList.add("sachet");

        // Pill counts 1 to 20; confirm adds 1 to the item to recover the count.
        wv_pills.setAdapter(new NumericWheelAdapter(1, 20));
        wv_pills.setCurrentItem(0);
        wv_pills.setCyclic(false);

        wv_units.setAdapter(new ArrayWheelAdapter<String>(medicUnitList));
        wv_units.setCurrentItem(0);
        wv_units.setCyclic(false);

        sedentaryLong = new ArrayList<String>();
        // Ten durations from 30 to 120 minutes.
        for (int i = 0; i <= 9; i++) {
            sedentaryLong.add((i * 10 + 30) + "");
        }
        wv_sedentary_long.setAdapter(new ArrayWheelAdapter<String>(sedentaryLong));
        wv_sedentary_long.setCyclic(false);
        wv_sedentary_long.setLabel(new MyContextWrapper(getContext()).getString(R.string.min));


        // All five taps go to onClick, which tells them apart by view id.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_suer).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.inviteAnimation);
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;
        p.y = 0;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_cancel:
                hide();
                break;
            case R.id.tv_man:
                isman = 1;
                setDrawble(tv_man, R.mipmap.icon_userinf_man, R.mipmap.icon_userinf_selected);
                setDrawble(tv_woman, R.mipmap.icon_userinf_woman, R.mipmap.icon_userinf_select);
                break;
            case R.id.tv_woman:
                isman = 0;
                setDrawble(tv_man, R.mipmap.icon_userinf_man, R.mipmap.icon_userinf_select);
                setDrawble(tv_woman, R.mipmap.icon_userinf_woman, R.mipmap.icon_userinf_selected);
                break;

            case R.id.tv_suer:
                // Both text fields are read on every confirm, but only types 1 and 2 use them.
                String nickname = et_nickname.getText().toString().trim();
                String object = et_object.getText().toString().trim();

                // Exactly one branch at most fires, chosen by type; for types 1 and 2 with empty
                // text, none fires, yet the dialog still closes below.
                if ((listener != null) && (nickname.length() > 0) && (type == 1)) {
                    listener.OnUserInfoListener(type, nickname);

                } else if ((listener != null) && (object.length() > 0) && (type == 2)) {
                    listener.OnUserInfoListener(type, object);

                } else if ((listener != null) && (type == 3)) {
                    listener.OnUserInfoListener(type, isman + "");

                } else if ((listener != null) && (type == 4 || type == 41)) {
                    listener.OnUserInfoListener(type, wheelTime.getYear_Month_Day());

                } else if ((listener != null) && (type == 5)) {

                    int height = wv_height.getCurrentItem();
                    listener.OnUserInfoListener(type, height + "");

                } else if ((listener != null) && (type == 51)) { //身高
                    // Joins the wheel values into feet text, such as 5 and ".7" giving "5.7", then
                    // converts it to centimetres.
                    String ft = wv_weight1.getCurrentItem() + weightL.get(wv_weight2.getCurrentItem());

                    listener.OnUserInfoListener(type, BlueUtil.getLengthFtToCm(Double.parseDouble(ft)) + "");

                } else if ((listener != null) && (type == 6)) { //体重
                    int unitKey = SPCommonSettings.newInstance().getWeightunits(); //单位快捷键；默认0：kg，1：lb

                    if (unitKey == 1) {
                        String weight1 = wv_weight1.getCurrentItem() + weightL.get(wv_weight2.getCurrentItem());
                        // In pound mode the picked value is parsed and converted, so the listener
                        // always receives kilograms.
                        listener.OnUserInfoListener(type, BlueUtil.getWeightLbToKg(Float.parseFloat(weight1)) + ""); //保存的时候都换成kg保存
                    } else {
                        // In kg mode the text, for example "70.7", is passed on as it is.
                        listener.OnUserInfoListener(type, wv_weight1.getCurrentItem() + weightL.get(wv_weight2.getCurrentItem()));
                    }
                } else if ((listener != null) && (type == 7 || type == 10)) { //久坐开始时间
                    // Types 7 and 10 share the sedentary wheels, so both report the picked hour
                    // and minute joined by ":".
                    listener.OnUserInfoListener(type, ToolUtil.numToString(wv_sedentary_hour.getCurrentItem()) + ":" + ToolUtil.numToString(wv_sedentary_min.getCurrentItem()));

                } else if ((listener != null) && (type == 8)) { //久坐时长
                    listener.OnUserInfoListener(type, sedentaryLong.get(wv_sedentary_long.getCurrentItem()));
                } else if ((listener != null) && (type == 9)) { //瓶身

                    // The count wheel starts at 1, so item 2 is reported as "3".
                    listener.OnUserInfoListener(type, (wv_count.getCurrentItem() + 1) + "");
                } else if ((listener != null) && (type == 11)) { //吃药 时间间隔

                    // Hours and 10-minute items are folded back into minutes; 2 and item 1 give
                    // "130".
                    listener.OnUserInfoListener(type, (wv_remindtime_hour.getCurrentItem() * 60 + wv_remindtime_min.getCurrentItem() * 10) + "");

                } else if ((listener != null) && (type == 12)) { //监测时间段

                    // The minute part is the monitorList entry text, not the item index.
                    listener.OnUserInfoListener(type, ToolUtil.numToString(wv_monitor_hour.getCurrentItem()) + ":" + monitorList.get(wv_monitor_min.getCurrentItem()));

                } else if ((listener != null) && (type == 13)) { //血压数据

                    listener.OnUserInfoListener(type, wv_bp.getCurrentItem() + "");

                } else if ((listener != null) && (type == 14)) { //吃药 数量

                    // Sends count and unit joined by ";", for example item 2 and item 0 give
                    // "3;pill".
                    listener.OnUserInfoListener(type, (wv_pills.getCurrentItem() + 1) + ";" + medicUnitList.get(wv_units.getCurrentItem()));

                }

                // This runs after the type branch, so a confirm with units 11 or 12 also sends 111
                // or 112 with the clock wheels' time.
                if ((listener != null) && (units == 11)) {
                    LogUtil.e("user : save");
                    listener.OnUserInfoListener(111, ToolUtil.numToString(wv_sedentary_hour.getCurrentItem()) + ":" + ToolUtil.numToString(wv_sedentary_min.getCurrentItem()));
                }

                if ((listener != null) && (units == 12)) {
                    LogUtil.e("user : update");
                    listener.OnUserInfoListener(112, ToolUtil.numToString(wv_sedentary_hour.getCurrentItem()) + ":" + ToolUtil.numToString(wv_sedentary_min.getCurrentItem()));
                }
                // The dialog closes after every confirm, whether or not a callback fired.
                hide();
                break;
            case R.id.btn_save:

                // Sends 111 for units 11 (add) or 112 for units 12 (update), using the same clock
                // time format as type 10.
                if ((listener != null) && (units == 11)) {
                    LogUtil.e("user : save");
                    listener.OnUserInfoListener(111, ToolUtil.numToString(wv_sedentary_hour.getCurrentItem()) + ":" + ToolUtil.numToString(wv_sedentary_min.getCurrentItem()));
                }

                if ((listener != null) && (units == 12)) {
                    LogUtil.e("user : update");
                    listener.OnUserInfoListener(112, ToolUtil.numToString(wv_sedentary_hour.getCurrentItem()) + ":" + ToolUtil.numToString(wv_sedentary_min.getCurrentItem()));
                }

                hide();
                break;

            // Sends 110 with the clock time whenever a listener is set, regardless of units.
            case R.id.btn_delete:
                LogUtil.e("user : delete");
                if ((listener != null)) {
                    listener.OnUserInfoListener(110, ToolUtil.numToString(wv_sedentary_hour.getCurrentItem()) + ":" + ToolUtil.numToString(wv_sedentary_min.getCurrentItem()));
                }

                hide();
                break;
        }
    }

    /**
     * 设置选中
     */
    private void setDrawble(TextView mTextView, int icon, int mark) {

        // icon is drawn to the left of the text and mark to the right; passing the selected mark
        // to one view and the other mark to the second marks the chosen sex.
        Drawable drawable = getContext().getResources().getDrawable(icon);
        Drawable drawable_mark = getContext().getResources().getDrawable(mark);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable_mark.setBounds(0, 0, drawable_mark.getIntrinsicWidth(), drawable_mark.getIntrinsicHeight());
        mTextView.setCompoundDrawables(drawable, null, drawable_mark, null);

    }


    /**
     * 用户信息回调接口
     */
    public interface UserInfoEditListener {
        /**
         * type is the show type for ordinary edits, or 110, 111 or 112 for delete, add and update
         * from the clock variant; object is the formatted value built in onClick.
         */
        void OnUserInfoListener(int type, String object);

    }

    /**
     * 设置回调监听
     */
    public void setUserInfoEditListener(UserInfoEditListener listener) {
        // Replaces any earlier listener; only the latest one receives callbacks.
        this.listener = listener;
    }

}
