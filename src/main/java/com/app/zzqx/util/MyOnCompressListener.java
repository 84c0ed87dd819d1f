package com.app.zzqx.util;

import java.io.File;

/**
 * Progress of Utils.compress: onSuccess once per image that was written, onError for one that
 * could not be. Called on the UI thread.
 */
public interface MyOnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
