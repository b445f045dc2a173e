package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.mozi.client.beautify.BeautyFilterConfigObserver;

/**
 * The blurred background of a meeting: it needs the session's segmentation to be ready; whether
 * the user chose it is kept on the session.
 */
public final class BlurEffectHelper {
    private static final String KEY_SELECTED = "vb_blur_selected";

    private BlurEffectHelper() {
    }

    private static VirtualBackgroundService service(IConfSession session) {
        return session != null ? session.getAPI(VirtualBackgroundService.class) : null;
    }

    /** Makes the session's virtual background ready to be asked about blur. */
    public static void init(IConfSession session) {
        service(session);
    }

    public static void addConfigObserver(IConfSession session, BeautyFilterConfigObserver observer) {
        VirtualBackgroundService service = service(session);
        if (service != null) {
            service.addConfigObserver(observer);
        }
    }

    public static void removeConfigObserver(IConfSession session, BeautyFilterConfigObserver observer) {
        VirtualBackgroundService service = service(session);
        if (service != null) {
            service.removeConfigObserver(observer);
        }
    }

    /** Blur can be used once the session's segmentation is ready. */
    public static boolean isBlurAvailable(IConfSession session) {
        VirtualBackgroundService service = service(session);
        return service != null && service.isSegmentReady();
    }

    public static void enableBlur(IConfSession session) {
        VirtualBackgroundService service = service(session);
        if (service != null) {
            service.setBlurEnabled(true);
        }
    }

    public static boolean isBlurSelected(IConfSession session) {
        return session != null && "true".equals(session.getLocalExtension().get(KEY_SELECTED));
    }

    public static void setBlurSelected(IConfSession session, boolean selected) {
        if (session == null) {
            return;
        }
        session.getLocalExtension().put(KEY_SELECTED, String.valueOf(selected));
        VirtualBackgroundService service = service(session);
        if (!selected && service != null) {
            service.setBlurEnabled(false);
        }
    }
}
