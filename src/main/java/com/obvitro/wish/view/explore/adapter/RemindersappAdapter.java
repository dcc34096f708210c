/*
 * Shows a fixed list of messaging-app names, one row each with an icon and an on/off switch, and
 * reports switch changes to a caller. The names come from a string list resource that is read
 * once, at construction. Each row's starting switch state is read from SPCommonSettings by its
 * position. A single shared listener on every switch reads the row position stored as a tag and
 * passes the registered listener a reminder type equal to position plus 7. The order of the
 * resource list must match the position branches in both onBindViewHolder and onCheckedChanged.
 */
package com.obvitro.wish.view.explore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umg.library.widgets.PSwitchButton;
import com.obvitro.wish.R;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;

import java.util.List;

public class RemindersappAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PSwitchButton.OnCheckedChangeListener {
    private List<String> list;
    private Context context;
    private RemindersappListener listener;
    public RemindersappAdapter(Context c){
        context = c;
        // The list is loaded only here, so its length fixes the row count for the adapter's life;
        // a row past index 8 gets a name but no icon, no stored state and no callback.
        list = ResourceHelper.getStringList("app_notifly_name");
    }

    /**
     * Rebinds every row without reloading the names, so its effect is to re-read each row's switch
     * state from settings.
     */
    public void setData(){
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RemindersappHolder(View.inflate(context, R.layout.item_app_reminder, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RemindersappHolder viewholder = (RemindersappHolder) holder;
        viewholder.tv_appname.setText(list.get(position));
        // The position is stored on the switch before its state is set, so onCheckedChanged
        // resolves the row this holder shows now, even after recycling.
        viewholder.psb_app.setTag(R.id.position, position);

        // Each index pairs one settings getter with one icon, and indexes 0 to 8 here must line up
        // with the same indexes in onCheckedChanged.
        if (position == 0) {
            viewholder.psb_app.setChecked(SPCommonSettings.newInstance().getMobileqq());
            viewholder.tv_appname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sosmed_qq, 0, 0, 0);
        }
        if (position == 1) {
            viewholder.psb_app.setChecked(SPCommonSettings.newInstance().getTencentmm());
            viewholder.tv_appname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sosmed_wechat, 0, 0, 0);
        }

        if (position == 2) {
            viewholder.psb_app.setChecked(SPCommonSettings.newInstance().getWhatsapp());
            viewholder.tv_appname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sosmed_whatsapp, 0, 0, 0);
        }

        if (position == 3) {
            viewholder.psb_app.setChecked(SPCommonSettings.newInstance().getFacebook());
            viewholder.tv_appname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sosmed_facebook, 0, 0, 0);
        }

        if (position == 4) {
            viewholder.psb_app.setChecked(SPCommonSettings.newInstance().getTwitter());
            viewholder.tv_appname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sosmed_twitter, 0, 0, 0);
        }
        if (position == 5) {
            viewholder.psb_app.setChecked(SPCommonSettings.newInstance().getLine());
            viewholder.tv_appname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sosmed_line, 0, 0, 0);
        }
        if (position == 6) {
            viewholder.psb_app.setChecked(SPCommonSettings.newInstance().getSkype());
            viewholder.tv_appname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sosmed_skype, 0, 0, 0);
        }
        if (position == 7) {
            viewholder.psb_app.setChecked(SPCommonSettings.newInstance().getInstagram());
            viewholder.tv_appname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sosmed_instagram, 0, 0, 0);
        }
        if (position == 8) {
            viewholder.psb_app.setChecked(SPCommonSettings.newInstance().getLinkedin());
            viewholder.tv_appname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sosmed_linkin, 0, 0, 0);
        }
    }

    class RemindersappHolder extends  RecyclerView.ViewHolder {
        TextView tv_appname;
        PSwitchButton psb_app;

        public RemindersappHolder(View itemView) {
            super(itemView);
            tv_appname = itemView.findViewById(R.id.tv_appname);
            psb_app = itemView.findViewById(R.id.psb_app);
            // All holders share this one listener, which tells rows apart by the position tag
            // rather than by the holder.
            psb_app.setOnCheckedChangeListener(RemindersappAdapter.this);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onCheckedChanged(PSwitchButton view, boolean isChecked) {
        // Relies on onBindViewHolder having set this tag before any change arrives.
        int position = (int) view.getTag(R.id.position);
        // Positions 0 to 8 map to reminder types 7 to 15, each being position plus 7; for example,
        // the row at position 3 sends type 10. With no listener registered, the change goes
        // nowhere.
        if (position == 0) {
            if (listener != null) listener.onRemindersapp(7, isChecked);
        }
        if (position == 1) {
            if (listener != null) listener.onRemindersapp(8, isChecked);
        }
        if (position == 2) {
            if (listener != null) listener.onRemindersapp(9, isChecked);
        }
        if (position == 3) {
            if (listener != null) listener.onRemindersapp(10, isChecked);
        }
        if (position == 4) {
            if (listener != null) listener.onRemindersapp(11, isChecked);
        }
        if (position == 5) {
            if (listener != null) listener.onRemindersapp(12, isChecked);
        }
        if (position == 6) {
            if (listener != null) listener.onRemindersapp(13, isChecked);
        }
        if (position == 7) {
            if (listener != null) listener.onRemindersapp(14, isChecked);
        }
        if (position == 8) {
            if (listener != null) listener.onRemindersapp(15, isChecked);
        }
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one, and passing null stops
     * the callbacks.
     */
    public void setRemindersappListener(RemindersappListener listener) {
        this.listener = listener;
    }

    public interface RemindersappListener {
        /**
         * reminderType is the value sent by onCheckedChanged, in the range 7 to 15, and isChecked
         * is the switch's new state.
         */
        void onRemindersapp(int reminderType, boolean isChecked);
    }
}
