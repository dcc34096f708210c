/*
 * Lists the language names from the languages string array and marks the one saved in
 * SPCommonSettings. The saved value is offset by 2 from the row index. onBindViewHolder marks the
 * row at the saved value minus 2, and onClick saves the tapped row plus 2, redraws, then passes
 * the plain row index to LanguagesListener. Each row's position travels in its item view's tag, so
 * the one shared click handler can tell the rows apart.
 */
package com.obvitro.wish.view.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;

public class LanguagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private LanguagesListener listener;
    private final Context context;
    private final String[] list;

    public LanguagesAdapter(Context context) {
        this.context = context;
        // The names are loaded once, here, and their count fixes getItemCount.
        list = context.getResources().getStringArray(R.array.languages);
    }

    /**
     * Only redraws. The names are fixed, but every bind reads the saved language again, so the
     * mark follows the current setting.
     */
    public void setData() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguagesHolder(View.inflate(context, R.layout.listview_item_languages, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LanguagesHolder languagesHolder = (LanguagesHolder) holder;
        languagesHolder.tv_name.setText(list[position]);
        // The position is tagged on every bind because a holder can be rebound to another row;
        // onClick reads this tag back.
        languagesHolder.itemView.setTag(R.id.position, position);

        // For example, a saved value of 3 marks row 1. A saved value below 2, or beyond the last
        // row plus 2, marks no row. INVISIBLE rather than GONE keeps the mark's space, so names
        // stay aligned.
        if (SPCommonSettings.newInstance().getLanguages() - 2 == position) {
            languagesHolder.iv_select.setVisibility(View.VISIBLE);
        } else {
            languagesHolder.iv_select.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag(R.id.position);
        // Stores the tapped row as tag + 2, e.g. row 0 stores 2 (English). Every row is then redrawn so the
        // mark is re-evaluated before the listener is told.
        SPCommonSettings.newInstance().setLanguages(tag + 2);

        notifyDataSetChanged();
        if (listener != null) {
            listener.onLanguages(tag);
        }
    }

    public void setLanguagesListener(LanguagesListener listener) {
        this.listener = listener;
    }

    class LanguagesHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_select;

        public LanguagesHolder(@NonNull View itemView) {
            super(itemView);
            // Every holder shares this adapter as its click listener, so the click logic lives in
            // one method.
            itemView.setOnClickListener(LanguagesAdapter.this);

            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface LanguagesListener {
        void onLanguages(int index);
    }
}
