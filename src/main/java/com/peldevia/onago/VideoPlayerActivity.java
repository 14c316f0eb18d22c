/*
 * Plays a media location through LibVLC on a surface and lays flight and camera controls over the
 * video. Stick values, the phone's position and one-shot request flags sit in public statics that
 * other classes read. onCreate wires the views and listeners, starts location updates, builds the
 * camera command groups and lists the camera's MOVIE folder. onResume registers the receivers,
 * sensor, audio focus and event handler and starts the update runnables and status polling.
 * onPause undoes those steps in reverse order. Playback events arrive through playerEventHandler,
 * and UI timing goes through numbered messages on eventHandler.
 */
package com.peldevia.onago;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;
import org.videolan.vlc.audio.AudioServiceController;
import org.videolan.vlc.gui.CompatErrorActivity;
import org.videolan.vlc.util.Strings;
import org.videolan.vlc.util.VLCInstance;

/**
 * Plays a location through LibVLC and carries the drone's flight controls and the camera's
 * controls over the video; MyService sends the stick values set here while activeScreen is 1.
 */
public class VideoPlayerActivity extends Activity implements SensorEventListener {
	/**
	 * Added to the receiver filter in onResume; handlePlayerAction finishes the screen.
	 */
	public static final String PLAYER_ACTION = "com.peldevia.onago.PLAYER_ACTION";

	// stick values StatusPacketSender sends while this screen is in front
	public static int rollPwm = 1500;
	/**
	 * Each value starts at 1500, the centre of the 1000 to 2000 range the sliders are given.
	 */
	public static int verticalValue = 1500;
	public static int throttleValue = 1500;
	public static int yawValue = 1500;
	public static int commandCode = 2222;
	// the phone's position: sign flags and magnitudes of longitude and latitude (scaled by 1e8)
	public static long longitudeNegative = 0;
	/**
	 * Filled by updateLocation as the absolute value, with the sign kept in the matching flag.
	 */
	public static long absLongitude = 0;
	public static long absLatitude = 0;
	public static long latitudeNegative = 0;
	// one-shot requests, taken by PlayerUpdateTask as mode-channel bursts
	public static int flagRequest = 0;
	public static int modeRequest = 0;
	public static int gpsRequest = 0;
	public static boolean specialRequested = false;
	public static int command2200Flag = 0, command2200Count = 0;
	public static int command2100Flag = 0, command2100Count = 0;
	public static int command1300Flag = 0, command1300Count = 0;
	public static boolean command1500Pending = false;
	public static int command1500Count = 0;
	public static int auxCommandFlag = 0;
	public static boolean lockRequested = false;
	public static boolean unlockRequested = false;
	public static long touchDownTime, touchUpTime;
	/**
	 * While this is 1, onSensorChanged overwrites rollPwm and verticalValue from the tilt.
	 */
	public static int gsensorState = 0;
	public static int panelToggle = 0;
	public static int cameraMode = 0;
	public static boolean statusPolling = false;
	/**
	 * Set from the camera's status by showCommandPopup; -1 until the first popup.
	 */
	public static int selectedIndex = -1;
	/**
	 * Static and replaced on every onCreate.
	 */
	public static VerticalSeekBar throttleBar;
	public static HorizontalSlider yawBar;
	public static View videoPanel;

	LibVLC libVLC;
	String location;
	SharedPreferences settings;
	HttpHelper cameraControl = new HttpHelper();
	Vibrator vibrator;
	/**
	 * In Vibrator's pattern form: wait 10 ms, vibrate 200 ms, then two zero-length entries.
	 */
	long[] vibratePattern = { 10, 200, 0, 0 };
	LocationManager locationManager;
	/**
	 * Both location listeners are added in onCreate and removed in onDestroy.
	 */
	final PlayerGpsStatusListener gpsStatusListener = new PlayerGpsStatusListener(this);
	final LocationUpdateListener locationListener = new LocationUpdateListener(this);
	private SensorManager sensorManager;
	private AudioManager audioManager;
	private MediaRouter mediaRouter;

	// playback state and the surfaces
	boolean isLeaving = false;
	boolean hasVout = false;
	boolean audioMode = false;
	boolean canSeek = false;
	boolean dragging = false;
	boolean overlayToggled = false;
	boolean locked = false;
	boolean disabledHardwareAcceleration = false;
	int previousHardwareAcceleration;
	int aspectMode = 0;
	int uiVisibility = -1;
	/**
	 * Set together by setSurfaceSize and read by changeSurfaceSize; sarNum over sarDen is the
	 * sample aspect ratio.
	 */
	int videoWidth, videoHeight, visibleWidth, visibleHeight, sarNum, sarDen;
	private boolean overlayShowing = false;
	SurfaceView surface;
	SurfaceView subtitlesSurface;
	SecondaryDisplay presentation;
	android.view.SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);
	android.view.SurfaceHolder.Callback subtitlesSurfaceCallback = new SubtitlesSurfaceCallback(this);
	Handler eventHandler = new UiMessageHandler(this);
	/**
	 * Added to LibVLC's EventHandler in onResume and removed in onPause.
	 */
	final Handler playerEventHandler = new PlayerEventHandler(this);
	private final AudioFocusListener audioFocusListener = new AudioFocusListener(this);
	private final NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver(this);
	private final RouteDisplayCallback routeCallback = new RouteDisplayCallback(this);
	private final Runnable keyguardPause = new KeyguardPauseRunnable(this);
	private final Runnable timeUpdate = new TimeUpdateRunnable(this);
	private View overlay;
	private ImageView playPauseButton;
	private SeekBar seekBar;
	private TextView overlayTime;
	private TextView infoText;

	// flight and camera controls
	Handler uiHandler = new Handler();
	/**
	 * Posted in onResume and removed in onPause.
	 */
	Runnable updateRunnable = new PlayerUpdateTask(this);
	PlayerHandler playerHandler = new PlayerHandler(this);
	View upButton, downButton, leftButton, rightButton;
	View lockButton, groundButton, flightButton, groundOnlyView, modeButton, gsensorButton;
	View gpsIndicator, blinkView, recordIndicator, listPanel;
	ImageView ledView;
	ImageView batteryIcon;
	TextView batteryText, gpsStatusText, timeText;
	boolean gpsLocked = false;
	boolean blinkVisible = false;
	int blinkCounter = 0;
	int lastModeValue = -1;
	boolean confirmed = false;
	boolean lockStatus;
	int playbackOpened = 0;
	String newPassword = "";

	// file panel and command popup
	String currentFolder = "MOVIE";
	List<String> itemTitles = new ArrayList<String>();
	MenuAdapter listAdapter;
	int selectedPosition = 0;
	List<List<String>> itemGroups = new ArrayList<List<String>>();
	/**
	 * Parallel arrays: group g uses command groupCommands[g], the menu title groupTitles[g] and
	 * groupSizes[g] choices, numbered par 0 upward. The group with command 9991 has 5 choices, par
	 * 0 to 4.
	 */
	private final String[] groupCommands = { "2002", "2003", "2007", "2008", "2006", "9992", "2011", "9991", "9990" };
	private final int[] groupTitles = { R.string.moviesize, R.string.cycle_rec, R.string.movieaudio, R.string.moviestamp,
			R.string.motiondet, R.string.backlight, R.string.gsensor, R.string.wb, R.string.iso };
	private final int[] groupSizes = { 4, 4, 2, 2, 2, 4, 4, 5, 4 };

	/**
	 * Opens the player on a location, from an album or a file.
	 */
	public static void startPlayback(Context context, String location, Boolean fromStart) {
		// The player reads both extras back in onCreate under the same keys.
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		intent.putExtra("itemLocation", location);
		intent.putExtra("fromStart", fromStart);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If LibVLC cannot start, the error screen opens and onCreate returns early. Finishing
		// inside onCreate leads straight to onDestroy, whose null checks on presentation and
		// locationManager let it run with the later fields unset.
		try {
			libVLC = VLCInstance.getLibVlcInstance();
		} catch (LibVlcException e) {
			Intent i = new Intent(this, CompatErrorActivity.class);
			i.putExtra("runtimeError", true);
			i.putExtra("message", "LibVLC failed to initialize (LibVlcException)");
			startActivity(i);
			finish();
			return;
		}
		menuitemActivity.configureStrictMode();
		setContentView(R.layout.player);
		// Prefers the extra set by startPlayback and falls back to the intent's data URI.
		location = getIntent().getStringExtra("itemLocation");
		if (location == null && getIntent().getData() != null) {
			location = getIntent().getDataString();
		}
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		locationManager.addGpsStatusListener(gpsStatusListener);
		// Asks for fixes at most every 500 ms or every 1 m, but only if GPS is on when the screen
		// is created.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 1, locationListener);
		}

		surface = (SurfaceView) findViewById(R.id.player_surface);
		surface.getHolder().addCallback(surfaceCallback);
		subtitlesSurface = (SurfaceView) findViewById(R.id.subtitles_surface);
		subtitlesSurface.getHolder().addCallback(subtitlesSurfaceCallback);
		// Puts the subtitles surface above the video surface.
		subtitlesSurface.setZOrderMediaOverlay(true);
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
		overlay = findViewById(R.id.overlay);
		infoText = (TextView) findViewById(R.id.player_info);
		overlayTime = (TextView) findViewById(R.id.overlay_time);
		timeText = (TextView) findViewById(R.id.player_time);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		playPauseButton = (ImageView) findViewById(R.id.play_pause);
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		findViewById(R.id.aspect_button).setOnClickListener(new AspectRatioClickListener(this));
		findViewById(R.id.overlay_flag).setOnClickListener(new ToggleFlagClickListener(this));
		findViewById(R.id.close_button).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.player_surface).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isOverlayShowing())
					hideOverlay(true);
				else
					showOverlay();
			}
		});

		videoPanel = findViewById(R.id.video_panel);
		listPanel = findViewById(R.id.list_panel);
		upButton = findViewById(R.id.up);
		upButton.setOnTouchListener(new CircleUpTouchListener(this));
		downButton = findViewById(R.id.down);
		downButton.setOnTouchListener(new CircleDownTouchListener(this));
		leftButton = findViewById(R.id.left);
		leftButton.setOnTouchListener(new CircleLeftTouchListener(this));
		rightButton = findViewById(R.id.right);
		rightButton.setOnTouchListener(new CircleRightTouchListener(this));
		ViewGroup stickArea = (ViewGroup) findViewById(R.id.stick_area);
		// Converts dp to pixels: at density 2.0, 48 by 160 dp becomes 96 by 320 px.
		float density = getResources().getDisplayMetrics().density;
		throttleBar = new VerticalSeekBar(this, (int) (48 * density), (int) (160 * density));
		throttleBar.setBackgroundResource(R.drawable.change_alt);
		throttleBar.setButtonImage(R.drawable.altup);
		// Throttle runs 1000 to 1999 and yaw runs 1000 to 2000. Both start at 1500, matching the
		// statics' initial values.
		throttleBar.setMinValue(1000);
		throttleBar.setMaxValue(1999);
		throttleBar.setValue(1500);
		stickArea.addView(throttleBar, new LinearLayout.LayoutParams((int) (48 * density), (int) (160 * density)));
		yawBar = new HorizontalSlider(this, (int) (160 * density), (int) (48 * density));
		yawBar.setBackgroundResource(R.drawable.change_yaw);
		yawBar.setButtonImage(R.drawable.yaw);
		yawBar.setMinValue(1000);
		yawBar.setMaxValue(2000);
		yawBar.setValue(1500);
		yawBar.setOnScrollHTouchListener(new ActivityCallbackHolder(this));
		stickArea.addView(yawBar, new LinearLayout.LayoutParams((int) (160 * density), (int) (48 * density)));
		lockButton = findViewById(R.id.lock);
		lockButton.setOnTouchListener(new LockButtonTouchListener(this));
		groundButton = findViewById(R.id.ground_button);
		flightButton = findViewById(R.id.flight_button);
		modeButton = findViewById(R.id.mode_button);
		modeButton.setOnClickListener(new ModeClickListener(this));
		gsensorButton = findViewById(R.id.gsensor_button);
		gsensorButton.setOnClickListener(new GSensorToggleClickListener(this));
		findViewById(R.id.gps_button).setOnClickListener(new GpsCheckClickListener(this));
		findViewById(R.id.flag_button).setOnClickListener(new FlagSetClickListener(this));
		findViewById(R.id.fly_menu).setOnClickListener(new PlayerNoOpClickListener(this));
		findViewById(R.id.home).setOnClickListener(new LockStatusClickListener(this));
		findViewById(R.id.panel_toggle).setOnClickListener(new ViewToggleClickListener(this));
		findViewById(R.id.card_button).setOnClickListener(new CardStatusClickListener(this));
		groundOnlyView = findViewById(R.id.playtrans_button);
		groundOnlyView.setOnClickListener(new PlaytransClickListener(this));
		gpsIndicator = findViewById(R.id.gps_indicator);
		gpsStatusText = (TextView) findViewById(R.id.gps_status);
		batteryIcon = (ImageView) findViewById(R.id.battery_icon);
		batteryText = (TextView) findViewById(R.id.battery_text);
		blinkView = findViewById(R.id.blink);
		recordIndicator = findViewById(R.id.record_indicator);
		ledView = (ImageView) findViewById(R.id.led);

		// The adapter shares the itemTitles object that doLoadTask clears and refills.
		listAdapter = new MenuAdapter(this, this);
		listAdapter.items = itemTitles;
		ListView list = (ListView) listPanel;
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(new PlaylistItemClickListener(this));
		// Builds one request URL per choice; the first group gives cmd=2002 with par=0 through
		// par=3.
		for (int g = 0; g < groupCommands.length; g++) {
			List<String> group = new ArrayList<String>();
			for (int par = 0; par < groupSizes[g]; par++) {
				group.add("http://192.168.1.254/?custom=1&cmd=" + groupCommands[g] + "&par=" + par);
			}
			itemGroups.add(group);
		}
		// Fills the file panel from the camera's MOVIE folder with an HTTP request before the
		// screen is shown.
		doLoadTask(currentFolder);

		mediaRouter = (MediaRouter) getSystemService(MEDIA_ROUTER_SERVICE);
		// Shows a presentation only if a second display is already routed.
		createPresentation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isLeaving = false;
		EventHandler.getInstance().addHandler(playerEventHandler);
		AudioServiceController.getInstance().bindAudioService(this, new ServiceConnectionListener(this));
		audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		IntentFilter filter = new IntentFilter();
		filter.addAction(PLAYER_ACTION);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// One receiver handles three actions: the player action, battery changes and Wi-Fi state
		// changes.
		registerReceiver(networkReceiver, filter);
		mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, routeCallback);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		// Set before the runnables start and cleared in onPause, so the stick values here are used
		// only while this screen is in front.
		MainActivity.activeScreen = 1;
		uiHandler.post(updateRunnable);
		uiHandler.post(timeUpdate);
		// A blocking request: command 3016's "Status" field gives the camera mode.
		cameraMode = (int) cameraControl.getCmdValue("http://192.168.1.254/?custom=1&cmd=3016", "3016", "Status");
		// Set before the polling thread starts; onPause clears it.
		statusPolling = true;
		new Thread(new StatusPollingRunnable(this)).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback stops only when the screen is finishing; a plain pause keeps the media loaded.
		if (isFinishing()) {
			isLeaving = true;
			libVLC.stop();
		}
		// The flags are cleared and the runnables removed first, then each registration from
		// onResume is undone in reverse order.
		statusPolling = false;
		MainActivity.activeScreen = 0;
		uiHandler.removeCallbacks(updateRunnable);
		uiHandler.removeCallbacks(timeUpdate);
		// The screen locking pauses this activity: the runnable then pauses playback.
		uiHandler.post(keyguardPause);
		sensorManager.unregisterListener(this);
		mediaRouter.removeCallback(routeCallback);
		unregisterReceiver(networkReceiver);
		audioManager.abandonAudioFocus(audioFocusListener);
		AudioServiceController.getInstance().unbindAudioService(this);
		EventHandler.getInstance().removeHandler(playerEventHandler);
	}

	@Override
	protected void onDestroy() {
		if (presentation != null)
			presentation.dismiss();
		if (locationManager != null) {
			locationManager.removeGpsStatusListener(gpsStatusListener);
			locationManager.removeUpdates(locationListener);
		}
		super.onDestroy();
	}

	// ---- playback ----

	void onAudioServiceConnected() {
		// Starts playback unless this same location is already playing, so a reconnect to the
		// audio service does not restart the stream.
		if (location != null && !(location.equals(libVLC.getMrl()) && libVLC.isPlaying()))
			libVLC.playMRL(location);
	}

	void reloadMedia() {
		libVLC.playMRL(location);
	}

	void play() {
		libVLC.play();
	}

	void pause() {
		libVLC.pause();
	}

	void setPlaying(boolean playing) {
		// Keeps the screen on only while playing.
		if (playing)
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		updateOverlayPausePlay();
	}

	void onMediaPlaying() {
		setOverlayProgress();
	}

	void endReached() {
		setOverlayProgress();
		showOverlay();
	}

	void handleEncounteredError() {
		new AlertDialog.Builder(this).setTitle(R.string.encountered_error).setMessage(location)
				.setPositiveButton(R.string.ok, new EmptyDialogClickListener(this)).show();
	}

	void handleHardwareAccelerationError() {
		// Playback is stopped before the dialog asks whether to disable acceleration or leave.
		libVLC.stop();
		new AlertDialog.Builder(this).setTitle(R.string.hwacc_error)
				.setPositiveButton(R.string.disable_hwacc, new DisableHwAccelClickListener(this))
				.setNegativeButton(R.string.leave, new ExitClickListener(this)).show();
	}

	void switchToAudioMode() {
		audioMode = true;
		// Only the surface is hidden; playback goes on.
		surface.setVisibility(View.INVISIBLE);
	}

	/** A new elementary stream may change the video size. */
	void handleElementaryStreamAdded(Message msg) {
		eventHandler.sendEmptyMessage(3);
	}

	/** The player action is the sleep timer's: playback ends. */
	void handlePlayerAction() {
		finish();
	}

	// ---- overlay ----

	void showOverlay() {
		overlay.setVisibility(View.VISIBLE);
		overlayShowing = true;
		eventHandler.sendEmptyMessage(2);
		// Removing pending message 1 first means each call restarts its 4-second delay instead of
		// adding a second one.
		eventHandler.removeMessages(1);
		// With the flag toggled the overlay stays until it is tapped away.
		if (!overlayToggled)
			eventHandler.sendEmptyMessageDelayed(1, 4000);
		updateOverlayPausePlay();
	}

	void hideOverlay(boolean fromUser) {
		overlay.setVisibility(View.INVISIBLE);
		overlayShowing = false;
		// Drops any pending message 2 posted by showOverlay.
		eventHandler.removeMessages(2);
	}

	boolean isOverlayShowing() {
		return overlayShowing;
	}

	int setOverlayProgress() {
		int time = (int) libVLC.getTime();
		int length = (int) libVLC.getLength();
		// A length of 0 or less disables seeking. With length 0 the text holds only the time; with
		// 180000 it holds the time, a slash and the length.
		canSeek = length > 0;
		seekBar.setEnabled(canSeek);
		seekBar.setMax(length);
		// Skipped while dragging, so the thumb stays under the finger.
		if (!dragging)
			seekBar.setProgress(time);
		overlayTime.setText(Strings.millisToString(time) + (canSeek ? " / " + Strings.millisToString(length) : ""));
		return time;
	}

	void updateOverlayPausePlay() {
		playPauseButton.setImageResource(libVLC.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
	}

	void onSeekProgress() {
		showOverlay();
	}

	void onSeekFinished() {
		showOverlay();
	}

	void refreshProgress() {
		setOverlayProgress();
	}

	void updateTime() {
		timeText.setText(Strings.millisToString(libVLC.getTime()));
		// Reposts itself every second until onPause removes it.
		uiHandler.postDelayed(timeUpdate, 1000);
	}

	void updateTimeText(String text) {
		showInfoText(text, 1000);
	}

	void showInfo(int textId, int duration) {
		showInfoText(getString(textId), duration);
	}

	void showInfoText(String text, int duration) {
		infoText.setText(text);
		infoText.setVisibility(View.VISIBLE);
		// A new text restarts the timer: calls 500 ms apart with 1000 ms each leave message 4 due
		// 1500 ms after the first.
		eventHandler.removeMessages(4);
		eventHandler.sendEmptyMessageDelayed(4, duration);
	}

	void fadeOutInfo() {
		infoText.setVisibility(View.INVISIBLE);
	}

	void setSurfaceSize(int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
		videoWidth = width;
		videoHeight = height;
		this.visibleWidth = visibleWidth;
		this.visibleHeight = visibleHeight;
		this.sarNum = sarNum;
		this.sarDen = sarDen;
		eventHandler.sendEmptyMessage(3);
	}

	/**
	 * Sizes the surfaces for aspectMode: 0 best fit, 1 fit horizontal, 2 fit vertical, 3 fill,
	 * 4 16:9, 5 4:3, 6 original size.
	 */
	void changeSurfaceSize() {
		View root = getWindow().getDecorView();
		double dw = root.getWidth(), dh = root.getHeight();
		// Any zero dimension returns early, which avoids dividing by zero; a later size message
		// calls this again.
		if (dw * dh == 0 || videoWidth * videoHeight == 0 || visibleWidth * visibleHeight == 0)
			return;
		double ar = (double) visibleWidth / visibleHeight;
		// sarDen 0 means no sample ratio, so the visible ratio stands. A 720 by 576 picture with
		// sample ratio 16:15 gives 1.25 × 16 / 15 ≈ 1.333.
		if (sarDen != 0)
			ar = ar * sarNum / sarDen;
		// Modes 4 and 5 only replace the ratio and then fall to the default best fit in the
		// switch.
		if (aspectMode == 4)
			ar = 16.0 / 9.0;
		else if (aspectMode == 5)
			ar = 4.0 / 3.0;
		switch (aspectMode) {
		case 1:
			dh = dw / ar;
			break;
		case 2:
			dw = dh * ar;
			break;
		case 3:
			break;
		case 6:
			dh = visibleHeight;
			dw = dh * ar;
			break;
		default:
			// Best fit: in a 1920 by 1080 window, a 4:3 video has 1.778 ≥ 1.333, so dw becomes
			// 1080 × 1.333 = 1440 and dh stays 1080.
			if (dw / dh < ar)
				dh = dw / ar;
			else
				dw = dh * ar;
		}
		for (View view : new View[] { surface, subtitlesSurface }) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// The surfaces are scaled by full size over visible size, so the visible part fills dw
			// by dh. Both surfaces get the same size so subtitles line up.
			lp.width = (int) Math.ceil(dw * videoWidth / visibleWidth);
			lp.height = (int) Math.ceil(dh * videoHeight / visibleHeight);
			view.setLayoutParams(lp);
		}
	}

	// ---- second display ----

	private void createPresentation() {
		MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
		// A presentation is made only when the selected live-video route has a presentation
		// display.
		Display display = route != null ? route.getPresentationDisplay() : null;
		if (display == null)
			return;
		presentation = new SecondaryDisplay(this, display);
		presentation.setOnDismissListener(new PresentationDismissListener(this));
		presentation.show();
	}

	void onRouteDisplayChanged() {
		// Any route change dismisses the old presentation and rebuilds one for the new route.
		if (presentation != null)
			presentation.dismiss();
		createPresentation();
	}

	// ---- flight controls ----

	void showConfirmDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.mode_confirm)
				.setPositiveButton(R.string.ok, new PositiveDialogListener(this))
				.setNegativeButton(R.string.cancel, new NegativeDialogListener(this)).show();
	}

	void promptEnableGps() {
		new AlertDialog.Builder(this).setTitle(R.string.gps_enable)
				.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
					public void onClick(android.content.DialogInterface dialog, int which) {
						startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/** Writes the phone's position as PlaytransActivity's readLastLocation does. */
	void updateLocation() {
		Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last == null)
			return;
		// The cast truncates toward zero: longitude -0.1278 becomes -12780000, stored as 12780000
		// with the flag set to 1. Exactly 0 leaves the flag unchanged.
		absLongitude = (long) (last.getLongitude() * 100000000);
		if (absLongitude > 0) {
			longitudeNegative = 0;
		} else if (absLongitude < 0) {
			absLongitude = -absLongitude;
			longitudeNegative = 1;
		}
		absLatitude = (long) (last.getLatitude() * 100000000);
		if (absLatitude > 0) {
			latitudeNegative = 0;
		} else if (absLatitude < 0) {
			absLatitude = -absLatitude;
			latitudeNegative = 1;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (gsensorState == 1) {
			// mapTilt fills PlaytransActivity's statics, which are copied here; with the g-sensor
			// off, the sticks alone set these values.
			PlaytransActivity.mapTilt(event);
			rollPwm = PlaytransActivity.rollPwm;
			verticalValue = PlaytransActivity.pitchPwm;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// ---- camera status ----

	void sendStatusMessage(int what, int arg1) {
		// arg1 carries the value and arg2 is always 0.
		playerHandler.sendMessage(playerHandler.obtainMessage(what, arg1, 0));
	}

	void stopLed() {
		// stopLed and lightLed both show the dot, each with its own image; freeLed hides it.
		ledView.setVisibility(View.VISIBLE);
		ledView.setImageResource(R.drawable.redpoit2);
	}

	void lightLed() {
		ledView.setVisibility(View.VISIBLE);
		ledView.setImageResource(R.drawable.redpoit);
	}

	void freeLed() {
		ledView.setVisibility(View.INVISIBLE);
	}

	// ---- file panel ----

	/** Lists the camera folder, with the reload ("9993") and sync ("9994") rows first. */
	void doLoadTask(String folder) {
		itemTitles.clear();
		// The two fixed rows come first, so file titles start at index 2, which doSyncTask's
		// subList relies on. Movie titles lose their extension.
		itemTitles.add("9993");
		itemTitles.add("9994");
		for (String[] file : Moviealbum.listCameraFiles(folder)) {
			itemTitles.add(folder.equals("MOVIE") ? file[0].substring(0, file[0].lastIndexOf('.')) : file[0]);
		}
		refreshList();
	}

	/** Downloads every file of the folder that the phone does not have yet. */
	void doSyncTask(String folder) {
		StorageManager storage = new StorageManager();
		List<String> missing = new ArrayList<String>();
		for (String title : itemTitles.subList(2, itemTitles.size())) {
			// Adds ".MOV" back for movies: "CLIP" is checked as ONAGOFLY/MOVIE/CLIP.MOV; photo
			// names are used as they are.
			if (!storage.fileExists("ONAGOFLY/" + folder + "/" + title + (folder.equals("MOVIE") ? ".MOV" : "")))
				missing.add(title);
		}
		// One DownloadTask gets every missing name; if none is missing it gets an empty array.
		new DownloadTask().execute(missing.toArray(new String[0]));
	}

	void doDownloadTask(String name) {
		new DownloadTask().execute(name);
	}

	void refreshList() {
		listAdapter.items = itemTitles;
		listAdapter.notifyDataSetChanged();
	}

	// ---- menu: command popup, password and custom command dialogs ----

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 to 8 are the command groups, 9 sets the password and 10 sends a custom
		// command; onOptionsItemSelected maps them back by id.
		for (int g = 0; g < groupTitles.length; g++) {
			menu.add(Menu.NONE, g, g, groupTitles[g]);
		}
		menu.add(Menu.NONE, groupTitles.length, groupTitles.length, R.string.setpassword);
		menu.add(Menu.NONE, groupTitles.length + 1, groupTitles.length + 1, R.string.custom_command);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id < groupTitles.length) {
			selectedPosition = id;
			showCommandPopup();
		} else if (id == groupTitles.length) {
			showPasswordDialog();
		} else {
			showCustomCommandDialog();
		}
		return true;
	}

	/** The commands of the selected group, the camera's current choice highlighted. */
	void showCommandPopup() {
		// A blocking request: command 3014's status holds the camera's current choice for this
		// group, looked up by the group's command.
		selectedIndex = (int) cameraControl.getCmdValue("http://192.168.1.254/?custom=1&cmd=3014", groupCommands[selectedPosition], "Status");
		ListView list = new ListView(this);
		// An ARGB colour with alpha 0xc0, about 75 % opaque.
		list.setBackgroundColor(0xc0101418);
		HighlightMenuAdapter adapter = new HighlightMenuAdapter(this, this);
		adapter.items = itemGroups.get(selectedPosition);
		list.setAdapter(adapter);
		// The last argument makes the popup focusable.
		PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The listener receives the popup as well as the activity.
		list.setOnItemClickListener(new PopupItemClickListener(this, popup));
		popup.showAtLocation(videoPanel, android.view.Gravity.CENTER, 0, 0);
	}

	private EditText inputDialogView() {
		// A fresh view is inflated for each dialog, since one view cannot sit in two dialogs.
		return (EditText) LayoutInflater.from(this).inflate(R.layout.dialoglayout, null);
	}

	void showPasswordDialog() {
		EditText text = inputDialogView();
		// Password entry takes two dialogs: this one's listener also gets the activity, and
		// showConfirmPasswordDialog builds the second with VerifyPasswordClickListener.
		new AlertDialog.Builder(this).setTitle(R.string.setpassword).setView(text)
				.setPositiveButton(R.string.ok, new SetPasswordClickListener(this, text, this))
				.setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this)).show();
	}

	void showConfirmPasswordDialog(Context context) {
		EditText text = inputDialogView();
		// Built on the given context rather than this activity.
		new AlertDialog.Builder(context).setTitle(R.string.setpasswordagain).setView(text)
				.setPositiveButton(R.string.ok, new VerifyPasswordClickListener(this, text))
				.setNegativeButton(R.string.cancel, new CancelDialogClickListener(this)).show();
	}

	void showCustomCommandDialog() {
		EditText text = inputDialogView();
		new AlertDialog.Builder(this).setTitle(R.string.custom_command).setView(text)
				.setPositiveButton(R.string.ok, new SendCustomCommandListener(this, text))
				.setNegativeButton(R.string.cancel, new ClearTitleClickListener(this)).show();
	}
}
