package com.alibaba.android.dingtalkim.badge.obj;

import com.alibaba.android.dingtalkim.base.badge.obj.BadgeBaseObject;

/**
 * A badge of the IM module as the badge server gives it.
 */
public class BadgeObject extends BadgeBaseObject {
}
