/*
 * Lists alarm clocks as swipeable rows that show a time, a label and an enable switch. setData
 * copies the given alarms into the adapter's own list. A switch flip that differs from the alarm's
 * stored state writes the new state into that alarm object and passes it to the listener.
 */
package com.obvitro.wish.view.explore.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umg.library.utils.APPContextHelper;
import com.umg.library.widgets.PSwitchButton;
import com.umg.library.widgets.swipemenulistview.BaseSwipListAdapter;
import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGTimeAlarm;
import com.obvitro.wish.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm list adapter
 */
public class AlarmManageAdapter extends BaseSwipListAdapter {
    /**
     * Cleared and refilled by setData; it holds the same alarm objects as the caller's list, so
     * setIsEnable below changes the caller's objects too.
     */
    private List<UMGTimeAlarm> list = new ArrayList<>();
    private TimeAlarmListener listener;

    public void setData(List<UMGTimeAlarm> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UMGTimeAlarm getItem(int position) {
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
            // The ViewHolder constructor stores itself as the view's tag, so the getTag below
            // works for new and recycled rows alike.
            holder = new ViewHolder(view);
        }
        holder = (ViewHolder) view.getTag();
        final UMGTimeAlarm alarm = list.get(position);
        holder.tv_title.setText(alarm.getTime());
        // A repeat value above 127 appends the text_single_use string in parentheses to the label;
        // 127 or less shows the label alone.
        holder.tv_label.setText(alarm.getRepeat() > 127 ? alarm.getLabel() + " (" + ResourceHelper.getString(R.string.text_single_use) + ")" : alarm.getLabel());
        // A recycled row still holds the listener of the row it showed before; it goes first so
        // that setting the switch reaches no row.
        holder.psb_alarm.setOnCheckedChangeListener(null);
        holder.psb_alarm.setChecked(alarm.getIsEnable());
        holder.psb_alarm.setOnCheckedChangeListener(new PSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PSwitchButton buttonView, boolean isChecked) {
                // Acts only on a real change of state, so a flip that matches the stored value
                // changes nothing and sends nothing.
                if (isChecked != alarm.getIsEnable()) {
                    // The alarm is updated even when no listener is set.
                    alarm.setIsEnable(isChecked);
                    if (listener != null) {
                        listener.OnAlarmClock(alarm);
                    }
                }
            }
        });
        return view;
    }

    public void setTimeAlarmListener(TimeAlarmListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        PSwitchButton psb_alarm;
        TextView tv_title, tv_label;
        ImageView iv_icon;

        /**
         * Tags the view with this holder before looking up its children.
         */
        public ViewHolder(View view) {
            view.setTag(this);
            psb_alarm = view.findViewById(R.id.psb_alarm);
            tv_label = view.findViewById(R.id.tv_label);
            tv_title = view.findViewById(R.id.tv_title);
            iv_icon = view.findViewById(R.id.iv_icon);
        }
    }

    public interface TimeAlarmListener {
        public void OnAlarmClock(UMGTimeAlarm data);
    }
}
