/*
 * Feeds the favourites RecyclerView. Each row is filled from a VideoItem in a static list shared
 * by all instances, and its checkbox is set from the favourites database. Checkbox clicks go to
 * UnfavoriteClickListener and row clicks to OpenVideoListener. Removing a favourite goes through a
 * confirmation dialog that deletes the database row, drops the item from the static list and
 * reports through ItemRemovalCallback.
 */
package com.syvitix.VideoCutter.albums;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.db.FavAlbumDb;
import com.syvitix.VideoCutter.model.VideoItem;
import com.syvitix.VideoCutter.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter
{
    public static Uri songUri;
    public static String songTitle;
    public static String songSize;
    public static String songDuration;
    public static String songDate;
    public static String songPath;
    public static Boolean isFavorite;
    /**
     * Static, so the listeners read it through the class; each new adapter replaces it with its
     * own list in the constructor.
     */
    public static List<VideoItem> videoItems = new ArrayList<>();
    Activity activity;
    ItemRemovalCallback callback;
    FavAlbumDb database;

    public VideoAdapter(Activity activity, List<VideoItem> items, ItemRemovalCallback callback) {
        this.activity = activity;
        this.videoItems = items;
        this.callback = callback;
        this.database = new FavAlbumDb(activity);
    }

    @Override
    public int getItemCount()
    {
        return videoItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideo((VideoViewHolder)holder , position);
    }

    public void bindVideo(VideoViewHolder vh, int position) {
        VideoItem item = videoItems.get(position);
        vh.titleView.setText(AppUtils.isBlank(item.getName()) ? "Unknown" : item.getName());
        // An item with a blank duration shows 00:00.
        vh.durationView.setText(AppUtils.isBlank(item.getDuration()) ? "00:00" : item.getDuration());
        vh.sizeView.setText(AppUtils.isBlank(item.getSize()) ? "0 B" : item.getSize());
        if (item.getThumbnail() != null) {
            vh.thumbnail.setImageBitmap(item.getThumbnail());
        } else {
            vh.thumbnail.setImageDrawable(null);
            vh.thumbnail.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_video_play));
            vh.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // Reset before the lookup because a recycled row keeps the previous item's checkbox state;
        // a null or empty cursor leaves the box unchecked.
        vh.favoriteCheckBox.setChecked(false);
        Cursor c = database.queryByName(item.getName());
        if (c != null && c.moveToFirst()) {
            vh.favoriteCheckBox.setChecked(true);
        }
        if (c != null) {
            c.close();
        }

        // The checkbox opens a confirmation dialog instead of deleting at once; both listeners
        // keep this bind's position, which notifyDataSetChanged refreshes after a removal.
        vh.favoriteCheckBox.setOnClickListener(new UnfavoriteClickListener(this, item, position, vh));

        vh.mainRaw.setOnClickListener(new OpenVideoListener(this, position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.my_album_list_item, parent, false));
    }

}
