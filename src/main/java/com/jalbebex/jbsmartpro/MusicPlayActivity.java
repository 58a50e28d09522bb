/*
 * Drives the now-playing screen. It shows the current song from MainActivity's shared list and
 * player, and sends play, pause, previous, next and new-play requests as MusicPlayMessage events
 * over EventBus. Playback is not handled here: the screen reads MainActivity.mMediaPlayer and
 * play_id, and reacts to song and state changes through a MusicChangeListener that is set only
 * between onResume and onPause. Over the same window, a self-reposting Runnable refreshes the seek
 * bar and time labels once a second. A volume popup sends its value to MainActivity.mBluzManager,
 * and BusMessage events can close the screen or refresh the open popup.
 */
package com.jalbebex.jbsmartpro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayActivity extends BaseActivity {

    @BindView(R.id.main_music_musicName)
    TextView musicName;
    @BindView(R.id.main_music_author)
    TextView musicAuthor;
    @BindView(R.id.im_amble)
    CircleImageView imAmble;
    @BindView(R.id.play_current_time)
    TextView currentTime;
    @BindView(R.id.play_total_time)
    TextView totalTime;
    @BindView(R.id.play_seekBar)
    SeekBar playSeekBar;
    @BindView(R.id.music_play_button)
    ImageView playButton;
    @BindView(R.id.play_mode_ieView)
    ImageView modeImage;

    //音量弹出窗口
    private DialogPlus volumeDialogPlus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        // Binding fills the @BindView fields and the click handler, so it has to follow
        // setContentView and come before any of those fields is used below.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so bus events keep arriving while the
        // screen is paused.
        EventBus.getDefault().register(this);

        // With a player, the screen mirrors the song at play_id. With no player yet, it previews
        // the first song of the list, and with an empty list the labels stay as laid out.
        if (MainActivity.mMediaPlayer != null) {

            if (MainActivity.mMediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.xm_music_stop);
                startRotateAnimation();
            }

            MusicData musicData = MainActivity.musicList.get(MainActivity.play_id);

            musicName.setText(musicData.getMusicName());
            musicName.setSingleLine(true);
            musicName.setSelected(true);
            musicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            musicAuthor.setText(musicData.getMusicArtist());
            playSeekBar.setMax((int) musicData.getMusicDuration());
            // Progress is taken from getCurrentPosition and later passed back to seekTo, so the
            // bar runs in the player's position unit; the stored duration is cast to int for the
            // maximum.
            playSeekBar.setProgress(MainActivity.mMediaPlayer.getCurrentPosition());

        }else if (MainActivity.musicList.size() >0){
            MusicData musicData = MainActivity.musicList.get(0);
            musicName.setText(musicData.getMusicName());
            musicAuthor.setText(musicData.getMusicArtist());
        }

        //设置监听歌曲进度条的监听
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // A drag seeks only while the song is playing; releasing the thumb while paused,
                // or with no player, leaves playback where it was.
                if (MainActivity.mMediaPlayer != null){
                    if (MainActivity.mMediaPlayer.isPlaying()) {
                        MainActivity.mMediaPlayer.seekTo(seekBar.getProgress());
                    }
                }
            }
        });

    }

    private Animation operatingAnim;

    /**
     * The rotation is loaded once and then reused. The linear interpolator keeps the spin at an
     * even speed, and fillAfter holds the last frame. Clearing first makes a repeat call restart
     * the spin.
     */
    private void startRotateAnimation() {
        //旋转图片
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tips);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            operatingAnim.setFillAfter(true);
        }
        imAmble.clearAnimation();
        imAmble.startAnimation(operatingAnim);
    }

    //更新进度
    private Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {

            // Labels and progress update only while playing, so a paused song keeps the last time
            // shown.
            if (MainActivity.mMediaPlayer != null && MainActivity.mMediaPlayer.isPlaying()) {
                int curPosition = MainActivity.mMediaPlayer.getCurrentPosition();
                int durationPosition = MainActivity.mMediaPlayer.getDuration();

                playSeekBar.setProgress(curPosition);
                String trueTime = MusicData.showTime(curPosition);
                String totalTimeText = MusicData.showTime(durationPosition);
                currentTime.setText(trueTime);
                totalTime.setText(totalTimeText);
            }
            // Reposts itself every time, so the loop runs until onPause removes it.
            playSeekBar.postDelayed(mUpdateProgress, 1000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeCallbacks in onPause, so the refresh loop and the change listener both
        // run only while the screen is in front.
        playSeekBar.postDelayed(mUpdateProgress, 1000);
        MainActivity.setMusicChangeListener(musicChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        playSeekBar.removeCallbacks(mUpdateProgress);
        // Passing null detaches this screen's listener, matching the set call in onResume.
        MainActivity.setMusicChangeListener(null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        //关闭音量弹出窗口
        if (volumeDialogPlus != null && volumeDialogPlus.isShowing()) {
            volumeDialogPlus.dismiss();
        }
    }

    @OnClick({R.id.music_play_back_button, R.id.music_previous_button,R.id.music_play_button, R.id.music_next_button,
            R.id.play_mode_ieView,R.id.sound_image_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.music_play_back_button:
                finish();
                break;
            case R.id.music_play_button:

                // Asks for pause when playing and for play when not; with no player yet it asks
                // for a new play instead. The icon is not changed here but in
                // musicPlayStateChangeListener, once the state actually changes.
                if (MainActivity.mMediaPlayer != null){

                    if(MainActivity.mMediaPlayer.isPlaying()){
                        EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePause));
                    }else {
                        EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlaying));
                    }

                }else {
                    EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlayNew));
                }
                break;
            case R.id.music_previous_button:
                EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePrevious));
                break;
            case R.id.music_next_button:
                EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStateNext));
                break;
            case R.id.play_mode_ieView:

                //列表循环
                if (MainActivity.musicPlatCyclic == MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicList){
                    MainActivity.musicPlatCyclic =MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicRandom;
                    modeImage.setImageResource(R.drawable.random_play);
                }else if(MainActivity.musicPlatCyclic ==MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicRandom){
                    //随机播放
                    MainActivity.musicPlatCyclic =MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicSingle;
                    modeImage.setImageResource(R.drawable.single_tune_circulation);
                }else if(MainActivity.musicPlatCyclic ==MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicSingle){
                    //单曲循环
                    MainActivity.musicPlatCyclic =MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicList;
                    modeImage.setImageResource(R.drawable.loop_playback);
                }

                break;
            case R.id.sound_image_button:
                showSoundPopWind();
                break;
        }
    }

    //eventBus接收返回的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {

        // Code 1001 always closes the screen. Code 1007 closes it only when
        // MainActivity.currentMode is not 0. Code 1006 re-reads MainActivity.currentSound into the
        // volume popup, if that popup is showing.
        if (busMessage.getMessageCode() == 1001) {
            finish();
        }else if(busMessage.getMessageCode() == 1007){
            if (MainActivity.currentMode != 0){
                finish();
            }
        }else if (busMessage.getMessageCode() == 1006){

            if(volumeDialogPlus != null && volumeDialogPlus.isShowing()){

                TextView currentSoundText = (TextView) volumeDialogPlus.findViewById(R.id.current_sound_text);
                SeekBar volumeSeekBar = (SeekBar) volumeDialogPlus.findViewById(R.id.pop_sound_seekbar);
                volumeSeekBar.setProgress(MainActivity.currentSound);
                // "%02d" pads to two digits, so a volume of 7 reads as the label followed by "07".
                currentSoundText.setText(this.getString(R.string.main_volume)+ String.format("%02d", MainActivity.currentSound));
            }
        }

    }


    /**
     * Installed in onResume and removed in onPause, so its callbacks reach this screen only while
     * it is in front.
     */
    private MainActivity.MusicChangeListener musicChangeListener = new MainActivity.MusicChangeListener() {

        @Override
        public void musicPlayChangeListener(MusicData currentMusicData) {
            // A new song resets the seek bar range, shows the stop icon, starts the marquee title,
            // restarts the rotation and loads the song's album art.
            playSeekBar.setMax((int) currentMusicData.getMusicDuration());
            playButton.setImageResource(R.drawable.xm_music_stop);

            musicName.setText(currentMusicData.getMusicName());
            musicName.setSingleLine(true);
            musicName.setSelected(true);
            musicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            musicAuthor.setText(currentMusicData.getMusicArtist());

            startRotateAnimation();

            // Picasso shows the default background while loading and when the art cannot be
            // loaded, then crops the image to a square sized by the music_play_width dimension.
            Picasso.with(MusicPlayActivity.this)
                    .load(MusicData.getAlbumArtUri(currentMusicData.getAlbumID()))
                    .error(R.drawable.music_background) //加载出错的默认图片
                    .placeholder(R.drawable.music_background)//默认加载图片
                    .centerCrop()
                    .resizeDimen(R.dimen.music_play_width, R.dimen.music_play_width) //重新设置图片大小
                    .into(imAmble);
        }

        @Override
        public void musicPlayStateChangeListener() {

            // Keeps the button icon and rotation in step with the player: the stop icon and a
            // spinning image while playing, the play icon and a still image otherwise. Nothing
            // changes when there is no player.
            if (MainActivity.mMediaPlayer != null) {
                if (MainActivity.mMediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.drawable.xm_music_stop);
                    startRotateAnimation();
                } else {
                    playButton.setImageResource(R.drawable.xm_music_play);
                    imAmble.clearAnimation();
                }
            }
        }
    };

    //音量控制弹出窗口
    private void showSoundPopWind() {

        // A fresh popup view and dialog are built on each call. volumeDialogPlus keeps only the
        // latest one, so bus code 1006 and onDestroy can reach it.
        View soundView = LayoutInflater.from(this).inflate(R.layout.sound_pop_windows, null);
        //音量设置
        final TextView currentSoundText = soundView.findViewById(R.id.current_sound_text);
        SeekBar volumeSeekBar = soundView.findViewById(R.id.pop_sound_seekbar);
        // The slider runs from 0 to 31 and starts at the shared MainActivity.currentSound.
        volumeSeekBar.setMax(31);
        volumeSeekBar.setProgress(MainActivity.currentSound);
        currentSoundText.setText(this.getString(R.string.main_volume)+ String.format("%02d", MainActivity.currentSound));

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the thumb live, but the volume is sent only when the drag
                // ends.
                currentSoundText.setText(MusicPlayActivity.this.getString(R.string.main_volume)+ String.format("%02d", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The value goes out through mBluzManager only when it exists;
                // MainActivity.currentSound is not set here.
                if(MainActivity.mBluzManager != null){
                    MainActivity.mBluzManager.setVolume(seekBar.getProgress());
                }
            }
        });

        volumeDialogPlus = DialogPlus.newDialog(this)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(soundView))
                .setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(new OnClickListener() {
                    // Empty handler: taps inside the popup do nothing beyond what the slider does.
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                    }
                })
                .create();
        volumeDialogPlus.show();
    }
}
