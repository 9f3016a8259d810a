/*
 * Stores palettes in a fixed-capacity array indexed by key. The array is allocated on the first
 * accepted put, and size tracks one past the highest key given a non-null palette.
 */
package com.ixlerel.dev921865.app1034536;

import java.util.Arrays;

/**
 * A sparse array of palettes {@link android.support.v7.graphics.Palette}
 */
public final class SwatchSparseArray implements SwatchStore {

    /**
     * Null until the first accepted put; package-private so SwatchPool can clear it.
     */
    android.support.v7.graphics.Palette[] swatches;
    /**
     * put never lowers size, so storing null at the top key leaves size unchanged.
     */
    int size;
    private int capacity;

    public SwatchSparseArray() {
        this(10);
    }

    public SwatchSparseArray(final int capacity) {
        this.capacity = capacity;
    }

    @Override
    public android.support.v7.graphics.Palette get(int key) {
        // Keys outside 0 to size-1, or an array never allocated, give null.
        if (key >= 0 && key < size && swatches != null) {
            return swatches[key];
        }
        return null;
    }

    @Override
    public void put(int key, android.support.v7.graphics.Palette value) {
        // Out-of-range keys are silently dropped; with the default capacity of 10, put(10, p)
        // stores nothing.
        if (key < 0 || key >= capacity) {
            return;
        }
        if (swatches == null) {
            swatches = new android.support.v7.graphics.Palette[capacity];
        }
        swatches[key] = value;
        // For example, putting at key 4 into an empty array sets size to 5, and keys 0 to 3 read
        // back as null.
        if (value != null && key >= size) {
            size = key + 1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (obj == null)
            return false;

        if (getClass().equals(obj.getClass())) {
            SwatchSparseArray that = (SwatchSparseArray) obj;
            // Compares size and every slot, including slots past size. An array never allocated
            // equals only another one never allocated.
            return this.size == that.size && Arrays.equals(this.swatches, that.swatches);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = HashUtil.hashInt(23, size);
        hash = HashUtil.hashArray(hash, swatches);
        return hash;
    }

    @Override
    public String toString() {
        String value = getClass().getName() + "{";
        // Only slots below size are listed, with empty ones shown as null.
        for (int i = 0; i < size; i++) {

            if (i > 0) {
                value += ", ";
            }

            if (null == swatches[i]) {
                value += i + ":null";
            } else {
                value += i + ":" + swatches[i].toString();
            }
        }
        value += "}";
        return value;
    }

}
