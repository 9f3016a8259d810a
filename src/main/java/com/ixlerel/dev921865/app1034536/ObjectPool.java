package com.ixlerel.dev921865.app1034536;

/**
 * Keeps released objects, emptied, for reuse, so that acquiring one makes a new object only when
 * none is pooled. At most MAX_POOLED objects are kept; further releases are dropped.
 */
public abstract class ObjectPool {

    static final int MAX_POOLED = 10;

    private Object[] pool;
    private int pooled;

    public final Object acquire() {
        if (pooled > 0) {
            Object object = pool[--pooled];
            pool[pooled] = null;
            return object;
        }
        return create();
    }

    public final void release(Object object) {
        clear(object);
        if (pool == null) {
            pool = newArray(MAX_POOLED);
        }
        if (pooled < pool.length) {
            pool[pooled++] = object;
        }
    }

    protected abstract Object create();

    /**
     * Empties an object before it is pooled.
     */
    protected abstract void clear(Object object);

    protected abstract Object[] newArray(int size);

}
