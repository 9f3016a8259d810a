/*
 * Declares two palette-ready callbacks, one with just the palette and one that also carries a view
 * and its position.
 */
package com.ixlerel.dev921865.app1034536;

import android.view.View;

public interface PaletteCallback {

    void onPaletteReady(android.support.v7.graphics.Palette palette);

    void onPaletteReady(android.support.v7.graphics.Palette palette, View view, int position);

}
