/*
 * Lists drinking smart reminders as swipeable rows with a description, a count and repeat label,
 * and an on/off switch. setData copies the given reminders into the adapter's own list. A switch
 * flip looks up the stored calendar string for that row's position under the key
 * "calendarStringDrink". Switching off clears that entry through MyCalendar, and switching on
 * saves it through the DAO. The handler then sets isClose on the reminder and passes it to the
 * listener.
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

/**
 * Smart reminder adapter
 */

public class DrinkingAdapter extends BaseSwipListAdapter {
    /**
     * Refilled by setData with the caller's reminder objects, so setIsClose below changes the
     * caller's objects.
     */
    private List<NTSmartReminder.SmartReminder> list = new ArrayList<>();
    private DrinkingListener listener;

    public void setData(List<NTSmartReminder.SmartReminder> data) {
        list.clear();
        list.addAll(data);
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(APPContextHelper.getApplicationContext(), R.layout.listview_item_alarmmanage, null);
            // The holder constructor sets the view's tag, so the getTag below covers both new and
            // recycled rows.
            holder = new ViewHolder(view);
        }
        holder = (ViewHolder) view.getTag();
        final NTSmartReminder.SmartReminder smartReminder = list.get(position);
        holder.tv_title.setText(smartReminder.getReminderDescription());
        // The label is the count, the text_rm_label string, a space, then the repeat text built
        // from the cycle.
        holder.tv_label.setText(smartReminder.getTimes() + ResourceHelper.getString(R.string.text_rm_label) + " " + BlueUtil.getRepeatLabel(BlueUtil.downToRepeat(smartReminder.getCycle())));
        // A recycled row still holds the listener of the row it showed before; it goes first so
        // that setting the switch reaches no row.
        holder.psb_alarm.setOnCheckedChangeListener(null);
        // On means isClose is 0, the reverse of the AddDrinking and AddTakepills rows.
        holder.psb_alarm.setChecked(smartReminder.getIsClose()==0);
        holder.psb_alarm.setOnCheckedChangeListener(new PSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PSwitchButton buttonView, boolean isChecked) {
                App app = App.getInstance();
                // The calendar entry is chosen by the row's list position, so list order must
                // match the stored order under this key.
                CalendarDao dao = app.getCalendarDao("calendarStringDrink");
                CalendarString string = dao.getindexDate("calendarStringDrink", position);
                // Both branches set unable to all six tokens. Off then clears the entry through
                // MyCalendar, and on writes it back with updateRules.
                if (!isChecked) {
                    string.setUnable("ID1 ID2 ID3 ID4 ID5 ID6 ");
                    MyCalendar.clearCalenderString(app.getActivity(), "calendarStringDrink", position);
                } else {
                    string.setUnable("ID1 ID2 ID3 ID4 ID5 ID6 ");
                    dao.updateRules("calendarStringDrink", string);
                }
                // isClose is 0 when on and 1 when off; it is set even with no listener.
                smartReminder.setIsClose(isChecked ? 0 : 1);
                // The DAO and calendar work above runs whether or not a listener is set.
                if (listener != null) {
                    listener.OnDrinking(smartReminder);
                }
            }
        });
        return view;
    }

    public void setDrinkingListener(DrinkingListener listener) {
        this.listener = listener;
    }

    public interface DrinkingListener {
        public void OnDrinking(NTSmartReminder.SmartReminder data);
    }

    /**
     * Child views of one row; the constructor stores it as the view's tag.
     */
    class ViewHolder {
        PSwitchButton psb_alarm;
        TextView tv_title, tv_label;
        public ViewHolder(View view) {
            view.setTag(this);
            psb_alarm = view.findViewById(R.id.psb_alarm);
            tv_label = view.findViewById(R.id.tv_label);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }
}
