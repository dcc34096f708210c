/*
 * Lists scanned Bluetooth devices by name and reports the tapped Device to a ScanListener. setData
 * replaces the whole list and redraws all rows. Each row keeps its position as a tag, so one
 * shared click handler can look up the device behind it.
 */
package com.obvitro.wish.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milink.air.ProductNeed.entity.Device;
import com.obvitro.wish.R;

import java.util.ArrayList;
import java.util.List;

public class ScanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final Context context;
    private final List<Device> deviceList = new ArrayList<>();
    private ScanListener listener;

    public ScanAdapter(Context context) {
        this.context = context;
    }

    /**
     * The entries are copied into the adapter's own list. Later changes to the caller's list stay
     * unseen until setData is called again. The argument must not be null.
     */
    public void setData(List<Device> list){
        deviceList.clear();
        deviceList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.listview_item_scanblue, null);
        return new ScanHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ScanHolder scanHolder = (ScanHolder) holder;
        // onClick reads this tag. It is refreshed on every bind because recycled rows change
        // position.
        scanHolder.itemView.setTag(R.id.position, position);
        scanHolder.tv_name.setText(deviceList.get(position).deviceName);

    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    class ScanHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ScanHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(ScanAdapter.this);
        }

    }



    @Override
    public void onClick(View v) {
        // The tag holds the position from the last bind. That position indexes the current list,
        // which setData may have replaced since then.
        int position = (int) v.getTag(R.id.position);
        if (listener != null) {
            listener.OnConnectBlue(deviceList.get(position));
        }
    }

    public void setScanListener(ScanListener listener) {
        this.listener = listener;
    }

    public interface ScanListener {
        void OnConnectBlue(Device device);
    }
}
