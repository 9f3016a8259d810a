package com.ixlerel.dev921865.app1034536;

/**
 * A storage class of palettes {@link android.support.v7.graphics.Palette}
 */
public interface SwatchStore {

    /**
     * Returns the palette stored under key, or null when there is none.
     */
    android.support.v7.graphics.Palette get(int key);

    void put(int key, android.support.v7.graphics.Palette value);

}
