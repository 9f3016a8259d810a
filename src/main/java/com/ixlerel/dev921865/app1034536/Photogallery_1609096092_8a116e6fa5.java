/*
 * Shows a swipeable gallery of photos bundled as assets and lets the user toggle captions, share a
 * photo or set it as wallpaper. The photos are listed by a string-array resource of file names,
 * with parallel arrays of titles and captions. The pager adapter builds one viewer fragment per
 * array entry and keeps weak references to live fragments, so a caption toggle also reaches pages
 * already built. Sharing copies the asset into app-private storage and sends it through a content
 * URI. Setting wallpaper first checks write-storage permission, then copies the asset into a
 * Pictures subfolder, registers it in MediaStore and offers an attach-data chooser, with direct
 * WallpaperManager writes as the fallback. A wallpaper-change receiver, registered in onCreate and
 * unregistered in onDestroy, shows a success toast only while wallpaperPending is set.
 */
package com.ixlerel.dev921865.app1034536;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev921865.app1034536.ads.AdPlacements;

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

/*
 * Photogallery Activity
 */

public class Photogallery_1609096092_8a116e6fa5 extends AndromoActivity implements ViewPager.OnPageChangeListener {
    int selectedIndex = -1;
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * When true, onCreate moves the pager to the page given by the "index_position" intent extra;
     * nothing in this class sets it.
     */
    private boolean restorePosition = false;

    /**
     * Wraps createShareIntent in a system chooser titled from share_using. Returns null when
     * sharing is disabled or the intent could not be built, and both callers then skip
     * startActivity.
     */
    private Intent createShareChooser(int index) {
        if (!shareEnabled) {
            return null;
        }

        Intent intent = createShareIntent(index);
        if (intent == null) {
            return null;
        }

        // Return the chooser intent
        return Intent.createChooser(intent, getString(R.string.share_using));
    }

    // Build share intent for a photograph
    private Intent createShareIntent(int index) {
        if (!shareEnabled) {
            return null;
        }

        // ACTION_SEND with a generic image type; the actual stream is attached only after the copy
        // below succeeds.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        // An empty path means there is no asset for this index, so no intent is built.
        String filePath = getPhotoPath(index);
        if (filePath == "") {
            return null;
        }

        // Extract extension of the source file (jpg or png), "" when it has none
        String ext = filePath.contains(".") ? filePath.substring(filePath.lastIndexOf(".")) : "";

        // Create a destination file in internal private storage
        File dstFile = new File(getFilesDir(), System.currentTimeMillis() + ext);

        // Copy the file from assets to private storage; both streams are closed on every path
        try (InputStream assetInputStream = getAssets().open(filePath);
             FileOutputStream out = new FileOutputStream(dstFile)) {
            // Each share writes a new file named by the current time in milliseconds plus the
            // source extension, so earlier copies stay in private storage.
            byte[] buf = new byte[1024];
            int len;
            // The loop ends on a non-positive read count (-1 at end of stream); a 2500-byte asset
            // is written as 1024, 1024 and 452 bytes.
            while ((len = assetInputStream.read(buf, 0, 1024)) > 0) {
                out.write(buf, 0, len);
            }

            // Now get content Uri for the file
            Uri dstFileUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                    getPackageName() + ".provider", dstFile);

            // Build the share intent
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The read grant flag added above lets the receiving app open this content URI without
            // any storage permission of its own.
            shareIntent.putExtra(Intent.EXTRA_STREAM, dstFileUri);

        } catch (Exception e) {
            // Any failure while copying or building the URI is logged and yields null, and the
            // caller then starts no share.
            e.printStackTrace();
            return null;
        }

        return shareIntent;
    }

    // Returns path of the photo asset for the given index
    private String getPhotoPath(int selectedIndex) {
        // Starts as "", so an out-of-range index or a blank array entry returns the empty path
        // that callers test for.
        String fileName = "";
        Resources res = getResources();

        // Load arrays from resources
        String[] source_file_names = res.getStringArray(R.array.Photogallery_1609096092_8a116e6fa5_photo_files);

        // Select photo file name based on index
        if (selectedIndex >= 0 && selectedIndex < source_file_names.length &&
                !"".equals(source_file_names[selectedIndex])) {
            // Asset paths are relative to the assets root under a fixed gallery folder; for
            // example an entry "sunset.png" gives
            // Photogallery_1609096092_8a116e6fa5/gallery_4/sunset.png.
            fileName = "Photogallery_1609096092_8a116e6fa5/gallery_4/" +
                    source_file_names[selectedIndex];
        }
        return fileName;
    }

    // Sets image as wallpaper
    private void setWallpaper(int selectedIndex) {
        // Picks between the chooser flow in setImageAsWallpaper and writing the asset directly
        // through WallpaperManager.
        if (!wallpaperEnabled) {
            return;
        }

        // Use the chooser intent on Android 2.3 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                WallpaperFallback.isEnabled()) {
            setImageAsWallpaper(selectedIndex);
        } else {
            // Legacy wallpaper setting behavior
            String filePath = getPhotoPath(selectedIndex);
            if (filePath != "") {
                try {
                    // The flag is raised before setStream so the wallpaper-changed broadcast that
                    // follows finds it true and shows the success toast. It is lowered on failure
                    // so a later, unrelated change shows no toast.
                    wallpaperPending = true;
                    try (InputStream assetInputStream = getResources().getAssets().open(filePath)) {
                        WallpaperManager.getInstance(this).setStream(assetInputStream);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the asset to shared Pictures storage, resolves a MediaStore URI for it and offers an
     * ACTION_ATTACH_DATA chooser, so the user picks the app that applies the wallpaper. This path
     * never sets wallpaperPending unless it falls back to a direct write.
     */
    private void setImageAsWallpaper(int selectedIndex) {
        if (!wallpaperEnabled) {
            return;
        }

        Uri fileSource = null;
        String filePath = getPhotoPath(selectedIndex);
        if (filePath == "") {
            return;
        }

        // Copy image from assets to Pictures directory
        fileSource = copyImageToPictures(selectedIndex, wallpaperEnabled);

        // Get previously copied image
        File src = new File(fileSource.getPath());
        // Looks up the copied file in MediaStore by path, inserting a row if none exists. Null
        // means neither worked, and nothing is launched.
        Uri mediaUri = findOrInsertMediaUri(this, src);
        if (mediaUri == null) {
            return;
        }

        // Initiate set as wallpaper intent with copied image
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(mediaUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        // The read and write grants let whichever app is chosen open the media item.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        getActivityTitleForAnalytics();

        // See if system can handle it and start if necessary
        try {
            // If no activity can take the chooser, WallpaperFallback is tried first. Otherwise it
            // uses the same direct WallpaperManager write as setWallpaper, guarded by the pending
            // flag.
            startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            if (WallpaperFallback.isAvailable()) {
                WallpaperFallback.start(this);
                return;
            }

            // Legacy wallpaper setting behavior
            if (filePath == "") {
                return;
            }

            try {
                wallpaperPending = true;
                try (InputStream assetInputStream = getResources().getAssets().open(filePath)) {
                    WallpaperManager.getInstance(this).setStream(assetInputStream);
                }
                getActivityTitleForAnalytics();
            } catch (IOException exc) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            } catch (NullPointerException exc2) {
                // Ignored
            }
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * State shared by the direct wallpaper writes and WallpaperSetReceiver. It is true only
     * between starting a setStream and the next wallpaper-changed broadcast or failure.
     */
    private boolean wallpaperPending = false;
    /**
     * Loaded in onCreate and handed to every fragment built by getItem; it is null before then.
     */
    private AdConfig adConfig = null;

    /**
     * Creates a new receiver on each call. It is called once, to initialise wallpaperReceiver, so
     * the same instance is both registered and unregistered.
     */
    private BroadcastReceiver getWallpaperReceiver() {
        return new WallpaperSetReceiver();
    }

    // Store permission request code for context-menu action
    private int permissionRequestCode;

    /**
     * Sets the wallpaper at once if WRITE_EXTERNAL_STORAGE is already held. Otherwise it requests
     * the permission, showing a rationale dialog first when the platform asks for one. A grant
     * then resumes the action in onRequestPermissionsResult under request code 2.
     */
    private void checkStoragePermissionAndSetWallpaper() {
        // Code 2 must match the case in onRequestPermissionsResult. The rationale path reads it
        // from this field, while the direct request passes the literal.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int result) {
                        // One listener serves both buttons. Only the positive button requests the
                        // permission; cancel leaves the wallpaper unchanged.
                        switch (result) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Yes button clicked
                                ActivityCompat.requestPermissions(Photogallery_1609096092_8a116e6fa5.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // No button clicked
                                break;
                        }
                    }
                };
                showPermissionRationale(getString(R.string.file_save_permission_request), dialogClickListener);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Acts on the page shown now, not on any stored index.
            setWallpaper(pager.getCurrentItem());
        }
    }

    // Shows a dialog explaining why the permission is needed
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    // Updates the caption state of the page at the given position
    private void refreshFragment(int position, boolean captionState, boolean animate) {
        // The range guard matters because onPageScrolled passes position + 1, which is past the
        // end while on the last page.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }

        // Fetch the fragment
        PhotoViewerFragment viewerFragment = (PhotoViewerFragment)adapter.instantiateItem(pager, position);
        // instantiateItem returns the fragment the adapter already holds for this position, or
        // builds one through getItem, and records it in fragmentCache.
        if (viewerFragment != null) {
            viewerFragment.setCaptionVisible(captionState, animate);
        }
    }

    // Copy image from assets to Pictures directory
    private Uri copyImageToPictures(int index, boolean isWallpaper) {
        String filePath = getPhotoPath(index);
        if (filePath == "") {
            return null;
        }

        // Parse the URL and corresponding path to obtain required information
        Uri uri = Uri.parse(filePath);
        if (uri == null) {
            return null;
        }
        // The last path segment is the bare file name; for example .../gallery_4/sunset.png gives
        // sunset.png.
        String name = uri.getLastPathSegment();

        String baseName = name;
        String ext = name.contains(".") ? name.substring(
                name.lastIndexOf(".")) : "";
        // In the wallpaper case the copy is always named "wallpaper" with the source extension, so
        // sunset.png becomes wallpaper.png, and a blank name falls back to wallpaper.jpg.
        if (isWallpaper) {
            if (name != null && !"".equals(name)) {
                ext = name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
                baseName = "wallpaper";
            } else {
                baseName = "wallpaper";
                ext = ".jpg";
            }
        } else {
            if (name == null || "".equals(name)) {
                baseName = "image";
                ext = ".jpg";
            }
        }

        File wallpaperDirectory;
        // The target is a fixed subfolder of the shared Pictures directory; before API 8 the same
        // path is built by hand from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            wallpaperDirectory = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Zero Two");
        } else {
            wallpaperDirectory = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Pictures" + File.separator + "Zero Two");
        }
        // Created on demand, including any missing parent folders.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        // Build a unique file name in the target directory
        String myDir = wallpaperDirectory.getAbsolutePath();
        if (myDir != null) {
            myDir = uniqueFileUri(myDir, baseName, ext);
        }

        Uri fileUri = myDir != null ? Uri.parse(myDir) : null;
        File file = fileUri != null ? new File(fileUri.getPath()) : null;

        if (file != null) {
            try {
                copyAssetToFile(getResources().getAssets().openFd(filePath), file);
                // Asks the system media scanner to index the new file so it shows up in media
                // queries.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            } catch (IOException e) {
                // The partial copy is deleted, so findOrInsertMediaUri offers no such file
                e.printStackTrace();
                // After a failed copy the file is removed; findOrInsertMediaUri then inserts
                // nothing for the missing file, and setImageAsWallpaper starts no chooser.
                file.delete();
            }
        }
        return fileUri;
    }

    /**
     * Streams an asset descriptor into a file through 8 KB buffered streams. Errors are logged and
     * rethrown to the caller, and the finally block closes the input and then the output.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            int len;
            byte[] buf = new byte[8192];
            // The loop ends only on -1 at end of stream. Each pass copies at most 8192 bytes, so a
            // 20000-byte asset needs at least three passes.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    /**
     * Queries MediaStore images for a row whose DATA column equals the file's absolute path, and
     * builds a URI from the first match's _ID. If nothing matches and the file exists, it inserts
     * a row holding only the path and returns the new URI.
     */
    private static Uri findOrInsertMediaUri(Context activity, File imageFile) {
        Uri imageUri = null;
        String filePath = imageFile.getAbsolutePath();
        // try-with-resources closes the cursor on both early returns, and a null cursor is allowed
        // here.
        try (Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // For example, an _ID of 42 yields EXTERNAL_CONTENT_URI with "/42" appended.
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return activity.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }

        // Reached only when no row matched and the file does not exist, so the result is null.
        return imageUri;
    }

    private static String uniqueFileUri(String directory, String baseName, String extension) {
        String name = baseName + extension;
        File file = new File(directory, name);
        for (int i = 0; file.exists(); i++) {
            name = baseName + (i + 1) + extension;
            file = new File(directory, name);
        }
        return "file://" + directory + File.separator + name;
    }

    /**
     * One page per entry in the photo-files array. FragmentStatePagerAdapter keeps only nearby
     * fragments alive, so fragmentCache holds weak references by position for the caption toggle
     * in onOptionsItemSelected.
     */
    public final class PhotoPagerAdapter extends
            FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // Re-reads the array on every call. The result sets the page count and the bounds used
            // by refreshFragment and by the caption loop.
            Resources res = getResources();
            String[] source_file_names = res.getStringArray(R.array.Photogallery_1609096092_8a116e6fa5_photo_files);
            return source_file_names.length;
        }

        @Override
        public final Fragment getItem(int i) {
            Resources res = getResources();
            if (res == null) {
                return null;
            }

            // Load strings from resources
            String[] source_file_names = res.getStringArray(R.array.Photogallery_1609096092_8a116e6fa5_photo_files);
            // Titles and captions are read at the same index as file names, so all three arrays
            // need at least getCount() entries.
            String[] source_file_titles = res.getStringArray(R.array.Photogallery_1609096092_8a116e6fa5_photo_titles);
            String[] source_file_captions = res.getStringArray(R.array.Photogallery_1609096092_8a116e6fa5_photo_captions);

            if (source_file_names == null || source_file_titles == null ||
                    source_file_captions == null) {
                return null;
            }

            // Each new page gets the current captionsVisible, so pages built after a toggle
            // already match it.
            String fileName = "Photogallery_1609096092_8a116e6fa5/gallery_4/" + source_file_names[i];
            return PhotoViewerFragment.newInstance(fileName, source_file_titles[i],
                    source_file_captions[i], captionsVisible, adConfig);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the weak reference for the page the base class just removed, so the caption
            // loop skips it; the map entry itself stays.
            super.destroyItem(container, position, object);

            // Dereference PhotoViewerFragment passed as object
            WeakReference<Fragment> cachedFragmentRef = fragmentCache.get(position);
            if (cachedFragmentRef != null) {
                cachedFragmentRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Any older reference for this position is cleared before the new one replaces it in
            // the map.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment viewerFragment = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> cachedFragmentRef = fragmentCache.get(position);
                if (cachedFragmentRef != null) {
                    cachedFragmentRef.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(viewerFragment));
            }
            return fragment;
        }
    }

    @Override
    protected int getDetailOverridesResId() {
        // The two unpinned detail styles are swapped for their pinned counterparts; any other
        // style passes through unchanged.
        int overrideValue = super.getDetailOverridesResId();
        if (overrideValue == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overrideValue == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return overrideValue;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1609096092_8a116e6fa5_activity_title);

        // Restore previous state if any
        if (savedInstanceState != null) {
            // A saved state restores the last toggle, defaulting to true; a fresh start uses
            // captionsEnabled.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        // Loaded before the adapter exists, so every fragment built by getItem receives the loaded
        // config.
        adConfig = AdConfig.load(this);

        // Register to listen to finished wallpaper change events
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Unregistered in onDestroy. The receiver shows a toast only while wallpaperPending is
        // set.
        registerReceiver(wallpaperReceiver, filter);

        // Initialize pager
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = ((PhotoViewPager)findViewById(R.id.pager));
        // A 16 dp gap between pages converted to pixels, for example 32 px at a display density of
        // 2.0.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        // The activity itself listens for scrolls and page selection to keep captions in sync.
        pager.setOnPageChangeListener(this);

        if (restorePosition) {
            Bundle extras = getIntent().getExtras();
            int savedIndexPosition = -1;
            if (extras != null) {
                savedIndexPosition = extras.getInt("index_position", -1);
            }
            // A missing extra or -1 leaves the pager on its first page.
            if (savedIndexPosition != -1) {
                pager.setCurrentItem(savedIndexPosition, false);
            }
        }

        // Loads the content ad into the layout that onDelayedAdLoad also uses.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Add conditional menu entries
        if (wallpaperEnabled) {
            // Entries are told apart by group id, which onContextItemSelected switches on:
            // wallpaper is group 1 and share is group 3.
            menu.add(ACTION_GROUP_WALLPAPER, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(ACTION_GROUP_SHARE, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                // Removes entries for disabled features from the inflated menu; share is added in
                // code below instead of being inflated.
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        MenuItem shareItem = shareEnabled ?
                menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share) : null;

        // Show the share item as an action button
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // Custom share icon
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Loads the content ad into the same layout used by onCreate.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister from change events
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        // Group 2 is handled as a no-op, and any other group goes to the base class.
        switch (item.getGroupId()) {
            case ACTION_GROUP_WALLPAPER:
                if (wallpaperEnabled) {
                    checkStoragePermissionAndSetWallpaper();
                }
                break;

            case 2:
                break;

            case ACTION_GROUP_SHARE:
                if (shareEnabled) {
                    Intent shareIntent = createShareChooser(position);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.captions) {
            // The toggle is applied with animation to the current page, then without animation to
            // every other page still held in fragmentCache. Pages not held pick up the new state
            // from getItem when they are built.
            captionsVisible = !captionsVisible;
            // Update current item first
            int currentItem = pager.getCurrentItem();
            refreshFragment(currentItem, captionsVisible, true);
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment fragment = null;
                WeakReference<Fragment> cachedFragmentRef = adapter.fragmentCache.get(i);
                if (cachedFragmentRef != null) {
                    fragment = cachedFragmentRef.get();
                }
                PhotoViewerFragment pvf = (PhotoViewerFragment) fragment;
                if (i != currentItem && pvf != null) {
                    pvf.setCaptionVisible(captionsVisible, false);
                }
            }
        } else if (itemId == R.id.set_as_wallpaper) { // Set as wallpaper
            checkStoragePermissionAndSetWallpaper();
        } else if (itemId == R.id.share) {
            Intent shareIntent = createShareChooser(
                    pager.getCurrentItem());
            if (shareIntent != null) {
                startActivity(shareIntent);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // A grant resumes the wallpaper action for the page shown now; a denial, or the empty
            // arrays of a cancelled request, does nothing.
            case 2 /*PERMISSIONS_WRITE_EXTERNAL_STORAGE */: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore previous state
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate; the value is written by
            // onSaveInstanceState.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved so the caption toggle survives recreation and is read back in onCreate and
            // onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        // The activity is about to become visible.
        super.onStart();
    }

    @Override
    public void onStop() {
        // The activity is no longer visible (it is now "stopped")
        super.onStop();
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1609096092_8a116e6fa5_activity_title);
    }

    // Return flag indicating back-navigation to parent activity is supported
    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
    }

    private static ParentChecker navigationHelper = new ParentChecker();

    // Return flag indicating toolbar is enabled for this activity
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /*
     * Nested Receiver classes
     */

    // Along with a BroadcastReceiver displays a toast message
    final class WallpaperSetReceiver extends BroadcastReceiver {
        /**
         * Runs on every wallpaper-changed broadcast. Only a change started by a direct setStream,
         * marked by wallpaperPending, shows the toast, and clearing the flag limits it to one
         * toast per change.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    // Context menus
    private static final int ACTION_GROUP_WALLPAPER = 1;
    private static final int ACTION_GROUP_SHARE = 3;
    /**
     * Computed once when the activity is constructed. False hides the wallpaper menu entries and
     * makes every wallpaper method return early.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Initialised in declaration order through getWallpaperReceiver; this same instance is
     * registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = getWallpaperReceiver();
    // Configuration options
    private boolean shareEnabled = true;
    /**
     * False removes the captions menu item. captionsVisible starts from this value and is reset
     * from it in onCreate when there is no saved state.
     */
    private boolean captionsEnabled = true;
    private boolean captionsVisible = captionsEnabled;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Update captions for the current and next fragments
        refreshFragment(position, captionsVisible, false);
        // During a swipe, both the page leaving and the page entering are updated; a position + 1
        // past the last page is dropped by refreshFragment.
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.activeView = null;

        // Update captions for the newly selected fragment
        refreshFragment(position, captionsVisible, false);
    }
}
