/*
 * Feeds a list view from the song list held statically on MainActivity, and lets a fast-scroll
 * index jump to songs by their first character. Each row is built once and then reused through a
 * Holder kept in the view's tag. getView restyles the row on every call according to whether its
 * position equals MainActivity.play_id, so a reused row never keeps the highlight of the song it
 * showed before. Count and items are read live from the shared list, so changes to it appear the
 * next time the list view asks for rows.
 */
package com.jalbebex.jbsmartpro;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class MusicListAdapter extends BaseAdapter implements SectionIndexer {

    @Override
    public int getCount() {
        return MainActivity.musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return MainActivity.musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are list positions, so an ID belongs to a position rather than to a song.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        View view;

        // Inflation and child lookups happen only for a new row; a recycled row brings its Holder
        // back through the tag.
        if(convertView == null){

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_list_item,null);
            holder = new Holder();
            holder.musicIndex = view.findViewById(R.id.music_list_index);
            holder.musicName = view.findViewById(R.id.music_list_musicName);
            holder.musicAuthor = view.findViewById(R.id.music_list_author);
            holder.musicTime = view.findViewById(R.id.music_list_time);
            holder.log = view.findViewById(R.id.music_item_log);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (Holder) view.getTag();
        }

        MusicData musicData = MainActivity.musicList.get(position);
        // Shows a one-based number: the int sum is done before the string join, so position 0
        // gives "1".
        holder.musicIndex.setText(position+1+"");
        holder.musicName.setText(musicData.getMusicName());
        holder.musicAuthor.setText(musicData.getMusicArtist());
        holder.musicTime.setText(MusicData.showTime(musicData.getMusicDuration()));

        // Both branches set the same properties (index and bar visibility, background, text
        // colours, ellipsize), so a recycled row is fully reset whichever state it had before.
        if(position == MainActivity.play_id){
            holder.musicIndex.setVisibility(View.GONE);
            holder.log.setVisibility(View.VISIBLE);
            view.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorPrimary));
            // The bars animate only while the shared player exists and is playing; a paused
            // current song stays highlighted but still.
            if (MainActivity.mMediaPlayer != null && MainActivity.mMediaPlayer.isPlaying()){
                holder.log.setPlayAnimation(true);
            }else {
                holder.log.setPlayAnimation(false);
            }
            holder.musicAuthor.setTextColor(Color.WHITE);
            holder.musicName.setTextColor(Color.WHITE);
            holder.musicTime.setTextColor(Color.WHITE);
            holder.musicName.setSingleLine(true);
            // A marquee scrolls only while the TextView is single-line and selected, so these
            // three calls go together.
            holder.musicName.setSelected(true);
            holder.musicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }else {
            holder.musicIndex.setVisibility(View.VISIBLE);
            holder.log.setVisibility(View.GONE);
            view.setBackgroundColor(Color.WHITE);
            holder.musicAuthor.setTextColor(Color.parseColor("#8a8a8a"));
            holder.musicName.setTextColor(Color.parseColor("#616161"));
            holder.musicTime.setTextColor(Color.parseColor("#8a8a8a"));
            holder.musicName.setEllipsize(TextUtils.TruncateAt.END);
        }

        return view;
    }

    /**
     * Caches the five child views of one row so getView skips findViewById when a row is reused.
     */
    private class Holder{

        private TextView musicIndex;
        private TextView musicName;
        private TextView musicAuthor;
        private TextView musicTime;
        private PlayingAnimationBar log;

    }

    /*以下是自定义索引*/

    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    @Override
    public Object[] getSections() {
        // One section per character: index 0 is "#" and A to Z follow, giving 27 sections.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Walks from the requested section down towards 0 and returns the first song whose name
        // character matches that section. For example, asking for 'C' when no name starts with C
        // but the song at position 5 starts with B gives 5. Section 0 matches any name starting
        // with a digit 0 to 9, and 0 is returned when nothing matches.
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                if (i == 0) {
                    // For numeric section
                    for (int k = 0; k <= 9; k++) {
                        if (String.valueOf(((MusicData) getItem(j)).getNameChar())
                                .equalsIgnoreCase(String.valueOf(k)))
                            return j;
                    }
                } else {
                    if (String.valueOf(((MusicData) getItem(j)).getNameChar())
                            .equalsIgnoreCase(String.valueOf(mSections.charAt(i))))
                        return j;
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }


}
