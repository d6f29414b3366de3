/*
 * Robolectric tests that drive the gallery activity the way a user would: pickFromContextMenu
 * long-presses the second photo and picks the wallpaper or share item, and each test then checks
 * what followed. The checks cover files written under the public Pictures folder, media store
 * inserts, chooser intents, permission requests, the rationale dialog, toasts, and what the
 * content provider returns for the asset photo. The tests share the app field and the PHOTO and
 * PROVIDER constants, which give the asset the second cell is expected to show and the Uri prefix
 * the share action is expected to use.
 */
package net.mivorio.dev658979.app698042;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest {

    /**
     * Asset path the second cell is expected to hold; copied, set and shared bytes are all
     * compared against this asset.
     */
    private static final String PHOTO = "Gallery112454/gallery_698042_658979_112454/photo_2.jpg";
    /**
     * Share Uris are expected to be this prefix followed by the asset path, so the provider finds
     * the asset from the Uri path.
     */
    private static final String PROVIDER = "content://net.mivorio.dev658979.app698042.provider.FileAssetProvider/";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Long-presses the second cell as a user would and picks the context menu item of titleId. */
    private static Gallery112454 pickFromContextMenu(int titleId) {
        Gallery112454 gallery = Robolectric.buildActivity(Gallery112454.class).setup().get();
        // Position 1 is the second item; setup() must already have laid out the list, or the view
        // holder lookup gives null.
        View cell = ((RecyclerView) gallery.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView;
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // Fills the builder through the same context menu callback a real long press reaches, so
        // the items come from the activity's own menu code.
        cell.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Matches on the title the user sees, taken from the same string resource the menu
            // uses.
            if (item.getTitle().toString().equals(gallery.getString(titleId))) {
                gallery.onContextItemSelected(item);
                return gallery;
            }
        }
        // Reached only when no item carries the expected title.
        throw new AssertionError("no menu item " + gallery.getString(titleId));
    }

    private static byte[] read(InputStream in) throws IOException {
        // Try-with-resources closes the stream the caller passed in, so callers can open streams
        // inline.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static void findFiles(File dir, List<File> found) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing folder, which is treated as empty. A missing Pictures
        // folder then fails on the file count, not with a NullPointerException.
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                findFiles(file, found);
            } else {
                found.add(file);
            }
        }
    }

    @Test
    public void wallpaperWithPermissionCopiesThePhotoAndOffersItToTheChooser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery112454 gallery = pickFromContextMenu(R.string.photo_context_menu_wallpaper);
        // A second pick on a fresh activity checks that an existing wallpaper.jpg is not
        // overwritten and a numbered name is used instead.
        pickFromContextMenu(R.string.photo_context_menu_wallpaper);

        List<File> copies = new ArrayList<>();
        findFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), copies);
        // Natural File order compares paths. "wallpaper.jpg" sorts before "wallpaper1.jpg" because
        // '.' (0x2E) is lower than '1' (0x31).
        copies.sort(null);
        assertEquals(2, copies.size());
        assertEquals("wallpaper.jpg", copies.get(0).getName());
        assertEquals("wallpaper1.jpg", copies.get(1).getName());
        byte[] asset = read(app.getAssets().open(PHOTO));
        for (File copy : copies) {
            assertArrayEquals(asset, read(new FileInputStream(copy)));
        }

        // The first copy is added to the media store, and the chooser gets the media store's Uri.
        ContentValues inserted = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The DATA column must hold the path of the first copy, tying the media store row to the
        // file on disk.
        assertEquals(copies.get(0).getPath(), inserted.getAsString(MediaStore.Images.Media.DATA));
        // The chooser wraps the real intent in EXTRA_INTENT. Only the first activity's started
        // intent is read here.
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void wallpaperWithoutPermissionRequestsItAndSetsOnlyOnGrant() {
        Gallery112454 gallery = pickFromContextMenu(R.string.photo_context_menu_wallpaper);
        assertEquals(Gallery112454.PERMISSION_REQUEST_CODE_FILE_SAVE, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Clearing the started activities means the null check below sees only what the denial
        // starts, and the denial must start nothing.
        shadowOf(gallery).clearNextStartedActivities();

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        gallery.onRequestPermissionsResult(Gallery112454.PERMISSION_REQUEST_CODE_FILE_SAVE, permissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());

        gallery.onRequestPermissionsResult(Gallery112454.PERMISSION_REQUEST_CODE_FILE_SAVE, permissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void rationaleDialogsPositiveButtonRequestsThePermission() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery112454 gallery = pickFromContextMenu(R.string.photo_context_menu_wallpaper);
        // With the rationale flag set, no request is made until the dialog's positive button is
        // pressed.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click work is posted to the main looper, so it must be run before the
        // request can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Gallery112454.PERMISSION_REQUEST_CODE_FILE_SAVE, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoChooserTheStreamIsSetAndOnlyThatChangeToastsOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, an intent that no activity resolves is not started. The test
        // then expects the photo to be set through WallpaperManager directly.
        shadowOf(app).checkActivities(true);
        Gallery112454 gallery = Robolectric.buildActivity(Gallery112454.class).setup().get();
        // A change broadcast before any wallpaper pick must not show a toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        gallery = pickFromContextMenu(R.string.photo_context_menu_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts after a single set still give exactly one toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsAContentUriThatTheProviderServes() throws Exception {
        Gallery112454 gallery = pickFromContextMenu(R.string.photo_context_menu_share);
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER + PHOTO, uri.toString());

        ContentResolver resolver = app.getContentResolver();
        byte[] asset = read(app.getAssets().open(PHOTO));
        // Both the plain and the typed open paths must return the asset's exact bytes.
        assertArrayEquals(asset, read(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
        assertArrayEquals(asset, read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // SIZE must equal the asset's byte length, for example the full length read above.
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
    }

    @Test
    public void missingAssetIsNotFoundAndHasNoSize() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Uri uri = Uri.parse(PROVIDER + "Gallery112454/missing.jpg");
        ContentResolver resolver = app.getContentResolver();
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException expected) {
            // The exception message is the unable_to_open_file string formatted with the requested
            // Uri.
            assertEquals(app.getString(R.string.unable_to_open_file, uri), expected.getMessage());
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // For a missing asset the cursor has no SIZE column, so getColumnIndex gives -1. A row
            // is still returned, with the display name taken from the last path segment.
            assertFalse(cursor.getColumnIndex(OpenableColumns.SIZE) >= 0);
            assertTrue(cursor.moveToFirst());
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
