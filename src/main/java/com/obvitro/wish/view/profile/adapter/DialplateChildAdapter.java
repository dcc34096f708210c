/*
 * Renders one theme's dial backgrounds as grid cells, each with a Glide-loaded image, a caption
 * and a mark when the background is in use. The constructor copies the given list into the
 * adapter's own list, so later adds or removes on the caller's list are not seen. DialplateAdapter
 * reads the tapped background back through getItem.
 */
package com.obvitro.wish.view.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umg.library.widgets.RoundImageView;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.retrofit.netBean.NTDiaplate;

import java.util.ArrayList;
import java.util.List;

public class DialplateChildAdapter extends BaseAdapter {
    private Context context;
    private List<NTDiaplate.DialBgDTO> pathList = new ArrayList<>();

    public DialplateChildAdapter(Context context, List<NTDiaplate.DialBgDTO> pathList) {
        this.context = context;
        this.pathList.clear();
        // A null list leaves the adapter empty, so getCount returns 0 and no cells are drawn.
        if (pathList != null) {
            this.pathList.addAll(pathList);
        }
    }

    @Override
    public int getCount() {
        return pathList != null ? pathList.size() : 0;
    }

    /**
     * Returns the typed background so DialplateAdapter.onItemClick can cast it; a position outside
     * the list throws IndexOutOfBoundsException.
     */
    @Override
    public NTDiaplate.DialBgDTO getItem(int position) {
        return pathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(App.getInstance(), R.layout.listview_item_childdialplate, null);
            holder = new ViewHolder();
            holder.tv_tip = convertView.findViewById(R.id.tv_tip);
            holder.riv_image = convertView.findViewById(R.id.riv_image);
            holder.iv_selected = convertView.findViewById(R.id.iv_selected);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NTDiaplate.DialBgDTO dialBg = pathList.get(position);
        holder.tv_tip.setVisibility(View.VISIBLE);
        Glide.with(context).load(dialBg.getDialBgURL()).asBitmap().into(holder.riv_image);
        // Only an isUsed value of 1 shows the mark and any other value hides it. Both branches are
        // needed because a recycled cell may still show the previous background's mark.
        if (dialBg.getIsUsed() == 1) {
            holder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            holder.iv_selected.setVisibility(View.GONE);
        }
        // The caption comes from the background's own name.
        holder.tv_tip.setText(dialBg.getDialName());

        return convertView;
    }

    class ViewHolder {
        RoundImageView riv_image;
        TextView tv_tip;
        ImageView iv_selected;
    }


}
