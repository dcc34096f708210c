/*
 * Shows the user's own dial backgrounds in at most nine cells, with a trailing add cell while
 * fewer than nine are stored. setData copies the given list and redraws, and setIsDelete turns the
 * delete buttons on filled cells on or off. Each cell has three clickable views (image, delete and
 * add), all tagged with the cell's position and routed to onClick. onClick tells them apart by
 * view id and calls the DialplateListener's select callback with type 0, or its delete or add
 * callback. getDiaplate lets the caller read an entry by index, for example after a delete
 * callback.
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
import com.obvitro.wish.retrofit.netBean.NTUserDiaplate;
import com.obvitro.wish.view.profile.listener.DialplateListener;

import java.util.ArrayList;
import java.util.List;

public class UserDialplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * The adapter owns this list; setData replaces its contents rather than keeping the caller's
     * list.
     */
    private List<NTUserDiaplate> pathList = new ArrayList<>();
    private DialplateListener listener;
    /**
     * While true, every filled cell shows its delete button; empty cells never do.
     */
    private boolean isDelete;

    public UserDialplateAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NTUserDiaplate> pathList) {
        this.pathList.clear();
        if (pathList != null) {
            this.pathList.addAll(pathList);
        }
        notifyDataSetChanged();
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserDialplateHolder(View.inflate(context, R.layout.listview_item_userdialplate, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserDialplateHolder userDialplateHolder = (UserDialplateHolder) holder;
        // All three views are tagged because each is its own click target. They are tagged again
        // on each bind because holders are recycled.
        userDialplateHolder.riv_image.setTag(R.id.position, position);
        userDialplateHolder.iv_delete.setTag(R.id.position, position);
        userDialplateHolder.iv_add.setTag(R.id.position, position);
        // The caption is hidden on every bind in this adapter.
        userDialplateHolder.tv_tip.setVisibility(View.GONE);
        // A position below the list size is a filled cell; any other position is empty.
        if (pathList.size() > position) {
            NTUserDiaplate bean = pathList.get(position);
            Glide.with(this.context)
                    .load(bean.getDialBgKey())
                    .asBitmap()
                    .into(userDialplateHolder.riv_image);
            userDialplateHolder.riv_image.setVisibility(View.VISIBLE);
            userDialplateHolder.iv_add.setVisibility(View.GONE);
            if (isDelete) {
                userDialplateHolder.iv_delete.setVisibility(View.VISIBLE);
            } else {
                userDialplateHolder.iv_delete.setVisibility(View.GONE);
            }
            if (bean.getIsUsed() == 1) {
                userDialplateHolder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                userDialplateHolder.iv_selected.setVisibility(View.GONE);
            }
        } else {
            userDialplateHolder.riv_image.setVisibility(View.GONE);
            userDialplateHolder.iv_delete.setVisibility(View.GONE);
            // The position equal to the list size is the add cell. For example, with 3 stored,
            // positions 0 to 2 show images and position 3 shows the add button. Any later position
            // hides it, but getItemCount creates none.
            if (pathList.size() == position) {
                userDialplateHolder.iv_add.setVisibility(View.VISIBLE);
            } else {
                userDialplateHolder.iv_add.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one cell for the add button while fewer than nine are stored: 0 stored gives 1 cell
        // (add only), and 8 gives 9 cells (8 images plus add). Nine or more stored gives 9 cells
        // with no add cell, so entries past the ninth are not shown.
        return pathList.size() < 9 ? pathList.size() + 1 : 9;
    }

    /**
     * An index outside the stored list throws IndexOutOfBoundsException.
     */
    public NTUserDiaplate getDiaplate(int index) {
        return pathList.get(index);
    }

    @Override
    public void onClick(View view) {
        int index = (int) view.getTag(R.id.position);
        // The view id decides the action, and a view with any other id does nothing. A selection
        // passes type 0 and getDialBgKey, the same value Glide loads as the image.
        if (view.getId() == R.id.riv_image) {
            if (listener != null) {
                listener.onDialplateSelect(0, pathList.get(index).getDialBgId(), pathList.get(index).getDialBgKey());
            }
        } else if (view.getId() == R.id.iv_delete) {
            if (listener != null) {
                listener.onDialplateDelete(index);
            }
        } else if (view.getId() == R.id.iv_add) {
            if (listener != null) {
                listener.onDialplateAdd();
            }
        }
    }

    public void setDialplateListener(DialplateListener listener) {
        this.listener = listener;
    }

    class UserDialplateHolder extends RecyclerView.ViewHolder {
        ImageView iv_delete;
        ImageView iv_add;
        RoundImageView riv_image;
        TextView tv_tip;
        ImageView iv_selected;

        /**
         * Listeners are set on the three child views, not the item view, so taps elsewhere on the
         * cell report nothing.
         */
        public UserDialplateHolder(@NonNull View itemView) {
            super(itemView);

            tv_tip = itemView.findViewById(R.id.tv_tip);
            iv_add = itemView.findViewById(R.id.iv_add);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_selected = itemView.findViewById(R.id.iv_selected);
            riv_image = itemView.findViewById(R.id.riv_image);
            iv_add.setOnClickListener(UserDialplateAdapter.this);
            iv_delete.setOnClickListener(UserDialplateAdapter.this);
            riv_image.setOnClickListener(UserDialplateAdapter.this);
        }
    }
}
