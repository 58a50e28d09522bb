/*
 * Binds AboutActivity's view fields and click handling to a view hierarchy. The constructor looks
 * up three required views and assigns them to the activity's fields, then routes six clickable ids
 * to target.onViewClicked, keeping each clickable view so unbind can later detach its listener.
 * unbind clears the target first, so it may run only once per binding.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View settingBackButtonView;

  private View renameBluetoothView;

  private View linearEmailView;

  private View linearShuomingView;

  private View linearFankuiView;

  private View linearXuliehaoView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type raises an error naming the field in the quoted
    // description.
    target.setTvName = Utils.findRequiredViewAsType(source, R.id.set_tv_name, "field 'setTvName'", TextView.class);
    target.xuliehaoTxt = Utils.findRequiredViewAsType(source, R.id.set_tv_xuliehao, "field 'xuliehaoTxt'", TextView.class);
    target.autoClose = Utils.findRequiredViewAsType(source, R.id.auto_close_switch, "field 'autoClose'", SwitchButton.class);
    // The view is kept in a field so unbind can remove the listener attached next.
    view = Utils.findRequiredView(source, R.id.setting_back_button, "method 'onViewClicked'");
    settingBackButtonView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rename_bluetooth, "method 'onViewClicked'");
    renameBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_Email, "method 'onViewClicked'");
    linearEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_shuoming, "method 'onViewClicked'");
    linearShuomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_fankui, "method 'onViewClicked'");
    linearFankuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_xuliehao, "method 'onViewClicked'");
    linearXuliehaoView = view;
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
    AboutActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the views it held.
    target.setTvName = null;
    target.xuliehaoTxt = null;
    target.autoClose = null;

    // Removing each listener drops the anonymous class that captures the activity.
    settingBackButtonView.setOnClickListener(null);
    settingBackButtonView = null;
    renameBluetoothView.setOnClickListener(null);
    renameBluetoothView = null;
    linearEmailView.setOnClickListener(null);
    linearEmailView = null;
    linearShuomingView.setOnClickListener(null);
    linearShuomingView = null;
    linearFankuiView.setOnClickListener(null);
    linearFankuiView = null;
    linearXuliehaoView.setOnClickListener(null);
    linearXuliehaoView = null;
  }
}
