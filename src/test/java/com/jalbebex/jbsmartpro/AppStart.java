/*
 * Boots the whole app under Robolectric against one bonded speaker and prints what it finds rather
 * than asserting anything. The printout covers the connected device, product type, version, the
 * latest toast if any, and every visible non-empty text on the main screen. The speaker address
 * comes from the speaker.a2dp system property, or a default, and is written back so the property
 * always holds the address the adapter bonds.
 */
package com.jalbebex.jbsmartpro;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would (README, "Start"): a bonded speaker named by speaker.a2dp, the
 * permissions granted, MainActivity launched; then prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so they already hold when its startup runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        String address = System.getProperty("speaker.a2dp", "00:11:22:33:44:55");
        // Written back so the property is set even when the default address was used.
        System.setProperty("speaker.a2dp", address);
        BluetoothDevice speaker = adapter.getRemoteDevice(address);
        shadowOf(speaker).setName("Speaker");
        shadowOf(adapter).setBondedDevices(Collections.singleton(speaker));

        // setup() runs the activity through create, start, resume and visible; the idle that
        // follows runs the main-thread work those steps posted, such as the speaker's replies.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Read from MainActivity's static connector after idling; null means no connection had
        // completed by then.
        BluetoothDevice connected = MainActivity.mBluzConnector.getConnectedDevice();
        System.out.println("Speaker: " + (connected == null ? "not connected" : connected.getName()
                + ", product type " + MainActivity.productType + ", version " + MainActivity.versionStr));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        print(main.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and prints each visible TextView that has text; the early
     * return on an invisible view also skips its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        // The instanceof test sits in the loop condition, so a plain view runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
