/*
 * Runs each of the five galleries through one shared check: open it, compare its toolbar title,
 * confirm the content ad slot stays empty and the pager has one page per photo file, then page to
 * index 1 and match that page's asset path, photo, title, caption and shown caption against the
 * gallery's string arrays. Two more tests cover the captions menu toggle across pages and
 * recreation, and Up navigation from a lower gallery to the top one.
 */
package com.ixlerel.dev921865.app1034536;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {

    /**
     * Opens the screen by its intent, checks its title, then pages to the second photo.
     */
    private static void pagesToSecondPhoto(Class<? extends AppCompatActivity> screenClass, String title,
                                           String assetFolder, int files, int titles, int captions) {
        AppCompatActivity screen = Screens.start(screenClass).get();
        assertEquals(title, ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        // No banner view may land in contentAdLayout, since the app's ad settings have no ad
        // network behind them.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.contentAdLayout)).getChildCount());
        ViewPager pager = screen.findViewById(R.id.pager);
        // One page per entry of the files array, so a gallery with three files must report a count
        // of 3.
        assertEquals(screen.getResources().getStringArray(files).length, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        // Idling the main looper runs the work the page change queued, so the fragment for index 1
        // is attached before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, pager.getCurrentItem());
        PhotoViewerFragment page = Screens.currentPage(screen);
        // The asset path is the folder prefix joined straight to the file name, which is why each
        // assetFolder argument ends with a slash.
        assertEquals(assetFolder + screen.getResources().getStringArray(files)[1],
                page.getArguments().getString(PhotoViewerFragment.ARG_ASSET_PATH));
        assertNotNull(((ImageView) page.getView().findViewById(R.id.photo)).getDrawable());
        assertEquals(screen.getResources().getStringArray(titles)[1], Screens.text(page, R.id.photo_title));
        assertEquals(screen.getResources().getStringArray(captions)[1], Screens.text(page, R.id.photo_caption));
        assertTrue(Screens.captionShown(page));
    }

    @Test
    public void gallery1PagesToSecondPhoto() {
        // Each gallery has its own asset folder; the folder's number need not match the gallery's
        // number in its title, as gallery 3 with gallery_2 shows.
        pagesToSecondPhoto(Photogallery_1606157595_dfb38ecfa7.class, "Gallery 1",
                "Photogallery_1606157595_dfb38ecfa7/gallery_0/",
                R.array.Photogallery_1606157595_dfb38ecfa7_photo_files,
                R.array.Photogallery_1606157595_dfb38ecfa7_photo_titles,
                R.array.Photogallery_1606157595_dfb38ecfa7_photo_captions);
    }

    @Test
    public void gallery2PagesToSecondPhoto() {
        pagesToSecondPhoto(Photogallery_1606157984_afc018af64.class, "Gallery 2",
                "Photogallery_1606157984_afc018af64/gallery_1/",
                R.array.Photogallery_1606157984_afc018af64_photo_files,
                R.array.Photogallery_1606157984_afc018af64_photo_titles,
                R.array.Photogallery_1606157984_afc018af64_photo_captions);
    }

    @Test
    public void gallery3PagesToSecondPhoto() {
        pagesToSecondPhoto(Photogallery_1606158579_1ef5de6361.class, "Gallery 3",
                "Photogallery_1606158579_1ef5de6361/gallery_2/",
                R.array.Photogallery_1606158579_1ef5de6361_photo_files,
                R.array.Photogallery_1606158579_1ef5de6361_photo_titles,
                R.array.Photogallery_1606158579_1ef5de6361_photo_captions);
    }

    @Test
    public void gallery4PagesToSecondPhoto() {
        pagesToSecondPhoto(Photogallery_1609096092_8a116e6fa5.class, "Gallery 4",
                "Photogallery_1609096092_8a116e6fa5/gallery_4/",
                R.array.Photogallery_1609096092_8a116e6fa5_photo_files,
                R.array.Photogallery_1609096092_8a116e6fa5_photo_titles,
                R.array.Photogallery_1609096092_8a116e6fa5_photo_captions);
    }

    @Test
    public void gallery5PagesToSecondPhoto() {
        pagesToSecondPhoto(Photogallery_1611060538_e6c2c9edbe.class, "Gallery 5",
                "Photogallery_1611060538_e6c2c9edbe/gallery_5/",
                R.array.Photogallery_1611060538_e6c2c9edbe_photo_files,
                R.array.Photogallery_1611060538_e6c2c9edbe_photo_titles,
                R.array.Photogallery_1611060538_e6c2c9edbe_photo_captions);
    }

    @Test
    public void captionToggleHidesLivePagesAndSurvivesRecreation() {
        ActivityController<Photogallery_1606158579_1ef5de6361> controller =
                Screens.start(Photogallery_1606158579_1ef5de6361.class);
        // clickMenuItem returns true only when the activity handled the captions item, so a
        // missing or renamed menu entry fails here.
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        assertFalse(Screens.captionShown(Screens.page(controller.get(), 0)));
        // The next page is alive off screen and is switched too.
        assertFalse(Screens.page(controller.get(), 1).getArguments()
                .getBoolean(PhotoViewerFragment.ARG_CAPTION_VISIBLE));

        // The screen must keep the caption state in its saved instance state under "CaptionState",
        // which is false after the toggle.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        assertFalse(saved.getBoolean("CaptionState"));
        // recreate() builds a new activity from the saved state, so the hidden caption has to come
        // back from that bundle or from the arguments that setCaptionVisible writes.
        controller.recreate();
        assertFalse(Screens.captionShown(Screens.currentPage(controller.get())));
        ViewPager pager = controller.get().findViewById(R.id.pager);
        // Jumping to index 2 without animation reaches a page whose view is made after recreation,
        // showing that new pages also take the hidden state.
        pager.setCurrentItem(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(Screens.captionShown(Screens.currentPage(controller.get())));

        // A second click turns captions back on for the page now shown.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertTrue(Screens.captionShown(Screens.currentPage(controller.get())));
    }

    @Test
    public void upLeadsToTheTopGalleryFromTheOthersOnly() {
        AppCompatActivity top = Screens.start(Photogallery_1606157595_dfb38ecfa7.class).get();
        // The top gallery is the first of the parent names, so Up has nowhere to lead and the
        // home-as-up bit stays clear.
        assertEquals(0, top.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        AppCompatActivity other = Screens.start(Photogallery_1609096092_8a116e6fa5.class).get();
        assertTrue((other.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Selecting home builds an intent for the package plus the first parent name with
        // FLAG_ACTIVITY_CLEAR_TOP, starts it and finishes the lower screen.
        assertTrue(shadowOf(other).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(other).getNextStartedActivity();
        assertEquals(Photogallery_1606157595_dfb38ecfa7.class.getName(), up.getComponent().getClassName());
        assertTrue(other.isFinishing());
        assertNull(shadowOf(top).getNextStartedActivity());
    }

}
