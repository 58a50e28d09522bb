/*
 * Feeds the playlist into the card screen's ListView. Each row shows the entry's name and its
 * 1-based number, and the row at position CardActivity.currID-1 gets primary-colour highlighting
 * with a scrolling name.
 */
package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.actions.ibluz.manager.BluzManagerData;

import java.util.List;

public class CardMusicAdapter extends BaseAdapter {
    /**
     * Held by reference, so growth made elsewhere changes getCount; the caller must notify the
     * adapter.
     */
    private List<BluzManagerData.PListEntry> list;
    private Context context;

    public CardMusicAdapter(Context context, List<BluzManagerData.PListEntry> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_list_item, null);
        TextView musicName = (TextView) view.findViewById(R.id.card_list_musicName);
        TextView musicIndex= (TextView) view.findViewById(R.id.card_list_index);
        musicName.setText(list.get(position).name);
        // Position 0 is shown as "1", matching the position+1 sent to select.
        musicIndex.setText(""+(position+1));
        // With currID 3, position 2 is highlighted; with currID -1, no row matches.
        if(position==CardActivity.currID-1){
            musicName.setTextColor(Color.WHITE);
            musicIndex.setTextColor(Color.WHITE);
            // The marquee scrolls only on a single-line view that is selected, so all three calls
            // are needed.
            musicName.setSingleLine(true);
            musicName.setSelected(true);
            musicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            view.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            musicName.setTextColor(Color.parseColor("#616161"));
            musicIndex.setTextColor(Color.parseColor("#616161"));
            musicName.setEllipsize(TextUtils.TruncateAt.END);
            view.setBackgroundColor(Color.WHITE);
        }
        return view;
    }
}
