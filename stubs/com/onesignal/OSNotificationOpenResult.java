// Stand-in for the push-notification service's client library (see OneSignal): what the open
// handler is given when the user opens a notification.
package com.onesignal;

public class OSNotificationOpenResult {

    /**
     * The opened notification.
     */
    public OSNotification notification;

}
