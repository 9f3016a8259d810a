/*
 * Gives every RecyclerView item equal space on all four sides and pads the list by the same
 * amount, so gaps between items match the gaps at the edges.
 */
package com.ixlerel.dev921865.app1034536;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingDecoration(Context context, float cellSpacingDp) {
        // Half the requested spacing goes to each item side, so two neighbours together make the
        // full gap. For example, 8 dp gives 4 dp per side and 8 dp between items.
        spacing = DimensUtil.dpToPx(context, cellSpacingDp / 2.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Padding is set only when the left padding differs, not again for every item. With
        // clipToPadding off, items can scroll into the padded area.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }

}
