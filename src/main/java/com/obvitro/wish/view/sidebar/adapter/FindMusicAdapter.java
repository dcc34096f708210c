/*
 * Shows a list of AppInfos as rows of icon and name inflated from item_findmusic, and reports a
 * tapped row to an optional MiusicListener. setData swaps in the caller's list and redraws every
 * row. The listener is read only when a row is tapped, so it may be set before or after the data.
 */
package com.obvitro.wish.view.sidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.wish.R;
import com.obvitro.wish.bean.AppInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps as a grid of icons and names; tapping one hands it to the listener.
 */
public class FindMusicAdapter extends RecyclerView.Adapter<FindMusicAdapter.MusicHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount works before setData; setData keeps the caller's list itself,
     * so later changes by the caller appear only after another notify.
     */
    private List<AppInfos> list = new ArrayList<>();
    private MiusicListener listener;

    public FindMusicAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AppInfos> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setMiusicListener(MiusicListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MusicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicHolder(LayoutInflater.from(context).inflate(R.layout.item_findmusic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicHolder holder, int position) {
        AppInfos appInfos = list.get(position);
        holder.iv_icon.setImageDrawable(appInfos.getAppIcon());
        holder.tv_name.setText(appInfos.getAppName());
        // A tap before any listener is set does nothing; the item passed is the one captured when
        // this row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.OnMiusic(appInfos);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MusicHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;

        MusicHolder(View itemView) {
            super(itemView);
            // The views are found once per holder and reused on each bind.
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface MiusicListener {
        void OnMiusic(AppInfos appInfo);
    }
}
