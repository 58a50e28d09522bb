/*
 * Stand-in for the speaker itself (a device): the state of a simulated speaker, kept by its
 * address across connections. What the app sends changes it, and every report comes from it and
 * from the settings (Java system properties, listed in the README). See README, "Stand-ins".
 */
package com.actions.ibluz.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

class Speaker {
    static final int MODE_CARD = 1;
    static final int MODE_USB = 2;
    static final int PLAYING = 1;
    static final int PAUSED = 2;
    static final int LOOP_SINGLE = 1;
    static final int LOOP_SHUFFLE = 3;
    private static final long MINUTE = 60_000;
    private static final long SNOOZE = 5 * MINUTE;

    final Handler handler = new Handler(Looper.getMainLooper());
    int volume = 15;
    int mode;
    int daeMode;
    byte daeOption;
    boolean foreground;
    /** Speed and colour word, as the last light command sent it. */
    int lightColor;
    /** Type, white and yellow (bits 0-23), as the last light command sent them. */
    int lightLevels = 0x50;
    int autoClose;
    String name;
    /** The speaker's clock: the time it was set to, plus the time run since then. */
    private long clockBase;
    private long clockSetAt = SystemClock.elapsedRealtime();

    final List<BluzManagerData.AlarmEntry> alarms = new ArrayList<>();
    final List<BluzManagerData.RingEntry> rings = new ArrayList<>();
    BluzManagerData.OnAlarmUIChangedListener alarmListener;
    int alarmState;
    private long snoozeUntil = -1;
    private long lastCheckedMinute = -1;
    private long rangAtMinute;

    int track;
    int playState = PAUSED;
    int loop;
    private long position;
    private long playStartedAt;
    BluzManagerData.OnMusicEntryChangedListener entryListener;
    BluzManagerData.OnMusicUIChangedListener musicListener;

    Speaker() {
        for (int i = 1; i <= 3; i++) {
            BluzManagerData.RingEntry ring = new BluzManagerData.RingEntry();
            ring.id = i;
            rings.add(ring);
        }
    }

    static int productType() {
        return Integer.parseInt(System.getProperty("speaker.productType", "1112289333"));
    }

    static int productId() {
        return Integer.parseInt(System.getProperty("speaker.productId", "20170001"));
    }

    static String version() {
        return System.getProperty("speaker.version", "1.0.0");
    }

    static boolean lineIn() {
        return Boolean.parseBoolean(System.getProperty("speaker.lineIn", "false"));
    }

    /** The folder named by a setting, or null when it is unset or not a folder. */
    static File folder(String setting) {
        String path = System.getProperty(setting, "");
        File folder = new File(path);
        return path.isEmpty() || !folder.isDirectory() ? null : folder;
    }

    static File[] tracks(int mode) {
        File folder = folder(mode == MODE_USB ? "speaker.usbFolder" : "speaker.cardFolder");
        File[] files = folder == null ? null : folder.listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    File[] tracks() {
        return tracks(mode);
    }

    // ---- music on the card or USB stick ----

    void setMode(int newMode) {
        // Paused while the old mode's tracks are still the ones its position is measured against.
        setPlayState(PAUSED);
        mode = newMode;
        track = 0;
        if ((mode == MODE_CARD || mode == MODE_USB) && tracks().length > 0) {
            select(1);
        }
    }

    void select(int index) {
        File[] tracks = tracks();
        if (index < 1 || index > tracks.length) {
            return;
        }
        track = index;
        position = 0;
        playStartedAt = SystemClock.uptimeMillis();
        setPlayState(PLAYING);
        final BluzManagerData.MusicEntry entry = entry();
        handler.post(() -> {
            if (entryListener != null) {
                entryListener.onChanged(entry);
            }
        });
    }

    BluzManagerData.MusicEntry entry() {
        if (track == 0) {
            return null;
        }
        BluzManagerData.MusicEntry entry = new BluzManagerData.MusicEntry();
        entry.index = track;
        return entry;
    }

    void step(int direction) {
        int count = tracks().length;
        if (count == 0) {
            return;
        }
        if (loop == LOOP_SHUFFLE) {
            select(1 + new Random().nextInt(count));
        } else {
            select((track - 1 + direction + count) % count + 1);
        }
    }

    void setPlayState(int state) {
        if (track == 0) {
            return;
        }
        if (state == PLAYING && playState != PLAYING) {
            playStartedAt = SystemClock.uptimeMillis();
        } else if (state != PLAYING && playState == PLAYING) {
            position = position();
        }
        playState = state;
        handler.removeCallbacks(trackEnd);
        if (playState == PLAYING && duration() > 0) {
            handler.postDelayed(trackEnd, duration() - position());
        }
        handler.post(() -> {
            if (musicListener != null) {
                musicListener.onStateChanged(playState);
            }
        });
    }

    /** At a track's end the speaker moves on as its loop mode says: the same track again in single. */
    private final Runnable trackEnd = () -> {
        if (loop == LOOP_SINGLE) {
            select(track);
        } else {
            step(1);
        }
    };

    /** A track lasts as long as its file plays at 128 kbit/s (16 bytes a millisecond). */
    int duration() {
        return track == 0 ? 0 : (int) (tracks()[track - 1].length() / 16);
    }

    int position() {
        long now = playState == PLAYING ? position + SystemClock.uptimeMillis() - playStartedAt : position;
        return (int) Math.min(now, duration());
    }

    // ---- alarms ----

    long clock() {
        return clockBase + SystemClock.elapsedRealtime() - clockSetAt;
    }

    void setClock(long time) {
        clockBase = time;
        clockSetAt = SystemClock.elapsedRealtime();
        scheduleAlarmCheck();
    }

    void setAlarm(BluzManagerData.AlarmEntry entry) {
        BluzManagerData.AlarmEntry copy = copy(entry);
        for (int i = 0; i < alarms.size(); i++) {
            if (alarms.get(i).index == entry.index) {
                alarms.set(i, copy);
                scheduleAlarmCheck();
                return;
            }
        }
        alarms.add(copy);
        scheduleAlarmCheck();
    }

    static BluzManagerData.AlarmEntry copy(BluzManagerData.AlarmEntry entry) {
        BluzManagerData.AlarmEntry copy = new BluzManagerData.AlarmEntry();
        copy.index = entry.index;
        copy.title = entry.title;
        copy.hour = entry.hour;
        copy.minute = entry.minute;
        copy.state = entry.state;
        copy.repeat = entry.repeat == null ? null : entry.repeat.clone();
        copy.ringType = entry.ringType;
        copy.ringId = entry.ringId;
        return copy;
    }

    /** Checks the alarms at the start of every minute of the speaker's clock while one is due. */
    void scheduleAlarmCheck() {
        handler.removeCallbacks(alarmCheck);
        boolean due = snoozeUntil >= 0;
        for (BluzManagerData.AlarmEntry alarm : alarms) {
            due |= alarm.state;
        }
        if (due) {
            handler.postDelayed(alarmCheck, MINUTE - clock() % MINUTE);
        }
    }

    private final Runnable alarmCheck = new Runnable() {
        @Override
        public void run() {
            long now = clock();
            long minute = now / MINUTE;
            if (minute != lastCheckedMinute) {
                lastCheckedMinute = minute;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now);
                // AlarmActivity's repeat flags run from Monday (0) to Sunday (6).
                int day = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                boolean ring = snoozeUntil >= 0 && now >= snoozeUntil;
                for (BluzManagerData.AlarmEntry alarm : alarms) {
                    ring |= alarm.state && alarm.hour == calendar.get(Calendar.HOUR_OF_DAY)
                            && alarm.minute == calendar.get(Calendar.MINUTE) && ringsOn(alarm, day);
                }
                if (ring && alarmState == 0) {
                    snoozeUntil = -1;
                    rangAtMinute = minute;
                    setAlarmState(1);
                }
            }
            scheduleAlarmCheck();
        }
    };

    /** An alarm rings on the days its repeat flags hold, or on any day when it holds none. */
    private static boolean ringsOn(BluzManagerData.AlarmEntry alarm, int day) {
        boolean anyDay = false;
        for (int i = 0; alarm.repeat != null && i < alarm.repeat.length; i++) {
            anyDay |= alarm.repeat[i];
        }
        return !anyDay || alarm.repeat[day];
    }

    void endAlarm(boolean snooze) {
        if (alarmState == 0) {
            return;
        }
        snoozeUntil = snooze ? rangAtMinute * MINUTE + SNOOZE : -1;
        setAlarmState(0);
        scheduleAlarmCheck();
    }

    private void setAlarmState(final int state) {
        alarmState = state;
        handler.post(() -> {
            if (alarmListener != null) {
                alarmListener.onStateChanged(state);
            }
        });
    }

    // ---- custom commands ----

    static final int QUERY = 3;
    static final int COMMAND_RENAME = 128;
    static final int COMMAND_PRODUCT = 129;
    static final int COMMAND_LIGHT_STATE = 130;
    static final int COMMAND_LIGHT = 131;
    static final int TYPE_AUTO_CLOSE = 0x59;

    /** Applies a command; returns the reply {arg1, arg2} and its data for a query, else null. */
    Object[] command(int type, int command, int arg1, int arg2, byte[] data) {
        if (command == COMMAND_LIGHT) {
            if ((arg2 & 0xFF) == TYPE_AUTO_CLOSE) {
                autoClose = (arg2 >>> 24) & 0xFF;
            } else {
                lightColor = arg1;
                lightLevels = arg2 & 0xFFFFFF;
            }
        } else if (command == COMMAND_RENAME && data != null && data.length > 1) {
            int end = 1;
            while (end < data.length && data[end] != 0) {
                end++;
            }
            name = new String(data, 1, end - 1, StandardCharsets.UTF_8);
        }
        if (type != QUERY) {
            return null;
        }
        if (command == COMMAND_PRODUCT) {
            return new Object[]{productId(), productType(), version().getBytes(StandardCharsets.UTF_8)};
        } else if (command == COMMAND_LIGHT_STATE) {
            return new Object[]{lightColor, autoClose << 24 | lightLevels, new byte[0]};
        }
        return null;
    }
}
