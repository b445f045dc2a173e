package com.alibaba.android.rimet.v2.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.dingtalk.scanbase.model.QRCodeResultObject;
import com.alipay.mobile.mascanengine.MaScanResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapDecoder;
import unnamed.R;

/**
 * Shows the codes found in a picture (an album image or a camera frame) where they sit in it, one
 * round marker per code over the picture, with a guide to tap one and a cancel button. Tapping a
 * marker hands its code to the callback; cancel asks the host to go back to scanning.
 */
public class MultiCodesGuideContainer extends FrameLayout {
    /** Hears the user's choice. */
    public interface Callback {
        void onClickMaScanResult(MaScanResult result);

        void onClickMultiCodesCancel();
    }

    private final FrameLayout markerLayer;
    private final TextView guideView;
    private final List<TextView> markers = new ArrayList<>();
    private BgPreviewContainer previewContainer;
    private Callback callback;

    public MultiCodesGuideContainer(Context context) {
        this(context, null);
    }

    public MultiCodesGuideContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerLayer = new FrameLayout(context);
        addView(markerLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int padding = dp(16);
        guideView = new TextView(context);
        guideView.setText(R.string.scan_multi_codes_guide);
        guideView.setTextColor(0xFFFFFFFF);
        guideView.setPadding(padding, padding, padding, padding);
        addView(guideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        TextView cancel = new TextView(context);
        cancel.setId(R.id.scan_multi_codes_cancel);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(0xFFFFFFFF);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClickMultiCodesCancel();
            }
        });
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        setVisibility(GONE);
    }

    /** The container that shows the picture behind the markers. */
    public void bindPreviewContainer(BgPreviewContainer container) {
        previewContainer = container;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Codes of an album image over the loaded image. The codes' boxes are in the pixels of the
     * picture they were decoded from and are scaled to the loaded image. False, with nothing
     * shown, when no code has a box.
     */
    public boolean showAlbumCodes(QRCodeMultiResultObject result, BitmapDecoder.DecodedBitmap decoded, int frameWidth,
            int frameHeight, String path) {
        if (result == null || decoded == null || decoded.bitmap == null) {
            return false;
        }
        Bitmap bitmap = decoded.bitmap;
        List<MaScanResult> codes = new ArrayList<>();
        List<RectF> boxes = new ArrayList<>();
        for (QRCodeResultObject item : result.getResults()) {
            if (item == null || item.rect == null) {
                continue;
            }
            float sx = item.imageWidth > 0 ? (float) bitmap.getWidth() / item.imageWidth : 1f;
            float sy = item.imageHeight > 0 ? (float) bitmap.getHeight() / item.imageHeight : 1f;
            boxes.add(new RectF(item.rect.left * sx, item.rect.top * sy, item.rect.right * sx, item.rect.bottom * sy));
            codes.add(item.rawResult instanceof MaScanResult ? (MaScanResult) item.rawResult
                    : new MaScanResult(item.text, null, new Rect(item.rect)));
        }
        return showOverPicture(codes, boxes, bitmap);
    }

    /**
     * Codes of a camera frame over the frame's saved picture. The codes' boxes are in the frame's
     * pixels and are scaled to the picture.
     */
    public boolean showPreviewCodes(MaScanResult[] results, BitmapDecoder.DecodedBitmap decoded, int frameWidth,
            int frameHeight, String path) {
        if (results == null || decoded == null || decoded.bitmap == null) {
            return false;
        }
        Bitmap bitmap = decoded.bitmap;
        float sx = frameWidth > 0 ? (float) bitmap.getWidth() / frameWidth : 1f;
        float sy = frameHeight > 0 ? (float) bitmap.getHeight() / frameHeight : 1f;
        List<MaScanResult> codes = new ArrayList<>();
        List<RectF> boxes = new ArrayList<>();
        for (MaScanResult code : results) {
            if (code == null || code.rect == null) {
                continue;
            }
            codes.add(code);
            boxes.add(new RectF(code.rect.left * sx, code.rect.top * sy, code.rect.right * sx, code.rect.bottom * sy));
        }
        return showOverPicture(codes, boxes, bitmap);
    }

    /**
     * Codes of the live camera, over the camera's own preview. The boxes are in the frame's
     * pixels; a frame turned by 90 or 270 degrees is turned back to the screen's orientation.
     */
    public void showScanCodes(MaScanResult[] results, int previewHeight, int previewWidth, int orientation,
            int frameHeight, int frameWidth) {
        clearCodes();
        if (results == null || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        boolean turned = orientation % 180 != 0;
        float width = turned ? frameHeight : frameWidth;
        float height = turned ? frameWidth : frameHeight;
        float sx = getWidth() / width;
        float sy = getHeight() / height;
        for (MaScanResult code : results) {
            if (code == null || code.rect == null) {
                continue;
            }
            float cx = code.rect.exactCenterX();
            float cy = code.rect.exactCenterY();
            if (turned) {
                float x = frameHeight - cy;
                cy = cx;
                cx = x;
                if ((orientation % 360 + 360) % 360 == 270) {
                    cx = frameHeight - cx;
                    cy = frameWidth - cy;
                }
            }
            addMarker(code, cx * sx, cy * sy);
        }
        setVisibility(markers.isEmpty() ? GONE : VISIBLE);
    }

    /** Shows the guide again. */
    public void resetGuide() {
        guideView.setVisibility(VISIBLE);
    }

    /** Removes the markers and the picture. */
    public void clearCodes() {
        markerLayer.removeAllViews();
        markers.clear();
        if (previewContainer != null) {
            previewContainer.clearPreview();
        }
    }

    /** Clears everything and forgets the callback, for when the scan screen goes away. */
    public void release() {
        clearCodes();
        callback = null;
        setVisibility(GONE);
    }

    private boolean showOverPicture(List<MaScanResult> codes, List<RectF> boxes, Bitmap bitmap) {
        clearCodes();
        if (codes.isEmpty()) {
            return false;
        }
        if (previewContainer != null) {
            previewContainer.showPreview(bitmap);
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        if (scale <= 0f) {
            scale = 1f;
        }
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
        for (int i = 0; i < codes.size(); i++) {
            RectF box = boxes.get(i);
            addMarker(codes.get(i), dx + box.centerX() * scale, dy + box.centerY() * scale);
        }
        setVisibility(VISIBLE);
        return true;
    }

    private void addMarker(MaScanResult code, float x, float y) {
        int size = dp(32);
        TextView marker = new TextView(getContext());
        marker.setText(R.string.scan_multi_codes_marker);
        marker.setGravity(Gravity.CENTER);
        marker.setTextColor(0xFFFFFFFF);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF3399FF);
        marker.setBackground(circle);
        marker.setContentDescription(code.text);
        marker.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClickMaScanResult(code);
            }
        });
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = Math.round(x - size / 2f);
        params.topMargin = Math.round(y - size / 2f);
        markerLayer.addView(marker, params);
        markers.add(marker);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
