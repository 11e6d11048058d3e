/*
 * Holds one row of the favourites list for VideoAdapter. The constructor looks up the row layout,
 * thumbnail, title, duration and size views and the favourite checkbox once, so bindVideo can fill
 * them on each bind.
 */
package com.syvitix.VideoCutter.albums;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.VideoCutter.R;

/**
 * Album ViewHolder
 */
class VideoViewHolder extends RecyclerView.ViewHolder {
    /**
     * mainRaw receives the row click that opens the player in bindVideo.
     */
    LinearLayout mainRaw, videoRow;
    ImageView thumbnail;
    TextView titleView, durationView, sizeView;
    CheckBox favoriteCheckBox;
    LinearLayout favoriteLayout;
    final VideoAdapter adapter;

    public VideoViewHolder(VideoAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Ui Compnent declared here
        mainRaw = itemView.findViewById(R.id.main_raw);
        videoRow = itemView.findViewById(R.id.videoRow);
        thumbnail = itemView.findViewById(R.id.img_thumbnail);
        titleView = itemView.findViewById(R.id.txt_title);
        durationView = itemView.findViewById(R.id.txt_duration);
        sizeView = itemView.findViewById(R.id.txt_size);
        favoriteCheckBox = itemView.findViewById(R.id.cb_favorite);
        favoriteLayout = itemView.findViewById(R.id.linear_Favorite);
    }
}
