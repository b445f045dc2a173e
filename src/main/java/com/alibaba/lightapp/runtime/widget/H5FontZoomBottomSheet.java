/*
 * Shows a bottom half-screen dialog with a seek bar for choosing the text zoom of an H5 WebView.
 * The bar's positions are the indexes into ZOOM_SCALES: setupViews loads the saved zoom through
 * FontZoomHelper, maps it to the nearest level with indexForScale, and after that each user move
 * applies the chosen level to the WebView and saves it. updateNormalTextPosition places the
 * "normal" label under the 1.0 level once the bar has been laid out. createAndShow must set the
 * WebView reference before show, and dismiss drops the listener and the reference.
 */
package com.alibaba.lightapp.runtime.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.lightapp.runtime.R;
import com.uc.webview.export.WebView;

import java.lang.ref.WeakReference;

import unnamed.FontZoomHelper;

/**
 * H5 字号调整 - 半屏 Dialog
 */
public class H5FontZoomBottomSheet extends DDDialog {

    /** 字号档位 */
    public  static final float[]         ZOOM_SCALES  = {0.8f, 1.0f, 1.06f, 1.2f, 1.4f, 1.6f, 1.8f};

    public               SeekBar         seekBar;
    public               TextView        normalText;
    /**
     * Zoom level currently shown; kept equal to ZOOM_SCALES at the bar's progress after each user
     * move.
     */
    public               float  zoomScale;
    /**
     * Held weakly so an open dialog does not keep the WebView alive; it is null before
     * createAndShow sets it and after dismiss.
     */
    public WeakReference<WebView> webViewRef;

    // ========== Holder ==========

    public static H5FontZoomBottomSheet createAndShow(Activity activity, WebView webView) {
        H5FontZoomBottomSheet bottomSheet = new H5FontZoomBottomSheet(activity);
        bottomSheet.webViewRef = new WeakReference<>(webView);
        bottomSheet.show();
        return bottomSheet;
    }

    // ========== Impl ==========

    public H5FontZoomBottomSheet(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
        }
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
    }

    public final void applyZoom(float zoom) {
        if (webViewRef != null) {
            // The saved zoom is stored even when the WebView reference is gone, so the choice is
            // kept for later pages.
            FontZoomHelper.setWebViewZoom(webViewRef.get(), zoom);
        }
        FontZoomHelper.saveZoom(zoom);
    }

    /**
     * Returns the index of the nearest level by comparing against the midpoint of each pair of
     * neighbouring levels. Example: 1.1 passes the midpoints 0.9 and 1.03 but is below 1.13, so
     * index 2 (1.06) is returned. A value below 0.9 gives 0 and a value of 1.7 or more gives the
     * last index, 6.
     */
    public final int indexForScale(float scale) {
        for (int i = 1; i < ZOOM_SCALES.length; i++) {
            float prev = ZOOM_SCALES[i - 1];
            float mid = prev + (ZOOM_SCALES[i] - prev) / 2;
            if (scale < mid) {
                return i - 1;
            }
        }
        return ZOOM_SCALES.length - 1;
    }

    public final void setupViews(View root) {
        seekBar = root.findViewById(R.id.h5_font_zoom_seekbar);
        normalText = root.findViewById(R.id.h5_font_zoom_normal_text);

        zoomScale = FontZoomHelper.loadZoom();

        // With seven levels the bar runs from 0 to 6, one step per level.
        seekBar.setMax(ZOOM_SCALES.length - 1);
        seekBar.setProgress(indexForScale(zoomScale));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check stops the setProgress call above from applying the zoom
                // again, so the saved value is only written back when the user moves the bar.
                if (fromUser && progress >= 0 && progress < ZOOM_SCALES.length) {
                    zoomScale = ZOOM_SCALES[progress];
                    applyZoom(zoomScale);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // "正常" 文案对齐滑块指示点（指向 1.0 刻度）
        normalText.post(this::updateNormalTextPosition);
    }

    /**
     * 计算 "正常" 文案的水平偏移，使其与滑块指示点（1.0 刻度）对齐。
     */
    public final void updateNormalTextPosition() {
        if (seekBar == null || normalText == null) {
            return;
        }
        int seekBarWidth = seekBar.getWidth();
        if (seekBarWidth <= 0) {
            return;
        }
        // Gives index 1, the 1.0 level. Example: width 660 with 30 px padding on each side leaves
        // a 600 px track, so the point lies at 600 / 6 * 1 = 100; a 40 px label is then shifted by
        // 100 - 20 + 30 = 110.
        int normalIndex = indexForScale(1.0f);
        int trackWidth = seekBarWidth - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float indicatorX = (float) trackWidth / (ZOOM_SCALES.length - 1) * normalIndex;
        // 使文案水平居中对齐指示点
        float translationX = indicatorX - normalText.getWidth() / 2f
                + seekBar.getPaddingLeft();
        normalText.setTranslationX(translationX);
    }

    // ========== Dialog Override ==========

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this has to
        // stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_h5_font_zoom_bar, null);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        setupViews(root);
    }

    @Override
    public void show() {
        // The window settings come after super.show(), which creates the dialog; they anchor it to
        // the bottom at full width with a transparent background, and the decor padding is cleared
        // so the content reaches the screen edges.
        super.show();
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(params);
        }
    }
}
