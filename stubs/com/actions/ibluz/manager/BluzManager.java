/*
 * Stand-in for the speaker maker's SDK (not served by any registry): the manager that talks to
 * the simulated speaker that a connector is connected to (see Speaker). Ready callbacks, reports and replies
 * arrive later on the main thread, never inside the call. See README, "Stand-ins".
 */
package com.actions.ibluz.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.actions.ibluz.factory.IBluzDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluzManager {
    /** A reply's key is the asked command with these bits set. */
    private static final int REPLY = 0x4100;
    /** The speakers met so far, by address: a speaker keeps its state across connections. */
    private static final Map<String, Speaker> SPEAKERS = new HashMap<>();

    private final Speaker speaker;
    private boolean released;
    private BluzManagerData.OnHotplugChangedListener hotplugListener;
    private BluzManagerData.OnGlobalUIChangedListener globalListener;
    private BluzManagerData.OnDAEChangedListener daeListener;
    private BluzManagerData.OnCustomCommandListener customListener;

    public BluzManager(Context context, IBluzDevice device, BluzManagerData.OnManagerReadyListener listener) {
        BluetoothDevice connected = device.getConnectedDevice();
        String address = connected == null ? "" : connected.getAddress();
        synchronized (SPEAKERS) {
            Speaker found = SPEAKERS.get(address);
            if (found == null) {
                found = new Speaker();
                SPEAKERS.put(address, found);
            }
            speaker = found;
        }
        ready(listener);
    }

    /** The type (3 asks, 4 sets) goes above the 16-bit command number. */
    public static int buildKey(int type, int command) {
        return type << 16 | command;
    }

    private void post(Runnable runnable) {
        speaker.handler.post(() -> {
            if (!released) {
                runnable.run();
            }
        });
    }

    private void ready(BluzManagerData.OnManagerReadyListener listener) {
        if (listener != null) {
            post(listener::onReady);
        }
    }

    public void sendCustomCommand(int key, int arg1, int arg2, byte[] data) {
        final int command = key & 0xFFFF;
        final Object[] reply = speaker.command(key >>> 16, command, arg1, arg2, data);
        if (reply != null) {
            post(() -> {
                if (customListener != null) {
                    customListener.onReady(command | REPLY, (Integer) reply[0], (Integer) reply[1], (byte[]) reply[2]);
                }
            });
        }
    }

    public void setSystemTime() {
        speaker.setClock(System.currentTimeMillis());
    }

    public void setForeground(boolean foreground) {
        speaker.foreground = foreground;
    }

    public void setMode(final int mode) {
        speaker.setMode(mode);
        post(() -> {
            if (globalListener != null) {
                globalListener.onModeChanged(mode);
            }
        });
    }

    public void setVolume(int volume) {
        speaker.volume = Math.max(0, Math.min(31, volume));
        post(() -> {
            if (globalListener != null) {
                globalListener.onVolumeChanged(speaker.volume, false);
            }
        });
    }

    public void setDAEEQMode(int mode) {
        speaker.daeMode = mode;
        post(() -> {
            if (daeListener != null) {
                daeListener.onDAEModeChanged(speaker.daeMode);
            }
        });
    }

    public void setDAEOption(byte option) {
        speaker.daeOption = option;
        post(() -> {
            if (daeListener != null) {
                daeListener.onDAEOptionChanged(speaker.daeOption);
            }
        });
    }

    public void setOnHotplugChangedListener(BluzManagerData.OnHotplugChangedListener listener) {
        hotplugListener = listener;
        post(() -> {
            if (hotplugListener != null) {
                hotplugListener.onCardChanged(Speaker.folder("speaker.cardFolder") != null);
                hotplugListener.onUhostChanged(Speaker.folder("speaker.usbFolder") != null);
                hotplugListener.onLineinChanged(Speaker.lineIn());
            }
        });
    }

    public void setOnGlobalUIChangedListener(BluzManagerData.OnGlobalUIChangedListener listener) {
        globalListener = listener;
        post(() -> {
            if (globalListener != null) {
                globalListener.onVolumeChanged(speaker.volume, false);
                globalListener.onModeChanged(speaker.mode);
            }
        });
    }

    public void setOnDAEChangedListener(BluzManagerData.OnDAEChangedListener listener) {
        daeListener = listener;
        post(() -> {
            if (daeListener != null) {
                daeListener.onDAEModeChanged(speaker.daeMode);
                daeListener.onDAEOptionChanged(speaker.daeOption);
            }
        });
    }

    public void setOnCustomCommandListener(BluzManagerData.OnCustomCommandListener listener) {
        customListener = listener;
    }

    public IAlarmManager getAlarmManager(BluzManagerData.OnManagerReadyListener listener) {
        ready(listener);
        return new IAlarmManager() {
            @Override
            public List<BluzManagerData.AlarmEntry> getList() {
                List<BluzManagerData.AlarmEntry> list = new ArrayList<>();
                for (BluzManagerData.AlarmEntry alarm : speaker.alarms) {
                    list.add(Speaker.copy(alarm));
                }
                return list;
            }

            @Override
            public List<BluzManagerData.RingEntry> getRingList() {
                return new ArrayList<>(speaker.rings);
            }

            @Override
            public void set(BluzManagerData.AlarmEntry entry) {
                speaker.setAlarm(entry);
            }

            @Override
            public void snooze() {
                speaker.endAlarm(true);
            }

            @Override
            public void off() {
                speaker.endAlarm(false);
            }

            @Override
            public void setOnAlarmUIChangedListener(BluzManagerData.OnAlarmUIChangedListener listener) {
                speaker.alarmListener = listener;
            }
        };
    }

    public IMusicManager getMusicManager(BluzManagerData.OnManagerReadyListener listener) {
        ready(listener);
        return new IMusicManager() {
            @Override
            public int getPListSize() {
                return speaker.tracks().length;
            }

            @Override
            public void getPList(int start, int count, final BluzManagerData.OnPListEntryReadyListener listener) {
                File[] tracks = speaker.tracks();
                final List<BluzManagerData.PListEntry> entries = new ArrayList<>();
                for (int i = Math.max(start, 1); i < start + count && i <= tracks.length; i++) {
                    BluzManagerData.PListEntry entry = new BluzManagerData.PListEntry();
                    entry.name = tracks[i - 1].getName();
                    entries.add(entry);
                }
                post(() -> listener.onReady(entries));
            }

            @Override
            public void select(int index) {
                speaker.select(index);
            }

            @Override
            public void play() {
                speaker.setPlayState(Speaker.PLAYING);
            }

            @Override
            public void pause() {
                speaker.setPlayState(Speaker.PAUSED);
            }

            @Override
            public void next() {
                speaker.step(1);
            }

            @Override
            public void previous() {
                speaker.step(-1);
            }

            @Override
            public void setLoopMode(final int loop) {
                speaker.loop = loop;
                post(() -> {
                    if (speaker.musicListener != null) {
                        speaker.musicListener.onLoopChanged(loop);
                    }
                });
            }

            @Override
            public int getCurrentPosition() {
                return speaker.position();
            }

            @Override
            public int getDuration() {
                return speaker.duration();
            }

            @Override
            public void setOnMusicEntryChangedListener(BluzManagerData.OnMusicEntryChangedListener listener) {
                speaker.entryListener = listener;
                final BluzManagerData.MusicEntry entry = speaker.entry();
                if (entry != null) {
                    post(() -> {
                        if (speaker.entryListener != null) {
                            speaker.entryListener.onChanged(entry);
                        }
                    });
                }
            }

            @Override
            public void setOnMusicUIChangedListener(BluzManagerData.OnMusicUIChangedListener listener) {
                speaker.musicListener = listener;
                post(() -> {
                    if (speaker.musicListener != null) {
                        speaker.musicListener.onLoopChanged(speaker.loop);
                        speaker.musicListener.onStateChanged(speaker.playState);
                    }
                });
            }
        };
    }

    public void release() {
        released = true;
        hotplugListener = null;
        globalListener = null;
        daeListener = null;
        customListener = null;
    }
}
