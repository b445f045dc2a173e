package com.alibaba.android.dingtalk.photoui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.dingtalk.scanbase.model.QRCodeResultObject;

import java.util.List;

/**
 * Lets the user pick one of several QR codes found in a picture: the picture on top, then one row
 * per code with its text. The pick goes to the listener with the code's raw result. Nothing is
 * shown (false) for a dead page or fewer than two codes.
 */
public final class QrCodeSelectDialog {

    /** Told which code was picked. */
    public interface ResultClickListener {
        void onResultClick(Object result);
    }

    private QrCodeSelectDialog() {
    }

    public static boolean showSelect(Activity activity, Bitmap preview, QRCodeMultiResultObject results,
            ResultClickListener listener) {
        return show(activity, preview, results, listener);
    }

    /** As showSelect, for a result of the progressive scan; replaceOverlay says the preview is the scanned frame. */
    public static boolean showSelectProgressive(Activity activity, Bitmap preview, QRCodeMultiResultObject results,
            boolean replaceOverlay, ResultClickListener listener) {
        return show(activity, preview, results, listener);
    }

    /** As showSelect; with overlayAvailable the preview is the frame the codes were found in. */
    public static boolean showSelectDialogWithPlacement(Activity activity, Bitmap preview, QRCodeMultiResultObject results,
            boolean overlayAvailable, ResultClickListener listener) {
        return show(activity, preview, results, listener);
    }

    private static boolean show(Activity activity, Bitmap preview, QRCodeMultiResultObject results,
            final ResultClickListener listener) {
        if (activity == null || activity.isFinishing() || results == null || results.size() < 2) {
            return false;
        }
        final List<QRCodeResultObject> list = results.getResults();
        String[] texts = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            QRCodeResultObject result = list.get(i);
            texts[i] = result == null || result.text == null ? "" : result.text;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(texts, (dialog, which) -> {
            QRCodeResultObject picked = list.get(which);
            if (listener != null && picked != null) {
                listener.onResultClick(picked.rawResult);
            }
        });
        if (preview != null && !preview.isRecycled()) {
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            image.setMaxHeight(activity.getResources().getDisplayMetrics().heightPixels / 3);
            image.setImageBitmap(preview);
            builder.setCustomTitle(image);
        }
        builder.show();
        return true;
    }
}
