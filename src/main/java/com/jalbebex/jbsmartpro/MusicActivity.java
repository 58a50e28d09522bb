/*
 * Shows the track list and a bottom now-playing bar, and turns user actions into MusicPlayMessage
 * posts on the default EventBus rather than driving the player itself. Playback state is read from
 * MainActivity's static fields (mMediaPlayer, play_id, musicList, mDaeChoose, mBluzManager), so
 * this screen mirrors that state and requests changes to it. While resumed, a self-reposting
 * runnable moves the progress bar each second, and a MusicChangeListener registered on
 * MainActivity refreshes the bar and the list; onPause removes both. The EQ button opens a bottom
 * dialog whose switches write into mDaeChoose and push the packed result to mBluzManager.
 */
package com.jalbebex.jbsmartpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbebex.jbsmartpro.indexlistview.IndexableListView;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseActivity {

    @BindView(R.id.index_music_listview)
    IndexableListView indexableListView;
    @BindView(R.id.im_pic)
    CircleImageView imPic;
    @BindView(R.id.play_music_btn)
    ImageView playMusicBtn;
    @BindView(R.id.list_music_name)
    TextView listMusicName;
    @BindView(R.id.list_music_author)
    TextView listMusicAuthor;
    @BindView(R.id.song_progress_normal)
    ProgressBar mProgress;
    /**
     * Wraps MusicListAdapter so rows scale in as they appear; notifyDataSetChanged is called on
     * this wrapper whenever the playing track or the play state changes.
     */
    private ScaleInAnimationAdapter musicListAdapter;
    /**
     * Polls the player once a second. It reposts itself on every run, even when nothing plays, so
     * the chain keeps going from onResume until onPause removes it.
     */
    private Runnable mUpdateProgress = new Runnable() {

        @Override
        public void run() {
            // Progress only moves while playing; when paused, or with no player, the bar keeps its
            // last value.
            if (MainActivity.mMediaPlayer != null && MainActivity.mMediaPlayer.isPlaying()) {
                // getCurrentPosition is in milliseconds and is compared against the max taken from
                // getMusicDuration.
                int currentPosition = MainActivity.mMediaPlayer.getCurrentPosition();
                mProgress.setProgress(currentPosition);
            }
            // 每隔1s更新一次
            mProgress.postDelayed(mUpdateProgress, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        ButterKnife.bind(this);
        //音乐列表的适配器
        MusicListAdapter musicListAdapterTemp = new MusicListAdapter();
        musicListAdapter = new ScaleInAnimationAdapter(musicListAdapterTemp);
        musicListAdapter.setAbsListView(indexableListView);
        indexableListView.setAdapter(musicListAdapter);
        indexableListView.setFastScrollEnabled(true);
        //点击音乐列表的item进行播放音乐
        indexableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row already at play_id toggles pause and play, or starts that row
                // fresh if no player exists yet. Any other row moves play_id to it first and then
                // posts PlayNew. Example: with play_id 3 playing, tapping row 3 posts Pause;
                // tapping row 5 sets play_id to 5 and posts PlayNew.
                if (MainActivity.play_id == position) {
                    if (MainActivity.mMediaPlayer != null) {
                        if (MainActivity.mMediaPlayer.isPlaying()) {
                            EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePause));
                        } else {
                            EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlaying));
                        }
                    } else {
                        // Assigns the value it already holds, so both PlayNew paths set play_id
                        // before posting.
                        MainActivity.play_id = position;
                        EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlayNew));
                    }
                } else {
                    //播放新音乐
                    MainActivity.play_id = position;
                    EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlayNew));
                }
            }
        });
        //初始化播放的UI 底部音乐栏
        if (MainActivity.mMediaPlayer != null) {
            if (MainActivity.mMediaPlayer.isPlaying()) {
                // Only the pause icon is set here; when not playing, the icon from the layout
                // stays.
                playMusicBtn.setImageResource(R.drawable.btn_list_pause);
            }
            // Assumes play_id is a valid index into musicList whenever mMediaPlayer exists;
            // otherwise get throws.
            MusicData musicData = MainActivity.musicList.get(MainActivity.play_id);
            listMusicName.setText(musicData.getMusicName());
            // Marquee scrolling needs a single line, the selected state and MARQUEE ellipsize
            // together, so a long title scrolls instead of being cut off.
            listMusicName.setSingleLine(true);
            listMusicName.setSelected(true);
            listMusicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            listMusicAuthor.setText(musicData.getMusicArtist());
            mProgress.setMax((int) musicData.getMusicDuration());
        } else {
            // An empty list leaves the bar texts as the layout defines them.
            if (MainActivity.musicList.size() > 0) {
                MusicData musicData = MainActivity.musicList.get(0);
                listMusicName.setText(musicData.getMusicName());
                listMusicAuthor.setText(musicData.getMusicArtist());
            }
        }

        // Registered here and unregistered in onDestroy, so a BusMessage can close the screen even
        // while it is paused or stopped.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles clicks for the five listed ids; the binding class routes each one through a
     * debouncing listener to this method.
     */
    @OnClick({R.id.music_back_button, R.id.play_music_btn, R.id.next_music_btn, R.id.music_play_state_layout, R.id.music_eqset_Image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.music_back_button:
                //音乐界面返回按钮
                finish();
                break;
            case R.id.play_music_btn:
                //暂停播放音乐
                if (MainActivity.mMediaPlayer != null) {
                    if (MainActivity.mMediaPlayer.isPlaying()) {
                        EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePause));
                    } else {
                        EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlaying));
                    }
                } else {
                    EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlayNew));
                }
                break;
            case R.id.next_music_btn:
                //播放下一个音乐
                EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStateNext));
                break;
            case R.id.music_play_state_layout:
                //进入音乐播放界面
                Intent intent = new Intent(this, MusicPlayActivity.class);
                startActivity(intent);
                break;

            case R.id.music_eqset_Image:
                // With no mBluzManager there is nothing to send EQ options to, so a one-button
                // notice dialog is shown instead of the panel.
                if (MainActivity.mBluzManager == null) {
                    new MaterialDialog.Builder(this)
                            .title(getString(R.string.hint_text))
                            .content(getString(R.string.not_link))
                            .positiveText(getString(R.string.ok_text))
                            .show();
                } else {
                    //音效设置按钮
                    showEQPopView();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts the progress chain after one second. onPause removes it, so the two calls stay
        // paired and the runnable is not queued twice.
        mProgress.postDelayed(mUpdateProgress, 1000);
        // While resumed, MainActivity reports track and play-state changes to this listener. It is
        // cleared in onPause, so changes made while another screen is in front reach the bar only
        // through later callbacks; nothing here refreshes the bar on resume.
        MainActivity.setMusicChangeListener(musicChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mProgress.removeCallbacks(mUpdateProgress);
        MainActivity.setMusicChangeListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {
        // Code 1001 always closes the screen; 1007 closes it only when MainActivity.currentMode is
        // not 0.
        if (busMessage.getMessageCode() == 1001) {
            finish();
        } else if (busMessage.getMessageCode() == 1007) {
            if (MainActivity.currentMode != 0) {
                finish();
            }
        }
    }

    /**
     * Called by MainActivity while this screen is resumed: one method handles a new track, the
     * other a play/pause change.
     */
    private MainActivity.MusicChangeListener musicChangeListener = new MainActivity.MusicChangeListener() {
        @Override
        public void musicPlayChangeListener(MusicData musicData) {
            // For a new track the pause icon is set without checking mMediaPlayer, unlike in
            // musicPlayStateChangeListener.
            mProgress.setMax((int) musicData.getMusicDuration());
            playMusicBtn.setImageResource(R.drawable.btn_list_pause);
            listMusicName.setText(musicData.getMusicName());
            listMusicAuthor.setText(musicData.getMusicArtist());
            listMusicName.setSingleLine(true);
            listMusicName.setSelected(true);
            listMusicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // Loads album art by album id, showing the small empty-music image while loading and
            // on failure, center-cropped to a square of music_album_width on each side.
            Picasso.with(MusicActivity.this)
                    .load(MusicData.getAlbumArtUri(musicData.getAlbumID()))
                    .error(R.drawable.ic_empty_music_small)
                    .placeholder(R.drawable.ic_empty_music_small)
                    .centerCrop()
                    .resizeDimen(R.dimen.music_album_width, R.dimen.music_album_width)
                    .into(imPic);
            // Redraws the list rows so they reflect the new track.
            musicListAdapter.notifyDataSetChanged();
        }

        @Override
        public void musicPlayStateChangeListener() {
            // With no player nothing changes, not even the list.
            if (MainActivity.mMediaPlayer != null) {
                if (MainActivity.mMediaPlayer.isPlaying()) {
                    playMusicBtn.setImageResource(R.drawable.btn_list_pause);
                } else {
                    playMusicBtn.setImageResource(R.drawable.btn_list_play);
                }
                musicListAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * 显示EQ设置
     */
    private void showEQPopView() {
        // The panel is inflated again on each call with no parent. Every switch reference is final
        // so the listeners below can capture it.
        final View mEQView = LayoutInflater.from(this).inflate(R.layout.eq_setting_popview, null);
        final SwitchButton open = (SwitchButton) mEQView.findViewById(R.id.eq_toggle_open);
        final SwitchButton toggleButton_01 = (SwitchButton) mEQView.findViewById(R.id.eq_toggle_01);
        final SwitchButton toggleButton_02 = (SwitchButton) mEQView.findViewById(R.id.eq_toggle_02);
        final SwitchButton toggleButton_03 = (SwitchButton) mEQView.findViewById(R.id.eq_toggle_03);
        final SwitchButton toggleButton_04 = (SwitchButton) mEQView.findViewById(R.id.eq_toggle_04);
        final SwitchButton toggleButton_05 = (SwitchButton) mEQView.findViewById(R.id.eq_toggle_05);
        final SwitchButton toggleButton_06 = (SwitchButton) mEQView.findViewById(R.id.eq_toggle_06);

        // The six switches map to mDaeChoose slots 0, 1, 4, 5, 6 and 7. Slots 2 and 3 are never
        // set here, but they still go into every packed byte as they are.
        if (MainActivity.mDaeChoose[0])
            toggleButton_01.setChecked(true);
        else
            toggleButton_01.setChecked(false);
        if (MainActivity.mDaeChoose[1])
            toggleButton_02.setChecked(true);
        else
            toggleButton_02.setChecked(false);
        if (MainActivity.mDaeChoose[4])
            toggleButton_03.setChecked(true);
        else
            toggleButton_03.setChecked(false);
        if (MainActivity.mDaeChoose[5])
            toggleButton_04.setChecked(true);
        else
            toggleButton_04.setChecked(false);
        if (MainActivity.mDaeChoose[6])
            toggleButton_05.setChecked(true);
        else
            toggleButton_05.setChecked(false);
        if (MainActivity.mDaeChoose[7])
            toggleButton_06.setChecked(true);
        else
            toggleButton_06.setChecked(false);
        // isOpenDea sets the master switch. When it is off, the six switches are shown unchecked
        // and disabled even if mDaeChoose holds true for them.
        if (MainActivity.isOpenDea) {
            open.setChecked(true);
            toggleButton_01.setEnabled(true);
            toggleButton_02.setEnabled(true);
            toggleButton_03.setEnabled(true);
            toggleButton_04.setEnabled(true);
            toggleButton_05.setEnabled(true);
            toggleButton_06.setEnabled(true);
        } else {
            open.setChecked(false);
            // These setChecked calls run before any listener is attached, so mDaeChoose keeps its
            // values and nothing is sent to the device.
            toggleButton_01.setChecked(false);
            toggleButton_01.setEnabled(false);
            toggleButton_02.setChecked(false);
            toggleButton_02.setEnabled(false);
            toggleButton_03.setChecked(false);
            toggleButton_03.setEnabled(false);
            toggleButton_04.setChecked(false);
            toggleButton_04.setEnabled(false);
            toggleButton_05.setChecked(false);
            toggleButton_05.setEnabled(false);
            toggleButton_06.setChecked(false);
            toggleButton_06.setEnabled(false);
        }

        // Each switch listener writes its one slot, packs the whole array with
        // LittleEndian.BitToByte and sends that byte. mBluzManager is checked again because it may
        // be gone by the time the switch is flipped.
        toggleButton_01.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[0] = isChecked;
                byte op = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(op);
            }
        });
        toggleButton_02.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[1] = isChecked;
                byte op = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(op);
            }
        });
        toggleButton_03.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[4] = isChecked;
                byte op = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(op);
            }
        });
        toggleButton_04.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[5] = isChecked;
                byte op = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(op);
            }
        });
        toggleButton_05.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[6] = isChecked;
                byte op = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(op);
            }
        });
        toggleButton_06.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[7] = isChecked;
                byte op = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(op);
            }
        });

        // The master switch only enables or disables the six switches and sends setDAEEQMode(2) or
        // setDAEEQMode(0). It leaves their checked states, mDaeChoose and MainActivity.isOpenDea
        // unchanged.
        open.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    toggleButton_01.setEnabled(true);
                    toggleButton_02.setEnabled(true);
                    toggleButton_03.setEnabled(true);
                    toggleButton_04.setEnabled(true);
                    toggleButton_05.setEnabled(true);
                    toggleButton_06.setEnabled(true);
                    if (MainActivity.mBluzManager != null)
                        MainActivity.mBluzManager.setDAEEQMode(2);
                } else {
                    toggleButton_01.setEnabled(false);
                    toggleButton_02.setEnabled(false);
                    toggleButton_03.setEnabled(false);
                    toggleButton_04.setEnabled(false);
                    toggleButton_05.setEnabled(false);
                    toggleButton_06.setEnabled(false);
                    if (MainActivity.mBluzManager != null)
                        MainActivity.mBluzManager.setDAEEQMode(0);
                }
            }
        });

        // 弹出对话框
        DialogPlus mDialog = DialogPlus.newDialog(MusicActivity.this)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(mEQView))
                .setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .setOnClickListener(new OnClickListener() {

                    // A click the dialog reports on a switch id becomes that switch's toggle();
                    // the master id goes to open.
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.eq_toggle_01:
                                toggleButton_01.toggle();
                                break;
                            case R.id.eq_toggle_02:
                                toggleButton_02.toggle();
                                break;
                            case R.id.eq_toggle_03:
                                toggleButton_03.toggle();
                                break;
                            case R.id.eq_toggle_04:
                                toggleButton_04.toggle();
                                break;
                            case R.id.eq_toggle_05:
                                toggleButton_05.toggle();
                                break;
                            case R.id.eq_toggle_06:
                                toggleButton_06.toggle();
                                break;
                            case R.id.eq_toggle_open:
                                open.toggle();
                                break;
                        }
                    }
                })
                .create();
        // The dialog is cancelable and slides in at the bottom. No reference to it is kept, so
        // each EQ click builds a new one.
        mDialog.show();
    }
}
