// Stand-in for the push-notification service's client library (see bn): what the open handler is
// given when the user opens a notification.
package com.onesignal;

public final class av {

    /**
     * The opened notification.
     */
    public final Notification a;

    public av(Notification notification) {
        this.a = notification;
    }

    public static final class Notification {
        /**
         * Whether the app was in focus when the notification was opened.
         */
        public final boolean a;
        public final Payload d;

        public Notification(boolean appInFocus, Payload payload) {
            this.a = appInFocus;
            this.d = payload;
        }
    }

    public static final class Payload {
        /**
         * The launch URL, or null.
         */
        public final String k;

        public Payload(String launchUrl) {
            this.k = launchUrl;
        }
    }

}
