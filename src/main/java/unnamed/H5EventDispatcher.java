package unnamed;

import com.alibaba.fastjson.JSONObject;

import dingtalk.alipay.mobile.h5container.api.H5Page;

/** Sends events (a navigation bar's clicks, ...) to a page's script. */
public final class H5EventDispatcher {
    private H5EventDispatcher() {
    }

    public static void dispatch(H5Page page, String event, JSONObject data) {
        if (page != null && event != null) {
            page.sendEvent(event, data);
        }
    }
}
