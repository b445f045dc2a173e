package com.alibaba.android.user.contact.homepage.v3.presenter;

import unnamed.AdsData;
import unnamed.AdsViewObject;

/**
 * Turns module data into what the views bind.
 */
public final class ViewObjectUtil {
    private ViewObjectUtil() {
    }

    /** The badge state for the view; null for none. */
    public static AdsViewObject toAdsObject(AdsData data) {
        if (data == null) {
            return null;
        }
        AdsViewObject object = new AdsViewObject();
        object.setShow(data.show);
        return object;
    }
}
