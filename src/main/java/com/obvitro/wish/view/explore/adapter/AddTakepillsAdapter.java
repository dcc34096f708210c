/*
 * Shows each time entry of one pill-taking smart reminder as a row with an hour:minute title, a
 * repeat label and an on/off switch. setData hands in the whole reminder, which the adapter keeps
 * and edits in place. Each flip of a switch updates the ID token for that row in the unable string
 * held by App. It then sets isClose on the entry and passes the whole reminder to the listener,
 * but only once setAddTakepillsListener has been called.
 */
package com.obvitro.wish.view.explore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umg.library.utils.LogUtil;
import com.umg.library.utils.ToolUtil;
import com.umg.library.widgets.PSwitchButton;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.retrofit.netBean.NTSmartReminderDetail;
import com.obvitro.wish.util.blue.BlueUtil;

/**
 * add takepills
 */
public class AddTakepillsAdapter extends BaseAdapter {
    /**
     * Null until setData; getCount then returns 0, so getView never reads it.
     */
    private NTSmartReminderDetail data;
    private AddTakepillsListener listener;
    private Context context;

    public AddTakepillsAdapter(Context context) {
        this.context = context;
    }

    public void setData(NTSmartReminderDetail data) {
        this.data = data;
        // Makes the list rebind every visible row to the new entries.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null reminder or a null entry list both count as 0 rows.
        return (data == null || data.getSmartReminderDetailItemDTOList() == null) ? 0 : data
                .getSmartReminderDetailItemDTOList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift when entries move.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The row has no parent when inflated. The holder goes into the view's tag so a
            // recycled row skips the lookups.
            view = View.inflate(App.getInstance(), R.layout.listview_item_addtakepills, null);
            holder = new ViewHolder();
            holder.psb_alarm = view.findViewById(R.id.psb_alarm);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_label = view.findViewById(R.id.tv_label);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // data is non-null here because getCount gives 0 rows while it is null.
        final NTSmartReminderDetail.ReminderDetail reminderDetail = data.getSmartReminderDetailItemDTOList().get(position);
        // Hour and minute, each formatted by ToolUtil.numToString, joined by a colon.
        holder.tv_title.setText(ToolUtil.numToString(reminderDetail.getHour()) + ":" + ToolUtil.numToString(reminderDetail.getMin()));
        // The cycle is converted by BlueUtil.downToRepeat before getRepeatLabel builds the label
        // text.
        holder.tv_label.setText(BlueUtil.getRepeatLabel(BlueUtil.downToRepeat(reminderDetail.getCycle())));
        // A recycled row still holds the listener of the row it showed before; it goes first so
        // that setting the switch reaches no row.
        holder.psb_alarm.setOnCheckedChangeListener(null);
        // On means isClose is 1, the same mapping the handler writes back.
        holder.psb_alarm.setChecked(reminderDetail.getIsClose() == 1);
        holder.psb_alarm.setOnCheckedChangeListener(new PSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PSwitchButton view, boolean ischecked) {
                // With no listener set, the flip changes neither unable nor the entry.
                if (listener != null) {
                    App app = App.getInstance();
                    LogUtil.e("position=" + position + "  ischecked" + ischecked);
                    String unable = app.getUnable();
                    LogUtil.e("unable=" + unable);
                    // Row positions 0 to 5 stand for tokens ID1 to ID6: checking removes the token
                    // and unchecking appends it with a trailing space. For example, unable "ID2 "
                    // becomes "" when row 1 is checked, and "ID2 " again when it is unchecked.
                    switch (position) {
                        case 0:
                            if (ischecked) {
                                // Only the single digit is searched for, anywhere in the string,
                                // so the presence of the full token is never tested before replace
                                // or append.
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
                        // Rows from position 6 on leave unable untouched but still update the
                        // entry and notify.
                        default:
                            break;
                    }
                    LogUtil.e("unable=" + unable);
                    // Saved on App before the listener is told, so it reads the new value.
                    app.setUnable(unable);
                    // 1 when the switch is on, 0 when off.
                    reminderDetail.setIsClose(ischecked ? 1 : 0);
                    // Stores back the same object edited above.
                    data.getSmartReminderDetailItemDTOList().set(position, reminderDetail);
                    // The whole reminder goes to the listener, not only the changed entry.
                    listener.OnAddTakepills(data);
                }
            }
        });
        return view;
    }

    public void setAddTakepillsListener(AddTakepillsListener listener) {
        this.listener = listener;
    }

    public interface AddTakepillsListener {
        public void OnAddTakepills(NTSmartReminderDetail data);
    }

    /**
     * Child views of one row, cached as the row's tag.
     */
    class ViewHolder {
        PSwitchButton psb_alarm;
        TextView tv_title, tv_label;
    }
}
