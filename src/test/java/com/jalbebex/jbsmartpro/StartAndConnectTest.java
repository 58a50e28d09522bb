/*
 * Exercises start-up and connection of the app under Robolectric: permission requests, the
 * missing-Bluetooth dialog, the product-type handshake, the connect screen, exit on back and
 * screens closing on disconnect. Each test shapes the shadowed Bluetooth adapter, location and
 * permissions or sets system properties such as speaker.a2dp and speaker.productType, then starts
 * the main screen. Results are read from the static connector, manager and device entries on
 * MainActivity and from the latest dialog or toast. Clearing speaker.a2dp leaves the phone
 * unconnected at start, which the connect-screen tests rely on.
 */
package com.jalbebex.jbsmartpro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.actions.ibluz.factory.IBluzDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndConnectTest extends AppTestBase {

    @Test
    public void startConnectsToTheSpeakerThePhonePlaysTo() {
        MainActivity main = startMain().get();

        assertNotNull(MainActivity.mBluzManager);
        assertEquals(speaker, MainActivity.mBluzConnector.getConnectedDevice());
        // The starting volume of 15 is also the value the volume pop-up test expects before a drag
        // ends.
        assertEquals("15", text(main, R.id.main_volume_button));
        assertEquals("1.0.0", MainActivity.versionStr);
    }

    @Test
    public void startAsksForPermissionsAndConnectsOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // No manager exists while a permission is still missing.
        assertNull(MainActivity.mBluzManager);

        // Both results are granted in the order requested, after which the app connects without
        // another start.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        assertEquals(speaker, MainActivity.mBluzConnector.getConnectedDevice());
    }

    @Test
    public void deniedLocationShowsTheSettingsHintAndDoesNotConnect() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = startMain().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();

        // In the order the previous test asserts, this denies location and grants storage.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle();

        assertEquals(app.getString(R.string.gps_permission_error), dialogText());
        // The connector exists, but with no device connected.
        assertNull(MainActivity.mBluzConnector.getConnectedDevice());
    }

    @Test
    public void startWithoutBluetoothShowsTheNotSupportedDialog() {
        // With no Bluetooth support, the connector is never created and the app shows its
        // not-supported dialog.
        shadowOf(adapter).setIsBluetoothSupported(false);

        startMain();

        assertNull(MainActivity.mBluzConnector);
        assertEquals(app.getString(R.string.no_exit), dialogText());
    }

    @Test
    public void handshakeAcceptsTheThreeProductTypesAndRefusesOthers() {
        for (int type : new int[]{1112289329, 1112289332, 1112289333}) {
            // Resets the phone and speaker for each type, so every start begins unconnected.
            setUpSpeakerOfType(type);
            startMain();
            assertEquals(speaker, MainActivity.mBluzConnector.getConnectedDevice());
            // The accepted handshake goes on to query 130, whose reply sets the auto-close state.
            assertEquals(0, MainActivity.isAutoClose);
        }

        setUpSpeakerOfType(1112289330);
        startMain();
        assertNull(MainActivity.mBluzConnector.getConnectedDevice());
        assertEquals(-1, MainActivity.isAutoClose);
        // The refused type disconnects and shows the verification-failure toast.
        assertEquals(app.getString(R.string.verification_fail), ShadowToast.getTextOfLatestToast());
    }

    private void setUpSpeakerOfType(int type) {
        try {
            setUpPhoneAndSpeaker();
        } catch (Exception e) {
            // Wraps checked exceptions so the helper can be called from tests that declare none.
            throw new AssertionError(e);
        }
        // Set after the reset and before the caller's startMain, so each start sees the type of
        // the current loop pass.
        System.setProperty("speaker.productType", String.valueOf(type));
    }

    @Test
    public void connectScreenFindsTheSpeakerAndConnectsOnTap() {
        System.clearProperty("speaker.a2dp");
        MainActivity main = startMain().get();
        // Without speaker.a2dp, start-up leaves the manager unset until a speaker is chosen.
        assertNull(MainActivity.mBluzManager);

        click(main, R.id.main_blue_button);
        ConnectActivity connect = startNext(main, ConnectActivity.class);
        ListView list = connect.findViewById(R.id.fragment_bluetooth_list);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        idle();

        assertEquals(speaker, MainActivity.mBluzConnector.getConnectedDevice());
        assertNotNull(MainActivity.mBluzManager);
        // After a tap, the row's entry is in state 11 and the connect screen finishes.
        assertEquals(11, MainActivity.mDeviceEntries.get(0).state);
        assertTrue(connect.isFinishing());
    }

    @Test
    public void connectScreenScansOnceLocationIsTurnedOnInSettings() {
        System.clearProperty("speaker.a2dp");
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are off, so the screen asks for location before scanning.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = startMain().get();
        click(main, R.id.main_blue_button);
        ConnectActivity connect = startNext(main, ConnectActivity.class);
        assertEquals(app.getString(R.string.gps_please_open), dialogText());
        Dialog prompt = ShadowDialog.getLatestDialog();
        clickPositive();
        // The positive button opens the settings screen for a result.
        Intent settings = shadowOf(connect).getNextStartedActivityForResult().intent;

        // The settings screen gives no result of its own: it returns cancelled.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The app rescans on returning from settings whatever the result code, once a provider is
        // on.
        shadowOf(connect).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();

        assertEquals(1, ((ListView) connect.findViewById(R.id.fragment_bluetooth_list)).getAdapter().getCount());
        // The latest dialog is still the earlier prompt, so no new prompt appears after the
        // rescan.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void connectScreenOffersDisconnectForTheConnectedSpeaker() {
        MainActivity main = startMain().get();
        click(main, R.id.main_blue_button);
        ConnectActivity connect = startNext(main, ConnectActivity.class);
        ListView list = connect.findViewById(R.id.fragment_bluetooth_list);

        shadowOf(list).performItemClick(0);
        // Tapping the speaker that is already connected offers a disconnect rather than a connect.
        assertEquals(app.getString(R.string.disconnect_msg), dialogText());
        clickPositive();

        // Confirming clears both the connected device and the manager.
        assertNull(MainActivity.mBluzConnector.getConnectedDevice());
        assertNull(MainActivity.mBluzManager);
    }

    @Test
    public void connectRetriesFiveTimesThenShowsTheSettingsDialog() {
        System.clearProperty("speaker.a2dp");
        BluetoothDevice away = adapter.getRemoteDevice("00:AA:BB:CC:DD:EE");
        shadowOf(away).setName("Away");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(speaker, away)));
        MainActivity main = startMain().get();
        click(main, R.id.main_blue_button);
        ConnectActivity connect = startNext(main, ConnectActivity.class);
        // The speaker leaves range after discovery found it.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(speaker)));
        ListView list = connect.findViewById(R.id.fragment_bluetooth_list);
        // The row order follows the bonded set, which is a HashSet of no fixed order, so the row
        // of the absent device is looked up.
        int row = MainActivity.mDeviceEntries.get(0).device.equals(away) ? 0 : 1;

        shadowOf(list).performItemClick(row);
        // One second is enough for the five connect attempts to fail and the settings dialog to
        // appear.
        idleFor(1000);

        assertEquals(app.getString(R.string.go_setting_msg), dialogText());
        // The failed entry is left in state 3 with nothing connected.
        assertEquals(3, MainActivity.mDeviceEntries.get(row).state);
        assertNull(MainActivity.mBluzConnector.getConnectedDevice());
    }

    @Test
    public void searchButtonAndPullToRefreshScanAgain() {
        MainActivity main = startMain().get();
        click(main, R.id.main_blue_button);
        ConnectActivity connect = startNext(main, ConnectActivity.class);
        ListView list = connect.findViewById(R.id.fragment_bluetooth_list);
        BluetoothDevice other = adapter.getRemoteDevice("00:AA:BB:CC:DD:01");
        shadowOf(other).setName("Other");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(speaker, other)));

        // The search button rescans the bonded set, now two devices.
        click(connect, R.id.im_search);
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(speaker)));
        // Pull-to-refresh rescans too, and drops the device no longer bonded.
        connect.onRefresh();
        idle();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void connectScreenPromptsWhenBluetoothGoesOff() {
        MainActivity main = startMain().get();
        click(main, R.id.main_blue_button);
        ConnectActivity connect = startNext(main, ConnectActivity.class);

        // A STATE_OFF broadcast stands for Bluetooth being switched off while the screen is open.
        connect.sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_OFF));
        idle();

        assertEquals(app.getString(R.string.please_open_ble), dialogText());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndReleasesEverything() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // Kept before exit, since exit sets the static to null and the test must still check that
        // it disconnected.
        IBluzDevice connector = MainActivity.mBluzConnector;

        // The first press only shows the exit toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press within two seconds finishes the screen and releases the manager, the
        // connector and the connection.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(main.isFinishing());
        assertNull(MainActivity.mBluzManager);
        assertNull(MainActivity.mBluzConnector);
        assertNull(connector.getConnectedDevice());
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartOnlyHint() throws InterruptedException {
        MainActivity main = startMain().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // 2100 ms is past the two-second window; a real sleep is used because the looper clock
        // does not move the wall clock.
        Thread.sleep(2100); // the app reads the wall clock
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertFalse(main.isFinishing());
        assertNotNull(MainActivity.mBluzManager);
    }

    @Test
    public void screensCloseWhenTheSpeakerDisconnects() {
        MainActivity main = startMain().get();
        click(main, R.id.main_light_button);
        LightActivity light = startNext(main, LightActivity.class);
        click(main, R.id.main_scene_button);
        SceneActivity scene = startNext(main, SceneActivity.class);

        // Disconnecting from the speaker side must finish every open speaker screen and clear the
        // manager.
        MainActivity.mBluzConnector.disconnect(speaker);
        idle();

        assertTrue(light.isFinishing());
        assertTrue(scene.isFinishing());
        assertNull(MainActivity.mBluzManager);
    }
}
