/*
 * Fills four fixed rows of an activity summary from one UMStepInfo: distance, step count, active
 * duration and calories. Each row builds a value string that stays "--" when no record is set or
 * the value is zero. That string goes with a unit label to ToolUtil.setText at a size taken from a
 * dimension resource. setdata and setUnit each store their input and redraw all rows, so they can
 * be called in either order.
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
import com.obvitro.wish.bean.UMStepInfo;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.blue.BlueUtil;

public class StepAdapter extends BaseAdapter {
    private Context context;
    private UMStepInfo stepInfos;
    /**
     * A value of 0, which is the default until setUnit is called, selects kilometres shown through
     * ToolUtil.getDecimal; any other value converts through BlueUtil.getDistance and uses the mile
     * label.
     */
    private int unit;

    public StepAdapter(Context c){
        context = c;
    }

    public void setdata(UMStepInfo data){
        this.stepInfos = data;
        notifyDataSetChanged();
    }

    public void setUnit(int unit){
        this.unit = unit;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed at four to match the position branches in getView; getItem has no object to
        // return.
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder rides on the view's tag so recycled rows skip the findViewById lookups.
            convertView = View.inflate(App.getInstance(), R.layout.item_detail_health, null);

            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_value = convertView.findViewById(R.id.tv_value);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String value = "--";
        if(position == 0){
            // A zero distance counts as no data and keeps "--".
            if (stepInfos != null && stepInfos.getDistance().floatValue()!=0){
                if (unit == 0){
                    value = ToolUtil.getDecimal(stepInfos.getDistance().floatValue());
                }else{
                    value = "" + BlueUtil.getDistance(stepInfos.getDistance());
                }
            }
            // The unit label follows unit even when the value is "--".
            ToolUtil.setText((int) context.getResources().getDimension(R.dimen.grid_35), value,
                    ResourceHelper.getString(unit == 0?R.string.km:R.string.mile), holder.tv_value);
            holder.tv_title.setText(ResourceHelper.getString(R.string.distance));
        }else if (position == 1){
            if (stepInfos != null && stepInfos.getStep().intValue()!=0){
                value = "" + stepInfos.getStep();
            }
            ToolUtil.setText((int) context.getResources().getDimension(R.dimen.grid_35), value,
                    ResourceHelper.getString(R.string.steps), holder.tv_value);
            holder.tv_title.setText(ResourceHelper.getString(R.string.total_step));
        }else if (position == 2){
            if (stepInfos != null && stepInfos.getSportDuration().intValue()!=0){
                // The duration is split by 60 into min and sec; for example, 125 gives min 2 and
                // sec 5, which are joined as min:sec.
                int min = stepInfos.getSportDuration().intValue() / 60;
                int sec = stepInfos.getSportDuration().intValue() % 60;
                value = ToolUtil.numToString(min) + ":" + ToolUtil.numToString(sec);
            }
            ToolUtil.setText((int) context.getResources().getDimension(R.dimen.grid_35), value,
                    "", holder.tv_value);
            holder.tv_title.setText(ResourceHelper.getString(R.string.duration));
        }else if (position == 3){
            if (stepInfos != null && stepInfos.getCalories().intValue()!=0){
                value = "" + stepInfos.getCalories();
            }
            ToolUtil.setText((int) context.getResources().getDimension(R.dimen.grid_35), value,
                    ResourceHelper.getString(R.string.cal), holder.tv_value);
            holder.tv_title.setText(ResourceHelper.getString(R.string.calories_burnt));
        }
        // The color is set on every bind, so new and recycled rows alike show the same value
        // color.
        holder.tv_value.setTextColor(context.getResources().getColor(R.color.blue50));
        return convertView;
    }

    class ViewHolder {
        TextView tv_value;
        TextView tv_title;
    }
}
