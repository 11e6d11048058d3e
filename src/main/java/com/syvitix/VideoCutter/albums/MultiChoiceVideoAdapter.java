/*
 * Feeds a selectable RecyclerView list of videos built on the MultiChoiceAdapter library. Each row
 * is inflated into an AlbumViewHolder and filled from its VideoItem. Its checkbox is set from the
 * favourites database and wired to FavoriteToggleListener. Row clicks go to PlayVideoListener,
 * which copies the item into the static song fields and opens the player. Selected rows are
 * highlighted and unselected ones turn white.
 */
package com.syvitix.VideoCutter.albums;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.davidecirillo.multichoicerecyclerview.MultiChoiceAdapter;
import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.db.FavAlbumDb;
import com.syvitix.VideoCutter.model.VideoItem;
import com.syvitix.VideoCutter.util.AppUtils;

import java.util.List;

public class MultiChoiceVideoAdapter extends MultiChoiceAdapter {
    /**
     * Last video opened from this list, written by PlayVideoListener; the field is static, so
     * every instance shares it.
     */
    public static Uri songUri;
    public static String songTitle;
    public static String songSize;
    public static String songDuration;
    public static String songDate;
    public static String songPath;
    public static Boolean isFavorite;
    Activity activity;
    List<VideoItem> items;
    private AlbumCallback callback;

    /**
     * Favourites store, queried on each bind and opened and closed by FavoriteToggleListener
     * around each write.
     */
    FavAlbumDb database;

    public MultiChoiceVideoAdapter(Activity activity, List<VideoItem> items, AlbumCallback callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
        this.database = new FavAlbumDb(activity);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbum((AlbumViewHolder)holder , position);
    }

    // Highlights or clears the row background according to its selection state
    @Override
    public void a(View view, boolean isSelected) {
        LinearLayout mainRaw = view.findViewById(R.id.main_raw);
        if (isSelected) {
            mainRaw.setSelected(true);
            mainRaw.setBackgroundColor(ContextCompat.getColor(activity,
                    R.color.selected_raw_background));
        } else {
            mainRaw.setSelected(false);
            mainRaw.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
    }
    public void bindAlbum(AlbumViewHolder vh, int position) {
        super.onBindViewHolder(vh, position);
        VideoItem item = items.get(position);
        // Blank fields fall back to placeholders: an item with an empty duration shows 00:00, and
        // one with an empty size shows 0 B.
        vh.titleView.setText(AppUtils.isBlank(item.getName()) ? "Unknown" : item.getName());
        vh.durationView.setText(AppUtils.isBlank(item.getDuration()) ? "00:00" : item.getDuration());
        vh.sizeView.setText(AppUtils.isBlank(item.getSize()) ? "0 B" : item.getSize());

        if (item.getThumbnail() != null) {
            vh.thumbnail.setImageBitmap(item.getThumbnail());
        } else {
            // Without a thumbnail the row shows the play icon, stretched to fill the view; a recycled
            // row's old thumbnail is cleared so that it does not cover the icon.
            vh.thumbnail.setImageDrawable(null);
            vh.thumbnail.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_video_play));
            vh.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // Cleared first because a recycled row still holds the previous item's state; a null
        // cursor or one with no rows leaves the box unchecked.
        vh.favoriteCheckBox.setChecked(false);
        Cursor c = database.queryByName(item.getName());
        if (c != null && c.moveToFirst()) {
            vh.favoriteCheckBox.setChecked(true);
        }
        if (c != null) {
            c.close();
        }
        // A new listener on each bind ties the checkbox to this row's current item.
        vh.favoriteCheckBox.setOnClickListener(new FavoriteToggleListener(this, vh, item));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View.OnClickListener createItemClickListener(AlbumViewHolder vh, int position) {
        // The row's position is captured now, and PlayVideoListener looks it up in items when the
        // row is clicked.
        return new PlayVideoListener(this, position);
    }

    @Override
    protected View.OnClickListener c(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createAlbumViewHolder, so the cast to AlbumViewHolder holds.
        return createItemClickListener(((AlbumViewHolder)holder), position);
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated against the parent without being attached to it, because RecyclerView
        // attaches them itself.
        return new AlbumViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.my_album_list_item, parent, false));
    }

}
