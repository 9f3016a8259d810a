package com.ixlerel.dev921865.app1034536;

import android.app.Application;

/**
 * The app (manifest): starts the push notifications' handling when the app starts.
 */
public class GalleryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationHelper.init(this);
    }

}
