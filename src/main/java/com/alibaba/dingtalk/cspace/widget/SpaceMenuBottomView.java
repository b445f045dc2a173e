/*
 * Drives the bottom menu bar of a file (DentryModel) screen. Callers add SpaceMenuItem objects
 * through addMenuItemFor/addMenuItem, which mark the list dirty, and then call refreshMenuLayout.
 * That call sorts the items, binds up to menuViews.length of them to reusable slot views, and
 * sends the rest to an overflow list shown by SpaceMenuBottomDialogV2 behind a "more" entry.
 * bottomStyle 1 turns the bar into a floating, draggable pill that also carries dynamic items and
 * a download toast. The default style instead swaps the slots for an inline progress row while a
 * download runs. resetMenus parks items in pendingMenuItems so obtainMenuItem can reuse them, and
 * setDentryModel/setRealmSpace strip items according to the realm configuration.
 */
package com.alibaba.dingtalk.cspace.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuHandlerFactory;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuObjectFactory;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CollectionUtils4;
import unnamed.R;
import unnamed.ConfigStore;
import unnamed.DensityUtils;
import unnamed.DeviceUtils2;
import unnamed.FileSizeFormatter;
import unnamed.RealmDentryLoader;
import unnamed.RealmMenuChecker;
import unnamed.ResourceUtils;
import unnamed.SpaceLogger;
import unnamed.SpaceMenuItem;
import unnamed.ViewUtils;

/**
 * 文件底部菜单
 */
public class SpaceMenuBottomView extends LinearLayout {

    /**
     * ConfigStore key. Once dismissShareTip(true) stores true, showShareTip returns at once, so
     * the share tip is shown at most once per stored configuration.
     */
    private static final String KEY_HAS_NEW_SHARE_TIP_SHOWN = "pref_key_has_new_share_tip_shown"; // 是否已经展示过新的分享提示

    // 所有菜单项
    public final List<SpaceMenuItem> menuItems;
    // 下载进度占位菜单项
    public SpaceMenuView progressMenuView;

    // 是否显示更多菜单
    public boolean showMore = true;
    /**
     * When true, refreshMenuLayout keeps menuItems in insertion order instead of sorting them by
     * menuId.
     */
    public boolean forceDisableSort = false;
    /**
     * Set by addMenuItem, replaceMenuItem and setRealmSpace. While it is true, refreshMenuLayout
     * drops overflowMenus and re-sorts. It starts true so the first refresh always sorts.
     */
    public boolean sortDirty = true;
    // 底部显示的最大菜单数量，超出的放入“更多”
    public int bottomMenuMax;

    /**
     * Read only by refreshMenuLayout: 1 suppresses creating the "more" item and 0 creates it when
     * needed.
     */
    public int mode = 0; // 模式，默认0
    /**
     * Only the value 1 has an effect. See setBottomStyle and isPillStyle.
     */
    public int bottomStyle = 0; // 底部样式，1 为浮动胶囊样式

    // Pill 样式下动态插入的菜单项
    public final List<SpaceMenuItem> dynamicMenuObjects = new ArrayList<>();
    /**
     * Views built by updateDynamicMenus from dynamicMenuObjects. They sit at the front of
     * menuContainer and are rebuilt from scratch on every update.
     */
    public final List<SpaceMenuView> dynamicMenuViews = new ArrayList<>();

    /**
     * Both widths are fixed at construction from the screen width. For example, 1080 px with two
     * slots gives 540 and 540, and with three slots gives 360 and 720. They size the default-style
     * progress row.
     */
    public final int menuItemWidth;
    public final int lastMenuItemWidth;

    // bottom view
    public final View topDivider;
    /**
     * Horizontal row holding slot views, dividers, dynamic views and the progress widgets. Its
     * children are inserted by index, so insertion order decides on-screen order.
     */
    public final LinearLayout menuContainer;
    /**
     * Slot array whose length equals bottomMenuMax at construction and never changes afterwards. A
     * null entry means the slot has not been created since the last reset. The last slot is also
     * used for the "more" entry.
     */
    public final SpaceMenuView[] menuViews;
    /**
     * One fewer than the slots: divider i sits right after slot i, and the last slot has none.
     */
    public final View[] dividerViews;

    // 缓存被重置的菜单项，以便复用
    public final SparseArray<SpaceMenuItem> pendingMenuItems;

    // 更多菜单
    public SpaceMenuItem moreMenuItem;

    // 点击事件回调接口对象
    public OnMenuClickListener menuClickListener;
    /**
     * Notified after the dialog is opened from the "more" slot. Clicks on items inside the dialog
     * go to menuClickListener instead.
     */
    public OnMoreMenuClickListener moreMenuClickListener;

    // 当文件下载时，弹出下载进度提示
    public TextView progressText;
    /**
     * Thin separator between progressText and progressMenuView, created only in the default style.
     */
    public View progressDivider;

    // Pill 样式下的下载进度提示浮层
    public SpaceDownloadProgressToast downloadToast;

    /**
     * Only stored and returned here.
     */
    public int previewVersion;

    /**
     * Only stored and returned here.
     */
    public boolean newCommentReady;

    // 当前实体文件引用
    public DentryModel dentryModel;

    // Realm 空间
    public volatile boolean realmSpace = false;

    /**
     * True from showDownloadProgress until restoreMenuViews or dismissDownloadToast. In the pill
     * style, updateDownloadProgress pushes percentages only while it is true.
     */
    public boolean downloading;

    /**
     * Starts false, so every menu click shows the permission toast until setEditMode(true) is
     * called.
     */
    public boolean editMode = false;

    /**
     * Built lazily on the first showShareTip call and anchored to the view passed at that time.
     * Later calls reuse it, keeping that first anchor.
     */
    public DtToolTipPopup shareTipPopup;

    /**
     * Configuration orientation, captured at construction and updated by
     * handleConfigurationChange. It is passed to the more dialog on creation and on each reopen.
     */
    public int orientation;

    // 更多菜单对话框
    public SpaceMenuBottomDialogV2 bottomDialog;

    /**
     * A null value means "not collected yet". refreshMenuLayout sets it to null when the sort is
     * dirty, and collectOverflowMenus or the zero-slot branch rebuild it. The dialog receives this
     * exact list.
     */
    public List<SpaceMenuItem> overflowMenus;

    /**
     * Created on the first sorting refresh and reused afterwards.
     */
    public Comparator<SpaceMenuItem> menuComparator;

    /**
     * Drag state for the pill, shared between onInterceptTouchEvent and onTouchEvent. It is reset
     * by recordTouchDown on every ACTION_DOWN.
     */
    public boolean dragStarted;
    /**
     * Set when the pointer at index 0 lifts during a multi-touch gesture. Dragging then stays
     * disabled until the next ACTION_DOWN.
     */
    public boolean dragBlocked;
    /**
     * Raw screen coordinates of the down event. Drag offsets are measured from these rather than
     * from view-local coordinates, because the view itself moves.
     */
    public float downRawX;
    public float downRawY;
    /**
     * Translation at touch-down. The new translation is this value plus the finger's raw delta.
     */
    public float startTranslationX;
    public float startTranslationY;
    /**
     * Assigned only in applyPillStyle, so it is 0 before the pill style is applied.
     */
    public int touchSlop;
    /**
     * When set and not GONE, its getBottom() value becomes the highest point the pill may be
     * dragged to. See getDragTopLimit.
     */
    public View dragTopLimitView;

    /**
     * Shared by every slot, dynamic and progress view. It reads the item bound to the clicked
     * SpaceMenuView and routes it either to the more dialog or to menuClickListener.
     */
    public final View.OnClickListener menuItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The edit-mode check comes first, so while not editing even the "more" slot only
            // shows the toast.
            if (!editMode) {
                DtToastTool.show(ResourceUtils.getString(R.string.cspace_normal_permission_deny), Toast.LENGTH_SHORT);
                return;
            }

            if (!(v instanceof SpaceMenuView)) {
                return;
            }

            SpaceMenuItem tag = ((SpaceMenuView) v).item;
            if (tag == null) {
                return;
            }

            // "More" is recognised by comparing menuIds with moreMenuItem, whose id is
            // Integer.MIN_VALUE. The dialog opens before the listener is told.
            if (moreMenuItem != null && moreMenuItem.menuId == tag.menuId) {
                openMoreDialog();
                if (moreMenuClickListener != null) {
                    moreMenuClickListener.onClickMore(moreMenuItem);
                }
            } else {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(tag);
                }
            }
        }
    };

    public SpaceMenuBottomView(Context context) {
        this(context, null);
    }

    public SpaceMenuBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The slot count (3 on large screens, 2 otherwise) fixes the sizes
     * of both arrays and the stored widths for the lifetime of the view.
     */
    public SpaceMenuBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.ui_common_gray6_color);

        menuItems = new ArrayList<>();
        pendingMenuItems = new SparseArray<>();
        final int screenWidth = DensityUtils.getScreenWidth(context);
        bottomMenuMax = DeviceUtils2.isLargeScreen() ? 3 : 2;
        menuItemWidth = screenWidth / bottomMenuMax;
        lastMenuItemWidth = screenWidth - menuItemWidth;
        menuViews = new SpaceMenuView[bottomMenuMax];
        // For example, 3 slots give 2 dividers, and 2 slots give 1.
        dividerViews = new View[bottomMenuMax - 1];

        // top divider
        topDivider = new View(context);
        // A 1 dp strip above the menu row. applyPillStyle hides it.
        topDivider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1f)));
        topDivider.setBackgroundColor(getResources().getColor(R.color.ui_common_bg_color));
        addView(topDivider);

        // menu layout
        menuContainer = new LinearLayout(context);
        // MATCH_PARENT for the default bar. applyPillStyle replaces these params with a
        // wrap-content width and a fixed pill height.
        menuContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuContainer.setOrientation(HORIZONTAL);
        menuContainer.setGravity(Gravity.CENTER);
        menuContainer.setBackgroundColor(getResources().getColor(R.color.common_frametab_bg_color));
        addView(menuContainer);

        // Initial orientation, so the dialog gets a value even if no configuration change arrives.
        orientation = getContext().getResources().getConfiguration().orientation;
    }

    /**
     * Stores the entity and passes it to an existing dialog. It then resolves realm membership
     * asynchronously, so realm filtering happens after this method returns.
     */
    public void setDentryModel(DentryModel dentryModel){
        this.dentryModel = dentryModel;

        if (bottomDialog != null) {
            bottomDialog.setDentryModel(dentryModel);
        }

        //when space changed, need to update realm state
        RealmDentryLoader.load(dentryModel, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean isRealm) {
                // A null result keeps the previous realmSpace value, but setRealmSpace still runs,
                // so filtering is re-applied with that value.
                if(null != isRealm){
                    realmSpace = isRealm;
                }
                setRealmSpace(realmSpace);
            }
            @Override
            public void onProgress(Boolean isRealm, int i) {
            }
            @Override
            public void onException(String s, String s1) {
                // On failure the error is only logged, and realmSpace and the menu list stay as
                // they were.
                AppLogger.error("realm", "realm", StringUtils.concat("is realm dentry exception: ", s));
            }
        });
    }

    /**
     * The dialog is built on the first call with the current overflowMenus and forwards item
     * clicks to menuClickListener. Later calls hand it overflowMenus and orientation again. show
     * is called only if the dialog is not already visible.
     */
    public void showMoreDialog(boolean isLandscape) {
        if (bottomDialog == null) {
            bottomDialog = new SpaceMenuBottomDialogV2(DensityUtils.getActivity(getContext()), dentryModel, orientation);
            bottomDialog.setCanceledOnTouch(true);
            bottomDialog.setMenuItems(overflowMenus);
            bottomDialog.setOnMenuItemClickListener(new SpaceMenuBottomDialogV2.OnMenuItemClickListener() {
                @Override
                public void onClickMenuItem(SpaceMenuItem menuItem) {
                    if (menuClickListener != null) {
                        menuClickListener.onMenuClick(menuItem);
                    }
                }
            });
        } else {
            // Later calls pass the current overflow items again and update the orientation.
            bottomDialog.setMenuItems(overflowMenus);
            bottomDialog.setOrientation(orientation);
        }

        if (!bottomDialog.isShowing()) {
            bottomDialog.show(isLandscape);
        }
    }

    /**
     * 设置 Pill 样式下插入在菜单最前面的动态菜单项，超出剩余空间的部分忽略
     */
    public synchronized void setDynamicMenuObjects(List<SpaceMenuItem> menuItems) {
        // Outside the pill style the call is ignored and the existing dynamicMenuObjects are left
        // untouched.
        if (!isPillStyle()) {
            SpaceLogger.debug("[DynamicMenu]ignored, not float pill style");
            return;
        }

        // The whole list is replaced: null input clears it, and null entries are skipped.
        dynamicMenuObjects.clear();
        if (menuItems != null) {
            for (SpaceMenuItem item : menuItems) {
                if (item != null) {
                    dynamicMenuObjects.add(item);
                }
            }
        }
        // Views are rebuilt before layoutFloatPill, because the single-button decision counts the
        // visible SpaceMenuViews.
        updateDynamicMenus();
        layoutFloatPill();
    }

    /**
     * 将SpaceMenuItem增加缓存
     */
    public final synchronized void cacheMenuItems(List<SpaceMenuItem> menuItems) {
        // Empty or null input is a no-op. Otherwise each item goes through cacheMenuItem, so the
        // same exclusion rules apply.
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }

        for (SpaceMenuItem menuItem : menuItems) {
            cacheMenuItem(menuItem);
        }
    }

    /**
     * 将SpaceMenuItem增加缓存
     */
    public final synchronized boolean cacheMenuItem(SpaceMenuItem menuItem) {
        // Returns false for null and for ids that SpaceMenuObjectFactory marks non-reusable. Those
        // are always freshly created by obtainMenuItem.
        if (menuItem == null || SpaceMenuObjectFactory.isNonReusableMenu(menuItem.menuId)) {
            return false;
        }

        // Keyed by menuId. A second item with the same id replaces the first, per SparseArray
        // semantics.
        pendingMenuItems.append(menuItem.menuId, menuItem);
        return true;
    }

    /**
     * 从缓存中取出菜单项
     */
    public final synchronized SpaceMenuItem takeCachedMenuItem(int itemId) {
        // Cheap exit before the lookup when nothing is cached.
        if (pendingMenuItems.size() <= 0) {
            return null;
        }

        // The entry is removed when taken, so a cached item object is handed out at most once.
        SpaceMenuItem item = pendingMenuItems.get(itemId);
        if (item != null) {
            pendingMenuItems.delete(item.menuId);
        }
        return item;
    }

    /**
     * 重置所有的菜单，保留所有菜单项到缓存中，清空menuItems
     */
    public void resetMenus() {
        cacheMenuItems(menuItems);
        menuItems.clear();

        menuContainer.removeAllViews();
        dynamicMenuViews.clear();

        if (menuViews != null) {
            for (int i = 0; i < menuViews.length; i++) {
                menuViews[i] = null;
            }
        }
        if (dividerViews != null) {
            for (int i = 0; i < dividerViews.length; i++) {
                dividerViews[i] = null;
            }
        }
        // In the pill style the progress references are dropped as well, since removeAllViews took
        // their views out of the container.
        if (isPillStyle()) {
            progressText = null;
            progressDivider = null;
            progressMenuView = null;
        }
        // dynamicMenuObjects survive a reset. Their views are re-added here, ahead of the fixed
        // slots that the next refresh will append.
        updateDynamicMenus();
    }

    /**
     * Linear scan of menuItems by id. Null entries are skipped, and an empty list returns false.
     */
    public boolean containsMenuItem(int menuId) {
        if (CollectionUtils4.isEmpty(menuItems)) {
            return false;
        }

        for (SpaceMenuItem menuItem : menuItems) {
            if (menuItem == null) {
                continue;
            }

            if (menuItem.menuId == menuId) {
                return true;
            }
        }

        return false;
    }

    /**
     * 将指定菜单id对应的菜单项替换为新的菜单项
     */
    public synchronized void replaceMenuItem(int menuId, SpaceMenuItem menuItem) {
        if (menuItem != null && SpaceMenuHandlerFactory.getHandler(menuItem.menuId) == null) {
            return;
        }

        if (progressMenuView != null
                && progressMenuView.item != null
                && progressMenuView.item.menuId == menuId) {
            progressMenuView.bind(menuItem, editMode);
            return;
        }

        // A null replacement changes nothing among the fixed slots.
        if (menuItem == null || menuViews == null) {
            return;
        }

        SpaceMenuView targetView = null;
        // Only fixed slots are searched; dynamic views and the overflow list are not.
        for (SpaceMenuView v : menuViews) {
            if (v == null || v.item == null) {
                continue;
            }
            if (menuId == v.item.menuId) {
                targetView = v;
                break;
            }
        }
        if (targetView == null) {
            return;
        }

        // An equal item means nothing to do, and sortDirty stays as it was.
        if (targetView.item.equals(menuItem)) {
            return;
        }

        // The old item's list position keeps order stable. If it is missing (-1) and safe replace
        // is enabled, nothing happens. Otherwise the new item is appended; for example, with 4
        // items it lands at index 4.
        int index = menuItems.indexOf(targetView.item);
        if (DeviceUtils2.isSafeReplaceEnabled() && index == -1) {
            return;
        }
        menuItems.remove(targetView.item);
        menuItems.add(index == -1 ? menuItems.size() : index, menuItem);

        // The slot is rebound immediately, but the list is re-sorted only on the next
        // refreshMenuLayout.
        sortDirty = true;
        targetView.bind(menuItem, editMode);
    }

    /**
     * 更新指定menuId的菜单角标，mark为true时显示角标，false时隐藏角标
     */
    public synchronized void setMenuItemHighlight(int menuId, boolean mark) {
        if (progressMenuView != null
                && progressMenuView.item != null
                && progressMenuView.item.menuId == menuId) {
            return;
        }

        for (SpaceMenuView v : menuViews) {
            if (v != null && v.item != null &&
                    menuId == v.item.menuId) {
                ViewUtils.setVisibility(v.redDotView, mark ? View.VISIBLE : View.GONE);
                v.item.highlighted = mark;
                return;
            }
        }
    }

    /**
     * Looks for the id in this order: progress slot, fixed slots, then the dialog if it exists,
     * then the overflow list. The first match wins and the method returns, so with a dialog
     * present overflowMenus is not searched here.
     */
    public synchronized void setMenuItemTitle(int menuId, String title) {
        if (progressMenuView != null
                && progressMenuView.item != null
                && progressMenuView.item.menuId == menuId) {
            progressMenuView.nameView.setText(title);
            progressMenuView.item.setTitle(title);
            return;
        }

        for (SpaceMenuView v : menuViews) {
            if (v != null && v.item != null &&
                    menuId == v.item.menuId) {
                v.nameView.setText(title);
                v.item.setTitle(title);
                return;
            }
        }

        // 更多对话框
        if (bottomDialog != null) {
            bottomDialog.setMenuItemTitle(menuId, title);
            return;
        }

        // 缓存菜单
        if (overflowMenus != null && !overflowMenus.isEmpty()) {
            for (SpaceMenuItem menuItem : overflowMenus) {
                if (menuItem == null) {
                    continue;
                }

                if (menuItem.menuId == menuId) {
                    menuItem.setTitle(title);
                    return;
                }
            }
        }
    }

    /**
     * 下载过程中，更新进度
     */
    public void updateDownloadProgress(long progress, long total) {
        // The pill style shows only a percentage in the toast, computed as in
        // computeProgressPercent, so -1 is passed when the total is unknown.
        if (isPillStyle()) {
            if (downloading && downloadToast != null) {
                int percent = computeProgressPercent(progress, total);
                downloadToast.updateProgressText(percent);
            }
            return;
        }

        if (progressText != null && progressText.getVisibility() == View.VISIBLE) {
            // A negative progress value shows the label alone, without byte counts.
            if (progress < 0) {
                progressText.setText(R.string.space_menu_download_progress);
            } else {
                // The label is followed by the formatted progress, "/", and the formatted total.
                String progressTips = StringUtils.concat(getResources().getString(R.string.space_menu_download_progress),
                        FileSizeFormatter.format(progress), "/", FileSizeFormatter.format(total));
                progressText.setText(progressTips);
            }
        }
    }

    /**
     * 下载开始，弹出下载进度条的
     */
    public synchronized void showDownloadProgress(long progress, SpaceMenuItem menuItem) {
        // The flag is set before the style branch, so it reflects the download in both styles.
        downloading = true;
        if (isPillStyle()) {
            showDownloadToast(menuItem);
            return;
        }

        // progress text
        if (progressText == null) {
            Resources resources = getResources();
            progressText = new TextView(getContext());

            LinearLayout.LayoutParams tvParams;
            if (isPillStyle()) {
                tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                int maxWidth = resources.getDimensionPixelSize(R.dimen.cspace_float_menu_progress_max_width);
                progressText.setMaxWidth(maxWidth);
                progressText.setMaxLines(1);
                progressText.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                // Default width is lastMenuItemWidth with weight 1, so the text takes the space
                // left beside the progress slot.
                tvParams = new LinearLayout.LayoutParams(lastMenuItemWidth, LayoutParams.MATCH_PARENT);
                tvParams.weight = 1;
            }
            tvParams.leftMargin = DensityUtils.dp2px(getContext(), 8f);
            progressText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            progressText.setTextColor(resources.getColor(R.color.ui_common_level3_base_color));
            progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.cspace_font_size_s14));
            // Appended after the existing children, so the progress widgets follow the menu slots
            // in order.
            menuContainer.addView(progressText, menuContainer.getChildCount(), tvParams);

            progressText.setText(StringUtils.concat(getResources().getString(R.string.space_menu_download_progress),
                    FileSizeFormatter.format(0L), "/", FileSizeFormatter.format(progress)));
        } else {
            ViewUtils.setVisibility(progressText, View.VISIBLE);
        }

        // 分割线
        if (!isPillStyle()) {
            if (progressDivider == null) {
                progressDivider = new View(getContext());
                progressDivider.setBackgroundResource(R.color.ui_common_line_light_color);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                menuContainer.addView(progressDivider, menuContainer.getChildCount(), lp);
            } else {
                ViewUtils.setVisibility(progressDivider, View.VISIBLE);
            }
        }

        // The progress slot is built once, clicks through the shared listener, and in the default
        // style takes one slot width, aligned right. It is rebound to the given item on each call.
        if (progressMenuView == null) {
            progressMenuView = createMenuView();
            progressMenuView.setOnClickListener(menuItemClickListener);
            LinearLayout.LayoutParams pvParams;
            if (isPillStyle()) {
                pvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            } else {
                pvParams = new LinearLayout.LayoutParams(menuItemWidth, LayoutParams.MATCH_PARENT);
            }
            pvParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            menuContainer.addView(progressMenuView, menuContainer.getChildCount(), pvParams);
        } else {
            ViewUtils.setVisibility(progressMenuView, View.VISIBLE);
        }
        progressMenuView.bind(menuItem, editMode);

        // Every fixed slot, divider and dynamic view is hidden, so only the progress widgets
        // remain in the row.
        for (SpaceMenuView menuView : menuViews) {
            ViewUtils.setVisibility(menuView, View.GONE);
        }

        for (View view : dividerViews) {
            ViewUtils.setVisibility(view, View.GONE);
        }

        for (SpaceMenuView view : dynamicMenuViews) {
            ViewUtils.setVisibility(view, View.GONE);
        }
    }

    /**
     * Ends the download state. In the pill style a toast already showing its finished state is
     * kept so that tip stays visible; any other toast is detached.
     */
    public synchronized void restoreMenuViews() {
        downloading = false;
        if (isPillStyle()) {
            if (downloadToast != null && downloadToast.isFinished()) {
                return;
            }
            releaseDownloadToast();
            return;
        }

        // The default style reverses showDownloadProgress: the progress widgets are hidden, and
        // every created slot, divider and dynamic view is shown.
        ViewUtils.setVisibility(progressText, View.GONE);
        ViewUtils.setVisibility(progressMenuView, View.GONE);
        ViewUtils.setVisibility(progressDivider, View.GONE);

        for (SpaceMenuView menuView : menuViews) {
            ViewUtils.setVisibility(menuView, View.VISIBLE);
        }

        for (View view : dividerViews) {
            ViewUtils.setVisibility(view, View.VISIBLE);
        }

        for (SpaceMenuView view : dynamicMenuViews) {
            ViewUtils.setVisibility(view, View.VISIBLE);
        }
    }

    /**
     * 下载结束：Pill 样式下展示下载完成提示，其它样式恢复菜单
     */
    public synchronized void dismissDownloadToast() {
        downloading = false;
        if (!isPillStyle()) {
            restoreMenuViews();
            return;
        }
        // A toast without a parent has been detached, so a new one is created against this view.
        // create may return null, which is handled below.
        if (downloadToast == null
                || downloadToast.getParent() == null) {
            downloadToast = SpaceDownloadProgressToast.create(this);
        }
        if (downloadToast == null) {
            SpaceLogger.debug("[DownloadToast]attach failed, download finished tip skipped");
            return;
        }
        downloadToast.showFinished();
    }

    /**
     * A null configuration is ignored. Only a dialog that is currently showing is told about the
     * new orientation; a hidden one gets it on its next showMoreDialog call.
     */
    public void handleConfigurationChange(Configuration newConfig) {
        if (newConfig == null) {
            return;
        }

        orientation = newConfig.orientation;
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.setOrientation(orientation);
        }
    }

    /**
     * Pill 样式下展示下载进度浮层
     */
    public final void showDownloadToast(SpaceMenuItem menuItem) {
        if (downloadToast == null
                || downloadToast.getParent() == null) {
            downloadToast = SpaceDownloadProgressToast.create(this);
        }

        if (downloadToast == null) {
            SpaceLogger.debug("[DownloadToast]attach failed, fallback to no progress tip");
            return;
        }

        View.OnClickListener onClickListener = menuItem == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyMenuClick(menuItem);
            }
        };
        downloadToast.showProgress(0, onClickListener);
    }

    /**
     * 展示分享合并提示，只展示一次
     */
    public final void showShareTip(View view) {
        if (ConfigStore.getBoolean(KEY_HAS_NEW_SHARE_TIP_SHOWN, false)) {
            return;
        }

        if (shareTipPopup == null) {
            shareTipPopup =
                    DtToolTipPopup.create(DensityUtils.getActivity(getContext()))
                            .setOnContentClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both a tap on the content and the close button persist the
                                    // flag, so either one suppresses future tips.
                                    dismissShareTip(true);
                                }
                            })
                            .setOnCloseListener(new DtToolTipPopup.OnCloseListener() {
                                @Override
                                public void onClose() {
                                    dismissShareTip(true);
                                }
                            })
                            .setText(ResourceUtils.getString(R.string.dt_cspace_file_share_combine_tips))
                            .setWidth(DensityUtils.dp2px(ResourceUtils.getAppContext(), 200f))
                            .setAnchorView(view)
                            .setPosition(0)
                            .build();
        }

        if (shareTipPopup.isShowing()) {
            return;
        }

        // A failure in show is logged and swallowed. The flag is not stored, so a later call may
        // try again.
        try {
            shareTipPopup.show();
        } catch (Exception e) {
            SpaceLogger.debug("[SpaceMenuBottomView]showShareTip failed: %s", CommonUtils.getStackMsg(e));
        }
    }

    /**
     * With persist false the popup is only hidden and may be shown again. With persist true the
     * flag is stored even if no popup exists.
     */
    public void dismissShareTip(boolean persist) {
        if (shareTipPopup != null && shareTipPopup.isShowing()) {
            shareTipPopup.dismiss();
        }
        if (persist) {
            ConfigStore.putBoolean(KEY_HAS_NEW_SHARE_TIP_SHOWN, true);
        }
    }

    /**
     * Finds the first fixed slot whose item has menuId 211 and posts the tip to that view's queue,
     * so it is shown after the current pass and anchored to that slot.
     */
    public void showShareTipWhenReady() {
        for (final SpaceMenuView v : menuViews) {
            if (v != null && v.item.menuId == 211) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareTip(v);
                    }
                });
                break;
            }
        }
    }

    /**
     * 外部调用，借助本类构造菜单项并添加，优先复用缓存中相同menuId的菜单项
     */
    public boolean addMenuItemFor(int menuId, int code, DentryModel dentryModel) {
        SpaceMenuItem newItem = obtainMenuItem(menuId, code, dentryModel);
        return addMenuItem(newItem);
    }

    @Deprecated
    public synchronized boolean addMenuItem(SpaceMenuItem menuItem) {
        if (menuItem == null) {
            return false;
        }
        // Inside a realm space, ids 210 and 200 are skipped when the "file_share" config is false,
        // and ids 10, 50 and 11 when "file_download" is false. Both configs default to true.
        if(realmSpace) {
            if (!RealmInterface.getInstance().getBooleanConfig("file_share", true)) {
                if (menuItem.menuId == 210
                        || menuItem.menuId == 200) {
                    return true;
                }
            }
            if (!RealmInterface.getInstance().getBooleanConfig("file_download", true)) {
                if (menuItem.menuId == 10
                        || menuItem.menuId == 50
                        || menuItem.menuId == 11) {
                    return true;
                }
            }
        }

        // Items without a handler, and ids 160, 60, 170 and 70, are reported as handled but never
        // stored.
        if (SpaceMenuHandlerFactory.getHandler(menuItem.menuId) == null) {
            return true;
        }

        if (menuItem.menuId == 160 || menuItem.menuId == 60
                || menuItem.menuId == 170 || menuItem.menuId == 70) {
            return true;
        }

        if (!menuItems.contains(menuItem)) {
            sortDirty = true;
            return menuItems.add(menuItem);
        }
        return false;
    }

    /**
     * Non-reusable ids bypass the cache entirely. Other ids take a cached item if one exists and
     * otherwise fall back to the factory.
     */
    public final SpaceMenuItem obtainMenuItem(int menuId, int code, DentryModel dentryModel) {
        if (SpaceMenuObjectFactory.isNonReusableMenu(menuId)) {
            return createMenuItem(menuId, code, dentryModel);
        }

        SpaceMenuItem cachedMenuItem = takeCachedMenuItem(menuId);
        return cachedMenuItem != null ? cachedMenuItem : createMenuItem(menuId, code, dentryModel);
    }

    public final SpaceMenuItem createMenuItem(int menuId, int code, DentryModel dentryModel) {
        return SpaceMenuObjectFactory.create(menuId, code, dentryModel);
    }

    public void setNewCommentReady(boolean newCommentReady) {
        this.newCommentReady = newCommentReady;
    }

    /**
     * Returns 0 (the parent's top) when no limit view is set or it is GONE. Otherwise it returns
     * that view's bottom, which dragTo uses as the minimum top edge.
     */
    private int getDragTopLimit() {
        if (dragTopLimitView == null || dragTopLimitView.getVisibility() == GONE) {
            return 0;
        }
        return dragTopLimitView.getBottom();
    }

    public void setDragTopLimitView(View dragTopLimitView) {
        this.dragTopLimitView = dragTopLimitView;
    }

    /**
     * 设置底部样式，1 为浮动胶囊样式
     */
    public void setBottomStyle(int style) {
        if (bottomStyle == style) {
            return;
        }
        bottomStyle = style;
        if (style == 1) {
            applyPillStyle();
        }
    }

    public boolean isPillStyle() {
        return bottomStyle == 1;
    }

    /**
     * 设置底部菜单是否处于可操作（编辑）状态
     */
    public void setEditMode(boolean isEdit) {
        boolean lastEditMode = editMode;
        editMode = isEdit;
        if (editMode != lastEditMode
                && menuViews != null) {
            for (SpaceMenuView menuView : menuViews) {
                if (menuView != null) {
                    menuView.updateTextColor(editMode);
                }
            }
            for (SpaceMenuView view : dynamicMenuViews) {
                if (view != null) {
                    boolean locked = view.item != null && view.item.isEditLocked();
                    view.updateTextColor(editMode && !locked);
                }
            }
        }
    }

    /**
     * 样式修改为 Pill：菜单区域绘制为浮动的圆角胶囊
     */
    public final void applyPillStyle() {
        final Resources resources = getResources();
        setBackgroundResource(R.color.uidic_global_color_transparent);
        ViewUtils.setVisibility(topDivider, View.GONE);

        // Padding on the shell combined with disabled clipping leaves room for the container's
        // elevation shadow.
        int pad = resources.getDimensionPixelSize(R.dimen.cspace_float_menu_shadow_padding);
        setPadding(pad, pad, pad, pad);
        setClipChildren(false);
        setClipToPadding(false);

        menuContainer.setBackgroundResource(R.drawable.cspace_menu_float_pill_bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelSize(R.dimen.cspace_float_menu_height)
        );
        menuContainer.setLayoutParams(lp);

        int padding = resources.getDimensionPixelSize(R.dimen.cspace_float_menu_content_padding);
        menuContainer.setPadding(padding, 0, padding, 0);

        menuContainer.setDividerDrawable(resources.getDrawable(R.drawable.cspace_menu_float_item_divider));
        menuContainer.setShowDividers(SHOW_DIVIDER_MIDDLE);
        // The outline comes from the pill background and the container clips to it, so children
        // are cut to the rounded shape.
        menuContainer.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        menuContainer.setClipToOutline(true);
        menuContainer.setElevation(resources.getDimension(R.dimen.cspace_float_menu_elevation));
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The layout params are applied last and take effect only when the parent is a
        // RelativeLayout.
        applyFloatLayoutParams();
    }

    /**
     * Pill 外壳是浮在页面上的胶囊。父布局为 RelativeLayout 时，通过规则把它贴到右下角。
     */
    public final void applyFloatLayoutParams() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (!(layoutParams instanceof RelativeLayout.LayoutParams)) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int margin = getResources().getDimensionPixelSize(R.dimen.cspace_float_menu_margin);
        params.rightMargin = margin;
        params.bottomMargin = margin;
        setLayoutParams(params);
    }

    /**
     * Rebuilds the dynamic views from scratch. The pill holds 5 SpaceMenuViews counting created
     * fixed slots. For example, with 3 slots created and 4 dynamic items declared, only the first
     * 2 are added and the rest are logged and dropped.
     */
    public final void updateDynamicMenus() {
        removeDynamicViews();
        if (!isPillStyle() || dynamicMenuObjects.isEmpty()) {
            return;
        }

        int fixedCount = 0;
        if (menuViews != null) {
            for (SpaceMenuView view : menuViews) {
                if (view != null) {
                    fixedCount++;
                }
            }
        }

        int available = 5 - fixedCount;
        if (available <= 0) {
            SpaceLogger.debug("[DynamicMenu]no room, fixed=%s declared=%s", String.valueOf(fixedCount), String.valueOf(dynamicMenuObjects.size()));
            return;
        }

        boolean downloadMode = downloading && !isPillStyle();
        int insertIndex = 0;
        for (SpaceMenuItem menuItem : dynamicMenuObjects) {
            if (dynamicMenuViews.size() >= available) {
                SpaceLogger.debug("[DynamicMenu]drop over limit, declared=%s quota=%s", String.valueOf(dynamicMenuObjects.size()), String.valueOf(available));
                break;
            }

            SpaceMenuView menuView = createMenuView();
            menuView.setOnClickListener(menuItemClickListener);
            // insertIndex counts up from 0, so dynamic views precede the fixed slots in their
            // declared order.
            menuContainer.addView(menuView, insertIndex++, createMenuItemLayoutParams());
            menuView.bind(menuItem, editMode);
            menuView.setVisibility(downloadMode ? GONE : VISIBLE);
            dynamicMenuViews.add(menuView);
        }
    }

    /**
     * Removes only views this class added for dynamic items and then forgets them.
     * dynamicMenuObjects is kept.
     */
    public final void removeDynamicViews() {
        for (SpaceMenuView view : dynamicMenuViews) {
            if (view != null) {
                menuContainer.removeView(view);
            }
        }
        dynamicMenuViews.clear();
    }

    /**
     * Counts the visible SpaceMenuViews; plain views such as progressText are not counted. With
     * exactly one visible, only that view is expanded, the container padding drops to 0, and its
     * width equals its height. For example, a height of 48 px gives a 48 × 48 button.
     */
    public final void layoutFloatPill() {
        if (!isPillStyle()) {
            return;
        }

        int visibleCount = 0;
        // 只有一个可见按钮时展开为单按钮态
        View visibleMenuView = null;
        int childCount = menuContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = menuContainer.getChildAt(i);
            if (!(child instanceof SpaceMenuView)
                    || child.getVisibility() != VISIBLE) {
                continue;
            }
            visibleCount++;
            visibleMenuView = child;
        }

        boolean singleState = visibleCount == 1;
        for (int i = 0; i < childCount; i++) {
            View child = menuContainer.getChildAt(i);
            if (child instanceof SpaceMenuView) {
                ((SpaceMenuView) child).setExpanded(singleState && child == visibleMenuView);
            }
        }

        int padding = singleState ? 0 : getResources().getDimensionPixelSize(R.dimen.cspace_float_menu_content_padding);
        // Padding and params are written only when they differ, avoiding needless layout requests.
        if (menuContainer.getPaddingLeft() != padding
                || menuContainer.getPaddingRight() != padding) {
            menuContainer.setPadding(padding, 0, padding, 0);
        }

        ViewGroup.LayoutParams containerParams = menuContainer.getLayoutParams();
        if (containerParams == null) {
            return;
        }
        int height = getResources().getDimensionPixelSize(R.dimen.cspace_float_menu_height);
        int width = singleState ? height : LayoutParams.WRAP_CONTENT;
        if (containerParams.width != width
                || containerParams.height != height) {
            containerParams.width = width;
            containerParams.height = height;
            menuContainer.setLayoutParams(containerParams);
        }
    }

    /**
     * Dragging needs the pill style and a ViewGroup parent to clamp against.
     */
    public final boolean isDraggable() {
        return isPillStyle() && getParent() instanceof ViewGroup;
    }

    /**
     * Invoked on ACTION_POINTER_UP. If the lifted pointer is index 0, the one whose raw
     * coordinates are tracked, dragging is blocked so the next pointer's position cannot make the
     * pill jump.
     */
    public final void onPointerDown(MotionEvent event) {
        if (event.getActionIndex() == 0) {
            dragStarted = false;
            dragBlocked = true;
        }
    }

    /**
     * Movement on either axis beyond the slop counts. For example, with a slop of 24 px a 30 px
     * horizontal move qualifies even with no vertical move.
     */
    public final boolean isDragMovement(MotionEvent event) {
        return Math.abs(event.getRawX() - downRawX) > touchSlop
                || Math.abs(event.getRawY() - downRawY) > touchSlop;
    }

    /**
     * Starts a fresh gesture: it clears both flags and records the raw finger position and the
     * current translation as the drag origin.
     */
    public final void recordTouchDown(MotionEvent event) {
        dragStarted = false;
        dragBlocked = false;
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        startTranslationX = getTranslationX();
        startTranslationY = getTranslationY();
    }

    /**
     * Clamps the requested translation so the laid-out view stays inside its parent and below the
     * drag limit. For example, with left 700, right 1000 and a parent width of 1080, X is held
     * within [-700, 80].
     */
    public final void dragTo(float translationX, float translationY) {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = (ViewGroup) parent;
        int parentWidth = group.getWidth();
        int parentHeight = group.getHeight();
        // Skipped before the parent has been measured.
        if (parentWidth <= 0 || parentHeight <= 0) {
            return;
        }

        float minX = -getLeft();
        float maxX = parentWidth - getRight();
        float minY = getDragTopLimit() - getTop();
        float maxY = parentHeight - getBottom();
        // If the view does not fit in the allowed range, no position is valid and the translation
        // is left as it is.
        if (minX > maxX || minY > maxY) {
            return;
        }

        translationX = Math.min(Math.max(translationX, minX), maxX);
        translationY = Math.min(Math.max(translationY, minY), maxY);
        setTranslationX(translationX);
        setTranslationY(translationY);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (downloadToast != null) {
            downloadToast.detach();
            downloadToast = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isDraggable()) {
            return super.onInterceptTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动超过阈值时拦截事件，开始拖动
                if (!dragStarted && !dragBlocked && isDragMovement(event)) {
                    dragStarted = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragStarted = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerDown(event);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isDraggable()) {
            return;
        }
        if (getTranslationX() == 0f && getTranslationY() == 0f) {
            return;
        }
        // 重新布局后把已拖动的位置限制在父布局范围内
        dragTo(getTranslationX(), getTranslationY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDraggable()) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragBlocked && (dragStarted || isDragMovement(event))) {
                    dragStarted = true;
                    // The position is the start translation plus the raw finger delta. For
                    // example, a start of -100 plus a 40 px move to the right gives -60, before
                    // clamping.
                    dragTo(startTranslationX + event.getRawX() - downRawX,
                            startTranslationY + event.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragStarted = false;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerDown(event);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Detaches and drops the toast, if any, so the next showDownloadToast builds a new one.
     */
    public final void releaseDownloadToast() {
        if (downloadToast != null) {
            downloadToast.detach();
            downloadToast = null;
        }
    }

    /**
     * 计算下载百分比，大小未知时返回 -1
     */
    public static int computeProgressPercent(long progress, long total) {
        if (progress >= 0L && total > 0L) {
            long percent = progress * 100L / total;
            if (percent < 0L) {
                return 0;
            }
            return percent > 100L ? 100 : (int) percent;
        }
        return -1;
    }

    /**
     * 获取所有菜单项个数：包括显示的，被折叠的
     */
    public int getAllMenuCount() {
        return menuItems != null ? menuItems.size() : 0;
    }

    /**
     * 底部显示的item一共需要几个
     */
    public int getBottomMenuMax() {
        return bottomMenuMax;
    }

    public DentryModel getDentryModel() {
        return dentryModel;
    }

    /**
     * 获取当前预览器的版本
     */
    public int getPreviewVersion() {
        return previewVersion;
    }

    /**
     * 更多菜单中是否包含指定菜单
     */
    public boolean hasOverflowMenu(final int menuId) {
        if (CollectionUtils4.isEmpty(overflowMenus)) {
            return false;
        }

        for (SpaceMenuItem menuItem : overflowMenus) {
            if (menuItem == null) {
                continue;
            }

            if (menuItem.menuId == menuId) {
                return true;
            }
        }

        return false;
    }

    public boolean isNewCommentReady() {
        return newCommentReady;
    }

    /**
     * 判断该菜单项是否在Realm域名下被屏蔽
     */
    public final boolean isRealmHidden(SpaceMenuItem item) {
        return item != null && RealmMenuChecker.isRealmMenu(item.menuId);
    }

    /**
     * 存在“更多”菜单，点击“更多”按钮，弹出底部菜单
     */
    public void openMoreDialog() {
        showMoreDialog(false);
    }

    /**
     * Changes only the count read by refreshMenuLayout. The slot arrays keep their constructed
     * length, and 0 sends every item to the dialog.
     */
    public void setBottomMenuMax(int max) {
        this.bottomMenuMax = max;
    }

    public void setForceDisableSortMenuItem(boolean forceDisableSort) {
        this.forceDisableSort = forceDisableSort;
    }

    // 可固定展示在底部的菜单
    public final boolean isRestrictedMenu(SpaceMenuItem menuItem) {
        if (menuItem == null) {
            return false;
        }

        switch (menuItem.menuId) {
            case 40:
            case 50:
            case 10:
            case 20:
            case 3:
            case 6:
            case 110:
            case 120:
            case 30:
            case 11:
                return true;
        }

        return false;
    }

    // 内部刷新view
    public final void updateFixedMenus() {
        if (menuItems == null) {
            return;
        }

        int menuIndex = -1;
        for (SpaceMenuItem menuItem : menuItems) {
            if (!isRestrictedMenu(menuItem)) {
                continue;
            }

            // The child count is taken before insertion, so a new slot is appended after
            // everything already in the row.
            int viewCount = menuContainer.getChildCount();
            menuIndex += 1;
            if (menuIndex >= menuViews.length) {
                // 超过数量即丢弃
                break;
            }

            SpaceMenuView v = menuViews[menuIndex];
            if (v == null) {
                v = createMenuView();
                v.setOnClickListener(menuItemClickListener);
                menuContainer.addView(v, viewCount, createMenuItemLayoutParams());
                menuViews[menuIndex] = v;
            }
            v.bind(menuItem, editMode);
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }

            // The default style places divider i right after slot i. Pill dividers come from the
            // container's divider drawable instead.
            if (!isPillStyle() && menuIndex < dividerViews.length) {
                ensureDivider(menuIndex, viewCount, dividerViews[menuIndex]);
            }
        }

        // The loop starts after the last filled slot. For example, with 3 slots and one restricted
        // item, slots 1 and 2 are hidden.
        for (int i = menuIndex + 1; i < menuViews.length; i++) {
            ViewUtils.setVisibility(menuViews[i], View.GONE);
            if (i < dividerViews.length) {
                ViewUtils.setVisibility(dividerViews[i], View.GONE);
            }
        }
    }

    /**
     * Built at most once per dirty cycle: it returns if the list already exists. It keeps
     * non-restricted items that are not realm-hidden, in menuItems order.
     */
    public final void collectOverflowMenus() {
        if (overflowMenus != null) {
            return;
        }

        overflowMenus = new ArrayList<>();
        if (menuItems == null) {
            return;
        }

        int size = menuItems.size();
        for (int i = 0; i < size; i++) {
            SpaceMenuItem menuItem = menuItems.get(i);
            if (isRealmHidden(menuItem)) {
                continue;
            }

            if (!isRestrictedMenu(menuItem)) {
                overflowMenus.add(menuItem);
                continue;
            }
        }
    }

    /**
     * True once an overflow list exists, even an empty one.
     */
    public boolean isOverflowReady() {
        return overflowMenus != null;
    }

    /**
     *  刷新SpaceMenuItem的 排序和布局：
     *  1. 菜单有变化时按menuId排序（可强制关闭排序）
     *  2. 通过bottomMenuMax个数决定创建常驻View的个数，过多的进入更多
     *  3. 底部常驻View可复用；需决策是否展示“更多”菜单
     */
    public synchronized void refreshMenuLayout() {
        if (sortDirty) {
            overflowMenus = null;
            if (!forceDisableSort) {
                if (menuComparator == null) {
                    menuComparator = new Comparator<SpaceMenuItem>() {
                        @Override
                        public int compare(SpaceMenuItem o1, SpaceMenuItem o2) {
                            // Ascending by menuId; a null item compares equal to anything.
                            return (o1 != null && o2 != null) ? (o1.menuId - o2.menuId) : 0;
                        }
                    };
                }
                Collections.sort(menuItems, menuComparator);
            }
            sortDirty = false;
        }

        // With no slots, every item that is not realm-hidden goes to the overflow, the dialog
        // opens immediately, and no slot views are touched.
        if (bottomMenuMax == 0) {
            // 放到“更多”里面
            if (overflowMenus == null) {
                overflowMenus = new ArrayList<>();
                int size = menuItems.size();
                for (int i = 0; i < size; i++) {
                    SpaceMenuItem menuItem = menuItems.get(i);
                    if (!isRealmHidden(menuItem)) {
                        overflowMenus.add(menuItem);
                    }
                }
            }
            openMoreDialog();
            return;
        }

        int size = menuItems.size();
        boolean hasOverflowItem = false;
        // True when any item is neither restricted nor realm-flagged, since such an item can only
        // live in the overflow.
        for (SpaceMenuItem menuItem : menuItems) {
            if (menuItem != null && !isRestrictedMenu(menuItem) && !RealmMenuChecker.isRealmMenu(menuItem.menuId)) {
                hasOverflowItem = true;
            }
        }

        // 菜单数量超出，或存在只能放入“更多”的菜单时，更多按钮才显示
        if (size > bottomMenuMax || hasOverflowItem) {
            // In mode 1, or with showMore off, no new "more" item is created, but an existing one
            // is not cleared here.
            if (mode == 1 || !showMore) {
                // 不显示更多菜单
            } else if (mode == 0) {
                if (moreMenuItem == null) {
                    moreMenuItem = new SpaceMenuItem(Integer.MIN_VALUE,
                            R.string.icon_more,
                            getResources().getString(R.string.space_menu_more));
                }
            }

            collectOverflowMenus();
        } else {
            // 没有更多
            moreMenuItem = null;
        }

        // Fixed slots are bound first. The "more" entry then overwrites the last slot, so with 3
        // slots and 3 restricted items the third is replaced by "more".
        updateFixedMenus();

        // 最后一个位置展示“更多”
        if (showMore && moreMenuItem != null) {
            int moreMenuIndex = menuViews.length - 1;
            SpaceMenuView v = menuViews[moreMenuIndex];
            int viewCount = menuContainer.getChildCount();
            if (v == null) {
                v = createMenuView();
                v.setOnClickListener(menuItemClickListener);
                menuContainer.addView(v, viewCount, createMenuItemLayoutParams());
                menuViews[moreMenuIndex] = v;
            }
            v.bind(moreMenuItem, editMode);
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        }
        // Dynamic views are refreshed after the fixed slots so their quota counts the slots just
        // created, and the pill shape is recomputed last.
        updateDynamicMenus();
        layoutFloatPill();
    }

    // 点击事件回调接口，更多菜单有自己的回调接口
    public void setOnMenuClickListener(OnMenuClickListener l) {
        menuClickListener = l;
    }

    public void setOnMoreMenuClickListener(OnMoreMenuClickListener l) {
        this.moreMenuClickListener = l;
    }

    /**
     * Filtering runs under the lock, while the refresh runs after it is released, since
     * refreshMenuLayout takes the lock itself. Removed items are not restored when realmSpace
     * later becomes false.
     */
    public void setRealmSpace(boolean space) {
        boolean refresh = false;
        synchronized (this) {
            realmSpace = space;
            if (realmSpace) {
                if (menuItems != null) {
                    Iterator<SpaceMenuItem> it = menuItems.iterator();
                    // Both configs default to true. Ids 210 and 200 are removed when sharing is
                    // off, and ids 10, 50 and 11 when downloading is off, mirroring the rules in
                    // addMenuItem.
                    boolean enableShare = RealmInterface.getInstance().getBooleanConfig("file_share", true);
                    boolean enableDownload = RealmInterface.getInstance().getBooleanConfig("file_download", true);
                    while (it.hasNext()) {
                        SpaceMenuItem item = it.next();
                        if (!enableShare && (item.menuId == 210
                                || item.menuId == 200)) {
                            it.remove();
                            refresh = true;
                            sortDirty = true;
                        }
                        if (!enableDownload && (item.menuId == 10
                                || item.menuId == 50
                                || item.menuId == 11)) {
                            it.remove();
                            refresh = true;
                            sortDirty = true;
                        }
                    }
                }
            }
        }
        // The layout is refreshed only if something was actually removed.
        if (refresh) {
            refreshMenuLayout();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置是否展示更多菜单
     *
     * @param showMore false 不显示更多菜单
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * 设置预览器版本
     */
    public void setPreviewVersion(int previewVersion) {
        this.previewVersion = previewVersion;
    }

    /**
     * Callback for the "more" slot; it receives moreMenuItem after the dialog has been opened.
     */
    public interface OnMoreMenuClickListener {

        void onClickMore(SpaceMenuItem menuItem);
    }

    /**
     * Ignores null items and a missing listener. The pill download toast uses it to re-dispatch
     * its item.
     */
    public void notifyMenuClick(SpaceMenuItem menuItem) {
        if (menuItem != null && menuClickListener != null) {
            menuClickListener.onMenuClick(menuItem);
        }
    }

    /**
     * Passes 1 for the pill style and 0 otherwise, so views keep the style that was active when
     * they were created.
     */
    public final SpaceMenuView createMenuView() {
        return new SpaceMenuView(getContext(), isPillStyle() ? 1 : 0);
    }

    /**
     * In the pill style each item wraps its width at a fixed item height. In the default style all
     * slots split the row equally through weight 1 with zero width.
     */
    public final LinearLayout.LayoutParams createMenuItemLayoutParams() {
        final LinearLayout.LayoutParams lp;
        if (isPillStyle()) {
            lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelSize(R.dimen.cspace_float_menu_item_size)
            );
        } else {
            lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
        }
        lp.gravity = Gravity.CENTER_VERTICAL;
        return lp;
    }

    /**
     * Creates a 1 × 16 dp divider right after the view at menuViewIndex when none exists and
     * stores it in slot index. It then makes sure the divider is visible.
     */
    public final void ensureDivider(int index, int menuViewIndex, View divider) {
        if (divider == null) {
            divider = new View(getContext());
            divider.setBackgroundResource(R.color.ui_common_line_hard_color);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(ResourceUtils.getAppContext(), 1),
                    DensityUtils.dp2px(getContext(), 16));
            menuContainer.addView(divider, menuViewIndex + 1, lp);
            dividerViews[index] = divider;
        }
        if (divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first item with the given id, or null when none matches or the list is empty.
     */
    public synchronized SpaceMenuItem findMenuItem(int menuId) {
        if(menuItems == null || menuItems.size() == 0){
            return null;
        }
        SpaceMenuItem menuItem = null;
        for(SpaceMenuItem item : menuItems){
            if(item.menuId == menuId){
                menuItem = item;
                break;
            }
        }
        return menuItem;
    }
}
