/*
 * Binds CardActivity's annotated fields and click handlers. The constructor looks up each required
 * view under the source root, casts it and assigns it to the activity's field. It attaches a
 * debouncing click listener that sends all six clickable ids to onViewClicked. The clickable views
 * are kept so unbind can detach their listeners and clear every field.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private CardActivity target;

    /**
     * These views are kept only so unbind can remove their listeners.
     */
    private View cardBackButtonImageView;
    private View cardMusicNextView;
    private View cardMusicPreviousView;
    private View cardSoundImageViewView;
    private View musicPlayView;
    private View playModeImageViewView;

    @UiThread
    public CardActivity_ViewBinding(CardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardActivity_ViewBinding(final CardActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn.
        View view;
        target.cardTitleTextView = Utils.findRequiredViewAsType(source, R.id.card_title_textView, "field 'cardTitleTextView'", TextView.class);
        target.tfMusicListView = Utils.findRequiredViewAsType(source, R.id.tf_music_listView, "field 'tfMusicListView'", ListView.class);
        // Found as a plain View first because the same view needs both a typed field and a click
        // listener.
        view = Utils.findRequiredView(source, R.id.music_play, "field 'musicPlay' and method 'onViewClicked'");
        target.musicPlay = Utils.castView(view, R.id.music_play, "field 'musicPlay'", ImageView.class);
        musicPlayView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has settled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.playCurrentTime = Utils.findRequiredViewAsType(source, R.id.play_current_time, "field 'playCurrentTime'", TextView.class);
        target.playTotalTime = Utils.findRequiredViewAsType(source, R.id.play_total_time, "field 'playTotalTime'", TextView.class);
        target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.play_mode_imageView, "field 'playModeImageView' and method 'onViewClicked'");
        target.playModeImageView = Utils.castView(view, R.id.play_mode_imageView, "field 'playModeImageView'", ImageView.class);
        playModeImageViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button has no field, only a listener.
        view = Utils.findRequiredView(source, R.id.card_back_Button_Image, "method 'onViewClicked'");
        cardBackButtonImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_sound_imageView, "method 'onViewClicked'");
        cardSoundImageViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_music_previous, "method 'onViewClicked'");
        cardMusicPreviousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_music_next, "method 'onViewClicked'");
        cardMusicNextView = view;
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
        CardActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardTitleTextView = null;
        target.tfMusicListView = null;
        target.musicPlay = null;
        target.playCurrentTime = null;
        target.playTotalTime = null;
        target.playSeekBar = null;
        target.playModeImageView = null;

        // Removing the listeners stops these views from holding the activity through their
        // closures.
        musicPlayView.setOnClickListener(null);
        musicPlayView = null;
        playModeImageViewView.setOnClickListener(null);
        playModeImageViewView = null;
        cardBackButtonImageView.setOnClickListener(null);
        cardBackButtonImageView = null;
        cardSoundImageViewView.setOnClickListener(null);
        cardSoundImageViewView = null;
        cardMusicPreviousView.setOnClickListener(null);
        cardMusicPreviousView = null;
        cardMusicNextView.setOnClickListener(null);
        cardMusicNextView = null;
    }
}
