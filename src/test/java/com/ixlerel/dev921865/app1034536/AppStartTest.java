/*
 * Checks that the app runs as GalleryApplication, that its launcher intent names
 * Photogallery_1606157595_dfb38ecfa7, and that this screen, once set up, shows its toolbar title
 * and a first page with a decoded photo, title and visible caption.
 */
package com.ixlerel.dev921865.app1034536;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherGalleryShowsItsFirstPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GalleryApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry comes from the manifest, so this fails if another screen becomes the
        // launcher.
        assertEquals(Photogallery_1606157595_dfb38ecfa7.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so the pager's first
        // fragment has a view before the page is read.
        Photogallery_1606157595_dfb38ecfa7 screen = Robolectric
                .buildActivity(Photogallery_1606157595_dfb38ecfa7.class, launch).setup().get();

        assertEquals("Gallery 1", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        PhotoViewerFragment page = Screens.currentPage(screen);
        assertEquals("Photogallery_1606157595_dfb38ecfa7/gallery_0/red.jpg",
                page.getArguments().getString(PhotoViewerFragment.ARG_ASSET_PATH));
        // A drawable is only there if the asset opened and decoded; on an IOException the fragment
        // just prints the trace and leaves the photo empty.
        assertNotNull(((ImageView) page.getView().findViewById(R.id.photo)).getDrawable());
        assertEquals("Red", Screens.text(page, R.id.photo_title));
        assertEquals("A plain red placeholder photo.", Screens.text(page, R.id.photo_caption));
        assertTrue(Screens.captionShown(page));
    }

}
