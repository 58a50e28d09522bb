/*
 * Binds one fragment instance to its inflated view. The speed seek bar goes into the fragment's
 * field, and twelve effect buttons get click listeners that all call the fragment's single
 * onViewClicked(View). There is only the two-argument constructor, so the caller must pass the
 * fragment's view as the root, and each fragment view needs its own binding. The button views are
 * kept only so unbind() can remove their listeners, and unbind() may run once.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the speed bar and the twelve effect buttons of one SceneEffectFragment view.
 */
public class SceneEffectFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second call sees null and throws.
   */
  private SceneEffectFragment target;

  /**
   * None of the twelve buttons is stored on the fragment, so these fields are the only references
   * this binding has for detaching listeners.
   */
  private View effect01ButtonView;

  private View effect02ButtonView;

  private View effect03ButtonView;

  private View effect04ButtonView;

  private View effect05ButtonView;

  private View effect06ButtonView;

  private View effect07ButtonView;

  private View effect08ButtonView;

  private View effect09ButtonView;

  private View effect10ButtonView;

  private View effect11ButtonView;

  private View effect12ButtonView;

  @UiThread
  public SceneEffectFragment_ViewBinding(final SceneEffectFragment target, View source) {
    this.target = target;

    View view;
    // The seek bar gets no click listener. findRequiredViewAsType throws IllegalStateException if
    // the id is missing or the view is not a SeekBar.
    target.speedSeekBar = Utils.findRequiredViewAsType(source, R.id.speed_seekBar, "field 'speedSeekBar'", SeekBar.class);
    // Effect buttons are looked up only as View, so any view type works for them; the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.effect_01_button, "method 'onViewClicked'");
    effect01ButtonView = view;
    // Each listener is a DebouncingOnClickListener, which drops a click arriving before the
    // previous debounced click is re-enabled on the main thread. onViewClicked receives the button
    // and must branch on its id, from effect_01_button to effect_12_button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_02_button, "method 'onViewClicked'");
    effect02ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_03_button, "method 'onViewClicked'");
    effect03ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_04_button, "method 'onViewClicked'");
    effect04ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_05_button, "method 'onViewClicked'");
    effect05ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_06_button, "method 'onViewClicked'");
    effect06ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_07_button, "method 'onViewClicked'");
    effect07ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_08_button, "method 'onViewClicked'");
    effect08ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_09_button, "method 'onViewClicked'");
    effect09ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_10_button, "method 'onViewClicked'");
    effect10ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_11_button, "method 'onViewClicked'");
    effect11ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last button follows the same pattern; a thirteenth effect would need a new field here, a
    // lookup and a matching release in unbind().
    view = Utils.findRequiredView(source, R.id.effect_12_button, "method 'onViewClicked'");
    effect12ButtonView = view;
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
    // The local copy keeps the target usable below after this.target is nulled.
    SceneEffectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first is what makes repeated unbind() calls throw.
    this.target = null;

    // Clearing the only fragment field lets the seek bar go even if the fragment instance outlives
    // its view.
    target.speedSeekBar = null;

    // Every listener holds the final target, so removing them releases the fragment from the
    // views.
    effect01ButtonView.setOnClickListener(null);
    effect01ButtonView = null;
    effect02ButtonView.setOnClickListener(null);
    effect02ButtonView = null;
    effect03ButtonView.setOnClickListener(null);
    effect03ButtonView = null;
    effect04ButtonView.setOnClickListener(null);
    effect04ButtonView = null;
    effect05ButtonView.setOnClickListener(null);
    effect05ButtonView = null;
    effect06ButtonView.setOnClickListener(null);
    effect06ButtonView = null;
    effect07ButtonView.setOnClickListener(null);
    effect07ButtonView = null;
    effect08ButtonView.setOnClickListener(null);
    effect08ButtonView = null;
    effect09ButtonView.setOnClickListener(null);
    effect09ButtonView = null;
    effect10ButtonView.setOnClickListener(null);
    effect10ButtonView = null;
    effect11ButtonView.setOnClickListener(null);
    effect11ButtonView = null;
    effect12ButtonView.setOnClickListener(null);
    effect12ButtonView = null;
  }
}
