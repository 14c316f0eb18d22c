/*
 * Lists the files of one album kind, read over HTTP from the camera or from the phone's ONAGOFLY
 * folders, into static lists that other screens also read, and shows them in a grid. onCreate
 * picks the name list that matches mediaMode, hands it to the grid adapter and starts a worker
 * thread with CategoryLoadRunnable. Each loader clears and refills its parallel lists, then posts
 * AdapterSetter to the UI thread. Checked cells live in checkedItems, keyed by grid position. The
 * delete and download dialogs turn those positions into deleteIndexes and deleteItems, or into
 * downloadItems, before their confirm listeners run. A delayed refresh task and a broadcast
 * receiver live from onCreate to onDestroy.
 */
package com.peldevia.onago;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One album kind, chosen by mediaMode: "0" the camera's movies, "1" the camera's photos, "2" the
 * phone's movies, "3" the phone's photos. Cells can be selected, deleted and (from the camera)
 * downloaded.
 */
public class Moviealbum extends Activity {
	/**
	 * Static and overwritten by every onCreate from the "mediaMode" extra, so the most recently
	 * created album decides the mode for all code that reads it.
	 */
	public static String mediaMode;
	/**
	 * Parallel lists for the camera's movies: index i of each list describes the same file,
	 * because one loop in loadRemoteMovieThumbs appends to all five together. The names have their
	 * extension removed.
	 */
	public static ArrayList movieUrls = new ArrayList(), movieNames = new ArrayList(), movieSizes = new ArrayList(),
			movieTimes = new ArrayList(), movieThumbsRemote = new ArrayList();
	/**
	 * The same parallel layout for the camera's photos, filled by loadRemotePhotoThumbs. Here the
	 * names keep their extension.
	 */
	public static ArrayList photoUrls = new ArrayList(), photoNames = new ArrayList(), photoSizes = new ArrayList(),
			photoTimes = new ArrayList(), photoThumbsRemote = new ArrayList();
	/**
	 * The phone's files: sorted names, each with a thumbnail at the same index.
	 */
	public static ArrayList movieFileNames = new ArrayList(), movieThumbs = new ArrayList(),
			photoFileNames = new ArrayList(), photoThumbs = new ArrayList();
	/**
	 * Each dialog method clears its own list before refilling it, so only the latest selection is
	 * kept.
	 */
	public static ArrayList deleteIndexes = new ArrayList(), deleteItems = new ArrayList(), downloadItems = new ArrayList();
	// 1 while a file is saved, 2 when one is done, 3 when the phone is short of space
	public static int loadingState = 0;
	public static ProgressDialog progressDialog;

	Context context;
	HttpHelper httpClient = new HttpHelper();
	AlbumGridAdapter gridAdapter;
	GridView gridView;
	View contentView;
	/**
	 * First posted one second after onCreate and removed in onDestroy.
	 */
	Runnable refreshTask = new ProgressUpdater(this);
	/**
	 * Registered for "data.broadcast.action" in onCreate and unregistered in onDestroy; those two
	 * calls must stay paired.
	 */
	SelectionResetReceiver resetReceiver = new SelectionResetReceiver(this);
	/**
	 * Keyed by grid position. keyAt walks the keys in ascending order, which is why deleteIndexes
	 * comes out ascending. Every key present is taken as checked, whatever its stored value.
	 */
	SparseBooleanArray checkedItems = new SparseBooleanArray();
	boolean selectMode = false;
	// number of checked cells
	int selectedCount = 0;
	int loopIndex;
	int deleteIndex;
	Button selectButton;
	TextView selectHint;
	TextView downloadedMark;
	ImageView checkBoxView;

	/**
	 * The camera's files in ONAGOFLY/folder, each as name, path, size and time, from its file list.
	 */
	static ArrayList<String[]> listCameraFiles(String folder) {
		ArrayList<String[]> files = new ArrayList<String[]>();
		// Command 3015 returns the camera's whole file list as one text. A null reply yields an
		// empty list, so callers simply show no files.
		String list = new HttpHelper().fetchPageText("http://192.168.1.254/?custom=1&cmd=3015");
		if (list == null) {
			return files;
		}
		// The split gives one chunk per entry plus a leading chunk before the first "<File>". Only
		// chunks whose FPATH contains /ONAGOFLY/folder/ are kept, so that header and other folders
		// drop out. For example, "MOVIE" keeps /ONAGOFLY/MOVIE/A.MOV but not
		// /ONAGOFLY/PHOTO/B.JPG.
		for (String file : list.split("<File>")) {
			if (file.contains("<FPATH>/ONAGOFLY/" + folder + "/")) {
				// The order name, path, size, time is fixed; callers read indexes 0 to 3.
				files.add(new String[] { tag(file, "NAME"), tag(file, "FPATH"), tag(file, "SIZE"), tag(file, "TIME") });
			}
		}
		return files;
	}

	/**
	 * Returns the text between the first opening tag and the first closing tag. For "SIZE" in
	 * "<SIZE>1024</SIZE>", the start is 0 + 4 + 2 = 6 and the end is 10, giving "1024".
	 */
	private static String tag(String text, String name) {
		return text.substring(text.indexOf("<" + name + ">") + name.length() + 2, text.indexOf("</" + name + ">"));
	}

	private static String[] localFiles(String folder) {
		// File.list returns null when the folder is missing or unreadable; the next line turns
		// that into an empty array.
		String[] names = new File(Environment.getExternalStorageDirectory(), "ONAGOFLY/" + folder).list();
		names = names == null ? new String[0] : names;
		// Sorting by name makes the order repeatable. PicturePreviewActivity steps through
		// photoFileNames by these indexes.
		Arrays.sort(names);
		return names;
	}

	/**
	 * Makes one HTTP request for the list and one per file, and touches the grid only through
	 * runOnUiThread, so it can run on a worker thread.
	 */
	void loadRemoteMovieThumbs() {
		movieUrls.clear(); movieNames.clear(); movieSizes.clear(); movieTimes.clear(); movieThumbsRemote.clear();
		for (String[] file : listCameraFiles("MOVIE")) {
			// Drops the extension: "CLIP.MOV" becomes "CLIP".
			movieNames.add(file[0].substring(0, file[0].lastIndexOf('.')));
			movieUrls.add(file[1]);
			movieSizes.add(file[2]);
			movieTimes.add(file[3]);
			// Each thumbnail is fetched with command 4001 appended to that file's path on the
			// camera.
			movieThumbsRemote.add(httpClient.downloadBitmap("http://192.168.1.254" + file[1] + "?custom=1&cmd=4001"));
		}
		runOnUiThread(new AdapterSetter(this));
	}

	void loadRemotePhotoThumbs() {
		photoUrls.clear(); photoNames.clear(); photoSizes.clear(); photoTimes.clear(); photoThumbsRemote.clear();
		for (String[] file : listCameraFiles("PHOTO")) {
			// Photo names keep their extension, unlike movie names.
			photoNames.add(file[0]);
			photoUrls.add(file[1]);
			photoSizes.add(file[2]);
			photoTimes.add(file[3]);
			photoThumbsRemote.add(httpClient.downloadBitmap("http://192.168.1.254" + file[1] + "?custom=1&cmd=4001"));
		}
		runOnUiThread(new AdapterSetter(this));
	}

	void loadLocalMovieThumbs() {
		movieFileNames.clear(); movieThumbs.clear();
		String dir = Environment.getExternalStorageDirectory() + "/ONAGOFLY/MOVIE/";
		for (String name : localFiles("MOVIE")) {
			movieFileNames.add(name);
			// Takes a mini-size frame from each video; ThumbnailUtils returns null for a file it
			// cannot read.
			movieThumbs.add(ThumbnailUtils.createVideoThumbnail(dir + name, MediaStore.Images.Thumbnails.MINI_KIND));
		}
		runOnUiThread(new AdapterSetter(this));
	}

	void loadLocalPhotoThumbs() {
		photoFileNames.clear(); photoThumbs.clear();
		String dir = Environment.getExternalStorageDirectory() + "/ONAGOFLY/PHOTO/";
		for (String name : localFiles("PHOTO")) {
			photoFileNames.add(name);
			// Decodes the full image, then scales and centre-crops it to 160 by 120.
			photoThumbs.add(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(dir + name), 160, 120));
		}
		runOnUiThread(new AdapterSetter(this));
	}

	/**
	 * Fills deleteIndexes with the checked cells in ascending order and deleteItems with what
	 * removes each: the camera's 4003 URL, or the phone's file name.
	 */
	void showDeleteDialog(Context context, int which) {
		deleteIndexes.clear();
		deleteItems.clear();
		for (int i = 0; i < checkedItems.size(); i++) {
			int index = checkedItems.keyAt(i);
			deleteIndexes.add(index);
			// Modes "0" and "1" build the camera's 4003 request from the file's path. Mode "2"
			// gives a phone movie name, and every other mode falls to the phone's photo names.
			if (mediaMode.equals("0")) {
				deleteItems.add("http://192.168.1.254/?custom=1&cmd=4003&str=" + movieUrls.get(index));
			} else if (mediaMode.equals("1")) {
				deleteItems.add("http://192.168.1.254/?custom=1&cmd=4003&str=" + photoUrls.get(index));
			} else if (mediaMode.equals("2")) {
				deleteItems.add(movieFileNames.get(index));
			} else {
				deleteItems.add(photoFileNames.get(index));
			}
		}
		// The count picks the string: 1 uses fileselect, 2 or more uses filesselect.
		new AlertDialog.Builder(context).setTitle(getString(R.string.delete))
				.setMessage(deleteItems.size() + " " + getString(deleteItems.size() > 1 ? R.string.filesselect : R.string.fileselect))
				.setPositiveButton(getString(R.string.ok), new DeleteConfirmListener(this))
				.setNegativeButton(getString(R.string.cancel), new DeleteCancelListener(this)).show();
	}

	/**
	 * Fills downloadItems with the checked camera files under the names DownloadTask expects: a
	 * movie without its ".MOV", a photo with its ".JPG".
	 */
	void showDownloadDialog(Context context, int which) {
		downloadItems.clear();
		for (int i = 0; i < checkedItems.size(); i++) {
			// Mode "0" takes movie names; any other mode takes photo names.
			downloadItems.add(mediaMode.equals("0") ? movieNames.get(checkedItems.keyAt(i)) : photoNames.get(checkedItems.keyAt(i)));
		}
		new AlertDialog.Builder(context).setTitle(getString(R.string.download))
				.setMessage(downloadItems.size() + " " + getString(downloadItems.size() > 1 ? R.string.filesselect : R.string.fileselect))
				.setPositiveButton(getString(R.string.ok), new DownloadConfirmListener(this))
				.setNegativeButton(getString(R.string.cancel), new DownloadCancelListener(this)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuitemActivity.configureStrictMode();
		setContentView(R.layout.album);
		context = this;
		// mediaMode must be set here, because the adapter choice below compares it.
		mediaMode = getIntent().getStringExtra("mediaMode");
		contentView = findViewById(R.id.album_content);
		gridView = (GridView) findViewById(R.id.album_grid);
		gridAdapter = new AlbumGridAdapter(this, this);
		// The adapter holds the same list object that the loaders clear and refill, so after
		// AdapterSetter the grid shows the new contents without being given a new list.
		gridAdapter.items = mediaMode.equals("0") ? movieNames : mediaMode.equals("1") ? photoNames
				: mediaMode.equals("2") ? movieFileNames : photoFileNames;
		gridView.setOnItemClickListener(new FileItemClickListener(this));
		selectHint = (TextView) findViewById(R.id.select_hint);
		selectButton = (Button) findViewById(R.id.select_button);
		selectButton.setOnClickListener(new AlbumSelectClickListener(this));
		findViewById(R.id.delete_button).setOnClickListener(new DeleteButtonClickListener(this));
		findViewById(R.id.download_button).setOnClickListener(new DownloadButtonClickListener(this));
		registerReceiver(resetReceiver, new IntentFilter("data.broadcast.action"));
		contentView.postDelayed(refreshTask, 1000);
		// Loading runs on a new thread, which is handed this activity.
		new Thread(new CategoryLoadRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending refresh task and the receiver before the activity goes, so neither
		// runs against a destroyed screen.
		contentView.removeCallbacks(refreshTask);
		unregisterReceiver(resetReceiver);
		super.onDestroy();
	}
}
