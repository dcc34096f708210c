/*
 * Lists exactly four screen-on choices as radio buttons and reports a tap by its position to an
 * optional GammaListener. Rows come from the position alone, so no data is set. The check mark is
 * read from the stored setting at bind time, so after the setting changes the owner must redraw
 * the list for the mark to move.
 */
package com.obvitro.wish.view.sidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.wish.R;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;

/**
 * The screen-on times, 5 to 20 seconds in steps of five; the stored gammaTime (seconds / 5) is
 * checked.
 */
public class GammaAdapter extends RecyclerView.Adapter<GammaAdapter.GammaHolder> {
    private final Context context;
    private GammaListener listener;

    public GammaAdapter(Context context) {
        this.context = context;
    }

    public void setGammaListener(GammaListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GammaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GammaHolder(LayoutInflater.from(context).inflate(R.layout.item_radio_button, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GammaHolder holder, int position) {
        // The label is (position + 1) × 5 seconds: position 0 gives 5, position 3 gives 20.
        holder.rb_item.setText((position + 1) * 5 + " " + ResourceHelper.getString(R.string.second));
        // Position 2 (15 seconds) is checked when gammaTime is 3; a stored value outside 1 to 4
        // checks no row.
        holder.rb_item.setChecked(SPCommonSettings.newInstance().getGammaTime() == position + 1);
        holder.itemView.setOnClickListener(v -> {
            // Reports the zero-based position, which is one less than the gammaTime that checks
            // this row.
            if (listener != null) listener.OnGamma(position);
        });
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    static class GammaHolder extends RecyclerView.ViewHolder {
        RadioButton rb_item;

        GammaHolder(View itemView) {
            super(itemView);
            rb_item = itemView.findViewById(R.id.rb_item);
        }
    }

    public interface GammaListener {
        void OnGamma(int position);
    }
}
