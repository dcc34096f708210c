/*
 * Fills one row per area name and reports a tapped row as its code. Two lists feed it: names come
 * from ResourceHelper and codes from the areacode string array. Row i shows name i and code i, so
 * the two lists must line up index for index. The row whose code matches the stored setting is
 * highlighted. Every row shares one click handler, which finds its row through a position tag.
 */
package com.obvitro.wish.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.wish.R;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;

import java.util.List;

public class AreaCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private AreaCodeListener listener;
    private List<String> areaname;
    private String[] areacode;
    public AreaCodeAdapter(Context context) {
        this.context = context;
        // getItemCount uses the size of the name list. The code array must therefore have at least
        // as many entries, or onBindViewHolder fails on the missing index.
        areaname = ResourceHelper.getStringList("areaname");
        areacode=context.getResources().getStringArray(R.array.areacode);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.listview_item_areacode, null);
        return new AreaCodeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        AreaCodeHolder areaCodeHolder = (AreaCodeHolder) holder;
        // onClick reads this tag. It is written again on every bind because recycled views move
        // between positions.
        areaCodeHolder.itemView.setTag(R.id.position, position);
        areaCodeHolder.tv_name.setText(areaname.get(position));
        areaCodeHolder.tv_code.setText(areacode[position]);
        // The stored code is read on every bind. If it equals areacode[3], only row 3 gets the
        // highlight colours. Every other row is reset to the plain colours, which clears the
        // highlight left on a recycled view.
        if(areacode[position].equals(SPCommonSettings.newInstance().getAreaCode())){
            areaCodeHolder.rl_areaCode.setBackgroundColor(context.getResources().getColor(R.color.whiteSecondary));
            areaCodeHolder.tv_code.setTextColor(context.getResources().getColor(R.color.blue50));
        }else {
            areaCodeHolder.rl_areaCode.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            areaCodeHolder.tv_code.setTextColor(context.getResources().getColor(R.color.black));
        }
    }


    @Override
    public int getItemCount() {
        return areaname.size();
    }

    class AreaCodeHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_code;
        RelativeLayout rl_areaCode;
        public AreaCodeHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_title);
            tv_code = itemView.findViewById(R.id.tv_code);
            rl_areaCode = itemView.findViewById(R.id.rl_areaCode);
            // The adapter itself handles clicks for every row, so onClick depends on the tag set
            // in onBindViewHolder.
            itemView.setOnClickListener(AreaCodeAdapter.this);
        }
    }



    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.position);
        if (listener != null) {
            // If no listener has been set, the tap is ignored.
            listener.OnAreaCode(areacode[position]);
        }
    }

    public void setAreaCodeListener(AreaCodeListener listener) {
        this.listener = listener;
    }

    public interface AreaCodeListener {
        void OnAreaCode(String code);
    }
}
