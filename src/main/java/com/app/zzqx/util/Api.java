/*
 * apiPost serializes a map to JSON, and postUpRequest builds a one-file multipart body wrapped in
 * a byte counter. Both hand off to send, which builds the request and enqueues it on one shared
 * OkHttpClient. The raw reply body reaches the caller's MyCallBack on OkHttp's worker thread, so
 * callers must switch threads before touching views. getToken stores the token that send later
 * reads.
 */
package com.app.zzqx.util;

import android.content.Context;

import com.app.zzqx.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * The one way to the backend: every call is a POST to the base address (the api_base_url
 * string) plus the path, carrying the stored token in the "token" header.
 */
public class Api {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for every call, so all requests share its connection and thread pools.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Sends the map as a JSON body.
     */
    public static void apiPost(Context context, String path, Map<Object, Object> map, MyCallBack callBack) {
        send(context, path, RequestBody.create(JSON, new Gson().toJson(map)), callBack);
    }

    /**
     * Uploads one file as multipart form data under the given key, reporting progress through
     * onUpFile.
     */
    public static void postUpRequest(Context context, String path, String key, String filePath, HttpUpListener listener) {
        // The file is only read while the body is written, so a missing file fails the call
        // through onFailure.
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // The listener is both the progress target and, as a MyCallBack, the receiver of the
        // reply.
        send(context, path, new ProgressBody(body, listener), listener);
    }

    /**
     * Asks for a new session token and stores it.
     */
    public static void getToken(Context context) {
        // The callback keeps only the application context, so it does not hold on to an activity
        // passed in.
        Context app = context.getApplicationContext();
        apiPost(context, "empower/gain_token", new java.util.HashMap<>(), new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(String result) {
                JsonObject reply = new Gson().fromJson(result, JsonObject.class);
                // A non-zero errno or a network failure leaves the stored token unchanged; calls
                // sent before this reply arrives use whatever token was stored before.
                if (reply.get("errno").getAsInt() == 0) {
                    Utils.setToken(app, reply.getAsJsonObject("data").get("token").getAsString());
                }
            }
        });
    }

    private static void send(Context context, String path, RequestBody body, MyCallBack callBack) {
        Request.Builder request = new Request.Builder()
                .url(context.getString(R.string.api_base_url) + path)
                .post(body);
        String token = Utils.getToken(context);
        if (!token.isEmpty()) {
            request.header("token", token);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked, so any reply body reaches onResponse; close in
                // finally releases the connection even if the callback throws.
                try {
                    callBack.onResponse(response.body().string());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Counts the bytes of a request body as they are written.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final HttpUpListener listener;

        ProgressBody(RequestBody body, HttpUpListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                // Starts at zero for each writeTo call, so a retried write reports progress from
                // the beginning again.
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onUpFile(written, total);
                }
            });
            body.writeTo(counting);
            // Without this flush, the bytes still held in the counting buffer would never reach
            // sink or be counted.
            counting.flush();
        }
    }
}
