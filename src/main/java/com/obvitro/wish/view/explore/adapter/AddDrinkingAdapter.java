/*
 * Shows each time entry of one drinking smart reminder as a row with a water icon, an hour:minute
 * title, a repeat label and an on/off switch. The caller passes the whole reminder to setData, and
 * the adapter keeps that object and edits it in place. Flipping a switch first adds or removes
 * that row's ID token in the unable string held by App. It then writes the new isClose value onto
 * the entry and hands the whole reminder to the listener. A flip does nothing beyond moving the
 * switch until setAddDrinkingListener has been called.
 */
package com.obvitro.wish.view.explore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.umg.library.utils.LogUtil;
import com.umg.library.utils.ToolUtil;
import com.umg.library.widgets.PSwitchButton;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.retrofit.netBean.NTSmartReminderDetail;
import com.obvitro.wish.util.blue.BlueUtil;

/**
 * Smart reminder adapter
 */

public class AddDrinkingAdapter extends BaseAdapter {
    /**
     * Reminder being shown; it is null until setData, and then getCount returns 0, so getView is
     * never asked for a row.
     */
    private NTSmartReminderDetail data;
    private AddDrinkingListener listener;
    private Context context;

    public AddDrinkingAdapter(Context context) {
        this.context = context;
    }

    public void setData(NTSmartReminderDetail data) {
        this.data = data;
        // Makes the list rebind every visible row to the new reminder's entries.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count is the number of entries in the reminder; a null reminder or a null entry list
        // both give 0 rows.
        return (data == null || data.getSmartReminderDetailItemDTOList() == null) ? 0 : data
                .getSmartReminderDetailItemDTOList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so a row's id changes whenever entries move.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The row is inflated with no parent. The holder is stored as the view's tag, so a
            // recycled row skips the findViewById lookups.
            view = View.inflate(App.getInstance(), R.layout.listview_item_addtakepills, null);
            holder = new ViewHolder();
            holder.psb_alarm = view.findViewById(R.id.psb_alarm);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_label = view.findViewById(R.id.tv_label);
            holder.iv_icon = view.findViewById(R.id.iv_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // data is non-null here because getCount reports 0 rows while it is null.
        final NTSmartReminderDetail.ReminderDetail reminderDetail = data.getSmartReminderDetailItemDTOList().get(position);
        holder.iv_icon.setImageDrawable(ContextCompat.getDrawable(App.getInstance().getApplicationContext(),
                R.drawable.ic_water));
        // Title is the hour and minute joined by a colon, each formatted by ToolUtil.numToString.
        holder.tv_title.setText(ToolUtil.numToString(reminderDetail.getHour()) + ":" + ToolUtil.numToString(reminderDetail.getMin()));
        // The entry's cycle goes through BlueUtil.downToRepeat, and getRepeatLabel turns the
        // result into the label text.
        holder.tv_label.setText(BlueUtil.getRepeatLabel(BlueUtil.downToRepeat(reminderDetail.getCycle())));
        // A recycled row still holds the listener of the row it showed before; it goes first so
        // that setting the switch reaches no row.
        holder.psb_alarm.setOnCheckedChangeListener(null);
        // The switch is on when isClose is 1, and the handler below writes the same mapping back.
        holder.psb_alarm.setChecked(reminderDetail.getIsClose() == 1);
        holder.psb_alarm.setOnCheckedChangeListener(new PSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PSwitchButton view, boolean ischecked) {
                // Without a listener the flip only moves the switch, and neither unable nor the
                // entry changes.
                if (listener != null) {
                    App app = App.getInstance();
                    String unable = app.getUnable();
                    LogUtil.e("position=" + position + "  ischecked" + ischecked);
                    LogUtil.e("unable=" + unable);
                    // Positions 0 to 5 map to tokens ID1 to ID6; checking removes the token and
                    // unchecking appends it with a trailing space. For example, with unable "ID1
                    // ID3 ", checking row 0 gives "ID3 ", and unchecking row 0 afterwards gives
                    // "ID3 ID1 ".
                    switch (position) {
                        case 0:
                            if (ischecked) {
                                // The test looks for the digit anywhere in the string, not for the
                                // whole token, so the replace runs only when some '1' is present
                                // and the append only when none is.
                                int index = unable.indexOf('1');
                                if (index != -1) {
                                    unable = unable.replace("ID1 ", "");
                                }
                            } else {
                                int index = unable.indexOf('1');
                                if (index == -1) {
                                    unable = unable + "ID1 ";
                                }
                            }
                            break;
                        case 1:
                            if (ischecked) {
                                int index = unable.indexOf('2');
                                if (index != -1) {
                                    unable = unable.replace("ID2 ", "");
                                }
                            } else {
                                int index = unable.indexOf('2');
                                if (index == -1) {
                                    unable = unable + "ID2 ";
                                }
                            }
                            break;
                        case 2:
                            if (ischecked) {
                                int index = unable.indexOf('3');
                                if (index != -1) {
                                    unable = unable.replace("ID3 ", "");
                                }
                            } else {
                                int index = unable.indexOf('3');
                                if (index == -1) {
                                    unable = unable + "ID3 ";
                                }
                            }
                            break;
                        case 3:
                            if (ischecked) {
                                int index = unable.indexOf('4');
                                if (index != -1) {
                                    unable = unable.replace("ID4 ", "");
                                }
                            } else {
                                int index = unable.indexOf('4');
                                if (index == -1) {
                                    unable = unable + "ID4 ";
                                }
                            }
                            break;
                        case 4:
                            if (ischecked) {
                                int index = unable.indexOf('5');
                                if (index != -1) {
                                    unable = unable.replace("ID5 ", "");
                                }
                            } else {
                                int index = unable.indexOf('5');
                                if (index == -1) {
                                    unable = unable + "ID5 ";
                                }
                            }
                            break;
                        case 5:
                            if (ischecked) {
                                int index = unable.indexOf('6');
                                if (index != -1) {
                                    unable = unable.replace("ID6 ", "");
                                }
                            } else {
                                int index = unable.indexOf('6');
                                if (index == -1) {
                                    unable = unable + "ID6 ";
                                }
                            }
                            break;
                        // Rows after the sixth leave unable unchanged but still update the entry
                        // and notify the listener below.
                        default:
                            break;
                    }
                    // The edited string is stored on App before the listener runs, so the listener
                    // already sees it through getUnable.
                    app.setUnable(unable);
                    LogUtil.e("unable=" + unable);
                    // isClose follows the switch: 1 when on, 0 when off.
                    reminderDetail.setIsClose(ischecked ? 1 : 0);
                    // Puts back the same object that was just edited.
                    data.getSmartReminderDetailItemDTOList().set(position, reminderDetail);
                    // The listener gets the whole reminder, not only the changed entry.
                    listener.OnAddDrinking(data);
                }
            }
        });
        return view;
    }

    /**
     * Until this is called, switch flips are ignored by the handler in getView.
     */
    public void setAddDrinkingListener(AddDrinkingListener listener) {
        this.listener = listener;
    }

    public interface AddDrinkingListener {
        public void OnAddDrinking(NTSmartReminderDetail data);
    }

    /**
     * Cached child views of one row, kept as the row view's tag.
     */
    class ViewHolder {
        PSwitchButton psb_alarm;
        TextView tv_title, tv_label;
        ImageView iv_icon;
    }
}
