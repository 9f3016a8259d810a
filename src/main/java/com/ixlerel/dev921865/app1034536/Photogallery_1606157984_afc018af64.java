/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per entry of
 * a string-array resource, and lets the user toggle captions, share the current photo or set it as
 * wallpaper. The pager adapter builds each page from parallel file, title and caption arrays and
 * keeps weak references by position, which the caption toggle walks to update pages other than the
 * current one. A wallpaper request first passes a storage-permission check. It then either streams
 * the asset straight into WallpaperManager, or copies it into a Pictures subfolder, finds it in
 * MediaStore and offers an attach-data chooser. Sharing copies the asset into the app's private
 * files directory and sends a provider URI. The caption flag is shared state saved under
 * "CaptionState", and a wallpaper-change receiver shows a success toast only while
 * wallpaperPending is set.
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

public class Photogallery_1606157984_afc018af64 extends AndromoActivity implements ViewPager.OnPageChangeListener
{
	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	int lastPosition = -1;
	/**
	 * Gates whether onCreate reads an "index_position" extra to open the pager at that page; while
	 * false the pager starts at its first page.
	 */
	private boolean hasIndexExtra = false;
	/**
	 * Computed once when the activity is constructed; gates the wallpaper menu entries and both
	 * wallpaper methods.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsAvailable = true;
	/**
	 * Request code, set to 2 by checkStoragePermission and matched by case 2 in
	 * onRequestPermissionsResult.
	 */
	private int storagePermissionRequest;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager write; cleared on an IOException, or by the
	 * receiver after it shows the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Overwritten in onCreate and onRestoreInstanceState, and passed to each fragment the adapter
	 * creates.
	 */
	private boolean captionState = captionsAvailable;
	/**
	 * Null until onCreate loads it; getItem hands each new fragment whatever it holds at that
	 * moment.
	 */
	private AdConfig adConfig = null;

	private static AndromoActivity.ParentChecker parentLookup = new AndromoActivity.ParentChecker();

	private Uri saveToPictures(int position, boolean isWallpaper)
	{
		String photoPath = this.getPhotoPath(position);
		File copyFile = null;
		if (photoPath == "")
		{
			return null;
		}
		Uri sourceFileUri = Uri.parse(photoPath);
		if (sourceFileUri == null)
		{
			return null;
		}

		String filename = sourceFileUri.getLastPathSegment();
		// The extension keeps its dot and starts at the last dot, so "a.b.jpg" gives ".jpg" and a
		// name without a dot gives "".
		String extension = filename.contains(".") ? filename.substring(filename.lastIndexOf(".")) : "";

		if (isWallpaper)
		{
			if (filename == null || filename.equals(""))
			{
				filename = "wallpaper";
				extension = ".jpg";
			}
			else
			{
				extension = filename.contains(".") ? filename.substring(filename.lastIndexOf(".")) : "";
				filename = "wallpaper";
			}
		}
		else
		{
			if (filename == null || filename.equals(""))
			{
				filename = "image";
				extension = ".jpg";
			}
		}

		File picturesDir = null;
		// API 8 and later ask the platform for the public Pictures directory; older builds join
		// the same path by hand under the external storage root. Both end in the same subfolder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zero Two");
		}
		else
		{
			picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zero Two");
		}

		// The mkdirs result is not checked; if the folder can't be made, the FileOutputStream in
		// copyAssetToFile throws an IOException, which the catch below handles.
		if (!picturesDir.exists())
			picturesDir.mkdirs();

		String saveToDir = picturesDir.getAbsolutePath();
		Uri uri = null;

		if (saveToDir != null)
		{
			String savePath = uniqueFileUrl(saveToDir, filename, extension);

			if (savePath != null)
			{
				uri = Uri.parse(savePath);
			}

			if (uri != null)
			{
				copyFile = new File(uri.getPath());
			}
		}

		if (copyFile != null)
		{
			try
			{
				// AssetManager.openFd throws for an asset stored compressed; that IOException ends
				// in the catch below.
				AssetFileDescriptor afd = this.getResources().getAssets().openFd(photoPath);
				copyAssetToFile(afd, copyFile);
				// The scan request lets MediaStore index the copy so getMediaUri can find its row.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				sendBroadcast(intent);
			}
			catch (IOException e)
			{
				// The partial copy is deleted, so getMediaUri offers no such file.
				e.printStackTrace();
				copyFile.delete();
			}
		}
		return uri;
	}

	/**
	 * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
	 * content URI. If no row exists but the file does, it inserts a row holding only DATA and
	 * returns the new URI; otherwise it returns null. The insert path covers a file the
	 * asynchronous scanner has not indexed yet.
	 */
	private static Uri getMediaUri(Context context, File copyFile)
	{
		String path = copyFile.getAbsolutePath();

		// Try-with-resources closes the cursor on every path; the query may return null, which the
		// next check treats like an empty result.
		try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null))
		{
			if (cursor != null && cursor.moveToFirst())
			{
				// We found the ID.
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				// An _ID of 42, for example, gives the external images URI with "/42" appended.
				Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)); 
				return uri;
			}
			else
			{
				// File not found in media store DB.
				if (copyFile.exists())
				{
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, path);
					Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					return uri;
				}
				return null;
			}
		}
	}

	private static String uniqueFileUrl(String saveToDir, String filename, String extension)
	{
		int i = 0;
		String name = filename + extension;
		File f = new File(saveToDir, name);
		while (f.exists())
		{
			i++;
			name = filename + i + extension;
			f = new File(saveToDir, name);
		}

		return "file://" + saveToDir + File.separator + name;
	}

	/**
	 * Streams the asset into copyFile in 8 KB chunks. On success both streams are closed
	 * explicitly and their references set to null, so the finally block skips them. On failure the
	 * finally block closes whatever is still open and the exception is rethrown to saveToPictures.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File copyFile) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try
		{
			byte[] buffer = new byte[8192]; // adjust to suit your needs
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(copyFile));

			int read;
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			out.close();
			out = null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if (in != null)
			{
				in.close();
			}
			if (out != null)
			{
				out.close();
			}
		}
	}

	/**
	 * With WRITE_EXTERNAL_STORAGE already granted, this sets the current page as wallpaper at
	 * once. Otherwise it requests the permission with code 2, first showing an explanation dialog
	 * when the system says a rationale should be shown. On a grant, onRequestPermissionsResult
	 * calls setAsWallpaper.
	 */
	private void checkStoragePermission()
	{
		// Check permission
		storagePermissionRequest = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				final String fileSaveExplanation = getString(R.string.file_save_permission_request);
				showPermissionDialog(fileSaveExplanation, new DialogInterface.OnClickListener()
				{
					@Override
					public final void onClick(DialogInterface dialog, int which)
					{
						// The same listener is attached to both dialog buttons, so only OK leads
						// to the request and Cancel does nothing.
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							ActivityCompat.requestPermissions(Photogallery_1606157984_afc018af64.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, storagePermissionRequest);
						}
					}
				});
			}
			else
			{
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}
		}
		else
		{
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * While a swipe is in progress, the page at position and the next one can both be visible, so
	 * both get the current caption state without animation.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		this.refreshFragment(position, captionState, false);
		this.refreshFragment(position + 1, captionState, false);
	}

	@Override
	public final void onPageSelected(int position)
	{
		pager.activeView = null;
		this.refreshFragment(position, captionState, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	/**
	 * Out-of-range positions are ignored, such as position + 1 on the last page during a scroll.
	 * The pager adapter returns the fragment it already holds for the position, creating one if
	 * needed, and the override below records it in fragmentRefs.
	 */
	private void refreshFragment(int position, boolean captionState, boolean animateCaption)
	{
		if (position >= 0 && position < pagerAdapter.getCount())
		{
			PhotoViewerFragment viewer = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
			if (viewer != null)
			{
				viewer.setCaptionVisible(captionState, animateCaption);
			}
		}
	}

	/**
	 * The listener passed in is used for both the OK and Cancel buttons, so it has to check which
	 * button was pressed.
	 */
	private void showPermissionDialog(String message, DialogInterface.OnClickListener positiveButtonListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(Photogallery_1606157984_afc018af64.this);
		builder.setMessage(message).setPositiveButton(android.R.string.ok, positiveButtonListener).setNegativeButton(android.R.string.cancel, positiveButtonListener).create().show();
	}

	/**
	 * Copies the asset into the app's private files directory under a name made of the current
	 * millisecond count plus the source extension, such as a long number followed by ".jpg". It
	 * then wraps that file in a URI from the package's ".provider" authority. Returns null when
	 * sharing is off, the position has no photo, or any step throws.
	 */
	private Intent createShareIntent(int currentPosition)
	{
		if (!shareEnabled)
		{
			return null;
		}
		Intent intentShareFile = new Intent(Intent.ACTION_SEND);
		intentShareFile.setType("image/*");
		String photoPath = this.getPhotoPath(currentPosition);
		if (photoPath == "")
		{
			return null;
		}
		String extension = photoPath.contains(".") ? photoPath.substring(photoPath.lastIndexOf(".")) : "";
		String storePath = System.currentTimeMillis() + extension;
		File file = new File(this.getFilesDir(), storePath);
		try (InputStream is = getAssets().open(photoPath);
			FileOutputStream fos = new FileOutputStream(file))
		{
			byte[] bytes = new byte[1024];
			int read;
			// read returns -1 at end of stream, so the loop stops there; a chunk of zero bytes
			// also stops it.
			while ((read = is.read(bytes, 0, 1024)) > 0)
			{
				fos.write(bytes, 0, read);
			}

			// Make file available for sharing.
			String authority = this.getPackageName() + ".provider";
			Uri urisSaved = FileProviderWrapper.getUriForFile(getApplicationContext(), authority, file);
			// The read grant lets the app that receives the share open the content URI.
			intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intentShareFile.putExtra(Intent.EXTRA_STREAM, urisSaved);

			return intentShareFile;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Wraps the share intent in a system chooser titled with share_using; a null from
	 * createShareIntent is returned as null.
	 */
	private Intent createShareChooser(int currentPosition)
	{
		if (!shareEnabled)
		{
			return null;
		}
		Intent intentShareFile = createShareIntent(currentPosition);
		if (intentShareFile != null)
		{
			// Let the users choose.
			Intent chooserIntent = Intent.createChooser(intentShareFile, this.getString(R.string.share_using));

			return chooserIntent;
		}
		return null;
	}

	/**
	 * Maps a page index to an asset path inside the gallery_1 folder, so an entry "cat.jpg"
	 * becomes ".../gallery_1/cat.jpg". An out-of-range index or a blank entry gives "", which
	 * callers compare against to mean no photo.
	 */
	private String getPhotoPath(int position)
	{
		String photoPath = "";
		String[] paths = getResources().getStringArray(R.array.Photogallery_1606157984_afc018af64_photo_files);
		if (position >= 0 && position < paths.length)
		{
			if (!"".equals(paths[position]))
			{
				photoPath = "Photogallery_1606157984_afc018af64/gallery_1/" + paths[position];
			}
		}
		return photoPath;
	}

	/**
	 * Below API 9, when the fallback is not enabled, the asset is streamed straight into
	 * WallpaperManager; in every other case attachAsWallpaper takes over. wallpaperPending is
	 * raised before the write so the change broadcast shows the success toast; an IOException
	 * lowers it and shows a failure toast.
	 */
	private void setAsWallpaper(int currentPosition)
	{
		if (!wallpaperEnabled)
			return;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isEnabled())
		{
			String photoPath = this.getPhotoPath(currentPosition);
			if (photoPath == "")
			{
				return;
			}
			try
			{
				wallpaperPending = true;
				try (InputStream is = this.getResources().getAssets().open(photoPath))
				{
					WallpaperManager manager = WallpaperManager.getInstance(this);
					manager.setStream(is);
				}
				getActivityTitleForAnalytics();

			}
			catch (IOException exception)
			{
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			attachAsWallpaper(currentPosition);
		}
	}

	/**
	 * Copies the photo into Pictures, resolves its MediaStore URI and starts an ACTION_ATTACH_DATA
	 * chooser with read and write grants. If no activity can handle it, this uses
	 * WallpaperFallback when available, and otherwise writes the asset directly as setAsWallpaper
	 * does. wallpaperEnabled is true past the first check, so saveToPictures names the copy
	 * "wallpaper".
	 */
	private void attachAsWallpaper(int currentPosition)
	{
		if (!wallpaperEnabled)
			return;
		String photoPath = this.getPhotoPath(currentPosition);
		if (photoPath == "")
		{
			return;
		}

		Uri uri = saveToPictures(currentPosition, wallpaperEnabled);
		File savedFile = new File(uri.getPath());
		Uri mediaUri = getMediaUri(this, savedFile);
		if (mediaUri != null)
		{
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(mediaUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Intent intentTarget = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
			intentTarget.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivityTitleForAnalytics();
			try
			{
				startActivity(intentTarget);
			}
			catch (ActivityNotFoundException e)
			{
				// No such target found. Try another way.
				if (WallpaperFallback.isAvailable())
				{
					WallpaperFallback.start(this);
				}
				else
				{
					try
					{
						if (photoPath != "")
						{
							try
							{
								wallpaperPending = true;
								try (InputStream is = this.getResources().getAssets().open(photoPath))
								{
									WallpaperManager manager = WallpaperManager.getInstance(this);
									manager.setStream(is);
								}
								getActivityTitleForAnalytics();

							}
							catch (IOException exception)
							{
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					}
					catch (NullPointerException exception)
					{
					}
				}
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1606157984_afc018af64_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	/**
	 * ACTION_WALLPAPER_CHANGED arrives for any wallpaper change. The pending flag limits the toast
	 * to direct writes made here, and clearing it gives one toast per request.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (Photogallery_1606157984_afc018af64.this.wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Photogallery_1606157984_afc018af64.this.wallpaperPending = false;
			}
		}
	}

	/**
	 * The page count is the length of the photo file array, read again on each call. getItem
	 * indexes the title and caption arrays at the same position, so both must be at least as long
	 * as the file array.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Weak references keep the map from holding on to fragments the adapter has destroyed.
		 * destroyItem clears entries but does not remove them, so a key can remain while its get()
		 * returns null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public final int getCount()
		{
			return Photogallery_1606157984_afc018af64.this.getResources().getStringArray(R.array.Photogallery_1606157984_afc018af64_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position)
		{
			Fragment frag = null;
			Resources res = Photogallery_1606157984_afc018af64.this.getResources();
			if (res != null)
			{
				String[] photos = res.getStringArray(R.array.Photogallery_1606157984_afc018af64_photo_files);
				String[] titles = res.getStringArray(R.array.Photogallery_1606157984_afc018af64_photo_titles);
				String[] descriptions = res.getStringArray(R.array.Photogallery_1606157984_afc018af64_photo_captions);
				if (photos != null && titles != null && descriptions != null)
				{
					String photoFile = "Photogallery_1606157984_afc018af64/gallery_1/" + photos[position];
					// Each fragment takes the captionState current at creation; later toggles
					// reach it through setCaptionVisible.
					frag = PhotoViewerFragment.newInstance(photoFile, titles[position], descriptions[position], captionState, adConfig);
				}
			}
			return frag;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fragRef = fragmentRefs.get(position);
			if (fragRef != null)
			{
				fragRef.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			// Any earlier reference for the position is cleared and replaced with one to the
			// fragment now returned. The cast relies on getItem creating only PhotoViewerFragment
			// pages.
			Object obj = super.instantiateItem(container, position);
			if (obj != null)
			{
				PhotoViewerFragment frag = (PhotoViewerFragment)obj;
				WeakReference<Fragment> fragRef = fragmentRefs.get(position);
				if (fragRef != null)
				{
					fragRef.clear();
				}

				fragRef = new WeakReference<Fragment>(frag);
				fragmentRefs.put(position, fragRef);
			}
			return obj;
		}
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable()
	{
		return parentLookup.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	/**
	 * Turns the unpinned detail styles into their pinned variants; any other style comes back
	 * unchanged.
	 */
	@Override
	protected int getDetailOverridesResId()
	{
		int result = super.getDetailOverridesResId();

		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (result == R.style.DetailOverrides_UnpinnedNoImage)
		{
			result = R.style.DetailOverrides_PinnedNoImage;
		}
		return result;
	}

	/**
	 * Dispatches on the group ids given in onCreateContextMenu: 1 is wallpaper and 3 is share.
	 * Group 2 is consumed with no action, and any other group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int currentPosition = pager.getCurrentItem();
		if (currentPosition == -1)
		{
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId())
		{
		case 1: // set as wallpaper
			if (wallpaperEnabled)
			{
				checkStoragePermission();
			}
			return true;
		case 2:
			return true;
		case 3: // share
			if (shareEnabled)
			{
				Intent chooserIntent = createShareChooser(currentPosition);
				if (chooserIntent != null)
				{					
					startActivity(chooserIntent);
				}

			}
			return true;

		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_main);
	}

	/**
	 * Caption state is restored before the adapter is created, so the first fragments start with
	 * it. The 16 dp page margin is converted to pixels, for example 32 px at a density of 2.0.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1606157984_afc018af64_activity_title);
		if (savedInstanceState != null)
		{
			// When the key is missing, captions default to visible.
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		else
		{
			captionState = captionsAvailable;
		}
		adConfig = AdConfig.load(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(wallpaperReceiver, filter);
		this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		this.pager = (PhotoViewPager)this.findViewById(R.id.pager);
		this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics()));
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.setOnPageChangeListener(this);

		if (hasIndexExtra)
		{
			Bundle extras = getIntent().getExtras();
			int index = -1;
			if (extras != null)
			{
				index = extras.getInt("index_position", -1);
			}
			if (index != -1)
			{
				this.pager.setCurrentItem(index, false);
			}
		}

		final LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout, AdPlacements.CONTENT);
	}

	/**
	 * The group ids used here must match the cases in onContextItemSelected.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled)
		{
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	/**
	 * Captions and wallpaper entries are removed from the inflated menu when those features are
	 * off. Share is added in code under R.id.share so that onOptionsItemSelected handles it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null)
		{
			if (!captionsAvailable)
				menu.removeItem(R.id.captions);

			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}

		if (shareEnabled)
		{
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null)
			{
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			}

			if (shareItem != null)
			{
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}

		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Loads the content ad again into the same layout that onCreate used.
	 */
	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		final LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout, AdPlacements.CONTENT);
	}

	/**
	 * The receiver registered in onCreate is released here.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * The caption toggle animates the current page and updates every other fragment still held in
	 * fragmentRefs without animation. Pages not held pick up the new state when getItem creates
	 * them.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.captions:
		{
			captionState = !captionState;
			int currentPosition = pager.getCurrentItem();
			this.refreshFragment(currentPosition, captionState, true);
			for (int i = 0; i < this.pagerAdapter.getCount(); i++)
			{
				// Only fragments the adapter still holds are updated.
				Fragment fragment = null;
				WeakReference<Fragment> fragRef = this.pagerAdapter.fragmentRefs.get(i);
				if (fragRef != null)
				{
					fragment = fragRef.get();
				}
				PhotoViewerFragment otherViewer = (PhotoViewerFragment)fragment;
				if (i != currentPosition && otherViewer != null)
				{
					otherViewer.setCaptionVisible(captionState, false);
				}
			}
			return true;
		}
		case R.id.set_as_wallpaper:
			checkStoragePermission();
			return true;
		case R.id.share:
			// Launch a share dialog.
			Intent chooserIntent = createShareChooser(pager.getCurrentItem());
			if (chooserIntent != null)
			{
				startActivity(chooserIntent);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * Code 2 matches checkStoragePermission; a denied or empty result does nothing. Other codes go
	 * to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
		case 2:
		{
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				// Permission granted.
				setAsWallpaper(pager.getCurrentItem());
			}
			break;
		}
		default:
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
		}
	}

	/**
	 * Reads the same "CaptionState" key as onCreate, defaulting to true.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Saves captionState under the key that onCreate and onRestoreInstanceState read.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null)
		{
			savedInstanceState.putBoolean("CaptionState", captionState);
		}
	}

	/**
	 * This and the remaining lifecycle overrides only delegate to the superclass.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}
