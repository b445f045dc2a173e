package com.alibaba.android.dingtalk.photoui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher;
import com.alibaba.wukong.im.Message;

import java.io.Serializable;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The photo UI module: opens the photo browser on a fixed set of photos or on a fetcher that
 * pages through a chat's photos.
 */
@RegisterPlugin("module_photoUI")
public class PhotoUIInterface extends BasePlugin {
    /** The photo browser page, opened by name so that this module does not link the browser. */
    private static final String PHOTO_BROWSER_ACTIVITY = "com.alibaba.android.dingtalk.photoui.browser.PicViewActivityV2";

    public static PhotoUIInterface getInstance() {
        return PluginManager.getInstance().getPlugin(PhotoUIInterface.class);
    }

    /**
     * Opens the browser on the photos. The source message and the animate flag do not change
     * which photos show; the extras are handed to the browser as they are.
     */
    public void showPhotos(Activity activity, PhotoObject[] photos, Message sourceMessage, boolean animate, Bundle extras) {
        if (activity == null || photos == null || photos.length == 0) {
            return;
        }
        Intent intent = browserIntent(activity, extras);
        intent.putExtra("photoList", (Serializable) photos);
        activity.startActivity(intent);
    }

    /** Opens the browser on the photos the fetcher pages through. */
    public void showPhotosWithFetcher(Activity activity, PhotoObjectsFetcher fetcher, Message sourceMessage, boolean animate, Bundle extras) {
        if (activity == null || fetcher == null) {
            return;
        }
        Intent intent = browserIntent(activity, extras);
        if (fetcher instanceof Serializable) {
            intent.putExtra("photoList_fetcher", (Serializable) fetcher);
        }
        activity.startActivity(intent);
    }

    public void openPhotoBrowser(Activity activity, PhotoObjectsFetcher fetcher, Message sourceMessage, boolean animate, Bundle extras) {
        showPhotosWithFetcher(activity, fetcher, sourceMessage, animate, extras);
    }

    /**
     * Shows a page to pick one of several QR codes found in a picture. This build has no such
     * page: it answers false, the caller keeps the bitmap and handles the first result itself.
     */
    public boolean showMultiQRCodeResult(Activity activity, Bitmap preview, QRCodeMultiResultObject results, boolean fromAlbum,
                                         QRCodeResultClickListener listener, Runnable onBitmapReleased) {
        return false;
    }

    private static Intent browserIntent(Activity activity, Bundle extras) {
        Intent intent = new Intent().setClassName(activity, PHOTO_BROWSER_ACTIVITY);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /** Told which of the QR codes the user picked. */
    public interface QRCodeResultClickListener {
        void onResultClick(Object result);
    }
}
