/*
 * Extends IMiniWidget with an in-place update from new widget info and data, optionally animated,
 * plus a UT helper hook.
 */
package com.alibaba.android.dingtalk.wave.card;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.IMiniWidget;

import unnamed.WidgetInfo;

public interface IMiniWidgetV2 extends IMiniWidget {
    void update(WidgetInfo newWidgetInfo, JSONObject newData, boolean animation);

    void setCardUTHelper(ICardUTHelper helper);
}
