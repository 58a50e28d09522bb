/*
 * Lists the tracks on the device's card or storage and controls their playback through the music
 * manager taken from MainActivity.mBluzManager. onCreate wires a list adapter over mPListEntryList
 * and then calls setPrepaerCardMode, which shows a progress dialog and asks for the playlist in
 * pages of up to five entries, each reply appending and requesting the next. Manager callbacks
 * update the static currID, the play and loop-mode icons, and start a one-second refresh of the
 * position. EventBus messages, received only between onStart and onStop, can close the screen or
 * move the volume popup's seek bar.
 */
package com.jalbebex.jbsmartpro;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IMusicManager;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardActivity extends BaseActivity {

    @BindView(R.id.card_title_textView)
    TextView cardTitleTextView;
    @BindView(R.id.tf_music_listView)
    ListView tfMusicListView;
    @BindView(R.id.music_play)
    ImageView musicPlay;
    @BindView(R.id.play_current_time)
    TextView playCurrentTime;
    @BindView(R.id.play_total_time)
    TextView playTotalTime;
    @BindView(R.id.play_seekBar)
    SeekBar playSeekBar;
    @BindView(R.id.play_mode_imageView)
    ImageView playModeImageView;
    /**
     * Last loop mode reported by onLoopChanged; the play-mode click reads it to pick the next mode
     * to request.
     */
    private int loopMode;
    /**
     * Created on first use in setPrepaerCardMode and reused after that; dismissed when the
     * playlist is complete or in onPause.
     */
    private ProgressDialog mProgressDialog =null;
    /**
     * The most recently built volume popup; message 1006 reads its seek bar.
     */
    private DialogPlus dialogPlus;
    /**
     * Stays null unless MainActivity.mBluzManager was non-null when setPrepaerCardMode ran, which
     * is why each click path checks it.
     */
    private IMusicManager mMusicManager;
    /**
     * Index of the playing entry as reported by the manager; CardMusicAdapter highlights row
     * currID-1, so -1 highlights no row.
     */
    public static int currID=-1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);
        // Only mode 2 replaces the title; other modes keep the layout's text.
        if (MainActivity.currentMode==2){
            cardTitleTextView.setText(getString(R.string.music_tab3));
        }
        // The adapter keeps this same list instance, so entries appended in onReady appear once
        // notifyDataSetChanged is called.
        CardMusicAdapter cardMusicAdapter = new CardMusicAdapter(getApplicationContext(), mPListEntryList);
        adapter = new ScaleInAnimationAdapter(cardMusicAdapter);
        adapter.setAbsListView(tfMusicListView);
        tfMusicListView.setAdapter(adapter);
        tfMusicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mMusicManager!=null){
                    // ListView positions start at 0, while select receives position+1, the
                    // numbering the adapter shows.
                    mMusicManager.select(position+1);
                }
            }
        });
        // Runs after the adapter is set because the manager callbacks call
        // adapter.notifyDataSetChanged.
        setPrepaerCardMode();
    }

    @OnClick({R.id.card_back_Button_Image, R.id.card_sound_imageView,R.id.music_play, R.id.play_mode_imageView,R.id.card_music_next,R.id.card_music_previous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_back_Button_Image:
                finish();
                break;
            case R.id.card_sound_imageView:
                showSoundPopWind();
                break;
            case R.id.music_play:
                // A last reported state of 2 sends play; any other value, including -1 before any
                // report, sends pause.
                if (mMusicManager!=null && mPlayStatePreset==2){
                    mMusicManager.play();
                }else if (mMusicManager!=null){
                    mMusicManager.pause();
                }
                break;
            case R.id.play_mode_imageView:
                // Cycle loop mode: 0 -> 3 -> 1 -> 0
                if (mMusicManager==null){
                    break;
                }
                // This only sends the request; loopMode and the icon change when onLoopChanged
                // reports back. An unrecognised stored mode sends nothing.
                if (loopMode==0){
                    mMusicManager.setLoopMode(3);
                }else if (loopMode==3){
                    mMusicManager.setLoopMode(1);
                }else if (loopMode==1){
                    mMusicManager.setLoopMode(0);
                }
                break;
            case R.id.card_music_next:
                if (mMusicManager!=null)
                    mMusicManager.next();
                break;
            case R.id.card_music_previous:
                if (mMusicManager!=null)
                    mMusicManager.previous();
                break;
        }
    }
    /**
     * Builds a new popup on each call with a 0 to 31 seek bar starting at
     * MainActivity.currentSound; the label pads to two digits, so 7 shows as "07".
     */
    private void showSoundPopWind() {
        View soundView = LayoutInflater.from(this).inflate(R.layout.sound_pop_windows, null);
        final TextView soundText = (TextView) soundView.findViewById(R.id.current_sound_text);
        SeekBar soundSeekbar = (SeekBar) soundView.findViewById(R.id.pop_sound_seekbar);
        soundSeekbar.setMax(31);
        soundSeekbar.setProgress(MainActivity.currentSound);
        String soundStr = String.format("%02d", MainActivity.currentSound);
        soundText.setText(getString(R.string.main_volume) + soundStr);
        soundSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                soundText.setText(getString(R.string.main_volume) + String.format("%02d", i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Volume is sent once on release rather than on every drag step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MainActivity.mBluzManager != null) {
                    MainActivity.mBluzManager.setVolume(seekBar.getProgress());
                }
            }
        });
        dialogPlus = DialogPlus.newDialog(this)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(soundView))
                .setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                    }
                })
                .create();
        dialogPlus.show();
    }
    /**
     * Stays -1 until the first onStateChanged.
     */
    private int mPlayStatePreset = -1;
    private List<BluzManagerData.PListEntry> mPListEntryList = new ArrayList<BluzManagerData.PListEntry>();
    private Handler handler = new Handler();
    private ScaleInAnimationAdapter adapter;
    /**
     * Reposts itself every 1000 ms until removed in refreshUIWidget or onDestroy; it is posted
     * only from refreshUIWidget, after a manager callback.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            playCurrentTime.setText(MusicData.showTime(mMusicManager.getCurrentPosition()));
            playSeekBar.setProgress(mMusicManager.getCurrentPosition());
            handler.postDelayed(runnable,1000);

        }
    };
    /**
     * Each reply appends a page and requests the next from size+1. With getPListSize 12: start 1
     * gives 5 entries, then start 6 gives 5, then start 11 with count 2, and at 12 entries the
     * dialog is dismissed.
     */
    private BluzManagerData.OnPListEntryReadyListener mOnPListEntryReadyListener =
            new BluzManagerData.OnPListEntryReadyListener() {
                @Override
                public void onReady(List<BluzManagerData.PListEntry> pListEntry) {
                    mPListEntryList.addAll(pListEntry);
                    adapter.notifyDataSetChanged();
                    if (mPListEntryList.size() < mMusicManager.getPListSize()) {
                        int pSize = mMusicManager.getPListSize() - mPListEntryList.size();
                        mMusicManager.getPList(mPListEntryList.size()+1, pSize >= 5 ? 5 : pSize,
                                mOnPListEntryReadyListener);
                        // Updates the message only while the dialog is shown, so a dialog
                        // dismissed in onPause is never reopened here.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.setMessage(getString(R.string.card_music_count)
                                    + mMusicManager.getPListSize() + '\n'
                                    + getString(R.string.card_music_loaded)
                                    + mPListEntryList.size() + '\n'
                                    + getString(R.string.card_music_loading));
                        }
                    } else {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                }
            };
    /**
     * Shows the dialog on every call; if MainActivity.mBluzManager is null, nothing is loaded and
     * the dialog stays up until onPause.
     */
    public void setPrepaerCardMode() {
        if(mProgressDialog ==null){
            mProgressDialog =new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(getResources().getString(R.string.card_music_loading));
        }
        mProgressDialog.show();
        if(MainActivity.mBluzManager!=null){
            mMusicManager = MainActivity.mBluzManager.getMusicManager(new BluzManagerData.OnManagerReadyListener() {
                @Override
                public void onReady() {
                    // The first page starts after the entries already held and asks for the
                    // smaller of the playlist size and 5.
                    mMusicManager.getPList(mPListEntryList.size()+1, mMusicManager.getPListSize() < 5
                            ?mMusicManager.getPListSize(): 5, mOnPListEntryReadyListener);
                }
            });
            mMusicManager.setOnMusicEntryChangedListener(new BluzManagerData.OnMusicEntryChangedListener() {
                @Override
                public void onChanged(BluzManagerData.MusicEntry musicEntry) {
                    // currID is set before notifyDataSetChanged so the redraw highlights the new
                    // row.
                    currID=musicEntry.index;
                    refreshUIWidget(musicEntry);
                    adapter.notifyDataSetChanged();
                }
            });
            mMusicManager.setOnMusicUIChangedListener(new BluzManagerData.OnMusicUIChangedListener() {
                @Override
                public void onLoopChanged(int loop) {
                    // Stored even when unrecognised, in which case the icon is left unchanged.
                    loopMode=loop;
                    if (loopMode==0){
                        playModeImageView.setImageResource(R.drawable.loop_playback);
                    }else if (loopMode==3){
                        playModeImageView.setImageResource(R.drawable.random_play);
                    }else if (loopMode==1){
                        playModeImageView.setImageResource(R.drawable.single_tune_circulation);
                    }
                }

                @Override
                public void onStateChanged(int state) {
                    mPlayStatePreset=state;
                    // State 1 shows the stop drawable; every other state shows the play drawable.
                    if (state==1){
                        musicPlay.setImageResource(R.drawable.xm_music_stop);
                    }else {
                        musicPlay.setImageResource(R.drawable.xm_music_play);
                    }
                }
            });
        }
    }

    /**
     * A null entry changes nothing. The seek bar's maximum is set to the duration so its progress
     * uses the same units as getCurrentPosition.
     */
    private void refreshUIWidget(BluzManagerData.MusicEntry musicEntry) {
        if (musicEntry != null) {
            playCurrentTime.setText(MusicData.showTime(mMusicManager.getCurrentPosition()));
            playTotalTime.setText(MusicData.showTime(mMusicManager.getDuration()));
            playSeekBar.setMax(mMusicManager.getDuration());
            playSeekBar.setProgress(mMusicManager.getCurrentPosition());
            // Removing before posting keeps a single refresh chain running even when the track
            // changes often.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mProgressDialog !=null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting refresh so it no longer touches this screen's views.
        handler.removeCallbacks(runnable);
        // The manager outlives this screen, so its listeners are cleared to let go of it.
        if (mMusicManager != null) {
            mMusicManager.setOnMusicEntryChangedListener(null);
            mMusicManager.setOnMusicUIChangedListener(null);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register call in onStart, so events arrive only while the screen is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {
        // Code 1001 closes the screen. Code 1006 moves an open popup's seek bar, which updates its
        // label but does not call setVolume, since that happens only on release. Code 1007 closes
        // the screen unless currentMode is 1 or 21.
        if (busMessage.getMessageCode() == 1001) {
            finish();
        }else if (busMessage.getMessageCode() == 1006) {
            if (dialogPlus!=null&&dialogPlus.isShowing()) {
                SeekBar soundSeekbar = (SeekBar) dialogPlus.findViewById(R.id.pop_sound_seekbar);
                soundSeekbar.setProgress(busMessage.getMessageValue());
            }
        }else if (busMessage.getMessageCode() == 1007){
            if(MainActivity.currentMode==1 ||
                    MainActivity.currentMode==21){
            }else{
                finish();
            }
        }
    }
}
