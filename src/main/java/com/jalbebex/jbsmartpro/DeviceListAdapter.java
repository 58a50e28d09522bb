/*
 * Adapts the DeviceEntry list to ListView rows showing a device name and a state label. The
 * constructor keeps the caller's list itself, so entries ConnectActivity adds to
 * MainActivity.mDeviceEntries appear once notifyDataSetChanged is called. Row views are recycled
 * through an ItemHolder tag.
 */
package com.jalbebex.jbsmartpro;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private List<DeviceEntry> mItems;

    public DeviceListAdapter(List<DeviceEntry> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are added or the list is
        // cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemHolder holder;
        // Only a freshly inflated row needs its TextViews looked up; a recycled row gets them back
        // from its tag.
        if (convertView == null) {
            holder = new ItemHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.device_list_item, null);
            holder.name = (TextView) view.findViewById(R.id.deviceName);
            holder.state =  (TextView)view.findViewById(R.id.deviceState);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemHolder) view.getTag();
        }
        DeviceEntry entry = mItems.get(position);
        holder.name.setText(entry.device.getName());
        // State 3 shows device_disconnect, 5 blue_pair, 11 device_connected, 12 spp_connect and 2
        // a2dp_connect, all with the same grey label and dark name. Values without a case, such as
        // 1, which ConnectActivity also stores, leave the label and colours as they already were
        // on the row view.
        switch (entry.state) {
            case 3:
                holder.state.setText(R.string.device_disconnect);
                holder.state.setTextColor(Color.parseColor("#808080"));
                holder.name.setTextColor(Color.parseColor("#202020"));
                break;
            case 5:
                holder.state.setText(R.string.blue_pair);
                holder.state.setTextColor(Color.parseColor("#808080"));
                holder.name.setTextColor(Color.parseColor("#202020"));
                break;
            case 11:
                holder.state.setText(R.string.device_connected);
                holder.state.setTextColor(Color.parseColor("#808080"));
                holder.name.setTextColor(Color.parseColor("#202020"));
                break;
            case 12:
                holder.state.setText(R.string.spp_connect);
                holder.state.setTextColor(Color.parseColor("#808080"));
                holder.name.setTextColor(Color.parseColor("#202020"));
                break;
            case 2:
                holder.state.setText(R.string.a2dp_connect);
                holder.state.setTextColor(Color.parseColor("#808080"));
                holder.name.setTextColor(Color.parseColor("#202020"));
                break;
        }
        return view;
    }

    /**
     * Holds the two TextViews found once per inflated row and stored as the row's tag.
     */
    public final class ItemHolder {
        public TextView name;
        public TextView state;
    }
}
