/*
 * Runs the home screen. It goes full-screen with no title bar, binds five views and gives each one
 * a click listener built with this activity. On Android M and later it asks, on every start, for
 * any of four permissions that are not yet held. Picking a video starts in pickVideo's chooser
 * (request code 1) and ends in onActivityResult, which resolves the Uri to a path, rejects webm or
 * non-video files with a toast, and otherwise passes the path to TrimVideoActivity. Denying any
 * permission in request 101 closes the activity.
 */
package com.syvitix.VideoCutter.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvitix.VideoCutter.Custom.CustomSetup;
import com.syvitix.VideoCutter.Custom.DampedOscillationInterpolator;
import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.tasks.PathUtils;
import com.syvitix.VideoCutter.tasks.RateAppHelper;
import com.syvitix.VideoCutter.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private com.google.firebase.a.a_2 analytics;
    Button startButton, myAlbumButton, rateUsButton, emailUsButton;
    /**
     * Replaced by a newly loaded animation on each animateButton call, so it only refers to the
     * most recent button's animation.
     */
    Animation bounceAnimation;
    ImageView moreAppsView;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including on return from the chooser or trimmer, so a permission
        // revoked in the meantime is asked for again; below M this block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionPhone = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            int permissionVibrate = checkSelfPermission(Manifest.permission.VIBRATE);

            // Collects only the permissions still missing, so a user who already holds all four
            // sees no request.
            List<String> permissions = new ArrayList<>();

            if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionRead != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionPhone != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissionVibrate != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.VIBRATE);
            }

            // An empty list is never requested; 101 must match the case in
            // onRequestPermissionsResult, which is what closes the activity on denial.
            if (!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 101);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is added, or Android throws, so
        // this comes before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        analytics = com.google.firebase.a.a_2.a(this);
        RateAppHelper.showRateDialogIfNeeded(this);
        com.netcompss.ffmpeg4android.b.a(this, false);
        // Must run before the listeners below are attached, since the view fields stay null until
        // then.
        bindViews();
        CustomSetup.init();

        // pickVideo, sendFeedbackEmail, rateApp and animateButton are package-visible, so these
        // listener classes in the same package can reach them through the activity they are given.
        startButton.setOnClickListener(new StartClickListener(this));
        myAlbumButton.setOnClickListener(new MyAlbumClickListener(this));
        rateUsButton.setOnClickListener(new RateClickListener(this));
        emailUsButton.setOnClickListener(new EmailClickListener(this));
        moreAppsView.setOnClickListener(new MoreAppsClickListener(this));
    }

    /**
     * Sends the resolved file-system path, not the Uri, as a String extra under the key
     * EXTRA_VIDEO_PATH, so the trimmer must read that exact key.
     */
    private void openTrimmer(Uri uri) {
        Intent intent = new Intent(this, TrimVideoActivity.class);
        intent.putExtra("EXTRA_VIDEO_PATH", PathUtils.getPathFromUri(this, uri));
        startActivity(intent);
    }

    /**
     * Loads a new copy of the bounce animation on each call and sets a
     * DampedOscillationInterpolator, which overrides any interpolator given in the animation
     * resource.
     */
    void animateButton(Button btn) {
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        DampedOscillationInterpolator dampedOscillationInterpolator = new DampedOscillationInterpolator(0.1, 10);
        bounceAnimation.setInterpolator(dampedOscillationInterpolator);
        btn.startAnimation(bounceAnimation);
    }

    private void bindViews() {
        startButton = findViewById(R.id.btnStart);
        myAlbumButton = findViewById(R.id.btn_myAlbum);
        rateUsButton = findViewById(R.id.btn_rateUs);
        emailUsButton = findViewById(R.id.btn_emailUs);
        moreAppsView = findViewById(R.id.btn_moreApps);
    }

    /**
     * Asks for any openable video through a chooser, with the MIME type normalized to lower case.
     * The result comes back in onActivityResult under request code 1; if nothing can handle the
     * chooser, a long toast is shown instead.
     */
    final void pickVideo() {
        try {
            Intent intent = new Intent();
            intent.setTypeAndNormalize("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_video)), 1);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * ACTION_SENDTO with a bare mailto: Uri matches only email apps, while the recipient and
     * subject travel as extras. If no app resolves, the method returns silently with no toast.
     */
    final void sendFeedbackEmail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the store listing for this package through the market: scheme; if no app handles that
     * scheme, the same listing opens as a web page instead.
     */
    final void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException anfe) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(rateIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back only shows the exit dialog, and leaving depends on that
        // dialog.
        AppUtils.showExitDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Handles only request 101, issued from onStart; other codes go to the superclass. If the
        // request is interrupted, the arrays are empty and the loop does nothing.
        switch (requestCode) {
            case 101:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.i("Permissions Granted: ", permissions[i]);

                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.i("Permissions Denied: ", permissions[i]);
                        // A single denied permission is enough to finish the activity; with
                        // several denials, finish is called once per denial.
                        finish();
                    }

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored, so only a successful result from
        // pickVideo is processed.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            try {
                Uri mediaUri = data.getData();
                Log.e("Selected Path : ", PathUtils.getPathFromUri(this, mediaUri));
                // The extension comes from the resolved path, and equals is case-sensitive, so
                // this step rejects only an extension returned exactly as "webm".
                String ext = AppUtils.getFileExtension(PathUtils.getPathFromUri(this, mediaUri));
                if (mediaUri != null) {
                    // webm files are refused before the video check, even if isVideoFile would
                    // accept them.
                    if (ext.equals("webm"))
                        Toast.makeText(getApplicationContext(), getString(R.string.file_open_error), Toast.LENGTH_LONG).show();
                    else if (AppUtils.isVideoFile(this.getApplicationContext(), PathUtils.getPathFromUri(this, mediaUri)))
                        openTrimmer(mediaUri);
                    else
                        Toast.makeText(getApplicationContext(), getString(R.string.file_open_error), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Any exception thrown while resolving or checking the file ends in this same
                // toast instead of a crash.
                Toast.makeText(getApplicationContext(), getString(R.string.file_open_error), Toast.LENGTH_LONG).show();
            }
        }
    }
}
