/*
 * Robolectric tests of the launch flow and home screen. They cover splash then home, permission
 * requests, picking a video for the trimmer, the rate prompt by launch count, the home buttons and
 * the exit dialog. launch builds the activity repeatedly to advance the launch count, then clears
 * recorded intents, so each check sees only what its own click started.
 */
package com.syvitix.VideoCutter.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.TestVideos;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store page data the rate buttons are expected to open.
     */
    private final String store = "market://details?id=" + app.getPackageName();

    /**
     * Every build goes through setup and counts as a launch; only the last activity is returned.
     */
    private MainActivity launch(int times) {
        MainActivity activity = null;
        for (int i = 0; i < times; i++) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private Uri viewed(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    /**
     * Registers a resolver for the intent, which matters once checkActivities(true) makes
     * unresolved intents fail.
     */
    private void appFor(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "other.app";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void launcherShowsSplashThenHome() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent's class is taken as the splash screen, whatever its name.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ViewGroup layout = (ViewGroup) shadowOf(splash).getContentView();
        assertEquals(app.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
        // Nothing starts until the main looper has idled.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // After one second of idle time the splash has started MainActivity, finished itself and
        // created the database.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(app.getDatabasePath("VideoCutter.sql").exists());
    }

    @Test
    public void missingPermissionsAskedAndDenialCloses() {
        // With two permissions already granted, only the two missing ones are asked for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE);
        MainActivity activity = launch(1);
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(asked.requestedPermissions));

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertFalse(activity.isFinishing());
        // A single denial among the results closes the activity.
        granted[1] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startPicksVideoAndOpensTrimmer() throws Exception {
        MainActivity activity = launch(1);
        activity.findViewById(R.id.btnStart).performClick();
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());

        // Only picked.mp4 is written. The webm and text entries are both rejected with the
        // file_open_error toast and start nothing.
        File clip = TestVideos.make(new File(TestVideos.clipFolder(), "picked.mp4"), 1);
        File webm = new File(TestVideos.clipFolder(), "clip.webm"), text = new File(TestVideos.clipFolder(), "notes.txt");
        activity.onActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrimVideoActivity.class.getName(), trim.getComponent().getClassName());
        // The trimmer gets the file's absolute path, not the Uri.
        assertEquals(clip.getAbsolutePath(), trim.getStringExtra("EXTRA_VIDEO_PATH"));

        for (File file : new File[] {webm, text}) {
            activity.onActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            assertEquals(app.getString(R.string.file_open_error), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // Exactly two toasts, so the accepted mp4 showed none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void ratePromptOnFifthLaunch() {
        // Four launches show no prompt; the fifth does.
        launch(4);
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity activity = launch(1);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btnRating).performClick();
        assertEquals(store, viewed(activity).toString());

        // Yes closes the prompt, and five more launches bring up a new one.
        prompt.findViewById(R.id.btnYes).performClick();
        assertFalse(prompt.isShowing());
        launch(5);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, again);
        assertTrue(again.isShowing());

        // After No, five more launches show no new dialog.
        again.findViewById(R.id.btnNo).performClick();
        assertFalse(again.isShowing());
        launch(5);
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeButtons() {
        MainActivity activity = launch(1);
        activity.findViewById(R.id.btn_rateUs).performClick();
        assertEquals(store, viewed(activity).toString());
        // From here an intent with no resolver fails, so the market link falls back to the https
        // page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        appFor(web);
        activity.findViewById(R.id.btn_rateUs).performClick();
        assertEquals(web.getData(), viewed(activity));

        activity.findViewById(R.id.btn_emailUs).performClick();
        // With no mail app nothing starts; once mailto resolves, a SENDTO with a mailto Uri is
        // sent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        appFor(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        activity.findViewById(R.id.btn_emailUs).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        activity.findViewById(R.id.btn_myAlbum).performClick();
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsExitDialog() {
        MainActivity activity = launch(1);
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        TextView title = exit.findViewById(R.id.alert_title);
        assertEquals(app.getString(R.string.exit_app_title), title.getText().toString());
        exit.findViewById(R.id.btnYes).performClick();
        assertFalse(exit.isShowing());
        // The exit dialog's Yes closes it and opens a store search Uri.
        assertEquals("market://search?q=pub:Example+Developer", viewed(activity).toString());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRating).performClick();
        assertEquals(store, viewed(activity).toString());
        // Rating keeps the activity open; only No finishes it.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertTrue(activity.isFinishing());
    }
}
