/*
 * Lists movement smart reminders as swipeable rows with a sport icon, a description, a count and
 * repeat label, and an on/off switch. setData copies the given reminders into the adapter's own
 * list. On a switch flip, the calendar string at that row's position under "calendarStringMove" is
 * fetched. Switching off clears it through MyCalendar, and switching on saves it through the DAO.
 * The handler then sets isClose on the reminder and hands it to the listener.
 */
package com.obvitro.wish.view.explore.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
 * Movement reminder adapter
 */

public class MovementAdapter extends BaseSwipListAdapter {
    /**
     * setData clears this and adds the caller's reminder objects, so edits made here reach the
     * caller's objects.
     */
    private List<NTSmartReminder.SmartReminder> list = new ArrayList<>();
    private MovementListener listener;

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
            // The holder constructor tags the view, so the getTag below covers both new and
            // recycled rows.
            holder = new ViewHolder(view);
        }
        holder = (ViewHolder) view.getTag();
        final NTSmartReminder.SmartReminder smartReminder = list.get(position);
        // Every row gets the same sport icon.
        holder.iv_icon.setImageDrawable(ContextCompat.getDrawable(App.getInstance().getApplicationContext(),
                R.drawable.ic_sport));
        holder.tv_title.setText(smartReminder.getReminderDescription());
        // The label is the count, the text_rm_label string, a space and the repeat text from
        // BlueUtil. For example, a count of 3 reads 3, then the label string, then the repeat
        // text.
        holder.tv_label.setText(smartReminder.getTimes() + ResourceHelper.getString(R.string.text_rm_label) + " " + BlueUtil.getRepeatLabel(BlueUtil.downToRepeat(smartReminder.getCycle())));
        // A recycled row still holds the listener of the row it showed before; it goes first so
        // that setting the switch reaches no row.
        holder.psb_alarm.setOnCheckedChangeListener(null);
        // The switch is on when isClose is 0.
        holder.psb_alarm.setChecked(smartReminder.getIsClose()==0);
        holder.psb_alarm.setOnCheckedChangeListener(new PSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PSwitchButton buttonView, boolean isChecked) {
                App app = App.getInstance();
                // The DAO entry is picked by list position under this key, so the stored entries
                // must follow the list order.
                CalendarDao dao = app.getCalendarDao("calendarStringMove");
                CalendarString string = dao.getindexDate("calendarStringMove", position);
                // Both branches set unable to all six tokens. Off clears the entry through
                // MyCalendar, and on saves it through updateRules.
                if (!isChecked) {
                    string.setUnable("ID1 ID2 ID3 ID4 ID5 ID6 ");
                    MyCalendar.clearCalenderString(app.getActivity(), "calendarStringMove", position);
                } else {
                    string.setUnable("ID1 ID2 ID3 ID4 ID5 ID6 ");
                    dao.updateRules("calendarStringMove", string);
                }
                // 0 when on and 1 when off; it is written even when no listener is set.
                smartReminder.setIsClose(isChecked ? 0 : 1);
                // The calendar work above has already run even if no listener is set.
                if (listener != null) {
                    listener.OnMovement(smartReminder);
                }
            }
        });
        return view;
    }

    public void setMovementListener(MovementListener listener) {
        this.listener = listener;
    }

    public interface MovementListener {
        public void OnMovement(NTSmartReminder.SmartReminder data);
    }

    class ViewHolder {
        PSwitchButton psb_alarm;
        TextView tv_title, tv_label;
        ImageView iv_icon;

        /**
         * Stores itself as the view's tag, then caches the child views.
         */
        public ViewHolder(View view) {
            view.setTag(this);
            psb_alarm = view.findViewById(R.id.psb_alarm);
            tv_label = view.findViewById(R.id.tv_label);
            tv_title = view.findViewById(R.id.tv_title);
            iv_icon = view.findViewById(R.id.iv_icon);
        }
    }
}
