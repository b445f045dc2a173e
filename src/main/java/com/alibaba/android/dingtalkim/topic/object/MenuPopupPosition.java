package com.alibaba.android.dingtalkim.topic.object;

import java.io.Serializable;

/**
 * Where a message's menu pops up.
 */
public class MenuPopupPosition implements Serializable {
}
