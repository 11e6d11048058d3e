/*
 * Loads the app's output folder into the shared static album list in the background.
 * doInBackground clears activity.selectedAlbums and MyAlbumActivity.allAlbums, then collects the
 * non-empty video files in the Video_Cutter folder on external storage, newest first. It builds a
 * VideoItem for each file with thumbnail, size, duration and formatted date. onPreExecute shows a
 * non-cancelable progress dialog. onPostExecute then shows the empty text or binds a
 * MultiChoiceVideoAdapter to allVideosRecycler, and closes the dialog. The delete and selection
 * listeners index into the same allAlbums list.
 */
package com.syvitix.VideoCutter.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.albums.MultiChoiceVideoAdapter;
import com.syvitix.VideoCutter.Custom.DividerItemDecoration;
import com.syvitix.VideoCutter.model.VideoItem;
import com.syvitix.VideoCutter.util.AppUtils;

import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.apache.commons.io.filefilter.FileFileFilter;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressLint("StaticFieldLeak")
public class LoadAlbumsTask extends AsyncTask<Void, Void, Void> {

    /**
     * Created in onPreExecute, so it exists by the time onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;
    final MyAlbumActivity activity;

    public LoadAlbumsTask(MyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // Both lists are cleared first, so a reload replaces the previous results instead of
            // appending to them.
            activity.selectedAlbums.clear();
            MyAlbumActivity.allAlbums.clear();

            File fileDirectory = Environment.getExternalStorageDirectory();
            // The folder sits directly under the external storage root.
            File videoPath = new File(fileDirectory.getAbsolutePath() + "/Video_Cutter");
            // The folder is created on first use so the scan finds a directory. If mkdir fails,
            // the check below skips the scan and the list stays empty.
            if (!videoPath.exists()) {
                videoPath.mkdir();
            }
            if (videoPath.exists() && videoPath.isDirectory()) {

                // Only plain files are listed; subdirectories are filtered out.
                File list[] = videoPath.listFiles((FileFilter) FileFileFilter.FILE);
                // Sorted by last-modified time, newest first, and allAlbums keeps that order. If
                // listFiles returned null, the sort throws and the catch below handles it.
                Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (File file : list) {
                    String filePath = file.getAbsolutePath();
                    // A file is kept only when AppUtils recognises it as video and it has at least
                    // one byte, so zero-length outputs are left out.
                    if (AppUtils.isVideoFile(activity.getApplicationContext(), filePath)) {
                        if (file.length() > 0) {
                            activity.selectedAlbums.add(file);
                        }
                    }
                }
            }


            if (activity.selectedAlbums.size() > 0) {
                System.gc();
                for (int i = 0; i < activity.selectedAlbums.size(); i++) {
                    String filepath = activity.selectedAlbums.get(i).getAbsolutePath();
                    File file = new File(filepath);
                    // The metadata map is read for each file; only its Duration entry is used
                    // below.
                    Map<String, String> videoMetadata = AppUtils.getVideoMetadata(activity.getApplicationContext(), Uri.fromFile(file));
                    VideoItem videoItem = new VideoItem();
                    videoItem.setUri(Uri.fromFile(file));
                    videoItem.setPath(filepath);
                    // A MINI_KIND thumbnail is decoded for each file here, off the UI thread.
                    videoItem.setThumbnail(ThumbnailUtils.createVideoThumbnail(activity.selectedAlbums.get(i).getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND));
                    videoItem.setName(file.getName());
                    videoItem.setSelected(false);
                    long fileSize = file.length();
                    videoItem.setSize(activity.formatSize(fileSize));

                    // Duration is a millisecond string; a file without one, such as a damaged or
                    // partly written video, is listed as 00:00.
                    long millis = videoMetadata.get("Duration") == null ? 0 : Long.parseLong(videoMetadata.get("Duration"));
                    // Each part is the remainder after removing the larger unit. For 3,725,000 ms,
                    // hours is 1, minutes is 62 minus 60 = 2, and seconds is 3725 minus 3720 = 5,
                    // which gives 01:02:05.
                    String sec = String.valueOf(
                            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES
                                    .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))),
                            min = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis)
                                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))),
                            hour = String.valueOf(TimeUnit.MILLISECONDS.toHours(millis));
                    // Under one hour only mm:ss is used, e.g. 125,000 ms gives "02:05".
                    if (TimeUnit.MILLISECONDS.toHours(millis) <= 0) {
                        videoItem.setDuration(String.format("%02d:%02d", Long.valueOf(min), Long.valueOf(sec)));
                    } else {
                        // Hours are not wrapped, so a video longer than a day shows an hour field
                        // above 23.
                        videoItem.setDuration(String.format("%02d:%02d:%02d", Long.valueOf(hour), Long.valueOf(min), Long.valueOf(sec)));
                    }
                    Date lastModDate = new Date(file.lastModified());
                    // The 12-hour hh field with an AM/PM marker means the stored text only sorts
                    // correctly after parsing, not as a plain string.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
                    videoItem.setDate(formatter.format(lastModDate));
                    // Items are appended in the newest-first order of the sorted file list.
                    MyAlbumActivity.allAlbums.add(videoItem);
                }
            }
        } catch (Exception e) {
            // Toasts must be shown on the UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                }
            });
            // finish is called from the background thread right after the toast is queued.
            // onPostExecute still runs afterwards with whatever allAlbums holds.
            activity.finish();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
        // dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.load_albums));
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Void result) {

        try {
            // This runs on the UI thread after the scan, so an empty result can safely replace the
            // list with the no-album text.
            if (MyAlbumActivity.allAlbums.size() == 0) {
                progressDialog.dismiss();
                activity.videoListContainer.setVisibility(View.GONE);
                activity.noAlbumText.setText(activity.getString(R.string.no_album));
                activity.noAlbumText.setVisibility(View.VISIBLE);

            } else {
                activity.videoListContainer.setVisibility(View.VISIBLE);
                activity.allVideosRecycler.setVisibility(View.VISIBLE);
                activity.noAlbumText.setVisibility(View.GONE);
                // The adapter is stored on the activity. Its AlbumItemCallback links back to this
                // task.
                activity.albumsAdapter = new MultiChoiceVideoAdapter(activity, MyAlbumActivity.allAlbums, new AlbumItemCallback(this));
                // The divider is added only once, however many times the list is reloaded.
                if (activity.allVideosRecycler.getItemDecorationCount() == 0) {
                    activity.allVideosRecycler.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
                }
                activity.allVideosRecycler.setAdapter(activity.albumsAdapter);
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // On failure the dialog is still dismissed, so the screen is not left blocked, and the
            // error is logged.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

}
