package com.app.zzqx.util;

import java.io.IOException;

import okhttp3.Call;

/**
 * Result of an Api call. Both methods run on OkHttp's thread, so callers switch to the UI thread
 * themselves. onResponse gets the reply body, whatever its errno.
 */
public interface MyCallBack {
    void onFailure(Call call, IOException e);

    void onResponse(String result);
}
