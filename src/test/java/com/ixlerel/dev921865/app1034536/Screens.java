/*
 * Test helpers that start a gallery activity through the full setup lifecycle and reach into its
 * ViewPager pages to read their text and caption visibility. The page lookups need an activity
 * from start(), so that the pager and its views exist.
 */
package com.ixlerel.dev921865.app1034536;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the galleries as the app is started and reads what their pages show.
 */
final class Screens {

    static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Asks the pager's adapter for the fragment at a position; the cast means the adapter must
     * hand out PhotoViewerFragment pages.
     */
    static PhotoViewerFragment page(AppCompatActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.pager);
        return (PhotoViewerFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static PhotoViewerFragment currentPage(AppCompatActivity screen) {
        ViewPager pager = screen.findViewById(R.id.pager);
        return page(screen, pager.getCurrentItem());
    }

    /**
     * Needs a page whose view has been created and a TextView under the given id.
     */
    static String text(PhotoViewerFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * isShown() is true only when the caption box and all its ancestors are visible and attached
     * to a window.
     */
    static boolean captionShown(PhotoViewerFragment page) {
        return page.getView().findViewById(R.id.caption_box).isShown();
    }

    private Screens() {
    }

}
