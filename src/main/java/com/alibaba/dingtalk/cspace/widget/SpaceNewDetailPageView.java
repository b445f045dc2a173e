package com.alibaba.dingtalk.cspace.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.functions.preview.FilePreviewContract;

import unnamed.FileSizeFormatter;
import unnamed.R;

/**
 * The details part of the file preview page: the file's icon, name, size and expiry, a line that
 * tells the state of the preview, a loading spinner and the button that starts the preview (or
 * saves the file to the drive). States of showPreviewStatusView: 1 loading the file's info,
 * 2 waiting for the user to start the preview, 3 loading the preview, 4 the preview failed.
 */
public class SpaceNewDetailPageView extends LinearLayout {

    /** Told when the user asks for the preview and when the page's central action changes. */
    public interface Listener {
        void onCenterActionMenuChanged();

        void onHandleSpacePreview();
    }

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView infoView;
    private final TextView statusView;
    private final ProgressBar loadingView;
    private final Button actionButton;
    private Listener listener;
    private FilePreviewContract.Presenter presenter;
    private SpaceMenuBottomView menuBottomView;
    private int previewStatus;

    public SpaceNewDetailPageView(Context context) {
        this(context, null);
    }

    public SpaceNewDetailPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(24);
        setPadding(pad, pad, pad, pad);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(64), dp(64)));
        nameView = text(context, 17, Color.BLACK);
        infoView = text(context, 13, Color.GRAY);
        statusView = text(context, 14, Color.DKGRAY);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(dp(32), dp(32)));
        actionButton = new Button(context);
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && previewStatus == 2) {
                    listener.onHandleSpacePreview();
                }
            }
        });
        addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(8), 0, 0);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setFilePreviewPresenter(FilePreviewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setSpaceMenuBottomView(SpaceMenuBottomView view) {
        this.menuBottomView = view;
    }

    public void setFileName(String name) {
        nameView.setText(name);
    }

    /** The file's icon, name and size, and the date it expires (when it does). */
    public void showFileInfo(DentryModel dentry, int iconRes, String name, String limitDate) {
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        nameView.setText(name);
        String size = dentry == null ? "" : FileSizeFormatter.format(dentry.getSize());
        infoView.setText(TextUtils.isEmpty(limitDate) ? size : size + "  " + limitDate);
    }

    public void showPreviewStatusView(int status, String message) {
        previewStatus = status;
        actionButton.setVisibility(GONE);
        switch (status) {
            case 1:
            case 3:
                showLoading(message);
                break;
            case 2:
                dismissLoading();
                statusView.setText(message);
                actionButton.setText(R.string.dt_cspace_click_preview);
                actionButton.setVisibility(VISIBLE);
                break;
            default:
                dismissLoading();
                statusView.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.dt_cspace_network_error_tip) : message);
                break;
        }
        if (listener != null) {
            listener.onCenterActionMenuChanged();
        }
    }

    public void showLoading(String message) {
        loadingView.setVisibility(VISIBLE);
        statusView.setText(message);
    }

    /** Loading with nothing else drawn, while the online viewer takes the page. */
    public void showBlankLoading() {
        iconView.setVisibility(INVISIBLE);
        nameView.setVisibility(INVISIBLE);
        infoView.setVisibility(INVISIBLE);
        showLoading("");
    }

    public void dismissLoading() {
        loadingView.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        nameView.setVisibility(VISIBLE);
        infoView.setVisibility(VISIBLE);
    }

    public void showUnsupportedTip(String tip) {
        dismissLoading();
        statusView.setText(tip);
    }

    /** The file is on the device: it can be opened with another app. */
    public void showOpenWithTip() {
        dismissLoading();
        statusView.setText(R.string.dt_space_unable_to_preview_pls_download_and_open_it_with_other_apps);
    }

    public void showSaveToDriveButton() {
        actionButton.setText(R.string.dt_space_upload);
        actionButton.setVisibility(VISIBLE);
    }

    /** The file cannot be shown: its icon and name, and why (the code is the page's reason). */
    public void showErrorStatus(int iconRes, String name, String text, int code) {
        dismissLoading();
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        nameView.setText(name);
        statusView.setText(text);
        actionButton.setVisibility(GONE);
    }

    public void onDownloadStart() {
        showLoading(getContext().getString(R.string.dt_space_common_downloading));
    }

    public void onDownloadError() {
        dismissLoading();
        statusView.setText(R.string.cspace_download_failed);
    }

    /** Reading mode: only the document is shown, the details are hidden. */
    public boolean isReadingMode() {
        return getVisibility() != VISIBLE;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        requestLayout();
    }

    public void onDestroy() {
        listener = null;
        presenter = null;
        menuBottomView = null;
    }
}
