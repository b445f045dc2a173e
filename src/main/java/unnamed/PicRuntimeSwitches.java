package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Switches of the picture browser's runtime behaviour (remote, off). */
public final class PicRuntimeSwitches {
    private PicRuntimeSwitches() {
    }

    /** Whether QR codes are decoded asynchronously (through the multi-code decoder). */
    public static boolean isAsyncDecodeEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("general", "pic_view_async_qr_decode_android", false);
    }

    /** Whether the split-screen button is looked up in the browser fragment first. */
    public static boolean isFragmentViewLookupEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("general", "pic_view_fragment_view_lookup_android", false);
    }
}
