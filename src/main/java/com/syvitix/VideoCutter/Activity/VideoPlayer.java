/*
 * Plays one video passed in through intent extras and lets the user mark it as a favourite.
 * onCreate copies the URI, title, size, date and duration extras into public static fields. It
 * then gives the EasyVideoPlayer the URI, with this activity as its callback. onCreateOptionsMenu
 * turns the favourite action into a checkbox, checks it when FavAlbumDb has a row for the title,
 * and attaches a CutToggleListener. The share item sends the video URI together with a text
 * message. Of the player callbacks, only the a override that takes an exception does anything: it
 * closes the screen with an error toast.
 */
package com.syvitix.VideoCutter.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.Toast;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.db.FavAlbumDb;

public class VideoPlayer extends AppCompatActivity implements com.afollestad.easyvideoplayer.a_2 {
    /**
     * Each onCreate overwrites these static fields, so they hold the details of the most recently
     * opened video.
     */
    public static Uri songUri;
    public static String songTitle;
    public static String songSize;
    public static String songDate;
    public static String songDuration;
    /**
     * Created in onCreate and queried by title when the options menu is built.
     */
    FavAlbumDb database;
    CheckBox favouriteCheck;
    private EasyVideoPlayer videoPlayer;
    private com.google.firebase.a.a_2 analytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_album_song);

        // Obtain the analytics instance.
        analytics =com.google.firebase.a.a_2.a(this);

        database = new FavAlbumDb(this);
        //get the values passed with intent
        Intent intent=getIntent();
        // Uri.parse throws on a null string, so song_URI must always be supplied by the caller.
        songUri= Uri.parse(intent.getStringExtra("song_URI"));
        songTitle=intent.getStringExtra("song_Title");
        songSize=intent.getStringExtra("song_size");
        songDate=intent.getStringExtra("song_Date");
        songDuration=intent.getStringExtra("song_Duration");

        //initialize views
        initViews();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back);
        getSupportActionBar().setTitle(songTitle);
        //set callback on video view
        assert videoPlayer != null;
        videoPlayer.setCallback(this);
        //set uri on video view
        videoPlayer.setSource(songUri);

    }
    //initialize all views
    private void initViews() {
        videoPlayer = findViewById(R.id.player);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.play_song_menu, menu);

        // The favourite item's action view must be a CheckBox, or this cast throws.
        favouriteCheck = (CheckBox)  MenuItemCompat.getActionView(menu.findItem(R.id.action_favorite));
        // The default background is cleared so only the selector drawable shows the checked and
        // unchecked states.
        favouriteCheck.setBackgroundDrawable(null);
        favouriteCheck.setButtonDrawable(R.drawable.cb_header_fav_selector);

        // Any row matching the title marks the video as already a favourite. With no row, or a
        // null cursor, the box stays unchecked.
        Cursor cursor = database.queryByName(songTitle);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                favouriteCheck.setChecked(true);
            }
            // The cursor is closed only when the query returned one.
            cursor.close();
        }
        setupFavouriteListener();
        return super.onCreateOptionsMenu(menu);
    }

    private void setupFavouriteListener() {
        // The toggle logic lives in CutToggleListener, which is given this activity.
        favouriteCheck.setOnClickListener(new CutToggleListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId=item.getItemId();
        if(itemId==android.R.id.home) {
            onBackPressed();
        }
        if(itemId==R.id.action_share){
            Intent intent=new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.share_Video)
                            +"http://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, songUri);
            startActivity(Intent.createChooser(intent,getResources().getText(R.string.send_to)));
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void a(EasyVideoPlayer player) {

    }

    @Override
    public void b(EasyVideoPlayer player) {

    }

    @Override
    public void c(EasyVideoPlayer player) {

    }

    @Override
    public void d(EasyVideoPlayer player) {

    }

    @Override
    public void a_(int percent) {

    }

    @Override
    public void a(EasyVideoPlayer player, Exception e) {
        // The screen is finished first. The toast uses the application context, which stays valid
        // after this activity is gone.
        finish();
        Toast.makeText(getApplicationContext(), getString(R.string.play_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void e(EasyVideoPlayer player) {

    }

    @Override
    public void a(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void b(EasyVideoPlayer player, Uri source) {

    }

}
