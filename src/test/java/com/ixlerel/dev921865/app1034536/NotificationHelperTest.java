/*
 * Tests the push notification handling that GalleryApplication starts: the settings passed at
 * start, how the notification preferences drive the push library's subscribed, sound and vibrate
 * flags, and what each kind of opened notification starts. The open helper builds a result with a
 * focus state and launch URL, hands it to the handler the app registered at start, and returns the
 * next activity the application started, or null when there is none.
 */
package com.ixlerel.dev921865.app1034536;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Application starts the notification handling; the tests do the push service's part through
 * its stand-in: they open notifications through the handler the app registered.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(boolean appInFocus, String launchUrl) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.isAppInFocus = appInFocus;
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.launchURL = launchUrl;
        // The handler is read from the app's recorded start call, so it exists only because the
        // application was created before the test ran.
        OneSignal.started.notificationOpenedHandler.notificationOpened(result);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startRegistersTheHandlerAndAppliesEachPreferenceChange() {
        // Start must pass the application itself, keep showing notifications while the app is in
        // focus and unsubscribe when notifications are disabled; subscription, sound and vibration
        // all begin on.
        assertSame(app, OneSignal.started.context);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.started.displayOption);
        assertTrue(OneSignal.started.unsubscribeWhenNotificationsAreDisabled);
        assertTrue(OneSignal.subscribed && OneSignal.sound && OneSignal.vibrate);

        // Each flag must follow its preference right after commit(), and a change to one
        // preference leaves the other flags as they were.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_sound", false).commit();
        assertFalse(OneSignal.sound);
        assertTrue(OneSignal.subscribed && OneSignal.vibrate);
        // Two preferences changed in one commit update both flags.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_enabled", false)
                .putBoolean("notification_vibrate", false).commit();
        assertFalse(OneSignal.subscribed || OneSignal.vibrate);
    }

    @Test
    public void webLinkOpensInTheBrowser() {
        Intent view = open(true, "https://example.com/photos");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/photos"), view.getData());
        // A web link opens as a fresh task with exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, view.getFlags());
    }

    @Test
    public void appLinkStartsTheGalleryOfThatName() {
        // The gallery name after the app's scheme is matched without regard to case: the
        // upper-case suffix here still picks Photogallery_1609096092_8a116e6fa5.
        Intent gallery = open(true, "andromo://photogallery_1609096092_8A116E6FA5");
        assertEquals(Photogallery_1609096092_8a116e6fa5.class.getName(), gallery.getComponent().getClassName());
        // Reorder to front brings an already open gallery forward instead of stacking a second
        // copy.
        assertTrue((gallery.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void unknownNameStartsNothingWhileTheAppIsInFocus() {
        // While the app is in focus, a name that matches no gallery leads nowhere, so nothing is
        // started.
        assertNull(open(true, "andromo://NoSuchGallery"));
    }

    @Test
    public void noLinkLaunchesTheAppWhenItIsNotInFocus() {
        // With no link and the app out of focus, the top gallery is launched in a new task.
        Intent launch = open(false, null);
        assertEquals(Photogallery_1606157595_dfb38ecfa7.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void bareAppLinkOrMissingNotificationLaunchesTheApp() {
        // The scheme with no name after it is treated like no link at all.
        assertEquals(Photogallery_1606157595_dfb38ecfa7.class.getName(),
                open(false, "andromo://").getComponent().getClassName());
        // A result with no notification must not throw and still launches the top gallery.
        OneSignal.started.notificationOpenedHandler.notificationOpened(new OSNotificationOpenResult());
        assertEquals(Photogallery_1606157595_dfb38ecfa7.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

}
