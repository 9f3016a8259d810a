/*
 * Shows a swipeable gallery of photos bundled as assets, with one PhotoViewerFragment per page
 * built from three parallel string arrays of file names, titles and captions. The options and
 * context menus toggle captions on every created page, share the current photo, and set it as
 * wallpaper. To share, the asset is copied into internal storage and sent as a FileProvider
 * content URI. Setting wallpaper first checks storage permission. It then either copies the asset
 * to the public Pictures folder and offers a "set as" chooser through a MediaStore URI, or streams
 * the asset straight to WallpaperManager. A receiver registered in onCreate and unregistered in
 * onDestroy shows a success toast for wallpaper changes started here.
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
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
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

/**
 * Besides the activity lifecycle, this class listens to page changes so the caption state of the
 * pages being shown stays in step with captionsVisible.
 */
public class Photogallery_1611060538_e6c2c9edbe extends AndromoActivity implements ViewPager.OnPageChangeListener {
    PhotoViewPager pager;
    PhotoPagerAdapter adapter;
    int pageIndex = -1;

    /**
     * Set to true just before a direct WallpaperManager.setStream call, and cleared by the
     * receiver after its toast or on IOException. Because of this, wallpaper changes from
     * elsewhere show no toast.
     */
    private boolean wallpaperChangePending = false;
    /**
     * When true, onCreate jumps to the page named by the "index_position" intent extra.
     */
    private boolean openAtIndex = false;
    /**
     * This is the negation of DeviceCapabilities.isWallpaperUnsupported(). Every wallpaper menu
     * entry and code path checks this flag first.
     */
    private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Gates the share context entry, the share toolbar item, createShareChooser and
     * createShareIntent.
     */
    private boolean canShare = true;
    /**
     * When false, the captions toggle is removed from the options menu. It is also the starting
     * caption state when there is no saved bundle.
     */
    private boolean captionsDefault = true;
    /**
     * The live caption state. It is saved under "CaptionState" and passed to each fragment the
     * adapter creates.
     */
    private boolean captionsVisible = captionsDefault;
    /**
     * Null until onCreate loads it, and handed to each new fragment in getItem.
     */
    private AdConfig adConfig = null;
    /**
     * Set to 2 before any storage request. The rationale dialog passes it on, and
     * onRequestPermissionsResult acts only on code 2.
     */
    private int permissionRequestCode;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Static, so one checker serves every instance of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change started by this activity (pending flag set) shows the toast, and
            // clearing the flag limits it to one toast per change.
            if (Photogallery_1611060538_e6c2c9edbe.this.wallpaperChangePending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1611060538_e6c2c9edbe.this.wallpaperChangePending = false;
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1611060538_e6c2c9edbe_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        // The unpinned detail styles are swapped for their pinned versions. Any other style id
        // from the superclass is returned unchanged.
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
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
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.pager.getCurrentItem();
        if (currentItem != -1) {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share.
            // Group 2 does nothing. Each of these groups returns true even when its action is
            // skipped.
            switch (menuItem.getGroupId()) {
                case 1:
                    if (this.canSetWallpaper) {
                        // This leads to setWallpaper for the current page, at once if permission
                        // is held, or after the grant arrives.
                        requestStoragePermission();
                        break;
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.canShare) {
                        Intent shareIntent = createShareChooser(currentItem);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            break;
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1611060538_e6c2c9edbe_activity_title);
        // A saved state wins, with true as its default. On a fresh start the state comes from
        // captionsDefault.
        this.captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsDefault;
        this.adConfig = AdConfig.load(this);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        // The page gap is 16dp in pixels. For example, at density 2.0 that is 32 px.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        if (this.openAtIndex) {
            Bundle extras = getIntent().getExtras();
            // Without extras or the key, -1 leaves the pager on its first page.
            int position = extras != null ? extras.getInt("index_position", -1) : -1;
            if (position != -1) {
                this.pager.setCurrentItem(position, false);
            }
        }
        // onDelayedAdLoad repeats this same call into the same container.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.canSetWallpaper) {
            // Both items use item id 0, so onContextItemSelected tells them apart by group id
            // only.
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.canShare) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Items are removed from the inflated menu rather than hidden, so a disabled feature
            // has no entry at all.
            if (!this.captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!this.canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // SHOW_AS_ACTION_ALWAYS keeps the share item always in the toolbar.
        if (this.canShare) {
            // The share item is added in code, not inflated. Its id R.id.share is what
            // onOptionsItemSelected switches on.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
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
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate. Without it the receiver would
        // outlive the activity.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.pager.getCurrentItem();
                // Only the current page animates. The loop below updates the other live pages at
                // once, skipping the current index and any position whose weak reference is
                // missing or cleared.
                updateFragment(currentItem, this.captionsVisible, true);
                for (int index = 0; index < this.adapter.getCount(); index++) {
                    Fragment cached = null;
                    // Positions never created, and fragments already destroyed or collected, yield
                    // null here and are skipped.
                    WeakReference<Fragment> reference = this.adapter.fragmentRefs.get(index);
                    if (reference != null) {
                        cached = reference.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (index != currentItem && fragment != null) {
                        fragment.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                // This needs no canSetWallpaper check, since onCreateOptionsMenu removes the item
                // when wallpaper is unsupported.
                requestStoragePermission();
                return true;
            case R.id.share:
                Intent shareIntent = createShareChooser(this.pager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // If permission is denied or the result is empty, nothing happens and no message
                // is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(this.pager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // This runs after onCreate and reads the same key, so the restored value stands.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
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
            // Saved under the key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", this.captionsVisible);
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
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // While dragging, both visible pages (position and the one to its right) get the current
        // caption state. On the last page, position + 1 is out of range and updateFragment ignores
        // it.
        updateFragment(position, this.captionsVisible, false);
        updateFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.activeView = null;
        updateFragment(position, this.captionsVisible, false);
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each page position to its fragment through a weak reference, so the map alone never
         * keeps a fragment alive. Entries are cleared rather than removed.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // The page count is the length of the files array, read again on each call. The titles
            // and captions arrays are indexed by the same position, so they must be at least this
            // long.
            return Photogallery_1611060538_e6c2c9edbe.this.getResources().getStringArray(R.array.Photogallery_1611060538_e6c2c9edbe_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Photogallery_1611060538_e6c2c9edbe.this.getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Photogallery_1611060538_e6c2c9edbe_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1611060538_e6c2c9edbe_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1611060538_e6c2c9edbe_photo_captions);
                if (!(files == null || titles == null || captions == null)) {
                    // Each fragment gets the asset path under the gallery folder, plus the caption
                    // state and ad config in force when it is created.
                    return PhotoViewerFragment.newInstance("Photogallery_1611060538_e6c2c9edbe/gallery_5/" + files[position], titles[position], captions[position], Photogallery_1611060538_e6c2c9edbe.this.captionsVisible, Photogallery_1611060538_e6c2c9edbe.this.adConfig);
                }
            }
            // Returned when resources or any of the three arrays are unavailable.
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            // The superclass returns the existing fragment for this position or creates one
            // through getItem. The cast assumes every page is a PhotoViewerFragment.
            Object item = super.instantiateItem(viewGroup, position);
            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                // Any older reference for the position was cleared above, so only the newest
                // fragment is reachable here.
                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            super.destroyItem(viewGroup, position, object);
            // Clearing keeps the key but makes later lookups return null, which the caption loop
            // treats as no fragment.
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
    }

    private Intent createShareChooser(int index) {
        if (this.canShare) {
            Intent shareIntent = createShareIntent(index);
            if (shareIntent != null) {
                // Wraps the send intent in a system chooser. It is null when sharing is disabled
                // or the copy failed, and callers then start nothing.
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    private Intent createShareIntent(int index) {
        if (this.canShare) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String photoPath = getPhotoPath(index);
            // getPhotoPath returns "" for an out-of-range or blank entry, and then no intent is
            // built.
            if (photoPath != "") {
                // The extension keeps its dot. For example, "cat.png" gives ".png", and "cat" gives "".
                String extension = photoPath.contains(".") ? photoPath.substring(photoPath.lastIndexOf(".")) : "";
                // The copy is named with the current time in milliseconds plus the extension, so
                // repeated shares write separate files in the app's files directory.
                File file = new File(getFilesDir(), System.currentTimeMillis() + extension);
                try (InputStream input = getAssets().open(photoPath);
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // The loop reads in 1024-byte chunks and stops on end of stream (-1) or a
                        // zero-length read.
                        int read = input.read(buffer, 0, 1024);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    // The authority is the package name plus ".provider". The read grant below
                    // lets the chosen app open the content URI.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    private String getPhotoPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1611060538_e6c2c9edbe_photo_files);
        // For example, if files[0] is "a.jpg", index 0 gives
        // "Photogallery_1611060538_e6c2c9edbe/gallery_5/a.jpg". Index -1, an index equal to the
        // array length, or a blank entry gives "".
        return (index < 0 || index >= photoFiles.length || "".equals(photoFiles[index])) ? "" : "Photogallery_1611060538_e6c2c9edbe/gallery_5/" + photoFiles[index];
    }

    private void setWallpaper(int index) {
        if (this.canSetWallpaper) {
            // On API 9 and up, or when the fallback is enabled, the "set as" chooser path is used.
            // Only older devices stream the asset straight to WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isEnabled()) {
                setAsImage(index);
                return;
            }
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                try {
                    // The flag is set before setStream so that the broadcast caused by the change
                    // finds it true and shows the success toast.
                    this.wallpaperChangePending = true;
                    try (InputStream input = getResources().getAssets().open(photoPath)) {
                        WallpaperManager.getInstance(this).setStream(input);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    this.wallpaperChangePending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void setAsImage(int index) {
        if (this.canSetWallpaper) {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                // canSetWallpaper is true here, so the copy is named "wallpaper" with the asset's
                // extension in the public Pictures subfolder.
                Uri fileUri = copyAssetToPictures(index, this.canSetWallpaper);
                Uri mediaUri = findMediaUri(this, new File(fileUri.getPath()));
                if (mediaUri != null) {
                    // ACTION_ATTACH_DATA lets the user pick an app that uses the image, such as a
                    // wallpaper or contact picker. Read and write grants let that app open the
                    // MediaStore URI.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                        return;
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.start(this);
                            return;
                        }
                        // No app handles "set as": set the wallpaper directly
                        try {
                            if (photoPath != "") {
                                try {
                                    // As in setWallpaper, the pending flag is set first so the
                                    // change broadcast triggers the toast.
                                    this.wallpaperChangePending = true;
                                    try (InputStream input = getResources().getAssets().open(photoPath)) {
                                        WallpaperManager.getInstance(this).setStream(input);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e1) {
                                    this.wallpaperChangePending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ignored) {
                        }
                    }
                }
            }
        }
    }

    private Uri copyAssetToPictures(int photoIndex, boolean asWallpaper) {
        String photoPath = getPhotoPath(photoIndex);
        File file = null;
        // There is no copy for an out-of-range or blank entry.
        if (photoPath == "") {
            return null;
        }
        Uri photoUri = Uri.parse(photoPath);
        if (photoUri == null) {
            return null;
        }
        String lastPathSegment = photoUri.getLastPathSegment();
        // In the wallpaper branch the base name becomes "wallpaper" and the extension is kept. For
        // example, ".../gallery_5/sunset.png" gives "wallpaper" and ".png".
        String extension = lastPathSegment.contains(".") ? lastPathSegment.substring(lastPathSegment.lastIndexOf(".")) : "";
        if (!asWallpaper) {
            if (lastPathSegment == null || "".equals(lastPathSegment)) {
                extension = ".jpg";
                lastPathSegment = "image";
            }
        } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
            extension = ".jpg";
            lastPathSegment = "wallpaper";
        } else {
            extension = lastPathSegment.contains(".") ? lastPathSegment.substring(lastPathSegment.lastIndexOf(".")) : "";
            lastPathSegment = "wallpaper";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // The target is a fixed subfolder of the shared Pictures directory, built from the
            // public-directory API on API 8 and up and from a hand-made path on older versions.
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zero Two");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zero Two");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        String absolutePath = file.getAbsolutePath();
        if (absolutePath != null) {
            absolutePath = uniqueFileUrl(absolutePath, lastPathSegment, extension);
        }
        Uri targetUri = absolutePath != null ? Uri.parse(absolutePath) : null;
        File targetFile = targetUri != null ? new File(targetUri.getPath()) : null;
        if (targetFile != null) {
            try {
                // The asset is opened as a file descriptor and copied byte for byte to the target.
                copyStream(getResources().getAssets().openFd(photoPath), targetFile);
                // The scan request asks the media scanner to index the new file so that galleries
                // and MediaStore can see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
            } catch (IOException e) {
                // The failure is logged and the partial copy deleted. The URI is still returned,
                // and findMediaUri yields null as no file is left.
                e.printStackTrace();
                // The failure is logged and the partial copy deleted. The URI is still returned,
                // and findMediaUri yields null because no file is left.
                targetFile.delete();
            }
        }
        return targetUri;
    }

    /**
     * Copies in 8 KB buffered chunks until end of stream. On any throwable both streams are closed
     * and the original throwable rethrown; on success both are closed in order. An IOException
     * from closing is logged and rethrown.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Throwable t) {
            if (t instanceof IOException) {
                t.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            throw t;
        }
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void requestStoragePermission() {
        // Both request paths below use code 2, the only code onRequestPermissionsResult acts on.
        this.permissionRequestCode = 2;
        // With permission already held, the wallpaper is set at once without a dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog appears only when the system says an explanation is due,
            // typically after an earlier denial. Otherwise the system prompt is shown directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // The same listener serves both dialog buttons, so only the positive
                        // button requests permission.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1611060538_e6c2c9edbe.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1611060538_e6c2c9edbe.this.permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setWallpaper(this.pager.getCurrentItem());
        }
    }

    private void showRationale(String message, DialogInterface.OnClickListener onClickListener) {
        // One listener serves both buttons, so the listener has to check which button was pressed.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    /**
     * Looks up the image row whose _data equals the file's absolute path and returns the
     * collection URI with that id appended, for example ".../images/media/42". With no row, an
     * existing file is inserted as a new row, and a missing file yields null.
     */
    private static Uri findMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        try (Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null)) {
            if (query != null && query.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
            } else if (!file.exists()) {
                return null;
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", absolutePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
        }
    }

    // Returns a file:// URL for a file name not yet taken in the directory.
    private static String uniqueFileUrl(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        // The counter is appended before the extension. For example, with "wallpaper.jpg" and
        // "wallpaper1.jpg" taken, the result ends in "wallpaper2.jpg".
        int counter = 0;
        while (file.exists()) {
            counter++;
            fileName = baseName + counter + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    private void updateFragment(int index, boolean visible, boolean animate) {
        // The range check lets callers pass position + 1 or any index without checking it
        // themselves.
        if (index >= 0 && index < this.adapter.getCount()) {
            // instantiateItem returns the existing fragment or creates one, and also refreshes the
            // adapter's weak-reference map for this position.
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, animate);
            }
        }
    }
}
