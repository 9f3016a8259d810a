/*
 * Shows a swipeable pager of photos bundled as app assets, with optional captions, sharing and
 * wallpaper setting; the photos are listed in parallel string-array resources of file names,
 * titles and captions. The adapter builds one viewer fragment per position and keeps weak
 * references to them, so a caption toggle can reach every live page. A wallpaper request first
 * passes the storage permission check. It then either writes the asset stream straight to
 * WallpaperManager, or copies the asset into the public Pictures folder, finds or inserts its
 * MediaStore row and opens a "set as" chooser. Sharing copies the asset into app-private storage
 * and sends a file provider URI, while caption visibility lives in one flag that is saved and
 * restored with the instance state.
 */
package com.ixlerel.dev921865.app1034536;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import com.ixlerel.dev921865.app1034536.ads.AdPlacements;

public class Photogallery_1606158579_1ef5de6361 extends AndromoActivity
        implements ViewPager.OnPageChangeListener {
    /**
     * Created in onCreate and read by the page callbacks and menu handlers, so none of them may
     * run before onCreate.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int pendingIndex = -1;
    /**
     * Set to 2 just before a permission request; onRequestPermissionsResult continues the
     * wallpaper flow only for request code 2.
     */
    private int storageRequestCode = 0;
    /**
     * While this is false, onCreate ignores any "index_position" extra and the pager opens on its
     * first page.
     */
    private boolean useIntentIndex = false;
    /**
     * Evaluated once when the activity is constructed; it gates the wallpaper menu entries and
     * both wallpaper paths.
     */
    private boolean wallpaperAvailable = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareAvailable = true;
    private boolean captionsAvailable = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and cleared on failure or by the
     * receiver, so the success toast appears only for changes this activity made.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Starts equal to captionsAvailable, is flipped by the captions menu item, and is saved under
     * "CaptionState"; new fragments take their initial caption state from it.
     */
    private boolean captionsShown = captionsAvailable;
    /**
     * Loaded in onCreate before the adapter is created, because getItem passes it into every new
     * fragment.
     */
    private AdConfig adConfig = null;

    /**
     * Static, so one checker is shared by all instances of this activity.
     */
    private static ParentChecker reachabilityChecker = new ParentChecker();

    // class to receive a broadcast when our new wallpaper has been set
    final class WallpaperSetReceiver extends BroadcastReceiver {
        /**
         * ACTION_WALLPAPER_CHANGED arrives for any wallpaper change on the device. Resetting the
         * flag means each direct write produces at most one toast.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // ignore wallpaper change notifications that aren't from our activity
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    private Uri prepareImageFile(int position, boolean forWallpaper) {

        String photoPath = getPhotoPath(position);
        File destination = null;
        Uri destinationUri = null;

        Uri fileUri = null;
        String fileName = "";
        String fileExtension = "";

        // if we have a URI for the source photo, then go ahead and create the destination we want to write to
        if (!photoPath.equals("")) {
            // photoPath is an asset-relative path such as ".../gallery_2/beach.png", so the parsed
            // Uri's last segment is the bare file name.
            fileUri = Uri.parse(photoPath);
        }

        if (fileUri != null) {
            // grab the extension from the filename, if it has one:
            fileName = fileUri.getLastPathSegment();
            // The extension keeps its dot: "beach.png" gives ".png", and "beach" gives "".
            fileExtension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
            // Wallpaper copies are always named "wallpaper" but keep the source extension:
            // "beach.png" becomes "wallpaper.png", or "wallpaper1.png" if that file already
            // exists.
            if (forWallpaper) {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "wallpaper";
                    fileExtension = ".jpg";
                } else {
                    fileName = "wallpaper";
                }
            } else {
                // Non-wallpaper copies keep the source name, and only a missing name falls back to
                // "image.jpg".
                if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                }
            }

            File photoDir;
            // getExternalStoragePublicDirectory exists only from API 8 (FROYO), so older builds
            // assemble the same path by hand.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                photoDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), File.separator + "Zero Two");
            } else {
                photoDir = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Pictures" + File.separator + "Zero Two");
            }

            // The mkdirs result is ignored; if the folder still does not exist, opening the output
            // file throws an IOException, which the catch below handles.
            if (!photoDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                photoDir.mkdirs();
            }

            // construct the destination
            String photoDirUri = photoDir.getAbsolutePath();
            if (photoDirUri != null) {
                // uniqueFileUri never returns null, so the checks that follow always pass once a
                // source path exists.
                photoDirUri = uniqueFileUri(photoDirUri, fileName, fileExtension);
            }
            // now we have the file uri, turn it into a uri and from it a file object
            if (photoDirUri != null) {
                destinationUri = Uri.parse(photoDirUri);
                if (destinationUri != null) { // create a destination file
                    destination = new File(destinationUri.getPath());
                }
            }

            if (destination != null) { // ok, let's copy
                AssetFileDescriptor assetFd = null;
                try {
                    // openFd works only on assets stored uncompressed in the APK. A compressed
                    // asset throws an IOException here and takes the catch branch.
                    assetFd = getResources().getAssets().openFd(photoPath);
                    copyAssetToFile(assetFd, destination);
                    // indicate that the file exists in the filesystem so we can find it in the gallery
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
                    sendBroadcast(intent);
                } catch (IOException e) {
                    // The partial copy is deleted, so findOrInsertMediaUri offers no such file.
                    e.printStackTrace();
                    destination.delete();
                }
            }
        }
        return destinationUri;

    }

    private static Uri findOrInsertMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();

        // try-with-resources accepts a null resource, so a null cursor skips the close and falls
        // through to the insert branch.
        try (Cursor idCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null)) {
            if (idCursor != null && idCursor.moveToFirst()) {
                int photoId = idCursor.getInt(idCursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(photoId));
            }
        }

        // This insert covers the case where the media scanner has not yet indexed the freshly
        // copied file.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    private static String uniqueFileUri(String photoDirUri, String fileName, String fileExtension) {
        String uri = null;
        String combinedFileName = fileName + fileExtension;
        File testFile = new File(photoDirUri, combinedFileName);
        int i = 0;
        while (testFile.exists()) {
            i++;
            combinedFileName = fileName + i + fileExtension;
            testFile = new File(photoDirUri, combinedFileName);
        }

        uri = "file://" + photoDirUri + File.separator + combinedFileName;

        return uri;
    }

    /**
     * Entry point for every wallpaper request from the menus. With permission already granted it
     * sets the wallpaper at once. Otherwise it asks for WRITE_EXTERNAL_STORAGE, showing the
     * rationale dialog first when Android says to, and onRequestPermissionsResult resumes the flow
     * for request code 2.
     */
    private void ensureStoragePermission() {
        storageRequestCode = 2;
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // The rationale dialog sends both buttons to this listener, so
                                // only the OK button leads to a request; Cancel ends the flow.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1606158579_1ef5de6361.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            storageRequestCode);
                                }
                            }
                        });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Uses the page showing now, not the page that was current when the menu opened.
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // nothing to do on scroll state changes
    }

    /**
     * position is the page on the left of the swipe, so both it and the incoming page get the
     * current caption state. On the last page, position + 1 equals the count and
     * setFragmentCaptions ignores it.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // keep the captions of the current and the next page in the same state
        // during the page-turn
        setFragmentCaptions(position, captionsShown, false);
        setFragmentCaptions(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.activeView = null;
        setFragmentCaptions(position, captionsShown, false);
    }

    /**
     * Concrete FragmentStatePagerAdapter for showing our collection of photos.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps page position to its fragment; the references are weak so this map does not keep
         * destroyed fragments in memory. The captions toggle walks it to update pages that are
         * alive but off screen.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs =
                new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the reference leaves the map entry in place, so later lookups for this
            // position yield null until the page is created again.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // Re-reads the resource array on each call; the page count equals the number of photo
            // file entries.
            return getResources().getStringArray(R.array.Photogallery_1606158579_1ef5de6361_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment result = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Photogallery_1606158579_1ef5de6361_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Photogallery_1606158579_1ef5de6361_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1606158579_1ef5de6361_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    result = PhotoViewerFragment.newInstance("Photogallery_1606158579_1ef5de6361/gallery_2/" + photoFiles[position],
                            photoTitles[position], photoCaptions[position], captionsShown, adConfig);
                }
            }
            return result;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter returns the fragment it already holds for this position
            // and calls getItem only when it has none. The fragment is then recorded here, which
            // makes this method usable as a lookup from setFragmentCaptions.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment viewFragment = (PhotoViewerFragment) fragment;
                // Any older reference for the same position is cleared and replaced, so each
                // position maps to at most one fragment.
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(viewFragment));
            }
            return fragment;
        }
    }

    /**
     * Applies a caption state to one page and ignores positions outside 0..count-1. It goes
     * through instantiateItem, which may create the fragment when none is held for that position.
     */
    private void setFragmentCaptions(int position, boolean show, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            Object fragmentObj = pagerAdapter.instantiateItem(viewPager, position);
            if (fragmentObj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) fragmentObj;
                fragment.setCaptionVisible(show, animate);
            }
        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks and rethrows any IOException to the caller,
     * which then deletes the file. Closing the buffered output stream in the finally block flushes
     * its last bytes, so the file is complete only after that close.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Shows an OK/Cancel dialog that routes both buttons to the same listener; the listener tells
     * them apart by the button id.
     */
    private void showPermissionRationale(String message,
                                         DialogInterface.OnClickListener onClickListener) {
        android.support.v7.app.AlertDialog.Builder builder =
                new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(message).
                setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener);
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Copies the asset into the app's private files folder under a millisecond timestamp name that
     * keeps the extension. For example, ".../beach.png" becomes "<millis>.png". It returns a SEND
     * intent with a content Uri for authority "<package>.provider", or null when sharing is off,
     * the path is empty, or any step throws.
     */
    private Intent buildShareIntent(int position) {
        Intent result = null;
        if (shareAvailable) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String filePath = getPhotoPath(position);
            if (!filePath.equals("")) {
                // The extension is taken from the last dot in the whole asset path, dot included.
                String ext = filePath.contains(".") ? filePath.substring(filePath.lastIndexOf(".")) : "";
                String filename = System.currentTimeMillis() + ext;
                File file = new File(getFilesDir(), filename);
                try (InputStream inStream = getAssets().open(filePath);
                     FileOutputStream fOut = new FileOutputStream(file)) {
                    int size = 0;
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop.
                    while ((size = inStream.read(buffer, 0, 1024)) > 0) {
                        fOut.write(buffer, 0, size);
                    }
                    Uri uri = com.ixlerel.dev921865.app1034536.FileProviderWrapper.getUriForFile(
                            getApplicationContext(), getPackageName() + ".provider", file);
                    // The receiving app can open the file only through this read grant on the
                    // content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    result = intent;
                } catch (Exception e) {
                    // no share intent when the photo can't be copied
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; it returns null whenever
     * buildShareIntent does, and callers start it only when it is non-null.
     */
    private Intent createShareChooser(int position) {
        Intent result = null;
        if (shareAvailable) {
            Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {
                result = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return result;
    }

    /**
     * Returns the asset-relative path for a position, or "" for an out-of-range position or a
     * blank entry; every caller checks for "" before using the result.
     */
    private String getPhotoPath(int position) {
        String result = "";
        String[] photos = getResources().getStringArray(R.array.Photogallery_1606158579_1ef5de6361_photo_files);
        if (position >= 0 && position < photos.length) {
            String photoFileName = photos[position];
            if (!"".equals(photoFileName)) {
                result = "Photogallery_1606158579_1ef5de6361/gallery_2/" + photoFileName;
            }
        }
        return result;
    }

    // older devices set the wallpaper directly through the WallpaperManager,
    // newer ones go through the "set as" chooser
    private void setWallpaper(int position) {
        if (wallpaperAvailable) {
            // From GINGERBREAD on, or when WallpaperFallback is enabled, the wallpaper goes
            // through the "set as" chooser. Only older builds write the wallpaper stream directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD
                    || WallpaperFallback.isEnabled()) {
                setAsWallpaper(position);
            } else {
                // Setting the flag before the write lets the wallpaper-changed broadcast show the
                // success toast; on failure the flag is cleared and an error toast is shown
                // instead.
                String filePath = getPhotoPath(position);
                if (!filePath.equals("")) {
                    try {
                        wallpaperSetPending = true;
                        try (InputStream in = getResources().getAssets().open(filePath)) {
                            WallpaperManager wm = WallpaperManager.getInstance(this);
                            wm.setStream(in);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the photo to public storage and offers it through a "set as" (ACTION_ATTACH_DATA)
     * chooser. If no activity can handle the chooser, it falls back to WallpaperFallback when
     * available, and otherwise writes the asset stream directly.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperAvailable) {
            String filePath = getPhotoPath(position);
            if (!filePath.equals("")) {
                // wallpaperAvailable is true inside this block, so the copy is always named
                // "wallpaper". Because filePath is non-empty, prepareImageFile returns a non-null
                // Uri even if the copy failed.
                Uri destinationUri = prepareImageFile(position, wallpaperAvailable);
                Uri mediaUri = findOrInsertMediaUri(this, new File(destinationUri.getPath()));
                // A null mediaUri means the copy is missing, as after a failed copy, and then
                // nothing is offered.
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // This branch runs only when startActivity finds no activity for the
                        // chooser.
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.start(this);
                        } else {
                            try {
                                if (!filePath.equals("")) {
                                    try {
                                        // Same direct-write path as in setWallpaper, with the flag
                                        // set first so the receiver can confirm success.
                                        wallpaperSetPending = true;
                                        try (InputStream in = getResources().getAssets().open(filePath)) {
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            wm.setStream(in);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e1) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        }
    }

    //implementation of AndromoActivity

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1606158579_1ef5de6361_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps the unpinned detail styles for their pinned counterparts and returns any other
        // style unchanged.
        int result = super.getDetailOverridesResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker with the "material" key.
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu always acts on the pager's current page.
        int position = viewPager.getCurrentItem();
        boolean result = false;
        if (position != -1) {
            // The group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is
            // share. Group 2 is consumed with no action, and any other group goes to the
            // superclass.
            switch (item.getGroupId()) {
                case 1:
                    // wallpaper
                    if (wallpaperAvailable) {
                        ensureStoragePermission();
                    }
                    result = true;
                    break;
                case 2:
                    result = true;
                    break;
                case 3:
                    // share
                    if (shareAvailable) {
                        Intent chooser = createShareChooser(position);
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    result = true;
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. captionsShown and adConfig are set before the adapter exists, so the
        // first pages use the restored caption state and the loaded ad settings. The receiver
        // registered here is unregistered in onDestroy.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1606158579_1ef5de6361_activity_title);
        captionsShown = captionsAvailable;
        if (savedInstanceState != null) {
            // When the saved bundle has no "CaptionState" key, the captions default to shown.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        adConfig = AdConfig.load(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        float density = getResources().getDisplayMetrics().density;
        // The page gap is 16 dp converted to pixels; for example, a density of 2.0 gives 32 px.
        float pageMargin = density * 16;
        viewPager.setPageMargin((int) pageMargin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            int initialIndex = -1;
            Intent intent = getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    initialIndex = extras.getInt("index_position", -1);
                }
            }
            if (initialIndex != -1) {
                // false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(initialIndex, false);
            }
        }

        // Populate the layout with an initial Ad
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperAvailable) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareAvailable) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items for disabled features are removed from the inflated menu, and the share action is
        // added in code with R.id.share so onOptionsItemSelected can match it.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperAvailable) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareAvailable) {
            MenuItem shareButton = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareButton != null) {
                shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareButton != null) {
                    shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareButton.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page animates its change. Other live pages, found through the
                // adapter's weak references, switch at once, and pages created later pick up the
                // new flag in getItem.
                captionsShown = !captionsShown;
                int currentPagerItem = viewPager.getCurrentItem();
                setFragmentCaptions(currentPagerItem, captionsShown, true);
                int numPages = pagerAdapter.getCount();
                for (int i = 0; i < numPages; i++) {
                    Fragment fragment = pagerAdapter.fragmentRefs.get(i) != null
                            ? pagerAdapter.fragmentRefs.get(i).get() : null;
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if (i != currentPagerItem && photoFragment != null) {
                        photoFragment.setCaptionVisible(captionsShown, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                // Goes through the permission check rather than straight to setWallpaper.
                ensureStoragePermission();
                return true;
            case R.id.share:
                Intent chooser = createShareChooser(viewPager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Both request paths in ensureStoragePermission use code 2. A denied or cancelled
            // request, which may give an empty result array, does nothing.
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Read before super.onRestoreInstanceState, so the flag is already restored when the
        // superclass restore runs.
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Written under the same "CaptionState" key that onCreate and onRestoreInstanceState
            // read.
            savedInstanceState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // onCreate looks up R.id.pager as a PhotoViewPager and R.id.contentAdLayout as a
        // LinearLayout, so photo_main must provide both.
        setContentView(R.layout.photo_main);
    }
}
