// Stand-in for MediaPicker (com.mingyuechunqiu.mediapicker, not served): only the members the app calls.
package com.mingyuechunqiu.mediapicker.feature.picker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mingyuechunqiu.mediapicker.data.config.MediaPickerConfig;

public class MediaPicker {
    /** The request code of pick(); the result comes back to the fragment with it. */
    static final int REQUEST_CODE = 1;
    static final String EXTRA_TYPE = "EXTRA_media_picker_type";
    static final String EXTRA_MAX_COUNT = "EXTRA_max_select_media_count";

    private final Fragment fragment;
    private MediaPickerConfig config = new MediaPickerConfig.Builder().build();

    private MediaPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static MediaPicker init(Fragment fragment) {
        return new MediaPicker(fragment);
    }

    public MediaPicker setMediaPickerConfig(MediaPickerConfig config) {
        this.config = config;
        return this;
    }

    /** Opens MediaPickerActivity, which answers with the picked items as MediaInfo. */
    public void pick() {
        Intent intent = new Intent(fragment.requireContext(), MediaPickerActivity.class)
                .putExtra(EXTRA_TYPE, config.getMediaPickerType().name())
                .putExtra(EXTRA_MAX_COUNT, config.getMaxSelectMediaCount());
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
