/*
 * Content provider that serves files from the app's assets by URI path, so other apps can read
 * them through descriptors. The URI path without its leading slash names the asset. Both open
 * methods return its descriptor or throw FileNotFoundException, and query returns one row with
 * display name, size when known, MIME type and data. Every file is reported as image/jpeg, and
 * insert, update and delete change nothing.
 */
package net.mivorio.dev658979.app698042;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

  private AssetManager assetManager;

  private static String buildErrorMessage(Uri uri) {
    return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public boolean onCreate() {
    // The AssetManager is cached here because getContext is available from onCreate on.
    assetManager = getContext().getAssets();
    return true;
  }

  @Override
  @SuppressWarnings("UnusedDeclaration")
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    String path = uri.getPath().substring(1);
    if (path != null) {
      try {
        // openFd works only for assets stored uncompressed; any IOException falls through to
        // FileNotFoundException.
        return assetManager.openFd(path);
      } catch (IOException ex) {
      }
    }
    throw new FileNotFoundException(buildErrorMessage(uri));
  }

  /**
   * Method is required for implementation but is not relevant here.
   */
  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  @Override
  @SuppressWarnings("UnusedDeclaration")
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
    String path = uri.getPath().substring(1);
    if (path != null) {
      try {
        return assetManager.openFd(path);
      } catch (IOException ex) {
      }
    }
    throw new FileNotFoundException(buildErrorMessage(uri));
  }

  @Override
  @SuppressWarnings("UnusedDeclaration")
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    long length = 0;
    String[] columns;
    String path = uri.getPath().substring(1);
    if (path != null) {
      try {
        AssetFileDescriptor descriptor = assetManager.openFd(path);
        if (descriptor != null) {
          length = descriptor.getLength();
          // The descriptor is opened only to read its length and is closed right away.
          descriptor.close();
        }
      } catch (IOException ex) {
      }
    }
    // A length of 0, whether from an unreadable asset or an empty file, leaves out the SIZE column
    // rather than report 0.
    if (length == 0) {
      columns = new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
    } else {
      columns = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
    }
    MatrixCursor cursor = new MatrixCursor(columns);
    if (length == 0) {
      // The last path segment serves as both display name and data value.
      cursor.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
    } else {
      cursor.addRow(new Object[] {uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
    }
    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
