/*
 * Shows the choices for one setting, picked by the "one" intent extra kept in static cmdId.
 * onCreate inflates the layout, makes StrictMode only log, and then calls loadOptions. loadOptions
 * fetches a status listing over HTTP on the UI thread, finds the <Cmd> entry equal to cmdId and
 * stores its <Status> number in static cmdStatus. It then lists that setting's localized labels
 * through a MenuItemAdapter, and any other id leaves the list empty.
 */
package com.peldevia.onago;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class menuitemActivity extends Activity {
	
	static String cmdId = null;
	static int cmdStatus = 0;
	public MenuItemAdapter adapter;
	
	/**
	 * Replaces the thread policy with one that detects every check and only logs violations.
	 */
	public static void configureStrictMode() {
	     StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
	           .detectAll().penaltyLog().build());
	    }
	
	private void loadOptions() {
		String url = "http://192.168.1.254/?custom=1&cmd=3014";
		HttpHelper httpHelper = new HttpHelper();
		String result_mode = httpHelper.fetchText(url);
		
		
			if (result_mode != null) {
				int i;
				String substr, result_mode_tmp;
				int start = result_mode.indexOf("<Cmd>");
				int len = result_mode.length();
				// Scans while a "<Cmd>" was found after index 0 with more than ten characters from
				// it, so a reply that starts with "<Cmd>" is not scanned.
				while (start > 0 ? (start + 10) < len : false) {
					
					result_mode_tmp = result_mode.substring(start, len);
					i = result_mode_tmp.indexOf("</Cmd>");
					if (i < result_mode_tmp.length()) {
						if (i > 0) {
							// Skips the five characters of "<Cmd>": in "<Cmd>2002</Cmd>", i is 9
							// and the id is "2002".
							substr = result_mode_tmp.substring(5, i);
							if (cmdId.equals(substr)) {
								// Example: in "<Cmd>2002</Cmd><Status>1</Status>", "<Status>" sits
								// at 15, so start is 23; "</Status>" is at 24, and cmdStatus
								// becomes 1.
								start = result_mode_tmp.indexOf("<Status>") + 8;
								len = result_mode_tmp.indexOf("</Status>");
								cmdStatus = Integer.parseInt(result_mode_tmp.substring(start, len));
								Log.e("cmd is " , result_mode_tmp.substring(5, i));
								Log.e("***** is " , result_mode_tmp.substring(result_mode_tmp.indexOf("<Status>") + 8, result_mode_tmp.indexOf("</Status>")));
								break;
							}
						}
						// Cuts the text to begin at this entry's "<Status>", so the next "<Cmd>"
						// is found past index 0.
						result_mode = result_mode_tmp.substring(result_mode_tmp.indexOf("<Status>"), result_mode_tmp.length());
						start = result_mode.indexOf("<Cmd>");
						len = result_mode.length();
					}
				}
			}


		List<String> options = new ArrayList<String>();
		adapter = new MenuItemAdapter(this,menuitemActivity.this);
		// Each known id gets its labels in a fixed order; a null or unknown cmdId gets none.
		if (cmdId != null && cmdId.equals("2002")){ //movie resolution item options
			options.add(getString(R.string.MOVIE_SIZE_1080P));
			options.add(getString(R.string.MOVIE_SIZE_720P));
			options.add(getString(R.string.MOVIE_SIZE_WVGA));
			options.add(getString(R.string.MOVIE_SIZE_VAG));
		}else if(cmdId != null && cmdId.equals("2003")) { //cyclic recording option
			options.add(getString(R.string.MOVIE_CYCLIC_REC_OFF));
			options.add(getString(R.string.MOVIE_CYCLIC_REC_3MIN));
			options.add(getString(R.string.MOVIE_CYCLIC_REC_5MIN));
			options.add(getString(R.string.MOVIE_CYCLIC_REC_10MIN));
		}else if(cmdId != null && cmdId.equals("2007")){ //audio on or off
	    	options.add(getString(R.string.MOVIE_AUDIO_OFF));
	    	options.add(getString(R.string.MOVIE_AUDIO_ON));
	    }else if(cmdId != null && cmdId.equals("2008")) { //date stamp
	    	options.add(getString(R.string.MOVIE_DATEIMPRINT_OFF));
	    	options.add(getString(R.string.MOVIE_DATEIMPRINT_ON));
	    }else if(cmdId != null && cmdId.equals("2006")) { // motion detection
	    	options.add(getString(R.string.MOVIE_MOTION_DET_OFF));
	    	options.add(getString(R.string.MOVIE_MOTION_DET_ON));
		}else if(cmdId != null && cmdId.equals("9992")) { // LCD backlight
			options.add(getString(R.string.LCD_Backlight_OFF));
			options.add(getString(R.string.LCD_Backlight_1MIN));
			options.add(getString(R.string.LCD_Backlight_3MIN));
			options.add(getString(R.string.LCD_Backlight_5MIN));
		}else if(cmdId != null && cmdId.equals("2011")) { // g-sensor
			options.add(getString(R.string.MOVIE_GSENSOR_OFF));
			options.add(getString(R.string.MOVIE_GSENSOR_2G));
			options.add(getString(R.string.MOVIE_GSENSOR_4G));
			options.add(getString(R.string.MOVIE_GSENSOR_8G));
		}else if(cmdId != null && cmdId.equals("9991")) { // white balance
			options.add(getString(R.string.WB_AUTO));
			options.add(getString(R.string.WB_DAYLIGHT));
			options.add(getString(R.string.WB_CLOUDY));
			options.add(getString(R.string.WB_TUNGSTEN));
			options.add(getString(R.string.WB_FLUORESCENT));
		}else if(cmdId != null && cmdId.equals("9990")) { // ISO
			options.add(getString(R.string.ISO_AUTO));
			options.add(getString(R.string.ISO_100));
			options.add(getString(R.string.ISO_200));
			options.add(getString(R.string.ISO_400));
		}
		adapter.items = options;

		ListView listView = (ListView) this.findViewById(R.id.mlistView);
		listView.setAdapter(adapter);

		// The click listener shares the HttpHelper used for the status fetch.
		listView.setOnItemClickListener(new MenuItemClickListener(this,httpHelper));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// to read layout from a XML layout.
		LayoutInflater inflater = LayoutInflater.from(this);
		// inflate the view
		final View view = inflater.inflate(R.layout.menuitem, null);
		setContentView(view);
		// Read before loadOptions, which both matches the reply against it and picks the labels by
		// it.
		cmdId = getIntent().getStringExtra("one");
		// StrictMode is set before loadOptions, whose HTTP fetch runs here on the UI thread.
		configureStrictMode();
		loadOptions();
	}
}
