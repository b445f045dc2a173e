/*
 * Shows a full-window drop-down filter panel inside the host Activity's decor view, placed below
 * an anchor view. createView must run first: it inflates a layout chosen by youngMode and then the
 * SearchParams flags, and it wires the click handling. Taps on the backdrop close the panel, and
 * taps on the card or the extra view are absorbed. show() attaches contentView, and applyPosition
 * sets its top padding. dismiss() detaches it and notifies the listener. The static current field
 * is shared by every instance, so showing one panel first dismisses whichever other panel was
 * recorded there.
 */
package com.alibaba.android.search.template.filter.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.widget.SearchYoungFilterPanelShadowHost;

import unnamed.DensityUtils;
import unnamed.R;

public class DropDownPopupPanel {

    // 最后显示的dropDownPanel instance
    public static DropDownPopupPanel current;

    @NonNull
    public final Context context;

    public View contentView;
    public FrameLayout containerLayout;
    public View overlayView;
    public View extraView;

    /**
     * Set to true in show() before attaching and false in dismiss() before the listener runs.
     * isShowing() also requires contentView to be shown, so a detached view reads as not showing
     * even when this flag is true.
     */
    public boolean showing = false;
    public OnDismissListener dismissListener;

    // 是否是新版（年轻人模式）filter panel
    public final boolean youngMode;
    // 仅新版有效：内容区带 shadow 的容器
    public SearchYoungFilterPanelShadowHost shadowHost;

    public interface OnDismissListener {
        void onDismiss(DropDownPopupPanel panel);
    }

    public DropDownPopupPanel(@NonNull final Context context) {
        this(context, false);
    }

    /**
     * 构造器
     *
     * @param context    context
     * @param youngMode  是否是新版（年轻人模式）filter panel
     */
    public DropDownPopupPanel(@NonNull final Context context, boolean youngMode) {
        this.context = context;
        this.youngMode = youngMode;
    }

    /**
     * show, isShowing and dismiss all read contentView, so this must run before them. The layout
     * checks go in order: youngMode, V4, V3, V2, then the default. For example, youngMode false
     * with both V4 and V3 enabled inflates filter_panel_v4.
     */
    public void createView() {
        if (youngMode) {
            // 年轻人模式新版 filter panel（新版锚点布局：内容区在锚点下方）
            contentView = LayoutInflater.from(context).inflate(R.layout.filter_panel_young, null, false);
        } else if (SearchParams.isFilterPanelV4Enabled()) {
            contentView = LayoutInflater.from(context).inflate(R.layout.filter_panel_v4, null, false);
        } else if (SearchParams.isFilterPanelV3Enabled()) {
            contentView = LayoutInflater.from(context).inflate(R.layout.filter_panel_v3, null, false);
        } else if (SearchParams.isFilterPanelV2Enabled()) {
            contentView = LayoutInflater.from(context).inflate(R.layout.filter_panel_v2, null, false);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.filter_panel, null, false);
        }
        containerLayout = contentView.findViewById(R.id.ly_container);
        overlayView = contentView.findViewById(R.id.ly_overlay);
        if (youngMode) {
            shadowHost = contentView.findViewById(R.id.search_young_filter_panel_shadow_host);
            if (shadowHost != null) {
                shadowHost.setOnShadowClickListener(new SearchYoungFilterPanelShadowHost.OnShadowClickListener() {
                    @Override
                    public void onShadowClick() {
                        dismiss();
                    }
                });
            }
            // The empty listener consumes taps on the card, so they never reach contentView's
            // dismissing listener below.
            View panelCard = contentView.findViewById(R.id.search_young_filter_panel_card);
            if (null != panelCard) {
                // 拦截点击事件，避免点到面板内容时关闭弹层
                panelCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // intentionally empty
                    }
                });
            }
        }
        // createExtraView returns null here, so no extra view is added unless an overriding class
        // supplies one.
        extraView = createExtraView(containerLayout);
        if (null != extraView) {
            extraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截点击事件，避免关闭弹层
                }
            });
            containerLayout.addView(extraView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Any tap that no clickable child consumed reaches the root view and closes the panel.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ViewGroup getDecorView2() {
        // The cast requires the panel to have been built with an Activity context.
        return (ViewGroup) ((Activity) context).getWindow().getDecorView();
    }

    /**
     * 所有的参数，请在show之前填装
     * @param anchorView 锚点view
     */
    public void show(@NonNull final View anchorView) {
        // Any other panel held in current is dismissed before this one shows. The isShowing check
        // then stops a second attach of the same panel.
        if (current != this) {
            dismissCurrent();
        }
        if (isShowing()){
            return;
        }
        final ViewGroup decorView = getDecorView2();
        if (decorView == null) {
            return;
        }
        // show() stops here when createExtraView produced nothing, so a panel without an extra
        // view is never attached.
        if (extraView == null) {
            return;
        }

        showing = true;
        current = this;
        // Removing first means a contentView already sitting in the decor view is re-added rather
        // than added twice.
        decorView.removeView(contentView);
        decorView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        DensityUtils.hideSoftInput(anchorView.getContext(), anchorView);
        // Positioning needs contentView already attached, because it sets padding on the view that
        // was just added.
        applyPosition(anchorView, decorView);

        if (youngMode) {
            // contentView 已附着到 window，此处可安全获取锚点在 window/screen 的真实位置
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (isShowing() && anchorView.getWindowToken() != null) {
                        applyPosition(anchorView, decorView);
                    }
                }
            });
        }
    }

    public final void applyPosition(@NonNull final View anchorView, @NonNull final ViewGroup decorView) {
        // Legacy path: top padding equals the anchor's window y plus its height. With V3 on and V4
        // off it is pulled up by 7dp. For example, y=200 and height=48 give 248, and at density 3
        // this drops to 227.
        if (!youngMode) {
            int[] position = new int[2];
            anchorView.getLocationInWindow(position);
            // 旧版布局：内容区紧贴锚点底部
            int top = position[1] + anchorView.getHeight();
            if (SearchParams.isFilterPanelV3Enabled() && !SearchParams.isFilterPanelV4Enabled()) {
                top = top - DensityUtils.dp2px(anchorView.getContext(), 7f);
            }
            contentView.setPadding(0, top, 0, 0);
            return;
        }

        // 新版锚点布局：内容区（含 shadow）放在锚点下方
        int[] anchorInScreenLoc = new int[2];
        anchorView.getLocationOnScreen(anchorInScreenLoc);

        int[] decorScreenLoc = new int[2];
        decorView.getLocationOnScreen(decorScreenLoc);

        Rect visibleFrame = new Rect();
        anchorView.getWindowVisibleDisplayFrame(visibleFrame);

        int anchorGapPx = context.getResources().getDimensionPixelSize(R.dimen.search_young_filter_panel_anchor_gap);
        int shadowInsetPx = context.getResources().getDimensionPixelSize(R.dimen.search_young_filter_panel_shadow_inset);

        // Screen coordinates of the anchor and the decor view, the bottom of the visible frame,
        // and the two dimension values feed the calculator. Its panelMaxHeight becomes the top
        // padding, and bottomAvailable goes to setOffset.
        PanelSizeCalculator.PanelSize size = PanelSizeCalculator.computePanelSize(
                anchorInScreenLoc[1],
                anchorView.getHeight(),
                decorScreenLoc[1],
                visibleFrame.bottom,
                anchorGapPx,
                shadowInsetPx);

        contentView.setPadding(0, size.panelMaxHeight, 0, 0);
        setOffset(size.bottomAvailable);
    }

    public View createExtraView(@NonNull final FrameLayout container) {
        return null;
    }

    public boolean isShowing() {
        // isShown() is true only when the view and all its ancestors are visible and attached to a
        // window.
        return contentView.isShown() && showing;
    }

    public void dismiss() {
        // current is cleared even when the panel is not showing, so a stale reference is dropped.
        // The early return then keeps the listener from firing twice for one show.
        if (current == this) {
            current = null;
        }

        if (!isShowing()) {
            return;
        }

        showing = false;
        // The listener runs before contentView is removed from its parent.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }

        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }

    public static void dismissCurrent() {
        if (current != null) {
            current.dismiss();
        }
    }

    /**
     * Hook that does nothing here. In young mode it receives the computed bottomAvailable after each
     * positioning pass.
     */
    public void setOffset(int offsetPx) {

    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
