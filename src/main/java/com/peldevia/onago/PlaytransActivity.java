/*
 * Runs a landscape flight-control screen whose views are all built in code. onCreate checks the
 * VLC runtime, scales a 1280x720 design layout to the display through Global's ratios, and adds
 * direction buttons, yaw and altitude sliders, status icons and camera controls; it also starts
 * GPS status and location listening. Accelerometer events go through mapTilt, which writes the
 * public static pitch and roll PWM fields; readLastLocation writes the static sign flags and
 * absolute coordinates. onResume registers the sensor, binds the audio service, posts the polling
 * runnable and starts a CameraControlTask thread. onPause undoes these steps, resets
 * MainActivity's request fields and finishes the activity, so each visit builds a new instance.
 */
package com.peldevia.onago;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.videolan.libvlc.LibVlcException;
import org.videolan.libvlc.LibVlcUtil;
import org.videolan.vlc.MediaLibrary;
import org.videolan.vlc.audio.AudioServiceController;
import org.videolan.vlc.gui.CompatErrorActivity;
import org.videolan.vlc.gui.audio.AudioPlayer;
import org.videolan.vlc.util.VLCInstance;

/**
 * Acts as its own accelerometer listener, registered in onResume and unregistered in onPause.
 */
public class PlaytransActivity extends Activity implements
		SensorEventListener {

	Button upButton;
	Button leftButton;
	Button rightButton;
	Button downButton;
	Button unlockButton;
	Button takeoffButton;
	TextView statusText;

	private LocationManager gpsManager;
	private LocationManager locationManager;
	private String locationProvider;
	private Location lastLocation;

	/**
	 * Static, so other classes can reach the sliders; each onCreate replaces them with new views.
	 */
	static HorizontalSlider yawSlider;
	static VerticalSeekBar altitudeSlider;
	private Button flyLockButton;

	/**
	 * Channel values are centred on 1500; mapTilt keeps pitch and roll within 1000..2000.
	 */
	public static int yawPwm = 1500;
	public static int rollPwm = 1500;
	public static int pitchPwm = 1500;
	public static int throttlePwm = 1500;
	public static int modePwm = 2222;

	boolean isFirstLaunch = true;
	HttpHelper cameraControl = new HttpHelper();

	/**
	 * Sign flags are 1 when the last fix had a negative coordinate and 0 when it had a positive
	 * one; the abs fields hold the magnitude in units of 1e-8 degree, e.g. longitude -122.5 gives
	 * absLongitude 12250000000 and longitudeNegative 1.
	 */
	public static long longitudeNegative = 0;
	public static long latitudeNegative = 0;
	public static long absLongitude;
	public static long absLatitude;

	private Criteria criteria;

	private SensorManager sensorManager;
	private Sensor accelerometer;
	private static int frameCounter = 0;

	/**
	 * Vibrator patterns alternate wait and on times in milliseconds, starting with a wait: 10 ms
	 * off, 200 ms on, then two zero-length entries.
	 */
	long[] vibratePattern = new long[] { 10, 200, 0, 0 };
	Vibrator vibrator;

	private FrameLayout rootLayout;

	static int command2100Count = 0;
	static int command2200Count = 0;
	static int command2100Flag = 0;
	static int command2200Flag = 0;
	static int command2300Flag = 0;
	static int command2300Count = 0;
	static int signalLevel = 0;
	private Bitmap circleBitmap;
	private ImageView circleImage;
	private Button photoButton;
	private ImageView backHomeButton;
	private ImageView flyMenuButton;
	private ImageView movieRedDot;
	private ImageView photoRedDot;
	private ImageView hdIcon;
	private TextView timeText;
	private ImageView batteryIcon;
	private ImageView wifiIcon;
	private ImageView gpsIcon;
	private Button gsensorButton;
	private ImageView shutterButton;
	ImageView albumButton;
	private ImageView photoIcon;
	private ImageView movieIcon;
	private ImageView modeCheck;
	private TextView recordTimeText;
	private ImageView rightBottomBg;
	private ImageView titleBar;
	String mode;
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and shows the
	 * toast.
	 */
	private long lastBackPressTime;

	private AudioPlayer audioPlayer;
	private AudioServiceController audioService;

	/**
	 * Created on the main thread, so pollRunnable runs there; it is posted in onResume and removed
	 * in onPause.
	 */
	Handler handler = new Handler();
	Runnable pollRunnable = new PlaytransStateUpdater(this);

	/**
	 * Final fields, so onDestroy removes the same listener instances that onCreate registered.
	 */
	private final GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);
	private final LocationStatusListener locationStatusListener = new LocationStatusListener(this);

	/**
	 * Loads a fixed RTSP address through the shared AudioServiceController singleton.
	 */
	final void connectToMovie() {
		Log.e("MainActivity.videomode=connecttomovie ", "111111111111111");
		AudioServiceController.getInstance().load(
				"rtsp://192.168.1.254/onagofly.mov", false);
	}

	/**
	 * Same as connectToMovie, but for a fixed HTTP stream address.
	 */
	final void connectToHttpStream() {
		Log.e("MainActivity.videomode= connecttomovie","2222222222222");
		AudioServiceController.getInstance().load(
				"http://192.168.1.254:8192", false);

	}

	
	/**
	 * Each value is multiplied by 1e8 and truncated toward zero by the long cast, e.g. latitude
	 * 31.2 becomes 3120000000; altitude, bearing and speed get the same scaling. It needs
	 * locationProvider, which onCreate sets only when the GPS provider is enabled.
	 */
	final LocationFix readLastLocation() {
		LocationFix retVal = new LocationFix();
		// Returns an empty LocationFix when there is no last known fix; the sign flags and
		// absolute coordinates then keep their previous values.
		lastLocation = locationManager.getLastKnownLocation(locationProvider);
		if (lastLocation != null) {
			retVal.latitude = (long) (lastLocation.getLatitude() * 100000000);
			retVal.longitude = (long) (lastLocation.getLongitude() * 100000000);
			retVal.altitude = (long) (lastLocation.getAltitude() * 100000000);
			retVal.bearing = (long) (lastLocation.getBearing() * 100000000);
			retVal.speed = (long) (lastLocation.getSpeed() * 100000000);

			Date locationTime = new Date();
			// shift the fix time by eight hours
			locationTime.setTime(lastLocation.getTime()
					+ 28800000L);
			// The "kk" pattern prints the hour as 1..24 rather than 0..23.
			retVal.timeText = DateFormat.format("yyyy-MM-dd kk:mm:ss",
					locationTime).toString();

			// A coordinate of exactly 0 matches neither branch, so its sign flag keeps the value
			// it held before.
			absLongitude = retVal.longitude;
			if (absLongitude > 0) {
				longitudeNegative = 0;
			} else if (absLongitude < 0) {
				absLongitude = -absLongitude;
				longitudeNegative = 1;
			}

			absLatitude = retVal.latitude;
			if (absLatitude > 0) {
				latitudeNegative = 0;
			} else if (absLatitude < 0) {
				absLatitude = -absLatitude;
				latitudeNegative = 1;
			}
		}
		return retVal;
	}

	/**
	 * Each call starts a new thread, once per onResume; no reference is kept, so nothing here
	 * stops it.
	 */
	private void startLinkThread() {
		CameraControlTask linkWorker = new CameraControlTask(this);
		Thread linkThread = new Thread(linkWorker);
		linkThread.start();
	}

	/**
	 * Only logs disk and network access on the calling thread, which is the main thread from
	 * onCreate; it never throws.
	 */
	private static void enableStrictMode() {
		StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog();

		StrictMode.setThreadPolicy(threadPolicyBuilder.build());
	}

	/**
	 * Accuracy changes are ignored; only onSensorChanged values are used.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// Maps the accelerometer tilt, limited to 45 degrees, onto the pitch and roll PWM values.
	@Override
	public void onSensorChanged(SensorEvent event) {
		mapTilt(event);
	}

	// Shared with VideoPlayerActivity's g-sensor steering.
	static void mapTilt(SensorEvent event) {
		if ((event.sensor != null) && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float xV, yV, zV;
			xV =event.values[0];yV=event.values[1];zV=event.values[2];
			int pitchDirection =0;
			int rollDirection = 0;
			double datasPitch, degreePitch;
			double datasRoll, degreeRoll;
			// If x and z are both zero this divides 0 by 0, giving NaN; every comparison below
			// then fails and pitchPwm keeps its previous value.
			double value = Math.sqrt(xV* xV + zV * zV);
			double normTarpitch = zV/value;
			
			// Rounding can push the ratio slightly past ±1, where acos would return NaN, so it is
			// clamped first.
			if (normTarpitch > 1) {
				normTarpitch = 1;
			}
			else if(normTarpitch < -1) {
				normTarpitch = -1;
			}
			// acos gives the tilt in the x–z plane as 0..π; a negative x flips it to 2π minus
			// that, covering the full circle.
			datasPitch = Math.acos(normTarpitch);
			if (xV < 0) {
				datasPitch =2 * Math.PI - datasPitch;
			}
			value = Math.sqrt(yV* yV + zV * zV);
			double normTarRoll = zV/ value;
			if (normTarRoll> 1) {
				normTarRoll = 1;
			} 
			else if( normTarRoll < -1) {
				normTarRoll = -1;
			}
			
			
			datasRoll = Math.acos(normTarRoll);
			
			if (yV < 0) {
				datasRoll = 2*Math.PI - datasRoll;
			}
			
			// Example: x=4.9, z=8.49 gives a ratio of about 0.866 and 30 degrees; with x=-4.9 the
			// flip gives 330 degrees.
			degreePitch = 360 * datasPitch / (2* Math.PI);
			degreeRoll = 360 * datasRoll / (2*Math.PI);
			
			// The branches fold the 0..360 angle back to 0..90 degrees from the nearest flat
			// position and record which side it is on. Angles of exactly 90, 180 or 270 match no
			// branch, leaving direction 0 and the PWM value unchanged. Continuing the example, 330
			// becomes 30 with direction 1, and 30 stays 30 with direction 2.
			if(degreePitch > 270) {

				degreePitch = 360 - degreePitch;
				pitchDirection = 1;
			}
			else if(degreePitch > 90 && degreePitch < 180) {

				degreePitch = 180 - degreePitch;
				pitchDirection = 1;
				
			}
			else if(degreePitch < 90) {
				
				pitchDirection = 2;
				
			}
			else if((degreePitch > 180) && (degreePitch <270)) {
				degreePitch = degreePitch - 180;
				pitchDirection = 2;
				
			}
			
			// The directions are swapped compared with pitch: a roll angle below 90 gives
			// direction 1, which raises rollPwm.
			if(degreeRoll > 270) {
				degreeRoll = 360 - degreeRoll;
				rollDirection = 2;
			}
			else if(degreeRoll > 90 && degreeRoll < 180) {
				degreeRoll = 180 - degreeRoll;
				rollDirection = 2;
			}
			else if(degreeRoll < 90) {
				rollDirection = 1;
			}
			else if( degreeRoll > 180 && degreeRoll < 270) {
				degreeRoll = degreeRoll - 180;
				rollDirection = 1;
			}
			
			// The clamp caps the tilt at 45 degrees, which maps to ±500, so the result stays in
			// 1000..2000. Example: 30 degrees gives (int)(333.3) = 333, so direction 1 yields 1833
			// and direction 2 yields 1167; a phone lying flat gives 0 degrees and 1500.
			if (pitchDirection == 1) {
				if (degreePitch > 45) {
					degreePitch = 45;
				}
				pitchPwm = 1500 + (int)(degreePitch*500/45); 
			}
			else if(pitchDirection == 2) {
				if (degreePitch > 45) {
					degreePitch = 45;
				}
				pitchPwm = 1500 -(int)(degreePitch*500/45); 
			}
			
			if (rollDirection == 1) {
				if (degreeRoll > 45) {
					degreeRoll = 45;
				}
				rollPwm = 1500 + (int)(degreeRoll*500/45); 
			}
			else if(rollDirection == 2) {
				if (degreeRoll > 45) {
					degreeRoll = 45;
				}
				rollPwm = 1500 -(int)(500*degreeRoll/45); 
			}
		} 
	}

	/**
	 * RGB_565 stores two bytes per pixel and no alpha. The stream is closed after decoding, and a
	 * failure to close is ignored.
	 */
	private static Bitmap decodeResource(Context context, int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(id);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The screen finishes on every pause, so the GPS listeners go when it is destroyed.
		if (gpsManager != null) {
			gpsManager.removeGpsStatusListener(gpsStatusListener);
			// Uses the same LocationManager service as gpsManager, so the gpsManager null check
			// also covers this call.
			locationManager.removeUpdates(locationStatusListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// super.onCreate is still called before each early return, because Activity requires it
		// even when the activity finishes immediately.
		if (!LibVlcUtil.hasCompatibleCPU(this)) {
			Intent alternate = new Intent(this, CompatErrorActivity.class);
			startActivity(alternate);
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		try {
			VLCInstance.getLibVlcInstance();
		} catch (LibVlcException e) {
			e.printStackTrace();

			// The error screen receives runtimeError and message extras describing the LibVLC
			// failure.
			Intent alternate = new Intent(this, CompatErrorActivity.class);
			alternate.putExtra("runtimeError", true);
			alternate.putExtra("message",
					"LibVLC failed to initialize (LibVlcException)");
			startActivity(alternate);
			finish();
			super.onCreate(savedInstanceState);
			return;
		}

		super.onCreate(savedInstanceState);

		audioPlayer = new AudioPlayer();
		audioService = AudioServiceController.getInstance();

		// The layout only provides myLayout; every other view is added below in code, and later
		// additions draw above earlier ones.
		setContentView(R.layout.player_chanagemodel);

		rootLayout = (FrameLayout) findViewById(R.id.myLayout);

		// Expected to be "1" or "0"; the mode indicator below sets a background only for those two
		// values.
		mode = getIntent().getStringExtra("mode");
		enableStrictMode();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int currentOrientation = getResources().getConfiguration().orientation;
		// The larger side is always treated as the width, so portrait metrics of 1080x1920 still
		// give width 1920 and height 1080, and ratios of 1.5 and 1.5.
		if (dm.widthPixels<=dm.heightPixels){
			Global.ScreenWidth=dm.heightPixels;
			Global.ScreenHeight=dm.widthPixels;
		}
		else{
			Global.ScreenWidth=dm.widthPixels;
			Global.ScreenHeight=dm.heightPixels;
		}

		Global.ScreenWidthRatio = Global.ScreenWidth / 1280f;
		Global.ScreenHeightRatio = Global.ScreenHeight / 720f;
		// Text sizes below are 12 times this factor, e.g. density 2 gives 0.665625 and about 8 sp.
		Global.staticImageScale = (float) 1.33125/dm.density;
		Log.e("devuser devuser Global.ScreenWidth is ",
				String.valueOf(Global.ScreenWidth)
						+ "  (Global.ScreenHeight) is"
						+ String.valueOf(Global.ScreenHeight));

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Positions are 1280-wide design units times ScreenWidthRatio. The circle spans (90,210)
		// to (470,590) with its centre at (280,400), and the up, down, left and right buttons sit
		// on its top, bottom, left and right edges.
		circleBitmap = decodeResource(this, R.drawable.circle1);

		circleImage = new ImageView(this);
		circleImage.setImageBitmap(circleBitmap);
		circleImage.setX(90 * Global.ScreenWidthRatio);
		circleImage.setY(210 * Global.ScreenWidthRatio);

		rootLayout.addView(circleImage, (int) (380 * Global.ScreenWidthRatio),
				(int) (380 * Global.ScreenWidthRatio));

		upButton = new Button(this);
		upButton.setBackgroundResource(R.drawable.circleup_selector);
		upButton.setOnTouchListener(new UpButtonTouchListener(this));
		upButton.setX(240 * Global.ScreenWidthRatio);
		upButton.setY(205 * Global.ScreenWidthRatio);
		upButton.setEnabled(true);

		rootLayout.addView(upButton, (int) (80 * Global.ScreenWidthRatio),
				(int) (80 * Global.ScreenWidthRatio));

		downButton = new Button(this);
		downButton.setBackgroundResource(R.drawable.circledown_disable);
		downButton.setX(240 * Global.ScreenWidthRatio);
		downButton.setY(505 * Global.ScreenWidthRatio);

		downButton.setOnTouchListener(new DownButtonTouchListener(this));

		rootLayout.addView(downButton, (int) (80 * Global.ScreenWidthRatio),
				(int) (80 * Global.ScreenWidthRatio));

		leftButton = new Button(this);
		leftButton.setBackgroundResource(R.drawable.circleleft_disable);
		leftButton.setX(90 * Global.ScreenWidthRatio);
		leftButton.setY(360 * Global.ScreenWidthRatio);
		
		leftButton.setOnTouchListener(new LeftButtonTouchListener(this));

		rootLayout.addView(leftButton, (int) (80 * Global.ScreenWidthRatio),
				(int) (80 * Global.ScreenWidthRatio));

		rightButton = new Button(this);
		rightButton.setBackgroundResource(R.drawable.circleright_disable);
		rightButton.setX(390 * Global.ScreenWidthRatio);
		rightButton.setY(360 * Global.ScreenWidthRatio);

		rightButton.setOnTouchListener( new RightButtonTouchListener(this));

		rootLayout.addView(rightButton, (int) (80 * Global.ScreenWidthRatio),
				(int) (80 * Global.ScreenWidthRatio));

		// yaw
		yawSlider = new HorizontalSlider(this,
				(int) (350 * Global.ScreenWidthRatio),
				(int) (100 * Global.ScreenWidthRatio));
		yawSlider.setBackgroundResource(R.drawable.change_yaw);
		yawSlider.setButtonImage(R.drawable.yaw);
		yawSlider.setX(150 * Global.ScreenHeightRatio);
		yawSlider.setY(70 * Global.ScreenHeightRatio);
		yawSlider.setMinValue(1000);
		yawSlider.setMaxValue(2000);
		rootLayout.addView(yawSlider);
		yawSlider.setValue(1500);

		// The altitude range stops at 1999 rather than 2000, and the slider starts at the 1500
		// centre.
		altitudeSlider = new VerticalSeekBar(this,
				(int) (100 * Global.ScreenWidthRatio),
				(int) (350 * Global.ScreenWidthRatio));
		altitudeSlider.setCanReset(true);
		altitudeSlider.setBackgroundResource(R.drawable.change_alt);
		altitudeSlider.setButtonImage(R.drawable.altup);
		altitudeSlider.setX(Global.ScreenWidth - 250 * Global.ScreenHeightRatio);
		altitudeSlider.setY(100 * Global.ScreenHeightRatio);
		altitudeSlider.setMinValue(1000);
		altitudeSlider.setMaxValue(1999);
		altitudeSlider.setValue(1500);

		rootLayout.addView(altitudeSlider);

		// title bar
		titleBar = new ImageView(this); 
		titleBar.setImageResource(R.drawable.titlebg);
		titleBar.setX(0 * Global.ScreenWidthRatio);
		titleBar.setY(-1 * Global.ScreenWidthRatio);
		rootLayout.addView(titleBar, (int) (1280 * Global.ScreenWidthRatio),
				(int) (60 * Global.ScreenWidthRatio));

		backHomeButton = new ImageView(this);
		backHomeButton.setImageResource(R.drawable.backhome);
		backHomeButton.setX(20 * Global.ScreenWidthRatio);
		backHomeButton.setY(10 * Global.ScreenWidthRatio);

		backHomeButton.setOnClickListener(new BackButtonClickListener(this));

		rootLayout.addView(backHomeButton,
				(int) (50 * Global.ScreenWidthRatio),
				(int) (37 * Global.ScreenWidthRatio));

		flyMenuButton = new ImageView(this);
		flyMenuButton.setImageResource(R.drawable.flymenu);
		flyMenuButton.setX(90 * Global.ScreenWidthRatio);
		flyMenuButton.setY(10 * Global.ScreenWidthRatio);
		flyMenuButton.setOnClickListener(new NoOpClickListener(this));
		rootLayout.addView(flyMenuButton,
				(int) (41 * Global.ScreenWidthRatio),
				(int) (38 * Global.ScreenWidthRatio));

		// Both indicators share one position and start hidden.
		movieRedDot = new ImageView(this);
		movieRedDot.setImageResource(R.drawable.redpoit2);
		movieRedDot.setX(30 * Global.ScreenWidthRatio);
		movieRedDot.setY(70 * Global.ScreenWidthRatio);
		rootLayout.addView(movieRedDot,
				(int) (141 * Global.ScreenWidthRatio),
				(int) (35 * Global.ScreenWidthRatio));

		photoRedDot = new ImageView(this);
		photoRedDot.setImageResource(R.drawable.redpoit);
		photoRedDot.setX(30 * Global.ScreenWidthRatio);
		photoRedDot.setY(70 * Global.ScreenWidthRatio);
		rootLayout.addView(photoRedDot,
				(int) (141 * Global.ScreenWidthRatio),
				(int) (35 * Global.ScreenWidthRatio));
		photoRedDot.setVisibility(View.GONE);
		movieRedDot.setVisibility(View.GONE);

		hdIcon = new ImageView(this);
		hdIcon.setImageResource(R.drawable.hd);
		// Right-side icons use ScreenWidth minus a scaled offset so they stay near the right edge
		// at any width.
		hdIcon.setX(Global.ScreenWidth - 368 * Global.ScreenWidthRatio);
		hdIcon.setY(10 * Global.ScreenWidthRatio);

		rootLayout
				.addView(hdIcon, (int) (41 * Global.ScreenWidthRatio),
						(int) (28 * Global.ScreenWidthRatio)); 

		// time
		timeText = new TextView(this);
		timeText.setTextSize(12 * Global.staticImageScale);
		timeText.setTextColor(Color.rgb(255, 255, 255));
		timeText.setX(Global.ScreenWidth - 301 * Global.ScreenWidthRatio);
		timeText.setY(0 * Global.ScreenHeightRatio);
		timeText.setText(" ");

		rootLayout.addView(timeText);

		statusText = new TextView(this);
		statusText.setTextSize(12 * Global.staticImageScale);
		statusText.setTextColor(Color.rgb(255, 255, 255));
		statusText.setX(Global.ScreenWidth - 301 * Global.ScreenWidthRatio);
		statusText.setY(40 * Global.ScreenHeightRatio);
		rootLayout.addView(statusText);

		// battery
		batteryIcon = new ImageView(this);
		batteryIcon.setImageResource(R.drawable.battery_0);
		batteryIcon.setX(Global.ScreenWidth - 234 * Global.ScreenWidthRatio);
		batteryIcon.setY(10 * Global.ScreenWidthRatio);

		rootLayout.addView(batteryIcon,
				(int) (41 * Global.ScreenWidthRatio),
				(int) (28 * Global.ScreenWidthRatio));

		wifiIcon = new ImageView(this);
		wifiIcon.setImageResource(R.drawable.wifi_0);
		wifiIcon.setX(Global.ScreenWidth - 167 * Global.ScreenWidthRatio);
		wifiIcon.setY(10 * Global.ScreenWidthRatio);

		rootLayout.addView(wifiIcon, (int) (40 * Global.ScreenWidthRatio),
				(int) (28 * Global.ScreenWidthRatio));

		gpsIcon = new ImageView(this);
		gpsIcon.setImageResource(R.drawable.gps2);
		gpsIcon.setX(Global.ScreenWidth - 100 * Global.ScreenWidthRatio);
		gpsIcon.setY(10 * Global.ScreenWidthRatio);

		rootLayout.addView(gpsIcon, (int) (80 * Global.ScreenWidthRatio),
				(int) (28 * Global.ScreenWidthRatio));

		flyLockButton = new Button(this);
		flyLockButton.setBackgroundResource(R.drawable.flylockbg);
		flyLockButton.setX(100 * Global.ScreenWidthRatio);
		// The bottom row shares Y = ScreenHeight - 120 scaled units, with buttons at design X 100,
		// 280, 460, 640 and, added last, 820.
		flyLockButton.setY(Global.ScreenHeight - 120
				* Global.ScreenHeightRatio);
		flyLockButton.setEnabled(true);

		rootLayout.addView(flyLockButton,
				(int) (80 * Global.ScreenHeightRatio),
				(int) (80 * Global.ScreenHeightRatio));

		gsensorButton = new Button(this);
		gsensorButton.setBackgroundResource(R.drawable.gsensor_on);
		gsensorButton.setEnabled(true);
		gsensorButton.setX(280 * Global.ScreenWidthRatio);
		gsensorButton.setY(Global.ScreenHeight - 120
				* Global.ScreenHeightRatio);
		rootLayout.addView(gsensorButton,
				(int) (80 * Global.ScreenHeightRatio),
				(int) (80 * Global.ScreenHeightRatio));

		unlockButton = new Button(this);
		unlockButton.setBackgroundResource(R.drawable.unlock_selector);
		unlockButton.setX(460 * Global.ScreenWidthRatio);
		unlockButton.setY(Global.ScreenHeight - 120
				* Global.ScreenHeightRatio);
		
		rootLayout.addView(unlockButton,
				(int) (80 * Global.ScreenHeightRatio),
				(int) (80 * Global.ScreenHeightRatio));
		unlockButton.setEnabled(false);

		takeoffButton = new Button(this);
		takeoffButton.setBackgroundResource(R.drawable.takeoff_selector);
		takeoffButton.setX(640 * Global.ScreenWidthRatio);
		takeoffButton.setY(Global.ScreenHeight - 120
				* Global.ScreenHeightRatio);

		rootLayout.addView(takeoffButton,
				(int) (80 * Global.ScreenHeightRatio),
				(int) (80 * Global.ScreenHeightRatio));

		albumButton = new ImageView(this);
		albumButton.setBackgroundResource(R.drawable.playalbum);
		albumButton.setX(Global.ScreenWidth - 90
				* Global.ScreenHeightRatio);
		albumButton.setY(Global.ScreenHeight - 200
				* Global.ScreenHeightRatio);
		rootLayout.addView(albumButton,
				(int) (60 * Global.ScreenHeightRatio),
				(int) (40 * Global.ScreenHeightRatio));

		takeoffButton.setOnClickListener(new StopButtonClickListener(this));

		unlockButton.setOnClickListener(new StartButtonClickListener(this));
		rightBottomBg = new ImageView(this);
		rightBottomBg.setImageResource(R.drawable.bottonrightbg);

		// The right-hand column is anchored to the bottom-right corner using ScreenHeightRatio for
		// both axes.
		rightBottomBg.setX(Global.ScreenWidth - 120
				* Global.ScreenHeightRatio);
		rightBottomBg.setY(Global.ScreenHeight - 640
				* Global.ScreenHeightRatio);

		rootLayout.addView(rightBottomBg,
				(int) (150 * Global.ScreenHeightRatio),
				(int) (605 * Global.ScreenHeightRatio));

		shutterButton = new ImageView(this);
		shutterButton.setBackgroundResource(R.drawable.shutter);
		shutterButton.setX(Global.ScreenWidth - 100
				* Global.ScreenHeightRatio);
		shutterButton.setY(Global.ScreenHeight - 400
				* Global.ScreenHeightRatio);
		rootLayout.addView(shutterButton,
				(int) (80 * Global.ScreenHeightRatio),
				(int) (80 * Global.ScreenHeightRatio));

		photoIcon = new ImageView(this);
		photoIcon.setImageResource(R.drawable.rightphoto);
		photoIcon.setX(Global.ScreenWidth - 100
				* Global.ScreenHeightRatio);
		photoIcon.setY(Global.ScreenHeight - 530
				* Global.ScreenHeightRatio);
		rootLayout.addView(photoIcon,
				(int) (28 * Global.ScreenHeightRatio),
				(int) (20 * Global.ScreenHeightRatio));

		movieIcon = new ImageView(this);
		movieIcon.setImageResource(R.drawable.rightmovie);
		movieIcon.setX(Global.ScreenWidth - 50
				* Global.ScreenHeightRatio);
		movieIcon.setY(Global.ScreenHeight - 530
				* Global.ScreenHeightRatio);
		rootLayout.addView(movieIcon,
				(int) (34 * Global.ScreenHeightRatio),
				(int) (18 * Global.ScreenHeightRatio));

		// A mode other than "0" or "1" leaves this view without a background.
		modeCheck = new ImageView(this);

		// MainActivity.modeSwitchRequest == 1 shows the opposite of the requested mode
		if (mode.equals("1")) {
			if (MainActivity.modeSwitchRequest == 1) {
				modeCheck.setBackgroundResource(R.drawable.moviecheck);
			} else {
				modeCheck.setBackgroundResource(R.drawable.mophotocheck);
			}
		} else if (mode.equals("0")) {
			if (MainActivity.modeSwitchRequest == 1) {
				modeCheck.setBackgroundResource(R.drawable.mophotocheck);
			} else {
				modeCheck.setBackgroundResource(R.drawable.moviecheck);
			}
		}
		modeCheck.setX(Global.ScreenWidth - 100
				* Global.ScreenHeightRatio);
		modeCheck.setY(Global.ScreenHeight - 500
				* Global.ScreenHeightRatio);
		rootLayout.addView(modeCheck,
				(int) (80 * Global.ScreenHeightRatio),
				(int) (39 * Global.ScreenHeightRatio));

		recordTimeText = new TextView(this);
		recordTimeText.setTextSize(12 * Global.staticImageScale);
		recordTimeText.setTypeface(Typeface.MONOSPACE);
		recordTimeText.setTextColor(Color.rgb(255, 255, 255));
		recordTimeText.setX(Global.ScreenWidth - 90
				* Global.ScreenHeightRatio);
		recordTimeText.setY(Global.ScreenHeight - 620
				* Global.ScreenHeightRatio);
		recordTimeText.setText(" ");

		rootLayout.addView(recordTimeText,
				(int) (120 * Global.ScreenHeightRatio),
				(int) (40 * Global.ScreenHeightRatio));

		// The sensor is only looked up here; it is registered in onResume.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// Both fields get the location service: gpsManager is used for satellite status and
		// locationManager for fixes.
		gpsManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		gpsManager.addGpsStatusListener(gpsStatusListener);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Picks the best enabled provider that meets the criteria, then asks for updates at most
		// every 500 ms or every 1 m of movement. Without GPS, locationProvider stays null.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(true);
			criteria.setBearingRequired(true);
			criteria.setSpeedRequired(true);
			criteria.setCostAllowed(false);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			locationProvider = locationManager.getBestProvider(criteria, true);
			locationManager.requestLocationUpdates(locationProvider, 500, 1,
					locationStatusListener);
		} else {
			Log.i("GPS listener", "DATAGPS.isProviderEnabled false\n");
		}

		photoButton = new Button(this);
		photoButton.setBackgroundResource(R.drawable.photo_selector);
		photoButton.setX(820 * Global.ScreenWidthRatio);
		photoButton.setY(Global.ScreenHeight - 120
				* Global.ScreenHeightRatio);
		photoButton.setEnabled(true);

		rootLayout.addView(photoButton,
				(int) (80 * Global.ScreenHeightRatio),
				(int) (80 * Global.ScreenHeightRatio));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Two presses within 2000 ms exit, e.g. a press at 10000 ms shows the toast and a second
		// at 11500 ms finishes and opens the home screen. Returning true consumes the key, so the
		// first press does not close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(PlaytransActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startActivity(startMain);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Tears down everything onResume set up, clears MainActivity's screen and request fields,
		// and finishes, so the next visit runs onCreate again.
		super.onPause();

		MediaLibrary.getInstance().stop();
		audioService.removeAudioPlayer(audioPlayer);
		AudioServiceController.getInstance().unbindAudioService(this);

		sensorManager.unregisterListener(this, accelerometer);
		handler.removeCallbacks(pollRunnable);

		MainActivity.activeScreen = 0;
		MainActivity.shootRequest = 0;
		MainActivity.modeSwitchRequest = 0;

		finish();

	}

	@Override
	protected void onResume() {
		// Marks this screen as active screen 2 for MainActivity, posts the first poll right away
		// and starts a new link thread on every resume.
		super.onResume();

		sensorManager.registerListener(this,
				accelerometer, SensorManager.SENSOR_DELAY_NORMAL);

		audioService.addAudioPlayer(audioPlayer);
		AudioServiceController.getInstance().bindAudioService(this);

		MainActivity.activeScreen = 2;
		handler.post(pollRunnable);
		startLinkThread();
	}

}
