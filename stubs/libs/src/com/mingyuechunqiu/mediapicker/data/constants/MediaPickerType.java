// Stand-in for MediaPicker's MediaPickerType (com.mingyuechunqiu.mediapicker, not served).
package com.mingyuechunqiu.mediapicker.data.constants;

public enum MediaPickerType {
    TYPE_IMAGE, TYPE_VIDEO, TYPE_AUDIO
}
