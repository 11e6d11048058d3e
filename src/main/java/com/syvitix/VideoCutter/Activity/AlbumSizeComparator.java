package com.syvitix.VideoCutter.Activity;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import com.syvitix.VideoCutter.model.VideoItem;

final class AlbumSizeComparator implements Comparator<VideoItem> {

    /**
     * This must match the pattern LoadAlbumsTask writes into the date field, or parse fails.
     * SimpleDateFormat is not thread-safe, so use it from one thread.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");

    @SuppressLint("SimpleDateFormat")
    public int compareByDate(VideoItem lhs, VideoItem rhs) {
        Date lhsDate = null, rhsDate = null;
        try {
            lhsDate = dateFormat.parse(lhs.getDate());
            rhsDate = dateFormat.parse(rhs.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Sorts newest first: the larger time returns -1, and equal times return 0.
        return Long.compare(rhsDate.getTime(), lhsDate.getTime());
    }

    @Override
    public int compare(VideoItem lhs, VideoItem rhs) {
        return compareByDate(lhs, rhs);
    }
}
