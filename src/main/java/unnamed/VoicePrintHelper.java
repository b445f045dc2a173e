package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.Nullable;

import com.alibaba.android.sharpeyes.idl.model.VoicePrintModel;

/**
 * Voice-print helpers of the assistant: which kind of microphone the voice comes in through (the
 * scene the server matches voice prints under), and the voice-print state last sent by the server.
 */
public final class VoicePrintHelper {
    public static final String SCENE_BUILTIN = "builtin";
    public static final String SCENE_BLUETOOTH = "bluetooth";
    public static final String SCENE_WIRED = "wired";

    @Nullable
    private static volatile VoicePrintModel cachedModel;

    private VoicePrintHelper() {
    }

    /** The input in use: a Bluetooth headset first, then a wired or USB one, else the phone's microphone. */
    public static String getVoiceprintInputDeviceScene(@Nullable Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return SCENE_BUILTIN;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return SCENE_BUILTIN;
        }
        boolean wired = false;
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return SCENE_BLUETOOTH;
            }
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_USB_DEVICE
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                wired = true;
            }
        }
        return wired ? SCENE_WIRED : SCENE_BUILTIN;
    }

    public static void cacheModel(@Nullable VoicePrintModel model) {
        cachedModel = model;
    }
}
