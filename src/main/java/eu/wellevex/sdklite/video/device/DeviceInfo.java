package eu.wellevex.sdklite.video.device;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

public class DeviceInfo {

    /**
     * The device as the backend records it, e.g. "Google Pixel 7 (Android 14)".
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * Whether the device has a hardware VP8 encoder for the WebRTC call.
     */
    public static boolean isRTCHWSupported() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (!info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/x-vnd.on2.vp8")) {
                    return true;
                }
            }
        }
        return false;
    }
}
