/*
 * Each LegendEntity is bound to one row inflated from item_history_detail: its colour fills the
 * swatch's background, its label sets the label text, and its count becomes decimal text.
 * setLegends replaces the whole list and rebinds every row. The adapter keeps the caller's list
 * reference, so later changes to that list show only after a notify.
 */
package com.obvitro.wish.view.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.wish.R;
import com.obvitro.wish.retrofit.kiossehat.model.LegendEntity;

import java.util.ArrayList;

/**
 * The legend of a measurement history: one row per band with its colour, label and count.
 */
public class HistoryDetailAdapter extends RecyclerView.Adapter<HistoryDetailAdapter.LegendHolder> {
    private final Activity activity;
    private ArrayList<LegendEntity> legends = new ArrayList<>();

    public HistoryDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null list is stored as given, and getItemCount then throws on it.
     */
    public void setLegends(ArrayList<LegendEntity> legends) {
        this.legends = legends;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LegendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself and the row
        // keeps its layout params.
        return new LegendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LegendHolder holder, int position) {
        LegendEntity legend = legends.get(position);
        // setBackgroundColor takes a packed ARGB value, so getColor must give a colour, not a
        // resource id.
        holder.v_color.setBackgroundColor(legend.getColor());
        holder.tv_label.setText(legend.getLabel());
        // valueOf turns the count into text, because setText given a bare int looks it up as a
        // string resource id.
        holder.tv_count.setText(String.valueOf(legend.getCount()));
    }

    @Override
    public int getItemCount() {
        return legends.size();
    }

    static class LegendHolder extends RecyclerView.ViewHolder {
        View v_color;
        TextView tv_label;
        TextView tv_count;

        LegendHolder(View itemView) {
            super(itemView);
            v_color = itemView.findViewById(R.id.v_color);
            tv_label = itemView.findViewById(R.id.tv_label);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
