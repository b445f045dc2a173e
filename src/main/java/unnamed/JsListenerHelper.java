package unnamed;

import com.alibaba.android.dingtalkbase.widgets.graphrender.engine.JsBridge;

/**
 * Bridge events a live graph view does not use: a live view shows the page itself, so a bitmap
 * exported by the page is only logged.
 */
public final class JsListenerHelper {

    private JsListenerHelper() {
    }

    public static void onBitmap(JsBridge.Listener listener, String callbackToken, String base64, int width, int height) {
        AppLogger.log("GraphRender", "GraphRenderView",
            "live bitmap ignored, token=" + callbackToken + ", size=" + width + "x" + height + ", len=" + (base64 == null ? 0 : base64.length()));
    }
}
