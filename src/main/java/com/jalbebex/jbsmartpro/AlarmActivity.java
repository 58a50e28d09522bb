/*
 * Lists eight alarm slots on a connected device, lets the user edit them, and shows a full-screen
 * ringing view when the device reports an alarm. onCreate binds the views and then asks
 * MainActivity's shared manager for an alarm manager. When the manager is ready, the device's
 * entries are sorted into eight slot fields by their index, and each missing slot gets a disabled
 * default. The switches and the bottom edit dialog both change those same slot objects in place
 * and send them back with set. The device's UI-state callback opens or closes the ringing popup,
 * and EventBus messages can close the screen.
 */
package com.jalbebex.jbsmartpro;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IAlarmManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.suke.widget.SwitchButton;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmActivity extends BaseActivity {


  /**
   * Slots 1 to 4 use the alarm views, and slots 5 to 8 use the auto open/close light and music
   * views, in that order. onReady, the switch listener and the edit dialog all rely on this
   * mapping.
   */
  @BindView(R.id.alarm_01_txt)
  TextView alarm01Txt;
  @BindView(R.id.alarm_02_txt)
  TextView alarm02Txt;
  @BindView(R.id.alarm_03_txt)
  TextView alarm03Txt;
  @BindView(R.id.alarm_04_txt)
  TextView alarm04Txt;
  @BindView(R.id.auto_open_light_txt)
  TextView autoOpenLightTxt;
  @BindView(R.id.auto_close_light_txt)
  TextView autoCloseLightTxt;
  @BindView(R.id.auto_open_music_txt)
  TextView autoOpenMusicTxt;
  @BindView(R.id.auto_close_music_txt)
  TextView autoCloseMusicTxt;
  @BindView(R.id.alarm_01_switch)
  SwitchButton alarm01Switch;
  @BindView(R.id.alarm_02_switch)
  SwitchButton alarm02Switch;
  @BindView(R.id.alarm_03_switch)
  SwitchButton alarm03Switch;
  @BindView(R.id.alarm_04_switch)
  SwitchButton alarm04Switch;
  @BindView(R.id.auto_open_light_switch)
  SwitchButton autoOpenLightSwitch;
  @BindView(R.id.auto_close_light_switch)
  SwitchButton autoCloseLightSwitch;
  @BindView(R.id.auto_open_music_switch)
  SwitchButton autoOpenMusicSwitch;
  @BindView(R.id.auto_close_music_switch)
  SwitchButton autoCloseMusicSwitch;


  /**
   * Set in onCreate and used by the switches, the edit dialog, the ringing popup buttons and
   * onDestroy. Those callers all check it for null before use.
   */
  private IAlarmManager mAlarmManager;
  /**
   * The ringing popup. showAlarmPlayPopView builds a new one each time and stores it here, so the
   * state callback and onDestroy can dismiss the one that is showing.
   */
  private PopupWindow popupWindow;
  /**
   * The edit dialog most recently opened by showAlarmPopOnWindows. onDestroy dismisses it if it is
   * still showing.
   */
  private DialogPlus settingPlus;
  /**
   * First ring reported by the device. getAlarmEntry copies its source and id into default
   * entries.
   */
  private BluzManagerData.RingEntry mRingEntry;

  /**
   * One entry per slot, found by the entry's index field (1 to 8). They stay null until onReady
   * fills them, and the click and switch handlers test for that null.
   */
  private BluzManagerData.AlarmEntry alarm_01_entry;
  private BluzManagerData.AlarmEntry alarm_02_entry;
  private BluzManagerData.AlarmEntry alarm_03_entry;
  private BluzManagerData.AlarmEntry alarm_04_entry;
  private BluzManagerData.AlarmEntry alarm_05_entry;
  private BluzManagerData.AlarmEntry alarm_06_entry;
  private BluzManagerData.AlarmEntry alarm_07_entry;
  private BluzManagerData.AlarmEntry alarm_08_entry;

  /**
   * The order matters: ButterKnife must bind the views before the callbacks below touch them.
   * EventBus registration is undone in onDestroy.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_alarm);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);

    // MainActivity.mBluzManager is a static field and must already be set before this screen
    // opens, or this call fails. Everything that reads the slot entries waits for onReady.
    mAlarmManager = MainActivity.mBluzManager.getAlarmManager(
        new BluzManagerData.OnManagerReadyListener() {
          @Override public void onReady() {

            // Only the first ring in the list is kept. An empty list leaves mRingEntry unset, and
            // getAlarmEntry then leaves the default entry's ring at 0.
            if (mAlarmManager.getRingList().size() != 0) {
              // The cast is needed because the element type of getRingList is not taken as
              // RingEntry here.
              mRingEntry = (BluzManagerData.RingEntry) mAlarmManager.getRingList().get(0);
            }

            // Entries with an index outside 1 to 8 are dropped. If two entries share an index, the
            // later one in the list wins.
            List<BluzManagerData.AlarmEntry> list = mAlarmManager.getList();
            for (int i = 0; i < list.size(); i++) {
              if (list.get(i).index == 1) {
                alarm_01_entry = list.get(i);
              } else if (list.get(i).index == 2) {
                alarm_02_entry = list.get(i);
              } else if (list.get(i).index == 3) {
                alarm_03_entry = list.get(i);
              } else if (list.get(i).index == 4) {
                alarm_04_entry = list.get(i);
              } else if (list.get(i).index == 5) {
                alarm_05_entry = list.get(i);
              } else if (list.get(i).index == 6) {
                alarm_06_entry = list.get(i);
              } else if (list.get(i).index == 7) {
                alarm_07_entry = list.get(i);
              } else if (list.get(i).index == 8) {
                alarm_08_entry = list.get(i);
              }
            }

            // A slot that came from the device shows its time as zero-padded HH:MM, so hour 7 and
            // minute 5 show as "07:05". Its switch is only turned on, never off, because off is
            // the default. A slot the device lacks keeps the layout's label and gets a disabled
            // default entry, so later taps and switches have an entry to work on.
            if (alarm_01_entry != null) {
              alarm01Txt.setText(
                  String.format("%02d:%02d", alarm_01_entry.hour, alarm_01_entry.minute));
              if (alarm_01_entry.state) {
                alarm01Switch.setChecked(true);
              }
            } else {
              alarm_01_entry = getAlarmEntry(1);
            }

            if (alarm_02_entry != null) {
              alarm02Txt.setText(
                  String.format("%02d:%02d", alarm_02_entry.hour, alarm_02_entry.minute));
              if (alarm_02_entry.state) {
                alarm02Switch.setChecked(true);
              }
            } else {
              alarm_02_entry = getAlarmEntry(2);
            }

            if (alarm_03_entry != null) {
              alarm03Txt.setText(
                  String.format("%02d:%02d", alarm_03_entry.hour, alarm_03_entry.minute));
              if (alarm_03_entry.state) {
                alarm03Switch.setChecked(true);
              }
            } else {
              alarm_03_entry = getAlarmEntry(3);
            }

            if (alarm_04_entry != null) {
              alarm04Txt.setText(
                  String.format("%02d:%02d", alarm_04_entry.hour, alarm_04_entry.minute));
              if (alarm_04_entry.state) {
                alarm04Switch.setChecked(true);
              }
            } else {
              alarm_04_entry = getAlarmEntry(4);
            }

            // Slots 5 to 8 are read the same way as slots 1 to 4, but they fill the light and
            // music rows.
            if (alarm_05_entry != null) {
              autoOpenLightTxt.setText(
                  String.format("%02d:%02d", alarm_05_entry.hour, alarm_05_entry.minute));

              if (alarm_05_entry.state) {
                autoOpenLightSwitch.setChecked(true);
              }
            } else {
              alarm_05_entry = getAlarmEntry(5);
            }
            if (alarm_06_entry != null) {
              autoCloseLightTxt.setText(
                  String.format("%02d:%02d", alarm_06_entry.hour, alarm_06_entry.minute));
              if (alarm_06_entry.state) {
                autoCloseLightSwitch.setChecked(true);
              }
            } else {
              alarm_06_entry = getAlarmEntry(6);
            }
            if (alarm_07_entry != null) {
              autoOpenMusicTxt.setText(
                  String.format("%02d:%02d", alarm_07_entry.hour, alarm_07_entry.minute));
              if (alarm_07_entry.state) {
                autoOpenMusicSwitch.setChecked(true);
              }
            } else {
              alarm_07_entry = getAlarmEntry(7);
            }
            if (alarm_08_entry != null) {
              autoCloseMusicTxt.setText(
                  String.format("%02d:%02d", alarm_08_entry.hour, alarm_08_entry.minute));

              if (alarm_08_entry.state) {
                autoCloseMusicSwitch.setChecked(true);
              }
            } else {
              alarm_08_entry = getAlarmEntry(8);
            }
          }
        });

    mAlarmManager.setOnAlarmUIChangedListener(new BluzManagerData.OnAlarmUIChangedListener() {
      @Override public void onStateChanged(int state) {
        // State 1 opens the playing popup after a 600 ms delay, unless the screen is destroyed by
        // then. Any other state closes a popup that is showing.
        if (state == 1) {
          // The Handler is created on the thread running this callback and posts to that thread's
          // looper. The isDestroyed check stops a popup from being built for a screen that has
          // already closed during the delay.
          new Handler().postDelayed(new Runnable() {
            @Override public void run() {
              if (!isDestroyed()) {
                showAlarmPlayPopView();
              }
            }
          }, 600);
        } else {
          if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
          }
        }
      }
    });

    // One shared listener serves all eight switches. It tells them apart by view id.
    alarm01Switch.setOnCheckedChangeListener(checkedChangeListener);
    alarm02Switch.setOnCheckedChangeListener(checkedChangeListener);
    alarm03Switch.setOnCheckedChangeListener(checkedChangeListener);
    alarm04Switch.setOnCheckedChangeListener(checkedChangeListener);
    autoOpenLightSwitch.setOnCheckedChangeListener(checkedChangeListener);
    autoCloseLightSwitch.setOnCheckedChangeListener(checkedChangeListener);
    autoOpenMusicSwitch.setOnCheckedChangeListener(checkedChangeListener);
    autoCloseMusicSwitch.setOnCheckedChangeListener(checkedChangeListener);
  }

  /**
   * Builds a default entry for a slot: disabled, repeating on no day, and using the first ring
   * when the device reported one.
   * Every default gets the same title whatever its index.
   */
  private BluzManagerData.AlarmEntry getAlarmEntry(int index) {
    // The repeat array has seven flags, one for each button in the edit dialog, and
    // showAlarmPopOnWindows reads every one of them. If mRingEntry is still null, ringType and
    // ringId keep the values that AlarmEntry's constructor gives them.
    BluzManagerData.AlarmEntry entry = new BluzManagerData.AlarmEntry();
    entry.title = "闹钟2";
    entry.repeat = new boolean[] { false, false, false, false, false, false, false };
    if (mRingEntry != null) {
      entry.ringType = mRingEntry.source;
      entry.ringId = mRingEntry.id;
    }
    entry.state = false;
    entry.index = index;
    return entry;
  }

  /**
   * Only the state field changes here. The time and the repeat days already stored in the entry
   * are sent along with it unchanged.
   */
  private SwitchButton.OnCheckedChangeListener checkedChangeListener =
      new SwitchButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(SwitchButton view, boolean isChecked) {
          switch (view.getId()) {
            case R.id.alarm_01_switch:
              // Each switch change writes that slot's state straight to the device, once onReady
              // has filled the slot's entry.
              if (mAlarmManager != null && alarm_01_entry != null) {
                alarm_01_entry.state = isChecked;
                mAlarmManager.set(alarm_01_entry);
              }
              break;
            case R.id.alarm_02_switch:
              if (mAlarmManager != null && alarm_02_entry != null) {
                alarm_02_entry.state = isChecked;
                mAlarmManager.set(alarm_02_entry);
              }
              break;
            case R.id.alarm_03_switch:
              if (mAlarmManager != null && alarm_03_entry != null) {
                alarm_03_entry.state = isChecked;
                mAlarmManager.set(alarm_03_entry);
              }
              break;
            case R.id.alarm_04_switch:
              if (mAlarmManager != null && alarm_04_entry != null) {
                alarm_04_entry.state = isChecked;
                mAlarmManager.set(alarm_04_entry);
              }
              break;
            case R.id.auto_open_light_switch:
              if (mAlarmManager != null && alarm_05_entry != null) {
                alarm_05_entry.state = isChecked;
                mAlarmManager.set(alarm_05_entry);
              }
              break;
            case R.id.auto_close_light_switch:
              if (mAlarmManager != null && alarm_06_entry != null) {
                alarm_06_entry.state = isChecked;
                mAlarmManager.set(alarm_06_entry);
              }
              break;
            case R.id.auto_open_music_switch:
              if (mAlarmManager != null && alarm_07_entry != null) {
                alarm_07_entry.state = isChecked;
                mAlarmManager.set(alarm_07_entry);
              }
              break;
            case R.id.auto_close_music_switch:
              if (mAlarmManager != null && alarm_08_entry != null) {
                alarm_08_entry.state = isChecked;
                mAlarmManager.set(alarm_08_entry);
              }
              break;
          }
        }
      };

  /**
   * Each row opens the edit dialog for its slot. Before onReady a slot is still null, and
   * showAlarmPopOnWindows simply returns.
   */
  @OnClick({
      R.id.alarm_back_button, R.id.alarm_01_layout, R.id.alarm_02_layout, R.id.alarm_03_layout,
      R.id.alarm_04_layout, R.id.auto_open_light_layout, R.id.auto_close_light_layout,
      R.id.auto_open_music_layout, R.id.auto_close_music_layout
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.alarm_back_button:
        finish();
        break;
      case R.id.alarm_01_layout:
        showAlarmPopOnWindows(alarm_01_entry);
        break;
      case R.id.alarm_02_layout:
        showAlarmPopOnWindows(alarm_02_entry);
        break;
      case R.id.alarm_03_layout:
        showAlarmPopOnWindows(alarm_03_entry);
        break;
      case R.id.alarm_04_layout:
        showAlarmPopOnWindows(alarm_04_entry);
        break;
      case R.id.auto_open_light_layout:
        showAlarmPopOnWindows(alarm_05_entry);
        break;
      case R.id.auto_close_light_layout:
        showAlarmPopOnWindows(alarm_06_entry);
        break;
      case R.id.auto_open_music_layout:
        showAlarmPopOnWindows(alarm_07_entry);
        break;
      case R.id.auto_close_music_layout:
        showAlarmPopOnWindows(alarm_08_entry);
        break;
    }
  }

  /**
   * Builds the ringing view from the phone's own clock, not from the alarm entry that fired.
   */
  private void showAlarmPlayPopView() {

    View popView = LayoutInflater.from(this).inflate(R.layout.alarm_play_pop, null);

    Calendar now = Calendar.getInstance();
    // Calendar.MONTH counts from 0, so March is read as 2 and shown as 3.
    int month = now.get(Calendar.MONTH) + 1;
    int day = now.get(Calendar.DAY_OF_MONTH);
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). After the minus one below, Sunday picks
    // the first element of weekArray.
    int weekDay = now.get(Calendar.DAY_OF_WEEK);
    int hour = now.get(Calendar.HOUR_OF_DAY);
    int minute = now.get(Calendar.MINUTE);

    String[] weekArray =
        { getString(R.string.sev), getString(R.string.one), getString(R.string.two),
            getString(R.string.thr), getString(R.string.four), getString(R.string.fiv),
            getString(R.string.six) };

    String weekStr = "";
    // weekDay is never 0 here, so weekDay - 1 is never negative. This check only keeps the index
    // inside the seven strings.
    if (weekDay <= weekArray.length) {
      weekStr = weekArray[weekDay - 1];
    }

    TextView timeTxt = (TextView) popView.findViewById(R.id.current_time_text);
    TextView weekTxt = (TextView) popView.findViewById(R.id.current_week_text);

    timeTxt.setText(
        String.format("%02d", hour) + ":" + String.format("%02d", minute));
    weekTxt.setText(month
        + getString(R.string.show_month)
        + day
        + getString(R.string.sev)
        + " "
        + getString(R.string.show_week)
        + weekStr);

    // Each button closes the popup before it sends the command. Snooze and off are sent only when
    // the manager exists.
    popView.findViewById(R.id.alarm_delay_button).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow.dismiss();
        if (mAlarmManager != null) {
          mAlarmManager.snooze();
        }
      }
    });

    popView.findViewById(R.id.alarm_close_button).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow.dismiss();
        if (mAlarmManager != null) {
          mAlarmManager.off();
        }
      }
    });

    // The popup covers the screen. The last argument makes it focusable.
    popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, true);

    // A ColorDrawable made with no colour is transparent. It gives the popup a background without
    // hiding the popup's own layout.
    popupWindow.setBackgroundDrawable(new ColorDrawable());
    popupWindow.setTouchable(true);
    popupWindow.showAsDropDown(popView);
  }

  /**
   * The dialog edits the given slot object directly. The changes reach the device only through the
   * set calls below or from a switch.
   */
  private void showAlarmPopOnWindows(final BluzManagerData.AlarmEntry entry) {
    // The entries stay null until onReady, so a tap before then opens nothing.
    if (entry == null) {
      return;
    }

    View popview = LayoutInflater.from(this).inflate(R.layout.alarm_pop_window, null);

    // setCurrentHour and setCurrentMinute take the entry's 24-hour values as they are. A default
    // entry has no time set, so it starts at whatever hour and minute its constructor gives it.
    final TimePicker alarm_pop_Picker = (TimePicker) popview.findViewById(R.id.alarm_timePicker);

    alarm_pop_Picker.setIs24HourView(true);
    alarm_pop_Picker.setCurrentHour(entry.hour);
    alarm_pop_Picker.setCurrentMinute(entry.minute);

    // Button i goes with repeat[i]. A button whose flag is set shows the checked background, and
    // the others keep the background from the layout.
    int[] repeat_buttonID = new int[] {
        R.id.repeat_button_01, R.id.repeat_button_02, R.id.repeat_button_03, R.id.repeat_button_04,
        R.id.repeat_button_05, R.id.repeat_button_06, R.id.repeat_button_07
    };
    final TextView[] openButton = new TextView[7];
    for (int i = 0; i < repeat_buttonID.length; i++) {
      TextView repeatBtn = (TextView) popview.findViewById(repeat_buttonID[i]);
      openButton[i] = repeatBtn;
      if (entry.repeat[i]) {
        repeatBtn.setBackgroundResource(R.drawable.alarm_check_bg);
      }
    }
    // This one click listener handles the OK button and the seven repeat buttons. Any other
    // clicked id does nothing.
    settingPlus = DialogPlus.newDialog(this)
        .setCancelable(true)
        .setGravity(Gravity.BOTTOM)
        .setContentHolder(new ViewHolder(popview))
        .setInAnimation(R.anim.slide_in_bottom)
        .setOutAnimation(R.anim.slide_out_bottom)
        .setContentWidth(LinearLayout.LayoutParams.MATCH_PARENT)
        .setOnClickListener(new OnClickListener() {
          @Override public void onClick(DialogPlus dialogPlus, View view) {
            int id = view.getId();
            if (id == R.id.alarm_ok_button) {
              // Saving always turns the slot on. For example, picking 6:30 sets hour 6 and minute
              // 30, the label shows "06:30", and the entry goes to the device with state true.
              entry.state = true;
              entry.hour = alarm_pop_Picker.getCurrentHour();
              entry.minute = alarm_pop_Picker.getCurrentMinute();
              // The entry's index picks which row to update, using the same slot-to-view mapping
              // as onReady.
              switch (entry.index) {
                case 1:
                  alarm01Switch.setChecked(true);
                  alarm01Txt.setText(
                      String.format("%02d:%02d", entry.hour, entry.minute));
                  break;
                case 2:
                  alarm02Switch.setChecked(true);
                  alarm02Txt.setText(
                      String.format("%02d:%02d", entry.hour, entry.minute));
                  break;
                case 3:
                  alarm03Switch.setChecked(true);
                  alarm03Txt.setText(
                      String.format("%02d:%02d", entry.hour, entry.minute));
                  break;
                case 4:
                  alarm04Switch.setChecked(true);
                  alarm04Txt.setText(
                      String.format("%02d:%02d", entry.hour, entry.minute));
                  break;
                case 5:
                  autoOpenLightSwitch.setChecked(true);
                  autoOpenLightTxt.setText(
                      String.format("%02d:%02d", entry.hour, entry.minute));
                  break;
                case 6:
                  autoCloseLightSwitch.setChecked(true);
                  autoCloseLightTxt.setText(
                      String.format("%02d:%02d", entry.hour, entry.minute));
                  break;
                case 7:
                  autoOpenMusicSwitch.setChecked(true);
                  autoOpenMusicTxt.setText(
                      String.format("%02d:%02d", entry.hour, entry.minute));
                  break;
                case 8:
                  autoCloseMusicSwitch.setChecked(true);
                  autoCloseMusicTxt.setText(
                      String.format("%02d:%02d", entry.hour, entry.minute));
                  break;
              }

              // The set call here sends the whole entry, time and repeat days included.
              if (mAlarmManager != null) {
                mAlarmManager.set(entry);
              }

              dialogPlus.dismiss();
            } else {
              // Each repeat button swaps its background and flips its flag. A cancelled dialog
              // does not undo the flip, so the flag stays on the shared entry and goes to the
              // device with the next set call.
              switch (id) {
                case R.id.repeat_button_01:
                  if (entry.repeat[0]) {
                    openButton[0].setBackgroundResource(R.drawable.alarm_normal_bg);
                  } else {
                    openButton[0].setBackgroundResource(R.drawable.alarm_check_bg);
                  }
                  entry.repeat[0] = !entry.repeat[0];
                  break;
                case R.id.repeat_button_02:
                  if (entry.repeat[1]) {
                    openButton[1].setBackgroundResource(R.drawable.alarm_normal_bg);
                  } else {
                    openButton[1].setBackgroundResource(R.drawable.alarm_check_bg);
                  }
                  entry.repeat[1] = !entry.repeat[1];
                  break;
                case R.id.repeat_button_03:
                  if (entry.repeat[2]) {
                    openButton[2].setBackgroundResource(R.drawable.alarm_normal_bg);
                  } else {
                    openButton[2].setBackgroundResource(R.drawable.alarm_check_bg);
                  }
                  entry.repeat[2] = !entry.repeat[2];
                  break;
                case R.id.repeat_button_04:
                  if (entry.repeat[3]) {
                    openButton[3].setBackgroundResource(R.drawable.alarm_normal_bg);
                  } else {
                    openButton[3].setBackgroundResource(R.drawable.alarm_check_bg);
                  }
                  entry.repeat[3] = !entry.repeat[3];
                  break;
                case R.id.repeat_button_05:
                  if (entry.repeat[4]) {
                    openButton[4].setBackgroundResource(R.drawable.alarm_normal_bg);
                  } else {
                    openButton[4].setBackgroundResource(R.drawable.alarm_check_bg);
                  }
                  entry.repeat[4] = !entry.repeat[4];
                  break;
                case R.id.repeat_button_06:
                  if (entry.repeat[5]) {
                    openButton[5].setBackgroundResource(R.drawable.alarm_normal_bg);
                  } else {
                    openButton[5].setBackgroundResource(R.drawable.alarm_check_bg);
                  }
                  entry.repeat[5] = !entry.repeat[5];
                  break;
                case R.id.repeat_button_07:
                  if (entry.repeat[6]) {
                    openButton[6].setBackgroundResource(R.drawable.alarm_normal_bg);
                  } else {
                    openButton[6].setBackgroundResource(R.drawable.alarm_check_bg);
                  }
                  entry.repeat[6] = !entry.repeat[6];
                  break;
              }
            }
          }
        })
        .create();
    settingPlus.show();
  }

  /**
   * Both popups are dismissed while the activity still exists, since a window left showing on a
   * destroyed activity is reported as leaked. Clearing the UI listener stops the device callback
   * from reaching this screen after it is gone.
   */
  @Override protected void onDestroy() {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }

    if (settingPlus != null && settingPlus.isShowing()) {
      settingPlus.dismiss();
    }

    if (mAlarmManager != null) {
      mAlarmManager.setOnAlarmUIChangedListener(null);
    }
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Runs on the main thread. Code 1001 always closes the screen, and code 1007 closes it unless
   * MainActivity.currentMode is 8. Any other code is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void busMessageEventBus(BusMessage message) {
    if (message.getMessageCode() == 1001) {
      finish();
    } else if (message.getMessageCode()
        == 1007) {
      if (MainActivity.currentMode != 8) {
        finish();
      }
    }
  }
}
