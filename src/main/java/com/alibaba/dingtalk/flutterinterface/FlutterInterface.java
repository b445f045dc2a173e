package com.alibaba.dingtalk.flutterinterface;

import android.content.Context;
import android.net.Uri;

/**
 * Opens the app's Flutter pages. This build has no Flutter engine, so no page opens and the caller
 * hears why.
 */
public class FlutterInterface {
    public static final String ERROR_NO_ENGINE = "flutter_unavailable";

    private static final FlutterInterface INSTANCE = new FlutterInterface();

    public static FlutterInterface getInstance() {
        return INSTANCE;
    }

    public void openPage(Context context, Uri uri, FlutterFailBack failBack) {
        if (failBack != null) {
            failBack.onFailBack(ERROR_NO_ENGINE, "no Flutter engine to open " + uri);
        }
    }
}
