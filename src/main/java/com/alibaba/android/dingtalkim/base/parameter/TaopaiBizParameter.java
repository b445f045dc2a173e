package com.alibaba.android.dingtalkim.base.parameter;

import java.io.Serializable;
import java.util.Map;

/**
 * Options of a camera session opened from a chat: whether the shared watermark is used, and
 * extra values handed to the camera.
 */
public class TaopaiBizParameter implements Serializable {
    public boolean useUnifyWatermark;
    public Map<String, String> extraParams;
}
