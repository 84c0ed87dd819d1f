// Stand-in for MediaPicker's MediaPickerActivity (com.mingyuechunqiu.mediapicker, not served). Has no screen
// of its own: it opens the system's document picker and answers with the picked items (at most the set
// maximum) as MediaInfo, under "EXTRA_picked_media_list".
package com.mingyuechunqiu.mediapicker.feature.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.mingyuechunqiu.mediapicker.data.bean.MediaInfo;
import com.mingyuechunqiu.mediapicker.data.constants.MediaPickerType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MediaPickerActivity extends Activity {
    private static final int REQUEST_DOCUMENTS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String type = getIntent().getStringExtra(MediaPicker.EXTRA_TYPE);
            String mime = MediaPickerType.TYPE_AUDIO.name().equals(type) ? "audio/*"
                    : MediaPickerType.TYPE_VIDEO.name().equals(type) ? "video/*" : "image/*";
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(mime)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(MediaPicker.EXTRA_MAX_COUNT, 1) > 1);
            startActivityForResult(intent, REQUEST_DOCUMENTS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DOCUMENTS) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            int max = getIntent().getIntExtra(MediaPicker.EXTRA_MAX_COUNT, 1);
            // ACTION_OPEN_DOCUMENT cannot be given a maximum count, so the system picker lets the
            // user choose any number of items, and those past the maximum are dropped here
            // afterwards rather than blocked while picking.
            for (int i = 0; i < clip.getItemCount() && i < max; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<MediaInfo> list = new ArrayList<>();
        for (Uri uri : uris) {
            String name = nameOf(uri);
            list.add(new MediaInfo(name, pathOf(uri, name)));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_picked_media_list", list));
        finish();
    }

    /** The provider's display name for content://, else the Uri's last segment. */
    private String nameOf(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] columns = {OpenableColumns.DISPLAY_NAME};
            try (Cursor cursor = getContentResolver().query(uri, columns, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }

    /** The Uri's own path for file://; for content:// a copy in cacheDir/mediapicker, or null if unreadable. */
    private String pathOf(Uri uri, String name) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File folder = new File(getCacheDir(), "mediapicker");
        folder.mkdirs();
        File file = new File(folder, name);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }
}
