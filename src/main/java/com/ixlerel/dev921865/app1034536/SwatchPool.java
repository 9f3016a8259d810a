/*
 * Pools SwatchSparseArray instances for the ObjectPool base, creating each with capacity 10. When
 * an instance is cleared, its stored palettes are nulled from the top slot down and its size ends
 * at 0. A never-allocated array is left as it is, and its size is already 0.
 */
package com.ixlerel.dev921865.app1034536;

import android.support.v7.widget.RecyclerView;

public final class SwatchPool extends ObjectPool {

    public RecyclerView.AdapterDataObserver observer;
    private int capacity = 10;

    @Override
    protected Object create() {
        return new SwatchSparseArray(capacity);
    }

    @Override
    protected void clear(Object object) {
        final SwatchSparseArray that = (SwatchSparseArray) object;
        if (that.swatches != null) {
            while (that.size > 0) {
                that.swatches[--that.size] = null;
            }
        }
    }

    @Override
    protected Object[] newArray(int size) {
        return new SwatchSparseArray[size];
    }

}
