package com.app.zzqx.util;

/**
 * Result of an upload, with its progress reported through onUpFile as bytes are written.
 */
public interface HttpUpListener extends MyCallBack {
    void onUpFile(long currentBytes, long totalBytes);
}
