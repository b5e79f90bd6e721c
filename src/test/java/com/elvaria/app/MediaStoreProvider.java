/*
 * Stands in for the device's media store as an in-memory list of files, one per inserted row.
 * insert makes the directory under external storage, records the file, and returns an id equal to
 * the file's 1-based place in the list. query and openFile turn a uri's id back into that file, so
 * they only accept uris this instance's insert returned. Rows are only ever appended; delete and
 * update change nothing.
 */
package com.elvaria.app;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for the host (Robolectric has none): an inserted image is a file under its relative
 * path in external storage (DCIM/name), found again by query (_data, name, size) and written through openFile.
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
 */
public class MediaStoreProvider extends ContentProvider {
  /**
   * Index i holds the row with id i + 1; entries are never removed, so an id keeps naming the same
   * file for the provider's life.
   */
  private final List<File> files = new ArrayList<>();

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    dir.mkdirs();
    // Only the path is recorded; nothing exists on disk at this name until openFile opens it for
    // writing.
    files.add(new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
    // The new row's id is the list size after the add: the first insert into EXTERNAL_CONTENT_URI
    // returns that uri with /1 appended, the second /2.
    return ContentUris.withAppendedId(uri, files.size());
  }

  private File file(Uri uri) {
    // An id that insert did not return (0, or above the list size) fails with an
    // IndexOutOfBoundsException.
    return files.get((int) ContentUris.parseId(uri) - 1);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
    // Projection, selection and sort are ignored: the cursor always holds this one row with these
    // three columns.
    File file = file(uri);
    String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
    MatrixCursor cursor = new MatrixCursor(columns);
    cursor.addRow(new Object[] {file.getPath(), file.getName(), file.length()});
    return cursor;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    // MODE_CREATE is added to whatever mode the caller asked for, so the first write through
    // openOutputStream creates the file that insert only named.
    return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
  }

  @Override
  public String getType(Uri uri) {
    // One fixed type for every uri.
    return "image/jpeg";
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    // Neither call removes or changes a row; both report zero rows affected.
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}
