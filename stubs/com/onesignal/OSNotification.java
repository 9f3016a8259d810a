// Stand-in for the push-notification service's client library (see OneSignal): a notification.
package com.onesignal;

public class OSNotification {

    /**
     * Whether the app was in focus when the notification was opened.
     */
    public boolean isAppInFocus;
    public OSNotificationPayload payload;

}
