/*
 * Pins down SwatchSparseArray, an array of palettes indexed by small int keys, and SwatchPool,
 * which hands such arrays out and takes them back. The array drops keys outside its capacity,
 * keeps a size one past its highest key that received a non-null value, and compares by size and
 * contents. The pool empties each released array and hands it out again before making a new one.
 */
package com.ixlerel.dev921865.app1034536;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.support.v7.graphics.Palette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SwatchStorageTest {

    /**
     * Two one-swatch palettes, compared by identity in the checks below.
     */
    private final Palette red = Palette.from(Collections.singletonList(new Palette.Swatch(Color.RED, 5)));
    private final Palette blue = Palette.from(Collections.singletonList(new Palette.Swatch(Color.BLUE, 5)));

    @Test
    public void keysOutsideCapacityAreDroppedAndSizeFollowsTheHighestValue() {
        // Capacity 3 allows keys 0 to 2 only, so -1 and 3 are dropped and the size stays 0.
        SwatchSparseArray swatches = new SwatchSparseArray(3);
        swatches.put(-1, red);
        swatches.put(3, red);
        assertEquals(0, swatches.size);
        assertNull(swatches.get(3));

        swatches.put(1, red);
        swatches.put(2, null);
        // Key 1 gives size 2, and the null put at key 2 leaves it there.
        assertEquals(2, swatches.size);
        assertSame(red, swatches.get(1));
        assertNull(swatches.get(0));
        // toString lists each slot below the size, so the empty slot 0 shows as null.
        assertEquals(SwatchSparseArray.class.getName() + "{0:null, 1:" + red + "}", swatches.toString());
    }

    @Test
    public void equalArraysNeedTheSameSizeAndSwatches() {
        SwatchSparseArray first = new SwatchSparseArray();
        SwatchSparseArray second = new SwatchSparseArray();
        first.put(1, red);
        second.put(1, red);
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());

        second.put(1, blue);
        assertNotEquals(first, second);
        second.put(1, red);
        // The same swatches, but a null put at 2 leaves the size; a value there and back raises it.
        second.put(2, blue);
        second.put(2, null);
        // first has size 2 and second now has size 3, so they differ though both hold red only at
        // key 1.
        assertNotEquals(first, second);
    }

    @Test
    public void poolHandsBackReleasedArraysEmptied() {
        SwatchPool pool = new SwatchPool();
        SwatchSparseArray swatches = (SwatchSparseArray) pool.acquire();
        // Key 3 fits, so the default capacity is above 3.
        swatches.put(3, red);
        assertSame(red, swatches.get(3));

        pool.release(swatches);
        assertEquals(0, swatches.size);
        assertNull(swatches.swatches[3]);
        // The released array comes back first; the next acquire gets a different array, since the
        // pool held only one.
        assertSame(swatches, pool.acquire());
        assertNotSame(swatches, pool.acquire());
    }

}
