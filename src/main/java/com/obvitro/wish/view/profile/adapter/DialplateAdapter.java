/*
 * Shows up to nine dial themes, each row holding a theme name, a "more" link and a nested grid of
 * that theme's dial backgrounds filled by DialplateChildAdapter. setData stores the response and
 * redraws, and getView reads the theme at each position and gives the row's grid a new child
 * adapter. Taps on grid cells come back into onItemClick here. Those taps and taps on the more
 * link are reported to the one MoreDialplateListener set through setMoreDialplateListener, and
 * nothing is reported while it is null.
 */
package com.obvitro.wish.view.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umg.library.widgets.CJGridView;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.retrofit.netBean.NTDiaplate;

public class DialplateAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private NTDiaplate ntDiaplate;
    private MoreDialplateListener listener;

    public DialplateAdapter(Context context) {
        this.context = context;
    }

    public void setData(NTDiaplate ntDiaplate) {
        this.ntDiaplate = ntDiaplate;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 until setData has supplied a response with a non-null list. Otherwise the
        // count is capped at 9, so a list of 12 themes shows 9 rows and a list of 4 shows 4.
        if (ntDiaplate != null && ntDiaplate.getData() != null) {
            if (ntDiaplate.getData().size() > 9) {
                return 9;
            } else {
                return ntDiaplate.getData().size();
            }
        }
        return 0;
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
        // Views are inflated and cached in a ViewHolder only when no recycled row is offered; a
        // recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(App.getInstance(), R.layout.listview_item_dialplate, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_more = convertView.findViewById(R.id.tv_more);
            holder.cjv_list = convertView.findViewById(R.id.cjv_list);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NTDiaplate.ThemeList theme = ntDiaplate.getData().get(position);
        holder.tv_name.setText(theme.getThemeName());
        // A new child adapter is built on every bind, because a recycled row may still hold
        // another theme's backgrounds.
        DialplateChildAdapter dialplateChildAdapter = new DialplateChildAdapter(context, theme.getSystemDialBgDTOList());
        holder.cjv_list.setOnItemClickListener(DialplateAdapter.this);
        holder.cjv_list.setAdapter(dialplateChildAdapter);
        // The more link is made visible only when the theme has more than nine backgrounds, for
        // example 10.
        if (theme.getSystemDialBgDTOList().size() > 9) {
            holder.tv_more.setVisibility(View.VISIBLE);
        }
        // The lambda captures this bind's theme, so the listener receives the name and id of the
        // row the link sits in.
        holder.tv_more.setOnClickListener(view -> {
            if (listener != null) {
                listener.OnMore(theme.getThemeName(), theme.getThemeId());
            }
        });
        return convertView;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent is the nested grid, so getItem is answered by DialplateChildAdapter, which
        // returns the background at that position; the selection is then reported with type 1.
        NTDiaplate.DialBgDTO dialBgDTO = (NTDiaplate.DialBgDTO) parent.getAdapter().getItem(position);
        if (listener != null) {
            listener.OnSelect(1, dialBgDTO.getDialBgId(), dialBgDTO.getDialBgURL());
        }
    }

    public void setMoreDialplateListener(MoreDialplateListener listener) {
        this.listener = listener;
    }

    public interface MoreDialplateListener {
        void OnMore(String title, String id);

        void OnSelect(int type, String dialBgId, String imgUrl);
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_more;
        CJGridView cjv_list;
    }
}
