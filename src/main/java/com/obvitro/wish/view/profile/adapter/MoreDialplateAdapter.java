/*
 * Shows a flat list of dial backgrounds from an NTMoreDiaplate response, using the same cell
 * layout as DialplateChildAdapter. setData stores the response and redraws, and the count stays
 * zero until both the response and its list are non-null. A tapped cell is found in onClick
 * through the position tag set at bind time. It is reported to the DialplateListener as a
 * selection of type 1, the same type DialplateAdapter reports for a background picked from a
 * theme.
 */
package com.obvitro.wish.view.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.umg.library.widgets.RoundImageView;
import com.obvitro.wish.R;
import com.obvitro.wish.retrofit.netBean.NTMoreDiaplate;
import com.obvitro.wish.view.profile.listener.DialplateListener;

public class MoreDialplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private DialplateListener listener;
    private NTMoreDiaplate list;

    public MoreDialplateAdapter(Context context) {
        this.context = context;
    }

    public void setData(NTMoreDiaplate list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the child dial plate cell layout, so these cells match the ones in the theme
        // grids.
        return new MoreDialplateHolder(View.inflate(context, R.layout.listview_item_childdialplate, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MoreDialplateHolder moreDialplateHolder = (MoreDialplateHolder) holder;
        // Tagged on every bind because holders are recycled across positions; onClick reads this
        // tag to find the entry.
        moreDialplateHolder.itemView.setTag(R.id.position, position);
        // Entries are ThemeList objects, and each one carries the background URL, the in-use flag
        // and the name shown below.
        NTMoreDiaplate.ThemeList dialBgDTO = list.getData().get(position);
        moreDialplateHolder.tv_tip.setVisibility(View.VISIBLE);
        Glide.with(this.context)
                .load(dialBgDTO.getDialBgURL())
                .asBitmap()
                .into(moreDialplateHolder.riv_image);

        // An isUsed value of 1 shows the mark and any other value hides it. Both branches are
        // needed so a recycled cell drops an earlier mark.
        if (dialBgDTO.getIsUsed() == 1) {
            moreDialplateHolder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            moreDialplateHolder.iv_selected.setVisibility(View.GONE);
        }

        // The caption uses getThemeName, while the theme grids use the background's dial name.
        moreDialplateHolder.tv_tip.setText(dialBgDTO.getThemeName());
    }

    @Override
    public int getItemCount() {
        if (list != null && list.getData() != null) {
            return list.getData().size();
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        // The position comes from the last bind, and the id and URL are read from the current
        // response at that index.
        int index = (int) view.getTag(R.id.position);
        if (listener != null) {
            listener.onDialplateSelect(1, list.getData().get(index).getDialBgId(), list.getData().get(index).getDialBgURL());
        }
    }

    public void setDialplateListener(DialplateListener listener) {
        this.listener = listener;
    }

    class MoreDialplateHolder extends RecyclerView.ViewHolder {
        ImageView iv_selected;
        RoundImageView riv_image;
        TextView tv_tip;

        public MoreDialplateHolder(@NonNull View itemView) {
            super(itemView);
            // The whole item view is the click target, so a tap anywhere on the cell counts as a
            // selection.
            itemView.setOnClickListener(MoreDialplateAdapter.this);

            iv_selected = itemView.findViewById(R.id.iv_selected);
            riv_image = itemView.findViewById(R.id.riv_image);
            tv_tip = itemView.findViewById(R.id.tv_tip);
        }
    }
}
