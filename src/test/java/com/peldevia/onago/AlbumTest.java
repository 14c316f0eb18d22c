/*
 * Robolectric tests that drive the album screens against the camera started in CameraTestBase and
 * against the phone's external storage. album() opens Moviealbum in a mode and waits for its grid,
 * tap() clicks a cell, and confirm() accepts the latest dialog and runs any pending main-thread
 * work. The tests then check the files on disk, the camera's file map and Moviealbum's static
 * lists, which outlive each activity instance. The later tests cover the photo preview with its
 * zoom, DownloadTask and StorageManager.
 */
package com.peldevia.onago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The camera's and the phone's albums, the photo preview, downloads and deletes. */
public class AlbumTest extends CameraTestBase {
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void roomOnThePhone() {
        // Plenty of free and available blocks, so the download space checks pass; tests that need
        // a full phone register zero available blocks again.
        ShadowStatFs.registerStats(storage, 100000, 100000, 100000);
    }

    private Moviealbum album(String mode) throws Exception {
        Intent intent = new Intent(app, Moviealbum.class).putExtra("mediaMode", mode);
        Moviealbum album = Robolectric.buildActivity(Moviealbum.class, intent).setup().get();
        // Waits up to 10 seconds for the grid to get its adapter before any cell is touched.
        Screens.waitFor(() -> album.gridView.getAdapter() != null, 10000);
        return album;
    }

    private static void tap(Moviealbum album, int position) {
        GridView grid = album.gridView;
        // performItemClick needs a cell view, so one is built from the adapter; the id passed is
        // the position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /**
     * Idling the main looper after the click runs whatever the positive button posted.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each file is a copy of the camera's IMG0003.JPG bytes, so every local photo has the same
     * content as a camera photo.
     */
    private void photos(String... names) throws IOException {
        File dir = new File(storage, "ONAGOFLY/PHOTO");
        dir.mkdirs();
        for (String name : names)
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(camera.files.get("/ONAGOFLY/PHOTO/IMG0003.JPG"));
            }
    }

    @Test
    public void cameraMoviesAreListedSelectedDownloadedAndDeleted() throws Exception {
        Moviealbum album = album("0");
        assertEquals(2, album.gridAdapter.getCount());
        assertNotNull(Moviealbum.movieThumbsRemote.get(0));
        // Switches to selection mode, where a tap marks a cell instead of opening it.
        album.selectButton.performClick();
        tap(album, 0);
        assertEquals("1 file", album.selectHint.getText().toString());
        tap(album, 1);
        assertEquals("2 files", album.selectHint.getText().toString());
        // a redrawn cell keeps its mark
        assertEquals(View.VISIBLE, album.gridAdapter.getView(1, null, album.gridView).findViewById(R.id.file_checkbox).getVisibility());
        // Unmarking and then marking the second movie again leaves both movies selected for the
        // download.
        tap(album, 1);
        assertEquals("1 file", album.selectHint.getText().toString());
        tap(album, 1);

        album.findViewById(R.id.download_button).performClick();
        confirm();
        File movie = new File(storage, "ONAGOFLY/MOVIE/MOV0001.MOV");
        File second = new File(storage, "ONAGOFLY/MOVIE/MOV0002.MOV");
        // Both movies must reach 2048 bytes, loadingState must return to 0 and the progress dialog
        // must close.
        Screens.waitFor(() -> movie.length() == 2048 && second.length() == 2048 && Moviealbum.loadingState == 0
                && !Moviealbum.progressDialog.isShowing(), 10000);
        TextView progress = (TextView) Moviealbum.progressDialog.findViewById(android.R.id.message);
        // The message keeps the last count, 2 of 2.
        assertEquals(album.getString(R.string.downloading) + " 2/2", progress.getText().toString());
        View cell = album.gridAdapter.getView(0, null, album.gridView);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.downloadper).getVisibility());
        // After the download the hint goes back to fileselect, and the next tap starts a fresh
        // selection.
        assertEquals(album.getString(R.string.fileselect), album.selectHint.getText().toString());

        tap(album, 1);
        album.findViewById(R.id.delete_button).performClick();
        confirm();
        // Only the selected second movie is gone, both from the camera and from the grid.
        assertFalse(camera.files.containsKey("/ONAGOFLY/MOVIE/MOV0002.MOV"));
        assertEquals(1, album.gridAdapter.getCount());
        album.selectButton.performClick();
        assertEquals(album.getString(R.string.albumselect), album.selectButton.getText().toString());
    }

    @Test
    public void deletingFromTheEndKeepsTheParallelListsAligned() throws Exception {
        // With three photos, marking index 2 and then 0 and deleting them should leave only index
        // 1, IMG0004.JPG.
        camera.addPhoto();
        Moviealbum album = album("1");
        assertEquals(3, Moviealbum.photoNames.size());
        album.selectButton.performClick();
        tap(album, 2);
        tap(album, 0);
        album.findViewById(R.id.delete_button).performClick();
        // The first index held is 0, even though index 2 was tapped first.
        assertEquals(0, Moviealbum.deleteIndexes.get(0));
        confirm();
        // Names, URLs and thumbnails each shrink to the one survivor and still match by position.
        assertEquals(1, Moviealbum.photoNames.size());
        assertEquals("IMG0004.JPG", Moviealbum.photoNames.get(0));
        assertEquals("/ONAGOFLY/PHOTO/IMG0004.JPG", Moviealbum.photoUrls.get(0));
        assertEquals(1, Moviealbum.photoThumbsRemote.size());
        assertEquals(1, camera.files.keySet().stream().filter(p -> p.contains("PHOTO")).count());
    }

    @Test
    public void moviesPlayByTheirAddressAndLocalFilesAreListedAndDeleted() throws Exception {
        Moviealbum remote = album("0");
        tap(remote, 1);
        // A camera movie opens the player with the file's HTTP address on the camera in
        // itemLocation.
        assertEquals("http://192.168.1.254/ONAGOFLY/MOVIE/MOV0002.MOV", shadowOf(app).getNextStartedActivity().getStringExtra("itemLocation"));
        new File(storage, "ONAGOFLY/MOVIE").mkdirs();
        // Creates an empty local movie, which the local listing is expected to put last.
        new FileOutputStream(new File(storage, "ONAGOFLY/MOVIE/LOCAL.MOV")).close();
        Moviealbum local = album("2");
        assertEquals("LOCAL.MOV", Moviealbum.movieFileNames.get(Moviealbum.movieFileNames.size() - 1));
        int last = Moviealbum.movieFileNames.size() - 1;
        tap(local, last);
        assertEquals("file:///" + storage + "/ONAGOFLY/MOVIE/LOCAL.MOV",
                shadowOf(app).getNextStartedActivity().getStringExtra("itemLocation"));
        local.selectButton.performClick();
        tap(local, last);
        local.findViewById(R.id.delete_button).performClick();
        confirm();
        assertFalse(new File(storage, "ONAGOFLY/MOVIE/LOCAL.MOV").exists());
        assertEquals(last, Moviealbum.movieFileNames.size());
    }

    /**
     * Builds a single-pointer event at height 100 whose down time equals its event time; only x
     * varies between calls.
     */
    private static void touch(View view, int action, long time, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 100, 0));
    }

    @Test
    public void localPhotoOpensInThePreviewWhichZoomsAndFlings() throws Exception {
        photos("P1.JPG", "P2.JPG", "P3.JPG");
        Moviealbum album = album("3");
        tap(album, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(storage + "/ONAGOFLY/PHOTO/P2.JPG", open.getStringExtra("url"));
        // The preview is built from the intent the album actually started.
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, open).setup().get();
        ZoomImageView image = preview.imageView;
        // The fit scale is recorded first, because the third double tap must return to it.
        float fit = image.getScale();
        float[] steps = { 2.0F, 4.0F, fit };
        for (float step : steps) {
            long t = SystemClock.uptimeMillis();
            // Two 50 ms taps, 100 ms apart, fall inside the default double-tap timeout of 300 ms.
            touch(image, MotionEvent.ACTION_DOWN, t, 100);
            touch(image, MotionEvent.ACTION_UP, t + 50, 100);
            touch(image, MotionEvent.ACTION_DOWN, t + 100, 100);
            touch(image, MotionEvent.ACTION_UP, t + 150, 100);
            // Waits out the zoom before reading the scale, which may be off by up to 0.01.
            Screens.waitFor(() -> !image.isAutoScaling, 5000);
            assertEquals(step, image.getScale(), 0.01);
        }
        long t = SystemClock.uptimeMillis();
        View root = preview.getWindow().getDecorView();
        // A leftward swipe on the window's root, from x 300 to 20 in 20 ms, should move from P2 to
        // the next photo, P3.
        touch(root, MotionEvent.ACTION_DOWN, t, 300);
        touch(root, MotionEvent.ACTION_MOVE, t + 10, 150);
        touch(root, MotionEvent.ACTION_UP, t + 20, 20);
        assertTrue(preview.url, preview.url.endsWith("/P3.JPG"));
        // Two steps back from P3 reach P1.
        preview.showPrevious();
        preview.showPrevious();
        assertTrue(preview.url, preview.url.endsWith("/P1.JPG"));
    }

    @Test
    public void downloadTaskNamesItsFilesAndReportsWhatHappened() throws Exception {
        DownloadTask task = new DownloadTask();
        // A bare name such as MOV0001 is saved with .MOV added; photos go under PHOTO and movies
        // under MOVIE.
        task.downloadFiles("IMG0003.JPG", "MOV0001");
        assertTrue(new File(storage, "ONAGOFLY/PHOTO/IMG0003.JPG").exists());
        assertTrue(new File(storage, "ONAGOFLY/MOVIE/MOV0001.MOV").exists());
        // download returns 1 when the copy succeeds.
        assertEquals(1, task.download("http://192.168.1.254/ONAGOFLY/MOVIE/MOV0001.MOV", "ONAGOFLY/MOVIE/", "MOV0001.MOV"));
        // a copy broken partway keeps no part of the file, and the next starts from zero
        InputStream broken = new InputStream() {
            int sent;

            @Override
            public int read() throws IOException {
                if (sent++ > 100)
                    throw new IOException("connection lost");
                return 1;
            }
        };
        // saveStream reports the failure as null, removes the partial file, sets loadingState to 2
        // and zeroes the percent.
        assertNull(new StorageManager().saveStream("ONAGOFLY/MOVIE/", "MOV0009.MOV", broken));
        assertFalse(new File(storage, "ONAGOFLY/MOVIE/MOV0009.MOV").exists());
        assertEquals(2, Moviealbum.loadingState);
        assertEquals(0, StorageManager.getPercent());
        // With no available blocks, download returns -1 and loadingState becomes 3.
        ShadowStatFs.registerStats(storage, 100000, 0, 0);
        assertEquals(-1, task.download("http://192.168.1.254/ONAGOFLY/MOVIE/MOV0002.MOV", "ONAGOFLY/MOVIE/", "MOV0002.MOV"));
        assertEquals(3, Moviealbum.loadingState);
    }

    @Test
    public void aPhoneShortOfSpaceGetsTheMemoryFullMessage() throws Exception {
        Moviealbum album = album("1");
        // Space runs out only after the album has loaded, so only the download meets it.
        ShadowStatFs.registerStats(storage, 100000, 0, 0);
        album.selectButton.performClick();
        tap(album, 0);
        album.findViewById(R.id.download_button).performClick();
        confirm();
        Screens.waitFor(() -> album.getString(R.string.memoryfull).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test(expected = IOException.class)
    public void storageRefusesAPathOutsideItsFolder() throws IOException {
        // A name that climbs out of the storage folder with .. must raise IOException.
        new StorageManager().createFile("../outside.txt");
    }
}
