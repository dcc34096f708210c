/*
 * Lists pill reminders in a swipe-enabled list; each row has a description, a label built from
 * times and repeat cycle, and an on/off switch. setData copies the given reminders into the
 * adapter's own list. Turning a switch updates the calendar record stored under
 * "calendarStringPill" at the row's index, flips the reminder's isClose flag and hands the
 * reminder to the registered listener. The row position serves as both the list index and the
 * calendar index, so the two orderings have to agree.
 */
package com.obvitro.wish.view.explore.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umg.library.utils.APPContextHelper;
import com.umg.library.widgets.PSwitchButton;
import com.umg.library.widgets.swipemenulistview.BaseSwipListAdapter;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.bean.CalendarString;
import com.obvitro.wish.dao.CalendarDao;
import com.obvitro.wish.retrofit.netBean.NTSmartReminder;
import com.obvitro.wish.util.MyCalendar;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.blue.BlueUtil;

import java.util.ArrayList;
import java.util.List;

public class TakepillsAdapter extends BaseSwipListAdapter{
    private List<NTSmartReminder.SmartReminder> list = new ArrayList<>();
    private TakepillsListener listener;
    public void setData(List<NTSmartReminder.SmartReminder> list) {
        // Clearing and then copying keeps this list apart from the caller's, so later changes to
        // the caller's list show only after another setData call.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NTSmartReminder.SmartReminder getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        // Every row can be swiped.
        return true;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (v == null){
            v = View.inflate(APPContextHelper.getApplicationContext(), R.layout.listview_item_addtakepills, null);
            // The ViewHolder constructor tags the view with itself, so the getTag below works for
            // both new and recycled views.
            mHolder = new ViewHolder(v);
        }
        mHolder = (ViewHolder) v.getTag();

        final NTSmartReminder.SmartReminder reminder = list.get(position);

        mHolder.tv_title.setText(reminder.getReminderDescription());
        // The label is the times value, a localized text, a space, and the repeat label derived
        // from the reminder's cycle.
        mHolder.tv_label.setText(reminder.getTimes() + ResourceHelper.getString(R.string.text_rm_label) + " "+ BlueUtil.getRepeatLabel(BlueUtil.downToRepeat(reminder.getCycle())));
        // A recycled row still holds the listener of the row it showed before; it goes first so
        // that setting the switch reaches no row.
        mHolder.psb_alarm.setOnCheckedChangeListener(null);
        // An isClose of 0 means the reminder is on, so the switch shows checked.
        mHolder.psb_alarm.setChecked(reminder.getIsClose() == 0);
        mHolder.psb_alarm.setOnCheckedChangeListener(new PSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PSwitchButton view, boolean isChecked) {
                App app = App.getInstance();
                CalendarDao dao = app.getCalendarDao("calendarStringPill");
                // position is the row index captured at bind time, and it selects the calendar
                // record with the same index.
                CalendarString calendarString = dao.getindexDate("calendarStringPill", position);

                // Turning the switch off clears the stored calendar string for this index, while
                // turning it on writes the record back through updateRules; both paths set the
                // same unable text first.
                if (!isChecked) {
                    calendarString.setUnable("ID1 ID2 ID3 ID4 ID5 ID6 ");
                    MyCalendar.clearCalenderString(app.getActivity(), "calendarStringPill", position);
                } else {
                    calendarString.setUnable("ID1 ID2 ID3 ID4 ID5 ID6 ");
                    dao.updateRules("calendarStringPill", calendarString);
                }

                // The flag is the inverse of the switch, so checked stores 0 and unchecked stores
                // 1; the listener then receives the updated reminder.
                reminder.setIsClose(isChecked ? 0 : 1);
                if (listener != null) listener.OnTakepills(reminder);
            }
        });
        return v;
    }

    class ViewHolder{
        PSwitchButton psb_alarm;
        TextView tv_label;
        TextView tv_title;

        public ViewHolder(View v) {
            v.setTag(this);
            psb_alarm = v.findViewById(R.id.psb_alarm);
            tv_label = v.findViewById(R.id.tv_label);
            tv_title = v.findViewById(R.id.tv_title);
        };
    }

    /**
     * Only one listener is kept, so a new call replaces the old one.
     */
    public void setTakepillsListener(TakepillsListener listener){
        this.listener = listener;
    }

    public interface TakepillsListener{
        public void OnTakepills(NTSmartReminder.SmartReminder entity);
    }
}
