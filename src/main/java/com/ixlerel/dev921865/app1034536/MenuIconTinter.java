/*
 * Tints a menu item's icon to a given color, doing nothing for a null item or an item without an
 * icon.
 */
package com.ixlerel.dev921865.app1034536;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {

    public static void tintMenuIcon(MenuItem item, int color) {
        if (item == null) {
            return;
        }
        final Drawable drawable = item.getIcon();
        if (drawable != null) {
            final Drawable convertedDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
            // mutate keeps the tint from reaching other drawables that share this icon's state.
            android.support.v4.graphics.drawable.DrawableCompat.setTint(convertedDrawable.mutate(), color);
            item.setIcon(convertedDrawable);
        }
    }

}
