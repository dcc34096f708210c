/*
 * Screen for creating or editing a movement reminder: the user picks a count, start time, interval
 * and repeat days through dialogs, and each choice updates the shared reminder and detail objects,
 * the labels and the adapter list. In edit mode the stored detail is fetched from the server
 * first, and the labels are filled from it. Pressing add writes one calendar event per enabled
 * slot into the local "calendarStringMove" store, stepping the start time by the interval between
 * slots. It then sends the reminder and detail to the server, and finishes with a result code on
 * success.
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
import com.obvitro.wish.widgets.dialog.CustomAlarmDialog;
import com.obvitro.wish.widgets.dialog.ProgressDialog;
import com.obvitro.wish.widgets.dialog.UserInfoEditDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener for its own clicks, both dialogs and the adapter, so every edit
 * returns into the same instance fields read by saveSmartReminder.
 */
public class AddMovementActivity extends BaseActivity implements View.OnClickListener, CustomAlarmDialog.CustomAlarmListener, UserInfoEditDialog.UserInfoEditListener, AddMovemntAdapter.AddMovemntListener {
    private TextView tv_count, tv_time, tv_remind, tv_repeat, tv_title;
    private AppCompatButton btn_add;
    private EditText et_takepills;
    private CJListView cjv_list;
    private AddMovemntAdapter adapter;
    /**
     * One flag per entry of the repeat dialog, all seven set at first; converted to and from the
     * reminder's cycle string through BlueUtil.
     */
    private boolean[] repeatList = new boolean[]{true, true, true, true, true, true, true};
    private CustomAlarmDialog customAlarmDialog;
    private UserInfoEditDialog userInfoEditDialog;
    private ProgressDialog progressDialog;
    /**
     * Reminder being built or edited; it feeds the labels through changeText and is sent to the
     * server on save.
     */
    private NTSmartReminder.SmartReminder ntSmartReminder;
    /**
     * Per-slot times shown by the adapter; replaced by the server response, by the adapter
     * callback or by changeChlidList.
     */
    private NTSmartReminderDetail ntSmartReminderDetail;
    private boolean isAdd;
    /**
     * Position of this reminder's row in the "calendarStringMove" store, used only when not
     * adding.
     */
    private int index;
    /**
     * calendercount and calenderweek are copied from the reminder by changeText; calenderHour and
     * calenderMin act as a moving time cursor that saveSmartReminder resets and addTime advances
     * for each slot.
     */
    int calenderweek = 0, calendercount = 1, calenderHour = 0, calenderMin = 0;
    private static final int EDITMOVEMENT_REQUESTCODE = 1013;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_addmovement;
    }

    @Override
    protected void initView() {
        tv_count = findView(R.id.tv_count);
        tv_time = findView(R.id.tv_time);
        tv_remind = findView(R.id.tv_remind);
        tv_repeat = findView(R.id.tv_repeat);
        btn_add = findView(R.id.btn_add);
        et_takepills = findView(R.id.et_takepills);
        cjv_list = findView(R.id.cjv_list);
        tv_title = findView(R.id.tv_title);
        progressDialog = new ProgressDialog(this);

        adapter = new AddMovemntAdapter(this);
        adapter.setAddMovemntListener(this);
        cjv_list.setAdapter(adapter);

        customAlarmDialog = new CustomAlarmDialog(this);
        customAlarmDialog.setCustomAlarmListener(this);
        userInfoEditDialog = new UserInfoEditDialog(this);
        userInfoEditDialog.setUserInfoEditListener(this);
        btn_add.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.rl_takepillscount).setOnClickListener(this);
        findView(R.id.rl_takepillsrepeat).setOnClickListener(this);
        findView(R.id.rl_takepillstime).setOnClickListener(this);
        findView(R.id.rl_takepillsremind).setOnClickListener(this);

        et_takepills.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only non-blank text is copied, so clearing the field leaves the previous
                // description on the reminder.
                if (charSequence.toString().trim().length() > 0) {
                    ntSmartReminder.setReminderDescription(charSequence.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        index = getIntent().getIntExtra("index", 0);
        App app = App.getInstance();
        CalendarDao calendarDao = app.getCalendarDao("calendarStringMove");

        if(isAdd){
            // A slot gets a calendar event at save time only if this string lacks that slot's
            // digit. This value contains each digit 1 to 6, so every slot is skipped unless the
            // App value changes before saving.
            app.setUnable("ID1 ID2 ID3 ID4 ID5 ID6 ");
        }else{
            // In edit mode the stored row at index supplies the slot exclusions instead.
            CalendarString calendarString = calendarDao.getindexDate("calendarStringMove",index);
            LogUtil.e(calendarString.toString());
            app.setUnable(calendarString.getUnable());
        }

        if (isAdd) {
            tv_title.setText(ResourceHelper.getString(R.string.text_adddmovement));
            ntSmartReminder = new NTSmartReminder.SmartReminder(0, 1, "", 0, "");
            ntSmartReminderDetail = new NTSmartReminderDetail(0, 1, 0);
        } else {
            tv_title.setText(ResourceHelper.getString(R.string.text_editmovement));
            // The reminder comes from the intent, not the server, so its fields are usable right
            // away while the detail request is still running.
            ntSmartReminder = (NTSmartReminder.SmartReminder) getIntent().getSerializableExtra("movement");
            repeatList = BlueUtil.getList(BlueUtil.downToRepeat(ntSmartReminder.getCycle()));
            if (ntSmartReminder.getCycle() != null) {
                repeatList = BlueUtil.getList(BlueUtil.downToRepeat(ntSmartReminder.getCycle()));
            }
            // The progress dialog is hidden in both callbacks of this request.
            getNTSmartReminderDetail(ntSmartReminder.getReminderId());
            progressDialog.show();
        }
    }

    /**
     * Refreshes the labels from ntSmartReminder. It also sets calendercount and calenderweek,
     * which saveSmartReminder later reads, so those two fields are only current after this has
     * run.
     */
    private void changeText() {
        et_takepills.setText(ntSmartReminder.getReminderDescription());
        tv_remind.setText(BlueUtil.getRemindTime(ntSmartReminder.getInterval()));
        if (ntSmartReminder.getTimes() > 0) {
            String countString = ResourceHelper.getString(R.string.text_count_label);
            // Each line overrides the previous one only on its own count, so 2 to 6 get their own
            // label and 1 or anything above 6 keeps text_count_label; for example, 7 ends with
            // text_count_label.
            countString = (ntSmartReminder.getTimes() == 1) ? ResourceHelper.getString(R.string.text_count_label) : countString;
            countString = (ntSmartReminder.getTimes() == 2) ? ResourceHelper.getString(R.string.text_count_label2) : countString;
            countString = (ntSmartReminder.getTimes() == 3) ? ResourceHelper.getString(R.string.text_count_label3) : countString;
            countString = (ntSmartReminder.getTimes() == 4) ? ResourceHelper.getString(R.string.text_count_label4) : countString;
            countString = (ntSmartReminder.getTimes() == 5) ? ResourceHelper.getString(R.string.text_count_label5) : countString;
            countString = (ntSmartReminder.getTimes() == 6) ? ResourceHelper.getString(R.string.text_count_label6) : countString;

            // A count of 0 or below leaves calendercount unchanged and blanks the label, which
            // later blocks both the list rebuild and the server save.
            calendercount = ntSmartReminder.getTimes();
            tv_count.setText(countString);
        } else {
            tv_count.setText("");
        }

        // An empty cycle blanks the repeat label and keeps the last calenderweek.
        if (ntSmartReminder.getCycle().length() > 0) {
            calenderweek = BlueUtil.downToRepeat(ntSmartReminder.getCycle());
            tv_repeat.setText(BlueUtil.getRepeatLabel(BlueUtil.downToRepeat(ntSmartReminder.getCycle())));
        } else {
            tv_repeat.setText("");
        }
    }

    /**
     * Rebuilds the slot list from the labels and the reminder, but only when all four labels hold
     * text. Otherwise it redisplays the current detail unchanged.
     */
    private void changeChlidList() {
        String pillTime = tv_time.getText().toString().trim();
        String pillRemind = tv_remind.getText().toString().trim();
        String pillCount = tv_count.getText().toString().trim();
        String pillRepeat = tv_repeat.getText().toString().trim();

        // The labels decide this, not the reminder fields, so a value cleared from a label blocks
        // the rebuild even if the reminder still holds it.
        if (pillTime.length() > 0 && pillRemind.length() > 0 && pillCount.length() > 0 && pillRepeat.length() > 0) {
            int time = 0;
            List<NTSmartReminderDetail.ReminderDetail> detailList = new ArrayList<>();
            for (int i = 0; i < ntSmartReminder.getTimes(); i++) {
                // Times count in minutes of the day, split with /60 and %60. For example, a start
                // of 540 with an interval of 90 and 3 times gives 540, 630 and 720, shown as 9:00,
                // 10:30 and 12:00.
                time = ToolUtil.getDateTime(pillTime) + (ntSmartReminder.getInterval() * i);
                NTSmartReminderDetail.ReminderDetail reminderDetail = new NTSmartReminderDetail.ReminderDetail();
                reminderDetail.setCycle(ntSmartReminder.getCycle());
                reminderDetail.setIsClose(0);
                reminderDetail.setHour(time / 60);
                reminderDetail.setMin(time % 60);
                detailList.add(reminderDetail);
            }

            ntSmartReminderDetail.setSmartReminderDetailItemDTOList(detailList);
        }
        // Called in both cases so the adapter always shows the object now held in
        // ntSmartReminderDetail.
        adapter.setData(ntSmartReminderDetail);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_takepillscount:
                // Dialog ids 9, 10 and 11 are matched in OnUserInfoListener to decide which field
                // the returned content updates.
                userInfoEditDialog.show(9, ResourceHelper.getString(R.string.text_movement_count), ntSmartReminder.getTimes());
                break;
            case R.id.rl_takepillstime:
                if (tv_time.getText().toString().trim().length() > 0) {
                    // Without a chosen time the dialog opens at "09:00".
                    userInfoEditDialog.show(10, tv_time.getText().toString().trim(), 3);
                } else {
                    userInfoEditDialog.show(10, "09:00", 3);
                }
                break;
            case R.id.rl_takepillsremind:
                userInfoEditDialog.show(11, ntSmartReminder.getInterval() + "");
                break;
            case R.id.rl_takepillsrepeat:
                customAlarmDialog.setOkMsg(ResourceHelper.getString(R.string.repeat));
                customAlarmDialog.show(repeatList);
                break;
            case R.id.btn_add:
                saveSmartReminder();
                break;
        }
    }

    @Override
    public void OnCustomAlarmListener(boolean[] selectPosition) {
        this.repeatList = selectPosition;
        int repeatNumber = BlueUtil.getRepeat(repeatList);
        ntSmartReminder.setCycle(BlueUtil.upToAlarm(repeatNumber));
        changeText();
        changeChlidList();
    }

    @Override
    public void OnUserInfoListener(int id, String content) {
        if (id == 9 && checkCount(Integer.parseInt(content))) {
            ntSmartReminder.setTimes(Integer.parseInt(content));
            ntSmartReminderDetail.setTimes(Integer.parseInt(content));
            changeText();
            changeChlidList();
        } else if (id == 10 && checkTime(content)) {
            tv_time.setText(content);
            changeChlidList();
        } else if (id == 11 && checkRemind(content)) {
            ntSmartReminder.setInterval(Integer.parseInt(content));
            ntSmartReminderDetail.setInterval(Integer.parseInt(content));
            changeText();
            changeChlidList();
        }
    }

    /**
     * Accepts a count only if the last slot still starts before midnight (1440 minutes); any count
     * passes while no time is set. For example, start 1200, interval 120, count 3 gives 1200 + 240
     * = 1440, which is rejected.
     */
    private boolean checkCount(int count) {
        if (tv_time.getText().toString().trim().length() > 0) {
            return ToolUtil.getDateTime(tv_time.getText().toString().trim()) + (ntSmartReminder.getInterval() * (count - 1)) < 1440;
        } else {
            return true;
        }
    }

    private boolean checkTime(String time) {
        // Same midnight rule, here for a new start time with the current interval and count; a
        // negative interval skips the check.
        if (ntSmartReminder.getInterval() >= 0) {
            return ToolUtil.getDateTime(time) + (ntSmartReminder.getInterval() * (ntSmartReminder.getTimes() - 1)) < 1440;
        } else {
            return true;
        }
    }

    /**
     * Same midnight rule for a new interval with the current start time and count; it passes when
     * no time is set.
     */
    private boolean checkRemind(String remind) {
        if (tv_time.getText().toString().trim().length() > 0) {
            return ToolUtil.getDateTime(tv_time.getText().toString().trim()) + Integer.parseInt(remind) * (ntSmartReminder.getTimes() - 1) < 1440;
        } else {
            return true;
        }
    }

    @Override
    public void OnAddMovemnt(NTSmartReminderDetail detail) {
        this.ntSmartReminderDetail = detail;
    }


    // Advances calenderHour/calenderMin by the interval parsed from the remind label
    private void addTime(String interval) {
        // Hours are the digits before the first 'h', and minutes the digits between the first 's'
        // and the first 'm'; a label shaped like "1hours30min" gives 1 and 30.
        int hour = Integer.parseInt(interval.substring(0,interval.indexOf('h')));
        int min = Integer.parseInt(interval.substring(interval.indexOf('s') + 1 ,interval.indexOf('m')));
        // A sum above 60 carries one hour: 9:50 plus 1h30 gives 80 minutes, so 11:20. When the new
        // hour would pass 24, the cursor is left where it is.
        if((calenderMin + min) > 60){
            if((calenderHour + 1 + hour) <= 24){
                calenderHour += 1;
                calenderHour += hour;
                calenderMin = calenderMin + min - 60;
            }
        }else{
            if((calenderHour + hour) <= 24){
                calenderHour+=hour;
                calenderMin+=min;
            }
        }
    }

    /**
     * Writes the local calendar row before any server call, so the row and its events are stored
     * even when a blank label or empty description then skips the upload.
     */
    private void saveSmartReminder() {
        String pillTime  = tv_time.getText().toString().trim();
        String pillRemind = tv_remind.getText().toString().trim();
        String pillCount = tv_count.getText().toString().trim();
        String pillRepeat = tv_repeat.getText().toString().trim();
        String contents = et_takepills.getText().toString().trim();

        // Needs at least "HH:mm": the hour is read from characters 0–1 and the minute from 3–4.
        if (pillTime.length() < 5) {
            return;
        }
        calenderHour = Integer.parseInt(pillTime.substring(0,2));
        LogUtil.e("calenderHour=  " + calenderHour );
        calenderMin = Integer.parseInt(pillTime.substring(3,5));
        LogUtil.e("calenderMin=  " + calenderMin );
        LogUtil.e("calendercount=  " + calendercount );

        App app = App.getInstance();
        CalendarDao calendarDao = app.getCalendarDao("calendarStringMove");

        if(isAdd){
            CalendarString calendarString = calendarDao.getlastDate("calendarStringMove");
            CalendarString calendarString1 = new CalendarString();
            // Row ids go one past the last stored row, starting at 0 when the store is empty.
            if(calendarString == null){
                calendarString1.setId(0);
            }else{
                calendarString1.setId(calendarString.getId() + 1);
            }
            calendarString1.setUnable(app.getUnable());
            // Only slots 0 to 5 have a case, so a count above six adds no further events. The
            // cursor still moves after every slot, including skipped ones, so later slots keep
            // their offset times.
            for(int i = 0; i < calendercount ; i++){
                switch(i) {
                    case 0:
                        // Slot i is excluded when the unable string contains the digit i + 1; the
                        // returned event id is kept in the matching field.
                        if(calendarString1.getUnable().indexOf('1') == -1){
                            calendarString1.setId1(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 1:
                        if(calendarString1.getUnable().indexOf('2') == -1){
                            calendarString1.setId2(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 2:
                        if(calendarString1.getUnable().indexOf('3') == -1) {
                            calendarString1.setId3(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 3:
                        if(calendarString1.getUnable().indexOf('4') == -1){
                            calendarString1.setId4(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 4:
                        if(calendarString1.getUnable().indexOf('5') == -1){
                            calendarString1.setId5(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 5:
                        if(calendarString1.getUnable().indexOf('6') == -1){
                            calendarString1.setId6(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;

                }
                addTime(pillRemind);
            }
            calendarDao.insertDate("calendarStringMove",calendarString1);
            // Later presses on this screen edit the row just stored instead of adding another.
            isAdd = false;
            // Assumes the inserted row is last in the store.
            index = calendarDao.getListsize("calendarStringMove") - 1;

        }else{
            // The row's previous events are cleared through MyCalendar.clearCalenderString before
            // new ones are created for the same row.
            MyCalendar.clearCalenderString(this,"calendarStringMove",index);
            int listsize = calendarDao.getListsize("calendarStringMove");
            CalendarString calendarString = new CalendarString();
            // With an empty store a fresh CalendarString is filled and passed to updateRules
            // instead of a stored row.
            if(listsize != 0){
                calendarString = calendarDao.getindexDate("calendarStringMove",index);

            }
            calendarString.setUnable(app.getUnable());

            for(int i = 0; i < calendercount ; i++){
                switch(i) {
                    case 0:
                        if(calendarString.getUnable().indexOf('1') == -1){
                            calendarString.setId1(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 1:
                        if(calendarString.getUnable().indexOf('2') == -1){
                            calendarString.setId2(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 2:
                        if(calendarString.getUnable().indexOf('3') == -1){
                            calendarString.setId3(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 3:
                        if(calendarString.getUnable().indexOf('4') == -1){
                            calendarString.setId4(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 4:
                        if(calendarString.getUnable().indexOf('5') == -1){
                            calendarString.setId5(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;
                    case 5:
                        if(calendarString.getUnable().indexOf('6') == -1){
                            calendarString.setId6(MyCalendar.addCalendarEvent(this, ResourceHelper.getString(R.string.sport_reminders),
                                    contents, calenderHour, calenderMin, MyCalendar.IntToString(calenderweek)));
                        }
                        break;

                }
                addTime(pillRemind);
            }
            calendarDao.updateRules("calendarStringMove",calendarString);
        }
        // Prints every row of the store for inspection; it changes no state.
        App.getInstance().getCalendarDao("calendarStringMove").printAllData("calendarStringMove");



        // The server save needs all four labels and a non-empty description.
        if (pillTime.length() > 0 && pillRemind.length() > 0 && pillCount.length() > 0 && pillRepeat.length() > 0&& contents.length() > 0) {
            NetWorkManager.getInstance().saveSmartReminder(this, 4, ntSmartReminder, ntSmartReminderDetail, new ResultListener() {
                @Override
                public void onSuccess(Object... args) {
                    // Only a true first argument closes the screen with EDITMOVEMENT_REQUESTCODE
                    // as its result. A false one leaves the screen open with no message.
                    if ((boolean) args[0]) {
                        setResult(EDITMOVEMENT_REQUESTCODE);
                        finish();
                    }
                }

                @Override
                public void onError(String args) {
                    ToastUtil.getInstance(AddMovementActivity.this).showShort(args);
                }
            });

        }
    }

    /**
     * Loads the stored slot times for the reminder and fills the time label from the first slot.
     * The labels are refreshed in both the success and the error case.
     */
    private void getNTSmartReminderDetail(String remindId) {
        NetWorkManager.getInstance().getNTSmartReminderDetail(this, 4, remindId, new ResultListener() {
            @Override
            public void onSuccess(Object... args) {
                progressDialog.hide();
                ntSmartReminderDetail = (NTSmartReminderDetail) args[0];
                // An empty or missing slot list leaves the time label blank, which blocks
                // changeChlidList and the server save until a time is picked.
                if (ntSmartReminderDetail != null && ntSmartReminderDetail.getSmartReminderDetailItemDTOList() != null && ntSmartReminderDetail.getSmartReminderDetailItemDTOList().size() > 0) {
                    tv_time.setText(ToolUtil.numToString(ntSmartReminderDetail.getSmartReminderDetailItemDTOList().get(0).getHour()) + ":" + ToolUtil.numToString(ntSmartReminderDetail.getSmartReminderDetailItemDTOList().get(0).getMin()));
                    adapter.setData(ntSmartReminderDetail);
                }
                // The list is not rebuilt here, so the adapter keeps the server's slots until a
                // dialog changes a value.
                changeText();
            }

            @Override
            public void onError(String args) {
                progressDialog.hide();
                // Without the stored times the screen edits the reminder passed in, with a detail
                // of its own values, as in add mode.
                ntSmartReminderDetail = new NTSmartReminderDetail(ntSmartReminder.getIsClose(),
                        ntSmartReminder.getTimes(), ntSmartReminder.getInterval());
                changeText();

            }
        });
    }
}
