// Stand-in for the push-notification service's client library, which no registry here serves under
// these names. It sends and receives nothing: it keeps the builder it is started with (and so the
// open handler) and the settings it is given, so that a test can do the service's part.
package com.onesignal;

import android.content.Context;

public final class bn {

    /**
     * Called when the user opens a notification.
     */
    public interface k {
        void a(av result);
    }

    /**
     * How a notification that arrives while the app is in focus shows.
     */
    public static final class m {
        public static final int c = 2;
    }

    /**
     * The settings the service is started with, kept as the app gives them.
     */
    public static final class b {
        public final Context context;
        /**
         * The open handler.
         */
        public k b;
        public boolean g;
        public boolean i;
        /**
         * The display option (m) for notifications that arrive while the app is in focus.
         */
        public int j;

        b(Context context) {
            this.context = context;
        }
    }

    /**
     * The builder the service was started with; null until it is started.
     */
    public static b started;
    public static boolean subscribed = true;
    public static boolean sound = true;
    public static boolean vibrate = true;

    public static b b(Context context) {
        return new b(context);
    }

    public static void a(b builder) {
        started = builder;
    }

    public static void c(boolean enabled) {
        subscribed = enabled;
    }

    public static void b(boolean enabled) {
        sound = enabled;
    }

    public static void a(boolean enabled) {
        vibrate = enabled;
    }

}
