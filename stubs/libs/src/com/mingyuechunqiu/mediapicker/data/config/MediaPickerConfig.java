// Stand-in for MediaPicker's MediaPickerConfig (com.mingyuechunqiu.mediapicker, not served): only the members
// the app calls, and the getters MediaPicker reads. The system picker has no grid, so the column count is
// accepted and not kept.
package com.mingyuechunqiu.mediapicker.data.config;

import com.mingyuechunqiu.mediapicker.data.constants.MediaPickerType;

public class MediaPickerConfig {
    private MediaPickerType mediaPickerType = MediaPickerType.TYPE_IMAGE;
    private int maxSelectMediaCount = 1;

    public MediaPickerType getMediaPickerType() {
        return mediaPickerType;
    }

    public int getMaxSelectMediaCount() {
        return maxSelectMediaCount;
    }

    public static class Builder {
        private final MediaPickerConfig config = new MediaPickerConfig();

        public Builder setMediaPickerType(MediaPickerType type) {
            config.mediaPickerType = type;
            return this;
        }

        public Builder setMaxSelectMediaCount(int count) {
            config.maxSelectMediaCount = count;
            return this;
        }

        public Builder setColumnCount(int count) {
            return this;
        }

        public MediaPickerConfig build() {
            return config;
        }
    }
}
