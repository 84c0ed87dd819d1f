package com.app.zzqx.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Click gate, the signed-in user kept in SharedPreferences, soft keyboard, picked files and image
 * compression.
 */
public class Utils {
    private static final String PREFS = "zzqx";
    /**
     * Two clicks closer together than this count as one.
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;
    /**
     * Longest side of a compressed image, in pixels.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * True when this click may go through, that is when it does not follow the last one that went
     * through too closely.
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * The mobile number rule of the login screen.
     */
    public static boolean isPhone(String phone) {
        return phone.matches("^((13[0-9])|(14[5,7,9])|(15[^4])|(16[0-9])|(18[0-9])|(17[0,1,3,5,6,7,8])|(19[0-9]))\\d{8}$");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getToken(Context context) {
        return get(context, "token");
    }

    public static void setToken(Context context, String token) {
        put(context, "token", token);
    }

    /**
     * The signed-in user's phone, or "" when nobody is signed in.
     */
    public static String getUserid(Context context) {
        return get(context, "userid");
    }

    public static void setUserId(Context context, String userid) {
        put(context, "userid", userid);
    }

    public static String getUserName(Context context) {
        return get(context, "username");
    }

    public static void setUserName(Context context, String name) {
        put(context, "username", name);
    }

    public static String getUserHead(Context context) {
        return get(context, "userhead");
    }

    public static void setUserHead(Context context, String head) {
        put(context, "userhead", head);
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void closeActivityInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard of the activity that holds a fragment.
     */
    public static void closeFragmentInput(Activity activity) {
        if (activity != null) {
            closeActivityInput(activity);
        }
    }

    /**
     * A file path for a picked Uri: the path itself for a file Uri, the media store's path for a
     * content Uri that has one, else a copy of the content in the cache folder.
     */
    public static String getPathByUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "picked_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).exists()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    name = cursor.getString(display);
                }
            }
        }
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return uri.getPath();
        }
        return copy.getPath();
    }

    /**
     * Downscales each image so that its longest side is at most MAX_SIDE and re-encodes it as a
     * JPEG in the cache folder, off the UI thread. The listener hears each result on the UI thread.
     */
    public static void compress(Context context, List<String> paths, MyOnCompressListener listener) {
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            File out = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
            new Thread(() -> {
                try {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, bounds);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                        options.inSampleSize *= 2;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    if (bitmap == null) {
                        throw new IllegalArgumentException("not an image: " + path);
                    }
                    float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    try (OutputStream stream = new FileOutputStream(out)) {
                        scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    }
                    main.post(() -> listener.onSuccess(out));
                } catch (Exception e) {
                    main.post(() -> listener.onError(e));
                }
            }).start();
        }
    }
}
