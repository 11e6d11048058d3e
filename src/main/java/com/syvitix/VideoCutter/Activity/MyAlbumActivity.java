/*
 * Shows the user's saved videos in two tabs, all and favourites, chosen through a segmented radio
 * group. The lists are filled by LoadAlbumsTask or LoadFavouritesTask, and the task for whichever
 * tab is checked runs again on every resume. The album lists, radio buttons and delete menu item
 * are public static fields that outlive any one instance. A banner and an interstitial are set up
 * in onCreate, and deletion goes through a confirmation dialog that cannot be cancelled.
 */
package com.syvitix.VideoCutter.Activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.davidecirillo.multichoicerecyclerview.MultiChoiceRecyclerView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.syvitix.VideoCutter.Custom.SegmentedGroup;
import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.albums.MultiChoiceVideoAdapter;
import com.syvitix.VideoCutter.albums.VideoAdapter;
import com.syvitix.VideoCutter.db.FavAlbumDb;
import com.syvitix.VideoCutter.model.VideoItem;
import com.syvitix.VideoCutter.util.AppUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MyAlbumActivity extends AppCompatActivity {

    public static final String TAG = MyAlbumActivity.class.getSimpleName();
    /**
     * Static, so the contents last across instances of this activity for the life of the process
     * unless something clears them.
     */
    public static List<VideoItem> allAlbums = new ArrayList<>();
    public static List<VideoItem> favouriteAlbums = new ArrayList<>();
    static final Comparator<VideoItem> albumComparator = new AlbumSizeComparator();
    /**
     * Null until onCreateOptionsMenu runs; after that it points at the delete item of the most
     * recent menu.
     */
    public static MenuItem deleteMenuItem;
    /**
     * Overwritten by each bindViews call, so these refer to the views of the most recently created
     * instance.
     */
    public static RadioButton allAlbumsRadio, favouriteAlbumsRadio;
    FavAlbumDb albumStore;
    AdView adView;
    LinearLayout videoListContainer;
    MultiChoiceRecyclerView allVideosRecycler;
    SegmentedGroup albumTabs;
    TextView noAlbumText;
    MultiChoiceVideoAdapter albumsAdapter;
    RecyclerView favouriteRecycler;
    VideoAdapter favouriteAdapter;
    ArrayList<File> selectedAlbums = new ArrayList<>();
    ArrayList<VideoItem> selectedVideos = new ArrayList<>();
    private com.google.android.gms.ads.j interstitialAd;
    private AdRequest adRequest;
    private com.google.firebase.a.a_2 analytics;

    /**
     * Calls b() only when a() on the interstitial returns true; the interstitial must already
     * exist from onCreate, or this throws a NullPointerException.
     */
    final void showInterstitial() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    private void loadAds() {
        try {
            // Builds a local request, separate from the adRequest field used for the interstitial;
            // each addTestDevice entry registers a device id to receive test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("6E55FBA57F0494EE55A9167CFD147AD7")
                    .addTestDevice("67AB57C48914D48B9DD9A648596B730D")
                    .addTestDevice("3742DB79966D167EF7E823B135B64FDD")
                    .addTestDevice("7472D79DCB3FA89D6A7E81E8531804DA")
                    .addTestDevice("7D5FB84766BE51CBE0F8B96D74269FFA")
                    .addTestDevice("9B0F18A98B5EFFCE18B83BA631E2F83D")
                    .addTestDevice("86D815AAA17A988295AAEDD44C233C36")
                    .addTestDevice("EC03551956129E69D2C90166A005ECBE")
                    .addTestDevice("3ADD92C114D38ABA7E97088B4A82E8C9")
                    .build();

            adView.loadAd(adRequest);
            // The listener is attached after loadAd; both calls sit inside the try, so a failure
            // is only printed and the screen carries on without the banner.
            adView.setAdListener(new MyAlbumAdListener(this));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Picks the largest 1024-based unit from the base-1024 logarithm and prints at most one
     * decimal with digit grouping. For 1536, log10(1536)/log10(1024) is about 1.06, truncated to
     * 1, and 1536/1024 gives "1.5 KB"; 500 gives index 0 and "500 B". Zero or negative sizes
     * return "0 B" before the logarithm, which would be undefined for them.
     */
    public String formatSize(long size) {

        if (size <= 0) return "0 B";

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};

        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Must run before any view field is used; it also points the static radio buttons at this
     * instance's views.
     */
    public void bindViews() {
        adView = findViewById(R.id.adView);
        noAlbumText = findViewById(R.id.txtNoAlbum);
        videoListContainer = findViewById(R.id.lstVideos);
        allVideosRecycler = findViewById(R.id.recyclerAll);
        favouriteRecycler = findViewById(R.id.recyclerFavorite);
        albumTabs = findViewById(R.id.segmentedGroup);
        allAlbumsRadio = findViewById(R.id.rb_albumsAll);
        favouriteAlbumsRadio = findViewById(R.id.rb_albumsFavourite);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_album_list);
        bindViews();
        // Created right after binding and before any load task starts.
        albumStore = new FavAlbumDb(this);
        analytics = com.google.firebase.a.a_2.a(this);

        // Set up with the ad unit id from resources, then given its own request and a
        // MyAlbumAdListener.
        interstitialAd = new com.google.android.gms.ads.j(this);
        interstitialAd.a(getString(R.string.interstitial_ad_unit_id));

        adRequest = new AdRequest.Builder().addTestDevice("67AB57C48914D48B9DD9A648596B730D").addTestDevice("035E6572B83684F82474A01781822A90").addTestDevice("7472D79DCB3FA89D6A7E81E8531804DA").addTestDevice("7D5FB84766BE51CBE0F8B96D74269FFA").addTestDevice("E6ACDE7FDE2DF15F7066A12DAC87B269").addTestDevice("86D815AAA17A988295AAEDD44C233C36").addTestDevice("EC03551956129E69D2C90166A005ECBE").addTestDevice("790037035108AEA31323422EBA149D03").addTestDevice("3ADD92C114D38ABA7E97088B4A82E8C9").build();
        interstitialAd.a(adRequest);
        interstitialAd.a(new MyAlbumAdListener(this));

        loadAds();

        // getSupportActionBar is used without a null check, so this activity's theme must provide
        // an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("My Album");
        allVideosRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        favouriteRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Selection changes in the all-videos list go to MyAlbumSelectionListener, which is built
        // with this activity.
        allVideosRecycler.setMultiChoiceSelectionListener(new MyAlbumSelectionListener(this));

        // Checked before the tab listener is attached, so this initial selection does not reach
        // MyAlbumFilterListener.
        allAlbumsRadio.setChecked(true);

        // Catches only exceptions thrown while starting the task, showing a toast and closing the
        // screen. onResume also starts this load after onCreate, so on first launch the albums are
        // requested twice.
        try {
            new LoadAlbumsTask(this).execute();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
            finish();
        }

        // Attached last, so the programmatic check above is not treated as a tab change.
        albumTabs.setOnCheckedChangeListener(new MyAlbumFilterListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.album_list_menu, menu);
        // Stored in the static field; it is visible from the start but disabled until other code
        // enables it.
        deleteMenuItem = menu.findItem(R.id.action_delete);
        deleteMenuItem.setVisible(true);
        deleteMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks are separate ifs, and every path still returns the superclass result, so a
        // handled item also reaches super.onOptionsItemSelected.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow behaves the same as the back key.
            onBackPressed();
        }

        if (id == R.id.action_share) {
            AppUtils.shareApp(this);
        }

        if (id == R.id.action_delete) {

            // Only Yes or No can dismiss this dialog, and DeleteConfirmListener receives the
            // delete item's id.
            AlertDialog.Builder myDialog = new AlertDialog.Builder(this, R.style.MyAlertDialog);

            myDialog.setMessage(getString(R.string.confirm_delete_album));
            myDialog.setCancelable(false);
            myDialog.setPositiveButton("Yes", new DeleteConfirmListener(this, id));
            myDialog.setNegativeButton("No", new CancelDialogListener(this));
            myDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, including right after onCreate, choosing the task by which
        // radio button is checked.
        if (allAlbumsRadio.isChecked()) {
            new LoadAlbumsTask(this).execute();
        } else {
            new LoadFavouritesTask(this).execute();
        }
    }

}
