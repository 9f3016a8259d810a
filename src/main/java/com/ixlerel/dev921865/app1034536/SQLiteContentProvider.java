/*
 * Abstract ContentProvider base declaring only a private per-thread Boolean transaction flag.
 */
package com.ixlerel.dev921865.app1034536;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();
}
