/*
 * Renders one home-page feed section: a header with title, icons and optional setting, clear,
 * hide, refresh and tip controls, and a body of item views packed into horizontal rows by measured
 * width. bindSection drives everything: it recycles the previous rows' holders into a shared
 * RecycledViewPool, configures the header from the section result, then reuses or creates holders
 * through FeedAdapter, binds and measures each one, and wraps them into LinearLayout rows inside
 * contentWidth. The fields style, panelUpgradeVisual, panelUpgradeEnabled and compactLayout choose
 * layouts, widths and row rules, so setStyle, setPanelUpgradeVisual, setFeedPanelUpgradeEnabled
 * and setItemRecycledViewPool must be called before bindSection. After rows exist, updateFoldState
 * hides rows beyond the limit, may move cards between rows and attaches a fold arrow. A long press
 * on an item shows its press actions in an anchored popup or a bottom sheet, and each action
 * either calls the search API or routes a URL.
 */
package com.alibaba.android.search.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemStyleInterfaceExt;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogV2Fragment;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.adapter.BaseRecycleAdapter;
import com.alibaba.android.search.fragment.GlobalSearchHomepageFragmentV3;
import com.alibaba.android.search.model.idl.RefreshFeedSectionParam;
import com.alibaba.android.search.model.idl.models.FeedRequest;
import com.alibaba.android.search.model.idl.objects.ActionResultObject;
import com.alibaba.android.search.model.idl.objects.FeedItemObject;
import com.alibaba.android.search.model.idl.objects.FeedSectResultObject;
import com.alibaba.android.search.model.idl.objects.PressActionObject;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import unnamed.ActionSheetStyle;
import unnamed.BooleanUtils;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.DomainResolver;
import unnamed.ExposureTracker;
import unnamed.FeedLayoutCalculator;
import unnamed.HideStateHelper;
import unnamed.ImageBinder;
import unnamed.ParentTracker;
import unnamed.PopupPositionCalculator;
import unnamed.ProcessLogger;
import unnamed.RouterManager;
import unnamed.SearchApiService;
import unnamed.R;
import unnamed.SearchEntryUtils;
import unnamed.SearchResultTracker;
import unnamed.SearchTemplateBackgrounds;
import unnamed.TextStyler;
import unnamed.TitleActionSheetStyle;
import unnamed.UrlNavigator;

/**
 * 首页分区
 */
public class HomePageFeedSection extends FrameLayout {
    /**
     * Holds one horizontal LinearLayout per row, and each row holds item views; bindSection fills
     * it and clearFeedViews empties it.
     */
    public LinearLayout feedContainer;
    /**
     * Created only when the view's context is an Activity; bindSection returns at once while it is
     * null. It is not attached to a RecyclerView: bindSection calls createViewHolder and
     * onBindViewHolder on it directly.
     */
    public FeedAdapter adapter;
    public ImageMagician imageMagician;
    public TextView titleView;
    public TextView clearView;//一键清除
    public TextView settingView;//设置
    public TextView hideView;//隐藏/显示
    public TextView refreshView;//换一换
    public TextView tipView;//提示图标
    public ImageView iconView;
    public ImageView rightIconView;
    /**
     * Last section passed to bindSection, null included; the collapse and fold-arrow click
     * handlers re-apply the fold state to it.
     */
    public FeedSectResultObject sectionResult;
    public View collapseLayout;
    public TextView collapseText;
    public IconFontTextView collapseIcon;
    public View collapseDivider;
    public IconFontTextView foldArrowView;
    /**
     * Toggled by the collapse bar and the fold arrow and not reset by bindSection, so the fold
     * choice carries over to the next bind. When true, only the first maxLine rows are shown.
     */
    public boolean expanded = true;
    /**
     * Pixel width one row may fill; updateSectionWidth recomputes it whenever style or
     * panelUpgradeVisual changes.
     */
    public int contentWidth;
    /**
     * Section layout style; the values 0, 1, 3 and 4 select their own item layouts, view types and
     * margins, and any other value uses the default layout.
     */
    public int style = 0;
    /**
     * Shared pool of item holders; bindSection reads it without a null check, so it has to be set
     * through setItemRecycledViewPool first.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    public OnSectionRefreshListener refreshListener;
    public boolean panelUpgradeEnabled;
    public boolean panelUpgradeVisual;
    public ParentTracker parentTracker = null;
    /**
     * Holders currently placed in rows, in bind order; clearFeedViews drains it and returns each
     * one to the pool.
     */
    public final Queue<FeedViewHolder> recycledHolders = new ArrayDeque<>();
    /**
     * Feature flag read once when the view is constructed; later flag changes do not affect this
     * instance.
     */
    public final boolean compactLayout = SearchParams.isFeedSectionV2Enabled();

    /**
     * Derives contentWidth from the screen width minus the horizontal space reserved on both
     * sides. A null context leaves the previous value unchanged.
     */
    public final void updateSectionWidth(Context context) {
        if (context == null) {
            return;
        }

        int screenWidth = DensityUtils.getScreenWidth(context);
        // The upgraded-visual branch is checked first, so the compact layout's padding rule
        // applies only when it is off. Example: a 1080 px screen, a 24 px margin and a 32 px card
        // padding reserve 56 px per side, which gives contentWidth 1080 - 112 = 968.
        if (panelUpgradeVisual) {
            // 升级卡片：内容区减去左右两边的预留宽度（section margin + card padding） * 2
            int cardPadding = style != 4
                ? getResources().getDimensionPixelOffset(R.dimen.search_home_feed_young_content_padding_horizontal)
                : 0;
            int reserved = getResources().getDimensionPixelOffset(R.dimen.search_global_home_section_margin) + cardPadding;
            contentWidth = screenWidth - reserved * 2;
        } else if (compactLayout) {
            // Compact layout reserves the section's horizontal padding plus its margin on each
            // side.
            contentWidth = screenWidth - (getResources().getDimensionPixelOffset(R.dimen.search_global_home_section_padding_horizontal)
                + getResources().getDimensionPixelOffset(R.dimen.search_global_home_section_margin)) * 2;
        } else {
            // Default layout reserves only the panel margin on each side.
            contentWidth = screenWidth - getResources().getDimensionPixelOffset(R.dimen.home_feed_panel_margin) * 2;
        }
    }

    /**
     * All three view constructors share init and so always inflate a layout chosen by feature
     * flags.
     */
    public HomePageFeedSection(Context context) {
        super(context);
        init(context);
    }

    public HomePageFeedSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageFeedSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 支持配置布局ResId
     *
     * @param resId 0表示使用默认的
     */
    public HomePageFeedSection(Context context, int resId) {
        // Skips init and passes resId straight to initView, so a non-zero resId overrides the
        // flag-based layout choice.
        super(context);
        initView(context, resId);
    }

    /**
     * 使用默认布局初始化
     *
     * @param context
     */
    public final void init(Context context) {
        // Zero makes initView pick the layout from the feature flags.
        initView(context, 0);
    }

    /**
     * 初始化
     */
    public final void initView(Context context, int resId) {
        // Runs before any setter, so style is still 0 and panelUpgradeVisual still false here; the
        // width is computed again when setStyle or setPanelUpgradeVisual is called.
        updateSectionWidth(context);
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater no layout is inflated and every view field stays null.
        if (inflater == null) {
            return;
        }
        // Layout priority: an explicit resId, then the V3 layout, then the compact V2 layout, then
        // the default one.
        if (resId != 0) {
            inflater.inflate(resId, this);
        } else if (SearchParams.isFeedSectionV3Enabled()) {
            inflater.inflate(R.layout.weight_search_home_feed_section_v3, this);
        } else if (this.compactLayout) {
            inflater.inflate(R.layout.weight_search_home_feed_section_v2, this);
        } else {
            inflater.inflate(R.layout.weight_search_home_feed_section, this);
        }

        // Every layout must define these ids; bindSection uses the header views without null
        // checks.
        feedContainer = findViewById(R.id.ll_feed_container);
        titleView = findViewById(R.id.tv_feed_title);
        settingView = findViewById(R.id.tv_setting);
        clearView = findViewById(R.id.tv_clear);
        hideView = findViewById(R.id.tv_hide);
        refreshView = findViewById(R.id.tv_refresh);
        // Outside an Activity no adapter is created, which turns bindSection into a no-op for this
        // instance.
        if (context instanceof Activity) {
            this.adapter = new FeedAdapter((Activity) context);
        }
        this.tipView = findViewById(R.id.tv_tip);
        this.iconView = findViewById(R.id.iv_feed_icon);
        // The right-hand icon is looked up only in the compact layout and stays null otherwise;
        // bindSection checks for that.
        if (this.compactLayout) {
            this.rightIconView = findViewById(R.id.iv_feed_right_icon);
        }
        // Collapse views are wired now only when the collapse flag is on;
        // setFeedPanelUpgradeEnabled(true) can wire them later.
        if (SearchParams.isFeedCollapseEnabled()) {
            initCollapse();
        }
    }

    public interface OnSectionRefreshListener {
        void onSectionRefreshed(FeedSectResultObject oldObj, FeedSectResultObject resultObject);
    }

    public static class PressActionSheetStyle extends ActionSheetStyle
            implements DtActionSheetItemStyleInterfaceExt {
        /**
         * Supplies the text colour for one press action row in the action sheet; the other colours
         * come from the theme resources.
         */
        @NonNull
        public final PressActionObject pressAction;

        public PressActionSheetStyle(@NonNull PressActionObject pressAction) {
            this.pressAction = pressAction;
        }

        @ColorInt
        public final int parseColorOrDefault(String colorStr) {
            if (TextUtils.isEmpty(colorStr)) {
                return Doraemon.getContext().getResources().getColor(getContentTextColorRes());
            }
            try {
                return Color.parseColor(colorStr);
            } catch (Exception e) {
                return Doraemon.getContext().getResources().getColor(getContentTextColorRes());
            }
        }

        @Override
        public int getContentTextColorValue() {
            // In dark mode darkModelColor is used only when it is non-empty; otherwise color is
            // used. Example: dark mode with an empty darkModelColor and color "#FF0000" yields
            // red.
            String color = (ThemeHelper.isDarkMode() && !TextUtils.isEmpty(pressAction.darkModelColor)) ? pressAction.darkModelColor : pressAction.color;
            return parseColorOrDefault(color);
        }

        @Override
        public int getFootnoteTextColorValue() {
            return Doraemon.getContext().getResources().getColor(getFootnoteTextColorRes());
        }

        @Override
        public int getIconFontColorValue() {
            return Doraemon.getContext().getResources().getColor(getIconFontColorRes());
        }
    }

    /**
     * 单个 Feed 条目
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Read once per holder at construction.
         */
        public final boolean compactStyle = SearchParams.isFeedSectionV2Enabled();
        /**
         * Set from the section's panelUpgradeEnabled before each bind. It gates the capsule and
         * compact-avatar layouts and the anchored long-press popup, and turning it off dismisses
         * any open popup.
         */
        public boolean active;
        public FeedItemObject item;
        /**
         * Width the section uses to pack this item into a row; bindItem measures it, or setPicSize
         * sets it for picture items.
         */
        public int measuredWidth;
        /**
         * Set to the section's contentWidth before binding; bindItem derives its measuring limit
         * from it.
         */
        public int availableWidth;
        /**
         * Copy of the section's style, set before binding.
         */
        public int layoutStyle = 0;
        /**
         * Popup and attach listener belong to the anchored menu; clearPopup releases both
         * together.
         */
        public PopupWindow popupWindow;
        public View.OnAttachStateChangeListener attachListener;
        public AvatarImageView avatarView;
        public TextView nameView;
        public final RecyclerView.RecycledViewPool recyclePool;
        @NonNull
        public ImageMagician imageMagician;
        @NonNull
        public ExposureTracker exposureTracker;

        /**
         * The holder itself handles clicks and long clicks on the item view, and a fresh
         * ExposureTracker is attached to that view.
         */
        public FeedViewHolder(@NonNull View itemView, @NonNull ImageMagician imageMagician, RecyclerView.RecycledViewPool recyclePool) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.display_name);
            this.recyclePool = recyclePool;
            this.imageMagician = imageMagician;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            exposureTracker = new ExposureTracker();
            exposureTracker.attach(itemView);
        }

        /**
         * Can be called any number of times: each resource is released only if present and then
         * set to null.
         */
        public final void clearPopup() {
            if (this.attachListener != null) {
                this.itemView.removeOnAttachStateChangeListener(this.attachListener);
                this.attachListener = null;
            }
            if (this.popupWindow != null) {
                if (this.popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
                this.popupWindow = null;
            }
        }

        /**
         * Logs the menu exposure using the item's common log map with the current log time under
         * "t"; a null item logs nothing.
         */
        public final void logMenuExposure(FeedItemObject item) {
            if (item == null) {
                return;
            }

            Map<String, String> logParams = item.getCommonViewLogModel().toLogMap();
            logParams.put("t", String.valueOf(SearchUtils.getLogTime()));
            SearchResultTracker.getInstance().exposure(
                "search_home_feed_menu_show",
                logParams
            );
        }

        /**
         * Stores the item, then sets avatar, title, paddings and margins, and finally measures the
         * view to get measuredWidth. A null item only clears the stored item and leaves
         * measuredWidth as it was.
         */
        public void bindItem(FeedItemObject item) {
            this.item = item;
            if (item == null) {
                return;
            }
            boolean hasAvatar = false;
            int contentHorizontalPadding = 0;
            if (avatarView != null) {
                // With V3 enabled the avatar is forced to a circle by changing the item's own
                // avatar config before binding.
                if (SearchParams.isFeedSectionV3Enabled() && item.getSearchTpAvatarObject() != null
                        && item.getSearchTpAvatarObject().avatarConfig != null) {
                    item.getSearchTpAvatarObject().avatarConfig.mForeCircle = true;
                }
                // The avatar is shown only when bindAvatar reports success; otherwise it is hidden
                // and no avatar space is reserved.
                if (ImageBinder.bindAvatar(avatarView, item.getSearchTpAvatarObject(), null)) {
                    avatarView.setVisibility(VISIBLE);
                    hasAvatar = true;
                } else {
                    avatarView.setVisibility(GONE);
                    // 无头像时文字左右留出对称间距
                    if (!isCompactAvatarLayout()) {
                        contentHorizontalPadding = avatarView.getResources().getDimensionPixelOffset(R.dimen.home_feed_item_horizontal_padding);
                    }
                }
            }
            if (nameView != null) {
                if (TextUtils.isEmpty(item.title)) {
                    nameView.setVisibility(GONE);
                } else {
                    nameView.setVisibility(VISIBLE);
                }
                // In the compact-avatar layout the title's left margin is the dp6 dimension when
                // an avatar is shown and 0 otherwise. It is set on every bind because holders are
                // reused.
                if (isCompactAvatarLayout() && nameView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();
                    int leftMargin = hasAvatar ? itemView.getResources().getDimensionPixelOffset(R.dimen.dp6) : 0;
                    layoutParams.leftMargin = leftMargin;
                    nameView.setLayoutParams(layoutParams);
                }
                // Capsule items take their horizontal padding from FeedLayoutCalculator, which
                // receives both padding dimensions and whether an avatar is shown.
                if (isCapsuleStyle()) {
                    int capsulePadding = FeedLayoutCalculator.getCapsulePadding(hasAvatar,
                        itemView.getResources().getDimensionPixelOffset(R.dimen.search_home_feed_capsule_padding_with_icon),
                        itemView.getResources().getDimensionPixelOffset(R.dimen.search_home_feed_capsule_padding_without_icon));
                    itemView.setPaddingRelative(capsulePadding, itemView.getPaddingTop(),
                            capsulePadding, itemView.getPaddingBottom());
                }
                // Applied on every bind so a reused holder loses padding from an earlier item; the
                // value is 0 whenever an avatar is shown.
                nameView.setPadding(contentHorizontalPadding, 0, contentHorizontalPadding, 0);
                nameView.setText(item.title);
                // Contact-type items get the "name" text style; every other item gets the null
                // style.
                TextStyler.applyStyle(nameView, HomePageFeedSection.isContactType(item.type) ? "name" : null);
            }
            //测量
            int maxWidth;
            // Measuring limit: the calculator's width for the compact-avatar layout, the full
            // available width for V2 style 1, and half of it otherwise. Example: an available
            // width of 968 caps a default item at 484 px.
            if (isCompactAvatarLayout()) {
                maxWidth = FeedLayoutCalculator.calcMeasureWidth(availableWidth,
                    itemView.getResources().getDimensionPixelSize(R.dimen.home_feed_item_margin),
                    itemView.getResources().getDimensionPixelSize(R.dimen.search_home_feed_fold_size));
            } else if (SearchParams.isFeedSectionV2Enabled() && layoutStyle == 1) {
                maxWidth = availableWidth;
            } else {
                maxWidth = availableWidth / 2;
            }
            // AT_MOST lets the item wrap its content up to the limit; the height spec is fixed at
            // 100 px because only the measured width is read.
            itemView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            this.measuredWidth = itemView.getMeasuredWidth();

            // Tracking is switched off on each bind and the new item's log model is attached.
            exposureTracker.setEnabled(false);
            exposureTracker.bindModel(item.getCommonViewLogModel());
        }

        public void recycle() {
            // Any open popup is dismissed before the holder goes back to the pool.
            clearPopup();
            if (recyclePool != null) {
                // The item view is taken out of its row first, because a view that still has a
                // parent cannot be added to another row when the holder is reused. Without a pool
                // the view stays in its row.
                if (this.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.itemView.getParent()).removeView(itemView);
                }
                recyclePool.putRecycledView(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Needs an Activity context to navigate. The click is logged even when the URL is
            // empty, in which case nothing opens.
            if (item != null && v.getContext() instanceof Activity) {
                Map<String, String> model = item.getCommonViewLogModel().toLogMap();
                model.put("t", String.valueOf(SearchUtils.getLogTime()));
                SearchResultTracker.getInstance().click(item.getCommonViewLogModel().getClickEventName(), model);
                if (!TextUtils.isEmpty(item.url)) {
                    UrlNavigator.open((Activity) v.getContext(), item.url, null);
                }
                ProcessLogger.log("FeedViewHolder.onClick:%s", item.url);
            }
        }

        public final boolean isCompactAvatarLayout() {
            // True only while active and the style is 0 or 4.
            return active && (layoutStyle == 0 || layoutStyle == 4);
        }

        public final boolean isCapsuleStyle() {
            // True only while active and the style is 0; every capsule item therefore also uses
            // the compact-avatar layout.
            return active && layoutStyle == 0;
        }

        public void setAvailableWidth(int availableWidth) {
            this.availableWidth = availableWidth;
        }

        public void setLayoutStyle(int style) {
            this.layoutStyle = style;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false when no menu is shown leaves the long press unconsumed.
            return showPressMenu(item);
        }

        /**
         * An API action (actionParam) takes precedence over a URL. Both paths are logged as a menu
         * click, and the action code is added under "a_c" only for API actions.
         */
        public final void performPressAction(FeedItemObject item, PressActionObject action, Activity context) {
            Map<String, String> model = item.getCommonViewLogModel().toLogMap();
            model.put("t", String.valueOf(SearchUtils.getLogTime()));
            if (action.actionParam != null) {
                // 接口
                model.put("a_c", action.actionParam.actionCode);
                ProcessLogger.log("HomePageFeedSection.onLongClickDialog: action %s", action.actionParam.actionCode);
                SearchApiService.getInstance().doSearchAction(
                    action.actionParam,
                    new ApiEventListener<ActionResultObject>() {
                        @Override
                        public void onProgress(Object o, int i) {

                        }

                        @Override
                        public void onDataReceived(ActionResultObject data) {
                            // A null result is only logged. A non-null result shows its message as
                            // a toast when present, and success refreshes the whole home page.
                            if (data == null) {
                                ProcessLogger.log("HomePageFeedSection.onLongClickDialog: action onDataReceived:empty");
                            } else {
                                if (!TextUtils.isEmpty(data.message)) {
                                    DensityUtils.showToast(data.message);
                                }
                                ProcessLogger.log("HomePageFeedSection.onLongClickDialog: action onDataReceived:isSuccess=%s,message=%s", data.isSuccess, data.message);
                                if (data.isSuccess) {
                                    GlobalSearchHomepageFragmentV3.refreshHomepage();
                                }
                            }
                        }

                        @Override
                        public void onException(String s, String s1) {
                            ProcessLogger.log("HomePageFeedSection.onLongClickDialog: action onException:%s,%s", s, s1);

                        }
                    }
                );
            } else {
                // url
                if (!TextUtils.isEmpty(action.url)) {
                    ProcessLogger.log("HomePageFeedSection.onLongClickDialog: url");
                    // The URL is routed using the item's type.
                    RouterManager.getInstance().route(context, item.type, (action.url)).shoot();
                } else {
                    // An action with neither an actionParam nor a URL only writes a log entry.
                    ProcessLogger.log("HomePageFeedSection.onLongClickDialog: wrong param");
                }
            }
            SearchResultTracker.getInstance().click("search_home_feed_menu_click", model);
        }

        public void setActive(boolean active) {
            this.active = active;
            // Deactivating dismisses the anchored popup, which is only shown for active holders.
            if (!active) {
                clearPopup();
            }
        }

        public final boolean showPressMenu(final FeedItemObject item) {
            // Returns false without showing anything when the feature flag is off, the item has no
            // press actions, or the context is not a FragmentActivity.
            if (!SearchParams.isFeedLongPressMenuEnabled()) {
                return false;
            }
            if (item == null || itemView == null || item.mPressModelObject == null
                    || CollectionUtils.isEmpty(item.mPressModelObject.pressActions)) {
                return false;
            }
            Context context = itemView.getContext();
            if (!(context instanceof FragmentActivity)) {
                return false;
            }
            try {
                // Active holders first try the anchored popup. When it declines (activity
                // finishing or view detached) or throws, the code falls through to the bottom
                // sheet below.
                if (active && showAnchoredMenu(item, (Activity) context)) {
                    logMenuExposure(item);
                    return true;
                }
            } catch (Throwable throwable) {
                ProcessLogger.logError("search", throwable, "HomePageFeedSection.anchoredMenuFailed");
                // Clears a half-built popup left behind by the exception.
                clearPopup();
            }
            final List<DtActionSheetItemBuilder> actions = new ArrayList<>();
            if (!TextUtils.isEmpty(item.mPressModelObject.title)) {
                // The optional title becomes a non-clickable first row, so dialog indexes count it
                // too.
                actions.add(new DtActionSheetItemBuilder(context)
                    .setStyle(new TitleActionSheetStyle())
                    .setContentText(item.mPressModelObject.title)
                    .setClickable(false)
                );
            }
            for (PressActionObject action : item.mPressModelObject.pressActions) {
                if (action != null && !TextUtils.isEmpty(action.desc)) {
                    // Each listed action gets the hash of its description as its id, and the click
                    // handler matches actions by that hash. Actions with the same description
                    // resolve to the first matching one; actions with an empty description are
                    // left out.
                    actions.add(new DtActionSheetItemBuilder(context)
                        .setStyle(new PressActionSheetStyle(action))
                        .setContentText(action.desc)
                        .setId(action.desc.hashCode())
                        .setClickable(true)
                    );
                }
            }

            if (itemView.getRootView() != null) {
                View focusView = itemView.getRootView().findFocus();
                // When an AutoCompleteTextView holds focus, its parent is made focusable and takes
                // focus before the sheet opens.
                if (focusView instanceof AutoCompleteTextView && focusView.getParent() instanceof View) {
                    View focusViewParent = (View) focusView.getParent();
                    focusViewParent.setFocusable(true);
                    focusViewParent.setFocusableInTouchMode(true);
                    focusViewParent.requestFocus();
                }
            }

            // dialog
            new DtBottomSheetDialogV2Fragment
                    .Builder(context, ((FragmentActivity) context).getSupportFragmentManager())
                    .setItems(actions, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which indexes the full actions list, title row included, so it is
                            // used directly as a list index.
                            DtActionSheetItemBuilder builder = actions.get(which);
                            for (PressActionObject action : item.mPressModelObject.pressActions) {
                                if (action != null && !TextUtils.isEmpty(action.desc)) {
                                    // 比较ID
                                    if (action.desc.hashCode() == builder.getId()) {
                                        performPressAction(item, action, (Activity) context);
                                        break;
                                    }
                                }
                            }
                            ProcessLogger.log("HomePageFeedSection.onLongClickDialog:%s", which);
                        }
                    })
                    .setCancelable(true)
                    .show();

            // Exposure is logged once for the bottom sheet, the same as for the anchored popup.
            logMenuExposure(item);
            return true;
        }

        public final boolean showAnchoredMenu(FeedItemObject item, Activity context) {
            // Declines when the activity is finishing or the item view has no window token,
            // because the popup needs a window to anchor to.
            if (context.isFinishing() || itemView.getWindowToken() == null) {
                return false;
            }
            // Any earlier popup is dismissed before a new one is built.
            clearPopup();
            View menuView = LayoutInflater.from(context).inflate(R.layout.popup_search_home_feed_long_press, null, false);
            if (menuView instanceof SearchHomeFeedLongPressHost) {
                ((SearchHomeFeedLongPressHost) menuView).setOnShadowClickListener(new SearchHomeFeedLongPressHost.OnShadowClickListener() {
                    @Override
                    public void onShadowClick() {
                        clearPopup();
                    }
                });
            }
            ViewGroup content = menuView.findViewById(R.id.search_home_feed_menu_content);
            // Content order: an optional title prompt, one row per action with a non-empty
            // description, then a cancel row.
            if (!TextUtils.isEmpty(item.mPressModelObject.title)) {
                TextView titleView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_home_feed_long_press_prompt, content, false);
                titleView.setText(item.mPressModelObject.title);
                content.addView(titleView);
            }
            for (final PressActionObject action : item.mPressModelObject.pressActions) {
                if (action != null && !TextUtils.isEmpty(action.desc)) {
                    TextView actionView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_home_feed_long_press_action, content, false);
                    actionView.setText(action.desc);
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is dismissed before the action runs, so it does not remain
                            // on screen.
                            clearPopup();
                            performPressAction(item, action, context);
                        }
                    });
                    content.addView(actionView);
                }
            }
            TextView cancelView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_home_feed_long_press_action, content, false);
            cancelView.setText(R.string.and_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearPopup();
                }
            });
            content.addView(cancelView);

            int contentWidth = context.getResources().getDimensionPixelSize(R.dimen.search_home_feed_long_press_content_width);
            int panelPaddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.search_home_feed_long_press_shadow_horizontal);
            int panelPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.search_home_feed_long_press_shadow_top);
            int panelPaddingBottom = context.getResources().getDimensionPixelSize(R.dimen.search_home_feed_long_press_shadow_bottom);
            // The window is wider than the content by the shadow padding on both sides. Example:
            // 240 px content with a 12 px shadow gives a 264 px window.
            int windowWidth = contentWidth + panelPaddingHorizontal * 2;
            popupWindow = new PopupWindow(menuView, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable together with outside-touchable lets taps outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            // Clipping is off so the shadow may extend past the screen edge.
            popupWindow.setClippingEnabled(false);
            // If the item view leaves the window, for example when its row is removed, the popup
            // is dismissed and the listener removed.
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    clearPopup();
                }
            };
            itemView.addOnAttachStateChangeListener(attachListener);
            // Exact width and unspecified height give the full content height before the popup is
            // shown.
            menuView.measure(
                    View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            // The shadow's top and bottom padding are left out so placement uses the height of the
            // visible panel.
            int windowHeight = menuView.getMeasuredHeight() - panelPaddingTop - panelPaddingBottom;
            int[] anchor = new int[2];
            itemView.getLocationOnScreen(anchor);
            Rect visibleFrame = new Rect();
            itemView.getWindowVisibleDisplayFrame(visibleFrame);
            int screenMargin = DensityUtils.dpToPx(context, 8.0F);
            int anchorGap = context.getResources().getDimensionPixelSize(R.dimen.search_home_feed_long_press_anchor_gap);
            // Keeps the panel at least screenMargin from both visible edges while aligning it with
            // the item's left edge when possible. Example: frame 0..1080, margin 24, content 720,
            // anchor 500 gives min(500, 336) = 336 and max(24, 336) = 336.
            int x = Math.max(
                    visibleFrame.left + screenMargin,
                    Math.min(anchor[0], visibleFrame.right - screenMargin - contentWidth)
            );
            int y = PopupPositionCalculator.calcAnchorY(
                    anchor[1],
                    itemView.getHeight(),
                    windowHeight,
                    visibleFrame.top,
                    visibleFrame.bottom,
                    screenMargin,
                    anchorGap
            );
            // Shadow padding is subtracted so the visible panel, not its shadow, lands at (x, y).
            popupWindow.showAtLocation(itemView.getRootView(), Gravity.START | Gravity.TOP, x - panelPaddingHorizontal, y - panelPaddingTop);
            return true;
        }
    }

    /**
     * 主要关心宽高
     */
    public static class FeedPicViewHolder extends FeedViewHolder {
        /**
         * Square picture for style-3 items; the layout must contain this view because setPicSize
         * uses it without a null check.
         */
        public ImageView picView;

        public FeedPicViewHolder(@NonNull View itemView, @NonNull ImageMagician imageMagician, RecyclerView.RecycledViewPool recyclePool) {
            super(itemView, imageMagician, recyclePool);
            picView = itemView.findViewById(R.id.iv_pic);
        }

        @Override
        public void bindItem(FeedItemObject item) {
            // Sets no title, avatar or padding and does no measuring; measuredWidth comes from
            // setPicSize, which bindSection calls before binding.
            this.item = item;
            if (item == null) {
                return;
            }
            if (picView != null) {
                ImageBinder.loadImage(picView, this.item.pic, (ImageMagician) Doraemon.getArtifact("IMAGE"));
            }
            exposureTracker.setEnabled(false);
            exposureTracker.bindModel(this.item.getCommonViewLogModel());
        }

        public void setPicSize(int size) {
            // The picture is square and its side doubles as the width used for row packing.
            measuredWidth = size;
            ViewGroup.LayoutParams originLayoutParams = picView.getLayoutParams();
            if (originLayoutParams == null) {
                originLayoutParams = new ViewGroup.LayoutParams(size, size);
            } else {
                originLayoutParams.width = size;
                originLayoutParams.height = size;
            }
            picView.setLayoutParams(originLayoutParams);

        }

        public static int getColumnCount() {
            // Number of pictures per row used by bindSection to split the width.
            return 4;
        }
    }


    public class FeedAdapter extends BaseRecycleAdapter<FeedItemObject, FeedViewHolder> {
        /**
         * Own copy of the section's items, filled by setData.
         */
        public final List<FeedItemObject> items = new ArrayList<>();

        public FeedAdapter(@NonNull Activity activity) {
            super(activity);
        }

        public FeedItemObject getItemAt(int index) {
            // Out-of-range indexes return null, and binding null only clears the holder's stored
            // item.
            return (index >= 0 && index < getItemCount()) ? items.get(index) : null;
        }

        @Override
        public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is chosen from the section's current style and flags, not from viewType,
            // so it must stay in step with getViewTypeForStyle or pooled holders would be reused
            // with the wrong layout.
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView;
            FeedViewHolder holder;

            if (style == 4) {
                // Inflating without a root drops the layout's root params; bindSection sets new
                // params before adding the view.
                convertView = inflater.inflate(R.layout.item_search_home_pin_feed, null);
                holder = new FeedViewHolder(convertView, imageMagician, recycledViewPool);
            } else if (style == 0 && panelUpgradeVisual) {
                convertView = inflater.inflate(R.layout.item_search_home_feed_upgraded, null);
                holder = new FeedViewHolder(convertView, imageMagician, recycledViewPool);
            } else if (HomePageFeedSection.this.compactLayout && style == 1) {
                convertView = inflater.inflate(
                    FeedLayoutCalculator.isYoungStyle(panelUpgradeEnabled, style)
                        ? R.layout.item_search_home_feed_style1_young : R.layout.item_search_home_feed_style1,
                    null);
                holder = new FeedViewHolder(convertView, imageMagician, recycledViewPool);
            } else if (style == 3 && SearchParams.isFeedPicEnabled()) {
                convertView = inflater.inflate(R.layout.item_search_home_feed_pic, null);
                holder = new FeedPicViewHolder(convertView, imageMagician, recycledViewPool);
            } else {
                convertView = inflater.inflate(R.layout.item_search_home_feed, null);
                // Only the default item layout gets the history padding.
                SearchTemplateBackgrounds.applyHistoryPadding(convertView);
                holder = new FeedViewHolder(convertView, imageMagician, recycledViewPool);
            }
            // The holder is stored as the view's tag.
            convertView.setTag(holder);
            return holder;
        }

        public void setData(List<FeedItemObject> items) {
            // The list is replaced, not appended to; null leaves it empty.
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }

        @Override
        public void onBindViewHolder(FeedViewHolder holder, int position) {
            holder.bindItem(getItemAt(position));
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(items);
        }

        @Override
        public void onViewRecycled(FeedViewHolder holder) {
            // Holders leaving a RecyclerView release their popup and go back to the pool.
            holder.recycle();
        }
    }

    public static boolean isContactType(int type) {
        // True when type matches any listed search type code; each code is parsed to an int with
        // -1 as the fallback.
        return type == BooleanUtils.parseInt(SearchLogConsts.SearchTypeCode.CONTACT.getValue(), -1) ||
                type == BooleanUtils.parseInt(SearchLogConsts.SearchTypeCode.ALIAS.getValue(), -1) ||
                type == BooleanUtils.parseInt(SearchLogConsts.SearchTypeCode.COMMON_CONTACT.getValue(), -1) ||
                type == BooleanUtils.parseInt(SearchLogConsts.SearchTypeCode.FRIEND.getValue(), -1) ||
                type == BooleanUtils.parseInt(SearchLogConsts.SearchTypeCode.LOCAL_CONTACT.getValue(), -1) ||
                type == BooleanUtils.parseInt(SearchLogConsts.SearchTypeCode.ORG_CONTACT.getValue(), -1) ||
                type == BooleanUtils.parseInt(SearchLogConsts.SearchTypeCode.EXTERNAL_CONTACT.getValue(), -1) ||
                type == BooleanUtils.parseInt(SearchLogConsts.SearchTypeCode.NON_RELATION_O2O.getValue(), -1) ||
                type == BooleanUtils.parseInt(SearchLogConsts.SearchTypeCode.FRIEND_ORG_NAME.getValue(), -1)||
                type == BooleanUtils.parseInt(SearchLogConsts.SearchTypeCode.LOCAL_EMPLOYEE_CACHE.getValue(), -1);
    }

    public void clearFeedViews() {
        // Does nothing before the layout was inflated.
        if (feedContainer == null) {
            return;
        }
        // 回收所有子视图到缓存池
        FeedViewHolder holder;
        // Holders are recycled before the rows are removed; recycle takes each item view out of
        // its row, so the rows removed next hold no item views.
        while ((holder = recycledHolders.poll()) != null) {
            holder.recycle();
        }
        feedContainer.removeAllViews();
    }

    public void bindSection(final FeedSectResultObject result) {
        // Without an adapter nothing changes, not even sectionResult.
        if (adapter == null) {
            return;
        }
        // Stored before the null check, so binding null also makes the fold handlers see null.
        sectionResult = result;
        clearFeedViews();
        // A null result clears the rows and hides the whole section.
        if (result == null) {
            setVisibility(GONE);
            return;
        }

        // 设置
        if (!TextUtils.isEmpty(result.managerUrl) && SearchInterface.getInstance().isFeedManageEnabled()) {
            settingView.setVisibility(VISIBLE);
            settingView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        ProcessLogger.log("HomePageFeedSection setting click");
                        // invoke url
                        GlobalSearchHomepageFragmentV3.markFeedSettingOpened();
                        UrlNavigator.open((Activity) getContext(), result.managerUrl, null);
                    }
                }
            });
        } else {
            settingView.setVisibility(GONE);
        }
        //一键清除
        if (result.isSupportDel) {
            clearView.setVisibility(VISIBLE);
            SearchResultTracker.getInstance().exposure(
                "search_home_feed_clean_show",
                buildExposureParams(result)
            );
            clearView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        ProcessLogger.log("HomePageFeedSection clear click");
                        SearchResultTracker.getInstance().click("search_home_feed_clean_click", buildExposureParams(result));
                        //弹框
                        showClearConfirmDialog(result);
                    }
                }
            });
        } else {
            clearView.setVisibility(GONE);
        }

        //隐藏/显示
        if (result.isSupportHide && SearchParams.isFeedHideEnabled()) {
            hideView.setVisibility(VISIBLE);
            SearchResultTracker.getInstance().exposure(
                "search_home_feed_hide_show",
                buildExposureParams(result)
            );
            hideView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        // While authorisation is pending the click opens the resolved auth URL
                        // instead of toggling. Otherwise it flips the hidden state and updates the
                        // UI in order: hide icon, refresh button, hide margin (which reads the
                        // refresh button's visibility) and bottom padding.
                        if (needsAuth(result)) {
                            // 前端授权
                            ProcessLogger.log("HomePageFeedSection hide click needAuth: " + result.authUrl);
                            SearchResultTracker.getInstance().click("search_home_feed_hide_click", buildExposureParams(result));
                            UrlNavigator.open((Activity) getContext(), resolveAuthUrl(result.authUrl), null);
                        } else {
                            boolean isHide = HideStateHelper.isHidden(result);
                            ProcessLogger.log("HomePageFeedSection hide click:%s", isHide);
                            SearchResultTracker.getInstance().click("search_home_feed_hide_click", buildExposureParams(result));
                            HideStateHelper.setHidden(result, !isHide);
                            updateHideStatus(result);
                            updateRefresh(result);
                            updateHideMargin();
                            updatePadding(result);
                        }
                    }
                }
            });
            // Applies the current hidden state when the section is bound.
            updateHideStatus(result);
        } else {
            hideView.setVisibility(GONE);
        }

        // tip 图标
        if (this.compactLayout && !TextUtils.isEmpty(result.tips)) {
            tipView.setVisibility(VISIBLE);
            int bgColor = getContext().getResources().getColor(
                    (this.style != 0 && this.style != 4) ? R.color.popover_bg_color : R.color.search_ui_common_dialog_bg_color);
            final DtToolTipPopup popup = DtToolTipPopup.create(getContext()).setText(result.tips).setBackgroundColor(bgColor).setAnchorView(tipView).setPosition(5).build();
            popup.getPopupWindow().setOutsideTouchable(true);
            tipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        // A second tap dismisses and shows again instead of toggling.
                        if (popup.isShowing()) {
                            popup.dismiss();
                        }
                        popup.show();
                    }
                }
            });
        } else {
            tipView.setVisibility(GONE);
        }

        // Icon
        if (!this.compactLayout || TextUtils.isEmpty(result.sectIcon)) {
            iconView.setVisibility(GONE);
        } else {
            if (ImageBinder.loadImage(iconView, result.sectIcon, imageMagician)) {
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
            }
        }

        // Null outside the compact layout, where the right icon does not exist.
        if (rightIconView != null) {
            if (TextUtils.isEmpty(result.sectRightIcon)) {
                rightIconView.setVisibility(GONE);
            } else {
                if (ImageBinder.loadImage(rightIconView, result.sectRightIcon, imageMagician)) {
                    rightIconView.setVisibility(VISIBLE);
                } else {
                    rightIconView.setVisibility(GONE);
                }
            }
        }

        setVisibility(VISIBLE);


        if (TextUtils.isEmpty(result.sectTitle)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(result.sectTitle);
        }

        // The refresh click is only logged here; visibility comes from updateRefresh, which also
        // hides the button while the section is hidden or awaiting auth.
        if (SearchParams.isFeedRefreshEnabled()) {
            //换一换
            if (result.isSupportRefresh) {
                refreshView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getContext() instanceof Activity) {
                            ProcessLogger.log("HomePageFeedSection refresh click");
                            SearchResultTracker.getInstance().click("search_home_feed_refresh_click", HomePageFeedSection.this.buildExposureParams(result));
                        }
                    }
                });
                updateRefresh(result);
            } else {
                refreshView.setVisibility(GONE);
            }
            // Runs after the refresh visibility is known, because the hide margin depends on it.
            updateHideMargin();
        }

        adapter.setData(result.itemList);

        //遍历绑定全部子视图
        int remainingWidth = contentWidth;
        // 设置图片的大小
        int picWidth = 0;
        // Picture width is the row width, minus 2 dp gaps between the 4 columns, divided by 4.
        // Example: 968 px minus 3 gaps of 6 px gives 950, and 950 / 4 = 237 (integer division).
        if (SearchParams.isFeedPicEnabled() && style == 3) {
            Context context = getContext();
            int totalWidth = SearchParams.isFeedSectionV3Enabled() ? contentWidth :
                (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 12.0F) * 2 - DensityUtils.dpToPx(context, 16.0F) * 2);
            totalWidth = totalWidth - DensityUtils.dpToPx(context, 2.0F) * (FeedPicViewHolder.getColumnCount() - 1);
            picWidth = totalWidth / FeedPicViewHolder.getColumnCount();
        }
        int totalCount = adapter.getItemCount();
        // FeedLayoutCalculator caps how many of the items are laid out.
        int visibleCount = FeedLayoutCalculator.getVisibleItemCount(panelUpgradeVisual, style, totalCount);
        LinearLayout group = null;
        for (int i = 0; i < visibleCount; i++) {
            // The cast relies on each view type number always naming the same holder class, as
            // getViewTypeForStyle documents.
            int viewType = getViewTypeForStyle(style);
            FeedViewHolder holder = (FeedViewHolder) recycledViewPool.getRecycledView(viewType);
            // Only newly created holders are attached to the parent tracker; pooled holders keep
            // the attachment they got when created.
            if (holder == null) {
                holder = adapter.createViewHolder(null, viewType);
                if (parentTracker != null) {
                    parentTracker.attachTracker(holder.exposureTracker);
                }
            }
            // Picture size is set before binding because picture holders do not measure
            // themselves.
            if (holder instanceof FeedPicViewHolder) {
                ((FeedPicViewHolder) holder).setPicSize(picWidth);
            }
            //判断换行
            holder.setLayoutStyle(style);
            holder.setActive(panelUpgradeEnabled);
            holder.setAvailableWidth(contentWidth);
            adapter.onBindViewHolder(holder, i);
            // A new row starts for the first item, when the item does not fit the space left in a
            // non-empty row, and for every item of compact style 1. Example: 300 px left and a 320
            // px item start a new row; an item wider than the whole row still sits alone in a
            // fresh row.
            boolean needNewRow = (group == null) ||
                (remainingWidth < holder.measuredWidth && group.getChildCount() > 0) ||
                (compactLayout && style == 1);

            if (needNewRow) {
                //新建行
                int maxRowCount = panelUpgradeEnabled ? Integer.MAX_VALUE : (SearchParams.isFeedCollapseEnabled() ? 10 : 5);
                if (!panelUpgradeEnabled && feedContainer.getChildCount() >= maxRowCount) {
                    break;
                }
                group = createGroupLayout(feedContainer.getChildCount());
                feedContainer.addView(group);
                // Each new row starts with the full width available.
                remainingWidth = contentWidth;
            }
            //添加间距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only items after the first in a row get a left gap; pictures use a 2 dp gap and are
            // given a height equal to their width.
            if (remainingWidth < contentWidth) {
                // 左边留出间隔
                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.home_feed_item_margin);
                if (style == 3) {
                    params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
                    // 图片高度与宽度一致
                    params.height = holder.measuredWidth;
                }
            }
            holder.itemView.setLayoutParams(params);
            group.addView(holder.itemView);
            int usedWidth;
            // Width consumed from the row. Outside the upgraded visual, V3 charges the gap even
            // for the first item in a row. Example: V3 with a 24 px gap and a 200 px first item
            // leaves 968 - 224 = 744.
            if (panelUpgradeVisual) {
                usedWidth = holder.measuredWidth + params.leftMargin;
            } else if (SearchParams.isFeedSectionV3Enabled()) {
                usedWidth = (style == 3 ? getResources().getDimensionPixelOffset(R.dimen.dp2) : getResources().getDimensionPixelOffset(R.dimen.home_feed_item_margin)) + holder.measuredWidth;
            } else {
                usedWidth = holder.measuredWidth + params.leftMargin;
            }
            remainingWidth -= usedWidth;
            // 记录已绑定的条目，清空时回收到缓存池
            recycledHolders.offer(holder);
        }
        // Padding and fold state are applied after all rows exist, since folding counts and
        // rearranges rows.
        updatePadding(result);
        updateFoldState(result);
    }

    public final void applyRefreshParams(RefreshFeedSectionParam param, FeedSectResultObject resultObject) {
        // Copies the tab type and parsed org id onto the result and stamps every non-null item
        // with its position, the section version and the section type for logging.
        if (param == null || resultObject == null) {
            return;
        }
        resultObject.tab = param.tabType;
        resultObject.orgId = BooleanUtils.parseLong(param.orgId);
        // Log
        int size = CollectionUtils.size(resultObject.itemList);
        for (int i = 0; i < size; i++) {
            FeedItemObject item = resultObject.itemList.get(i);
            if (item != null) {
                item.putLogMap("pos", String.valueOf(i));
                item.putLogMap("ver", String.valueOf(resultObject.sectVersion));
                item.putLogMap("sect", String.valueOf(resultObject.sectType));
            }
        }
    }

    public final boolean canRefresh(@NonNull FeedSectResultObject section) {
        // Refresh is offered only when the section supports it and is neither hidden nor waiting
        // for authorisation.
        return section.isSupportRefresh && !isHideActive(section);
    }

    public final boolean isHideActive(@NonNull FeedSectResultObject section) {
        // A pending authorisation counts as hidden even when the section does not support hiding.
        return needsAuth(section) || (section.isSupportHide && HideStateHelper.isHidden(section));
    }

    public static boolean needsAuth(@NonNull FeedSectResultObject section) {
        // True only when the auth flag is on, the item list is null or empty, and an auth URL is
        // present.
        if (!SearchParams.isFeedAuthEnabled()) {
            return false;
        }
        return (section.itemList == null || section.itemList.size() == 0) && !TextUtils.isEmpty(section.authUrl);
    }

    public final String resolveAuthUrl(String url) {
        // Replaces ${corpId} with the current org's corp id and removes ${cmdSendText}. If
        // anything throws, the URL is returned with whatever replacements were already made, and a
        // null URL comes back as null.
        try {
            long currentOrgId = ContactInterface.getInstance().getCurrentOrgId();
            url = url.replace("${corpId}", ContactInterface.getInstance().getCorpId(currentOrgId));
            url = url.replace("${cmdSendText}", "");
            ProcessLogger.log(StringUtils.concat("getAuthUrl:", url));
        } catch (Exception e) {
            ProcessLogger.log(StringUtils.concat("getAuthUrl error: ", Log.getStackTraceString(e)));
        }
        return url;
    }

    public final void updatePadding(FeedSectResultObject result) {
        // The upgraded visual always clears all root padding and skips the flag-based rule.
        if (panelUpgradeVisual) {
            LinearLayout root = findViewById(R.id.ll_feed_section_root);
            if (root != null) {
                root.setPadding(0, 0, 0, 0);
            }
            return;
        }
        if (SearchParams.isFeedBottomPaddingEnabled()) {
            LinearLayout root = findViewById(R.id.ll_feed_section_root);
            if (root != null && result != null) {
                int paddingBottom;
                // Hidden or auth-waiting sections keep a 5 dp bottom padding; visible ones use the
                // regular vertical section padding.
                if (isHideActive(result)) {
                    paddingBottom = DensityUtils.dpToPx(Doraemon.getContext(), 5.0F);
                } else {
                    paddingBottom = getResources().getDimensionPixelOffset(R.dimen.search_global_home_section_padding_vertical);
                }

                root.setPadding(
                    root.getPaddingLeft(),
                    root.getPaddingTop(),
                    root.getPaddingRight(),
                    paddingBottom
                );
            }
        }
    }

    public final void updateHideStatus(FeedSectResultObject result) {
        if (hideView == null || feedContainer == null || result == null) {
            return;
        }
        // Hidden state here does not check isSupportHide; a pending auth also hides the rows and
        // shows the "visibility off" icon.
        boolean hide = needsAuth(result) || HideStateHelper.isHidden(result);
        hideView.setText(hide ? R.string.ding_icons_VisibilityOff_L_outlined : R.string.ding_icons_Visibility_L_outlined);
        feedContainer.setVisibility(hide ? GONE : VISIBLE);
        ProcessLogger.log("HomePageFeedSection [updateHideStatus]isHide=%s", hide);
    }

    public final void updateHideMargin() {
        if (SearchParams.isFeedRefreshEnabled()) {
            if (hideView != null) {
                // The cast requires hideView to sit in a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hideView.getLayoutParams();
                // Uses the dp4 gap when the refresh and hide buttons are both visible and the dp8
                // gap otherwise.
                if (refreshView != null && refreshView.getVisibility() == VISIBLE && hideView.getVisibility() == VISIBLE) {
                    // 刷新和显示|隐藏
                    layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp4);
                } else {
                    // 显示|隐藏
                    layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp8);
                }
                ProcessLogger.log(StringUtils.concat("updateHideMargin:", layoutParams.leftMargin));
            }
        }
    }

    public final void updateRefresh(FeedSectResultObject result) {
        if (refreshView == null || !SearchParams.isFeedRefreshEnabled()) {
            return;
        }
        // Exposure is logged on every call while refresh is visible, so each hide toggle that
        // reveals it logs again.
        boolean refresh = canRefresh(result);
        refreshView.setVisibility(refresh ? VISIBLE : GONE);
        if (refresh) {
            SearchResultTracker.getInstance().exposure(
                "search_home_feed_refresh_show",
                buildExposureParams(result)
            );
        }
        ProcessLogger.log("HomePageFeedSection [updateRefresh] %s refresh icon", refresh ? "show" : "hide");
    }

    public final void initCollapse() {
        // Once wired, later calls do nothing. If the layout has no collapse bar the field stays
        // null and later calls look it up again.
        if (collapseLayout != null) {
            return;
        }

        collapseLayout = findViewById(R.id.ly_collapse);
        collapseText = findViewById(R.id.tv_collapse);
        collapseIcon = findViewById(R.id.icon_collapse);
        collapseDivider = findViewById(R.id.divider_collapse);
        if (collapseLayout == null) {
            return;
        }
        collapseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the fold state and re-applies it to the last bound section.
                expanded = !expanded;
                updateFoldState(sectionResult);
            }
        });
    }

    public final void updateFoldState(FeedSectResultObject result) {
        if (collapseLayout == null || feedContainer == null || result == null) {
            return;
        }
        // Folding applies only with the collapse flag or panelUpgradeEnabled.
        if (!SearchParams.isFeedCollapseEnabled() && !panelUpgradeEnabled) {
            return;
        }
        // The arrow is detached first so it is not counted as a card while rows are checked and
        // rearranged.
        removeFoldArrow();
        int maxLine = getMaxVisibleRows(result);
        // A non-positive limit means no folding: the bar is hidden and every row keeps its
        // visibility.
        if (maxLine <= 0) {
            collapseLayout.setVisibility(GONE);
            return;
        }
        int rowCount = feedContainer.getChildCount();
        boolean canExpand = rowCount > maxLine;

        // In the upgraded visual, cards are moved between rows to make room for the fold arrow,
        // and the row count is read again because a new row may have been added.
        if (canExpand && panelUpgradeVisual) {
            if (expanded) {
                // 将第 maxLine 行放不下的卡片移到下一行开头
                shiftOverflowToNext(maxLine);
            } else {
                // 将末尾卡片单独放到新的一行
                moveOverflowToNewRow();
            }
            rowCount = feedContainer.getChildCount();
        }
        // With panelUpgradeEnabled the arrow replaces the bar, so the bar is hidden.
        collapseLayout.setVisibility((panelUpgradeEnabled || !canExpand) ? GONE : VISIBLE);
        for (int i = 0; i < rowCount; i++) {
            // expanded true shows only the first maxLine rows and false shows them all. Example: 4
            // rows, maxLine 2, expanded true shows rows 0 and 1.
            feedContainer.getChildAt(i).setVisibility(!expanded || i < maxLine ? VISIBLE : GONE);
        }

        // Labels follow the same rule: while expanded is true the bar offers to expand.
        collapseText.setText(expanded ? R.string.dt_conf_expand : R.string.dt_search_category_fold);
        collapseIcon.setText(expanded ? R.string.ding_icons_LabelDownArrow_L_outlined : R.string.ding_icons_LabelUpArrow_L_outlined);
        // The divider next to the collapse bar shows only when another header action is visible.
        boolean hasAction = (clearView != null && clearView.getVisibility() == VISIBLE)
                || (refreshView != null && refreshView.getVisibility() == VISIBLE)
                || (hideView != null && hideView.getVisibility() == VISIBLE)
                || (tipView != null && tipView.getVisibility() == VISIBLE);
        collapseDivider.setVisibility(hasAction ? VISIBLE : GONE);
        if (panelUpgradeEnabled) {
            addFoldArrow(canExpand, rowCount, maxLine);
        }
    }

    /** 将末尾溢出卡片独占下一行 */
    public final void moveOverflowToNewRow() {
        // When the last row is not reported full and has cards, its last card moves alone into a
        // new row with no left gap.
        int lastRowIndex = feedContainer.getChildCount() - 1;
        if (lastRowIndex < 0) {
            return;
        }
        View lastChild = feedContainer.getChildAt(lastRowIndex);
        if (!(lastChild instanceof LinearLayout)) {
            return;
        }
        LinearLayout lastRow = (LinearLayout) lastChild;
        if (isRowFull(lastRow) || lastRow.getChildCount() == 0) {
            return;
        }
        View overflowCard = lastRow.getChildAt(lastRow.getChildCount() - 1);
        lastRow.removeView(overflowCard);
        // Left gap is cleared because the card becomes first in its row.
        setLeftMargin(overflowCard, 0);
        LinearLayout newRow = createGroupLayout(feedContainer.getChildCount());
        newRow.addView(overflowCard);
        feedContainer.addView(newRow);
    }

    public final void setLeftMargin(View card, int leftMargin) {
        // Only LinearLayout params carry a left margin; any other params are left unchanged.
        ViewGroup.LayoutParams lp = card.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) lp;
            margin.leftMargin = leftMargin;
            card.setLayoutParams(margin);
        }
    }

    /** 将第 maxLines 行放不下的卡片依次移到下一行开头 */
    public final void shiftOverflowToNext(int maxLines) {
        // Works on row maxLines - 1 and the row after it, and returns when either is missing or is
        // not a LinearLayout.
        int lastRowIndex = Math.min(maxLines, feedContainer.getChildCount()) - 1;
        int nextRowIndex = lastRowIndex + 1;
        if (lastRowIndex < 0 || nextRowIndex >= feedContainer.getChildCount()) {
            return;
        }
        View lastRow = feedContainer.getChildAt(lastRowIndex);
        View nextRow = feedContainer.getChildAt(nextRowIndex);
        if (!(lastRow instanceof LinearLayout) || !(nextRow instanceof LinearLayout)) {
            return;
        }
        LinearLayout cur = (LinearLayout) lastRow;
        LinearLayout next = (LinearLayout) nextRow;
        // Moves the last card of the current row to the front of the next row for as long as
        // isRowFull reports false and cards remain. Example: moving B into [C, D] gives C the item
        // gap and B none, making [B, C, D].
        while (!isRowFull(cur) && cur.getChildCount() > 0) {
            View overflow = cur.getChildAt(cur.getChildCount() - 1);
            cur.removeView(overflow);
            setFirstChildMargin(next, getResources().getDimensionPixelSize(R.dimen.home_feed_item_margin));
            setLeftMargin(overflow, 0);
            next.addView(overflow, 0);
        }
    }

    public final int getMaxVisibleRows(FeedSectResultObject result) {
        // Limit comes from FeedLayoutCalculator using the visual mode, style and the section's
        // maxLine.
        return FeedLayoutCalculator.getMaxLines(panelUpgradeVisual, style, result.maxLine);
    }

    public final boolean isRowFull(LinearLayout row) {
        // Sums each child's fixed width (or its measured width when the param width is not
        // positive, such as WRAP_CONTENT) plus its left margin, then asks the calculator whether
        // that overflows contentWidth, given the item gap and the fold-arrow size.
        int totalWidth = 0;
        for (int j = 0; j < row.getChildCount(); j++) {
            View child = row.getChildAt(j);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidth = (lp != null && lp.width > 0) ? lp.width : child.getMeasuredWidth();
            totalWidth += childWidth;
            if (lp instanceof LinearLayout.LayoutParams) {
                totalWidth += ((LinearLayout.LayoutParams) lp).leftMargin;
            }
        }
        return FeedLayoutCalculator.isOverflowing(totalWidth, contentWidth,
            getResources().getDimensionPixelSize(R.dimen.home_feed_item_margin),
            getResources().getDimensionPixelSize(R.dimen.search_home_feed_fold_size));
    }

    public final void setFirstChildMargin(LinearLayout row, int margin) {
        // An empty row is left unchanged.
        if (row.getChildCount() > 0) {
            setLeftMargin(row.getChildAt(0), margin);
        }
    }

    public final void removeFoldArrow() {
        // The arrow is one reused view, so it has to be detached before it can be added to another
        // row.
        if (foldArrowView == null) {
            return;
        }
        if (foldArrowView.getParent() instanceof ViewGroup) {
            ((ViewGroup) foldArrowView.getParent()).removeView(foldArrowView);
        }
    }

    public final void addFoldArrow(boolean canExpand, int rowCount, int maxLine) {
        // Adds nothing when there is nothing to expand or no rows.
        if (!canExpand || rowCount <= 0 || maxLine <= 0) {
            return;
        }
        // Inflated once and reused; its click toggles the fold just like the collapse bar.
        if (foldArrowView == null) {
            foldArrowView = (IconFontTextView) LayoutInflater.from(getContext())
                .inflate(R.layout.item_search_home_feed_fold_arrow, feedContainer, false);
            foldArrowView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    updateFoldState(sectionResult);
                }
            });
        }

        // Style 4 uses the white arrow background and every other style the gray one.
        foldArrowView.setBackgroundResource(style == 4
                ? R.drawable.bg_search_home_feed_fold_arrow_white
                : R.drawable.bg_search_home_feed_fold_arrow_gray);
        foldArrowView.setText(expanded
                ? R.string.ding_icons_LabelDownArrow_L_outlined
                : R.string.ding_icons_LabelUpArrow_L_outlined);
        foldArrowView.setContentDescription(getResources().getString(
            expanded ? R.string.search_home_feed_expand : R.string.search_home_feed_collapse));

        // While expanded is true the arrow ends the last visible row; otherwise it ends the last
        // row. Example: maxLine 2 and 4 rows give row 1 or row 3.
        int parentIndex = expanded ? (Math.min(maxLine, rowCount) - 1) : (rowCount - 1);
        View parent = feedContainer.getChildAt(parentIndex);
        if (!(parent instanceof LinearLayout)) {
            return;
        }
        // Square arrow sized by the fold dimension, separated by the item gap and centred
        // vertically in its row.
        int size = getResources().getDimensionPixelSize(R.dimen.search_home_feed_fold_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.home_feed_item_margin);
        params.gravity = Gravity.CENTER_VERTICAL;
        ((LinearLayout) parent).addView(foldArrowView, params);
    }

    public void setFeedPanelUpgradeEnabled(boolean enabled) {
        // Enabling also wires the collapse views, which updateFoldState needs.
        panelUpgradeEnabled = enabled;
        if (enabled) {
            initCollapse();
        }
    }

    public void setItemRecycledViewPool(RecyclerView.RecycledViewPool pool) {
        this.recycledViewPool = pool;
    }

    public void setOnSectionRefreshListener(OnSectionRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setParentTracker(ParentTracker parentTracker) {
        this.parentTracker = parentTracker;
    }

    /**
     * Pooled holders are fetched by this number and then cast, so each number must keep naming one
     * holder layout from onCreateViewHolder. Mapping: style 4 gives 4, upgraded style 0 gives 5,
     * compact style 1 gives 2, style 3 gives 3 when pictures are enabled, and everything else
     * gives 1.
     */
    public final int getViewTypeForStyle(int style) {
        if (style == 4) {
            return 4;
        }
        if (style == 0 && panelUpgradeVisual) {
            return 5;
        }
        if (style != 1) {
            if (style != 3) {
                return 1;
            }
        } else {
            return this.compactLayout ? 2 : 1;
        }
        if (SearchParams.isFeedPicEnabled()) {
            return 3;
        }
        return 1;
    }

    public final LinearLayout createGroupLayout(int index) {
        // First row has no top margin; later rows use the 2 dp picture gap for style 3, the young
        // line gap for the upgraded or young styles, and the regular line space otherwise.
        LinearLayout group = new LinearLayout(getContext());
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (index == 0) {
            groupParams.topMargin = 0;
        } else if (style == 3) {
            groupParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
        } else if (panelUpgradeVisual || FeedLayoutCalculator.isYoungStyle(panelUpgradeEnabled, style)) {
            groupParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.search_home_feed_young_line_gap);
        } else {
            groupParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.home_feed_sect_line_space);
        }
        group.setLayoutParams(groupParams);
        group.setOrientation(LinearLayout.HORIZONTAL);
        return group;
    }

    public final Map<String, String> buildExposureParams(FeedSectResultObject result) {
        // Null result gives null params; otherwise tab, section type, log time and org id are
        // passed as key-value pairs.
        if (result == null) {
            return null;
        }
        return SearchEntryUtils.buildParams(
            "tab", result.tab,
            "sect", result.sectType,
            "t", SearchUtils.getLogTime(),
            "org", result.orgId
        );
    }

    public void setSectionBackground(int resId) {
        // Requires the root view id in the inflated layout; it is used without a null check.
        LinearLayout root = findViewById(R.id.ll_feed_section_root);
        root.setBackgroundResource(resId);
    }

    public void setStyle(int style) {
        // Only recomputes the width; rows already built are not redrawn until the next
        // bindSection.
        this.style = style;
        updateSectionWidth(getContext());
    }

    public void setPanelUpgradeVisual(boolean upgraded) {
        this.panelUpgradeVisual = upgraded;
        updateSectionWidth(getContext());
    }

    public final void showClearConfirmDialog(@NonNull final FeedSectResultObject result) {
        // Title is the clean prompt formatted with the section title. Confirm sends a clean
        // request and cancel only logs.
        ProcessLogger.log("HomePageFeedSection clear dialog show:%s", result.sectType);
        AlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getContext());
        builder.setTitle(String.format(getResources().getString(R.string.dt_search_feed_clean_tips), result.sectTitle))
                .setPositiveButton(R.string.dt_dlp_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ProcessLogger.log("HomePageFeedSection clear dialog confirm");
                        SearchResultTracker.getInstance().click("search_home_feed_clean_dialog_confirm", buildExposureParams(result));
                        FeedRequest request = new FeedRequest();
                        request.tabType = result.tab;
                        // The version map holds just this section's version, keyed by its type.
                        request.sectVersions = new HashMap<String, String>();
                        request.sectVersions.put(String.valueOf(result.sectType), String.valueOf(result.sectVersion));
                        request.domain = DomainResolver.resolveDomain(getContext());
                        SearchApiService.getInstance().cleanSearchFeed(request, new ApiEventListener<Boolean>() {
                            @Override
                            public void onProgress(Object data, int progress) {

                            }

                            @Override
                            public void onDataReceived(Boolean aBoolean) {
                                // Results that arrive after the activity is gone or invalid are
                                // dropped. Success refreshes the home page, and false or null
                                // shows a delete error.
                                if (!(getContext() instanceof Activity) || !DensityUtils.isActivityValid((Activity) getContext())) {
                                    return;
                                }
                                boolean success = BooleanUtils.isTrue(aBoolean);
                                ProcessLogger.log("HomePageFeedSection clear onDataReceived:%s", success);
                                if (success) {
                                    GlobalSearchHomepageFragmentV3.refreshHomepage();
                                } else {
                                    DtToastTool.show(getResources().getString(R.string.and_delete_error), Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            public void onException(String s, String s1) {
                                // Failures show the delete error toast without the activity check
                                // done for results.
                                ProcessLogger.log("HomePageFeedSection clear onException:%s,%s", s, s1);
                                DtToastTool.show(getResources().getString(R.string.and_delete_error), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.and_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SearchResultTracker.getInstance().click("search_home_feed_clean_dialog_cancel", buildExposureParams(result));
                        ProcessLogger.log("HomePageFeedSection clear dialog cancel");
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        ProcessLogger.log("HomePageFeedSection clear dialog cancel");
                    }
                })
                .setCancelable(true)
                .show();
    }
}
