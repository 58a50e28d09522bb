/*
 * Wires twelve color buttons found under a root view to the bound fragment's onViewClicked
 * handler, then detaches them again. The constructor looks up each required view, stores it in its
 * own field and gives it a click listener that forwards the clicked view to the fragment. unbind
 * reverses this: it drops the fragment reference, removes every listener and clears the fields.
 * The two calls must come in that order, and unbind may succeed only once per instance.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SceneColorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect a second
   * call.
   */
  private SceneColorFragment target;

  /**
   * Each button field exists so unbind can reach the same view again to remove its listener; all
   * twelve are set in the constructor and nulled in unbind.
   */
  private View color01Button;
  private View color02Button;
  private View color03Button;
  private View color04Button;
  private View color05Button;
  private View color06Button;
  private View color07Button;
  private View color08Button;
  private View color09Button;
  private View color10Button;
  private View color11Button;
  private View color12Button;

  /**
   * source is the root searched for the twelve ids; if any id is absent, findRequiredView fails
   * with an exception that includes the given description, so construction is all-or-nothing.
   */
  @UiThread
  public SceneColorFragment_ViewBinding(final SceneColorFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for every lookup; the field assignment right after each
    // lookup keeps the reference.
    View view;
    view = Utils.findRequiredView(source, R.id.color_01_button, "method 'onViewClicked'");
    color01Button = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, so a fast double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same handler with the clicked view, so the handler must
        // tell buttons apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_02_button, "method 'onViewClicked'");
    color02Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_03_button, "method 'onViewClicked'");
    color03Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_04_button, "method 'onViewClicked'");
    color04Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_05_button, "method 'onViewClicked'");
    color05Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_06_button, "method 'onViewClicked'");
    color06Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_07_button, "method 'onViewClicked'");
    color07Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_08_button, "method 'onViewClicked'");
    color08Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_09_button, "method 'onViewClicked'");
    color09Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_10_button, "method 'onViewClicked'");
    color10Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_11_button, "method 'onViewClicked'");
    color11Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_12_button, "method 'onViewClicked'");
    color12Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call super. Calling it twice throws, so callers should unbind
   * exactly once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The fragment reference is cleared first, which makes any later call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class that captured the fragment, so views
    // outliving the fragment no longer hold it.
    color01Button.setOnClickListener(null);
    color01Button = null;
    color02Button.setOnClickListener(null);
    color02Button = null;
    color03Button.setOnClickListener(null);
    color03Button = null;
    color04Button.setOnClickListener(null);
    color04Button = null;
    color05Button.setOnClickListener(null);
    color05Button = null;
    color06Button.setOnClickListener(null);
    color06Button = null;
    color07Button.setOnClickListener(null);
    color07Button = null;
    color08Button.setOnClickListener(null);
    color08Button = null;
    color09Button.setOnClickListener(null);
    color09Button = null;
    color10Button.setOnClickListener(null);
    color10Button = null;
    color11Button.setOnClickListener(null);
    color11Button = null;
    color12Button.setOnClickListener(null);
    color12Button = null;
  }
}
