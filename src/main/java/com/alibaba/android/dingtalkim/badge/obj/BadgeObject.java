package com.alibaba.android.dingtalkim.badge.obj;

import com.alibaba.android.dingtalkim.badge.rpc.idl.model.BadgeModel;
import com.alibaba.android.dingtalkim.base.badge.obj.BadgeBaseObject;

/**
 * A badge of the IM module as the badge server gives it.
 */
public class BadgeObject extends BadgeBaseObject {
    /** The source (entry) the badge marks and its count. */
    public String sourceKey;
    public int count;

    /** The badge of a wire model; an empty badge for null. */
    public static BadgeObject from(BadgeModel model) {
        BadgeObject object = new BadgeObject();
        if (model != null) {
            object.sourceKey = model.sourceKey;
            object.count = model.count == null ? 0 : model.count;
        }
        return object;
    }
}
