/*
 * Exercises the speaker screens of the app under Robolectric: the volume pop-up, the source
 * dialog, the card player, line-in, alarms and the about screen. Each test starts the main screen
 * through the shared base, picks a screen with a button and takes the screen it opens with
 * startNext. It then drives views directly and advances the looper with idle or idleFor. Speaker
 * behaviour is set through system properties such as speaker.cardFolder and speaker.lineIn before
 * startMain. Several checks read static state on MainActivity and CardActivity, so the order of
 * steps within a test matters.
 */
package com.jalbebex.jbsmartpro;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbebex.jbsmartpro.ximalya.XMCategoriesActivity;
import com.suke.widget.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeakerScreensTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A folder of tracks of ten seconds each (at 16 bytes a millisecond). */
    private String tracks(int count) throws IOException {
        // A fresh folder per call, so each test sees only the tracks it asked for.
        File tracks = folder.newFolder();
        for (int i = 1; i <= count; i++) {
            // Names are zero-padded to two digits, so tracks sort as track01 to track12, and index
            // 11 of the list is track12.mp3.
            try (RandomAccessFile track = new RandomAccessFile(new File(tracks, String.format("track%02d.mp3", i)), "rw")) {
                // 160,000 bytes at 16 bytes a millisecond is 10,000 ms, which the card screen
                // shows as the total time "00:10".
                track.setLength(160_000);
            }
        }
        return tracks.getPath();
    }

    private static int drawable(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Returns the resource id the shown drawable was inflated from, so play, stop and loop
        // icons can be compared by id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void chooseSource(MainActivity main, int source) {
        // Opens the source dialog first; the second click picks the source row inside it.
        click(main, R.id.main_music_button);
        click(main, source);
    }

    @Test
    public void volumePopUpSendsTheVolumeWhenTheDragEnds() {
        MainActivity main = startMain().get();
        click(main, R.id.main_volume_button);
        SeekBar bar = main.findViewById(R.id.pop_sound_seekbar);

        // Moving the bar alone must not send anything: the button still shows the starting volume
        // 15.
        bar.setProgress(20);
        assertEquals("15", text(main, R.id.main_volume_button));
        // Only the end of the drag sends the volume, after which the button, the text and the
        // static currentSound all read 20.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();

        assertEquals("20", text(main, R.id.main_volume_button));
        assertEquals(app.getString(R.string.main_volume) + "20", text(main, R.id.current_sound_text));
        assertEquals(20, MainActivity.currentSound);
    }

    @Test
    public void sourceDialogSwitchesModeAndTheReportOpensTheScreen() throws IOException {
        // The card folder holds three tracks and line-in is enabled, so both the card and aux
        // sources are offered.
        System.setProperty("speaker.cardFolder", tracks(3));
        System.setProperty("speaker.lineIn", "true");
        MainActivity main = startMain().get();

        chooseSource(main, R.id.music_cd);
        assertEquals(1, MainActivity.currentMode);
        CardActivity card = startNext(main, CardActivity.class);

        chooseSource(main, R.id.music_aux);
        // Switching to another source finishes the screen of the previous one.
        assertTrue(card.isFinishing());
        LineInActivity lineIn = startNext(main, LineInActivity.class);

        chooseSource(main, R.id.music_phone);
        assertEquals(0, MainActivity.currentMode);
        assertTrue(lineIn.isFinishing());
        startNext(main, MusicActivity.class);
    }

    @Test
    public void cardScreenLoadsTracksInPagesAndDrivesPlayback() throws IOException {
        System.setProperty("speaker.cardFolder", tracks(12));
        MainActivity main = startMain().get();
        chooseSource(main, R.id.music_cd);
        CardActivity card = startNext(main, CardActivity.class);
        ListView list = card.findViewById(R.id.tf_music_listView);
        ImageView play = card.findViewById(R.id.music_play);
        ImageView loop = card.findViewById(R.id.play_mode_imageView);

        // All twelve tracks end up in the adapter even though the screen loads them in pages.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("track12.mp3", ((com.actions.ibluz.manager.BluzManagerData.PListEntry) list.getAdapter().getItem(11)).name);
        // currID counts from 1, while list positions count from 0.
        assertEquals(1, CardActivity.currID);

        // Position 2 is the third row, so currID becomes 3 and playback starts, which the stop
        // icon shows.
        shadowOf(list).performItemClick(2);
        idle();
        assertEquals(3, CardActivity.currID);
        assertEquals(R.drawable.xm_music_stop, drawable(play));

        click(card, R.id.music_play);
        assertEquals(R.drawable.xm_music_play, drawable(play));
        click(card, R.id.music_play);
        assertEquals(R.drawable.xm_music_stop, drawable(play));

        click(card, R.id.card_music_next);
        assertEquals(4, CardActivity.currID);
        // From track 4, two presses of previous go back to track 2.
        click(card, R.id.card_music_previous);
        click(card, R.id.card_music_previous);
        assertEquals(2, CardActivity.currID);

        // Each press cycles the play mode from list loop through random and single repeat back to
        // list loop, ending where it began.
        click(card, R.id.play_mode_imageView);
        assertEquals(R.drawable.random_play, drawable(loop));
        click(card, R.id.play_mode_imageView);
        assertEquals(R.drawable.single_tune_circulation, drawable(loop));
        click(card, R.id.play_mode_imageView);
        assertEquals(R.drawable.loop_playback, drawable(loop));

        idleFor(3000);
        // At least 2000 ms of the 3000 ms idle is required to show, which leaves a second of slack
        // for when the progress updates.
        assertTrue(((SeekBar) card.findViewById(R.id.play_seekBar)).getProgress() >= 2000);
        assertEquals("00:10", text(card, R.id.play_total_time));
        // 3 s plus 8 s is 11 s, past the 10 s track, so playback is about 1 s into track 3 and its
        // progress is under 2000.
        idleFor(8000);   // track 2 ends, and the list loop moves on to track 3
        assertEquals(3, CardActivity.currID);
        assertTrue(((SeekBar) card.findViewById(R.id.play_seekBar)).getProgress() < 2000);
    }

    @Test
    public void closedCardScreenNoLongerFollowsTheSpeaker() throws IOException {
        System.setProperty("speaker.cardFolder", tracks(2));
        MainActivity main = startMain().get();
        chooseSource(main, R.id.music_cd);
        // Built by hand from the started intent so the test holds the controller and can destroy
        // the screen later.
        ActivityController<CardActivity> card = Robolectric.buildActivity(CardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        idle();
        shadowOf((ListView) card.get().findViewById(R.id.tf_music_listView)).performItemClick(0);
        idle();
        // The screen is torn down while track 1 is still playing.
        card.pause().stop().destroy();

        idleFor(11_000);   // track 1 ends and the speaker moves on to track 2

        // currID stays at 1 after the speaker moves to track 2, so a destroyed screen no longer
        // updates it.
        assertEquals(1, CardActivity.currID);
    }

    @Test
    public void lineInScreenClosesWhenTheSpeakerLeavesLineIn() {
        System.setProperty("speaker.lineIn", "true");
        MainActivity main = startMain().get();
        chooseSource(main, R.id.music_aux);
        assertEquals(3, MainActivity.currentMode);
        LineInActivity lineIn = startNext(main, LineInActivity.class);

        // Setting the mode it already shows leaves the line-in screen open; only a different mode
        // closes it.
        MainActivity.mBluzManager.setMode(3);
        idle();
        assertFalse(lineIn.isFinishing());
        MainActivity.mBluzManager.setMode(0);
        idle();
        assertTrue(lineIn.isFinishing());
    }

    /** The editor's repeat buttons, Monday to Sunday. */
    private static final int[] REPEAT_BUTTONS = {R.id.repeat_button_01, R.id.repeat_button_02,
            R.id.repeat_button_03, R.id.repeat_button_04, R.id.repeat_button_05, R.id.repeat_button_06,
            R.id.repeat_button_07};

    /** Sets an alarm slot in its editor (the bottom sheet shown last) to a time and repeat days. */
    private static void setAlarm(AlarmActivity alarms, int slot, Calendar at, int... days) {
        // Clicking the row opens the editor, which is added to the content view, so the last child
        // is that editor.
        click(alarms, slot);
        ViewGroup content = alarms.findViewById(android.R.id.content);
        View editor = content.getChildAt(content.getChildCount() - 1);
        TimePicker picker = editor.findViewById(R.id.alarm_timePicker);
        // Only the hour and minute are copied, so seconds are dropped and the alarm rings at the
        // start of its minute.
        picker.setHour(at.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(at.get(Calendar.MINUTE));
        for (int day : days) {
            // REPEAT_BUTTONS starts with Monday, so day indices run from 0 for Monday to 6 for
            // Sunday.
            click(editor.findViewById(REPEAT_BUTTONS[day]));
        }
        // Confirms the editor; the row switch and time text are then read back from the alarm
        // screen.
        click(editor.findViewById(R.id.alarm_ok_button));
    }

    @Test
    public void alarmSetForAMinuteRingsThenSnoozesAndGoesOff() {
        MainActivity main = startMain().get();
        // Outside Chinese locales this button opens the alarm screen and sets mode 8.
        click(main, R.id.main_fm_button);   // the alarm button outside Chinese locales
        assertEquals(8, MainActivity.currentMode);
        AlarmActivity alarms = startNext(main, AlarmActivity.class);

        Calendar at = Calendar.getInstance();
        // Because seconds are dropped, two minutes ahead rings between 60 and 120 s from now.
        at.add(Calendar.MINUTE, 2);
        setAlarm(alarms, R.id.alarm_01_layout, at);
        assertTrue(((SwitchButton) alarms.findViewById(R.id.alarm_01_switch)).isChecked());
        assertEquals(String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)),
                text(alarms, R.id.alarm_01_txt));
        // Alarm 2 comes after alarm 1 goes off, on every day but its own: it must not ring.
        Calendar later = (Calendar) at.clone();
        // Alarm 2 is 7 minutes after alarm 1, between 480 and 540 s from the start, inside the
        // idle after closing.
        later.add(Calendar.MINUTE, 7);
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, and adding 5 mod 7 gives the
        // Monday-first index; Monday 2 gives 0 and Sunday 1 gives 6.
        int leftOut = (later.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Every day but the day of the alarm is selected, so alarm 2 must stay silent on that day.
        setAlarm(alarms, R.id.alarm_02_layout, later, IntStream.range(0, 7).filter(day -> day != leftOut).toArray());

        // Three minutes covers the latest possible ring at 120 s.
        idleFor(3 * 60_000);
        PopupWindow ringing = shadowOf(app).getLatestPopupWindow();
        assertTrue(ringing.isShowing());
        click(ringing.getContentView().findViewById(R.id.alarm_delay_button));
        assertFalse(ringing.isShowing());

        // The press is at 180 s and the ring at 60 to 120 s, so a snooze five minutes after the
        // ring fires by 420 s, before 450 s; timed from the press, it would come at 480 s.
        idleFor(270_000);   // five minutes after the ring, not after the press
        PopupWindow again = shadowOf(app).getLatestPopupWindow();
        assertNotSame(ringing, again);
        assertTrue(again.isShowing());
        click(again.getContentView().findViewById(R.id.alarm_close_button));
        // Runs past the time of alarm 2; with its own day left out, no new pop-up may appear.
        idleFor(6 * 60_000);
        assertEquals(again, shadowOf(app).getLatestPopupWindow());
        assertFalse(again.isShowing());
    }

    @Test
    public void alarmRowsAndSwitchesWaitForTheSpeakersList() {
        startMain();
        // Built directly rather than from the main screen, so the speaker's alarm list has not
        // been received when the screen is first used.
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).create().start().resume().get();

        ((SwitchButton) alarms.findViewById(R.id.alarm_02_switch)).toggle(false);
        click(alarms, R.id.alarm_01_layout);   // the list has not arrived yet
        // No editor appears, since the row click waits for the list.
        assertNull(alarms.findViewById(R.id.alarm_timePicker));
    }

    @Test
    public void alarmSwitchIsKeptByTheSpeaker() {
        MainActivity main = startMain().get();
        click(main, R.id.main_fm_button);
        AlarmActivity alarms = startNext(main, AlarmActivity.class);

        // Only the light switch is turned on; no alarm is set.
        tap(alarms, R.id.auto_open_light_switch);
        alarms.finish();
        // A new screen instance shows the switch as on, so the state comes back from the speaker
        // rather than from the finished screen.
        AlarmActivity reopened = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        idle();

        assertTrue(((SwitchButton) reopened.findViewById(R.id.auto_open_light_switch)).isChecked());
        assertFalse(((SwitchButton) reopened.findViewById(R.id.alarm_01_switch)).isChecked());
    }

    private AboutActivity openAbout() {
        MainActivity main = startMain().get();
        // Outside Chinese locales the settings button opens the about screen.
        click(main, R.id.main_setting_button);   // the about button outside Chinese locales
        return startNext(main, AboutActivity.class);
    }

    private static void rename(AboutActivity about, String name) {
        click(about, R.id.rename_bluetooth);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The input is expected to hold "Speaker" on every call, even after an earlier rename.
        assertEquals("Speaker", dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText(name);
        clickPositive();
    }

    @Test
    public void aboutRenamesPaddingShortNamesAndRefusesLongOnes() {
        AboutActivity about = openAbout();

        rename(about, "abc");
        // Three letters come back with four trailing spaces, while the eight-letter name below is
        // shown unchanged.
        assertEquals("abc    ", text(about, R.id.set_tv_name));
        rename(about, "speaker7");
        assertEquals("speaker7", text(about, R.id.set_tv_name));

        // 28 repeats of "ab" is 56 characters plus "c", 57 ASCII bytes, which the screen refuses,
        // leaving the previous name.
        String tooLong = "ab".repeat(28) + "c";   // 57 bytes
        rename(about, tooLong);
        assertEquals(app.getString(R.string.name_blue_error), dialogText());
        assertEquals("speaker7", text(about, R.id.set_tv_name));
    }

    @Test
    public void aboutAutoCloseIsKeptByTheSpeaker() throws Exception {
        AboutActivity about = openAbout();
        tap(about, R.id.auto_close_switch);
        // Turning the switch on sets the static isAutoClose to 1.
        assertEquals(1, MainActivity.isAutoClose);

        restartApp();
        startMain();
        // After the restart, isAutoClose is 1 again once the main screen starts, so the value
        // comes back from the speaker.
        assertEquals(1, MainActivity.isAutoClose);
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((SwitchButton) again.findViewById(R.id.auto_close_switch)).isChecked());
    }

    @Test
    public void aboutShowsDeviceInfoAndContact() {
        AboutActivity about = openAbout();

        click(about, R.id.linear_xuliehao);
        assertEquals("Version:1.0.0\nDevice ID:20170001", dialogText());
        click(about, R.id.linear_Email);
        assertEquals(app.getString(R.string.thanks_content), dialogText());
    }

    @Test
    public void withoutASpeakerButtonsSayNotConnected() {
        // With speaker.a2dp cleared, start-up connects to no speaker, so any speaker command gets
        // the not-linked dialog.
        System.clearProperty("speaker.a2dp");
        MainActivity main = startMain().get();

        click(main, R.id.main_switch_button);

        assertEquals(app.getString(R.string.not_link), dialogText());
    }

    @Test
    @Config(qualifiers = "zh")
    public void fmButtonInChineseSetsModeZeroPausesMusicAndOpensFm() throws Exception {
        // A phone song named Apple of 3 MiB is added, and the test waits for the scan to find it
        // before playing.
        PhoneMusic.install();
        PhoneMusic.add("Apple", 3 * 1024 * 1024);
        System.setProperty("speaker.lineIn", "true");
        MainActivity main = startMain().get();
        PhoneMusic.awaitScan("Apple");
        chooseSource(main, R.id.music_aux);
        // Starts playback of the phone song so that the fm button can be seen to pause it.
        main.playMusic(MusicPlayState.MusicPlayStatePlayNew);
        idle();
        // Consumes the line-in screen started above, so the next startNext sees the screen opened
        // by the fm button.
        shadowOf(main).getNextStartedActivity();

        // In Chinese locales this button sets mode 0 and opens the categories screen instead of
        // the alarm screen.
        click(main, R.id.main_fm_button);

        assertEquals(0, MainActivity.currentMode);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        startNext(main, XMCategoriesActivity.class);
        // The settings button in Chinese locales opens the alarm screen rather than the about
        // screen.
        click(main, R.id.main_setting_button);
        startNext(main, AlarmActivity.class);
    }
}
