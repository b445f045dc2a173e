package com.alibaba.lightapp.runtime.ariver.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dingtalk.alipay.mobile.h5container.api.H5Page;
import dingtalk.alipay.mobile.nebula.util.H5Utils;

/** Pictures a mini app's page names for the app's bars. */
public final class TheOneUIUtil {
    private TheOneUIUtil() {
    }

    /**
     * The menu icon at the path in the package of the page's app (its "appId" start parameter);
     * null when it cannot be read or decoded.
     */
    public static Bitmap getBitMapByMenuPath(String path, H5Page page) {
        if (page == null) {
            return null;
        }
        byte[] bytes = TheOneAppUtils.readPackageFile(H5Utils.getString(page.getParams(), "appId"), path);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
