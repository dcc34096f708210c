/*
 * Adds or edits a drinking reminder: it keeps a reminder (ntSmartReminder) and its per-ring times
 * (ntSmartReminderDetail), stores device calendar events for the rings, and sends the reminder to
 * the server. initData reads the "isAdd" and "index" extras. It then either builds blank objects
 * or takes the passed reminder and fetches its detail over the network. Each dialog callback edits
 * the reminder, then changeText refreshes the labels and changeChlidList rebuilds the ring list
 * shown by the adapter. saveSmartReminder reads the labels back, writes one calendar event per
 * allowed ring into a CalendarString row, and posts to the server. The calender* fields carry
 * hour, minute, count and week between changeText, addTime and saveSmartReminder.
 */
package com.obvitro.wish.view.explore.reminder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.umg.library.utils.LogUtil;
import com.umg.library.utils.ToastUtil;
import com.umg.library.utils.ToolUtil;
import com.umg.library.widgets.CJListView;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.bean.CalendarString;
import com.obvitro.wish.dao.CalendarDao;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTSmartReminder;
import com.obvitro.wish.retrofit.netBean.NTSmartReminderDetail;
import com.obvitro.wish.util.MyCalendar;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.blue.BlueUtil;
import com.obvitro.wish.view.explore.adapter.AddDrinkingAdapter;
import com.obvitro.wish.widgets.dialog.CustomAlarmDialog;
import com.obvitro.wish.widgets.dialog.ProgressDialog;
import com.obvitro.wish.widgets.dialog.UserInfoEditDialog;

import java.util.ArrayList;
import java.util.List;

public class AddDrinkingActivity extends BaseActivity implements View.OnClickListener,
        CustomAlarmDialog.CustomAlarmListener, UserInfoEditDialog.UserInfoEditListener,
        AddDrinkingAdapter.AddDrinkingListener {
    private AppCompatButton btn_add;
    private EditText et_takepills;
    private TextView tv_time;
    private TextView tv_remind;
    private TextView tv_count;
    private TextView tv_repeat;
    private TextView tv_title;
    private CJListView cjv_list;
    /**
     * One flag per weekday, all on by default; it is what the repeat dialog opens with, it is
     * replaced by the dialog's result, and in edit mode it is rebuilt from the stored cycle.
     */
    private boolean[] repeatList = {true, true, true, true, true, true, true};

    private CustomAlarmDialog customAlarmDialog;
    private UserInfoEditDialog userInfoEditDialog;
    private NTSmartReminder.SmartReminder ntSmartReminder;
    private NTSmartReminderDetail ntSmartReminderDetail;
    private AddDrinkingAdapter adapter;
    private boolean isAdd;
    private int index;
    private ProgressDialog progressDialog;// 提示框
    private static final int EDITDRINKING_REQUESTCODE = 1012;// 编辑
    int calenderweek = 0;//重复
    /**
     * Set only by changeText, and only when times is above zero; saveSmartReminder makes one ring
     * pass per count, and only the first six passes can create events.
     */
    int calendercount = 1;//响铃次数
    /**
     * Both fields are reset from tv_time at each save and then moved forward by addTime after each
     * ring.
     */
    int calenderHour = 0;//闹钟时间((H/24)
    int calenderMin = 0;//闹钟时间（小时 分钟）

    @Override
    protected void initView() {
        progressDialog = new ProgressDialog(this);
        tv_count = findView(R.id.tv_count);
        tv_time = findView(R.id.tv_time);
        tv_remind = findView(R.id.tv_remind);
        tv_repeat = findView(R.id.tv_repeat);
        btn_add = findView(R.id.btn_add);
        et_takepills = findView(R.id.et_takepills);
        cjv_list = findView(R.id.cjv_list);
        tv_title = findView(R.id.tv_title);
        adapter = new AddDrinkingAdapter(this);
        adapter.setAddDrinkingListener(this);
        cjv_list.setAdapter(adapter);
        customAlarmDialog = new CustomAlarmDialog(this);
        customAlarmDialog.setCustomAlarmListener(this);
        userInfoEditDialog = new UserInfoEditDialog(this);
        userInfoEditDialog.setUserInfoEditListener(this);

        findView(R.id.iv_back).setOnClickListener(this);
        btn_add.setOnClickListener(this);
        findView(R.id.rl_takepillscount).setOnClickListener(this);
        findView(R.id.rl_takepillsrepeat).setOnClickListener(this);
        findView(R.id.rl_takepillstime).setOnClickListener(this);
        findView(R.id.rl_takepillsremind).setOnClickListener(this);
        // The watcher writes into ntSmartReminder, so that object must exist before the user
        // types.
        et_takepills.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text is not written, so clearing the field keeps the
                // last non-blank description in the reminder.
                if (s.toString().trim().length() > 0) {
                    ntSmartReminder.setReminderDescription(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void initData() {
        // Defaults are add mode and row 0 when the extras are missing.
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        index = getIntent().getIntExtra("index", 0);
        App app = App.getInstance();
        CalendarDao calendarDao = app.getCalendarDao("calendarStringDrink");
        // The "unable" text decides which rings get calendar events: saveSmartReminder skips ring
        // n when the text contains digit n. In the text set here for add mode, each digit 1 to 6
        // appears. So if App hands back this same text at save time, every ring is skipped.
        if (isAdd) {
            App.getInstance().setUnable("ID1 ID2 ID3 ID4 ID5 ID6 ");
        } else {
            // In edit mode the row at the passed index supplies the stored "unable" text.
            CalendarString calendarString = calendarDao.getindexDate("calendarStringDrink", index);
            LogUtil.e(calendarString.toString());
            App.getInstance().setUnable(calendarString.getUnable());
        }
        if (isAdd) {
            tv_title.setText(ResourceHelper.getString(R.string.text_adddrinking));
            ntSmartReminder = new NTSmartReminder.SmartReminder(0,
                    1, "",
                    0, "");
            ntSmartReminderDetail = new NTSmartReminderDetail(0,
                    1, 0);
        } else {
            tv_title.setText(ResourceHelper.getString(R.string.text_editdrinking));
            // Edit mode expects a serialized reminder under "drinking".
            ntSmartReminder = (NTSmartReminder.SmartReminder) getIntent().getSerializableExtra("drinking");
            // The stored cycle is decoded into seven flags so the repeat dialog opens with the
            // saved days.
            if (ntSmartReminder.getCycle() != null) {
                repeatList = BlueUtil.getList(BlueUtil.downToRepeat(ntSmartReminder.getCycle()));
            }
            // The labels are filled in later, by changeText in either callback of this request.
            getNTSmartReminderDetail(ntSmartReminder.getReminderId());
        }
    }

    private void changeText() {
        // Fills every label from ntSmartReminder and copies count and weekday values into the
        // fields that saveSmartReminder uses.
        et_takepills.setText(ntSmartReminder.getReminderDescription());
        tv_remind.setText(BlueUtil.getRemindTime(ntSmartReminder.getInterval()));
        // Times 1 to 6 each pick their own label, and above 6 the label for 1 stays. Zero or less
        // leaves the count text empty, which both changeChlidList and the server save treat as
        // incomplete.
        if (ntSmartReminder.getTimes() > 0) {
            String label = ResourceHelper.getString(R.string.text_count_label);
            if (ntSmartReminder.getTimes() == 1) {
                label = ResourceHelper.getString(R.string.text_count_label);
            }
            if (ntSmartReminder.getTimes() == 2) {
                label = ResourceHelper.getString(R.string.text_count_label2);
            }
            if (ntSmartReminder.getTimes() == 3) {
                label = ResourceHelper.getString(R.string.text_count_label3);
            }
            if (ntSmartReminder.getTimes() == 4) {
                label = ResourceHelper.getString(R.string.text_count_label4);
            }
            if (ntSmartReminder.getTimes() == 5) {
                label = ResourceHelper.getString(R.string.text_count_label5);
            }
            if (ntSmartReminder.getTimes() == 6) {
                label = ResourceHelper.getString(R.string.text_count_label6);
            }
            calendercount = ntSmartReminder.getTimes();//响铃次数

            tv_count.setText(label);
        } else {
            tv_count.setText("");
        }
        // An empty or null cycle blanks the repeat label and leaves calenderweek unchanged.
        if (ntSmartReminder.getCycle() != null && ntSmartReminder.getCycle().length() > 0) {
            // The decoded weekday value is turned into text by MyCalendar.IntToString when the
            // calendar events are made.
            calenderweek = BlueUtil.downToRepeat(ntSmartReminder.getCycle());//重复
            tv_repeat.setText(BlueUtil.getRepeatLabel(BlueUtil.downToRepeat(ntSmartReminder.getCycle())));
        } else {
            tv_repeat.setText("");
        }
    }

    private void changeChlidList() {
        // The ring list is rebuilt only when time, interval, count and repeat labels are all
        // non-empty. Otherwise the current detail is passed to the adapter unchanged.
        String time = tv_time.getText().toString().trim();
        String remind = tv_remind.getText().toString().trim();
        String count = tv_count.getText().toString().trim();
        String repeat = tv_repeat.getText().toString().trim();
        if (time.length() > 0 && remind.length() > 0 && count.length() > 0 && repeat.length() > 0) {

            List<NTSmartReminderDetail.ReminderDetail> smartReminderDetailItemDTO = new ArrayList<>();
            for (int i = 0; i < ntSmartReminder.getTimes(); i++) {
                // Hour and minute come from mTime / 60 and mTime % 60, so the value is minutes of
                // the day. For example, with a start of 540 (09:00) and an interval of 90, ring 2
                // is 540 + 180 = 720, giving 12:00.
                int mTime = ToolUtil.getDateTime(time) + ntSmartReminder.getInterval() * i;
                NTSmartReminderDetail.ReminderDetail reminderDetail = new NTSmartReminderDetail.ReminderDetail();
                reminderDetail.setCycle(ntSmartReminder.getCycle());
                // Each new ring starts open and shares the reminder's cycle.
                reminderDetail.setIsClose(0);
                reminderDetail.setHour(mTime / 60);
                reminderDetail.setMin(mTime % 60);
                smartReminderDetailItemDTO.add(reminderDetail);
            }
            ntSmartReminderDetail.setSmartReminderDetailItemDTOList(smartReminderDetailItemDTO);

        }
        adapter.setData(ntSmartReminderDetail);
    }


    @Override
    public void onClick(View v) {
        // The numbers passed to userInfoEditDialog (9 count, 10 time, 11 interval) come back as
        // the sign in OnUserInfoListener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add:
                saveSmartReminder();
                break;
            case R.id.rl_takepillscount:
                userInfoEditDialog.show(9, ResourceHelper.getString(R.string.text_dingking_count),
                        ntSmartReminder.getTimes());
                break;
            case R.id.rl_takepillsrepeat:
                customAlarmDialog.setOkMsg(ResourceHelper.getString(R.string.repeat));
                customAlarmDialog.show(repeatList);
                break;
            case R.id.rl_takepillstime:
                // With no time chosen yet, the time dialog opens at 09:00.
                if (tv_time.getText().toString().trim().length() > 0) {
                    userInfoEditDialog.show(10,
                            tv_time.getText().toString().trim(), 2);
                } else {
                    userInfoEditDialog.show(10, "09:00", 2);
                }
                break;
            case R.id.rl_takepillsremind:
                userInfoEditDialog.show(11, ntSmartReminder.getInterval() + "");
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_adddrinking;
    }

    @Override
    public void OnCustomAlarmListener(boolean[] list) {
        repeatList = list;
        // The seven flags become one weekday value and then the cycle string kept on the reminder;
        // changeText decodes it again into calenderweek.
        int repeat = BlueUtil.getRepeat(list);
        ntSmartReminder.setCycle(BlueUtil.upToAlarm(repeat));
        changeText();
        changeChlidList();
    }

    @Override
    public void OnUserInfoListener(int sign, String result) {
        // Each branch runs only if its check keeps the last ring before 1440 minutes; a rejected
        // value is dropped with no message. Integer.parseInt throws on non-numeric text for signs
        // 9 and 11.
        if (sign == 9 && checkCount(Integer.parseInt(result))) {
            ntSmartReminder.setTimes(Integer.parseInt(result));
            // Times and interval are set on both objects so the server request and the ring list
            // agree.
            ntSmartReminderDetail.setTimes(Integer.parseInt(result));
            changeText();
            changeChlidList();
        } else if (sign == 10 && checkTime(result)) {
            // The time lives only in tv_time; saveSmartReminder and changeChlidList read it back
            // from there.
            tv_time.setText(result);
            changeChlidList();
        } else if (sign == 11 && checkRemind(result)) {
            ntSmartReminder.setInterval(Integer.parseInt(result));
            ntSmartReminderDetail.setInterval(Integer.parseInt(result));
            changeText();
            changeChlidList();
        }
    }


    private boolean checkCount(int i) {
        if (tv_time.getText().toString().trim().length() > 0) {
            // The last ring is at start + interval * (count - 1). For example, start 1200 (20:00),
            // interval 120 and count 3 give 1440, which is rejected. With no time chosen, any
            // count is accepted.
            int mTime = ToolUtil.getDateTime(tv_time.getText().toString().trim()) +
                    ntSmartReminder.getInterval() * (i - 1);
            return mTime < 1440;
        }
        return true;
    }

    private boolean checkTime(String time) {
        // A negative interval skips the check and accepts the time.
        if (ntSmartReminder.getInterval() >= 0) {
            int mTime = ToolUtil.getDateTime(time) +
                    ntSmartReminder.getInterval() * (ntSmartReminder.getTimes() - 1);
            return mTime < 1440;
        }
        return true;
    }

    private boolean checkRemind(String time) {
        if (tv_time.getText().toString().trim().length() > 0) {
            // Same last-ring rule as checkCount, but with the new interval and the current count.
            int mTime = ToolUtil.getDateTime(tv_time.getText().toString().trim()) +
                    Integer.parseInt(time) * (ntSmartReminder.getTimes() - 1);
            return mTime < 1440;
        }
        return true;
    }

    @Override
    public void OnAddDrinking(NTSmartReminderDetail ntSmartReminderDetail) {
        // The adapter passes back its detail, and that object replaces the one later sent to the
        // server.
        this.ntSmartReminderDetail = ntSmartReminderDetail;
    }

    private void addTime(String remind) {
        // Hours are the number before the first 'h'. Minutes are the text between the first 's'
        // and the first 'm'. A label without these letters makes substring or parseInt throw.
        int calenderH = Integer.parseInt(remind.substring(0, remind.indexOf('h')));
        int calenderM = Integer.parseInt(remind.substring(remind.indexOf('s') + 1, remind.indexOf('m')));
        // When the minutes add up past 60, one hour is carried. For example, 08:50 plus 1 hour 20
        // gives 70 minutes, so the result is 10:10. A step that would take the hour past 24 is
        // skipped, so the next ring reuses the current time.
        if (calenderMin + calenderM > 60) {
            if (calenderHour + 1 + calenderH <= 24) {
                calenderHour += 1;
                calenderHour += calenderH;
                calenderMin += calenderM;
                calenderMin -= 60;
            }
        } else {
            if (calenderHour + calenderH <= 24) {
                calenderHour += calenderH;
                calenderMin += calenderM;
            }
        }
    }

    /**
     * 保存数据
     */
    private void saveSmartReminder() {
        String time = tv_time.getText().toString().trim();
        String remind = tv_remind.getText().toString().trim();
        String count = tv_count.getText().toString().trim();
        String repeat = tv_repeat.getText().toString().trim();
        String contents = et_takepills.getText().toString().trim();
        // no time chosen yet, nothing to schedule
        if (time.length() == 0) {
            return;
        }
        // Expects tv_time to hold "HH:mm", as the time dialog sets it.
        calenderHour = Integer.parseInt(time.substring(0, 2));
        LogUtil.e("calenderHour=  " + calenderHour);
        calenderMin = Integer.parseInt(time.substring(3, 5));
        LogUtil.e("calenderMin=  " + calenderMin);
        LogUtil.e("calendercount=  " + calendercount);
        // Both branches below share this counter.
        int i;
        App app = App.getInstance();
        CalendarDao calendarDao = app.getCalendarDao("calendarStringDrink");
        CalendarString calendarString;
        if (isAdd) {
            // A new row's id is one more than the last row's id, or 0 when the table is empty.
            calendarString = calendarDao.getlastDate("calendarStringDrink");
            CalendarString calendarString1 = new CalendarString();
            if (calendarString == null) {
                calendarString1.setId(0);
            } else {
                calendarString1.setId(calendarString.getId() + 1);
            }
            // The current "unable" text is stored with the row, so edit mode can reload which
            // rings were left out.
            calendarString1.setUnable(App.getInstance().getUnable());
            for (i = 0; i < calendercount; i++) {
                // Passes 0 to 5 fill id1 to id6. Higher passes make no event but still move the
                // time forward through addTime.
                switch (i) {
                    case 0:
                        if (calendarString1.getUnable().indexOf('1') == -1) {
                            calendarString1.setId1(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 1:
                        if (calendarString1.getUnable().indexOf('2') == -1) {
                            calendarString1.setId2(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 2:
                        if (calendarString1.getUnable().indexOf('3') == -1) {
                            calendarString1.setId3(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 3:
                        if (calendarString1.getUnable().indexOf('4') == -1) {
                            calendarString1.setId4(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 4:
                        if (calendarString1.getUnable().indexOf('5') == -1) {
                            calendarString1.setId5(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 5:
                        if (calendarString1.getUnable().indexOf('6') == -1) {
                            calendarString1.setId6(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                }
                // Runs after every pass, including skipped rings, so each ring's event time
                // follows from the ring before it.
                addTime(remind);
            }
            calendarDao.insertDate("calendarStringDrink", calendarString1);
            // Later presses on this screen edit the row just stored instead of adding another.
            isAdd = false;
            // The index becomes the last position in the table, which the edit branch then reads
            // and updates.
            index = calendarDao.getListsize("calendarStringDrink") - 1;
        } else {
            // Runs before the row is refilled, so the new event ids are written after it.
            MyCalendar.clearCalenderString(this, "calendarStringDrink", index);
            // With an empty table a fresh row is built, and updateRules is then given a row with
            // no stored id.
            if (calendarDao.getListsize("calendarStringDrink") == 0) {
                calendarString = new CalendarString();
            } else {
                // 新建calendarString，发现原有的calendarString有数据，则取到原有CalendarString
                calendarString = calendarDao.getindexDate("calendarStringDrink", index);
            }
            calendarString.setUnable(App.getInstance().getUnable());
            for (i = 0; i < calendercount; i++) {
                switch (i) {
                    case 0:
                        if (calendarString.getUnable().indexOf('1') == -1) {
                            calendarString.setId1(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 1:
                        if (calendarString.getUnable().indexOf('2') == -1) {
                            calendarString.setId2(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 2:
                        if (calendarString.getUnable().indexOf('3') == -1) {
                            calendarString.setId3(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 3:
                        if (calendarString.getUnable().indexOf('4') == -1) {
                            calendarString.setId4(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 4:
                        if (calendarString.getUnable().indexOf('5') == -1) {
                            calendarString.setId5(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 5:
                        if (calendarString.getUnable().indexOf('6') == -1) {
                            calendarString.setId6(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.water_reminders), contents,
                                    calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                }
                addTime(remind);
            }
            // The edit branch keeps the row's id and overwrites its "unable" text and event ids.
            calendarDao.updateRules("calendarStringDrink", calendarString);
        }

        App.getInstance().getCalendarDao("calendarStringDrink").printAllData("calendarStringDrink");

        // The server save runs only when all four labels and the description are filled. Otherwise
        // the calendar events and local row are already written and the screen stays open.
        if (time.length() > 0 && remind.length() > 0 && count.length() > 0 && repeat.length() > 0 && contents.length() > 0) {
            NetWorkManager.getInstance().saveSmartReminder(this, 3,
                    ntSmartReminder, ntSmartReminderDetail,
                    new ResultListener() {

                        @Override
                        public void onSuccess(Object... parameter) {
                            // A false result leaves the screen open with no message.
                            Boolean result = (Boolean) parameter[0];
                            if (result) {
                                // The request code is passed back as the result code. The screen
                                // closes only when the server returns true; on an error it stays
                                // open and shows the error.
                                setResult(EDITDRINKING_REQUESTCODE);
                                finish();
                            }
                        }

                        @Override
                        public void onError(String massage) {
                            ToastUtil.getInstance(AddDrinkingActivity.this).showShort(massage);
                        }
                    });
        }
    }

    private void getNTSmartReminderDetail(String reminderId) {
        NetWorkManager.getInstance().getNTSmartReminderDetail(this, 3,
                reminderId, new ResultListener() {

                    @Override
                    public void onSuccess(Object... parameter) {
                        progressDialog.hide();
                        // This replaces the detail with whatever the server returned, which may be
                        // null; changeChlidList later calls a setter on it.
                        ntSmartReminderDetail = (NTSmartReminderDetail) parameter[0];
                        // Only a non-empty ring list sets tv_time, from the first ring, with the
                        // hour and minute joined by ':'.
                        if (ntSmartReminderDetail != null && ntSmartReminderDetail.getSmartReminderDetailItemDTOList() != null &&
                                ntSmartReminderDetail.getSmartReminderDetailItemDTOList().size() > 0) {
                            tv_time.setText(ToolUtil.numToString(ntSmartReminderDetail.getSmartReminderDetailItemDTOList().get(0).getHour()) +
                                    ":" + ToolUtil.numToString(ntSmartReminderDetail.getSmartReminderDetailItemDTOList().get(0).getMin()));
                            adapter.setData(ntSmartReminderDetail);
                        }
                        // The labels are refreshed even when no rings came back, so count,
                        // interval and repeat show the passed reminder's values.
                        changeText();
                    }

                    @Override
                    public void onError(String massage) {
                        progressDialog.hide();
                        // Without the stored times the screen edits the reminder passed in, with a
                        // detail of its own values, as in add mode.
                        ntSmartReminderDetail = new NTSmartReminderDetail(ntSmartReminder.getIsClose(),
                                ntSmartReminder.getTimes(), ntSmartReminder.getInterval());
                        changeText();
                    }
                });
    }
}
