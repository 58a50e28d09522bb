/*
 * Looks up the main screen's views and stores five of them in MainActivity fields. It routes ten
 * click targets to the activity's single onViewClicked(View) and keeps every view given a listener
 * so unbind() can remove it. Construction has to happen on the UI thread after the layout is
 * inflated, because each lookup is required and throws when the id is missing. unbind() may run
 * only once and clears references on both sides.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and click handlers declared by MainActivity's BindView and OnClick annotations.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind(); a null value marks bindings already released.
   */
  private MainActivity target;

  /**
   * These fields exist only for unbind(); the light, switch, scene, music and blue buttons have
   * listeners but no activity field.
   */
  private View mainFmButtonView;

  private View mainPlayButtonView;

  private View mainSettingButtonView;

  private View mainLightButtonView;

  private View mainSwitchButtonView;

  private View mainSceneButtonView;

  private View mainVolumeButtonView;

  private View mainMusicButtonView;

  private View mainAboutButtonView;

  private View mainBlueButtonView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the root, so ids anywhere in the content tree are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent, and castView throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.main_fm_button, "field 'mainFmButton' and method 'onViewClicked'");
    target.mainFmButton = Utils.castView(view, R.id.main_fm_button, "field 'mainFmButton'", TextView.class);
    mainFmButtonView = view;
    // DebouncingOnClickListener drops a click that comes before the previous debounced click has
    // been re-enabled on the main thread. Every listener calls the same onViewClicked, so the
    // activity must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_setting_button, "field 'mainSettingButton' and method 'onViewClicked'");
    target.mainSettingButton = Utils.castView(view, R.id.main_setting_button, "field 'mainSettingButton'", TextView.class);
    mainSettingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_about_button, "field 'mainAboutButton' and method 'onViewClicked'");
    target.mainAboutButton = Utils.castView(view, R.id.main_about_button, "field 'mainAboutButton'", ImageView.class);
    mainAboutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_play_button, "field 'mainPlayButton' and method 'onViewClicked'");
    target.mainPlayButton = Utils.castView(view, R.id.main_play_button, "field 'mainPlayButton'", TextView.class);
    mainPlayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id main_volume_button is stored in the mainVolumeText field as a TextView, so
    // writing volume text through that field changes the clicked button itself.
    view = Utils.findRequiredView(source, R.id.main_volume_button, "field 'mainVolumeText' and method 'onViewClicked'");
    target.mainVolumeText = Utils.castView(view, R.id.main_volume_button, "field 'mainVolumeText'", TextView.class);
    mainVolumeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound here, so the description mentions the method alone.
    view = Utils.findRequiredView(source, R.id.main_light_button, "method 'onViewClicked'");
    mainLightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_switch_button, "method 'onViewClicked'");
    mainSwitchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_scene_button, "method 'onViewClicked'");
    mainSceneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_music_button, "method 'onViewClicked'");
    mainMusicButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_blue_button, "method 'onViewClicked'");
    mainBlueButtonView = view;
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
    MainActivity target = this.target;
    // Because target is nulled right after this check, a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five fields set by the constructor are cleared; the other views were never stored
    // on the activity.
    target.mainFmButton = null;
    target.mainSettingButton = null;
    target.mainAboutButton = null;
    target.mainPlayButton = null;
    target.mainVolumeText = null;

    // Removing each listener releases the anonymous listener and, through it, the final target
    // reference.
    mainFmButtonView.setOnClickListener(null);
    mainFmButtonView = null;
    mainPlayButtonView.setOnClickListener(null);
    mainPlayButtonView = null;
    mainSettingButtonView.setOnClickListener(null);
    mainSettingButtonView = null;
    mainLightButtonView.setOnClickListener(null);
    mainLightButtonView = null;
    mainSwitchButtonView.setOnClickListener(null);
    mainSwitchButtonView = null;
    mainSceneButtonView.setOnClickListener(null);
    mainSceneButtonView = null;
    mainVolumeButtonView.setOnClickListener(null);
    mainVolumeButtonView = null;
    mainMusicButtonView.setOnClickListener(null);
    mainMusicButtonView = null;
    mainAboutButtonView.setOnClickListener(null);
    mainAboutButtonView = null;
    mainBlueButtonView.setOnClickListener(null);
    mainBlueButtonView = null;
  }
}
