/*
 * Hosts three tabs (album, media, me) whose fragments are shown in a ViewPager, after checking
 * that LibVLC can run on the device. A camera command queries a status value over HTTP and loads
 * an RTSP or HTTP stream chosen from the result. It then marks a stream as pending, which onPause
 * consumes. When a stream is pending and no service is running, onPause starts the service and
 * sends the phone's date and time. Public static fields are shared with other classes, and this
 * activity reads or resets several of them during its lifecycle.
 */
package com.peldevia.onago;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.videolan.libvlc.LibVlcException;
import org.videolan.libvlc.LibVlcUtil;
import org.videolan.vlc.MediaLibrary;
import org.videolan.vlc.audio.AudioServiceController;
import org.videolan.vlc.gui.CompatErrorActivity;
import org.videolan.vlc.gui.audio.AudioPlayer;
import org.videolan.vlc.util.VLCInstance;

import com.peldevia.onago.fragment.AlbumFragment;
import com.peldevia.onago.fragment.FragmentListener;
import com.peldevia.onago.fragment.MediaFragment;
import com.peldevia.onago.fragment.MeFragment;

public class MainActivity extends FragmentActivity implements FragmentListener {
	public static boolean sessionFlag = false;

	public static Bitmap tabIconBitmap;
	public static int activeScreen = 0;

	public static int serviceRunning = 0;
	public static int modeSwitchRequest = 0;
	public static int shootRequest = 0;
	public static int incomingCallState = 0;
	public static String lastStatus = "";

	private AudioServiceController audioService;
	private AudioPlayer audioPlayer;
	
	public static int offLand = 0xff;
	public static int flightMode = 0xff;
	public static int gpsFix = 0xff;
	public static int batteryPercent = 0;
	public static int batteryLow = 0;
	public static int batteryKnown = 0;
	public static int gpsLevel = 0;
	public static int autoStart = 0;
	public static int resetToFirstTab = 0;
	public static String remoteMovieUrl = "";
	public static String remotePhotoUrl = "";
	public static String localMovieUrl = "";
	public static String localPhotoUrl = "";
	public static String statusText = "";
	public static int lastEvent = 0;
	public static int activeFlag = 0;
	public static Bitmap meIcon;
	public static Bitmap albumIcon;
	public static Bitmap mediaIcon;
	public static ArrayList remoteMovieList, remotePhotoList, localMovieList, localPhotoList;
	public static ArrayList tabTitles;
	
	ViewPager pager;
	FragmentTabHost tabHost;
	private long lastBackPressTime;
	/**
	 * Set to 1 just before a stream load is issued; onPause clears it and uses it to choose
	 * between starting the service and stopping it.
	 */
	private int streamPending;
	Intent serviceIntent;
	private int year,month,day,hour,minute;

	private Vibrator vibrator;
	/**
	 * Vibrator pattern values are alternating off/on durations in milliseconds: wait 10, vibrate
	 * 200, then two zero steps; a repeat index of -1 plays it once.
	 */
	private long[] vibratePattern = { 10, 200, 0, 0};
	
	/**
	 * Filled by setupPager in tab order: album, media, me.
	 */
	List fragments = new ArrayList();

	private final String albumTag = "home"; 
	private final String mediaTag = "earn"; 
	private final String meTag = "my";
	private static String tag = null;
	private LayoutInflater inflater;
	
	/**
	 * These arrays are indexed by tab position 0 to 2, and setupTabs loops over
	 * fragmentClasses.length, so they must keep matching lengths and order.
	 */
	private Class[] fragmentClasses = {AlbumFragment.class, MediaFragment.class, MeFragment.class};
	private int[] tabIcons = {R.drawable.onagoalbum, R.drawable.onagomedia, R.drawable.onagome};
	private int[] tabIconsSelected = {R.drawable.onagoalbum2, R.drawable.onagomedia2, R.drawable.onagome2};
	private String[] tabLabels = {"", "", ""};
	
	/**
	 * Writes true under "lockstatus_s" in the private "lock_status" preferences; commit writes
	 * synchronously. It runs on every onResume.
	 */
	private void saveLockStatus()
	{
		     SharedPreferences spLockStatus = getSharedPreferences("lock_status", MODE_PRIVATE);
		     SharedPreferences.Editor editor = spLockStatus.edit();
		     editor.putBoolean("lockstatus_s", true);
		     editor.commit();
	
	}
	
	/**
	 * The tab host uses the pager's id as its content container. The loop tags each tab spec with
	 * its localized title, and it leaves the host's tag set to the last index, 2.
	 */
	private void setupTabs(){
    	pager = (ViewPager)this.findViewById(R.id.pager);
    	pager.setOnPageChangeListener(new TabPageListener(this));
        inflater = LayoutInflater.from(this);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, this.getSupportFragmentManager(), R.id.pager);
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        int count = fragmentClasses.length;
        for (int i = 0; i < count; i++) { 
        	String tabtitle="";
        	if(i==0) tabtitle = getString(R.string.mainalbum);
        	if(i==1) tabtitle = getString(R.string.mainmedia);
        	if(i==2) tabtitle = getString(R.string.mainme);
        	
        	TabHost.TabSpec tab = tabHost.newTabSpec(tabtitle).setIndicator(createTabIndicator(i));
            tabHost.addTab(tab, fragmentClasses[i], null);
            
            tabHost.setTag(i);
        }
        
    }
	
	/**
	 * Depends on inflater having been assigned in setupTabs. Every indicator uses the
	 * selected-state icon.
	 */
	private View createTabIndicator(int i){   
        View view = inflater.inflate(R.layout.view_tab_indicator, null);  
 
        ImageView iconView = (ImageView) view.findViewById(R.id.tab_indicator_icon);  
        iconView.setImageResource(tabIconsSelected[i]);  
 
        TextView textView = (TextView) view.findViewById(R.id.tab_indicator_title);
        String tabtitle="";
    	if(i==0) tabtitle = getString(R.string.mainalbum);
    	if(i==1) tabtitle = getString(R.string.mainmedia);
    	if(i==2) tabtitle = getString(R.string.mainme);
        textView.setText(tabtitle);   
  
        return view;  
    } 
	
	/**
	 * Needs pager from setupTabs, so onCreate must call setupTabs first.
	 */
	private void setupPager(){
		
        AlbumFragment albumFragment = new AlbumFragment();
    	MediaFragment mediaFragment = new MediaFragment();
    	MeFragment meFragment = new MeFragment();
   	
    	fragments.add(albumFragment);
    	fragments.add(mediaFragment);
    	fragments.add(meFragment);
    	
    	pager.setAdapter(new MainPagerAdapter(this, this.getSupportFragmentManager()));
    }
	
	/**
	 * Only status 1 does anything: it vibrates, reads the camera status, and picks a URL. A status
	 * of 1 selects the RTSP movie and 0 selects the HTTP stream.
	 */
	@Override
	public void onCameraCommand(int status) {

		if(1 == status)
		{
			vibrator.vibrate(vibratePattern, -1);
			
			HttpHelper httpHelper = new HttpHelper();
			int ret0 = (int) httpHelper.getCmdValue("http://192.168.1.254/?custom=1&cmd=3016","3016", "Status");
			Log.e("******************", String.valueOf(ret0));
			
			// Any other status leaves url null, and nothing is loaded.
			String url = null;
			AudioServiceController controller = AudioServiceController.getInstance();
			if (ret0 == 1) {
				url = "rtsp://192.168.1.254/onagofly.mov";
			}
			else if(ret0 == 0)
			{
				url ="http://192.168.1.254:8192";
			}
			

			// streamPending is set before the load so that the next onPause treats this as an
			// active stream.
			if (url != null) {
				streamPending = 1;
				controller.load(url, false);
			}
		}
	} 

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	/**
	 * The CPU and LibVLC checks come before setContentView. On failure, the method opens the
	 * compatibility error screen and finishes, but still calls super.onCreate, because an Activity
	 * must always call it. It then returns before any tabs are built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		
		if (!LibVlcUtil.hasCompatibleCPU(this)) {
            Intent i = new Intent(this, CompatErrorActivity.class);
            startActivity(i);
            finish();
            super.onCreate(savedInstanceState);
            return;
        }

        try {
            VLCInstance.getLibVlcInstance();
        } catch (LibVlcException e) {
            e.printStackTrace();
            Intent i = new Intent(this, CompatErrorActivity.class);
            i.putExtra("runtimeError", true);
            i.putExtra("message", "LibVLC failed to initialize (LibVlcException)");
            startActivity(i);
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
		
		super.onCreate(savedInstanceState);
		menuitemActivity.configureStrictMode();
		audioPlayer = new AudioPlayer();
        audioService = AudioServiceController.getInstance();
		
        setContentView(R.layout.activity_main);
		// Registering in SharedStore.items lets onKeyDown finish every registered activity;
		// onDestroy removes this entry again.
		SharedStore.items.add(this);

		setupTabs();
		setupPager();
		// Cleared here, so onResume starts a camera command automatically only if autoStart is set
		// to 1 again elsewhere.
		autoStart = 0;
		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedStore.items.remove(this);
	}

	/**
	 * For Back, both branches finish every non-null activity in SharedStore.items. When more than
	 * 2000 ms have passed since lastBackPressTime, the method sends the user to the home screen
	 * and finishes. Otherwise it ends the process with System.exit(1).
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {

				for (int i = 0; i < SharedStore.items.size(); i++) {
						if(SharedStore.items.get(i)!=null) SharedStore.items.get(i).finish();
				}

				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startActivity(startMain);

				finish();

			} else {

				for (int i = 0; i < SharedStore.items.size(); i++) {
						if(SharedStore.items.get(i)!=null)
						{
							SharedStore.items.get(i).finish();
						}
				}

				System.exit(1);

			}
			// Returning true consumes Back, so the default handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Releases media resources in the reverse order that onResume acquired them: it stops the
	 * library, detaches the player, and unbinds the audio service.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		
		MediaLibrary.getInstance().stop();
		
		audioService.removeAudioPlayer(audioPlayer);
		
        AudioServiceController.getInstance().unbindAudioService(this);

		activeFlag = 0;
		// The pending flag is one-shot: it is cleared here, so the start-and-sync step runs once
		// for each stream load.
		if (streamPending == 1) {
			streamPending = 0;
			Log.e("******************", "onPause  enterpre==1\n");
			if (serviceRunning == 0) {
				// serviceIntent is created in onResume, which always runs before onPause, so it is
				// non-null here.
				startService(serviceIntent);
				HttpHelper httpHelper = new HttpHelper();

				// sync the camera's date and time with the phone
				Calendar c = Calendar.getInstance(); // 初始化Calendar类
				year = c.get(Calendar.YEAR); 
				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DAY_OF_MONTH); 
				hour = c.get(Calendar.HOUR_OF_DAY); 
				minute = c.get(Calendar.MINUTE);
				
				// Calendar.MONTH is zero-based, hence month+1. For example, month 2 and day 5 give
				// "03-05", and hour 9 with minute 7 gives "09:07".
				String curDate = String.format("%02d",month+1) + "-" + String.format("%02d",day);
				String curTime = String.format("%02d",hour) + ":" + String.format("%02d",minute);
				
				httpHelper
						.sendCommand("http://192.168.1.254/?custom=1&cmd=3005&str="+
								year + "-" + curDate);
				// The seconds field is always sent as "30", so the sent time is, for example,
				// "09:07:30".
				httpHelper
						.sendCommand("http://192.168.1.254/?custom=1&cmd=3006&str="+
								curTime + ":" + "30");
			}

		} else {

			// Without a pending stream, the method stops a running service. It then lowers
			// incomingCallState from 2 to 1 and resets any other value to 0.
			if (serviceRunning == 1) {
				stopService(serviceIntent);
			}

			if (incomingCallState == 2) {
				Log.e("******************", "onPause  onein==1\n");
				incomingCallState = 1;
			} else
				incomingCallState = 0;

		}
	}

	/**
	 * The four media lists are recreated empty on every resume. tabTitles is filled in a fixed
	 * order: remote movie, remote photo, local movie, local photo.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		remoteMovieList = new ArrayList();
        remotePhotoList = new ArrayList();
        localMovieList = new ArrayList();
        localPhotoList = new ArrayList();
        
        
        tabTitles = new ArrayList();
        tabTitles.clear();
        tabTitles.add(getString(R.string.remotemovie));
        tabTitles.add(getString(R.string.remotephoto));
        tabTitles.add(getString(R.string.localmovie));
        tabTitles.add(getString(R.string.localphoto));
        
        // Descendant focus on the tab widget is blocked only while the current tab changes, and
        // the previous setting is restored afterwards.
        TabWidget widget = tabHost.getTabWidget();  
		final int oldFlags = widget.getDescendantFocusability();   
		widget.setDescendantFocusability(TabWidget.FOCUS_BLOCK_DESCENDANTS);  
		// resetToFirstTab is a one-shot request: it is cleared and both the tab host and the pager
		// go to tab 0. Otherwise the pager follows the tab host's current tab.
		if(1 == resetToFirstTab)
		{
			resetToFirstTab = 0;
			tabHost.setCurrentTab(0);
			pager.setCurrentItem(0);
		}
		else 
		{
			pager.setCurrentItem(tabHost.getCurrentTab());
		}
		widget.setDescendantFocusability(oldFlags);  
		
		//######  添加锁屏功能  start #######   
		saveLockStatus();
		//######  添加锁屏功能  end #######  
		
		serviceIntent = new Intent(this, MyService.class);

		// serviceIntent is rebuilt here before use, and a running service is stopped while the
		// activity is in the foreground.
		if (serviceRunning == 1) {
			stopService(serviceIntent);
		}
		
		// Reattaches the player and binds the audio service, mirroring the removal and unbinding
		// in onPause.
		audioService.addAudioPlayer(audioPlayer);
        AudioServiceController.getInstance().bindAudioService(this);
		
        
		// With autoStart set to 1, the camera command runs as if status 1 had been received, which
		// starts a stream load.
		if(autoStart == 1)
		{
			onCameraCommand(1);   
		}
		
		gpsLevel = 0;
	}


	
	
	
}
