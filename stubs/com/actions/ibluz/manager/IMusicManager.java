/*
 * Stand-in for the speaker maker's SDK (not served by any registry): playback of the card or USB
 * tracks on the speaker. See README, "Stand-ins".
 */
package com.actions.ibluz.manager;

public interface IMusicManager {

    int getPListSize();

    void getPList(int start, int count, BluzManagerData.OnPListEntryReadyListener listener);

    void select(int index);

    void play();

    void pause();

    void next();

    void previous();

    void setLoopMode(int loop);

    int getCurrentPosition();

    int getDuration();

    void setOnMusicEntryChangedListener(BluzManagerData.OnMusicEntryChangedListener listener);

    void setOnMusicUIChangedListener(BluzManagerData.OnMusicUIChangedListener listener);
}
