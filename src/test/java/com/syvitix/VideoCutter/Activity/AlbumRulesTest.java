/*
 * Robolectric tests for album rules. They cover the album screen's running time and size, video
 * detection by extension, newest-first date sorting, the favourites table, placeholder text in
 * both list adapters, and the corner radii of segmented buttons. The first test waits for the
 * loading dialog to close before reading the static MyAlbumActivity.allAlbums.
 */
package com.syvitix.VideoCutter.Activity;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.syvitix.VideoCutter.Custom.SegmentedGroup;
import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.TestVideos;
import com.syvitix.VideoCutter.albums.AlbumCallback;
import com.syvitix.VideoCutter.albums.MultiChoiceVideoAdapter;
import com.syvitix.VideoCutter.albums.VideoAdapter;
import com.syvitix.VideoCutter.db.FavAlbumDb;
import com.syvitix.VideoCutter.model.VideoItem;
import com.syvitix.VideoCutter.util.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlbumRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void albumLoadWritesRunningTimeAndSize() throws Exception {
        // The second argument is the running time in ms. 125,000 ms is 2 min 5 s, shown as 02:05;
        // 3,725,000 ms is 1 h 2 min 5 s, shown with hours as 01:02:05.
        TestVideos.register(TestVideos.make(new File(TestVideos.clipFolder(), "short.mp4"), 1), 125000);
        TestVideos.register(TestVideos.make(new File(TestVideos.clipFolder(), "long.mp4"), 1), 3725000);
        // A file that is not a video must still be listed, with 00:00, and must not close the
        // screen.
        Files.write(new File(TestVideos.clipFolder(), "broken.mp4").toPath(), "not a video".getBytes());
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        TestVideos.waitFor("albums loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        List<String> times = new ArrayList<>();
        for (VideoItem item : MyAlbumActivity.allAlbums) {
            times.add(item.getName() + " " + item.getDuration());
        }
        // Sorted by text so the check does not depend on load order.
        times.sort(null);
        assertEquals(Arrays.asList("broken.mp4 00:00", "long.mp4 01:02:05", "short.mp4 02:05"), times);

        assertEquals("0 B", activity.formatSize(0));
        // Below 1024 the size stays in B, with a thousands separator. 1536 / 1024 gives 1.5 KB,
        // and an exact 2 MB shows no decimals.
        assertEquals("1,023 B", activity.formatSize(1023));
        assertEquals("1.5 KB", activity.formatSize(1536));
        assertEquals("2 MB", activity.formatSize(2 * 1024 * 1024));
    }

    @Test
    public void videoFilesByExtension() {
        // The match ignores case, and a dot in a folder name is not taken as the extension.
        assertTrue(AppUtils.isVideoFile(app, "/sdcard/a.b/Clip.MP4"));
        assertFalse(AppUtils.isVideoFile(app, "/sdcard/song.mp3"));
        assertFalse(AppUtils.isVideoFile(app, "/sdcard/noext"));
        assertEquals("mp4", AppUtils.getFileExtension("/sdcard/My Clip.MP4"));
        // A name with no dot gives an empty extension, not part of the path.
        assertEquals("", AppUtils.getFileExtension("/sdcard/noext"));
    }

    @Test
    public void albumsSortNewestFirst() {
        List<VideoItem> items = new ArrayList<>();
        // Plain string order would put 11:00 AM after 01:00 PM, so the 12-hour clock must be
        // parsed. 01:00 PM comes first, then 11:00 AM, then the entry from the year before.
        for (String stamp : new String[] {"2024/01/02 11:00:00 AM", "2024/01/02 01:00:00 PM", "2023/12/31 11:59:59 PM"}) {
            VideoItem item = new VideoItem();
            item.setDate(stamp);
            items.add(item);
        }
        items.sort(new AlbumSizeComparator());
        assertEquals("2024/01/02 01:00:00 PM", items.get(0).getDate());
        assertEquals("2024/01/02 11:00:00 AM", items.get(1).getDate());
        assertEquals("2023/12/31 11:59:59 PM", items.get(2).getDate());
    }

    @Test
    public void favouritesInsertOnceAndDelete() {
        FavAlbumDb db = new FavAlbumDb(app).open();
        // A new row returns a positive id; inserting the same name again returns -1 even with
        // every other field changed.
        assertTrue(db.insertAlbum("a.mp4", "d", "1 KB", "00:01", "/x/a.mp4") > 0);
        assertEquals(1, db.queryByName("a.mp4").getCount());
        assertEquals(-1, db.insertAlbum("a.mp4", "e", "2 KB", "00:02", "/x/b.mp4"));
        // Delete returns the number of rows removed, so a second delete of the same name gives 0.
        assertEquals(1, db.deleteAlbum("a.mp4"));
        assertEquals(0, db.deleteAlbum("a.mp4"));
    }

    @Test
    public void rowWithoutThumbnailOrValuesShowsThePlaceholders() {
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        // blank holds only whitespace or empty strings, which must show the same placeholders as
        // missing values.
        VideoItem shown = new VideoItem(), blank = new VideoItem();
        shown.setName("a.mp4");
        shown.setDuration("00:02");
        shown.setSize("1 KB");
        shown.setThumbnail(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        blank.setName(" ");
        blank.setDuration("");
        blank.setSize(" ");
        List<VideoItem> items = Arrays.asList(shown, blank);
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[] {
                new MultiChoiceVideoAdapter(activity, items, new AlbumCallback() {}),
                new VideoAdapter(activity, items, (view, position) -> {})}) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            // Binding blank after shown into the same holder checks that the earlier thumbnail and
            // texts are replaced, not left over.
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1);
            assertNull(((ImageView) row.itemView.findViewById(R.id.img_thumbnail)).getDrawable());
            assertEquals("Unknown", MyAlbumActivityTest.text(row.itemView, R.id.txt_title));
            assertEquals("00:00", MyAlbumActivityTest.text(row.itemView, R.id.txt_duration));
            assertEquals("0 B", MyAlbumActivityTest.text(row.itemView, R.id.txt_size));
        }
    }

    /**
     * Reads the corner radii of the first layer of the transition that the button's state list
     * holds at index 1.
     */
    private float[] radii(RadioButton button) {
        StateListDrawable background = (StateListDrawable) button.getBackground();
        TransitionDrawable look = (TransitionDrawable) background.getStateDrawable(1);
        return ((GradientDrawable) look.getDrawable(0)).getCornerRadii();
    }

    @Test
    public void segmentCornersByPosition() {
        float r = app.getResources().getDimension(R.dimen.radio_button_conner_radius);
        // s is 0.1 dp in px, the small radius used on inner corners.
        float s = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1f, app.getResources().getDisplayMetrics());
        SegmentedGroup group = new SegmentedGroup(app);
        group.setOrientation(LinearLayout.HORIZONTAL);
        RadioButton[] buttons = {new RadioButton(app), new RadioButton(app), new RadioButton(app)};
        // Adding, removing and re-adding checks that removal leaves no stale position behind.
        group.addView(buttons[0]);
        group.removeView(buttons[0]);
        group.addView(buttons[0]);
        group.styleChildren();
        // A lone button is rounded on every corner; the array holds x and y radii for top-left,
        // top-right, bottom-right and bottom-left.
        assertArrayEquals(new float[] {r, r, r, r, r, r, r, r}, radii(buttons[0]), 0);

        group.addView(buttons[1]);
        group.addView(buttons[2]);
        group.styleChildren();
        // In a row of three, the first is rounded on the left only, the middle on no side and the
        // last on the right only.
        assertArrayEquals(new float[] {r, r, s, s, s, s, r, r}, radii(buttons[0]), 0);
        assertArrayEquals(new float[] {s, s, s, s, s, s, s, s}, radii(buttons[1]), 0);
        assertArrayEquals(new float[] {s, s, r, r, r, r, s, s}, radii(buttons[2]), 0);
    }
}
