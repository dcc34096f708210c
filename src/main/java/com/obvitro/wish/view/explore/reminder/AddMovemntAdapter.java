/*
 * Shows the items of an NTSmartReminderDetail as rows, each with a fixed sport icon, a time, a
 * repeat label and a switch. setData stores the detail and refreshes the list, and getCount and
 * getView both read its item list, so rows exist only after data is set. Flipping a switch edits
 * the app-wide string kept by App, updates that item's isClose flag inside the same detail object,
 * and passes the whole detail to the registered listener.
 */
package com.obvitro.wish.view.explore.reminder;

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

public class AddMovemntAdapter extends BaseAdapter {
    private Context context;
    /**
     * Same object that setData received; switch changes write into its items, so the caller's
     * reference sees them too.
     */
    private NTSmartReminderDetail data;
    /**
     * Null until setAddMovemntListener is called; while null, switch flips change only the switch
     * itself.
     */
    private AddMovemntListener listener;

    public AddMovemntAdapter(Context context) {
        this.context = context;
    }


    public void setData(NTSmartReminderDetail data) {
        this.data = data;
        // Makes the list ask getCount again and redraw the visible rows from the new detail.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Gives zero rows when either the detail or its item list is null, so the adapter can be
        // attached before setData is called.
        return data != null && data.getSmartReminderDetailItemDTOList() != null ? data.getSmartReminderDetailItemDTOList().size() : 0;

    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflates the row and caches its child views in the tag only for a new view; a recycled
        // view reuses the cached holder and skips the lookups.
        if (convertView == null) {
            convertView = View.inflate(App.getInstance(), R.layout.listview_item_addtakepills, null);
            holder = new ViewHolder();
            holder.psb_alarm = convertView.findViewById(R.id.psb_alarm);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_label = convertView.findViewById(R.id.tv_label);
            holder.iv_icon = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is within getCount, so the list is non-null and this index exists.
        final NTSmartReminderDetail.ReminderDetail item = data.getSmartReminderDetailItemDTOList().get(position);
        holder.iv_icon.setImageDrawable(ContextCompat.getDrawable(App.getInstance().getApplicationContext(), R.drawable.ic_sport));

        // Joins hour and minute with a colon, each formatted by ToolUtil.numToString.
        holder.tv_title.setText(ToolUtil.numToString(item.getHour()) + ":" + ToolUtil.numToString(item.getMin()));
        // The stored cycle value goes through BlueUtil.downToRepeat before it becomes the label
        // text.
        holder.tv_label.setText(BlueUtil.getRepeatLabel(BlueUtil.downToRepeat(item.getCycle())));

        // A recycled row still holds the listener of the row it showed before; it goes first so
        // that setting the switch reaches no row.
        holder.psb_alarm.setOnCheckedChangeListener(null);
        // The switch is on only when isClose equals 1; any other value shows it off.
        holder.psb_alarm.setChecked(item.getIsClose() == 1 ? true : false);
        holder.psb_alarm.setOnCheckedChangeListener(new PSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PSwitchButton aSwitch, boolean ischecked) {
                // position and item are captured for this binding, so the callback acts on the row
                // that was shown when it was set.
                if (listener != null) {
                    App app =  App.getInstance();
                    LogUtil.e("position="+position+"  ischecked"+ischecked);
                    String unables=  app.getUnable();
                    LogUtil.e("unable="+unables);
                    // Disabled reminders are kept as "IDn " entries; checking removes the entry, unchecking adds it
                    switch (position){
                        // Position n maps to entry "ID(n+1) ", for example unchecking the second
                        // row with an empty string gives "ID2 ". Positions above 5 match no case
                        // and leave the string as it was, but the item below is still updated.
                        case  0:
                            if(ischecked){
                                if(unables.indexOf('1') !=-1) unables = unables.replace("ID1 ","");
                            }else{
                                if(unables.indexOf('1') ==-1){
                                    unables = unables+"ID1 ";
                                }
                            }
                            break;
                        case  1:
                            if(ischecked){
                                if(unables.indexOf('2') !=-1) unables = unables.replace("ID2 ","");
                            }else{
                                if(unables.indexOf('2') ==-1){
                                    unables = unables+"ID2 ";
                                }
                            }
                            break;
                        case  2:
                            if(ischecked){
                                if(unables.indexOf('3') !=-1) unables = unables.replace("ID3 ","");
                            }else{
                                if(unables.indexOf('3') ==-1){
                                    unables = unables+"ID3 ";
                                }
                            }
                            break;
                        case  3:
                            if(ischecked){
                                if(unables.indexOf('4') !=-1) unables = unables.replace("ID4 ","");
                            }else{
                                if(unables.indexOf('4') ==-1){
                                    unables = unables+"ID4 ";
                                }
                            }
                            break;
                        case  4:
                            if(ischecked){
                                if(unables.indexOf('5') !=-1) unables = unables.replace("ID5 ","");
                            }else{
                                if(unables.indexOf('5') ==-1){
                                    unables = unables+"ID5 ";
                                }
                            }
                            break;
                        case  5:
                            if(ischecked){
                                if(unables.indexOf('6') !=-1) unables = unables.replace("ID6 ","");
                            }else{
                                if(unables.indexOf('6') ==-1){
                                    unables = unables+"ID6 ";
                                }
                            }
                            break;
                    }

                    // The edited string is stored back in App before the listener hears of the
                    // change.
                    app.setUnable(unables);

                    LogUtil.e("unable="+unables);
                    // Checked becomes 1, the same value that turns the switch on when the row is
                    // bound, so a redrawn row keeps the state.
                    item.setIsClose(ischecked ? 1 : 0);
                    // Writes the item back at its own index, so the list keeps its order and size.
                    data.getSmartReminderDetailItemDTOList().set(position, item);
                    // The listener receives the whole detail rather than the single changed item.
                    listener.OnAddMovemnt(data);
                }
            }
        });
        return convertView;
    }

    /**
     * Row child views cached in the tag of each inflated row.
     */
    class ViewHolder {
        ImageView iv_icon;
        PSwitchButton psb_alarm;
        TextView tv_title;
        TextView tv_label;


    }

    public void setAddMovemntListener(AddMovemntListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the full detail after each switch change.
     */
    public interface AddMovemntListener {

        void OnAddMovemnt(NTSmartReminderDetail data);
    }

}
