// Stand-in for MediaPick's MediaEntity (com.wlf.mediapick, not served): only the members the app calls.
package com.wlf.mediapick.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** One picked item. A content:// item is copied into cacheDir/mediapick the first time its path is asked for. */
public class MediaEntity {
    private final Context context;
    private final Uri uri;
    private String path;

    public MediaEntity(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** The file name: the Uri's last segment for file://, the provider's display name for content://. */
    public String getName() {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] columns = {OpenableColumns.DISPLAY_NAME};
            try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }

    /** A file path: the Uri's own for file://, a copy in the cache for content://; null if it can't be read. */
    public String getPath() {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (path == null) {
            File folder = new File(context.getCacheDir(), "mediapick");
            folder.mkdirs();
            File file = new File(folder, getName());
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                path = file.getPath();
            } catch (IOException e) {
                file.delete();
            }
        }
        return path;
    }
}
