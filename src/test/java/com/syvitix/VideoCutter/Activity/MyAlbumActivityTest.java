/*
 * Robolectric tests of the album screen, run against real clip files. clip writes files into the
 * app's clip folder with chosen modification times, so the newest-first order is known in advance.
 * open starts the activity and idle waits out its loading dialogs. row, text, menu and answer then
 * read laid-out rows, build the options menu and click dialog buttons. favouriteAlbumsRadio and
 * allAlbumsRadio are static fields of the activity, so they are reached through the class. Every
 * list switch or resume must be followed by idle before rows are read, because view holders exist
 * only after layout.
 */
package com.syvitix.VideoCutter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.TestVideos;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {

    /** A clip of the given seconds, modified the given minutes after a fixed time. */
    static File clip(String name, int seconds, int minute) throws Exception {
        // make builds the clip with ffmpeg and registers its duration, so the list can show it as
        // 00:SS.
        File file = TestVideos.make(new File(TestVideos.clipFolder(), name), seconds);
        // The time is the base plus minute * 60000 ms, so minute 5 lands 300000 ms after minute 0
        // and sorts above it. setLastModified returns false on failure, and the check stops the
        // order from being silently wrong.
        assertTrue(file.setLastModified(1_500_000_000_000L + minute * 60_000L));
        return file;
    }

    /** Waits until the loading dialogs are gone, then lets the lists lay out their rows. */
    static void idle() throws InterruptedException {
        // Each list is loaded behind a dialog, so the main looper is pumped until no shown dialog
        // is still showing.
        TestVideos.waitFor("loading", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // This lets the posted layout passes run; without them findViewHolderForAdapterPosition
        // returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static ActivityController<MyAlbumActivity> open() throws InterruptedException {
        // setup takes the activity through create, start, resume and visible, so the first list
        // load starts here.
        ActivityController<MyAlbumActivity> album = Robolectric.buildActivity(MyAlbumActivity.class).setup();
        idle();
        return album;
    }

    static View row(RecyclerView list, int position) {
        // A position that is not laid out gives a null holder and a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static Menu menu(android.app.Activity activity) {
        // The menu returned is the one the activity was given in onCreateOptionsMenu, so an item
        // it keeps and changes later shows that change here.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs whatever the button's click handler posted, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsClipsNewestFirstOrTheEmptyTextAndSharesTheApp() throws Exception {
        ActivityController<MyAlbumActivity> controller = open();
        MyAlbumActivity album = controller.get();
        assertEquals(View.VISIBLE, album.noAlbumText.getVisibility());
        assertEquals(album.getString(R.string.no_album), album.noAlbumText.getText().toString());
        // The empty favourites list shows its own message, not no_album.
        MyAlbumActivity.favouriteAlbumsRadio.performClick();
        idle();
        assertEquals(album.getString(R.string.fav_list_empty), album.noAlbumText.getText().toString());
        MyAlbumActivity.allAlbumsRadio.performClick();
        idle();
        assertEquals(View.VISIBLE, album.noAlbumText.getVisibility());
        assertEquals(album.getString(R.string.no_album), album.noAlbumText.getText().toString());

        // a is at minute 0 and b at minute 5, so b is expected in row 0.
        File older = clip("a.mp4", 2, 0), newer = clip("b.mp4", 3, 5);
        // The files are made after open, so the list only sees them once pause and resume reload
        // it.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, album.noAlbumText.getVisibility());
        assertEquals(2, album.allVideosRecycler.getAdapter().getItemCount());
        View first = row(album.allVideosRecycler, 0), second = row(album.allVideosRecycler, 1);
        assertEquals("b.mp4", text(first, R.id.txt_title));
        assertEquals("00:03", text(first, R.id.txt_duration));
        // The expected size comes from the activity's own formatSize, not from a fixed string.
        assertEquals(album.formatSize(newer.length()), text(first, R.id.txt_size));
        assertEquals("a.mp4", text(second, R.id.txt_title));
        assertEquals("00:02", text(second, R.id.txt_duration));
        assertEquals(album.formatSize(older.length()), text(second, R.id.txt_size));

        // Share builds a chooser around a plain-text ACTION_SEND rather than sending a file.
        album.onOptionsItemSelected(menu(album).findItem(R.id.action_share));
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Cut your videos with this app: http://play.google.com/store/apps/details?id=com.syvitix.VideoCutter",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesListNewestFirstWithoutGoneFilesAndUncheckingAsksBeforeRemoving() throws Exception {
        clip("a.mp4", 2, 0);
        clip("b.mp4", 3, 5);
        // With times 0, 5 and 2, the list order is b, c, a.
        File gone = clip("c.mp4", 2, 2);
        MyAlbumActivity album = open().get();
        // Positions 2, 1, 0 are a, c and b, so all three become favourites.
        for (int position = 2; position >= 0; position--) {
            row(album.allVideosRecycler, position).findViewById(R.id.cb_favorite).performClick();
        }
        // c is deleted after it is favourited, and the favourites list is expected to leave it
        // out.
        assertTrue(gone.delete());
        MyAlbumActivity.favouriteAlbumsRadio.performClick();
        idle();
        RecyclerView favourites = album.favouriteRecycler;
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals("b.mp4", text(row(favourites, 0), R.id.txt_title));
        assertEquals("00:03", text(row(favourites, 0), R.id.txt_duration));
        assertEquals("a.mp4", text(row(favourites, 1), R.id.txt_title));

        CheckBox box = row(favourites, 0).findViewById(R.id.cb_favorite);
        box.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(album.getString(R.string.confirm_unfavorite_album),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Declining keeps the box checked and keeps the stored row, which queryByName counts as 1.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(box.isChecked());
        assertEquals(1, album.albumStore.queryByName("b.mp4").getCount());

        box.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, album.albumStore.queryByName("b.mp4").getCount());
        // Confirming drops the row from the adapter at once; the idle that follows lets the list
        // lay out again before row 0 is read.
        assertEquals(1, favourites.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("a.mp4", text(row(favourites, 0), R.id.txt_title));

        row(favourites, 0).findViewById(R.id.cb_favorite).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Removing the last favourite brings back the empty text with fav_list_empty.
        assertEquals(View.VISIBLE, album.noAlbumText.getVisibility());
        assertEquals(album.getString(R.string.fav_list_empty), album.noAlbumText.getText().toString());
    }

    @Test
    public void deletingTheSelectedRowsDeletesTheirFilesAndFavourites() throws Exception {
        // The times 0, 5 and 9 give the order c, b, a, so row 0 is c and row 2 is a.
        File a = clip("a.mp4", 2, 0), b = clip("b.mp4", 2, 5), c = clip("c.mp4", 2, 9);
        MyAlbumActivity album = open().get();
        RecyclerView list = album.allVideosRecycler;
        // c is favourited first, so the delete can be shown to clear its favourite too.
        row(list, 0).findViewById(R.id.cb_favorite).performClick();
        assertEquals(1, album.albumStore.queryByName("c.mp4").getCount());
        Menu menu = menu(album);
        // Delete stays disabled until a long click selects a row; rows 0 and 2 select c and a.
        assertFalse(menu.findItem(R.id.action_delete).isEnabled());
        row(list, 0).performLongClick();
        row(list, 2).performLongClick();
        assertTrue(menu.findItem(R.id.action_delete).isEnabled());

        album.onOptionsItemSelected(menu.findItem(R.id.action_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertFalse(c.exists());
        assertEquals(0, album.albumStore.queryByName("c.mp4").getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Only b is left once the list relays out after the deletion.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("b.mp4", text(row(list, 0), R.id.txt_title));
    }
}
