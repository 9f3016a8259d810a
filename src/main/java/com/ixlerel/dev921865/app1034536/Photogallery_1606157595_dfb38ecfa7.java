/*
 * Shows a swipeable gallery of photos that ship as app assets, each paired with a title and
 * caption taken from string arrays at the same index. The pager's adapter builds one
 * PhotoViewerFragment per position, and the page-change callbacks and the captions menu item push
 * the shared captionsVisible flag into the live pages. The context and options menus lead to two
 * actions. Share copies the asset into internal storage and offers it through a provider URI in a
 * chooser. Wallpaper first checks storage permission, then either streams the asset straight to
 * the wallpaper service or exports it to the public Pictures folder, registers it with MediaStore
 * and offers a "set as" chooser. A registered broadcast receiver turns a pending wallpaper change
 * into a success toast, and caption visibility survives recreation under the "CaptionState" key.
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

/**
 * Registers itself as the pager's page-change listener in onCreate, which is why it implements
 * OnPageChangeListener.
 */
public class Photogallery_1606157595_dfb38ecfa7 extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    //region Members
    int pendingIndex = -1;
    /**
     * While false, onCreate never reads the "index_position" extra, so the pager always opens on
     * its first page.
     */
    private boolean restoreIndexEnabled = false;
    /**
     * Computed once per instance at construction. It gates the wallpaper menu entries, the context
     * entry and both wallpaper routines.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    /**
     * When false, the captions item is removed from the options menu. It also seeds
     * captionsVisible below.
     */
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * the activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set to true just before this activity writes a wallpaper stream. It is cleared on
     * IOException or by the first wallpaper-changed broadcast, so changes made through the chooser
     * or by other apps raise no toast.
     */
    private boolean wallpaperChangePending = false;
    /**
     * Both the adapter and the pager are assigned in onCreate. Menu, page and permission callbacks
     * assume they are non-null by then.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Field initializers run in textual order, so captionsEnabled is already true here. onCreate
     * may then overwrite this value from saved state.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Loaded in onCreate and handed to every page fragment when getItem creates it.
     */
    private AdConfig adConfig = null;
    /**
     * Holds 2, the code that onRequestPermissionsResult matches. It sits in a field so the
     * anonymous rationale listener can read it.
     */
    private int permissionRequestCode;

    /**
     * Static, so every instance of this activity shares a single checker.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    //endregion

    //region Nested Classes
    final class WallpaperChangeReceiver
            extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        /**
         * Fires for every wallpaper-changed broadcast while registered. It toasts only when this
         * activity started the change, then clears the flag so one change gives at most one toast.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperChangePending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperChangePending = false;
            }
        }
    }

    /**
     * The state-saving base adapter destroys off-screen fragments and keeps only their saved
     * state. fragmentRefs lets the captions toggle reach the pages that are still alive without
     * keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. Entries are never removed, only cleared, so get() on a stale
         * entry returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Clears the reference after the base class removes the fragment, so the caption loop in
         * onOptionsItemSelected skips that position until it is instantiated again.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            WeakReference<Fragment> prev = fragmentRefs.get(position);
            if (prev != null) {
                prev.clear();
            }
        }

        @Override
        public final int getCount() {
            // The file-name array alone sets the page count. The title and caption arrays must
            // have at least as many entries, or getItem fails indexing them.
            return getResources().getStringArray(R.array.Photogallery_1606157595_dfb38ecfa7_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            // For position 2 with a file entry "c.jpg", the asset path becomes the gallery folder
            // prefix followed by "/gallery_0/c.jpg". The current captionsVisible is passed along,
            // so a page recreated after a toggle starts in the right state.
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1606157595_dfb38ecfa7_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1606157595_dfb38ecfa7_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1606157595_dfb38ecfa7_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String pictureFile = "Photogallery_1606157595_dfb38ecfa7/gallery_0/" + photoFiles[position];
                    String pictureTitle = photoTitles[position];
                    String pictureCaption = photoCaptions[position];

                    return PhotoViewerFragment.newInstance(pictureFile, pictureTitle, pictureCaption, captionsVisible, adConfig);
                }
            }

            // Reached only when resources or an array are unavailable.
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment already attached for this position, or creates
            // one through getItem. Either way the weak reference is replaced, which is why
            // refreshPage can call this to fetch an existing page.
            Object ret = super.instantiateItem(container, position);
            if (ret != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) ret;
                WeakReference<Fragment> prev = fragmentRefs.get(position);
                if (prev != null) {
                    prev.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return ret;
        }
    }
    //endregion

    //region private helpers methods
    private Uri exportPhoto(int position, boolean wallpaper) {
        String photoPath = getPhotoAssetPath(position);
        File copyFile = null;

        if (photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String pictureFile = photoUri.getLastPathSegment();
                String exportFileName = pictureFile;
                // The extension keeps its dot ("a.b.png" gives ".png"). Names without a dot get an
                // empty extension.
                String exportFileExt = pictureFile.contains(".") ? pictureFile.substring(pictureFile.lastIndexOf(".")) : "";
                if (wallpaper) {
                    if (pictureFile != null && !"".equals(pictureFile)) {
                        exportFileExt = pictureFile.contains(".") ? pictureFile.substring(pictureFile.lastIndexOf(".")) : "";
                        exportFileName = "wallpaper";
                    } else {
                        exportFileName = "wallpaper";
                        exportFileExt = ".jpg";
                    }
                } else if (pictureFile == null || "".equals(pictureFile)) {
                    exportFileName = "image";
                    exportFileExt = ".jpg";
                }

                File picturesDir;
                // From FROYO on, the platform supplies the public Pictures directory. Older builds
                // assemble the same location under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Zero Two");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zero Two");
                }

                // The result of mkdirs is not checked. If the folder is still missing, opening the
                // output file throws an IOException, which is caught below.
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }

                String picturesPath = picturesDir.getAbsolutePath();
                if (picturesPath != null) {
                    picturesPath = uniqueFileName(picturesPath, exportFileName, exportFileExt);
                }

                Uri fileUri;
                if (picturesPath != null) {
                    fileUri = Uri.parse(picturesPath);
                    if (fileUri != null) {
                        copyFile = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }

                if (copyFile != null) {
                    try {
                        // openFd needs the asset stored uncompressed in the package (image formats
                        // such as JPEG and PNG normally are). If it fails, the error is logged, the
                        // partial copy deleted, and fileUri is still returned for a file not there.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), copyFile);
                        // Asks the media scanner to index the new file so gallery apps and the
                        // MediaStore lookup can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        copyFile.delete();
                    }
                }

                return fileUri;
            }
        }

        return null;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. A failure is printed and rethrown to the
     * caller, and the finally block closes whichever streams were opened; a failure while closing
     * is also printed and rethrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File file) throws IOException {
        // Bring in the asset as an InputStream
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buf = new byte[8192];
            inputStream = new BufferedInputStream(assetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Looks for a MediaStore image row whose DATA column equals the file's absolute path. If one
     * exists it returns the content Uri with that _ID appended, so id 57 gives
     * EXTERNAL_CONTENT_URI/57. Otherwise it inserts a new row when the file exists, and returns
     * null when the file is absent.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        String columnIdName = MediaStore.Images.Media._ID,
                columnDataName = MediaStore.Images.Media.DATA;
        Uri mediaStoreUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri ret = null;
        Cursor cursor = null;
        int columnId = -1;

        cursor = context.getContentResolver().query(mediaStoreUri, new String[]{
                        columnIdName},
                columnDataName + "=? ",
                new String[]{filePath}, null);

        // The cursor is closed on both the found and the not-found paths before the method moves
        // on.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                columnId = cursor.getInt(cursor.getColumnIndex(columnIdName));
                ret = Uri.withAppendedPath(mediaStoreUri, String.valueOf(columnId));
                cursor.close();
                return ret;
            }
            cursor.close();
        }

        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(columnDataName, filePath);
            ret = context.getContentResolver().insert(mediaStoreUri, values);
        }

        return ret;
    }

    private static String uniqueFileName(String path, String baseName, String extName) {
        int i = 0;
        File f = null;
        String name = baseName + extName;
        f = new File(path, name);
        while (f.exists()) {
            i++;
            name = baseName + i + extName;
            f = new File(path, name);
        }

        return "file://" + path + File.separator + name;
    }

    /**
     * Has three outcomes. If permission is already granted, it sets the wallpaper for the current
     * page at once. If a rationale is due, it shows a dialog and requests only on OK. Otherwise it
     * requests directly. A granted request comes back through onRequestPermissionsResult with code
     * 2, which then calls setWallpaper.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;

        //Check if the permission has been granted
        if (ContextCompat.checkSelfPermission(Photogallery_1606157595_dfb38ecfa7.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            {
                //Storage permission was not granted yet
                if (ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1606157595_dfb38ecfa7.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Both dialog buttons share this listener. Cancel falls through the which
                    // check, so no request is made.
                    showPermissionRationale(getString(R.string.file_save_permission_request),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1606157595_dfb38ecfa7.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            });
                } else {
                    // Uses the literal 2, the same value stored in permissionRequestCode, so both
                    // request paths land in the same result case.
                    ActivityCompat.requestPermissions(Photogallery_1606157595_dfb38ecfa7.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            2);
                }
            }
        } else {
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * The bounds check lets callers pass -1 or one past the last page harmlessly. The page comes
     * from instantiateItem, which returns the live fragment when there is one.
     */
    private void refreshPage(int position, boolean visible, boolean animate) {
        if (position > -1 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment page = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (page != null) {
                page.setCaptionVisible(visible, animate);
            }
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(Photogallery_1606157595_dfb38ecfa7.this);

        // Both buttons get the same listener, which tells them apart by the which argument.
        builder.setMessage(message).setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener);

        builder.create().show();
    }

    /**
     * Copies the asset into the app's internal files directory under a name built from
     * currentTimeMillis plus the original extension, so 12345 and "a.png" give "12345.png". The
     * copy is exposed through FileProviderWrapper with a read grant. It returns null when sharing
     * is off, the position has no asset, or any step throws.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent imageIntent = new Intent(Intent.ACTION_SEND);
            imageIntent.setType("image/*");
            String photoPath = getPhotoAssetPath(position);
            if (photoPath != "") {
                String photoFileExt = photoPath.contains(".") ? photoPath.substring(photoPath.lastIndexOf(".")) : ""; //getting the extension of the photo file
                String tempFileName = String.valueOf(System.currentTimeMillis()) + photoFileExt; //creating a temp output filename
                File shareFile = new File(getFilesDir(), tempFileName);

                //copying the asset file as temp file to storage; the streams close on every path
                try (InputStream inputStream = getAssets().open(photoPath);
                     FileOutputStream outputStream = new FileOutputStream(shareFile)) {
                    byte[] buffer = new byte[1024];
                    int c;
                    // Stops when read returns 0 or -1. The last chunk may be shorter than 1024
                    // bytes, so only c bytes are written.
                    while ((c = inputStream.read(buffer, 0, 1024)) > 0) {
                        outputStream.write(buffer, 0, c);
                    }
                    Uri shareUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);
                    imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    return imageIntent;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A null share intent passes through as null, and both callers check for it before
     * startActivity.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent imageIntent = createShareIntent(position);
            if (imageIntent != null) {
                return Intent.createChooser(imageIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Returns "" for positions outside the file array, for example -1, and for entries that are
     * empty strings. Every caller treats "" as "no photo here".
     */
    private String getPhotoAssetPath(int position) {
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Photogallery_1606157595_dfb38ecfa7_photo_files);

        if (position >= 0 && position < photoFiles.length) {
            if (!"".equals(photoFiles[position])) {
                return "Photogallery_1606157595_dfb38ecfa7/gallery_0/" + photoFiles[position];
            }
        }

        return "";
    }

    /**
     * Does nothing when wallpaper support is off. Below GINGERBREAD, when the fallback is not
     * enabled, it streams the asset directly to WallpaperManager. Every other case goes through
     * the export-and-chooser route.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperFallback.isEnabled()) {
                String photoAssetPath = getPhotoAssetPath(position);

                if (photoAssetPath != "") {
                    try {
                        // Raised before setStream, because the wallpaper-changed broadcast the
                        // receiver toasts on follows the change. The catch lowers it again.
                        wallpaperChangePending = true;
                        // Try-with-resources closes the asset stream whether or not setStream
                        // throws.
                        try (InputStream bitmapStream = getResources().getAssets().open(photoAssetPath)) {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            wallpaperManager.setStream(bitmapStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperChangePending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                //export the photo asset to the pictures folder and let the user choose how to use it
                attachAsWallpaper(position);
            }
        }
    }

    /**
     * Exports a copy, resolves its MediaStore content Uri and launches an ACTION_ATTACH_DATA
     * chooser with read and write grants. If no activity can take the intent, it starts
     * WallpaperFallback when available, and otherwise writes the asset straight to
     * WallpaperManager as the older route does.
     */
    private void attachAsWallpaper(int position) {
        if (wallpaperEnabled) {
            String photoAssetPath = this.getPhotoAssetPath(position);

            if (photoAssetPath != "") {
                Intent tempIntent;
                // wallpaperEnabled is always true here because of the guard above, so the export
                // is named "wallpaper" plus the source extension.
                Uri fileUri = exportPhoto(position, wallpaperEnabled);
                Uri mediaUri = getMediaStoreUri(this, new File(fileUri.getPath()));

                if (mediaUri != null) {
                    tempIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    tempIntent.setDataAndType(mediaUri, "image/*");
                    tempIntent.putExtra("mimeType", "image/*");
                    tempIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    tempIntent = Intent.createChooser(tempIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task rather than inside this
                    // activity's task.
                    tempIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();

                    try {
                        startActivity(tempIntent);
                    } catch (ActivityNotFoundException e) {
                        // Preference order when nothing handles the attach intent: the fallback
                        // screen first, then a direct stream write.
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.start(this);
                        } else {
                            try {
                                if (photoAssetPath != "") {
                                    wallpaperChangePending = true;
                                    try (InputStream bitmapStream = getResources().getAssets().open(photoAssetPath)) {
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        wallpaperManager.setStream(bitmapStream);
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException e1) {
                                wallpaperChangePending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException e1) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }
    //endregion

    //region ViewPager.OnPageChangeListener
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, both the page being left and the one coming in are on screen, so each
        // gets the current caption state without animation. refreshPage ignores position + 1 past
        // the last page.
        refreshPage(position, captionsVisible, false);
        refreshPage(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's activeView reference, then gives the newly selected page the current
        // caption state.
        viewPager.activeView = null;
        refreshPage(position, captionsVisible, false);
    }
    //endregion

    //region Overrides
    @Override
    protected String getActivityTitleForAnalytics() {
        // Reads the same string resource onCreate uses for the toolbar title.
        return getString(R.string.Photogallery_1606157595_dfb38ecfa7_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned variant, so UnpinnedNoImage becomes
        // PinnedNoImage. Any other id is returned unchanged.
        int styleId = super.getDetailOverridesResId();

        if (styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (styleId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleId = R.style.DetailOverrides_PinnedNoImage;
        }

        return styleId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Candidate parent activity class names come from the activity_000_classes array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker with the "material" argument.
        return parentChecker.isReachable(this, "material");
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
        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
        // 2 is consumed without action, and any other group, or a position of -1, goes to the base
        // class.
        int position = viewPager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        ensureStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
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
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Caption state is settled before the adapter is created, so the first pages built by
        // getItem already use it.
        super.onCreate(savedInstanceState);

        this.setToolbarTitle(R.string.Photogallery_1606157595_dfb38ecfa7_activity_title);

        // A saved bundle without the key defaults to visible. A fresh start uses captionsEnabled.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        adConfig = AdConfig.load(this);

        android.content.IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Pairs with unregisterReceiver in onDestroy. Each activity instance registers once.
        registerReceiver(this.wallpaperReceiver, intentFilter);

        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current screen, so a density of 3.0 gives a 48 px gap
        // between pages.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (restoreIndexEnabled) {
            Bundle extras = getIntent().getExtras();
            int index = -1;
            if (extras != null) {
                // A missing extra stays -1, which leaves the pager on its first page.
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

        //setup bottom ad layout container and load ad into it
        AdLoader.loadAd(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdPlacements.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Items are added with item id 0, so onContextItemSelected tells them apart by group id (1
        // for wallpaper, 3 for share).
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Removes the inflated captions and wallpaper entries when those features are off. The
        // share item is added in code and forced onto the toolbar with its icon.
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem shareItem = menu.add(0,
                    R.id.share, 0,
                    R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        // Loads the content ad into the same container onCreate uses, whenever the base class
        // triggers a delayed load.
        super.onDelayedAdLoad();

        //setup bottom ad layout container and load ad into it
        AdLoader.loadAd(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops wallpaper broadcasts from reaching a destroyed activity. It relies on the
        // registration made in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // Animates only the visible page. Every other live fragment, reached through the
                // weak references, switches without animation. Pages not alive at this moment pick
                // up the new value in getItem when recreated.
                captionsVisible = !captionsVisible;
                int currentItem = viewPager.getCurrentItem();
                refreshPage(currentItem, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    Fragment page = null;
                    WeakReference<Fragment> pageRef = pagerAdapter.fragmentRefs.get(i);
                    if (pageRef != null) {
                        page = pageRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) page;
                    if (i != currentItem) {
                        if (fragment != null) {
                            fragment.setCaptionVisible(captionsVisible, false);
                        }
                    }
                }
                return true;

            case R.id.set_as_wallpaper:
                // Wallpaper needs storage access, so the permission check runs first and calls
                // setWallpaper itself once access is granted.
                ensureStoragePermission();
                return true;

            case R.id.share:
                int position = viewPager.getCurrentItem();
                Intent shareIntent = createShareChooser(position);
                if (shareIntent != null) {
                    startActivity(shareIntent);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 comes from this activity's storage requests. Any other code goes to the base
        // class.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //external storage access permission is granted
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
        // Runs after onCreate and re-reads the same key with the same default of true, before the
        // base class restores its own state.
        if (savedInstanceState != null) {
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
        // Writes the caption flag under the key that onCreate and onRestoreInstanceState read
        // back.
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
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
        // The photo_main layout must contain the pager and contentAdLayout ids that onCreate looks
        // up and casts.
        setContentView(R.layout.photo_main);
    }
    //endregion
}
