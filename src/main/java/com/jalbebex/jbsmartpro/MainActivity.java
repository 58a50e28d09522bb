/*
 * Home screen of the app. It links to a Bluetooth speaker through the Bluz connector and manager,
 * plays audio files found on the phone with a MediaPlayer, and turns taps into device mode
 * changes, custom commands or other screens. onCreate gets the connector and, once permissions and
 * Bluetooth are in place, connects to the phone's current A2DP device. onConnected then builds the
 * manager, whose ready callback registers the device listeners and starts a two-step query for
 * product data and then light data. Device state lives in public static fields (mode, volume,
 * light colors, the song list, the current index and the player), and changes are announced as
 * numbered BusMessage events on the EventBus. Within this class, all phone playback goes through
 * playMusic, which is driven by buttons, bus messages, focus changes and the player's own
 * completion and error callbacks.
 */
package com.jalbebex.jbsmartpro;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.factory.BluzDeviceFactory;
import com.actions.ibluz.factory.IBluzDevice;
import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbebex.jbsmartpro.ximalya.XMCategoriesActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the focus listener so the activity can pass itself to requestAudioFocus in onResume
 * and to abandonAudioFocus; the focus callbacks pause and resume phone playback.
 */
public class MainActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * 引导跳转到GPS设置页的Request Code
     */
    private static final int REQUEST_ENABLE_GPS = 103;
    /**
     * 请求打开蓝牙的Request Code
     */
    private static final int REQUEST_BLUETOOTH_ON = 102;
    /**
     * 运行时权限的Request Code
     */
    private static final int REQUEST_PERMISSION = 100;

    /**
     * One flag per DAE option, eight in all. onDAEOptionChanged overwrites every entry from the
     * option byte the device reports; until then all are false.
     */
    public static boolean[] mDaeChoose = new boolean[8];
    /**
     * Set from the light reply and flipped by the switch button right after it sends its command.
     */
    public static boolean isOpenLight;//当前RGB灯开关
    /**
     * Stays -1 until the device reports a mode through onModeChanged, so the first tap on a mode
     * button always calls setMode. The values compared in this class are 0, 1, 2, 3 and 8, the
     * same ones passed to setMode.
     */
    public static int currentMode = -1;       //当前模式 Mode(0)
    /**
     * Last volume reported by onVolumeChanged; the volume dialog starts its seek bar here, on a 0
     * to 31 scale.
     */
    public static int currentSound = 0;       //当前音量
    /**
     * Product type, ID and version text come from the reply to the 129 query. Only three
     * product-type values are accepted; any other one ends the connection.
     */
    public static int productType;
    public static int productID;
    public static String versionStr;
    /**
     * Light state unpacked from the reply to the 130 (0x82) query. Speed, white, yellow and type
     * are single bytes, and mColor is rebuilt as an opaque RGB color. The switch button also
     * writes color_type, mColor and color_white.
     */
    public static int color_speed;
    public static int color_white;
    public static int color_yellow;
    public static int color_type;
    public static int mColor;
    /**
     * Holds -1 until the light reply arrives, then the top byte of that reply's arg2.
     */
    public static int isAutoClose = -1;
    /**
     * True only while the device reports DAE mode 2.
     */
    public static boolean isOpenDea;//DAE开关
    @BindView(R.id.main_fm_button)
    TextView mainFmButton;
    @BindView(R.id.main_setting_button)
    TextView mainSettingButton;
    @BindView(R.id.main_about_button)
    ImageView mainAboutButton;
    @BindView(R.id.main_play_button)
    TextView mainPlayButton;
    @BindView(R.id.main_volume_button)
    TextView mainVolumeText;
    /**
     * 音乐播放时 硬件设备音频源的管理
     */
    public static BluzManager mBluzManager;
    /**
     * Static, so it outlives this activity instance. getBluzConnector asks the factory only while
     * this is null, and releaseDevice sets it back to null.
     */
    public static IBluzDevice mBluzConnector;
    /**
     * Devices seen on connection, with at most one entry per Bluetooth address. Entries are added
     * in onConnected and are never removed in this class.
     */
    public static List<DeviceEntry> mDeviceEntries = new ArrayList<>();
    /**
     * Source flags set by the hotplug listener. When any of them is true, the music button opens
     * the source chooser instead of going straight to phone music.
     */
    public boolean hasCard;                 // Card 存在
    public boolean hasUsb;                  // USB 存在
    public boolean hasLineIn;              // LineIn 存在
    /**
     * 音量对话框
     */
    private DialogPlus volumeDialogPlus;
    /**
     * 切换到模式0后是否跳转到手机音乐页面
     */
    private boolean isGoMusic = false;
    /**
     * Shared player for phone music. playMusic creates it on the first load and reuses it
     * afterwards through stop and reset; releaseAll releases it and sets it back to null.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * Only one listener is kept. Each setMusicChangeListener call replaces the previous one, and
     * passing null stops the notifications.
     */
    private static MusicChangeListener mMusicChangeListener;
    /**
     * Index into musicList, or -1 before any song has been chosen. playMusic wraps it back into
     * range before each load.
     */
    public static int play_id = -1;  //当前播放歌曲的index
    /**
     * Filled on a background thread by getMusicList, which clears it first, so a rescan replaces
     * the list rather than appending to it.
     */
    public static List<MusicData> musicList = new ArrayList<>();
    /**
     * Obtained in onCreate; onResume and releaseReceiver check it for null before use.
     */
    private AudioManager mAudioManager;
    /**
     * Component of the media-button receiver. The same object is passed again when unregistering
     * in releaseReceiver.
     */
    private ComponentName mBluetoothBoxControl;
    /**
     * Set when a focus loss pauses playing music. Only then does a later focus gain resume
     * playback, so music the user paused stays paused.
     */
    private boolean isDisFocus;

    /**
     * 歌曲循环
     */
    public enum MusicPlatCyclicEnum {
        /**
         * List mode steps play_id by one and wraps around at both ends.
         */
        MusicPlayCyclicList,   //列表循环
        /**
         * Random mode draws a new index for every Next and Previous, so the same song can come up
         * twice in a row.
         */
        MusicPlayCyclicRandom, //随机播放
        /**
         * Single mode leaves play_id unchanged on Next and Previous, so the same song is reloaded,
         * including when it finishes.
         */
        MusicPlayCyclicSingle  //单曲循环
    }
    /**
     * Static and starting in list mode. playMusic reads it on every call, so a change takes effect
     * at the next song switch.
     */
    public static MusicPlatCyclicEnum musicPlatCyclic = MusicPlatCyclicEnum.MusicPlayCyclicList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The EventBus is registered before any early return below, which keeps onDestroy's
        // unregister balanced on every path.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        //EventBus管理事件总线
        EventBus.getDefault().register(this);
        mAudioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        //媒体按钮事件接收
        mBluetoothBoxControl = new ComponentName(getPackageName(), BluetoothBoxControl.class.getName());
        // Routes hardware media buttons to BluetoothBoxControl; releaseReceiver undoes this
        // registration.
        mAudioManager.registerMediaButtonEventReceiver(mBluetoothBoxControl);
        mAudioManager.abandonAudioFocus(this);

        //当前设备连接
        mBluzConnector = getBluzConnector();
        //判断当前设备是否为 null
        if (mBluzConnector == null) {
            // Without a connector the activity stops here: no listener, no scan and no Bluetooth
            // request. The dialog's only button ends the process.
            showNotSupportedDialog();
            //返回
            return;
        }

        // Set before any connect call below, so connection events reach mOnConnectionListener.
        mBluzConnector.setOnConnectionListener(mOnConnectionListener);

        //android M 需要用户授权才允许获取 GPS 定位、读取SD卡权限
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            // 判断用户是否同意获取地址信息、存储信息权限
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                //未授权则请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            } else {
                //开启线程扫描歌曲
                new Thread() {
                    @Override
                    public void run() {
                        // 准备好Looper
                        Looper.prepare();
                        // The scan runs off the main thread. Looper.prepare lets getMusicList
                        // create its Toast here, because Toast.makeText throws on a thread that
                        // has no Looper.
                        getMusicList();
                    }
                }.start();

                // With both permissions already granted, the Bluetooth step runs now; otherwise it
                // waits for onRequestPermissionsResult.
                if(!mBluzConnector.isEnabled()){
                    // 打开蓝牙
                    Intent openBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // The answer comes back in onActivityResult under REQUEST_BLUETOOTH_ON.
                    startActivityForResult(openBluetoothIntent,REQUEST_BLUETOOTH_ON);
                }else {
                    // 蓝牙为打开状态
                    BluetoothDevice bluetoothDevice = mBluzConnector.getConnectedA2dpDevice();
                    // Connects to the A2DP device the phone is already linked to; the outcome is
                    // reported through mOnConnectionListener.
                    mBluzConnector.connect(bluetoothDevice);
                }
            }
        }else {
            //不需要用户同意获取权限的状态
            if(!mBluzConnector.isEnabled()){
                // 打开蓝牙
                Intent openBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Below Android M no runtime request is needed, so the Bluetooth step and the scan
                // start right away.
                startActivityForResult(openBluetoothIntent,REQUEST_BLUETOOTH_ON);
            }else {
                // 蓝牙为打开状态
                BluetoothDevice bluetoothDevice = mBluzConnector.getConnectedA2dpDevice();
                mBluzConnector.connect(bluetoothDevice);
            }
            //开启线程扫描歌曲
            new Thread() {
                @Override
                public void run() {
                    // 准备好Looper
                    Looper.prepare();
                    getMusicList();
                }
            }.start();
        }

        //判断当前语言是否支持中文
        if(!isZh()){
            // Outside Chinese locales the about icon is hidden, the FM button is relabelled as the
            // alarm button and the setting button becomes the about button. onViewClicked checks
            // isZh again so these roles match.
            mainAboutButton.setVisibility(View.GONE);
            mainFmButton.setText(getString(R.string.alarm_title));
            // setCompoundDrawables needs explicit bounds, so each drawable is sized to its minimum
            // width and height before it is attached.
            Drawable alarmBtnDrawable = getResources().getDrawable(R.drawable.main_set_image);
            //定义一个矩形整数
            alarmBtnDrawable.setBounds(0,0,alarmBtnDrawable.getMinimumWidth(),alarmBtnDrawable.getMinimumHeight());
            //设置位置
            mainFmButton.setCompoundDrawables(null,alarmBtnDrawable,null,null);

            mainSettingButton.setText(getString(R.string.about_text));
            Drawable aboutDrawable = getResources().getDrawable(R.drawable.main_about);
            //定义矩形整数
            aboutDrawable.setBounds(0,0,aboutDrawable.getMinimumWidth(),aboutDrawable.getMinimumHeight());
            mainSettingButton.setCompoundDrawables(null,aboutDrawable,null,null);
        }

    }
    //获得连接
    public IBluzDevice getBluzConnector() {
        // Asks the factory only when no connector is held. A null result leads onCreate to the
        // not-supported dialog.
        if (mBluzConnector == null) {
            mBluzConnector = BluzDeviceFactory.getDevice(this);
        }
        return mBluzConnector;
    }
    //**********准备一连串的歌曲******************
    /**
     * 扫描音频
     *
     */
    private void  getMusicList() {

        // Clearing first makes each scan replace the list.
        musicList.clear();
        //发一个检索   连接Content Provider
        Cursor cur = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.YEAR,
                        MediaStore.Audio.Media.MIME_TYPE,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ALBUM_ID
                },
                null, null, null);

        // When the query returns no cursor, this Toast is shown; it is the reason the scanning
        // thread prepares a Looper.
        if (cur == null) {
            Toast.makeText(this, R.string.not_music, Toast.LENGTH_SHORT).show();
            //返回
            return;
        }
        //遍历查询结果
        for (int n = 0; n < cur.getCount(); n++) {
            // The cursor starts before the first row, so moving before reading visits rows 0
            // through count-1.
            cur.moveToNext();
            //ID
            long ID = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media._ID));
            //名字
            String name = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.TITLE));
            //歌手
            String singer = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            //时间
            long time = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media.DURATION));
            //歌曲大小
            long size = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media.SIZE));
            //地址
            String url = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DATA));
            //专辑ID
            long albumID = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            //判断歌曲文件是否存在
            File file = new File(url);
            // Rows whose file no longer exists on disk are skipped.
            if (!file.exists()) {
                continue;
            }
            //判断歌曲是否大于1M，小于1M，过滤
            if ((size / 1024 / 1024) <= 1) {
                // Integer division drops the fractions, so any file under 2 MiB is skipped. For
                // example, 1,992,294 bytes gives 1945 KiB and then 1 MiB, which is <= 1 and
                // skipped; exactly 2,097,152 bytes gives 2 and is kept.
                continue;
            }
            //歌曲实力化
            MusicData music = new MusicData();
            music.setMusicID(ID);
            music.setMusicName(name);
            music.setMusicArtist(singer);
            music.setFilePath(url);
            music.setMusicDuration(time);
            music.setAlbumID(albumID);

            //去掉歌曲名字中的空格
            String tmpStr = name.replaceAll(" ", "");

            //转成拼音
            String tmpPy = MusicData.hanzi2Pinyin.getStringPinYin(tmpStr);
            //判断长度大于零 设置 名字
            if (tmpPy.length() > 0) {
                // The first character of the title's pinyin, with spaces removed, becomes
                // nameChar; an empty result falls back to 'A'. The sort that follows uses
                // MusicData's own ordering.
                music.setNameChar(tmpPy.charAt(0));
            } else {
                music.setNameChar('A');
            }
            //添加歌曲到歌曲集合
            musicList.add(music);

        }
        //集合进行排序
        Collections.sort(musicList);
        //关闭游标
        cur.close();
    }

    /**
     * 授权结果的回调
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Only the two-permission request from onCreate is handled, and an empty result array is
        // ignored. Index 0 is coarse location and index 1 is storage, in the order of the
        // requested array.
        if (requestCode == REQUEST_PERMISSION && grantResults.length == 2) {
            // Storage allows the scan. A denial opens a dialog that points to settings, and if
            // location is also denied a second dialog follows.
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                //开启线程扫描歌曲
                new Thread() {
                    @Override
                    public void run() {
                        // 准备好Looper
                        Looper.prepare();
                        getMusicList();
                    }
                }.start();

            } else {//拒绝  则 显示对话框
                //用用户拒绝权限显示对话框
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.hint_text))
                        .content(getString(R.string.permission_text))
                        .positiveText(getString(R.string.ok_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Opens the general system settings screen.
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }
                        })
                        .negativeText(getString(R.string.cancel_text))
                        .show();
            }
            //判断访问权限是否允许
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Without location nothing connects; the Bluetooth steps below run only when
                // location was granted.
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.hint_text))
                        .content(getString(R.string.gps_permission_error))
                        .positiveText(getString(R.string.ok_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);

                            }
                        })
                        .negativeText(getString(R.string.cancel_text))
                        .show();

            } else if (!mBluzConnector.isEnabled()) {
                //蓝牙没有打开，启动蓝牙
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Same flow as in onCreate: the answer is handled by onActivityResult.
                startActivityForResult(intent, REQUEST_BLUETOOTH_ON);
            } else {
                //已经打开了，连接设备
                BluetoothDevice device = mBluzConnector.getConnectedA2dpDevice();
                mBluzConnector.connect(device);
            }
        }
    }

    /**
     * Returns true when either the GPS or the network location provider is on, so network location
     * alone is enough.
     */
    private final boolean isGpsEnable() {
        final LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        final boolean isGpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        final boolean isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return isGpsEnabled || isNetworkEnabled;
    }

    /**
     * Activity回调函数
     *
     * @param requestCode Activity的requestCode
     * @param resultCode  Activity的resultCode
     * @param data        Activity的返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After Bluetooth is turned on, location is checked, and the location settings page opens
        // when both providers are off.
        if (requestCode == REQUEST_BLUETOOTH_ON) {
            if (resultCode == RESULT_OK) {
                //还是判断下GPS是否真的启动了
                if (!isGpsEnable()) {
                    Intent openLocationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(openLocationIntent, REQUEST_ENABLE_GPS);
                }
            } else if (resultCode == RESULT_CANCELED) { // 蓝牙未打开成功
                // A refused Bluetooth request offers the Bluetooth settings screen. It reuses
                // REQUEST_BLUETOOTH_ON, so the return from settings is judged again by this
                // method.
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.hint_text))
                        .content(getString(R.string.please_open_ble))
                        .positiveText(getString(R.string.ok_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent openBluetoothIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                startActivityForResult(openBluetoothIntent, REQUEST_BLUETOOTH_ON);
                            }
                        })
                        .negativeText(getString(R.string.cancel_text))
                        .show();

            }
        } else if (requestCode == REQUEST_ENABLE_GPS) {
            // The location settings screen returns no result of its own, so location itself is
            // checked.
            if (!isGpsEnable()) {
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.hint_text))
                        .content(getString(R.string.gps_please_open))
                        .positiveText(getString(R.string.ok_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent openLocationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Same retry pattern as for Bluetooth: each return with location
                                // still off shows the dialog again.
                                startActivityForResult(openLocationIntent, REQUEST_ENABLE_GPS);
                            }
                        })
                        .negativeText(getString(R.string.cancel_text))
                        .show();
            }
        }

    }

    /**
     * Static setter for the single listener slot described at mMusicChangeListener.
     */
    public static void setMusicChangeListener(MusicChangeListener l) {
        mMusicChangeListener = l;
    }

    /**
     * MAIN thread mode delivers on the UI thread, which playMusic needs for its button updates.
     * Key codes other than these four are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {

        // 媒体按键转发过来的按键码
        switch (busMessage.getMessageCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                playMusic(MusicPlayState.MusicPlayStatePlaying);
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                playMusic(MusicPlayState.MusicPlayStateNext);
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                playMusic(MusicPlayState.MusicPlayStatePrevious);
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                playMusic(MusicPlayState.MusicPlayStatePause);
                break;
        }

    }

    @Override
    public void onAudioFocusChange(int i) {
        switch (i) {
            // Resumes only music that a focus loss paused, as marked by isDisFocus.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (isDisFocus) {
                    playMusic(MusicPlayState.MusicPlayStatePlaying);
                    isDisFocus = false;
                }
                break;
            // Permanent, transient and duckable losses are handled alike: playing music is paused
            // and marked for resume, and nothing happens when nothing is playing.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    isDisFocus = true;
                    playMusic(MusicPlayState.MusicPlayStatePause);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    playMusic(MusicPlayState.MusicPlayStatePause);
                    isDisFocus = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    playMusic(MusicPlayState.MusicPlayStatePause);
                    isDisFocus = true;
                }
                break;

        }
    }

    /**
     * playMusic calls musicPlayChangeListener once a new song is prepared and started, and
     * musicPlayStateChangeListener when a pause or resume changes the state of the current song.
     */
    public interface MusicChangeListener {
        public void musicPlayChangeListener(MusicData musicData);

        public void musicPlayStateChangeListener();
    }

    /**
     * Codes 0 to 4 map to the five MusicPlayState requests; unknown codes do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MusicPlayMessage musicPlayMessage) {
        switch (musicPlayMessage.getMessageCode()) {
            case 0: //继续播放
                playMusic(MusicPlayState.MusicPlayStatePlaying);
                break;
            case 1: //暂停
                playMusic(MusicPlayState.MusicPlayStatePause);
                break;
            case 2: //下一首
                playMusic(MusicPlayState.MusicPlayStateNext);
                break;
            case 3: //上一首
                playMusic(MusicPlayState.MusicPlayStatePrevious);
                break;
            case 4: //播放新歌
                playMusic(MusicPlayState.MusicPlayStatePlayNew);
                break;
            default:
                break;

        }
    }


    /**
     * 手机歌曲的播放工作状态
     *
     * @param playState MusicPlayStatePlaying 开始播放  MusicPlayStatePause 暂停  MusicPlayStateNext 下一首  MusicPlayStatePrevious 上一首
     */
    public synchronized void playMusic(MusicPlayState playState) {
        //判断歌曲集合是否为空
        if(musicList.size()==0){
            // An empty list leaves everything untouched, including the player. This also keeps
            // Random.nextInt away from a bound of zero, which would throw.
            return;
        }
        // Pause, and resume of the current song, return early. Every other path ends in the
        // wrap-around check and a fresh load of musicList at play_id.
        switch (playState) {
            case MusicPlayStatePlaying: //播放
                //判断播放的下标是否为 -1
                if (play_id == -1) {
                    // When no song has been chosen yet, a start index is picked and the code falls
                    // through to loading it.
                    if (musicPlatCyclic == MusicPlatCyclicEnum.MusicPlayCyclicRandom) {
                        //随机选一首歌
                        play_id = new Random().nextInt(musicList.size());
                    } else {
                        play_id = 0;//从第一首开始
                    }
                } else {//播放中 不为 -1
                    //判断，音乐播放是否为 null
                    if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                        // Resume keeps the prepared song and its position. If the player is
                        // missing or already playing, nothing changes, but the method still
                        // returns without loading.
                        mMediaPlayer.start();

                        // 把UI改成暂停按钮
                        Drawable toPlayDrawable = getResources().getDrawable(R.drawable.home_music_pause);
                        toPlayDrawable.setBounds(0, 0, toPlayDrawable.getMinimumWidth(), toPlayDrawable.getMinimumHeight());
                        mainPlayButton.setCompoundDrawables(null, toPlayDrawable, null, null);
                        mainPlayButton.setText(getString(R.string.pause_title));

                        //监听器不为空则通知播放状态变化
                        if (mMusicChangeListener != null) {
                            mMusicChangeListener.musicPlayStateChangeListener();
                        }

                    }
                    return;

                }


                break;
            case MusicPlayStatePause://暂停
                //判断，音乐播放是否为 null 且 在播放中
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    //暂停
                    mMediaPlayer.pause();

                    // 把UI改成播放按钮
                    Drawable toPlayDrawable = getResources().getDrawable(R.drawable.home_music_play);
                    toPlayDrawable.setBounds(0, 0, toPlayDrawable.getMinimumWidth(), toPlayDrawable.getMinimumHeight());
                    mainPlayButton.setCompoundDrawables(null, toPlayDrawable, null, null);
                    mainPlayButton.setText(getString(R.string.play_title));


                    //监听器不为空则通知播放状态变化
                    if (mMusicChangeListener != null) {
                        mMusicChangeListener.musicPlayStateChangeListener();
                    }

                }
                return;

            case MusicPlayStatePrevious: //上一首
                if (play_id == -1) {
                    if (musicPlatCyclic == MusicPlatCyclicEnum.MusicPlayCyclicRandom) {
                        play_id = new Random().nextInt(musicList.size());//显示一首随机歌
                    } else {
                        play_id = 0;
                    }

                } else {
                    // Single mode matches neither branch, so play_id stays the same and the
                    // current song is reloaded.
                    if (musicPlatCyclic == MusicPlatCyclicEnum.MusicPlayCyclicRandom) {
                        play_id = new Random().nextInt(musicList.size());
                    } else if (musicPlatCyclic == MusicPlatCyclicEnum.MusicPlayCyclicList) {
                        //编号减 1
                        play_id = play_id - 1;
                    }
                }
                break;

            case MusicPlayStateNext: //下一首
                if (play_id == -1) {
                    if (musicPlatCyclic == MusicPlatCyclicEnum.MusicPlayCyclicRandom) {
                        play_id = new Random().nextInt(musicList.size());
                    } else {
                        play_id = 0;
                    }

                } else {
                    if (musicPlatCyclic == MusicPlatCyclicEnum.MusicPlayCyclicRandom) {
                        play_id = new Random().nextInt(musicList.size());
                    } else if (musicPlatCyclic == MusicPlatCyclicEnum.MusicPlayCyclicList) {
                        //编号加 1
                        play_id = play_id + 1;
                    }

                }
                break;
            // PlayNew lands here and keeps play_id, so it reloads the current entry. With no track
            // chosen yet (-1) it starts where Playing starts.
            default:
                if (play_id == -1) {
                    play_id = musicPlatCyclic == MusicPlatCyclicEnum.MusicPlayCyclicRandom
                            ? new Random().nextInt(musicList.size()) : 0;
                }
                break;
        }


        // Wrap-around after a step. With 5 songs in list mode, Next from index 4 gives 5, which
        // becomes 0; Previous from 0 gives -1, which becomes 4. Random mode draws a new index
        // instead. An index left over from a longer list also lands here after a rescan.
        if (play_id > musicList.size() - 1) {
            if (musicPlatCyclic == MusicPlatCyclicEnum.MusicPlayCyclicRandom) {
                play_id = new Random().nextInt(musicList.size());
            } else {
                play_id = 0;
            }
        } else if (play_id < 0) {
            if (musicPlatCyclic == MusicPlatCyclicEnum.MusicPlayCyclicRandom) {

                play_id = new Random().nextInt(musicList.size());
            } else {
                play_id = musicList.size() - 1;
            }

        }
        // stop and then reset return the player to its idle state, which setDataSource requires.
        // The first call creates the player instead.
        if (mMediaPlayer != null) { //停止并重置播放器
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        } else {
            mMediaPlayer = new MediaPlayer();
        }

        //取当前歌曲的Uri
        Uri musicUri = Uri.parse(musicList.get(play_id).getFilePath());

        try {
            // The stored file path is parsed as the Uri, and the application context is used to
            // open it.
            mMediaPlayer.setDataSource(getApplicationContext(), musicUri);

            // Start, the pause icon, and the completion and error listeners are all set up inside
            // the prepared callback.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    mMediaPlayer.start();
                    // 把UI改成暂停按钮
                    Drawable toPlayDrawable = getResources().getDrawable(R.drawable.home_music_pause);
                    toPlayDrawable.setBounds(0, 0, toPlayDrawable.getMinimumWidth(), toPlayDrawable.getMinimumHeight());
                    mainPlayButton.setCompoundDrawables(null, toPlayDrawable, null, null);
                    mainPlayButton.setText(getString(R.string.pause_title));

                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            // The end of a song asks for the next one: list mode plays on, random
                            // mode picks again and single mode repeats.
                            playMusic(MusicPlayState.MusicPlayStateNext);

                        }
                    });

                    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            playMusic(MusicPlayState.MusicPlayStateNext);
                            // Handled: returning false would also call the completion listener,
                            // which moves on a second time.
                            return true;
                        }
                    });

                    if (mMusicChangeListener != null) {
                        // Hands the listener the song at play_id, the one just loaded.
                        mMusicChangeListener.musicPlayChangeListener(musicList.get(play_id));
                    }
                }
            });

            // Synchronous prepare. Any of the caught exceptions is only printed, so playback does
            // not start while play_id already points at the new song.
            mMediaPlayer.prepare();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    //activity销毁的时候
    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        super.onDestroy();
        //EventBus解除事件总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * 界面首页程序可见时，通过发通知，得到连接状态，刷新状态栏
     */
    @Override
    protected void onResume() {
        super.onResume();
        //如果当前manager为null，发送未连接消息
        if(mBluzManager ==null){
            // While no manager exists, subscribers get the disconnected event 1001 each time this
            // screen resumes.
            EventBus.getDefault().post(new BusMessage(1001));
        }
        //获取音频焦点
        if(mAudioManager!=null){
            // Focus is requested on every resume, and later changes arrive in onAudioFocusChange.
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

    }

    /**
     * 实时监听连接状态
     */
    private IBluzDevice.OnConnectionListener mOnConnectionListener = new IBluzDevice.OnConnectionListener() {
        @Override
        public void onConnected(BluetoothDevice device) {
            /**
             * 当前状态是连接状态时
             * 1，通过EventBus发送一个消息。
             * 2，创建一个BluzManager并连接生成的Connector
             */
            DeviceEntry findDevice = null;
            // Looks the device up by Bluetooth address so a reconnect does not add a second entry;
            // a new entry is stored with the value 11.
            for(DeviceEntry deviceEntry : mDeviceEntries){
                if(deviceEntry.device.getAddress().equals(device.getAddress())){
                    findDevice = deviceEntry;
                    break;
                }
            }
            if(findDevice == null){
                findDevice = new DeviceEntry(device, 11);
                mDeviceEntries.add(findDevice);
            }
            //连接成功消息
            EventBus.getDefault().post(new BusMessage(1000));
            //创建manager
            createBluzManager();
        }

        @Override
        public void onDisconnected(BluetoothDevice device) {
            // The disconnected event 1001 is posted only while this app's process is foreground or
            // visible. The manager is released either way, which also makes onResume post 1001
            // later.
            if(isActivityShowing())
                EventBus.getDefault().post(new BusMessage(1001));
            releaseManager();
        }
    };


    /**
     * 实时读取更新当前sound模式和状态
     */
    private void createBluzManager() {
        // Each connection builds a new manager on the static connector; nothing on the device is
        // configured until onReady runs.
        mBluzManager = new BluzManager(this, mBluzConnector, new BluzManagerData.OnManagerReadyListener() {
            @Override
            public void onReady() {
                //manager 设置同步到设备系统时间
                mBluzManager.setSystemTime();
                mBluzManager.setForeground(true);
                //manager 的监听
                mBluzManager.setOnHotplugChangedListener(new BluzManagerData.OnHotplugChangedListener() {
                    @Override
                    public void onUhostChanged(boolean plugged) {
                        // Each plug flag is stored before its event is posted (1004 USB, 1005
                        // card, 1008 line-in), so subscribers that read the flags see the new
                        // value.
                        hasUsb = plugged;
                        EventBus.getDefault().post(new BusMessage(1004));
                    }

                    @Override
                    public void onCardChanged(boolean plugged) {
                        hasCard = plugged;
                        EventBus.getDefault().post(new BusMessage(1005));
                    }

                    @Override
                    public void onLineinChanged(boolean plugged) {
                        hasLineIn = plugged;
                        EventBus.getDefault().post(new BusMessage(1008));
                    }

                    @Override
                    public void onUSBSoundChanged(boolean plugged) {
                    }
                });
                mBluzManager.setOnGlobalUIChangedListener(new BluzManagerData.OnGlobalUIChangedListener() {
                    @Override
                    public void onBatteryChanged(int state, boolean isPlugged) {
                    }

                    @Override
                    public void onVolumeChanged(int currentVolume, boolean isMute) {
                        // Updates the shared value, the main label and, when the volume dialog is
                        // open, its seek bar and text, then posts 1006 with the new level. %02d
                        // pads single digits, so 7 shows as 07.
                        currentSound = currentVolume;
                        mainVolumeText.setText(String.format("%02d",currentVolume));
                        // findViewById on the dialog reaches the views of the layout inflated in
                        // showSoundPopWind.
                        if(volumeDialogPlus != null && volumeDialogPlus.isShowing()){
                            TextView soundT = (TextView)volumeDialogPlus.findViewById(R.id.current_sound_text);
                            SeekBar soundS = (SeekBar)volumeDialogPlus.findViewById(R.id.pop_sound_seekbar);
                            soundS.setProgress(currentVolume);
                            soundT.setText(getString(R.string.main_volume) + String.format("%02d", currentVolume));
                        }
                        EventBus.getDefault().post(new BusMessage(1006, currentVolume));
                    }

                    @Override
                    public void onEQChanged(int EQMode) {

                    }

                    @Override
                    public void onModeChanged(int modeValue) {
                        /**
                         * 当前状态发送了改变，通过 currentMode = 所在状态，
                         * 设置当前状态成选择状态
                         */
                        currentMode = modeValue;
                        //发送事件
                        EventBus.getDefault().post(new BusMessage(1007, modeValue));
                        //根据模式跳转到相对应的页面
                        if (modeValue == 8) {
                            // Each reported mode opens its screen: 8 the alarm screen, 1 and 2 the
                            // card screen, 3 the line-in screen. The click handlers that call
                            // setMode rely on this listener to open the screen once the device has
                            // switched.
                            Intent intent = new Intent(MainActivity.this, AlarmActivity.class);
                            startActivity(intent);

                        } else if (modeValue == 1) {
                            Intent intent = new Intent(MainActivity.this, CardActivity.class);
                            startActivity(intent);

                        } else if (modeValue == 2) {
                            Intent intent = new Intent(MainActivity.this, CardActivity.class);
                            startActivity(intent);

                        } else if (modeValue == 3) {
                            Intent intent = new Intent(MainActivity.this, LineInActivity.class);
                            startActivity(intent);

                        } else if(modeValue == 0 && isGoMusic){
                            // Mode 0 opens the music screen only when a tap asked for it through
                            // isGoMusic. The flag is then cleared, so a later mode 0 report that
                            // no tap asked for opens nothing.
                            Intent intent = new Intent(MainActivity.this, MusicActivity.class);
                            startActivity(intent);
                            isGoMusic = false;
                        }

                    }

                });

                mBluzManager.setOnDAEChangedListener(new BluzManagerData.OnDAEChangedListener() {
                    @Override
                    public void onDAEModeChanged(int modeValue) {
                        //DAE模式为2时视为开启
                        isOpenDea = modeValue == 2;
                    }

                    @Override
                    public void onDAEOptionChanged(byte byteValue) {
                        /**
                         * byteValue  为byte类型(8位0101 0101)
                         *一共八位，每一位选择一个Dea模块,相对应的Dea增加数据
                         */
                        boolean[] tmpArrary = LittleEndian.getBooleanArray(byteValue);
                        //为全局 boolean 型数组赋 值
                        for(int i =0;i<mDaeChoose.length;i++){
                            // Copies the array in reverse: with eight entries, mDaeChoose[0] takes
                            // the last one and mDaeChoose[7] the first. The loop runs to
                            // mDaeChoose.length, so the returned array must hold at least eight
                            // entries.
                            mDaeChoose[i] = tmpArrary[tmpArrary.length-1-i];
                        }

                    }
                });

                mBluzManager.setOnCustomCommandListener(new BluzManagerData.OnCustomCommandListener() {
                    @Override
                    public void onReady(int cmd, int arg1, int arg2, byte[] data) {
                        // Clearing the 0x4100 bits leaves a plain command number that can be
                        // matched against 129 and 130 (0x82), the numbers passed to buildKey for
                        // the two queries.
                        int commandValue = cmd & ~0x4100;  //按位与
                        // Reply to the product query sent at the end of onReady.
                        if(commandValue == 129){
                            productType = arg2;
                            // Only these three product-type values pass. Any other value shows the
                            // verification-failure toast and disconnects the connected device.
                            if(productType == 1112289332
                                    || productType == 1112289329
                                    || productType == 1112289333) {
                                productID = arg1;
                                // The version text is decoded as UTF-8 only when bytes were sent;
                                // otherwise versionStr keeps its earlier value.
                                if(data != null && data.length > 0){
                                    try {
                                        versionStr = new String(data, "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Second step: ask for the light state, which is answered as
                                // command 0x82 below.
                                int commandKey1 = BluzManager.buildKey(3, 130);
                                mBluzManager.sendCustomCommand(commandKey1, 0, 0, new byte[0]);
                            }else{
                                Toast.makeText(getApplicationContext(), R.string.verification_fail,Toast.LENGTH_SHORT).show();
                                mBluzConnector.disconnect(mBluzConnector.getConnectedDevice());
                            }

                        }else if(commandValue == 0x0082){
                            // arg1 holds speed in the top byte, then red, blue and green down to
                            // the low byte; arg2 holds auto-close, yellow, white and type.
                            // Example: arg1 0x0A112233 gives speed 10, red 0x11, blue 0x22, green
                            // 0x33, and arg2 0x01C0FF50 gives auto-close 1, yellow 0xC0, white
                            // 0xFF, type 0x50.
                            color_speed  = (arg1 >> 24) & 0xFF;
                            color_white = (arg2 >> 8) & 0xFF;
                            color_yellow = (arg2 >> 16) & 0xFF;
                            color_type = (arg2)&0xFF;
                            isAutoClose = (arg2 >> 24) & 0xFF;
                            mColor = Color.rgb((arg1 >> 16) & 0xFF, arg1 & 0xFF, (arg1 >> 8) & 0xFF);
                            // Type 0x50 with no color, white or yellow counts as off. Any other
                            // type, or 0x50 with some channel set, counts as on. Color.rgb makes
                            // an opaque color, so a decoded black equals Color.BLACK, while 0
                            // covers the field's initial value.
                            if(color_type != 0x50){
                                isOpenLight = true;
                            }else if((mColor == 0 || mColor == Color.BLACK) && color_white == 0 && color_yellow == 0){
                                isOpenLight = false;
                            }else{
                                isOpenLight = true;
                            }
                        }
                    }
                });
                // Sent last, after the custom command listener is set, so its reply is handled by
                // the code above.
                mBluzManager.sendCustomCommand(BluzManager.buildKey(3, 129), 0, 0, new byte[0]);
            }
        });
    }

    public boolean isActivityShowing() {
        // Looks for the process named after this package. Foreground or visible importance counts
        // as showing, and a missing entry counts as not showing.
        ActivityManager activityManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo process : procList){
            if(process.processName.equals(getPackageName())){
                if(process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                        process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;
    }



    private void showNotSupportedDialog() {
        // The dialog has a single OK button, which ends the whole process with System.exit(0).
        new MaterialDialog.Builder(this)
                .title(getString(R.string.hint_text))
                .content(getString(R.string.no_exit))
                .positiveText(getString(R.string.ok_text))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        System.exit(0);
                    }
                })
                .show();
    }

    /**
     * release all
     */
    private void releaseAll() {
        // The receiver goes first, then the manager, which was built on the connector, and then
        // the connector itself; the phone's music player goes too, so playback ends with the app.
        releaseReceiver();
        releaseManager();
        releaseDevice();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void releaseReceiver() {
        /**
         * 放弃音频焦点并注销媒体按钮接收
         */
        if(mAudioManager !=null){
            mAudioManager.abandonAudioFocus(this);
            mAudioManager.unregisterMediaButtonEventReceiver(mBluetoothBoxControl);
        }

    }

    public void releaseManager() {
        /**
         * setOnGlobalUIChangedListener(null) manager设置空监听器
         * manager 释放
         *
         */
        if(mBluzManager !=null){
            // Called on each disconnect and on exit; a second call does nothing because of the
            // null check. Leaving mBluzManager null makes onViewClicked show the not-linked dialog
            // and makes onResume post 1001 until a new connection builds another manager.
            mBluzManager.setOnGlobalUIChangedListener(null);
            mBluzManager.release();
            mBluzManager=null;
        }

    }


    private void releaseDevice() {
        /**
         * mBluzConnector 释放
         */
        if( mBluzConnector !=null){
            // With the static field null, a later getBluzConnector call would ask the factory for
            // a new connector.
            mBluzConnector.setOnConnectionListener(null);
            mBluzConnector.release();
            mBluzConnector=null;
        }
    }


    /**
     * 控件管理
     */
    @OnClick({R.id.main_fm_button, R.id.main_play_button, R.id.main_setting_button,
            R.id.main_light_button, R.id.main_switch_button, R.id.main_scene_button,
            R.id.main_volume_button, R.id.main_music_button, R.id.main_about_button,
            R.id.main_blue_button})
    public void onViewClicked(View view) {

        /**
         * 蓝牙点击事件
         */
        if (view.getId() == R.id.main_blue_button) {
            // Handled before the manager check, so the connection screen stays reachable while
            // disconnected.
            startActivity(new Intent(MainActivity.this, ConnectActivity.class));
            return;
        }
        /**
         * mBluzManager 为null 时提示未连接
         */
        if (mBluzManager == null) {
            // Every other button needs a ready manager; without one, this dialog is shown and
            // nothing else happens.
            new MaterialDialog.Builder(this)
                    .title(getString(R.string.hint_text))
                    .content(getString(R.string.not_link))
                    .positiveText(getString(R.string.ok_text))
                    .show();
            return;
        }

        /**
         * 按钮事件点击
         */
        switch (view.getId()) {

            /**
             * 关于按钮
             */
            case R.id.main_about_button:
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
                break;

            /**
             * fm按钮的点击事件 ，音响菜单里其他按钮的点击
             */
            case R.id.main_fm_button:
                /**
                 * 中文时进入FM页面，否则作为闹钟按钮
                 */
                if (isZh()) {

                    // In a Chinese locale the device is put in mode 0 if needed and phone playback
                    // is paused before the FM categories screen opens. isGoMusic stays false, so
                    // the mode 0 report opens nothing.
                    if (currentMode != 0) {
                        mBluzManager.setMode(0);
                    }
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        playMusic(MusicPlayState.MusicPlayStatePause);
                    }
                    // 按钮点击后 跳到 Fm音乐页面
                    startActivity(new Intent(MainActivity.this, XMCategoriesActivity.class));

                } else {

                    // Other locales use this button as the alarm button. The first tap switches
                    // the device to mode 8 and onModeChanged opens the alarm screen; once in mode
                    // 8, the tap opens it directly.
                    if (currentMode != 8) {
                        mBluzManager.setMode(8);
                    } else {
                        startActivity(new Intent(MainActivity.this, AlarmActivity.class));
                    }

                }
                break;

                /**
                 * 灯箱页面转跳
                 */
            case R.id.main_light_button:

                startActivity(new Intent(MainActivity.this, LightActivity.class));
                break;
                /**
                 * 音乐播放按钮
                 */
            case R.id.main_music_button:
                /**判断是否有卡
                 *如果有卡，usb音乐存在跳转到显示
                 *选择音乐的界面
                 *若不存在，则播放手机音乐
                */
                if (hasCard || hasUsb || hasLineIn) {

                    // Any external source present opens the source chooser. Otherwise phone music
                    // is reached through mode 0, with isGoMusic set so onModeChanged opens
                    // MusicActivity after the switch.
                    showMusicDialogView();
                } else {

                    if (currentMode != 0) {
                        isGoMusic = true;
                        mBluzManager.setMode(0);

                    } else {
                        startActivity(new Intent(this, MusicActivity.class));
                    }

                }
                break;
                /**
                 * 点击 播放
                 */
            case R.id.main_play_button:

                //判断播放音乐是否为空
                if (mMediaPlayer != null) {
                    //播放中 暂停
                    if (mMediaPlayer.isPlaying()) {
                        //设置播放状态
                        playMusic(MusicPlayState.MusicPlayStatePause);

                    } else {

                        //设置歌曲播放状态
                        playMusic(MusicPlayState.MusicPlayStatePlaying);

                    }

                } else {
                    //判断集合内歌曲数量是否为空
                    if (musicList.size() > 0) {
                        //播放状态为新歌
                        playMusic(MusicPlayState.MusicPlayStatePlayNew);

                    } else {
                        // With no player and no scanned songs there is nothing to load, so the
                        // no-music dialog is shown instead.
                        new MaterialDialog.Builder(this)
                                .title(getString(R.string.hint_text))
                                .content(getString(R.string.not_music))
                                .positiveText(getString(R.string.ok_text))
                                .show();

                    }

                }

                break;

            /**
             * 创建场景
             */
            case R.id.main_scene_button:
                startActivity(new Intent(MainActivity.this, SceneActivity.class));
                break;

            /**
             * 设置按钮  如果切换语言 作为关于按钮
             *
             */

            case R.id.main_setting_button:
                // Mirror of the FM button: in Chinese locales this is the alarm button, in others
                // the about button.
                if (isZh()) {
                    if (currentMode != 8) {
                        mBluzManager.setMode(8);
                    } else {
                        startActivity(new Intent(MainActivity.this, AlarmActivity.class));
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, AboutActivity.class));
                }
                break;

            /**
             * 当点击再状态栏灯箱开关时，判断现在的状态，进入相对应的状态，相反也一样
             */

            case R.id.main_switch_button:

                // Light toggle. color_type is forced to 0x50 before sending. Turning off sends
                // 0x50 with every channel zero in arg2, which the reply decoding above reads as
                // off. isOpenLight is flipped locally after sending, without waiting for a reply.
                int cmd = BluzManager.buildKey(4, 131);
                color_type = 0x50;
                if(isOpenLight){
                    mBluzManager.sendCustomCommand(cmd, 0, color_type, new byte[0]);
                }else{
                    // How the light turns on depends on the product type. 1112289333 restores
                    // white and yellow when either is set and an RGB color otherwise; 1112289332
                    // always uses an RGB color; any other type uses a white level.
                    if(productType == 1112289333){
                        if(color_white != 0 || color_yellow != 0){
                            int color = color_type;
                            // Same layout as the received arg2: type 0x50 in byte 0, white in byte
                            // 1 and yellow in byte 2. For example, white 0x80 with no yellow gives
                            // 0x8050.
                            color |= (color_white << 8);
                            color |= (color_yellow << 16);
                            mBluzManager.sendCustomCommand(cmd, 0, color, new byte[0]);
                        }else{
                            if(mColor == 0 || mColor == Color.BLACK){
                                // A missing or black color is replaced by white before sending,
                                // and the stored mColor keeps that white.
                                mColor = Color.WHITE;
                            }
                            // 交换绿、蓝两个字节后发送
                            int color = (mColor & 0xFF) << 8;
                            // Green goes to byte 0 and blue to byte 1, while byte 2 keeps red and
                            // byte 3 the alpha. Example: 0xFF112233 (red 0x11, green 0x22, blue
                            // 0x33) becomes 0xFF113322, which the decoding above reads back as the
                            // same color.
                            color |= (mColor & 0xFFFF0000) | ((mColor >> 8) & 0xFF);
                            mBluzManager.sendCustomCommand(cmd, color, color_type, new byte[0]);
                        }

                    }else if(productType == 1112289332){
                        if(mColor == 0 || mColor == Color.BLACK){
                            mColor = Color.WHITE;
                        }
                        // 交换绿、蓝两个字节后发送
                        int color = (mColor & 0xFF) << 8;
                        color |= (mColor & 0xFFFF0000) | ((mColor >> 8) & 0xFF);
                        mBluzManager.sendCustomCommand(cmd, color, color_type, new byte[0]);
                    }else {
                        if(color_white == 0){
                            // A zero white level is raised to 0xFF, so arg2 becomes 0xFF50 and
                            // these products turn on at full white.
                            color_white = 0xFF;
                        }
                        mBluzManager.sendCustomCommand(cmd, 0, 0x50 | (color_white << 8), new byte[0]);
                    }

                }
                isOpenLight= !isOpenLight;
                break;
            /**
             * 音量按钮点击后弹出音量控制对话框
             */
            case R.id.main_volume_button:

                showSoundPopWind();

                break;
            default:
                break;
        }

    }


    /**
     * 选择模式对话框View
     */
    public void showMusicDialogView() {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.music_mode_view, null);

        TextView cdTextView = (TextView) dialogView.findViewById(R.id.music_cd);
        TextView usbTextView = (TextView) dialogView.findViewById(R.id.music_usb);
        TextView auxTextView = (TextView) dialogView.findViewById(R.id.music_aux);

        // 无存储卡情况
        if (!hasCard) {
            // Missing sources are only greyed out with dark icons; the click handler below still
            // acts on them.
            cdTextView.setTextColor(Color.parseColor("#ADADAD"));
            Drawable drawable = getResources().getDrawable(R.drawable.tf_music_black);
            cdTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        // 无 Usb数据线情况
        if (!hasUsb) {
            usbTextView.setTextColor(Color.parseColor("#ADADAD"));
            Drawable drawable = getResources().getDrawable(R.drawable.up_black);
            usbTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        // 无 AUX音频数据线情况
        if (!hasLineIn) {
            auxTextView.setTextColor(Color.parseColor("#ADADAD"));
            Drawable drawable = getResources().getDrawable(R.drawable.line_in_black);
            auxTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        // The phone option is never greyed. A tap on any option reaches the click listener with
        // the tapped view.
        DialogPlus.newDialog(this)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(dialogView))
                .setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // 关闭自身
                        dialog.dismiss();
                        // The dialog is dismissed first. Each option then either asks the device
                        // to switch mode, leaving the screen to onModeChanged, or opens the screen
                        // directly when the device is already in that mode or no manager is held.
                        if (view.getId() == R.id.music_cd) {
                            if (mBluzManager != null && currentMode != 1) {
                                mBluzManager.setMode(1);
                            } else {
                                Intent intent = new Intent(MainActivity.this, CardActivity.class);
                                startActivity(intent);
                            }

                        } else if (view.getId() == R.id.music_usb) {
                            if (mBluzManager != null && currentMode != 2) {
                                mBluzManager.setMode(2);
                            } else {
                                Intent intent = new Intent(MainActivity.this, CardActivity.class);
                                startActivity(intent);
                            }

                        } else if (view.getId() == R.id.music_aux) {
                            if (mBluzManager != null && currentMode != 3) {
                                mBluzManager.setMode(3);
                            } else {
                                Intent intent = new Intent(MainActivity.this, LineInActivity.class);
                                startActivity(intent);
                            }

                        } else if (view.getId() == R.id.music_phone) {
                            if ((mBluzManager != null) && (currentMode != 0)) {
                                // isGoMusic makes onModeChanged open MusicActivity once the device
                                // reports mode 0.
                                isGoMusic = true;
                                mBluzManager.setMode(0);
                            } else {
                                Intent intent = new Intent(MainActivity.this, MusicActivity.class);
                                startActivity(intent);
                            }

                        }


                    }
                }).create().show();

    }

    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Locale.getLanguage gives the lowercase language code, so Chinese locales of any region,
        // such as zh-CN or zh-TW, match.
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    /**
     * 设置音量事件监听
     */
    private void showSoundPopWind() {

        // A fresh layout is inflated on each tap, so every call builds a new dialog and replaces
        // volumeDialogPlus.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.sound_pop_windows, null);


        final TextView soundText = (TextView) dialogView.findViewById(R.id.current_sound_text);

        final SeekBar soundSeekBar = (SeekBar) dialogView.findViewById(R.id.pop_sound_seekbar);

        // Device volume runs from 0 to 31, and the bar starts at the last reported level.
        soundSeekBar.setMax(31);

        soundSeekBar.setProgress(currentSound);

        soundText.setText(getString(R.string.main_volume) + String.format("%02d", currentSound));

        soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar soundSeekBar, int currentSound, boolean b) {
                // The label follows the drag live, while the device is told only the final value
                // when the touch ends.
                soundText.setText(getString(R.string.main_volume) + String.format("%02d", currentSound));
            }

            @Override
            public void onStartTrackingTouch(SeekBar soundSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar soundSeekBar) {

                if (mBluzManager != null) {
                    // The device's volume callback then updates currentSound and this dialog
                    // through volumeDialogPlus.
                    mBluzManager.setVolume(soundSeekBar.getProgress());
                }
            }
        });


        // Kept in a field so onVolumeChanged can find the open dialog; the empty click listener
        // ignores taps.
        volumeDialogPlus = DialogPlus.newDialog(this)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(dialogView))
                .setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                    }
                })
                .create();
        volumeDialogPlus.show();
    }

    /**
     * Time of the last back press that showed the exit hint; 0 until the first press.
     */
    private long exitTime = 0;//连续两次点击退出应用程序

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            // A first back press, or one more than 2000 ms after the last hint, shows the hint and
            // stamps the time. A second press within 2000 ms releases the receiver, manager,
            // connector and player, then finishes. Presses at 0 ms and 1500 ms exit; presses at 0
            // ms and 2500 ms only show the hint twice.
            if((System.currentTimeMillis()-exitTime) > 2000){
                Toast.makeText(this,R.string.exit_app, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            }else{
                releaseAll();
                finish();
            }
            return false;
        }else if(keyCode == KeyEvent.KEYCODE_MENU){
            // The menu key is consumed and does nothing.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
