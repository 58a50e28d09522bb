/*
 * Stand-in for the speaker maker's SDK (not served by any registry): the listeners and records
 * that the app reads, with only the members it uses. See README, "Stand-ins".
 */
package com.actions.ibluz.manager;

import java.util.List;

public class BluzManagerData {

    public interface OnManagerReadyListener {
        void onReady();
    }

    public interface OnHotplugChangedListener {
        void onUhostChanged(boolean plugged);

        void onCardChanged(boolean plugged);

        void onLineinChanged(boolean plugged);

        void onUSBSoundChanged(boolean plugged);
    }

    public interface OnGlobalUIChangedListener {
        void onBatteryChanged(int state, boolean isPlugged);

        void onVolumeChanged(int currentVolume, boolean isMute);

        void onEQChanged(int eqMode);

        void onModeChanged(int mode);
    }

    public interface OnDAEChangedListener {
        void onDAEModeChanged(int mode);

        void onDAEOptionChanged(byte option);
    }

    public interface OnCustomCommandListener {
        void onReady(int cmd, int arg1, int arg2, byte[] data);
    }

    public interface OnPListEntryReadyListener {
        void onReady(List<PListEntry> entries);
    }

    public interface OnMusicEntryChangedListener {
        void onChanged(MusicEntry entry);
    }

    public interface OnMusicUIChangedListener {
        void onLoopChanged(int loop);

        void onStateChanged(int state);
    }

    public interface OnAlarmUIChangedListener {
        void onStateChanged(int state);
    }

    /** One track of the card or USB list. */
    public static class PListEntry {
        public String name;
    }

    /** The track that plays; index is 1-based. */
    public static class MusicEntry {
        public int index;
    }

    /** A ring the alarms can use. */
    public static class RingEntry {
        public int source;
        public int id;
    }

    /** One of the speaker's alarm slots (index 1 to 8). */
    public static class AlarmEntry {
        public int index;
        public String title;
        public int hour;
        public int minute;
        public boolean state;
        public boolean[] repeat;
        public int ringType;
        public int ringId;
    }
}
