/*
 * Stand-in for the device's MediaStore (its content provider), in memory and plain files:
 * Robolectric's own needs SQLite's native runtime, which Linux on Arm lacks. Rows by display name
 * and relative path, which it ends with "/" as a device's MediaStore does. Compiled with the
 * tests; the start command (RunApp) installs it as a device has one, and the web page tests use it.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    @Override public boolean onCreate() { return true; }

    @Override public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/");
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor found = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAsString(MediaStore.MediaColumns.DISPLAY_NAME).equals(args[0])
                    && rows.get(i).getAsString(MediaStore.MediaColumns.RELATIVE_PATH).equals(args[1])) {
                found.addRow(new Object[] {i + 1});
            }
        }
        return found;
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override public String getType(Uri uri) { return null; }

    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
