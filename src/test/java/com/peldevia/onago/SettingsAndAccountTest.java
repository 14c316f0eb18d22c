/*
 * Drives the camera settings screens, the version and update screen, the zhuce and loginin screens
 * and a phone-state broadcast under Robolectric. Results are checked through the camera object's
 * fields, toasts, the latest dialog, started intents and the app's database. Settings travel in
 * the "one" extra from profile_setting to menuitemActivity. Some sends to the camera run off the
 * main thread, so those checks poll with Screens.waitFor instead of asserting at once. Static
 * flags such as menuitemActivity.cmdStatus and MainActivity.sessionFlag are reset before use
 * because they outlive a single screen.
 */
package com.peldevia.onago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.peldevia.onago.registerlogin.loginin;
import com.peldevia.onago.registerlogin.zhuce;
import com.peldevia.onago.updateversion.version_setting;

import standin.UpdateServerStandIn;

/** Camera settings, version and update, register and log in, the incoming call toast. */
public class SettingsAndAccountTest extends CameraTestBase {
    /**
     * getLatestDialog returns the last dialog created, so each call after a new dialog opens
     * refers to that new one.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Types into edtInput and presses the positive button, then idles. Because dialog() is looked
     * up again on each call, a second answer goes to whatever dialog the first one opened, such as
     * the password's confirmation.
     */
    private static void answer(String text) {
        ((EditText) dialog().findViewById(R.id.edtInput)).setText(text);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * menuitemActivity reads the setting code from the "one" extra, the same extra profile_setting
     * puts in the intent it starts.
     */
    private menuitemActivity options(String cmd) {
        return Robolectric.buildActivity(menuitemActivity.class, new Intent(app, menuitemActivity.class).putExtra("one", cmd))
                .setup().get();
    }

    /**
     * Builds each row through the adapter with no view to reuse and compares the check image's
     * source resource with checkbox_checked. It returns the first checked position, or -1 when no
     * row is checked. For example, with "2002" at 1 it returns 1.
     */
    private static int checked(menuitemActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.mlistView);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (shadowOf(((android.widget.ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.imageViewcheck))
                    .getDrawable()).getCreatedFromResId() == R.drawable.checkbox_checked)
                return i;
        return -1;
    }

    @Test
    public void settingRowShowsTheCamerasChoiceAndATapSendsANewOne() throws Exception {
        // Set before the screen is built so the screen shows this value when it reads the
        // settings.
        camera.settings.put("2002", 1);
        profile_setting settings = Robolectric.buildActivity(profile_setting.class).setup().get();
        settings.findViewById(R.id.moviesize).performClick();
        // Robolectric records but does not launch started activities, so the test builds
        // menuitemActivity from the recorded intent itself.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("2002", open.getStringExtra("one"));
        menuitemActivity screen = Robolectric.buildActivity(menuitemActivity.class, open).setup().get();
        assertEquals(1, checked(screen));
        ListView list = (ListView) screen.findViewById(R.id.mlistView);
        // Position 3 must reach the camera as value 3. The send finishes off the main thread, so
        // it is polled for up to 5 s before checking that the screen finishes.
        list.performItemClick(null, 3, 3);
        Screens.waitFor(() -> camera.settings.get("2002") == 3, 5000);
        assertTrue(screen.isFinishing());
        // A fresh screen reads the settings again and checks the value the camera now holds.
        assertEquals(3, checked(options("2002")));
        // a code the reply does not hold leaves the last choice
        camera.settings.put("9990", 2);
        assertEquals(2, checked(options("9990")));
        // cmdStatus is static, so it is cleared first. It must still be 0 after a screen for a
        // code the camera's settings do not contain.
        menuitemActivity.cmdStatus = 0;
        options("1234");
        assertEquals(0, menuitemActivity.cmdStatus);
        // a camera slow to answer does not hold up the tap
        ListView slow = (ListView) options("2002").findViewById(R.id.mlistView);
        // The camera host is pointed at a socket that accepts but does not answer for 2 s. The tap
        // must return in under 1000 ms, so the request cannot run on the tapping thread.
        assertTrue(Screens.tapWhileTheCameraStalls(() -> slow.performItemClick(null, 0, 0)) < 1000);
    }

    @Test
    public void gsensorAndWhiteBalanceSkipTheirThirdRow() throws Exception {
        ListView gsensor = (ListView) options("2011").findViewById(R.id.mlistView);
        // The third row (position 2) must send nothing. Absence cannot be polled for, so a fixed
        // 300 ms wait precedes the check that the value is still 0.
        gsensor.performItemClick(null, 2, 2);
        Thread.sleep(300);
        assertEquals(0, (int) camera.settings.get("2011"));
        gsensor.performItemClick(null, 3, 3);
        // After the skipped row, positions shift down by one: position 3 sends 2 for "2011", and
        // position 5 sends 4 for "9991".
        Screens.waitFor(() -> camera.settings.get("2011") == 2, 5000);
        ListView wb = (ListView) options("9991").findViewById(R.id.mlistView);
        wb.performItemClick(null, 5, 5);
        Screens.waitFor(() -> camera.settings.get("9991") == 4, 5000);
    }

    @Test
    public void ssidIsSentAndThePasswordOnlyWhenTypedTwiceAlike() {
        profile_setting settings = Robolectric.buildActivity(profile_setting.class).setup().get();
        settings.findViewById(R.id.ssid).performClick();
        // No waitFor is used here, so the SSID must be stored on the camera by the time answer's
        // idle returns.
        answer("NEWCAM");
        assertEquals("NEWCAM", camera.ssid);
        settings.findViewById(R.id.password).performClick();
        answer("pass1234");
        answer("pass9999");
        // The two typed passwords differ, so the camera keeps its earlier password and the
        // diffrentpassword toast is shown.
        assertEquals("12345678", camera.password);
        assertEquals(settings.getString(R.string.diffrentpassword), ShadowToast.getTextOfLatestToast());
        // spaces and '&' reach the camera as typed
        settings.findViewById(R.id.password).performClick();
        // For these to arrive intact the request has to encode them: a raw '&' would split the
        // query pair, and a raw space is not valid in a URI.
        answer("pass 12&34");
        answer("pass 12&34");
        assertEquals("pass 12&34", camera.password);
    }

    @Test
    public void versionScreenChecksTheUpdateServer() throws Exception {
        version_setting screen = Robolectric.buildActivity(version_setting.class).setup().get();
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.appversion)).getText().toString());
        TextView update = (TextView) screen.findViewById(R.id.updateversion);
        update.performClick();
        // No server listens on 18080 yet, so the first check must end in the getfail toast within
        // 10 s.
        Screens.waitFor(() -> screen.getString(R.string.getfail).equals(ShadowToast.getTextOfLatestToast()), 10000);

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The server reports "1.0", the same as the shown app version, so the check must give the
        // lastest toast. Raising it to "1.1" must open the "Version 1.1" dialog instead.
        UpdateServerStandIn server = new UpdateServerStandIn(18080, "1.0");
        try {
            update.performClick();
            Screens.waitFor(() -> screen.getString(R.string.lastest).equals(ShadowToast.getTextOfLatestToast()), 10000);
            server.version = "1.1";
            update.performClick();
            Screens.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing(), 10000);
            assertEquals("Version 1.1", shadowOf(dialog()).getMessage().toString());
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file must be as long as the server serves it, 4096 bytes, and be
            // offered to the installer with the APK MIME type.
            assertEquals(4096, new java.io.File(install.getData().getPath()).length());
            // in the app's own folder, out of other apps' reach
            assertEquals(app.getFilesDir().getCanonicalFile(), new java.io.File(install.getData().getPath()).getCanonicalFile().getParentFile());
        } finally {
            // Stopped in finally so port 18080 is freed even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void registerChecksThePasswordsAndLogInChecksTheUser() {
        zhuce register = Robolectric.buildActivity(zhuce.class).setup().get();
        ((EditText) register.findViewById(R.id.editview1)).setText("pilot");
        ((EditText) register.findViewById(R.id.editview2)).setText("sky1");
        ((EditText) register.findViewById(R.id.editview3)).setText("sky2");
        register.findViewById(R.id.tijiao).performClick();
        // With the second and third fields differing, a toast is shown and the screen stays;
        // making them equal lets it finish.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.editview3)).setText("sky1");
        register.findViewById(R.id.tijiao).performClick();
        assertTrue(register.isFinishing());
        android.database.Cursor stored = register.openOrCreateDatabase("onagofly.db", 0, null).rawQuery("select password from username", null);
        assertTrue(stored.moveToNext());
        // The stored password must not contain the typed "sky1", so it is stored transformed. The
        // message argument shows the stored value if this fails.
        assertTrue(stored.getString(0), !stored.getString(0).contains("sky1"));
        stored.close();
        // the name is taken: told so, and the screen stays
        zhuce again = Robolectric.buildActivity(zhuce.class).setup().get();
        ((EditText) again.findViewById(R.id.editview1)).setText("pilot");
        ((EditText) again.findViewById(R.id.editview2)).setText("sky3");
        ((EditText) again.findViewById(R.id.editview3)).setText("sky3");
        again.findViewById(R.id.tijiao).performClick();
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(!again.isFinishing());

        // Cleared first so a true value afterwards can only come from this login.
        MainActivity.sessionFlag = false;
        loginin login = Robolectric.buildActivity(loginin.class).setup().get();
        login.findViewById(R.id.commit).performClick();
        // With both fields empty, the refusal comes as a dialog message, not a toast.
        assertEquals("帐号或密码不能空", shadowOf(dialog()).getMessage().toString());
        ((EditText) login.findViewById(R.id.username)).setText("pilot");
        ((EditText) login.findViewById(R.id.pasw)).setText("wrong");
        login.findViewById(R.id.commit).performClick();
        // A known user with the wrong password gets a toast. With the right one, a dialog opens
        // whose positive button sets sessionFlag and finishes the screen.
        assertEquals("用户名密码不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.pasw)).setText("sky1");
        login.findViewById(R.id.commit).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.sessionFlag);
        assertTrue(login.isFinishing());
    }

    @Test
    public void ringingCallShowsTheNumber() {
        // A phone-state broadcast in the RINGING state with a number must, once idle delivers it,
        // show that number in a toast.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Incoming number is 5551234", ShadowToast.getTextOfLatestToast());
    }
}
