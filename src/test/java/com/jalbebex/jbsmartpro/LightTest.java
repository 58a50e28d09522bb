/*
 * Drives the light features through the app's own screens against the simulated speaker. On the
 * light screen these are the main switch, the colour wheel, the brightness and white-yellow bars,
 * favourites, RGB sliders and shake mode. On the scene screen they are effects, colour presets and
 * the speed bar. Each step that should send something is followed by askLightState, which has the
 * speaker report its light state so that MainActivity stores it in static fields such as
 * isOpenLight, mColor, color_white, color_yellow, color_type and color_speed. The assertions read
 * those fields, so they check what the speaker holds, not what a screen shows.
 */
package com.jalbebex.jbsmartpro;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AppTestBase supplies a reset app and a new speaker for each test; some tests call
 * setUpPhoneAndSpeaker again to swap in another speaker part way through.
 */
public class LightTest extends AppTestBase {

    /** A touch, then the light screen's 800 ms tick, which sends a value held back since the last send. */
    private static void touch(View view, float x, float y) {
        // Down time and event time are both now, and no ACTION_UP follows, so the value sent is
        // whatever the down position selects.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idleFor(800);
    }

    /**
     * Opens the light screen the way a user does, from the main screen's light button.
     */
    private LightActivity openLight() {
        MainActivity main = startMain().get();
        click(main, R.id.main_light_button);
        LightActivity light = startNext(main, LightActivity.class);
        idleFor(600);   // the wheel shows the current colour after half a second
        return light;
    }

    @Test
    public void mainSwitchTurnsTheLightOnInWhiteAndOff() {
        MainActivity main = startMain().get();
        assertFalse(MainActivity.isOpenLight);

        // The click only sends; askLightState is what brings the new state back into isOpenLight
        // and mColor, so asserting before it would read the old values.
        click(main, R.id.main_switch_button);
        askLightState();
        assertTrue(MainActivity.isOpenLight);
        // A fresh speaker's light comes on in white.
        assertEquals(Color.WHITE, MainActivity.mColor);

        click(main, R.id.main_switch_button);
        askLightState();
        assertFalse(MainActivity.isOpenLight);
    }

    @Test
    public void mainSwitchSendsWhatEachProductTypeLights() throws Exception {
        // Set before startMain; AppTestBase clears this property before each test, so it affects
        // only this test's speakers.
        System.setProperty("speaker.productType", "1112289333");
        MainActivity main = startMain().get();
        // For this product type the switch is expected to send these stored white and yellow
        // levels unchanged and leave the colour black.
        MainActivity.color_white = 0x80;
        MainActivity.color_yellow = 0x40;
        click(main, R.id.main_switch_button);
        askLightState();
        assertEquals(0x80, MainActivity.color_white);
        assertEquals(0x40, MainActivity.color_yellow);
        assertEquals(Color.BLACK, MainActivity.mColor);

        // Each pass uses a new speaker, so its light starts off and one click turns it on.
        for (String type : new String[]{"1112289332", "1112289329"}) {
            setUpPhoneAndSpeaker();   // a speaker of another type, its light off
            System.setProperty("speaker.productType", type);
            main = startMain().get();
            // Stored before the click: type ...332 sends this stored colour, while ...329 ignores
            // it and sends white alone.
            MainActivity.mColor = Color.rgb(0x11, 0x33, 0x22);
            click(main, R.id.main_switch_button);
            askLightState();
            assertTrue(MainActivity.isOpenLight);
            if (type.equals("1112289332")) {
                assertEquals(Color.rgb(0x11, 0x33, 0x22), MainActivity.mColor);
            } else {
                assertEquals(0xFF, MainActivity.color_white);   // white only, at full level
            }
        }
    }

    @Test
    public void lightScreenSendsWheelBrightnessAndWhiteYellow() {
        LightActivity light = openLight();
        ColorPicker wheel = light.findViewById(R.id.white_light_whiteView);
        // Half the wheel's shorter side, taken as the wheel's centre; the touch below lands a
        // third of that radius to the right of centre.
        float centre = Math.min(wheel.getWidth(), wheel.getHeight()) / 2f;

        touch(wheel, centre + centre / 3, centre);   // hue 0, part saturated: a light red
        askLightState();
        assertTrue(MainActivity.isOpenLight);
        // The picker's colour may carry a lower alpha, so alpha is forced to opaque before
        // comparing it with what the speaker reports.
        assertEquals(wheel.getColor() | 0xFF000000, MainActivity.mColor);
        assertEquals(255, Color.red(MainActivity.mColor));
        assertTrue(Color.green(MainActivity.mColor) < 255);

        View brightness = light.findViewById(R.id.color_seekBar);
        // Half way along the brightness bar dims the colour, so red falls below its full 255.
        touch(brightness, brightness.getWidth() / 2f, brightness.getHeight() / 2f);
        askLightState();
        assertTrue(Color.red(MainActivity.mColor) < 255);

        View whiteYellow = light.findViewById(R.id.yellow_seekBar);
        touch(whiteYellow, whiteYellow.getWidth() / 2f, whiteYellow.getHeight() / 2f);
        askLightState();
        // White and yellow split one level of 255 between them; at mid-bar the yellow share is
        // above zero.
        assertEquals(255, MainActivity.color_white + MainActivity.color_yellow);
        assertTrue(MainActivity.color_yellow > 0);

        // The light button toggles: the first click turns the light off, the second turns it back
        // on.
        click(light, R.id.light_open_button);
        askLightState();
        assertFalse(MainActivity.isOpenLight);
        click(light, R.id.light_open_button);
        askLightState();
        assertTrue(MainActivity.isOpenLight);
    }

    @Test
    public void lightSwitchDoesNothingOnceTheSpeakerWentUnseen() {
        LightActivity light = openLight();
        // The speaker goes while the app is in the background, so no screen hears of it.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // Cached importance puts the app's only listed process in the background, as the shadow
        // ActivityManager reports it.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // Disconnects through the app's own connector, so the app's side sees the speaker go.
        MainActivity.mBluzConnector.disconnect(speaker);
        idle();

        click(light, R.id.light_open_button);

        // The click neither closes the light screen nor turns the light on, since no speaker is
        // there to answer.
        assertFalse(light.isFinishing());
        assertFalse(MainActivity.isOpenLight);
    }

    @Test
    public void whiteYellowBarSetBeforeLayoutKeepsItsValueAndThumb() {
        // Built directly with no layout, so setProgress runs while the bar still has zero width.
        ColorYellowSeekBar bar = new ColorYellowSeekBar(app);
        bar.setProgress(0.5f);
        assertEquals(0.5f, bar.getLightNumber(), 0f);

        // After a 300 px layout the thumb must sit at 0.5 × 300 = 150, so the fraction set before
        // layout carries over to the new width.
        bar.layout(0, 0, 300, 60);
        Canvas canvas = new Canvas();
        bar.draw(canvas);

        // The first circle drawn is taken as the thumb.
        assertEquals(150f, shadowOf(canvas).getDrawnCircle(0).centerX, 0f);
    }

    @Test
    public void sameBrightnessInWhiteYellowModeSendsTheSameWord() {
        LightActivity light = openLight();
        View whiteYellow = light.findViewById(R.id.yellow_seekBar);
        // 0.8 of the way along fixes a white-yellow mix before brightness is touched.
        touch(whiteYellow, whiteYellow.getWidth() * 0.8f, whiteYellow.getHeight() / 2f);
        View brightness = light.findViewById(R.id.color_seekBar);

        // The same brightness position is touched twice, and the second send must give the same
        // white level as the first.
        touch(brightness, brightness.getWidth() / 2f, brightness.getHeight() / 2f);
        askLightState();
        int white = MainActivity.color_white;
        touch(brightness, brightness.getWidth() / 2f, brightness.getHeight() / 2f);
        askLightState();

        assertEquals(white, MainActivity.color_white);
    }

    @Test
    public void offAndOnRelightAFavouriteChosenAfterWhiteYellow() {
        LightActivity light = openLight();
        View whiteYellow = light.findViewById(R.id.yellow_seekBar);
        // White-yellow first, then favourite three; the off-on pair that follows must relight the
        // favourite, not the earlier white-yellow mix.
        touch(whiteYellow, whiteYellow.getWidth() / 2f, whiteYellow.getHeight() / 2f);
        click(light, R.id.color_view_three);

        click(light, R.id.light_open_button);
        click(light, R.id.light_open_button);
        askLightState();

        // Favourite three starts out blue on a fresh install.
        assertEquals(Color.BLUE, MainActivity.mColor);
    }

    @Test
    public void favouriteColoursAreEditedKeptAndSent() {
        LightActivity light = openLight();
        RoundnessView two = light.findViewById(R.id.color_view_two);
        // Favourite two starts out green.
        click(light, R.id.color_view_two);
        askLightState();
        assertEquals(Color.GREEN, MainActivity.mColor);

        ColorPicker wheel = light.findViewById(R.id.white_light_whiteView);
        // The edit button stores the wheel's current colour into the favourite clicked next, and
        // that favourite is also sent.
        wheel.setColor(Color.CYAN);
        click(light, R.id.color_edit_imageView);
        click(light, R.id.color_view_two);
        askLightState();
        assertEquals(Color.CYAN, MainActivity.mColor);
        assertEquals(Color.CYAN, two.getWheelViewColor());

        // A second LightActivity reads the favourites afresh, showing the edit was saved under
        // favcolor_02 in the usercolor preferences.
        LightActivity again = Robolectric.buildActivity(LightActivity.class).setup().get();
        assertEquals(Color.CYAN, ((RoundnessView) again.findViewById(R.id.color_view_two)).getWheelViewColor());
        assertEquals(Color.CYAN, app.getSharedPreferences("usercolor", Context.MODE_PRIVATE).getInt("favcolor_02", 0));
    }

    @Test
    public void rgbSlidersSendTheColourWhenADragEnds() {
        LightActivity light = openLight();
        click(light, R.id.colors_button);
        SeekBar red = light.findViewById(R.id.redSeekBar);
        SeekBar blue = light.findViewById(R.id.blueSeekBar);

        // setProgress alone sends nothing; only the stop-tracking call sends, so the colour goes
        // out once with red 200, green still 0 and blue 40.
        red.setProgress(200);
        blue.setProgress(40);
        shadowOf(blue).getOnSeekBarChangeListener().onStopTrackingTouch(blue);
        askLightState();

        assertEquals(Color.rgb(200, 0, 40), MainActivity.mColor);
        // The red tooltip follows the red bar's progress.
        assertEquals("Red:200", text(light, R.id.redToolTip));
    }

    @Test
    public void shakingSendsARandomColour() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Added before the light screen opens, so its shake listener finds an accelerometer.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        LightActivity light = openLight();
        click(light, R.id.yaoyiyao_button);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{30f, 5f, 9.8f}).build());
        // 2.5 s lets the shake's colour change and its send complete.
        idleFor(2500);
        askLightState();

        // The colour is random, so the background the screen shows is compared with the colour the
        // speaker reports.
        int shown = ((ColorDrawable) light.findViewById(R.id.color_backgd).getBackground()).getColor();
        assertEquals(shown, MainActivity.mColor);
        assertTrue(MainActivity.isOpenLight);
    }

    @Test
    public void gentleMovesDoNotShake() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        LightActivity light = openLight();
        click(light, R.id.yaoyiyao_button);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{3f, 2f, 9.8f}).build());
        idleFor(2500);
        askLightState();

        // No shake means nothing is sent, so the fresh speaker's light stays off.
        assertFalse(MainActivity.isOpenLight);
    }

    private SceneActivity openScenes() {
        MainActivity main = startMain().get();
        click(main, R.id.main_scene_button);
        return startNext(main, SceneActivity.class);
    }

    @Test
    public void scenesSendEffectsAndColoursAndKeepPagerAndSegmentsInStep() {
        SceneActivity scenes = openScenes();
        ViewPager pager = scenes.findViewById(R.id.scene_vPager);
        RadioGroup segments = scenes.findViewById(R.id.scene_segmented);

        click(scenes, R.id.effect_01_button);
        askLightState();
        // Effect one toggles: the first click sets type 0x51 and the second returns it to 0x50.
        assertEquals(0x51, MainActivity.color_type);
        assertEquals(16, MainActivity.color_speed);   // the default speed 123
        click(scenes, R.id.effect_01_button);
        askLightState();
        assertEquals(0x50, MainActivity.color_type);

        // Moving the pager checks the matching segment, and checking a segment moves the pager
        // back, so each keeps the other in step.
        pager.setCurrentItem(1);
        assertEquals(R.id.color_Button, segments.getCheckedRadioButtonId());
        click(scenes, R.id.color_03_button);
        askLightState();
        // Preset three sends navy, rgb 0, 0, 128.
        assertEquals(Color.rgb(0, 0, 128), MainActivity.mColor);

        segments.check(R.id.effect_Button);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void colourPresetsSendTheColourTheySet() {
        SceneActivity scenes = openScenes();
        ((ViewPager) scenes.findViewById(R.id.scene_vPager)).setCurrentItem(1);
        // Each pair holds a button id and the colour that button must send.
        int[][] presets = {{R.id.color_04_button, Color.rgb(225, 105, 180)},
                {R.id.color_05_button, Color.rgb(34, 139, 34)}, {R.id.color_06_button, Color.rgb(112, 128, 144)},
                {R.id.color_08_button, Color.rgb(220, 20, 60)}, {R.id.color_09_button, Color.rgb(139, 0, 139)},
                {R.id.color_10_button, Color.rgb(85, 107, 47)}};

        for (int[] preset : presets) {
            click(scenes, preset[0]);
            askLightState();
            assertEquals(preset[1], MainActivity.mColor);
        }
    }

    @Test
    public void whiteYellowPresetSendsWhiteAndYellowWhereTheSpeakerKeepsThem() {
        SceneActivity scenes = openScenes();
        ((ViewPager) scenes.findViewById(R.id.scene_vPager)).setCurrentItem(1);

        // Preset one sends white 0xA5 and yellow 0x5A, which come back in color_white and
        // color_yellow.
        click(scenes, R.id.color_01_button);
        askLightState();

        assertEquals(0xA5, MainActivity.color_white);
        assertEquals(0x5A, MainActivity.color_yellow);
    }

    /**
     * Sets the speed through the bar's stop-tracking call, then resets color_type to 0x50 so the
     * effect click that follows turns the effect on rather than off.
     */
    private static void effectAtSpeed(SceneActivity scenes, int effect, int speed) {
        SeekBar bar = scenes.findViewById(R.id.speed_seekBar);
        bar.setProgress(speed);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        MainActivity.color_type = 0x50;
        click(scenes, effect);
        askLightState();
    }

    @Test
    public void effectSpeedMapsTheBarOntoEachEffectsRange() {
        SceneActivity scenes = openScenes();

        // On effect one, full speed 255 sends 0 and zero speed sends 30, so the bar runs opposite
        // to the value sent.
        effectAtSpeed(scenes, R.id.effect_01_button, 255);
        assertEquals(0, MainActivity.color_speed);
        effectAtSpeed(scenes, R.id.effect_01_button, 0);
        assertEquals(30, MainActivity.color_speed);
        effectAtSpeed(scenes, R.id.effect_02_button, 123);
        assertEquals(0x82, MainActivity.color_speed);   // 8 in the high nibble and its top bits
        effectAtSpeed(scenes, R.id.effect_05_button, 123);
        assertEquals(0x80, MainActivity.color_speed);
        // Effect seven maps zero speed to 60, twice effect one's 30.
        effectAtSpeed(scenes, R.id.effect_07_button, 0);
        assertEquals(60, MainActivity.color_speed);
    }
}
