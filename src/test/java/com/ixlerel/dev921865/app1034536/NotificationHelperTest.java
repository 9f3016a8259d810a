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

import com.onesignal.av;
import com.onesignal.bn;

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
        bn.started.b.a(new av(new av.Notification(appInFocus, new av.Payload(launchUrl))));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startRegistersTheHandlerAndAppliesEachPreferenceChange() {
        assertSame(app, bn.started.context);
        assertEquals(bn.m.c, bn.started.j);
        assertTrue(bn.subscribed && bn.sound && bn.vibrate);

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_sound", false).commit();
        assertFalse(bn.sound);
        assertTrue(bn.subscribed && bn.vibrate);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_enabled", false)
                .putBoolean("notification_vibrate", false).commit();
        assertFalse(bn.subscribed || bn.vibrate);
    }

    @Test
    public void webLinkOpensInTheBrowser() {
        Intent view = open(true, "https://example.com/photos");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/photos"), view.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, view.getFlags());
    }

    @Test
    public void appLinkStartsTheGalleryOfThatName() {
        Intent gallery = open(true, "andromo://photogallery_1609096092_8A116E6FA5");
        assertEquals(Photogallery_1609096092_8a116e6fa5.class.getName(), gallery.getComponent().getClassName());
        assertTrue((gallery.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void unknownNameStartsNothingWhileTheAppIsInFocus() {
        assertNull(open(true, "andromo://NoSuchGallery"));
    }

    @Test
    public void noLinkLaunchesTheAppWhenItIsNotInFocus() {
        Intent launch = open(false, null);
        assertEquals(Photogallery_1606157595_dfb38ecfa7.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void bareAppLinkOrMissingNotificationLaunchesTheApp() {
        assertEquals(Photogallery_1606157595_dfb38ecfa7.class.getName(),
                open(false, "andromo://").getComponent().getClassName());
        bn.started.b.a(new av(null));
        assertEquals(Photogallery_1606157595_dfb38ecfa7.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

}
