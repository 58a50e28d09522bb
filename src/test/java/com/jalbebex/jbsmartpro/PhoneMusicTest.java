/*
 * Exercises the phone-music side of the app: the MediaStore scan, play and pause from the main
 * screen, the music list and its index, the player screen, media buttons, audio focus and the
 * sound-effect pop-up. Each test installs the fake PhoneMusic library, adds songs, starts
 * MainActivity and waits for its scan. It then drives the screens and checks MainActivity's static
 * player state, such as play_id, mMediaPlayer and musicPlatCyclic.
 */
package com.jalbebex.jbsmartpro;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.jalbebex.jbsmartpro.indexlistview.IndexableListView;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneMusicTest extends AppTestBase {
    /**
     * One mebibyte; the scan's limit is two of these.
     */
    private static final long MiB = 1024 * 1024;
    private MainActivity main;

    @Before
    public void setUpMusic() {
        PhoneMusic.install();
    }

    /**
     * 3 MiB is over the scan's limit, so every title is listed in the order given; the assertion
     * fails the test if the scan timed out.
     */
    private void startWithSongs(String... titles) throws Exception {
        for (String title : titles) {
            PhoneMusic.add(title, 3 * MiB);
        }
        main = startMain().get();
        PhoneMusic.awaitScan(titles);
        assertEquals(Arrays.asList(titles), PhoneMusic.titles());
    }

    @Test
    public void scanKeepsFilesOfTwoMiBAndMoreSortedByPinyin() throws Exception {
        // Apple at exactly 2 MiB is kept and Banana one byte short is dropped, so the limit is
        // inclusive; Gone is dropped because its file does not exist.
        PhoneMusic.add("猫", 3 * MiB);
        PhoneMusic.add("Apple", 2 * MiB);
        PhoneMusic.add("Banana", 2 * MiB - 1);
        PhoneMusic.add("北京", 4 * MiB);
        PhoneMusic.addRow("Gone", 3 * MiB, "/no/such/file.mp3");

        startMain();
        // 北京 sorts under its pinyin initial b, between Apple and 猫, whose initial is m.
        PhoneMusic.awaitScan("Apple", "北京", "猫");

        assertEquals(Arrays.asList("Apple", "北京", "猫"), PhoneMusic.titles());
        // getNameChar gives the lower-case pinyin initial.
        assertEquals('b', MainActivity.musicList.get(1).getNameChar());
    }

    @Test
    public void mainPlayButtonPlaysPausesAndResumes() throws Exception {
        startWithSongs("Apple", "Cherry");

        // Each press flips the button's label between the pause and play titles, and a third press
        // resumes playback.
        click(main, R.id.main_play_button);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(app.getString(R.string.pause_title), text(main, R.id.main_play_button));

        click(main, R.id.main_play_button);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(app.getString(R.string.play_title), text(main, R.id.main_play_button));

        click(main, R.id.main_play_button);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void firstPlayStartsTheTrackTheMusicScreenShows() throws Exception {
        startWithSongs("Apple", "Banana", "Cherry");
        click(main, R.id.main_music_button);
        MusicActivity music = startNext(main, MusicActivity.class);
        // Before anything plays, the music screen already names the first track, and play starts
        // that track at index 0.
        assertEquals("Apple", text(music, R.id.list_music_name));

        click(music, R.id.play_music_btn);

        assertEquals(0, MainActivity.play_id);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals("Apple", text(music, R.id.list_music_name));
    }

    @Test
    public void exitingWithBackTwiceReleasesThePlayer() throws Exception {
        startWithSongs("Apple");
        click(main, R.id.main_play_button);
        MediaPlayer player = MainActivity.mMediaPlayer;

        // Two back presses in a row; after the second the activity is finishing and the player has
        // reached END, the state a released player enters.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(main.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void songsAreEqualByIdAloneAndHashAlike() {
        MusicData song = new MusicData(7);
        MusicData same = new MusicData(7);
        same.setMusicName("Other");

        assertFalse(song.equals(null));
        assertFalse(song.equals("Apple"));
        // Same id with a different name: the set keeps only one, so both equals and hashCode
        // depend on the id alone.
        assertEquals(1, new HashSet<>(Arrays.asList(song, same)).size());
    }

    @Test
    public void playWithNoMusicSaysSo() throws Exception {
        // No titles means the scan finds nothing, and play shows the not_music dialog instead of
        // playing.
        startWithSongs();

        click(main, R.id.main_play_button);

        assertEquals(app.getString(R.string.not_music), dialogText());
    }

    @Test
    public void musicScreenPlaysATappedRowAndTheNext() throws Exception {
        startWithSongs("Apple", "Banana", "Cherry");
        click(main, R.id.main_music_button);
        MusicActivity music = startNext(main, MusicActivity.class);
        IndexableListView list = music.findViewById(R.id.index_music_listview);

        // Tapping row 1 plays Banana and sets play_id to its index; next then moves on to index 2.
        shadowOf(list).performItemClick(1);
        idle();
        assertEquals(1, MainActivity.play_id);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals("Banana", text(music, R.id.list_music_name));

        click(music, R.id.next_music_btn);
        assertEquals(2, MainActivity.play_id);
        assertEquals("Cherry", text(music, R.id.list_music_name));
    }

    @Test
    public void musicScreenIndexJumpsToTheLetterTouched() throws Exception {
        startWithSongs("Apple", "Banana", "Cherry", "Mango", "Melon");
        click(main, R.id.main_music_button);
        MusicActivity music = startNext(main, MusicActivity.class);
        IndexableListView list = music.findViewById(R.id.index_music_listview);
        // A fixed 480 × 54 layout, so the index strip's geometry is known.
        layout(list);

        // "#ABCDEFGHIJKLMNOPQRSTUVWXYZ": 27 sections of 2 px; M is section 13.
        long now = SystemClock.uptimeMillis();
        // x 475 lies in the index strip at the right edge; y 27 divided by 2 px per section is
        // 13.5, which falls in section 13, M.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 475, 27, 0));
        layout(list);

        // Mango is the fourth song, position 3, so the list scrolled to the first M.
        assertEquals(3, list.getFirstVisiblePosition());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(54, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 54);
    }

    @Test
    public void sectionLookupFallsBackToEarlierLetters() throws Exception {
        startWithSongs("2046", "Apple", "Cherry");
        // Built with no arguments; the removal below changes its answers, so it reads
        // MainActivity.musicList directly.
        MusicListAdapter adapter = new MusicListAdapter();

        assertEquals(0, adapter.getPositionForSection(0));   // '#': the song starting with a digit
        assertEquals(2, adapter.getPositionForSection(3));   // 'C'
        assertEquals(1, adapter.getPositionForSection(2));   // 'B': none, so the last 'A'
        // With 2046 removed, no song is filed under '#', yet the lookup still returns 0 rather
        // than failing.
        MainActivity.musicList.remove(0);
        assertEquals(0, adapter.getPositionForSection(0));   // nothing down to '#'
    }

    @Test
    public void playerScreenStepsCyclesLoopModeAndSeeks() throws Exception {
        startWithSongs("Apple", "Banana", "Cherry");
        // play_id picks the track, and a PlayNew message on the event bus starts it before the
        // player screen opens.
        MainActivity.play_id = 0;
        EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlayNew));
        idle();
        MusicPlayActivity player = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();

        click(player, R.id.music_next_button);
        assertEquals(1, MainActivity.play_id);
        assertEquals("Banana", text(player, R.id.main_music_musicName));
        click(player, R.id.music_previous_button);
        assertEquals(0, MainActivity.play_id);

        click(player, R.id.music_play_button);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        click(player, R.id.music_play_button);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());

        // The mode button cycles list, random, single and back to list.
        click(player, R.id.play_mode_ieView);
        assertEquals(MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicRandom, MainActivity.musicPlatCyclic);
        click(player, R.id.play_mode_ieView);
        assertEquals(MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicSingle, MainActivity.musicPlatCyclic);
        click(player, R.id.play_mode_ieView);
        assertEquals(MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicList, MainActivity.musicPlatCyclic);

        SeekBar seek = player.findViewById(R.id.play_seekBar);
        // Progress is in milliseconds, matching the 180 000 ms tracks; the seek happens on
        // stop-tracking, and the position is checked to within 1 s.
        seek.setProgress(60_000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        assertEquals(60_000, MainActivity.mMediaPlayer.getCurrentPosition(), 1000);
    }

    @Test
    public void indexWrapsAtBothEndsInListLoopAndStaysInSingleLoop() throws Exception {
        startWithSongs("Apple", "Banana", "Cherry");
        // In list mode, next from the last of three wraps to 0, and previous from 0 wraps back to
        // 2.
        MainActivity.play_id = 2;
        main.playMusic(MusicPlayState.MusicPlayStateNext);
        assertEquals(0, MainActivity.play_id);
        main.playMusic(MusicPlayState.MusicPlayStatePrevious);
        assertEquals(2, MainActivity.play_id);

        // Single mode keeps the same track on next.
        MainActivity.musicPlatCyclic = MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicSingle;
        main.playMusic(MusicPlayState.MusicPlayStateNext);
        assertEquals(2, MainActivity.play_id);

        MainActivity.musicPlatCyclic = MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicRandom;
        // Random picks can't be predicted, so twenty of them are only checked to stay within the
        // three indexes.
        for (int i = 0; i < 20; i++) {
            main.playMusic(MusicPlayState.MusicPlayStateNext);
            assertTrue(MainActivity.play_id >= 0 && MainActivity.play_id < 3);
        }
    }

    @Test
    public void mediaButtonsDrivePhoneMusic() throws Exception {
        startWithSongs("Apple", "Banana", "Cherry");
        MainActivity.play_id = 0;
        main.playMusic(MusicPlayState.MusicPlayStatePlayNew);
        idle();

        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(1, MainActivity.play_id);
        mediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(0, MainActivity.play_id);
    }

    /**
     * Broadcasts ACTION_MEDIA_BUTTON carrying a key-down event so the app's receiver handles it,
     * then idles so that work runs.
     */
    private void mediaKey(int code) {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
        idle();
    }

    @Test
    public void losingAudioFocusPausesAndOnlyATransientLossResumes() throws Exception {
        startWithSongs("Apple");
        main.playMusic(MusicPlayState.MusicPlayStatePlayNew);
        idle();

        // A transient loss pauses and a following gain resumes; a permanent loss pauses, and no
        // gain follows it here.
        main.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        main.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());

        main.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void eqPopUpSendsTheSpeakersOptionByteWithOneBitChanged() throws Exception {
        startWithSongs("Apple");
        MainActivity.mBluzManager.setDAEOption((byte) 0x0C);  // the speaker reports options 2 and 3
        idle();
        click(main, R.id.main_music_button);
        MusicActivity music = startNext(main, MusicActivity.class);
        // Opens the pop-up that holds the sound-effect switches.
        click(music, R.id.music_eqset_Image);

        // The master switch goes on first; each tap also waits a second for the pop-up's send.
        tap(music, R.id.eq_toggle_open);
        assertTrue(MainActivity.isOpenDea);
        // Toggling the first option sets bit 0 alone: 0x0C | 0x01 = 0x0D, so bits 2 and 3 from the
        // speaker stay set.
        tap(music, R.id.eq_toggle_01);

        assertTrue(((SwitchButton) music.findViewById(R.id.eq_toggle_01)).isChecked());
        assertEquals(0x0D, LittleEndian.BitToByte(MainActivity.mDaeChoose));
        assertTrue(MainActivity.mDaeChoose[0] && MainActivity.mDaeChoose[2] && MainActivity.mDaeChoose[3]);
    }

    @Test
    public void eqSwitchTurnedOffStaysOff() throws Exception {
        startWithSongs("Apple");
        click(main, R.id.main_music_button);
        MusicActivity music = startNext(main, MusicActivity.class);
        click(music, R.id.music_eqset_Image);

        // Two taps turn the master switch on and then off, and it must not come back on
        // afterwards.
        tap(music, R.id.eq_toggle_open);
        tap(music, R.id.eq_toggle_open);

        assertFalse(MainActivity.isOpenDea);
    }
}
