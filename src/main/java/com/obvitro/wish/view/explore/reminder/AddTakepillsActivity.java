/*
 * Runs the screen for adding or editing a pill reminder: dialogs collect the first dose time, the
 * gap between doses, the dose count and the repeat days, and each answer updates ntSmartReminder
 * and ntSmartReminderDetail, refreshes the labels and rebuilds the dose list in the adapter. In
 * edit mode the reminder comes from the intent and its dose list from the server, and the saved
 * CalendarString row at the given index supplies the app-wide unable string. Saving writes device
 * calendar events through MyCalendar, one per dose slot, stores their ids in a CalendarString row
 * of the "calendarStringPill" table, then sends the reminder to the server once every field is
 * filled.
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
import com.obvitro.wish.view.explore.adapter.AddTakepillsAdapter;
import com.obvitro.wish.widgets.dialog.CustomAlarmDialog;
import com.obvitro.wish.widgets.dialog.ProgressDialog;
import com.obvitro.wish.widgets.dialog.UserInfoEditDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加吃药界面
 */

public class AddTakepillsActivity extends BaseActivity implements View.OnClickListener,
        CustomAlarmDialog.CustomAlarmListener, UserInfoEditDialog.UserInfoEditListener,
        AddTakepillsAdapter.AddTakepillsListener {

    /**
     * Position of the CalendarString row being edited; read from the "index" extra (default 0)
     * and, after a first save in add mode, moved to the last row.
     */
    private int index;
    /**
     * Passed to setResult as the result code after the server accepts a save.
     */
    private static final int EDITTAKEPILLS_REQUESTCODE = 1011;

    private TextView tv_title;
    private TextView tv_time,tv_remind,tv_count,tv_repeat;
    private EditText et_takepills;
    private CJListView cjv_list;

    private AppCompatButton btn_add;

    private CustomAlarmDialog customAlarmDialog;
    private UserInfoEditDialog userInfoEditDialog;

    private ProgressDialog progressDialog;

    /**
     * One flag per day of the week, all set for a new reminder; shown in the repeat dialog and
     * turned into the reminder's cycle through BlueUtil.
     */
    private boolean[] repeatList = {true, true, true, true, true, true, true};
    /**
     * Defaults to true when the intent has no "isAdd" extra; becomes false after the first save so
     * later saves update that row.
     */
    private boolean isAdd;

    /**
     * Holds the description, dose count, interval and cycle; the labels are rebuilt from it in
     * changeText.
     */
    private NTSmartReminder.SmartReminder ntSmartReminder;
    /**
     * Holds the per-dose times shown by the adapter and sent with the reminder on save.
     */
    private NTSmartReminderDetail ntSmartReminderDetail;

    private AddTakepillsAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_addtakepills;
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

        adapter = new AddTakepillsAdapter(this);
        adapter.setAddTakepillsListener(this);
        cjv_list.setAdapter(adapter);

        customAlarmDialog = new CustomAlarmDialog(this);
        customAlarmDialog.setCustomAlarmListener(this);

        userInfoEditDialog = new UserInfoEditDialog(this);
        userInfoEditDialog.setUserInfoEditListener(this);

        btn_add.setOnClickListener(this);
        findView(R.id.ivb_back).setOnClickListener(this);
        findView(R.id.rl_takepillscount).setOnClickListener(this);
        findView(R.id.rl_takepillsrepeat).setOnClickListener(this);
        findView(R.id.rl_takepillstime).setOnClickListener(this);
        findView(R.id.rl_takepillsremind).setOnClickListener(this);

        // Only non-empty trimmed text is copied into the description, so clearing the field keeps
        // the last non-empty description in the reminder; saving still reads the field itself.
        et_takepills.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // Both extras fall back to defaults, so a plain launch opens an empty add screen editing
        // row 0 later.
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        index=getIntent().getIntExtra("index",0);

        App app = App.getInstance();
        CalendarDao dao=app.getCalendarDao("calendarStringPill");
        // In add mode every digit 1 to 6 is present in this unable string; saveSmartReminder
        // checks each slot's digit against the app-wide value it reads back at save time.
        if(isAdd){
            app.setUnable("ID1 ID2 ID3 ID4 ID5 ID6 ");
        }else{
            // Edit mode expects a stored row at index; its unable string is copied into App so the
            // same slots stay marked at save.
            CalendarString cs=dao.getindexDate("calendarStringPill",index);
            LogUtil.e(cs.toString());
            app.setUnable(cs.getUnable());
        }

        if (isAdd) {
            tv_title.setText(ResourceHelper.getString(R.string.text_addtakepills));
            ntSmartReminder = new NTSmartReminder.SmartReminder(0,1,"",0,"");
            ntSmartReminderDetail = new NTSmartReminderDetail(0,1,0);
        } else {
            tv_title.setText(ResourceHelper.getString(R.string.text_edittakepills));
            // The reminder to edit arrives as a serializable extra under "takepills"; its cycle is
            // turned into the seven day flags.
            ntSmartReminder = (NTSmartReminder.SmartReminder) getIntent().getSerializableExtra("takepills");
            repeatList = BlueUtil.getList(BlueUtil.downToRepeat(ntSmartReminder.getCycle()));
            if (ntSmartReminder.getCycle() != null) {
                repeatList = BlueUtil.getList(BlueUtil.downToRepeat(ntSmartReminder.getCycle()));
            }
            // The dose list is fetched by reminder id; the progress dialog is hidden in both
            // callbacks.
            getNTSmartReminderDetail(ntSmartReminder.getReminderId());
            progressDialog.show();
        }
    }

    /**
     * Rebuilds the labels from ntSmartReminder and copies count and cycle into calendercount and
     * calenderweek, which saveSmartReminder uses for calendar events.
     */
    private void changeText() {

        et_takepills.setText(ntSmartReminder.getReminderDescription());
        tv_remind.setText(BlueUtil.getRemindTime(ntSmartReminder.getInterval()));
        // Counts 1 to 6 pick their own label; a count above 6 keeps the first label, and 0 clears
        // it, leaving calendercount as it was.
        if(ntSmartReminder.getTimes()>0){
            String text=ResourceHelper.getString(R.string.text_count_label);
            if (ntSmartReminder.getTimes() == 1) {
                text = ResourceHelper.getString(R.string.text_count_label);
            }
            if (ntSmartReminder.getTimes() == 2) {
                text = ResourceHelper.getString(R.string.text_count_label2);
            }
            if (ntSmartReminder.getTimes() == 3) {
                text = ResourceHelper.getString(R.string.text_count_label3);
            }
            if (ntSmartReminder.getTimes() == 4) {
                text = ResourceHelper.getString(R.string.text_count_label4);
            }
            if (ntSmartReminder.getTimes() == 5) {
                text = ResourceHelper.getString(R.string.text_count_label5);
            }
            if (ntSmartReminder.getTimes() == 6) {
                text = ResourceHelper.getString(R.string.text_count_label6);
            }
            calendercount = ntSmartReminder.getTimes();
            tv_count.setText(text);
        }else{
            tv_count.setText("");
        }
        // The cycle must be non-null here; an empty cycle clears the repeat label and leaves
        // calenderweek unchanged.
        if(ntSmartReminder.getCycle().length()>0){
            calenderweek=BlueUtil.downToRepeat(ntSmartReminder.getCycle());
            tv_repeat.setText(BlueUtil.getRepeatLabel(BlueUtil.downToRepeat(ntSmartReminder.getCycle())));
        }else{
            tv_repeat.setText("");
        }

    }

    /**
     * Recomputes dose times only when all four labels are set; otherwise the adapter is given the
     * current detail unchanged.
     */
    private void changeChlidList() {
        String time = tv_time.getText().toString().trim();
        String remind = tv_remind.getText().toString().trim();
        String count = tv_count.getText().toString().trim();
        String repeat = tv_repeat.getText().toString().trim();

        if (time.length() > 0 && remind.length() > 0 && count.length() > 0 && repeat.length() > 0) {
            List<NTSmartReminderDetail.ReminderDetail> list=new ArrayList<>();
            for (int i = 0; i < ntSmartReminder.getTimes(); i++) {
                // Start time and interval are both handled as minutes since midnight: a start of
                // 510 (08:30), interval 240 and 3 doses give 510, 750 and 990, stored as 8:30,
                // 12:30 and 16:30.
                int temp = ToolUtil.getDateTime(time) + ntSmartReminder.getInterval() * i;
                NTSmartReminderDetail.ReminderDetail reminderDetail = new NTSmartReminderDetail.ReminderDetail();
                reminderDetail.setCycle(ntSmartReminder.getCycle());
                reminderDetail.setIsClose(0);
                reminderDetail.setHour(temp / 60);
                reminderDetail.setMin(temp % 60);
                list.add(reminderDetail);
            }
            ntSmartReminderDetail.setSmartReminderDetailItemDTOList(list);
        }
        adapter.setData(ntSmartReminderDetail);
    }

    @Override
    public void onClick(View v) {
        // The dialog type numbers 9, 10 and 11 come back unchanged to OnUserInfoListener, which
        // picks the field to update by them.
        switch (v.getId()) {
            case R.id.rl_takepillsremind:
                userInfoEditDialog.show(11,ntSmartReminder.getInterval()+"");
                break;
            case R.id.rl_takepillstime:
                if (tv_time.getText().toString().trim().length() > 0) {
                    userInfoEditDialog.show(10, tv_time.getText().toString().trim(),1);
                } else {
                    // With no time chosen yet the time dialog opens at 09:00.
                    userInfoEditDialog.show(10, "09:00",1);
                }
                break;
            case R.id.ivb_back:
                finish();
                break;
            case R.id.btn_add:
                saveSmartReminder();
                break;
            case R.id.rl_takepillscount:
                userInfoEditDialog.show(9, ResourceHelper.getString(R.string.text_takepills_count), ntSmartReminder.getTimes());
                break;
            case R.id.rl_takepillsrepeat:
                customAlarmDialog.setOkMsg(ResourceHelper.getString(R.string.repeat));
                customAlarmDialog.show(repeatList);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnCustomAlarmListener(boolean[] list) {
        this.repeatList = list;
        int repeat = BlueUtil.getRepeat(repeatList);
        ntSmartReminder.setCycle(BlueUtil.upToAlarm(repeat));
        changeText();
        changeChlidList();
    }

    @Override
    public void OnUserInfoListener(int type, String text) {
        if (type == 9 && checkCount(Integer.parseInt(text))) {
            ntSmartReminder.setTimes(Integer.parseInt(text));
            ntSmartReminderDetail.setTimes(Integer.parseInt(text));
            changeText();
            changeChlidList();
        } else if (type == 10 && checkTime(text)) {
            tv_time.setText(text);
            changeChlidList();
        } else if (type == 11 && checkRemind(text)) {
            ntSmartReminder.setInterval(Integer.parseInt(text));
            ntSmartReminderDetail.setInterval(Integer.parseInt(text));
            changeText();
            changeChlidList();
        }
    }

    /**
     * Last dose is start plus interval times (count - 1) and must stay below 1440: starting at
     * 22:00 (1320) with 60-minute gaps, 3 doses reach 1440 and are refused, 2 doses (1380) pass.
     * Any count passes while no time is set.
     */
    private boolean checkCount(int count) {
        if (tv_time.getText().toString().trim().length() > 0) {
            int time = ToolUtil.getDateTime(tv_time.getText().toString().trim()) + ntSmartReminder.getInterval() * (count - 1);
            return time < 24 * 60;
        }
        return true;
    }

    /**
     * Same midnight rule for a new start time with the current count and interval; when the count
     * is 0 the factor is -1, so the start minus one interval is compared.
     */
    private boolean checkTime(String time) {
        if(ntSmartReminder.getInterval()>=0){
            Integer index=ntSmartReminder.getTimes()-1;
            int remind = ToolUtil.getDateTime(time) + ntSmartReminder.getInterval() * index;
            return remind < 24 * 60;
        }
        return true;
    }

    /**
     * Same midnight rule for a new interval with the current start time and count; any interval
     * passes while no time is set.
     */
    private boolean checkRemind(String remind) {
        if (tv_time.getText().toString().trim().length() > 0) {
            Integer index=ntSmartReminder.getTimes()-1;
            int time = ToolUtil.getDateTime(tv_time.getText().toString().trim()) + Integer.parseInt(remind) * index;
            return time < 24 * 60;
        }
        return true;
    }

    @Override
    public void OnAddTakepills(NTSmartReminderDetail ntSmartReminderDetail) {
        this.ntSmartReminderDetail = ntSmartReminderDetail;
    }

    /**
     * Calendar event inputs: repeat days from the cycle (0 until a cycle is shown), number of
     * events (default 1), and the running hour and minute that saveSmartReminder resets and
     * addTime moves forward.
     */
    int calenderweek=0;
    int calendercount=1;
    int calenderHour = 0;
    int calenderMin=0;
    /**
     * Parses the interval label: hours are the digits before the first 'h', minutes the digits
     * between the first 's' and the first 'm'; for a text such as "2hours15min" that gives 2 and
     * 15.
     */
    private void addTime(String time){
        int  hour=Integer.parseInt(time.substring(0,time.indexOf('h')));
        int min=Integer.parseInt(time.substring(time.indexOf('s')+1,time.indexOf('m')));
       // A minute sum above 60 carries one hour: 08:50 plus 0h30 gives 09:20. If the new hour
       // would pass 24 the time is left as it was.
       if(calenderMin+min>60){
            if(calenderHour+hour+1<=24){
                calenderHour+=1;
                calenderHour += hour;
                calenderMin = calenderMin + min - 60;
            }
       }else if(calenderHour+hour<=24){
            calenderHour += hour;
            calenderMin += min;
       }
    }
    /**
     * Writes calendar events and the CalendarString row first, then sends the reminder to the
     * server; the calendar part runs even when the server step is skipped or fails.
     */
    private void saveSmartReminder() {
        String time = tv_time.getText().toString().trim();
        String remind = tv_remind.getText().toString().trim();
        String count = tv_count.getText().toString().trim();
        String repeat = tv_repeat.getText().toString().trim();
        String title = et_takepills.getText().toString().trim();

        // no time chosen yet, nothing to schedule
        if (time.length() == 0) {
            return;
        }
        // The time label is read at fixed positions, so it must be in two-digit HH:mm form such as
        // "09:00".
        calenderHour = Integer.parseInt(time.substring(0, 2));
        LogUtil.e("calenderHour=  "+calenderHour);
        calenderMin = Integer.parseInt(time.substring(3, 5));
        LogUtil.e("calenderMin=  "+calenderMin);
        LogUtil.e("calendercount=  "+calendercount);
            App app=App.getInstance();
            CalendarDao dao=app.getCalendarDao("calendarStringPill");
        if(isAdd){

            // A new row takes the id after the last stored row, or 0 in an empty table.
            CalendarString last=dao.getlastDate("calendarStringPill");
            CalendarString cs=new CalendarString();
            if (last==null){
                cs.setId(0);
            } else{
                cs.setId(last.getId()+1);
            }
            cs.setUnable(app.getUnable());
            // One pass per dose, up to six slots; a slot gets a calendar event only if its digit
            // is absent from the unable string, and its event id is kept in the matching field.
            // Every pass moves the time on by one interval; counts above six add no events.
            for(int i=0;i < calendercount;i++){
                switch (i){
                    case 0:if(cs.getUnable().indexOf('1')==-1)cs.setId1(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                    case 1:if(cs.getUnable().indexOf('2')==-1)cs.setId2(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                    case 2:if(cs.getUnable().indexOf('3')==-1)cs.setId3(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                    case 3:if(cs.getUnable().indexOf('4')==-1)cs.setId4(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                    case 4:if(cs.getUnable().indexOf('5')==-1)cs.setId5(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                    case 5:if(cs.getUnable().indexOf('6')==-1)cs.setId6(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                }
                addTime(remind);
            }
           dao.insertDate("calendarStringPill",cs);
            // Later presses on this screen edit the row just stored instead of adding another.
            isAdd = false;
            index = dao.getListsize("calendarStringPill") - 1;
        }else{
            // Existing row at index is cleared through MyCalendar, then reloaded and given new
            // event ids; in an empty table a fresh CalendarString is updated instead.
            MyCalendar.clearCalenderString(this,"calendarStringPill",index);
            int listsize=dao.getListsize("calendarStringPill");
            CalendarString cs=new CalendarString();
            if(listsize!=0){
                cs=dao.getindexDate("calendarStringPill",index);
            }
            cs.setUnable(app.getUnable());
            for(int i=0;i < calendercount;i++){
                switch (i){
                    case 0:if(cs.getUnable().indexOf('1')==-1)cs.setId1(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                    case 1:if(cs.getUnable().indexOf('2')==-1)cs.setId2(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                    case 2:if(cs.getUnable().indexOf('3')==-1)cs.setId3(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                    case 3:if(cs.getUnable().indexOf('4')==-1)cs.setId4(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                    case 4:if(cs.getUnable().indexOf('5')==-1)cs.setId5(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                    case 5:if(cs.getUnable().indexOf('6')==-1)cs.setId6(MyCalendar.addCalendarEvent(this,ResourceHelper.getString(R.string.medication_reminders),title,calenderHour,calenderMin,MyCalendar.IntToString(calenderweek)));break;
                }
               addTime(remind);
            }
            dao.updateRules("calendarStringPill",cs);
        }
        // Logs every stored row of the table.
        App.getInstance().getCalendarDao("calendarStringPill").printAllData("calendarStringPill");
        // The server is called only when time, interval, count, repeat and title are all filled.
        if (time.length() > 0 && remind.length() > 0 && count.length() > 0 && repeat.length() > 0 && title.length() > 0) {
            NetWorkManager.getInstance().saveSmartReminder(this, 2, ntSmartReminder, ntSmartReminderDetail, new ResultListener() {
                @Override
                public void onSuccess(Object... results) {
                    // A false result leaves the screen open with no message; true returns the
                    // result code and closes it.
                    boolean result = (Boolean) results[0];
                    if (result) {
                        setResult(EDITTAKEPILLS_REQUESTCODE);
                        finish();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.getInstance(AddTakepillsActivity.this).showShort(errorMsg);
                }
            });
        }
    }

    /**
     * 获取闹钟详情
     */
    private void getNTSmartReminderDetail(String id) {
        // Fetches the reminder's dose list; the first dose sets the time label as two-digit hour
        // and minute, and the labels are refreshed even when the list comes back empty.
        NetWorkManager.getInstance().getNTSmartReminderDetail(this, 2, id, new ResultListener() {
            @Override
            public void onSuccess(Object... results) {
                progressDialog.hide();
                ntSmartReminderDetail = (NTSmartReminderDetail) results[0];
                if (ntSmartReminderDetail != null && ntSmartReminderDetail.getSmartReminderDetailItemDTOList() != null && ntSmartReminderDetail.getSmartReminderDetailItemDTOList().size() > 0) {
                    tv_time.setText(ToolUtil.numToString(ntSmartReminderDetail.getSmartReminderDetailItemDTOList().get(0).getHour()) + ":" + ToolUtil.numToString(ntSmartReminderDetail.getSmartReminderDetailItemDTOList().get(0).getMin()));
                    adapter.setData(ntSmartReminderDetail);
                }
                changeText();
            }

            @Override
            public void onError(String errorMsg) {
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
