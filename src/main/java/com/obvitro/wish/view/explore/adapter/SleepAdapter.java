/*
 * Fills four fixed, non-clickable rows of a sleep summary from one UMGSleep: a time point minus a
 * duration, the total time, the deep time and the light time. Each value is a decimal string
 * turned into a two-part result by ToolUtil.tosleeptime. The first part fills the hour field and
 * the second fills the minute field, and a zero part shows as "--". Labels and titles follow the
 * language setting, which is read again on every getView. setdata replaces the record and redraws
 * the list.
 */
package com.obvitro.wish.view.explore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umg.library.utils.ToolUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.bean.UMGSleep;
import com.obvitro.wish.util.SPCommonSettings;

public class SleepAdapter extends BaseAdapter {
    private final Context context;
    private UMGSleep umgSleep;
    public SleepAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is accepted, and each row then falls back to its default value.
     */
    public void setdata(UMGSleep umgSleep) {
        this.umgSleep = umgSleep;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is fixed at four to match the four position branches in getView.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled, this marks every row as disabled, so taps on rows do nothing.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // The view is inflated with the application context and no parent, and the holder is
            // kept as the view's tag so recycled views skip the lookups.
            convertView = View.inflate(App.getInstance(), R.layout.item_detail_sleep, null);

            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_hour = convertView.findViewById(R.id.tv_hour);
            holder.tv_minute = convertView.findViewById(R.id.tv_minute);
            holder.tv_label_hour = convertView.findViewById(R.id.tv_label_hour);
            holder.tv_label_minute = convertView.findViewById(R.id.tv_label_minute);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This is the starting value decoded when a row has no data.
        String value = "0";

        // Computed up front so result is set even if no position branch below replaces it.
        int []result = ToolUtil.tosleeptime(Long.decode(value));

        int language = SPCommonSettings.newInstance().getLanguages();
        String label = "hrs";
        // A language value of 3 or 4 swaps in other labels, and every other value keeps the
        // defaults.
        if (language == 3){
            label = "jam";
        }
        if (language == 4){
            label = "နာရီ";
        }
        holder.tv_label_hour.setText(label);
        label = "min";
        if (language == 3) {
            label = "mnt";
        }
        if (language == 4){
            label = "မိနစ်";
        }
        holder.tv_label_minute.setText(label);


        String title = "";
        if (position == 0){
            // The length checks apply to the comma-joined strings, not to the element counts, and
            // only the first entry of each is used. For example, "600,610" and "480,500" give 600
            // - 480 = 120.
            if(umgSleep != null && umgSleep.getTimePointArray() != null && umgSleep.getTimePointArray().length() > 2 &&
                    umgSleep.getDuraionTimeArray() != null && umgSleep.getDuraionTimeArray().length() > 2){
                String[] timePoint =  umgSleep.getTimePointArray().split(",");
                String [] durationTime =  umgSleep.getDuraionTimeArray().split(",");
                int itime = Integer.parseInt(timePoint[0]) - Integer.parseInt(durationTime[0]);
                // A zero or negative difference leaves value at "0".
                if (itime > 0){
                    value = "" + itime;
                }
                result = ToolUtil.tosleeptime(Long.decode(value));
            }
            title = "Sleep time";
            // Only language 3 has its own titles here, so language 4 keeps the default titles even
            // though its labels change.
            if (language == 3){
                title = "Waktu tidur";
            }
        }else if (position == 1){
            if (umgSleep != null && umgSleep.getTotalTime() != null ){
                // Long.decode reads the string as a decimal number, and the default is used when
                // the field is null.
                value = "" + umgSleep.getTotalTime();
            }
            result = ToolUtil.tosleeptime(Long.decode(value));
            title = "Sleep duration";
            if (language == 3){
                title = "Durasi tidur";
            }
        }else if (position == 2){
            if (umgSleep != null && umgSleep.getDeepTime() != null ){
                value = "" + umgSleep.getDeepTime();
            }
            result = ToolUtil.tosleeptime(Long.decode(value));
            title = "Deep sleep";
            if (language == 3){
                title = "Tidur nyenyak";
            }
        }else if (position == 3){
            if (umgSleep != null && umgSleep.getLightTime() != null ){
                value = "" + umgSleep.getLightTime();
            }
            result = ToolUtil.tosleeptime(Long.decode(value));
            title = "Light Sleep";
            if (language == 3){
                title = "Tidur ringan";
            }
        }
        holder.tv_title.setText(title);
        // A zero part shows "--" rather than 0.
        holder.tv_hour.setText(result[0] == 0 ? "--" : "" +result[0]);
        holder.tv_minute.setText(result[1] == 0 ? "--" : "" +result[1]);

        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_hour;
        TextView tv_minute;
        TextView tv_label_hour;
        TextView tv_label_minute;
    }
}
