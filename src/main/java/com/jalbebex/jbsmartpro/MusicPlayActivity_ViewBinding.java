/*
 * Connects MusicPlayActivity to its layout. It looks up each @BindView field's view by id and
 * wires six clickable views to onViewClicked, and unbind later reverses all of this. The views
 * that get click listeners are kept in fields so unbind can detach those listeners again. The
 * constructors read views from the layout, so they must run on the UI thread after the content
 * view has been set.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MusicPlayActivity_ViewBinding implements Unbinder {
  private MusicPlayActivity target;

  private View musicPlayButtonView;

  private View playModeIeViewView;

  private View musicPlayBackButtonView;

  private View musicPreviousButtonView;

  private View musicNextButtonView;

  private View soundImageButtonView;

  @UiThread
  public MusicPlayActivity_ViewBinding(MusicPlayActivity target) {
    // Without an explicit root view, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayActivity_ViewBinding(final MusicPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist and have the given type. The quoted text names the
    // field in the error raised when it does not.
    target.musicName = Utils.findRequiredViewAsType(source, R.id.main_music_musicName, "field 'musicName'", TextView.class);
    target.musicAuthor = Utils.findRequiredViewAsType(source, R.id.main_music_author, "field 'musicAuthor'", TextView.class);
    target.imAmble = Utils.findRequiredViewAsType(source, R.id.im_amble, "field 'imAmble'", CircleImageView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.play_current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.play_total_time, "field 'totalTime'", TextView.class);
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
    // The play and mode views are both fields and click targets, so a single lookup serves both:
    // the view is cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.music_play_button, "field 'playButton' and method 'onViewClicked'");
    target.playButton = Utils.castView(view, R.id.music_play_button, "field 'playButton'", ImageView.class);
    musicPlayButtonView = view;
    // The debouncing listener drops a click that arrives right after another one, so a fast double
    // tap sends only one request to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_mode_ieView, "field 'modeImage' and method 'onViewClicked'");
    target.modeImage = Utils.castView(view, R.id.play_mode_ieView, "field 'modeImage'", ImageView.class);
    playModeIeViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, previous, next and sound views are only click targets, so they get no activity
    // field.
    view = Utils.findRequiredView(source, R.id.music_play_back_button, "method 'onViewClicked'");
    musicPlayBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_previous_button, "method 'onViewClicked'");
    musicPreviousButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_next_button, "method 'onViewClicked'");
    musicNextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_image_button, "method 'onViewClicked'");
    soundImageButtonView = view;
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
    // The target is nulled first, so a second unbind fails with IllegalStateException instead of
    // touching fields that were already cleared.
    MusicPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicName = null;
    target.musicAuthor = null;
    target.imAmble = null;
    target.currentTime = null;
    target.totalTime = null;
    target.playSeekBar = null;
    target.playButton = null;
    target.modeImage = null;

    // Removing the listeners stops the views from holding the activity through their click
    // handlers.
    musicPlayButtonView.setOnClickListener(null);
    musicPlayButtonView = null;
    playModeIeViewView.setOnClickListener(null);
    playModeIeViewView = null;
    musicPlayBackButtonView.setOnClickListener(null);
    musicPlayBackButtonView = null;
    musicPreviousButtonView.setOnClickListener(null);
    musicPreviousButtonView = null;
    musicNextButtonView.setOnClickListener(null);
    musicNextButtonView = null;
    soundImageButtonView.setOnClickListener(null);
    soundImageButtonView = null;
  }
}
