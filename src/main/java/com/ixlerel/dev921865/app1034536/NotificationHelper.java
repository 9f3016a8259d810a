package com.ixlerel.dev921865.app1034536;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public final class NotificationHelper {

    /**
     * Matches name case-insensitively against the listed class names and returns the package name
     * joined to the entry as listed. For example, "home" matching an entry "Home" gives the
     * package name plus ".Home". It returns an empty string when nothing matches.
     */
    static String resolveActivityClass(Context context, String name) {
        final int[] xmlIds = new int[] {
            R.array.activity_000_classes,
        };

        // The bound covers exactly the one resource id in xmlIds; adding ids requires raising it
        // to match.
        for (int i = 0; i <= 0; i++) {
            String[] activityClasses = context.getResources().getStringArray(xmlIds[i]);
            for (String clazz : activityClasses) {
                if (clazz.equalsIgnoreCase(name)) {
                    name = context.getPackageName() + "." + clazz;
                    return name;
                }
            }
        }
        return "";
    }

    /**
     * Set by init and read by the opened handler, so init must run before any notification can be
     * opened.
     */
    private static android.content.Context appContext;
    /**
     * Kept in a static field because SharedPreferences holds its change listeners only weakly; a
     * local variable could be garbage collected and stop receiving changes.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static android.content.SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private static final com.onesignal.OneSignal.NotificationOpenedHandler notificationHandler = new com.onesignal.OneSignal.NotificationOpenedHandler() {
        @Override
        public final void notificationOpened(com.onesignal.OSNotificationOpenResult result) {
            // Only the payload's launch URL drives routing; a missing notification, payload or URL
            // goes straight to the fallback below.
            if (result.notification != null && result.notification.payload != null) {
                String url = result.notification.payload.launchURL;

                if (url != null && !url.isEmpty()) {
                    // Any URL starting with http, https included, opens in a fresh cleared task.
                    // NEW_TASK is required because appContext need not be an activity.
                    if (url.startsWith("http")) {
                        Intent iBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        iBrowser.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                        );
                        appContext.startActivity(iBrowser);

                        return;
                    }

                    if (url.startsWith("andromo://")) {
                        String pair = url.split("://", -1)[1];

                        String clazzStr = resolveActivityClass(appContext, pair);
                        // An unmatched name gives an empty class string whose load fails. That
                        // failure, like any other throwable here, is swallowed, and control falls
                        // through to the launcher fallback.
                        try {
                            Class clazzImpl = appContext.getClassLoader().loadClass(clazzStr);
                            // Only Activity subclasses are started; any other loaded class also
                            // falls through to the fallback.
                            if (Activity.class.isAssignableFrom(clazzImpl)) {
                                Intent iIntent = new Intent(appContext, clazzImpl);
                                iIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                );
                                appContext.startActivity(iIntent);
                                return;
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }

            // Fall back to launching the app itself, also when the result carries no notification
            if (result.notification == null || !result.notification.isAppInFocus) {
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity, hence the check.
                Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                if (intent != null) {
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    );
                    appContext.startActivity(intent);
                }
            }

        }
    };

    /**
     * Calling this again replaces the stored context and the held listener.
     */
    public static void init(Context context) {
        appContext = context;
        com.onesignal.OneSignal.startInit(context)
                .setNotificationOpenedHandler(notificationHandler)
                .inFocusDisplaying(com.onesignal.OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        applyPreferences(sharedPref);

        // A change to any key, even an unrelated one, re-applies all three settings.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                applyPreferences(sharedPreferences);
            }
        };
        sharedPref.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    private static void applyPreferences(SharedPreferences sharedPreferences) {
        // Each setting defaults to true when never stored, so subscription, sound and vibration
        // start enabled.
        boolean enabled = sharedPreferences.getBoolean("notification_enabled", true);
        boolean sound = sharedPreferences.getBoolean("notification_sound", true);
        boolean vibrate = sharedPreferences.getBoolean("notification_vibrate", true);

        com.onesignal.OneSignal.setSubscription(enabled);
        com.onesignal.OneSignal.enableSound(sound);
        com.onesignal.OneSignal.enableVibrate(vibrate);
    }

}
