/*
 * Tests of the video player opened from album rows, reusing the album test's helpers. play clicks
 * a row, checks that the started intent targets VideoPlayer and builds the player from that
 * intent. playable registers media info with ShadowMediaPlayer under the clip's file Uri, so the
 * player's MediaPlayer can prepare it and, if asked, fail. The tests cover playback and the error
 * close, the favourite action box, and sharing the clip.
 */
package com.syvitix.VideoCutter.Activity;

import static com.syvitix.VideoCutter.Activity.MyAlbumActivityTest.clip;
import static com.syvitix.VideoCutter.Activity.MyAlbumActivityTest.idle;
import static com.syvitix.VideoCutter.Activity.MyAlbumActivityTest.menu;
import static com.syvitix.VideoCutter.Activity.MyAlbumActivityTest.open;
import static com.syvitix.VideoCutter.Activity.MyAlbumActivityTest.row;
import static com.syvitix.VideoCutter.Activity.MyAlbumActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.syvitix.VideoCutter.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /** Taps a row of the list and opens the player the tap asked for. */
    static VideoPlayer play(MyAlbumActivity album, RecyclerView list, int position) {
        row(list, position).performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        // A second of looper time covers the 10 ms preparation delay and any error scheduled after
        // playback starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return player;
    }

    static void playable(File clip, boolean fails) {
        // The arguments are a 2000 ms duration and a 10 ms preparation delay.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(2000, 10);
        if (fails) {
            // The error fires 1 ms into playback with MEDIA_ERROR_UNKNOWN and extra 0.
            info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        // The key is the file Uri string, the same string the player receives as "song_URI".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(clip).toString()), info);
    }

    @Test
    public void tappingARowPlaysItsClipAndAnErrorClosesThePlayer() throws Exception {
        // good is at minute 5 and bad at minute 0, so good is row 0 and bad is row 1.
        File good = clip("a.mp4", 2, 5), bad = clip("b.mp4", 2, 0);
        playable(good, false);
        playable(bad, true);
        MyAlbumActivity album = open().get();
        VideoPlayer player = play(album, album.allVideosRecycler, 0);
        assertEquals(Uri.fromFile(good).toString(), player.getIntent().getStringExtra("song_URI"));
        assertEquals("a.mp4", player.getSupportActionBar().getTitle());
        assertFalse(player.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        player = play(album, album.allVideosRecycler, 1);
        assertEquals("b.mp4", player.getSupportActionBar().getTitle());
        // A playback error closes the player and shows play_error as a toast.
        assertTrue(player.isFinishing());
        assertEquals(player.getString(R.string.play_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFavouriteBoxAddsAndRemovesTheClipFromFavourites() throws Exception {
        clip("a.mp4", 2, 0);
        clip("b.mp4", 3, 5);
        ActivityController<MyAlbumActivity> controller = open();
        MyAlbumActivity album = controller.get();
        // Row 1 is a, the older clip; it is favourited from the player's box and b from its row
        // checkbox.
        CheckBox box = favouriteBox(play(album, album.allVideosRecycler, 1));
        assertFalse(box.isChecked());
        box.performClick();
        row(album.allVideosRecycler, 0).findViewById(R.id.cb_favorite).performClick();

        MyAlbumActivity.favouriteAlbumsRadio.performClick();
        idle();
        RecyclerView favourites = album.favouriteRecycler;
        assertEquals("b.mp4", text(row(favourites, 0), R.id.txt_title));
        assertEquals("a.mp4", text(row(favourites, 1), R.id.txt_title));
        // The favourites row keeps the clip's duration, 2 seconds shown as 00:02.
        assertEquals("00:02", text(row(favourites, 1), R.id.txt_duration));

        // Row 1 of favourites is a, whose box opens already checked.
        box = favouriteBox(play(album, favourites, 1));
        assertTrue(box.isChecked());
        // No dialog is answered here, so unchecking in the player removes the favourite without
        // the confirmation the favourites list asks for. Pause and resume then reload the list.
        box.performClick();
        controller.pause().resume();
        idle();
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("b.mp4", text(row(favourites, 0), R.id.txt_title));
    }

    static CheckBox favouriteBox(VideoPlayer player) {
        // The favourite item's action view is a CheckBox, taken from a menu the player fills
        // through onCreateOptionsMenu.
        return (CheckBox) MenuItemCompat.getActionView(menu(player).findItem(R.id.action_favorite));
    }

    @Test
    public void shareSendsTheClipWithTheShareText() throws Exception {
        File clip = clip("a.mp4", 2, 0);
        MyAlbumActivity album = open().get();
        VideoPlayer player = play(album, album.allVideosRecycler, 0);
        player.onOptionsItemSelected(menu(player).findItem(R.id.action_share));
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(clip), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Cut with Video Cutter: http://play.google.com/store/apps/details?id=com.syvitix.VideoCutter",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
