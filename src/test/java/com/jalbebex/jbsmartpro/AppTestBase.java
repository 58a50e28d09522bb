package com.jalbebex.jbsmartpro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.actions.ibluz.manager.BluzManager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does: a bonded speaker that the phone plays to (a new one for each test,
 * so the simulated speaker starts afresh), the permissions granted, screens started by the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static int speakers;
    protected Application app;
    protected BluetoothAdapter adapter;
    protected BluetoothDevice speaker;

    @Before
    public void setUpPhoneAndSpeaker() throws Exception {
        restartApp();
        for (String setting : new String[]{"productType", "cardFolder", "usbFolder", "lineIn"}) {
            System.clearProperty("speaker." + setting);
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager location = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        speaker = adapter.getRemoteDevice(String.format("00:11:22:33:%02X:%02X", ++speakers / 256, speakers % 256));
        shadowOf(speaker).setName("Speaker");
        shadowOf(adapter).setBondedDevices(Collections.singleton(speaker));
        System.setProperty("speaker.a2dp", speaker.getAddress());
    }

    /**
     * The app keeps its state in static fields, and EventBus and ButterKnife are singletons: this
     * gives the app a fresh process's state (the speaker keeps its own).
     */
    protected static void restartApp() throws Exception {
        MainActivity.mBluzManager = null;
        MainActivity.mBluzConnector = null;
        MainActivity.mDeviceEntries.clear();
        MainActivity.musicList.clear();
        MainActivity.mMediaPlayer = null;
        MainActivity.play_id = -1;
        MainActivity.musicPlatCyclic = MainActivity.MusicPlatCyclicEnum.MusicPlayCyclicList;
        MainActivity.mDaeChoose = new boolean[8];
        MainActivity.isOpenLight = false;
        MainActivity.isOpenDea = false;
        MainActivity.currentMode = -1;
        MainActivity.currentSound = 0;
        MainActivity.productType = 0;
        MainActivity.productID = 0;
        MainActivity.versionStr = null;
        MainActivity.color_speed = 0;
        MainActivity.color_white = 0;
        MainActivity.color_yellow = 0;
        MainActivity.color_type = 0;
        MainActivity.mColor = 0;
        MainActivity.isAutoClose = -1;
        CardActivity.currID = -1;
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Lets the main thread run what is due: the speaker's replies and reports. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** Starts the screen that the given one asked for last, checking that it is of that class. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** A tap on a switch, which toggles it (it takes no click listener). */
    protected static void tap(Activity activity, int id) {
        ((com.suke.widget.SwitchButton) activity.findViewById(id)).toggle();
        idleFor(1000);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The content of the dialog shown last. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((MaterialDialog) dialog).getContentView().getText().toString();
    }

    /** Presses the positive button of the dialog shown last. */
    protected static void clickPositive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Asks the speaker for its light state, as the handshake does; MainActivity reads the reply. */
    protected static void askLightState() {
        MainActivity.mBluzManager.sendCustomCommand(BluzManager.buildKey(3, 130), 0, 0, new byte[0]);
        idle();
    }
}
