/*
 * Runs the start screen that lists nearby Wi-Fi networks and takes a password, and
 * loadSelectedMedia hands one of two stream addresses to the VLC audio service controller.
 * onCreate checks CPU support and LibVLC, then refreshWifiList builds the list, wires the views
 * and starts a polling thread, and initHandler runs last. Listener and task classes are given this
 * activity and report back through sendMessage and sendDoneMessage, while the public static flags
 * carry state between them. onResume and onPause register and release the Wi-Fi receiver and the
 * audio binding in pairs, and onResume either shows a loading screen or starts a scan thread.
 */
package com.peldevia.onago;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVlcException;
import org.videolan.libvlc.LibVlcUtil;
import org.videolan.vlc.MediaLibrary;
import org.videolan.vlc.audio.AudioServiceController;
import org.videolan.vlc.gui.CompatErrorActivity;
import org.videolan.vlc.gui.audio.AudioPlayer;
import org.videolan.vlc.util.VLCInstance;

public class VLCdemoActivity extends Activity {
    /**
     * These flags are static so that listener classes and worker threads can read and write them
     * without holding the activity.
     */
    public static int recordState = 255;
    public static int returnFrom = 0;
    public static int cameraMode = 255;
    public static int bindRequest = 255;
    public static int recordToggleRequest = 255;           // 255 is the default value
    public static int wifiConnected = 0;
    public static int homePressed = 0;
    public static int retryCount = 0;
    public static boolean isLoading = false;

    /**
     * Set in onCreate once the CPU check passes and cleared in onDestroy, so null means no
     * activity has been created or the last one was destroyed.
     */
    public static VLCdemoActivity instance = null;
    private Context appContext;                  // activity context
    WifiConnector wifiConnector;
    private long lastBackPressTime;
    boolean scanRequested, isDone;                        // a list refresh is wanted; a wait ended
    ProgressBar loadingBar;

    public Button confirmButton;
    public TextView currentDeviceText;
    public EditText passwordInput;
    public ImageButton returnButton;
    public FrameLayout mainFrameLayout;
    public LinearLayout mainLayout;
    public WifiListAdapter wifiListAdapter;
    public TextView errorText;

    private AudioPlayer audioPlayer;
    private AudioServiceController audioService;

    WifiManager wifiManager;

    int wifiCheckCount = 0;

    int loadCheckCount = 0;
    int idlePassCount = 0;

    private boolean firstLaunch = true;
    boolean isBound = false;

    int streamCheckCount = 0;
    /**
     * Set true when onResume takes the loading path; sendDoneMessage and loadSelectedMedia clear
     * it.
     */
    boolean isWaiting = false;
    Handler messageHandler = null;

    /**
     * OnItemClickListener of the WiFi list
     */
    private AdapterView.OnItemClickListener itemClickListener = new WifiItemClickListener(this);
    /**
     * network state change receiver
     */
    private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);

    /**
     * refresh WiFi connection list
     */
    private void refreshWifiList() {
        // get services
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // A new adapter is built on each refresh, so the highlighted network is lost until
        // updateCurrentSsid marks it again.
        wifiListAdapter = new WifiListAdapter(this, this);
        // scan WiFi Device
        wifiManager.startScan();
        // startScan is asynchronous, so this list holds the results of the last finished scan,
        // which may predate the scan just requested.
        List<ScanResult> allScanResults = wifiManager.getScanResults();

        List<ScanResult> validResults = new ArrayList<ScanResult>();
        List<ScanResult> finalResults = new ArrayList<ScanResult>();
        // Keeps one entry per SSID: finded stays true only when no kept entry has the same SSID,
        // and a match with a weaker level is swapped for the new one, so "A" at -70 then "A" at
        // -50 leaves only the -50 entry, while a stronger existing entry makes the new one be
        // dropped.
        boolean finded = false;
        if (allScanResults != null) {
            for (int i = 0; i < allScanResults.size(); i++) {
                finded = true;
                for (int j = 0; j < validResults.size(); j++) {
                    if (validResults.get(j).SSID.equals(allScanResults.get(i).SSID)) {
                        finded = false;
                        if (validResults.get(j).level < allScanResults.get(i).level) {
                            validResults.remove(j);
                            validResults.add(allScanResults.get(i));
                            break;
                        }
                    }
                }
                if (finded) {
                    validResults.add(allScanResults.get(i));
                }
            }
        }
        if (validResults != null) {
            // move every entry into finalResults, strongest signal first
            while (!validResults.isEmpty()) {
                // Selection sort by level, strongest first: levels -60, -40, -80 come out as -40,
                // -60, -80, and with the strict comparison equal levels keep their earlier order.
                int max = 0;
                for (int j = 0; j < validResults.size(); j++) {
                    if (validResults.get(j).level > validResults.get(max).level) {
                        max = j;
                    }
                }
                finalResults.add(validResults.get(max));
                validResults.remove(max);
            }
        }

        wifiListAdapter.scanResults = finalResults;

        // Must run after the adapter is built, because it marks the selected SSID on that new
        // adapter, which is read back a few steps below.
        updateCurrentSsid();

        // 初始化connection显示控件
        ListView videoListView = (ListView) findViewById(R.id.listView);
        videoListView.setAdapter(wifiListAdapter);
        videoListView.setOnItemClickListener(itemClickListener);
        videoListView.setOnScrollListener(new ListScrollListener(this));

        hideKeyboard();

        returnButton = (ImageButton) findViewById(R.id.return_button);
        returnButton.setOnClickListener(new ReturnButtonClickListener(this));

        currentDeviceText = (TextView) findViewById(R.id.curr_dev_text);
        String currCameraWifi = wifiListAdapter.getSelectedSsid();
        if (currCameraWifi != null) {
            currentDeviceText.setText(currCameraWifi);
        }

        wifiConnector = new WifiConnector(wifiManager);

        passwordInput = (EditText) findViewById(R.id.pwd_input);
        // The hint text is shrunk to 8 density-independent pixels by an AbsoluteSizeSpan over its
        // full length.
        SpannableString pwdHint = new SpannableString(getString(R.string.pwd_prop));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(8, true);
        pwdHint.setSpan(ass, 0, pwdHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordInput.setHint(new SpannedString(pwdHint));

        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new ConnectClickListener(this));

        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        mainFrameLayout = (FrameLayout) findViewById(R.id.main_FrameLayout);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        errorText = (TextView) findViewById(R.id.error);

        // A new polling thread is started on each refresh; in this class refresh runs only from
        // onCreate.
        this.startConnectThread();
    }

    /**
     * enable strict mode to detect disk and network access on the main thread
     */
    private static void enableStrictMode() {
        // Violations on the calling thread are only logged, so disk and network access on the main
        // thread does not stop the app.
        StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                .detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(tp);

    }

    /**
     * Posts message code 3 with no text; if the handler does not exist yet, the message is dropped
     * but isWaiting and isDone are still updated.
     */
    public void sendDoneMessage() {
        isWaiting = false;
        Message message = new Message();
        message.what = 3;
        message.obj = null;
        if (messageHandler != null) {
            messageHandler.sendMessage(message);
        }
        isDone = true;
    }

    /**
     * Posts state as the message code and msg as its object; before initHandler has run, the call
     * does nothing.
     */
    public void sendMessage(int state, String msg) {
        Message message = new Message();
        message.what = state;
        message.obj = msg;
        if (messageHandler != null) {
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Clears returnFrom and cameraMode, so one pending request leads to exactly one load.
     * cameraMode 1 selects the RTSP stream; any other value selects the HTTP stream.
     */
    public void loadSelectedMedia() {
        final AudioServiceController as = AudioServiceController.getInstance();
        String uri;
        returnFrom = 0;
        isWaiting = false;
        if (cameraMode == 1) {
            uri = "rtsp://192.168.1.254/Onago.mov";
        } else {
            uri = "http://192.168.1.254:8192";
        }
        as.load(uri, false);
        // Reset after the load so a later call falls back to the HTTP stream unless cameraMode is
        // set to 1 again.
        cameraMode = 255;
        Log.i("jdoe returnFrom", "returnFrom = 0 returnFrom = 0 returnFrom = 0");
    }

    public void startConnectThread() {
        // No reference to the thread is kept, so it cannot be stopped or joined from here.
        Thread connectThread = new Thread(new CameraPollTask(this));
        connectThread.start();
    }

    public void startScanThread() {
        // Each call starts a separate thread; onResume calls this on every resume that does not
        // take the loading path.
        Thread scanThread = new Thread(new ScanTriggerTask(this));
        scanThread.start();
    }

    /**
     * 更新目前连接中的WiFi名称
     */
    public void updateCurrentSsid() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null or empty SSID leaves the adapter's earlier selection in place.
        if (wifiInfo.getSSID() != null && !wifiInfo.getSSID().equals("")) {
            // API 17 and later quote the SSID; the list holds it without quotes
            wifiListAdapter.setSelectedSsid(wifiInfo.getSSID().replace("\"", ""));
        }
    }

    /**
     * 获取目前连接中的WiFi SSID
     */
    public String getCurrentSsid() {
        // Looks up its own WifiManager instead of the field, so it does not depend on
        // refreshWifiList having run.
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The result can be null.
        return wifiInfo.getSSID();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // peekDecorView returns null when the window decor does not exist yet, and in that case
        // nothing is hidden.
        View decorView = getWindow().peekDecorView();
        if (decorView != null && decorView.getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /**
     * True only when a Wi-Fi NetworkInfo exists and reports itself connected; false when the
     * NetworkInfo is null.
     */
    public boolean isWifiConnected() {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkinfo != null) {
            Log.i("%%%%%%%%%%%%%%%%%%%%%%%%% networkinfo.isConnected() is ", String.valueOf(networkinfo.isConnected()));
            connected = networkinfo.isConnected();
        }
        return connected;
    }

    public void initHandler() {
        // The connect thread started in refreshWifiList runs before this line, so any message it
        // sends before the handler exists is dropped.
        messageHandler = new WifiHandler(this);
    }

    /**
     * Called when the activity is first created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before using any LibVLC classes, we must ensure that its arch is supported
        if (!LibVlcUtil.hasCompatibleCPU(this)) {
            // Unsupported CPUs go to the error screen; super.onCreate is still called before
            // returning, since Android throws when an activity skips it.
            Log.e("VLC/MainActivity", LibVlcUtil.getErrorMsg());
            startActivity(new Intent(this, CompatErrorActivity.class));
            finish();
            super.onCreate(savedInstanceState);
            return;
        } else {
            // Set before LibVLC starts, so it stays set on the failure path until onDestroy clears
            // it.
            instance = this;
            try {
                VLCInstance.getLibVlcInstance();
            } catch (LibVlcException e) {
                e.printStackTrace();
                Intent intent = new Intent(this, CompatErrorActivity.class);
                // The extras tell the error screen that a runtime failure occurred and give it the
                // text to show.
                intent.putExtra("runtimeError", true);
                intent.putExtra("message", "LibVLC failed to initialize (LibVlcException)");
                startActivity(intent);
                finish();
                super.onCreate(savedInstanceState);
                return;
            }
        }

        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.main2, null);
        setContentView(v);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.audioPlayer = new AudioPlayer();
        this.audioService = AudioServiceController.getInstance();

        appContext = this;
        // Strict mode is turned on before refreshWifiList, so the scan and view setup on the main
        // thread are checked, and the handler is created last.
        enableStrictMode();
        refreshWifiList();
        this.initHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) // 捕捉返回键
        {
            // First press shows a toast and records the time; a second press within 2000 ms
            // finishes and opens the home screen, so presses at 0 and 1500 ms exit, while 0 and
            // 2500 ms show the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // 在后台运行
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("VLCdemoactivity----------------------", "ON pause--------- by leave the activity");
        // Undoes in reverse what onResume set up; unregistering a receiver that was never
        // registered throws, so the two methods must stay paired.
        MediaLibrary.getInstance().stop();
        this.audioService.removeAudioPlayer(this.audioPlayer);
        AudioServiceController.getInstance().unbindAudioService(this);
        this.scanRequested = false;
        // Cleared on every pause, so onResume sees returnFrom as 1 only if something sets it after
        // this pause.
        returnFrom = 0;
        unregisterReceiver(wifiReceiver);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        // receiving wifi signal changed if wifi list is shown
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // wifi connection state changed
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // register wifi receiver
        registerReceiver(wifiReceiver, filter);

        this.audioService.addAudioPlayer(this.audioPlayer);
        AudioServiceController.getInstance().bindAudioService(this);
        Log.i("jdoe v o111111111111111111 returnFrom is", String.valueOf(returnFrom));
        // Returning from home or from playback shows the loading screen and waits instead of
        // scanning. returnFrom stays 1 only while bindRequest is neither 0 nor 1 and
        // recordToggleRequest is not 1.
        if (homePressed == 1 || returnFrom == 1) {
            // For example, bindRequest and recordToggleRequest both at 255 keep returnFrom at 1,
            // while bindRequest 0 or 1 or recordToggleRequest 1 clear it.
            if ((bindRequest != 0) && (bindRequest != 1) && (recordToggleRequest != 1)) {
                returnFrom = 1;
            } else {
                returnFrom = 0;
            }
            // Reset here so that the next resume takes the scanning path unless the flag is raised
            // again.
            homePressed = 0;
            mainFrameLayout.setBackgroundResource(R.drawable.background);
            loadingBar.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.INVISIBLE);
            // Marks that the screen is waiting; sendDoneMessage or loadSelectedMedia clears it.
            this.isWaiting = true;
            Log.i("jdoe vlc demo on resume on VLCdemoActivity.homepress is", String.valueOf(homePressed));
        } else {
            // On a normal resume a scan thread starts and the network list is shown over the white
            // background instead of the loading bar.
            this.startScanThread();
            mainFrameLayout.setBackgroundResource(R.drawable.background_white);
            loadingBar.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            Log.i("jdoe vlc demo on resume on resume  XXXXXXXXXXX else is", "else");
        }
        Log.i("tag", "MainActivity onResume");
    }

}
