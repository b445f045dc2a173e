package com.alibaba.android.dingtalkim.base.badge.obj;

import java.io.Serializable;

/**
 * A badge (a red dot or count) on an entry of the app.
 */
public class BadgeBaseObject implements Serializable {
}
