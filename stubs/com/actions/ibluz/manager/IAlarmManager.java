/*
 * Stand-in for the speaker maker's SDK (not served by any registry): the speaker's alarm slots.
 * See README, "Stand-ins".
 */
package com.actions.ibluz.manager;

import java.util.List;

public interface IAlarmManager {

    List<BluzManagerData.AlarmEntry> getList();

    List<BluzManagerData.RingEntry> getRingList();

    void set(BluzManagerData.AlarmEntry entry);

    void snooze();

    void off();

    void setOnAlarmUIChangedListener(BluzManagerData.OnAlarmUIChangedListener listener);
}
