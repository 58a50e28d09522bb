/*
 * Lists nearby Bluetooth devices from the shared MainActivity.mDeviceEntries list and connects to
 * the one the user taps. A scan can start from onCreate, the search icon, pull-to-refresh or the
 * Bluetooth and location settings results, and these paths reach startDiscovery, which resets the
 * retry count, reseeds the list with the connected device and asks MainActivity.mBluzConnector to
 * discover. The connector reports back through mOnDiscoveryListener, which adds found devices,
 * stores their state, retries failed connections and drives the search animation. Each list change
 * ends in notifyDataSetChanged on the animation adapter wrapping DeviceListAdapter. The listener,
 * the Bluetooth state receiver and the EventBus subscription are set up in onCreate and removed in
 * onDestroy.
 */
package com.jalbebex.jbsmartpro;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.factory.IBluzDevice;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.skyfishjy.library.RippleBackground;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set true by onFound and back to false by startDiscovery; initEntry clears the list only
     * while it is false, so an onDiscoveryStarted arriving after results keeps them.
     */
    private boolean mDiscoveryStarted;   //已发现设备后，不再清空设备列表
    /**
     * One counter shared by all devices, not kept per device; it is reset by startDiscovery and
     * whenever retry gives up.
     */
    private int mConnectRetryTimes;
    private static final int MAX_RETRY_TIMES = 5;                    // 重连设备次数
    private static final int REQUEST_BLUETOOTH_ON = 101;
    @BindView(R.id.fragment_bluetooth_list)
    ListView mDeviceListView;
    /**
     * DeviceListAdapter reads MainActivity.mDeviceEntries directly, so every change to that list
     * must be followed by notifyDataSetChanged on this wrapper before the ListView redraws.
     */
    public ScaleInAnimationAdapter bluetoothAdapter;
    @BindView(R.id.start_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.im_search)
    ImageView im_search;
    /**
     * Loaded from R.anim.tip with a linear interpolator in onCreate and played on im_search only
     * while discovery runs.
     */
    private Animation operatingAnim;

    @BindView(R.id.scan_wave_back)
    RippleBackground rippleBackground;

    /**
     * Callbacks from MainActivity.mBluzConnector, set in onCreate and cleared in onDestroy; each
     * one that changes the list notifies the adapter itself.
     */
    private IBluzDevice.OnDiscoveryListener mOnDiscoveryListener = new IBluzDevice.OnDiscoveryListener() {  // 添加设备集合

        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int newState) {
            if (device != null) {
                DeviceEntry entry = findEntry(device);
                if (entry == null) {
                    entry = new DeviceEntry(device, newState);
                    MainActivity.mDeviceEntries.add(entry);
                }
                // 连接失败时重试，超过次数后提示用户
                if (newState == 4 || newState == 14) {
                    // States 4 and 14 are stored as 3 and 1 and each asks for a retry. Example:
                    // with five retries already used, the sixth failure with state 4 makes retry
                    // reset the count and return false, so the settings prompt opens and the entry
                    // shows state 3.
                    newState = newState == 4 ? 3 : 1;
                    if (!retry(device)) {
                        // newState has already been remapped here, so 3 means the connector
                        // reported 4 and 1 means it reported 14.
                        if (newState == 3) {
                            showSetting();
                        } else {
                            new MaterialDialog.Builder(ConnectActivity.this)
                                    .title(getString(R.string.hint_text))
                                    .content(getString(R.string.connection_connect_data_fail))
                                    .positiveText(getString(R.string.ok_text))
                                    .show();

                        }
                    }
                }
                entry.state = newState;
                bluetoothAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDiscoveryStarted() {
            // The icon swaps to the searching image, and the rotation and ripple start only when
            // the animation loaded; initEntry then clears the list unless results already came in.
            im_search.setImageDrawable(getResources().getDrawable(R.drawable.seaching_image));
            if (operatingAnim != null) {
                im_search.startAnimation(operatingAnim);
                rippleBackground.startRippleAnimation();
            }
            refreshLayout.setRefreshing(true);
            initEntry();
        }

        @Override
        public void onDiscoveryFinished() {
            // Undoes onDiscoveryStarted: the rotation and ripple stop, the idle icon returns and
            // the spinner hides.
            im_search.clearAnimation();
            rippleBackground.stopRippleAnimation();
            im_search.setImageDrawable(getResources().getDrawable(R.drawable.search_image));
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onFound(BluetoothDevice device) {
            // Only devices not yet listed by address and with a non-null name are added, so
            // repeats, nameless devices and a null report are skipped.
            if (device != null
                    && (findEntry(device) == null && device.getName() != null)) {
                MainActivity.mDeviceEntries.add(new DeviceEntry(device, 3));
                bluetoothAdapter.notifyDataSetChanged();
            }
            // Set even when the device was skipped, so any report at all stops later list clearing
            // for this scan.
            mDiscoveryStarted = true;
        }


    };
    /**
     * Time of the last manual refresh on an empty list that passed the two-second gate in refresh;
     * 0 until then.
     */
    private long refreshTime = 0;
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * An entry in state 11 asks to disconnect instead of connecting; any other state hides the
     * spinner and hands the device to the connector.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {  // 设备集合项目点击事件

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DeviceEntry entry = (DeviceEntry) parent.getItemAtPosition(position);
            if (entry.state == 11) {
                showDisconnectDialog();
                return;
            }
            refreshLayout.setRefreshing(false);
            MainActivity.mBluzConnector.connect(entry.device);
        }

    };

    /**
     * Matches with BluetoothDevice.equals, unlike findEntry's address match, and returns the
     * stored state or the given fallback when the device is not listed.
     */
    private int getEntryState(BluetoothDevice device, int state) {
        for (DeviceEntry entry : MainActivity.mDeviceEntries) {
            if (entry.device.equals(device)) {
                return entry.state;
            }
        }
        return state;
    }

    /**
     * Allows MAX_RETRY_TIMES retries per round: counts 0 to 4 each retry and increment, the sixth
     * call resets to 0 and returns false, so the next failure begins a fresh round of five.
     */
    private boolean retry(BluetoothDevice device) {
        if (mConnectRetryTimes < MAX_RETRY_TIMES) {
            MainActivity.mBluzConnector.retry(device);
            mConnectRetryTimes++;
            return true;
        }
        mConnectRetryTimes = 0;
        return false;
    }

    /**
     * Linear scan by address; returns null when no entry matches. The device must be non-null,
     * which every caller checks first.
     */
    private DeviceEntry findEntry(BluetoothDevice device) {
        for (DeviceEntry entry : MainActivity.mDeviceEntries) {
            if (entry.device.getAddress().equals(device.getAddress())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * With Bluetooth off it only asks to enable it, and onActivityResult continues from there.
     * With Bluetooth on a scan always starts, and a manual refresh on an empty list first checks
     * the time since refreshTime. Example: the first such refresh sees a huge gap and only records
     * the time; one 3000 ms later records again and shows the settings prompt; one 1000 ms later
     * does neither.
     */
    public void refresh(boolean isManual) {  // 开始搜索

        if (MainActivity.mBluzConnector.isEnabled()) {
            if (isManual && MainActivity.mDeviceEntries.size() == 0) {
                long elapsed = System.currentTimeMillis() - refreshTime;
                if (elapsed > 2000) {
                    refreshTime = System.currentTimeMillis();
                    if (elapsed < 5000) {
                        showSetting();
                    }
                }
            }
            startDiscovery();
        } else {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BLUETOOTH_ON);
        }
    }

    /**
     * The positive button opens the system Bluetooth settings as a new task; title and content use
     * the same string.
     */
    private void showSetting() {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.go_setting_msg))
                .content(getString(R.string.go_setting_msg))
                .positiveText(getString(R.string.go_setting))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .negativeText(getString(R.string.cancel_text))
                .build()
                .show();
    }

    /**
     * Resets the list when no scan results have arrived, then makes sure the connector's connected
     * device is listed. The main connected device defaults to state 11 and, if there is none, the
     * A2DP device defaults to 1; a state already stored for that device wins over either default.
     * If neither device exists nothing is added, but the adapter is still notified so a clear
     * shows.
     */
    private void initEntry() {
        if (!mDiscoveryStarted) {
            MainActivity.mDeviceEntries.clear();
        }
        int state = 3;
        BluetoothDevice device;
        // 显示当前已连接的设备
        device = MainActivity.mBluzConnector.getConnectedDevice();
        if (device != null) {
            state = getEntryState(device, 11);
        } else {
            device = MainActivity.mBluzConnector.getConnectedA2dpDevice();
            if (device != null) {
                state = getEntryState(device, 1);
            }
        }
        if (device != null && findEntry(device) == null) {
            MainActivity.mDeviceEntries.add(new DeviceEntry(device, state));
        }
        bluetoothAdapter.notifyDataSetChanged();
    }

    private void startDiscovery() {
        // Resetting the flag before initEntry forces the list to be cleared for every new scan,
        // and the retry round starts over.
        mDiscoveryStarted = false;
        mConnectRetryTimes = 0;
        initEntry();
        MainActivity.mBluzConnector.startDiscovery();
    }

    /**
     * Judges the whole app process, not this activity: true when the process whose name is the
     * package name is foreground or visible, false when it is in the background or not found.
     */
    public boolean isActivityShowing() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // get the info from the currently running processes
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The positive button disconnects whatever device the connector reports as connected when it
     * is pressed, not a device passed in.
     */
    public void showDisconnectDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(getString(R.string.hint_text))
                .content(getString(R.string.disconnect_msg))
                .positiveText(getString(R.string.ok_text))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        MainActivity.mBluzConnector.disconnect(MainActivity.mBluzConnector.getConnectedDevice());
                    }
                })
                .negativeText(getString(R.string.cancel_text))
                .build();
        dialog.show();
    }

    /**
     * Views are bound after setContentView and before any field use, and the discovery listener is
     * set before any scan can start. Bluetooth off leads to the enable request; Bluetooth on with
     * MainActivity.mBluzManager null either shows the location prompt (API 23 and up with location
     * off) or scans; otherwise no scan starts here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));//进度圈的颜色
        refreshLayout.setOnRefreshListener(this);//下拉执行onRefresh（）
        DeviceListAdapter adapter = new DeviceListAdapter(MainActivity.mDeviceEntries);
        bluetoothAdapter = new ScaleInAnimationAdapter(adapter);
        // The animation adapter is handed the ListView before it becomes that ListView's adapter.
        bluetoothAdapter.setAbsListView(mDeviceListView);
        mDeviceListView.setAdapter(bluetoothAdapter);
        mDeviceListView.setOnItemClickListener(mOnItemClickListener);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        MainActivity.mBluzConnector.setOnDiscoveryListener(mOnDiscoveryListener);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
        if (!MainActivity.mBluzConnector.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BLUETOOTH_ON);
        } else if (MainActivity.mBluzManager == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGpsEnable()) {
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .title(getString(R.string.hint_text))
                        .content(getString(R.string.gps_please_open))
                        .positiveText(getString(R.string.ok_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, REQUEST_ENABLE_GPS);
                            }
                        })
                        .build();
                dialog.show();
            } else {
                startDiscovery();
            }
        }
    }

    /**
     * Listens for adapter state broadcasts. Turning off while the app is visible offers to
     * re-enable Bluetooth; turning on only shows the spinner and starts no scan. A missing state
     * extra reads as ERROR and matches neither branch.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF && isActivityShowing()) {
                    new MaterialDialog.Builder(ConnectActivity.this)
                            .title(getString(R.string.hint_text))
                            .content(getString(R.string.please_open_ble))
                            .positiveText(getString(R.string.ok_text))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(intent, REQUEST_BLUETOOTH_ON);
                                }
                            })
                            .show();
                } else if (state == BluetoothAdapter.STATE_ON) {
                    refreshLayout.setRefreshing(true);
                }
            }
        }
    };

    /**
     * The search icon runs the same manual refresh as the pull-down gesture.
     */
    @OnClick({R.id.bluetooth_back_Button_Image, R.id.im_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bluetooth_back_Button_Image:
                finish();
                break;
            case R.id.im_search:
                refresh(true);
                break;
        }
    }

    /**
     * True when either the GPS or the network provider is on, so network location alone passes.
     */
    private final boolean isGpsEnable() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnable || networkEnable;
    }

    /**
     * Results chain the start-up checks: Bluetooth enabled, then location, then discovery. A
     * refused Bluetooth request offers the Bluetooth settings under the same request code, so
     * coming back re-enters this branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_BLUETOOTH_ON) {
            if (resultCode == RESULT_OK) {
                if (!isGpsEnable()) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_ENABLE_GPS);
                } else {
                    startDiscovery();
                }
            } else if (resultCode == RESULT_CANCELED) {
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.hint_text))
                        .content(getString(R.string.please_open_ble))
                        .positiveText(getString(R.string.ok_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                startActivityForResult(intent, REQUEST_BLUETOOTH_ON);
                            }
                        })
                        .negativeText(getString(R.string.cancel_text))
                        .show();
            }
        } else if (requestCode == REQUEST_ENABLE_GPS) {
            // The location settings screen returns no result of its own, so location itself is
            // checked: it prompts again until location is on or the user cancels.
            if (isGpsEnable()) {
                startDiscovery();
            } else {
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.hint_text))
                        .content(getString(R.string.gps_please_open))
                        .positiveText(getString(R.string.ok_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, REQUEST_ENABLE_GPS);
                            }
                        })
                        .negativeText(getString(R.string.cancel_text))
                        .show();
            }
        }
    }

    /**
     * Detaching the discovery listener stops the connector from calling into this destroyed
     * activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        MainActivity.mBluzConnector.setOnDiscoveryListener(null);
    }

    /**
     * Delivered on the main thread; only code 1000 closes the screen and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {
        if (busMessage.getMessageCode() == 1000) {
            finish();
        }
    }

    /**
     * A pull-down counts as a manual refresh, so the empty-list timing check in refresh applies.
     */
    @Override
    public void onRefresh() {
        refresh(true);
    }
}
