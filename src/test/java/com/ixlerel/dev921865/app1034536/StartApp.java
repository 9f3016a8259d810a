package com.ixlerel.dev921865.app1034536;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here, as a phone does: the Application (from the
 * manifest), then the launcher activity from the package's launch intent; then prints what the
 * screen shows. Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(launcher, launch)
                .setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        PhotoViewerFragment page = Screens.currentPage(screen);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Screen:      " + launcher.getName());
        System.out.println("Title:       " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Photo:       " + page.getArguments().getString(PhotoViewerFragment.ARG_ASSET_PATH));
        System.out.println("Photo title: " + Screens.text(page, R.id.photo_title));
        System.out.println("Caption:     " + Screens.text(page, R.id.photo_caption));
        System.out.println("Page:        " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
    }

}
