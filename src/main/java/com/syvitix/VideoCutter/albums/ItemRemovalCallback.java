package com.syvitix.VideoCutter.albums;

import android.view.View;

/**
 * position is the index the removed item had, which may now belong to the next item.
 */
public interface ItemRemovalCallback {

    /**
     * Called after a video has been removed from the favourites list.
     */
    void onItemRemoved(View itemView, int position);
}
