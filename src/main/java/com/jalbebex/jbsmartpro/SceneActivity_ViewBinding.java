/*
 * Connects SceneActivity to its layout when ButterKnife.bind(activity) is called. It fills the two
 * view fields and routes clicks on both image buttons to onViewClicked through a debouncing
 * listener. It also keeps those two views, so unbind can detach their listeners and clear every
 * reference.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SceneActivity_ViewBinding implements Unbinder {
  private SceneActivity target;

  private View sceneBackButtonImageView;

  private View colorButtonImageView;

  @UiThread
  public SceneActivity_ViewBinding(SceneActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneActivity_ViewBinding(final SceneActivity target, View source) {
    this.target = target;

    // These lookups throw if the id is missing or the view has another type, and the message names
    // the field.
    target.sceneSegmented = Utils.findRequiredViewAsType(source, R.id.scene_segmented, "field 'sceneSegmented'", SegmentedGroup.class);
    target.sceneVPager = Utils.findRequiredViewAsType(source, R.id.scene_vPager, "field 'sceneVPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.scene_back_Button_Image, "method 'onViewClicked'");
    sceneBackButtonImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_Button_Image, "method 'onViewClicked'");
    colorButtonImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sceneSegmented = null;
    target.sceneVPager = null;

    sceneBackButtonImageView.setOnClickListener(null);
    sceneBackButtonImageView = null;
    colorButtonImageView.setOnClickListener(null);
    colorButtonImageView = null;
  }
}
