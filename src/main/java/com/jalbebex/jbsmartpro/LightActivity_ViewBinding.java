/*
 * Looks up the light screen's views under a root view and stores ten of them in the activity's
 * fields. It wires ten click targets to the activity's single onViewClicked(View) and keeps each
 * clicked view so unbind() can detach its listener. Construction must run on the UI thread after
 * the layout exists, because every lookup is required and throws when an id is missing. unbind()
 * reverses the binding once and clears references on both sides.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and click handlers declared by LightActivity's BindView and OnClick annotations.
 */
public class LightActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first by unbind(); null means the bindings were already
   * released.
   */
  private LightActivity target;

  /**
   * Each of these View fields holds a clicked view only so unbind() can remove its listener; three
   * of them (this one, colors and back) have no field on the activity.
   */
  private View yaoyiyaoButtonView;

  private View colorsButtonView;

  private View lightBackButtonView;

  private View lightOpenButtonView;

  private View colorEditImageViewView;

  private View colorViewOneView;

  private View colorViewTwoView;

  private View colorViewThreeView;

  private View colorViewFourView;

  private View colorViewFiveView;

  @UiThread
  public LightActivity_ViewBinding(LightActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the content tree are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightActivity_ViewBinding(final LightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent, and castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.light_open_button, "field 'lightOpenButton' and method 'onViewClicked'");
    target.lightOpenButton = Utils.castView(view, R.id.light_open_button, "field 'lightOpenButton'", ImageView.class);
    lightOpenButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been re-enabled on the main thread. Every listener here calls the same onViewClicked, which
    // must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_edit_imageView, "field 'editImage' and method 'onViewClicked'");
    target.editImage = Utils.castView(view, R.id.color_edit_imageView, "field 'editImage'", ImageView.class);
    colorEditImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The color picker and both seek bars are bound by type only, without a click listener.
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.white_light_whiteView, "field 'colorPickerView'", ColorPicker.class);
    target.colorSeekBar = Utils.findRequiredViewAsType(source, R.id.color_seekBar, "field 'colorSeekBar'", ColorSeekBar.class);
    view = Utils.findRequiredView(source, R.id.color_view_one, "field 'colorViewOne' and method 'onViewClicked'");
    target.colorViewOne = Utils.castView(view, R.id.color_view_one, "field 'colorViewOne'", RoundnessView.class);
    colorViewOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_view_two, "field 'colorViewTwo' and method 'onViewClicked'");
    target.colorViewTwo = Utils.castView(view, R.id.color_view_two, "field 'colorViewTwo'", RoundnessView.class);
    colorViewTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_view_three, "field 'colorViewThree' and method 'onViewClicked'");
    target.colorViewThree = Utils.castView(view, R.id.color_view_three, "field 'colorViewThree'", RoundnessView.class);
    colorViewThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_view_four, "field 'colorViewFour' and method 'onViewClicked'");
    target.colorViewFour = Utils.castView(view, R.id.color_view_four, "field 'colorViewFour'", RoundnessView.class);
    colorViewFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_view_five, "field 'colorViewFive' and method 'onViewClicked'");
    target.colorViewFive = Utils.castView(view, R.id.color_view_five, "field 'colorViewFive'", RoundnessView.class);
    colorViewFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yellowSeekBar = Utils.findRequiredViewAsType(source, R.id.yellow_seekBar, "field 'yellowSeekBar'", ColorYellowSeekBar.class);
    // The description names only the method because this button has no field on the activity; the
    // view is kept solely for unbind().
    view = Utils.findRequiredView(source, R.id.yaoyiyao_button, "method 'onViewClicked'");
    yaoyiyaoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.colors_button, "method 'onViewClicked'");
    colorsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_back_button, "method 'onViewClicked'");
    lightBackButtonView = view;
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
    LightActivity target = this.target;
    // target is nulled right after this check, so a second unbind() throws here instead of working
    // on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be collected even if the activity outlives its
    // layout.
    target.lightOpenButton = null;
    target.editImage = null;
    target.colorPickerView = null;
    target.colorSeekBar = null;
    target.colorViewOne = null;
    target.colorViewTwo = null;
    target.colorViewThree = null;
    target.colorViewFour = null;
    target.colorViewFive = null;
    target.yellowSeekBar = null;

    // Removing each listener drops an anonymous listener that holds the final target reference.
    yaoyiyaoButtonView.setOnClickListener(null);
    yaoyiyaoButtonView = null;
    colorsButtonView.setOnClickListener(null);
    colorsButtonView = null;
    lightBackButtonView.setOnClickListener(null);
    lightBackButtonView = null;
    lightOpenButtonView.setOnClickListener(null);
    lightOpenButtonView = null;
    colorEditImageViewView.setOnClickListener(null);
    colorEditImageViewView = null;
    colorViewOneView.setOnClickListener(null);
    colorViewOneView = null;
    colorViewTwoView.setOnClickListener(null);
    colorViewTwoView = null;
    colorViewThreeView.setOnClickListener(null);
    colorViewThreeView = null;
    colorViewFourView.setOnClickListener(null);
    colorViewFourView = null;
    colorViewFiveView.setOnClickListener(null);
    colorViewFiveView = null;
  }
}
