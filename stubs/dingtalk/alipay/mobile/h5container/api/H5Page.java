/*
 * Stand-in for a page of the H5 container (outside code, not served by any registry): its start
 * parameters, its session, and the events sent to its script.
 */
package dingtalk.alipay.mobile.h5container.api;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import dingtalk.alipay.mobile.nebulacore.core.H5SessionImpl;

public interface H5Page {
    Bundle getParams();

    H5SessionImpl getSession();

    /** Sends the event with its data to the page's script. */
    void sendEvent(String event, JSONObject data);
}
