package com.ixlerel.dev921865.app1034536;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item is clicked
 */
public interface OnItemClickListener {
    /**
     * Invoked when an item is clicked
     *
     * @param item the view that was clicked
     * @param holder the view holder of the clicked item
     */
    void onItemClick(View item, ItemViewHolder holder);
}
