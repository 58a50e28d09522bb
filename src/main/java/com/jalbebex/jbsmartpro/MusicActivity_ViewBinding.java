/*
 * Connects MusicActivity's bound fields and click handlers to views found under a root view, and
 * disconnects them again in unbind. Each required lookup goes through ButterKnife's Utils, which
 * throws if an id is missing or its view has the wrong type. The five clickable views are kept in
 * fields of their own so unbind can remove their listeners, and every click is forwarded to
 * MusicActivity.onViewClicked through a DebouncingOnClickListener. unbind may run only once; a
 * second call throws.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.jbsmartpro.indexlistview.IndexableListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  private View playMusicBtnView;
  private View musicBackButtonView;
  private View nextMusicBtnView;
  private View musicPlayStateLayoutView;
  private View musicEqsetImageView;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    target.indexableListView = Utils.findRequiredViewAsType(source, R.id.index_music_listview, "field 'indexableListView'", IndexableListView.class);
    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", CircleImageView.class);
    // play_music_btn is both a field and a click source, so it is found once, cast for the field
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.play_music_btn, "field 'playMusicBtn' and method 'onViewClicked'");
    target.playMusicBtn = Utils.castView(view, R.id.play_music_btn, "field 'playMusicBtn'", ImageView.class);
    playMusicBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listMusicName = Utils.findRequiredViewAsType(source, R.id.list_music_name, "field 'listMusicName'", TextView.class);
    target.listMusicAuthor = Utils.findRequiredViewAsType(source, R.id.list_music_author, "field 'listMusicAuthor'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.song_progress_normal, "field 'mProgress'", ProgressBar.class);
    // This view is only a click source, so no target field is set for it.
    view = Utils.findRequiredView(source, R.id.music_back_button, "method 'onViewClicked'");
    musicBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_music_btn, "method 'onViewClicked'");
    nextMusicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_state_layout, "method 'onViewClicked'");
    musicPlayStateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_eqset_Image, "method 'onViewClicked'");
    musicEqsetImageView = view;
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
    MusicActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexableListView = null;
    target.imPic = null;
    target.playMusicBtn = null;
    target.listMusicName = null;
    target.listMusicAuthor = null;
    target.mProgress = null;

    // Each listener captures target, so removing them drops those references to the activity from
    // views that may outlive it.
    playMusicBtnView.setOnClickListener(null);
    playMusicBtnView = null;
    musicBackButtonView.setOnClickListener(null);
    musicBackButtonView = null;
    nextMusicBtnView.setOnClickListener(null);
    nextMusicBtnView = null;
    musicPlayStateLayoutView.setOnClickListener(null);
    musicPlayStateLayoutView = null;
    musicEqsetImageView.setOnClickListener(null);
    musicEqsetImageView = null;
  }
}
