/*
 * Binds AlarmActivity's views to a view hierarchy: eight label and switch pairs, four for
 * automatic light and music on or off and four for alarms, plus nine clickable rows. Every
 * clickable row, including the back button, is routed to the single target.onViewClicked, which
 * must tell them apart by view id. Each clickable view is stored in its own field so unbind can
 * detach its listener. unbind clears the target first, so it can run only once per binding.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

public class AlarmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private AlarmActivity target;

  private View alarmBackButtonView;

  private View autoOpenLightLayoutView;

  private View autoCloseLightLayoutView;

  private View autoOpenMusicLayoutView;

  private View autoCloseMusicLayoutView;

  private View alarm01LayoutView;

  private View alarm02LayoutView;

  private View alarm03LayoutView;

  private View alarm04LayoutView;

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field when the id is missing or
    // the view has another type.
    target.autoOpenLightTxt = Utils.findRequiredViewAsType(source, R.id.auto_open_light_txt, "field 'autoOpenLightTxt'", TextView.class);
    target.autoOpenLightSwitch = Utils.findRequiredViewAsType(source, R.id.auto_open_light_switch, "field 'autoOpenLightSwitch'", SwitchButton.class);
    target.autoCloseLightTxt = Utils.findRequiredViewAsType(source, R.id.auto_close_light_txt, "field 'autoCloseLightTxt'", TextView.class);
    target.autoCloseLightSwitch = Utils.findRequiredViewAsType(source, R.id.auto_close_light_switch, "field 'autoCloseLightSwitch'", SwitchButton.class);
    target.autoOpenMusicTxt = Utils.findRequiredViewAsType(source, R.id.auto_open_music_txt, "field 'autoOpenMusicTxt'", TextView.class);
    target.autoOpenMusicSwitch = Utils.findRequiredViewAsType(source, R.id.auto_open_music_switch, "field 'autoOpenMusicSwitch'", SwitchButton.class);
    target.autoCloseMusicTxt = Utils.findRequiredViewAsType(source, R.id.auto_close_music_txt, "field 'autoCloseMusicTxt'", TextView.class);
    target.autoCloseMusicSwitch = Utils.findRequiredViewAsType(source, R.id.auto_close_music_switch, "field 'autoCloseMusicSwitch'", SwitchButton.class);
    // The alarm rows repeat the label and switch pattern of the automatic rows, so all sixteen
    // fields are filled or the constructor fails.
    target.alarm01Txt = Utils.findRequiredViewAsType(source, R.id.alarm_01_txt, "field 'alarm01Txt'", TextView.class);
    target.alarm01Switch = Utils.findRequiredViewAsType(source, R.id.alarm_01_switch, "field 'alarm01Switch'", SwitchButton.class);
    target.alarm02Txt = Utils.findRequiredViewAsType(source, R.id.alarm_02_txt, "field 'alarm02Txt'", TextView.class);
    target.alarm02Switch = Utils.findRequiredViewAsType(source, R.id.alarm_02_switch, "field 'alarm02Switch'", SwitchButton.class);
    target.alarm03Txt = Utils.findRequiredViewAsType(source, R.id.alarm_03_txt, "field 'alarm03Txt'", TextView.class);
    target.alarm03Switch = Utils.findRequiredViewAsType(source, R.id.alarm_03_switch, "field 'alarm03Switch'", SwitchButton.class);
    target.alarm04Txt = Utils.findRequiredViewAsType(source, R.id.alarm_04_txt, "field 'alarm04Txt'", TextView.class);
    target.alarm04Switch = Utils.findRequiredViewAsType(source, R.id.alarm_04_switch, "field 'alarm04Switch'", SwitchButton.class);
    // Click views are found without a type check, since only the click listener is needed.
    view = Utils.findRequiredView(source, R.id.alarm_back_button, "method 'onViewClicked'");
    alarmBackButtonView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row layout, not the switch inside it, receives the click and passes it to onViewClicked.
    view = Utils.findRequiredView(source, R.id.auto_open_light_layout, "method 'onViewClicked'");
    autoOpenLightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_close_light_layout, "method 'onViewClicked'");
    autoCloseLightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_open_music_layout, "method 'onViewClicked'");
    autoOpenMusicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_close_music_layout, "method 'onViewClicked'");
    autoCloseMusicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four alarm rows all share the one handler and differ only in the view passed to it.
    view = Utils.findRequiredView(source, R.id.alarm_01_layout, "method 'onViewClicked'");
    alarm01LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_02_layout, "method 'onViewClicked'");
    alarm02LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_03_layout, "method 'onViewClicked'");
    alarm03LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the nine listeners; each one has a matching release in unbind.
    view = Utils.findRequiredView(source, R.id.alarm_04_layout, "method 'onViewClicked'");
    alarm04LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmActivity target = this.target;
    // Reading and clearing the target up front makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen bound fields are nulled so the activity no longer references these views.
    target.autoOpenLightTxt = null;
    target.autoOpenLightSwitch = null;
    target.autoCloseLightTxt = null;
    target.autoCloseLightSwitch = null;
    target.autoOpenMusicTxt = null;
    target.autoOpenMusicSwitch = null;
    target.autoCloseMusicTxt = null;
    target.autoCloseMusicSwitch = null;
    target.alarm01Txt = null;
    target.alarm01Switch = null;
    target.alarm02Txt = null;
    target.alarm02Switch = null;
    target.alarm03Txt = null;
    target.alarm03Switch = null;
    target.alarm04Txt = null;
    target.alarm04Switch = null;

    // Detaching each listener releases the anonymous classes that capture the activity, and
    // nulling the fields releases the views.
    alarmBackButtonView.setOnClickListener(null);
    alarmBackButtonView = null;
    autoOpenLightLayoutView.setOnClickListener(null);
    autoOpenLightLayoutView = null;
    autoCloseLightLayoutView.setOnClickListener(null);
    autoCloseLightLayoutView = null;
    autoOpenMusicLayoutView.setOnClickListener(null);
    autoOpenMusicLayoutView = null;
    autoCloseMusicLayoutView.setOnClickListener(null);
    autoCloseMusicLayoutView = null;
    alarm01LayoutView.setOnClickListener(null);
    alarm01LayoutView = null;
    alarm02LayoutView.setOnClickListener(null);
    alarm02LayoutView = null;
    alarm03LayoutView.setOnClickListener(null);
    alarm03LayoutView = null;
    alarm04LayoutView.setOnClickListener(null);
    alarm04LayoutView = null;
  }
}
