// Stand-in for the push-notification service's client library (see OneSignal): what a
// notification carries.
package com.onesignal;

public class OSNotificationPayload {

    /**
     * The launch URL, or null.
     */
    public String launchURL;

}
