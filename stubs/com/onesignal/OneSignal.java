// Stand-in for the push-notification service's client library, whose builds need Google Play
// services, which no registry here serves. It sends and receives nothing: it keeps the builder it
// is started with (and so the open handler) and the settings it is given, so that a test can do
// the service's part.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    /**
     * Called when the user opens a notification.
     */
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /**
     * How a notification that arrives while the app is in focus shows.
     */
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    /**
     * The settings the service is started with, kept as the app gives them.
     */
    public static final class Builder {
        public final Context context;
        public NotificationOpenedHandler notificationOpenedHandler;
        public boolean unsubscribeWhenNotificationsAreDisabled;
        public OSInFocusDisplayOption displayOption;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        public void init() {
            started = this;
        }
    }

    /**
     * The builder the service was started with; null until it is started.
     */
    public static Builder started;
    public static boolean subscribed = true;
    public static boolean sound = true;
    public static boolean vibrate = true;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void setSubscription(boolean enabled) {
        subscribed = enabled;
    }

    public static void enableSound(boolean enabled) {
        sound = enabled;
    }

    public static void enableVibrate(boolean enabled) {
        vibrate = enabled;
    }

}
