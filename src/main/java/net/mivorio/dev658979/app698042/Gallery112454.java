/*
 * Shows a grid of bundled gallery images read from app assets and lets the user open one, set it
 * as wallpaper or share it. onCreate sizes square thumbnails from the display, wires PhotoAdapter
 * into the RecyclerView and registers a receiver for wallpaper-change broadcasts, which onDestroy
 * unregisters. A long press builds a context menu whose item id is the adapter position. The
 * wallpaper choice first passes a storage-permission check, keeping the position in
 * pendingPosition across the request. setWallpaper then copies the asset into the public pictures
 * folder, finds or adds its MediaStore row and offers an "attach data" chooser.
 */
package net.mivorio.dev658979.app698042;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery112454 extends MivorioActivity {

	/**
	 * Request code stored when the wallpaper action starts; the rationale dialog later passes it
	 * to requestPermissions, so the result arrives under the same code.
	 */
	int pendingRequestCode;
	final static int PERMISSION_REQUEST_CODE_FILE_SAVE = 2;
	
	/**
	 * Position of the image chosen from the context menu, kept so setWallpaper can run after an
	 * asynchronous permission result.
	 */
	private int pendingPosition;
	
	/**
	 * Fixed once per instance from DeviceCheck; when false no wallpaper menu entry is added and
	 * setWallpaper returns at once.
	 */
	private boolean wallpaperEnabled = !(DeviceCheck.isWallpaperDisabled());
	private boolean shareEnabled = true;
	/**
	 * Set just before WallpaperManager.setStream so WallpaperReceiver shows a success toast only
	 * for changes this screen started, then clears it.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Side length in pixels of each square thumbnail; zero until onCreate computes it from the
	 * display width.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;
	/**
	 * Selects the layout manager in onCreate: 1 gives a grid with spacing decoration, 0 or any
	 * other value gives a plain vertical list.
	 */
	private int layoutMode = 1;
	
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;

    /**
     * Static, so every instance of this activity shares one checker.
     */
    private static MivorioActivity.LicenseChecker licenseChecker = new MivorioActivity.LicenseChecker();

	@Override
	protected final boolean isLicensed() {
        return licenseChecker.isAllowed(this, "none");
	}

	@Override
	protected final void setupContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery112454_activity_title);
    }

    /**
     * -1 means not yet resolved; onCreate looks the index up through NavHelper only once.
     */
    int currentActivityIndex = -1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Normal handling
		super.onCreate(savedInstanceState);

		// Receiver for notifications when the wallpaper gets set
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with unregisterReceiver in onDestroy, or the activity's receiver would
		// leak.
		registerReceiver(wallpaperReceiver, filter);

		if (currentActivityIndex == -1) {
			currentActivityIndex = NavHelper.indexOfCurrentActivity(this);
		}

        initViews();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Determine the number of images to render in one row based on the size of the screen
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// Column count is rounded up so thumbnails never exceed a third of the shorter side,
			// then the size is stretched to fill the width exactly. Example 1920x1080: min(640,
			// 360) = 360, 1920/360 = 5 but 5 < 5.33 so 6 columns, and thumbnails become 1920/6 =
			// 320 px.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbnailSize;
			if (spanCount < ((double) display.getWidth() / thumbnailSize)) {
				spanCount++;
			}
			thumbnailSize = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);

			// PhotoAdapter provides views that represent each data element
			adapter = new PhotoAdapter(this);

			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new SpacingItemDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}

		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	/**
	 * Binds one thumbnail per entry of the photo index array; the adapter position also indexes
	 * the full-size photo array in assetPath, so both arrays must list the same images in the same
	 * order.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageLoader imageLoader = null;

		    // Provide a reference to the views for each data item
		    // Complex data items may need more than one view per item, and
		    // you provide access to all the views for a data item in a view holder
		public final class PhotoViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);

				// The context menu is attached only when at least one of its two actions is
				// enabled, so a long press does nothing otherwise.
				if (wallpaperEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);

				thumbnail = itemView.findViewById(R.id.thumbnail);
				// Forces each thumbnail square at the size computed in onCreate, regardless of the
				// inflated layout.
				if (thumbnail != null)
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
			}

			@Override
			public final void onClick(View v) {
				// Go to content page
				int position = getAdapterPosition();
				Class<?> next = null;
				Intent intent = null;
				try {
					// The content activity is resolved by name at run time; if the class cannot be
					// found the tap is silently ignored.
					next = Class.forName("net.mivorio.dev658979.app698042.Gallery112454_Content");
					intent = new Intent(Gallery112454.this, next);
					// CLEAR_TOP reuses an existing content screen in the back stack instead of
					// stacking another, and the extra tells it which image to start on.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					MenuActions.launch(Gallery112454.this, intent);
				} catch (ClassNotFoundException e) {
					// ignore
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				// Group ids mark the action (1 wallpaper, 3 share) and the item id carries the
				// adapter position, which onContextItemSelected reads back.
				if (wallpaperEnabled)
				menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				if (shareEnabled)
				menu.add(3, position, 0, R.string.photo_context_menu_share);
			}

		}

		// Provide a suitable constructor (depends on the kind of dataset)
		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);

            // Thumbnail file names come from the index array; full-size files used for wallpaper
            // and sharing come from a separate array read in assetPath.
            photoFilesArray = R.array.Gallery112454_photo_index_files;
            resources = getResources();
            photoFiles = resources.getStringArray(photoFilesArray);
		}

		private final LayoutInflater inflater;
		private Context context;

		int photoFilesArray = 0;
		Resources resources = null;
		String[] photoFiles = null;

		    // Create new views (invoked by the layout manager)
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
		                                       int viewType) {
			// allocate a new view
			View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(v);
		}

		        // Replace the contents of a view (invoked by the layout manager)
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// - get element from your dataset at this position
			// - replace the contents of the view with that element
			PhotoViewHolder vh = (PhotoViewHolder) holder;
			if (vh != null && vh.thumbnail != null)
			{
				// The path is stored as the view's tag before loading; when the loader returns a
				// drawable at once it is shown directly and the tag is cleared.
				String path = "Gallery112454/gallery_698042_658979_112454/" + photoFiles[position];
				ImageViewTagTarget target = new ImageViewTagTarget(vh.thumbnail, path);
				vh.thumbnail.setTag(path);
				BitmapDrawable thumb = imageLoader.load(path, target);
				if(thumb != null) {
					vh.thumbnail.setImageDrawable(thumb);
					vh.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

	}

	/**
	 * Reacts to every wallpaper change on the device but toasts only while wallpaperSetPending is
	 * true, i.e. after a direct setStream from this screen.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * Copies the asset at the position into a subfolder of the public pictures directory and asks
	 * the media scanner to index it, returning the file URI of the copy or null when no asset path
	 * exists.
	 */
	private Uri copyToPictures(int position, boolean forWallpaper) {
		// Get asset path
		String assetData = assetPath(position);
		if (assetData == "")
			return null;

		Uri assetUri = Uri.parse(assetData);
		if (assetUri == null)
			return null;

		String fileName = assetUri.getLastPathSegment();
		// The extension keeps its dot. For wallpaper the base name is replaced, so an asset named
		// photo_03.png is saved as wallpaper.png, or with a number added by uniquePath.
		String ext = fileName.substring(fileName.lastIndexOf("."));

		if (!forWallpaper) {
			if ((fileName == null) || "".equals(fileName)) {
				fileName = "image";
				ext = ".jpg";
			}
		}
		else {
			if ((fileName == null) || "".equals(fileName)) {
				fileName = "wallpaper";
				ext = ".jpg";
			}
			else {
				ext = fileName.substring(fileName.lastIndexOf("."));
				fileName = "wallpaper";
			}
		}

		File mediaFolder;

		// From Froyo the system public pictures directory is used; older versions build the
		// equivalent path under external storage by hand.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			mediaFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
			                       File.separator + "Pennywise Wallpaper");
		} else	{
			mediaFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
			                       File.separator + "Pennywise Wallpaper");
		}

		if(!mediaFolder.exists())
			mediaFolder.mkdirs();

		Uri returnUri = null;
		File cachedFile = null;
		final String mediaFolderPath = mediaFolder.getAbsolutePath();
		if (mediaFolderPath != null) {
			// uniquePath never overwrites an earlier copy; each call saves a new numbered file.
			returnUri = Uri.parse(uniquePath(mediaFolderPath, fileName, ext));
			if (returnUri != null)
				cachedFile = new File(returnUri.getPath());
		}

		if (cachedFile != null) {
			try {
				AssetFileDescriptor src = this.getResources().getAssets().openFd(assetData);
				copyStream(src, cachedFile);
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnUri));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return returnUri;
	}

	/**
	 * Maps a grid position to the asset path of the full-size image, returning an empty string
	 * when the array entry is empty.
	 */
	private String assetPath(int position) {
		String imageFiles[] =
			getResources().getStringArray(R.array.Gallery112454_photo_files);
		String assetPath = "";
		if (imageFiles[position] != "")
			assetPath = "Gallery112454/gallery_698042_658979_112454/" + imageFiles[position];

		return assetPath;
	}

	private static String uniquePath(String folder, String filename, String extension) {
		String localFileName = filename + extension;
		File cachedFile = new File(folder, localFileName);
		int number = 0;
		while (cachedFile.exists()) {
			number++;
			localFileName = filename + number + extension;
			cachedFile = new File(folder, localFileName);
		}
		return "file://" + folder + File.separator + localFileName;
	}

    /**
     * Copies in 8 KB chunks until read returns -1, closes both streams in finally and rethrows any
     * IOException after printing it.
     */
    private static void copyStream(AssetFileDescriptor src, File dst) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));

            while (true) {
                int read = in.read(buf);
                if(read == -1) {
                    break;
                }
                out.write(buf, 0, read);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Set the built-in WallpaperManager to the given image
	private void setWallpaper(int position) {

		if (!wallpaperEnabled)
			return;

		// Before Gingerbread, when WallpaperHelper reports no chooser, the image stream goes
		// straight to WallpaperManager and the method ends here.
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) &&
			!WallpaperHelper.canUseChooser()) {		// Set the wallpaper through WallpaperManager directly

			String assetData = assetPath(position);
			if (assetData != "") {

				try {
					// Flag raised before the call so the broadcast that follows a successful set
					// is recognised; cleared again if opening or writing the asset fails.
					wallpaperSetPending = true;
					InputStream imageData = this.getResources().getAssets().open(assetData);
					try {
						WallpaperManager.getInstance(this).setStream(imageData);
					} finally {
						imageData.close();
					}
				} catch (IOException e) {
					wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}

			return;
		}

		if (!wallpaperEnabled)
			return;

		String assetData = assetPath(position);
		if (assetData != "") {

			Uri wallpaperUri = copyToPictures(position, wallpaperEnabled);

			File f = new File(wallpaperUri.getPath());
			String pictureLocation = f.getAbsolutePath();
			Uri returnUri = null;

			// Look up the copied image in the media store, or add it there
			Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.ImageColumns._ID},
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[]{pictureLocation}, null);
			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				returnUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			} else if (f.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, pictureLocation);
				returnUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			if (cursor != null)
				cursor.close();

			if (returnUri != null) {
				final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(returnUri, "image/*");
				intent.putExtra("mimeType", "image/*");

				String barTitle = getString(R.string.set_as_chooser_title);

				// Create a chooser and show it to the user
				Intent chooserIntent = Intent.createChooser(intent, barTitle);
				// NEW_TASK lets the chosen wallpaper app run in its own task.
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				try {
					startActivity(chooserIntent);
				}
				catch (ActivityNotFoundException ex) {
					// With no activity able to handle the chooser, WallpaperHelper's alternative
					// is tried first, then a direct setStream with the same pending-flag handling
					// as above.
					if (WallpaperHelper.hasAlternative()) {
						WallpaperHelper.openAlternative(this);
					} else {
						try {
							if (assetData != "") {

								try {
									wallpaperSetPending = true;
									InputStream imageData = this.getResources().getAssets().open(assetData);
									try {
										WallpaperManager.getInstance(this).setStream(imageData);
									} finally {
										imageData.close();
									}
								} catch (IOException e) {
									wallpaperSetPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException npe) {
							// ignore
						}
					}
				}
			}
		}

		return;
	}

	// Share the given image
	private void shareImage(int position) {

		if (!shareEnabled)
			return;

		Intent intent = null;

		if (shareEnabled) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/jpeg");

			String assetPath = assetPath(position);
			if (assetPath != "") {
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://net.mivorio.dev658979.app698042.provider.FileAssetProvider/" +
					                                        assetPath));
				String title = getResources().getString(R.string.share_using);
				intent = Intent.createChooser(sendIntent, title);
			}
		}

		if (intent != null) {
			// Display generic the system Share dialog
			startActivity(intent);
		}
	}

    @Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position stored in onCreateContextMenu; NO_POSITION appears
		// when the holder was not bound at that moment, and the item is then passed to the base
		// class.
		int position = item.getItemId();
		if (position == RecyclerView.NO_POSITION)
			return super.onContextItemSelected(item);

		boolean result = true;
		switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					// Position and request code are kept in fields because the permission result
					// arrives later through onRequestPermissionsResult.
					pendingRequestCode = PERMISSION_REQUEST_CODE_FILE_SAVE;
					pendingPosition = position;
					// Without the write permission, a rationale dialog is shown when the system
					// asks for one, otherwise the request goes out directly; if permission is
					// already granted the wallpaper is set at once.
					if (ContextCompat.checkSelfPermission(this,
					                                      Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
						PackageManager.PERMISSION_GRANTED) {
						// It's not granted, then check if needs to show an explanation
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String permissionRequest = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener dialogClickListener =
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which){
											case DialogInterface.BUTTON_POSITIVE:
												// The user choose to grant permission

												ActivityCompat.requestPermissions(Gallery112454.this,
												                                  new String[]{
													                                  Manifest.permission.WRITE_EXTERNAL_STORAGE},
												                                  pendingRequestCode);
												break;
											case DialogInterface.BUTTON_NEGATIVE:
												// The user choose not to grant permission
												break;
										}
									}
								};

							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(permissionRequest).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
						}
						else {
							// Request the permission directly
							ActivityCompat.requestPermissions(this,
							                                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							                                  PERMISSION_REQUEST_CODE_FILE_SAVE);
						}
					}
					else {
						// Nothing to do, we have the needed permission
						setWallpaper(pendingPosition);
					}

				}
				break;
			// Group 2 is never added to the menu, so it is consumed here without any action.
			case 2:
				break;
			case 3:
				if (shareEnabled) {
					shareImage(position);
				}
				break;
			default:
				result = super.onContextItemSelected(item);
		}

		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[], int[] grantResults) {
		// Only a grant for the file-save code continues the wallpaper flow, using the position
		// saved before the request; a denial or an empty result array, which means a cancelled
		// request, does nothing.
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE_FILE_SAVE:
				// If request is cancelled, the result arrays are empty.

				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					// permission was granted, Setup file saving
					setWallpaper(pendingPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Tells the base activity that this screen is not the home screen.
	 */
	@Override
	protected final boolean isHomeActivity() { return false; }

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	/**
	 * Undoes the registerReceiver from onCreate; the two calls must stay balanced across the
	 * activity's life.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Wallpaper set notification handling
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
