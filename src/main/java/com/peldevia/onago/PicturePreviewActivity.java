/*
 * Shows one phone photo full screen in a ZoomImageView and steps through Moviealbum.photoFileNames
 * on flings. Every touch passes through a GestureDetector, whose FlingGestureListener calls
 * showPrevious or showNext. url always holds the path shown, so each step finds its position from
 * it.
 */
package com.peldevia.onago;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Shows one of the phone's photos (extra "url") zoomable; a fling shows the previous or next one.
 */
public class PicturePreviewActivity extends Activity {
	ZoomImageView imageView;
	String url;
	private GestureDetector flingDetector;

	private void show(String path) {
		url = path;
		imageView.setImageBitmap(BitmapFactory.decodeFile(path));
	}

	/** Moves by step within Moviealbum's list of local photos. */
	private void move(int step) {
		String dir = Environment.getExternalStorageDirectory() + "/ONAGOFLY/PHOTO/";
		// A name missing from the list gives -1 + step: a forward fling then shows index 0, and a
		// backward one is out of range and does nothing.
		int index = Moviealbum.photoFileNames.indexOf(url.substring(url.lastIndexOf('/') + 1)) + step;
		if (index >= 0 && index < Moviealbum.photoFileNames.size()) {
			show(dir + Moviealbum.photoFileNames.get(index));
		}
	}

	void showPrevious() {
		move(-1);
	}

	void showNext() {
		move(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ZoomImageView(this);
		setContentView(imageView);
		flingDetector = new GestureDetector(this, new FlingGestureListener(this));
		show(getIntent().getStringExtra("url"));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector only watches; normal dispatch still delivers the event to the zoom view.
		flingDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}
}
