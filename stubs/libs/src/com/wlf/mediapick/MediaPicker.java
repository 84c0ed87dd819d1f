// Stand-in for MediaPick (com.wlf.mediapick, not served): only the members the app calls. Picking is done by
// the system's document picker.
package com.wlf.mediapick;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;

import com.wlf.mediapick.entity.MediaEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaPicker {
    /** Kept for MediaEntity, which reads picked content; set by create() and preload(). */
    private static Context appContext;
    /** The maximum of the last forResult(); obtainMediaResults() keeps no more picks than this. */
    private static int resultMaxPickNum = 1;

    private final Activity activity;
    private int maxPickNum = 1;
    private int mediaType = 1;

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new MediaPicker(activity);
    }

    public MediaPicker setMaxPickNum(int maxPickNum) {
        this.maxPickNum = maxPickNum;
        return this;
    }

    /** 1 for images, 2 for videos. */
    public MediaPicker setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public void forResult(int requestCode) {
        resultMaxPickNum = maxPickNum;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mediaType == 2 ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPickNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked items (at most the set maximum): the result's ClipData items, or else its data Uri; null
     *  when there is no result. */
    public static List<MediaEntity> obtainMediaResults(Intent data) {
        if (data == null) {
            return null;
        }
        List<MediaEntity> list = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && i < resultMaxPickNum; i++) {
                list.add(new MediaEntity(appContext, clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            list.add(new MediaEntity(appContext, data.getData()));
        }
        return list;
    }

    /** Nothing to load ahead of time: the system picker lists the media. Only remembers the app context. */
    public static void preload(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Deletes the copies that MediaEntity.getPath() made in cacheDir/mediapick. */
    public static void clearCache(Context context) {
        File[] files = new File(context.getCacheDir(), "mediapick").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
