/*
 * Holds a context and an intent and starts that activity only when run, so the launch can be
 * deferred.
 */
package com.ixlerel.dev921865.app1034536;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

    private final Intent intent;
    private final Context context;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        this.context.startActivity(intent);
    }

}
