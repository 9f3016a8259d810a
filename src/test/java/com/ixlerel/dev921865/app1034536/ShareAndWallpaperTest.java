/*
 * Drives the gallery screens' share and set-as-wallpaper actions under Robolectric and checks the
 * intents they start, the files they copy and the permission flow in front of the copy. A small
 * content provider registered under the MediaStore authority records the paths the screens insert.
 * A test can then find the copied file and match the content URI the screen passes on. Before each
 * test the provider is registered again and FileProvider's cached roots are cleared. Most tests
 * start a screen, click a menu item, then read the next started activity from the activity's
 * shadow.
 */
package com.ixlerel.dev921865.app1034536;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {

    /**
     * The MediaStore's images, Android's own provider, that this run stands in for: rows of
     * file paths, looked up by path.
     */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * Inserted file paths in insert order; the row id of a path is its position plus 1.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            int row = paths.indexOf(selectionArgs[0]);
            if (row >= 0) {
                cursor.addRow(new Object[]{row + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private MediaStoreImages media;

    @Before
    public void registerMediaStoreAndForgetOldFilesDirs() throws ReflectiveOperationException {
        // Registers the provider under the MediaStore authority, so the screens' content resolver
        // calls for that authority reach this instance.
        media = Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        // FileProvider keeps its roots for the life of the process; each test has its own files dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, hence the accessible flag and the null target below.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static byte[] read(InputStream in) throws IOException {
        // Closes the stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private byte[] asset(String path) throws IOException {
        return read(app.getAssets().open(path));
    }

    /**
     * The ACTION_ATTACH_DATA intent of a "set as" chooser.
     */
    private static Intent attachIntent(Intent chooser) {
        // Checks the chooser wrapper first, then unwraps and checks the inner intent; any mismatch
        // fails the test.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        return attach;
    }

    @Test
    public void shareStartsChooserWithReadableCopyOfCurrentPhoto() throws IOException {
        Photogallery_1606157595_dfb38ecfa7 screen = Screens.start(Photogallery_1606157595_dfb38ecfa7.class).get();
        // clickMenuItem() returns true only when the screen handled the item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The receiving app needs this read grant to open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI comes from the app's file provider, whose authority is the package name plus
        // .provider, and it names a copy made of digits plus .jpg.
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getLastPathSegment().matches("\\d+\\.jpg"));
        // Read back through the same content URI, the copy must match the first gallery photo byte
        // for byte.
        assertArrayEquals(asset("Photogallery_1606157595_dfb38ecfa7/gallery_0/red.jpg"),
                read(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void shareStartsNothingWhenThePhotoCannotBeCopied() throws IOException {
        // The private files folder is a plain file, so no copy can be written into it.
        File files = app.getFilesDir();
        // The delete and the create must both succeed; otherwise the folder would still take
        // copies and the failure path would go unchecked.
        assertTrue(files.delete() && files.createNewFile());
        for (Class<? extends AppCompatActivity> screenClass : Arrays.asList(
                Photogallery_1606157595_dfb38ecfa7.class, Photogallery_1606157984_afc018af64.class,
                Photogallery_1606158579_1ef5de6361.class, Photogallery_1609096092_8a116e6fa5.class,
                Photogallery_1611060538_e6c2c9edbe.class)) {
            AppCompatActivity screen = Screens.start(screenClass).get();
            assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
            // The class name is the failure message, so a failing screen names itself; null means
            // nothing was started, not even a chooser.
            assertNull(screenClass.getSimpleName(), shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void longPressMenuSetsWallpaperThroughAttachChooser() throws IOException {
        // Granted up front, so the wallpaper item goes straight to the copy without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Photogallery_1606157984_afc018af64 screen = Screens.start(Photogallery_1606157984_afc018af64.class).get();
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        // Builds the long-press menu of the current page's photo view, as a long press would.
        Screens.currentPage(screen).getView().findViewById(R.id.photo).createContextMenu(menu);
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals("Share", menu.getItem(1).getTitle().toString());

        // The copy lies in a folder of Pictures, and the second copy takes the next free name.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (String name : new String[]{"wallpaper.jpg", "wallpaper1.jpg"}) {
            assertTrue(screen.onContextItemSelected(menu.getItem(0)));
            Intent attach = attachIntent(shadowOf(screen).getNextStartedActivity());
            // The screen's copy is found through the path it inserted last into the provider.
            File copy = new File(media.paths.get(media.paths.size() - 1));
            assertEquals(name, copy.getName());
            // The parent's parent is Pictures, so the copy sits one folder below it.
            assertEquals(pictures, copy.getParentFile().getParentFile());
            assertArrayEquals(asset("Photogallery_1606157984_afc018af64/gallery_1/green.jpg"),
                    read(new FileInputStream(copy)));
            // The attach intent must carry the MediaStore URI of the row just inserted: id 1 on
            // the first pass, id 2 on the second.
            assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media.paths.size()),
                    attach.getData());
        }

        // The second menu item leads to the same share chooser as the toolbar item.
        assertTrue(screen.onContextItemSelected(menu.getItem(1)));
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void withoutPermissionItIsRequestedAndOnlyAGrantGoesOn() {
        Photogallery_1609096092_8a116e6fa5 screen = Screens.start(Photogallery_1609096092_8a116e6fa5.class).get();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The screen uses request code 2 for the storage permission, and the results below are
        // reported with the same code.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The shadow records a permission request as a started ACTION_REQUEST_PERMISSIONS
        // activity; taking it off the queue here leaves later checks with only what the screen
        // starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());

        // A denied result starts nothing.
        screen.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The permission is granted in the app's shadow before the granted result is reported.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        attachIntent(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rationaleShowsFirstAndOnlyItsPositiveButtonRequests() {
        // Makes the screen see that a rationale should be shown, so it puts up a dialog instead of
        // asking at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Photogallery_1611060538_e6c2c9edbe screen = Screens.start(Photogallery_1611060538_e6c2c9edbe.class).get();

        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No request is made while the dialog is up.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the button click posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling asks for nothing.
        assertNull(shadowOf(screen).getLastRequestedPermission());

        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button asks with the same code 2 as a direct request.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAnAppForTheChooserThePickerOrWallpaperManagerSetsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, starting an intent that no registered activity resolves fails,
        // so the set-as chooser has no taker here.
        shadowOf(app).checkActivities(true);
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        ResolveInfo pickerInfo = new ResolveInfo();
        pickerInfo.activityInfo = new ActivityInfo();
        pickerInfo.activityInfo.packageName = "picker";
        pickerInfo.activityInfo.name = "Picker";
        // Registers a single activity for ACTION_SET_WALLPAPER, the picker the screen falls back
        // to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(picker, pickerInfo);
        Photogallery_1606158579_1ef5de6361 screen = Screens.start(Photogallery_1606158579_1ef5de6361.class).get();

        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        // With no taker for the chooser, the screen starts the wallpaper picker instead.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(screen).getNextStartedActivity().getAction());

        // Without the picker too, this try fails, and from then on the screen sets it itself.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(picker, "picker");
        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        // The failed try shows this toast.
        assertEquals("Could not set the wallpaper", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        // The third click sets the image through WallpaperManager directly, so the shadow holds a
        // system bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The system tells of each change; only the one this screen started is reported.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two toasts in all: the failure toast and one Wallpaper set; the second broadcast adds
        // none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void theOtherScreensShareAndSetWallpaperThroughTheChoosers() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The four screens other than the one in the long-press test; with the permission granted,
        // set-as goes straight to the chooser.
        for (Class<? extends AppCompatActivity> screenClass : Arrays.asList(
                Photogallery_1606158579_1ef5de6361.class, Photogallery_1609096092_8a116e6fa5.class,
                Photogallery_1611060538_e6c2c9edbe.class, Photogallery_1606157595_dfb38ecfa7.class)) {
            AppCompatActivity screen = Screens.start(screenClass).get();
            shadowOf(screen).clickMenuItem(R.id.share);
            Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // Only the presence of a stream is checked here; its content is checked for one screen
            // above.
            assertNotNull(screenClass.getSimpleName(), send.getParcelableExtra(Intent.EXTRA_STREAM));
            shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
            attachIntent(shadowOf(screen).getNextStartedActivity());
        }
    }

}
