/*
 * Builds a home-tab web view header on top of the base home header, keeping a header view model
 * whose entries are the navigation menu buttons. The navigation helper and page scripts drive it
 * through the nested NavBarDelegate, which resolves menu icons from resource ids, remote URLs,
 * package resources or the web session and adds them as tinted entries. Bitmaps are decoded on the
 * calling thread and the resulting entry changes are posted through MainThreadPoster;
 * OptionIconLoadCallback is the one path that adds directly. Clicks flow back as events sent first
 * to the registered listener and then to the H5 page. A separate mini option menu keeps one entry
 * under a fixed id, tracked by two keys so that repeated or stale updates are skipped.
 */
package com.alibaba.lightapp.runtime.home.navbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.header.BaseXHomeHeader;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.android.dingtalkui.bubble.DtAdsViewLayout;
import com.alibaba.android.rimet.biz.home.widget.HomeActionBarButton;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.lightapp.runtime.Component;
import com.alibaba.lightapp.runtime.INuvaContext;
import com.alibaba.lightapp.runtime.IWebViewGoBackCallback;
import com.alibaba.lightapp.runtime.IWebViewNavBar;
import com.alibaba.lightapp.runtime.IWebViewNavBarColorApplier;
import com.alibaba.lightapp.runtime.NavMessageQueue;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneUIUtil;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;
import com.alibaba.lightapp.runtime.plugin.delegate.NavigationModel;
import com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory;

import dingtalk.alipay.mobile.h5container.api.H5Page;
import dingtalk.alipay.mobile.nebula.appcenter.api.H5ContentProvider;
import dingtalk.alipay.mobile.nebula.util.H5Utils;
import dingtalk.alipay.mobile.nebulacore.core.H5SessionImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.CollectionUtils4;
import unnamed.ConfigSwitchProvider;
import unnamed.FeatureGate;
import unnamed.FeatureSwitches;
import unnamed.H5EventDispatcher;
import unnamed.HeaderEntry;
import unnamed.MainThreadPoster;
import unnamed.NavHelper;
import unnamed.ResourceUtils;
import unnamed.TitleDropItem;

public class HomeWebViewXHeader extends BaseXHomeHeader implements INuvaContext, IWebViewNavBar,
        IWebViewNavBarColorApplier {
    /**
     * Shared with the delegate and returned as the NavigationModel by getNavigationModel and
     * provideDelegateModel, so page-side navigation calls and header clicks reach the same helper.
     */
    public NavHelper navigationHelper;
    /**
     * Target of page events and the source of params and session used to resolve relative option
     * icons; while it is null, page dispatch, local mini icons and relative option icons are all
     * skipped.
     */
    public H5Page h5Page;
    public IWebViewGoBackCallback goBackCallback;
    /**
     * Created by initViewModel during construction; its entries are the header buttons, so every
     * add, update and remove below goes through it, and most paths return early when it is null.
     */
    public HomeHeaderViewModel viewModel;
    public HomeWebViewNavBarListener navBarDelegate;
    public NavBarListener h5Listener;
    /**
     * Key of the mini menu entry actually shown: the icon path or URL, or "text:" plus the title.
     * It is compared against new requests so the same menu is not rebuilt.
     */
    public String lastMenuKey; // for mini option menu
    /**
     * Key of the latest mini menu request. A remote icon is applied only while it still matches.
     */
    private volatile String pendingMenuKey;
    /**
     * Width in dp of the last text drawn by createTextDrawable, applied to the mini menu button in
     * text mode; icon mode always resizes to a fixed 24 instead of reading this field.
     */
    public int iconSizeDp = 24; // for mini option menu
    public DtAdsViewLayout[] adsViewLayouts = new DtAdsViewLayout[2];
    public RelativeLayout[] adsContainers = new RelativeLayout[2];
    /**
     * Color resource used for tinting whenever no foreground color has been stored or the menu
     * text color gate is off.
     */
    public int defaultIconColor = R.color.ui_common_theme_icon_bg_v2;

    /**
     * Set by applyNavigationBarForegroundColor. When non-null and the text color gate is on, it
     * tints icons and menu text added afterwards; entries already present are retinted by
     * applyThemeColor.
     */
    @Nullable
    public Integer optionMenuTextColor;

    public boolean iconFontMenu;

    public HomeWebViewXHeader(Context context) {
        this(context, null);
    }

    public HomeWebViewXHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The delegate is created first because NavHelper takes it in its constructor. mContext is
     * cast to Activity, so the header must be created with an Activity context or the cast throws
     * ClassCastException.
     */
    public HomeWebViewXHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        navBarDelegate = new NavBarDelegate(this);
        navBarDelegate.hideMoreMenuRedView();
        navBarDelegate.resetTitleClickEvent(true);

        navigationHelper = new NavHelper((Activity) mContext, navBarDelegate);
        initViewModel();
    }

    public final void initViewModel() {
        // The builder's setters seed other fields of the model: no summary header (showBanner
        // seeds showHint), the status shown, and the forced header elements (showSearch seeds
        // showNotice, which both header kinds need).
        viewModel = HomeHeaderViewModel.createBuilder()
                .setShowBanner(false)
                .setShowStatus(true)
                .setShowSearch(FeatureSwitches.isForceHomeHeaderElementsEnabled())
                .build();
        setupViewModel(viewModel);
    }

    /**
     * Chooses the event name from the helper's menu action: "navActions" only when the action is
     * SetAction, otherwise "navMenu", including when no action is set. The payload is sent to both
     * listener and page.
     */
    public final void dispatchNavMenuEvent(JSONObject obj) {
        String event;
        if (navigationHelper.getMenuAction() != null && navigationHelper.getMenuAction() == NavBarConstants$MenuAction.SetAction) {
            event = "navActions";
        } else {
            event = "navMenu";
        }
        dispatchNavEvent(event, obj);
    }

    /**
     * Listener first, then page; each target is skipped independently when it is null, so a page
     * without a listener still receives the event.
     */
    public final void dispatchNavEvent(String event, JSONObject obj) {
        dispatchToListener(event, obj);
        dispatchToPage(event, obj);
    }

    public final void dispatchToListener(String event, JSONObject obj) {
        if (h5Listener != null) {
            h5Listener.dispatchEvent(event, obj);
        }
    }

    /**
     * H5EventDispatcher takes a fastjson object, so the org.json payload is serialised to a string
     * and reparsed; a null payload passes through as null.
     */
    public final void dispatchToPage(String event, JSONObject obj) {
        if (h5Page != null) {
            H5EventDispatcher.dispatch(h5Page, event, obj != null ? JSON.parseObject(obj.toString()) : null);
        }
    }

    public NavigationModel getNavigationModel() {
        return navigationHelper;
    }

    public void setH5Page(H5Page page) {
        this.h5Page = page;
    }

    public void setH5Listener(NavBarListener listener) {
        this.h5Listener = listener;
    }

    /**
     * Only NavigationModel is served, backed by the navigation helper; any other model class
     * yields null, so callers must check the result.
     */
    @Override
    public Component.DelegateModel provideDelegateModel(Class<? extends Component.DelegateModel> modelClazz) {
        if (modelClazz.equals(NavigationModel.class)) {
            return navigationHelper;
        }
        return null;
    }

    @Override
    public View getNavBarView() {
        return this;
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public Object getNuvaProvider() {
        return this;
    }

    /**
     * The message queue members of the interface do nothing in this header; fetchMessage and
     * getCurrentNavId return null and getExtras returns null as well.
     */
    @Override
    public void postMessage(List<String> list, NavMessageQueue.Message message) {

    }

    @Override
    public void consumeMessage(long id) {

    }

    @Override
    public void triggerMessage() {
    }

    @Override
    public String getCurrentNavId() {
        return null;
    }

    @Override
    public void setWebViewGoBackCallback(IWebViewGoBackCallback callback) {
        this.goBackCallback = callback;
    }

    public void setIconFontMenu(boolean iconFontMenu) {
        this.iconFontMenu = iconFontMenu;
    }

    @Override
    public List<NavMessageQueue.Message> fetchMessage(String key) {
        return null;
    }

    @Override
    public void setThemeColor(int color) {
    }

    /**
     * Stores the color for later tinting, retints the entries already present, then applies a
     * custom theme whose navigation bar uses the same value for both text and title.
     */
    @Override
    public void applyNavigationBarForegroundColor(@ColorInt int textColorValue) {
        optionMenuTextColor = textColorValue;
        applyThemeColor(textColorValue);
        CustomThemeObject themeObject = new CustomThemeObject();
        CustomThemeObject.NavigationBar navigationBar = new CustomThemeObject.NavigationBar();
        themeObject.navigationBar = navigationBar;
        navigationBar.textColorValue = textColorValue;
        navigationBar.titleColorValue = textColorValue;
        applyCustomTheme(themeObject);
    }

    /**
     * Tints every header entry icon with the given color.
     */
    public final void applyThemeColor(@ColorInt int color) {
        // Each icon is mutated before tinting so the tint does not spread to other drawables
        // sharing the same constant state. The list is written back only when at least one icon
        // changed, so a list with no icons causes no model update.
        HomeHeaderViewModel model = viewModel;
        if (model == null) {
            return;
        }
        List<HeaderEntry> entries = model.getEntries();
        if (CollectionUtils4.isEmpty(entries)) {
            return;
        }
        boolean tinted = false;
        for (HeaderEntry entry : entries) {
            if (entry != null && entry.getIcon() != null) {
                Drawable drawable = entry.getIcon().mutate();
                DrawableCompat.setTint(drawable, color);
                entry.setIcon(drawable);
                tinted = true;
            }
        }
        if (tinted) {
            viewModel.setEntries(entries);
        }
    }

    /**
     * With the release gate on, the listener is dropped so events dispatched after destruction
     * reach only the page; with it off the listener stays referenced.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (FeatureGate.isReleaseListenerOnDestroyEnabled()) {
            h5Listener = null;
        }
    }

    /**
     * Routed through the navigation helper rather than set on the model directly, so the helper's
     * own title state stays in step; the delegate's setTitle is what finally writes the model.
     */
    @Override
    public void setTitle(String title) {
        navigationHelper.setActionBarTitle(title, false, false, false);
    }

    /**
     * Runs only behind the mini menu gate. The first element of arr, if present, replaces both
     * title and icon, even where keys are missing, since fastjson getString returns null for them.
     * An empty icon selects text mode, an icon starting with "http" loads remotely, and anything
     * else is resolved as a page-local menu path.
     */
    public void setMiniAppOptionMenu(String title, String icon, JSONArray arr) {
        if (!FeatureGate.isMiniMenuEnabled()) {
            return;
        }
        // Catches Throwable because addMiniOptionMenuTextBtn declares throws Throwable; every
        // failure here, text or icon, is only traced and leaves the current menu as it was.
        try {
            if (arr != null && !arr.isEmpty()) {
                com.alibaba.fastjson.JSONObject webJson = arr.getJSONObject(0);
                if (webJson != null) {
                    // 如果有更新则用更新的数据
                    title = webJson.getString("title");
                    icon = webJson.getString("icon");
                }
            }
            RuntimeTrace.trace("HomeWebViewXHeader", "setMiniAppOptionMenu, title:", title,
                    ", hasIcon:", String.valueOf(!TextUtils.isEmpty(icon)));
            // Recorded before any branch so that a remote icon still loading for an older request
            // is dropped by MiniIconRunnable, even when this call switches to text mode or returns
            // at the skip check.
            pendingMenuKey = icon;
            if (TextUtils.isEmpty(icon)) {
                // 直接走文本模式
                if (!TextUtils.isEmpty(title)) {
                    addMiniOptionMenuTextBtn(title);
                }
                return;
            }

            // 先检查是否需要更新 (ICON未更新跳过)
            if (TextUtils.equals(icon, lastMenuKey) && viewModel != null &&
                    viewModel.findEntry("xheader_mini_option_menu") != null) {
                RuntimeTrace.trace("HomeWebViewXHeader", "setMiniAppOptionMenu skip, icon not changed");
                return;
            }

            // Remote icons load asynchronously through the image artifact; MiniIconLoadCallback
            // carries the URL so that the result can later be matched against pendingMenuKey.
            if (icon.startsWith("http")) {
                ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                magician.loadImageDrawable(icon, 0, false, null, null, new MiniIconLoadCallback(this, icon));
            } else {
                if (h5Page != null) {
                    // The bitmap is resolved against the page on the calling thread and only the
                    // entry update is posted to the main poster; a null bitmap leaves the menu
                    // unchanged.
                    final Bitmap bitmap = TheOneUIUtil.getBitMapByMenuPath(icon, h5Page);
                    final String path = icon;
                    MainThreadPoster.getInstance().post(new Runnable() {
                        public void run() {
                            if (bitmap == null) {
                                return;
                            }
                            addMiniIconOf(HomeWebViewXHeader.this, new BitmapDrawable(bitmap), path);
                        }
                    });
                }
            }
        } catch (Throwable e) {
            final String stackMsg = CommonUtils.getStackMsg(e);
            RuntimeTrace.trace("HomeWebViewXHeader", "setMiniAppOptionMenu error:" + stackMsg);
        }
    }

    /**
     * 小程序正常更新ICON, 可能会有多次, 最新的一次生效
     */
    public final void addMiniOptionMenuIcon(Drawable drawable, String menuKey) {
        // A null drawable is ignored. The mutated copy is tinted with the stored foreground color
        // when the gate allows, otherwise with the default icon color, then placed and resized to
        // 24 because text mode may have left the button at another width.
        if (drawable == null) {
            return;
        }
        Drawable wrappedDrawable = drawable.mutate();
        // Now we tint the copied Drawable
        if (FeatureGate.isMenuTextColorEnabled() && optionMenuTextColor != null) {
            DrawableCompat.setTint(wrappedDrawable, getOptionMenuTextColor());
        } else {
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(mContext, defaultIconColor));
        }
        addMiniOptionMenuBtn(wrappedDrawable, menuKey);

        // 尺寸等比例恢复
        updateMiniOptionMenuSize(24);
    }

    /**
     * Keeps at most one mini menu entry by reusing the fixed id: an existing entry is replaced in
     * place, otherwise a new one is appended. lastMenuKey changes only after the model accepts the
     * entry, so a failed update does not make the next identical request skip.
     */
    public final void addMiniOptionMenuBtn(Drawable drawable, String menuKey) {
        if (viewModel == null || drawable == null) {
            return;
        }

        try {
            viewModel.setRefreshing(true);
            HeaderEntry entry = HeaderEntry.builder()
                    .icon(drawable)
                    .id("xheader_mini_option_menu")
                    .onClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every click reports menuIndex 0 as an "optionMenu" event to the
                            // page; with no page attached the click is only traced.
                            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
                            data.put("menuIndex", 0);
                            RuntimeTrace.trace("HomeWebViewXHeader", "mini option menu clicked, dispatch optionMenu, h5Page:",
                                    String.valueOf(h5Page));
                            if (h5Page != null) {
                                H5EventDispatcher.dispatch(h5Page, "optionMenu", data);
                            }
                        }
                    })
                    .build();

            if (viewModel.findEntry("xheader_mini_option_menu") != null) {
                viewModel.updateEntryById("xheader_mini_option_menu", entry);
            } else {
                viewModel.addEntry(entry);
            }

            lastMenuKey = menuKey;
        } catch (Exception e) {
            final String stackMsg = CommonUtils.getStackMsg(e);
            RuntimeTrace.trace("HomeWebViewXHeader", "addMiniOptionMenuBtn error:" + stackMsg);
        }
    }

    /**
     * Text keys are prefixed so a title never equals an icon key: title "More" gives "text:More".
     * An unchanged key with the entry still present skips redrawing; otherwise the title is
     * rendered to a bitmap and the button is resized to the width that rendering stored in
     * iconSizeDp.
     */
    public final void addMiniOptionMenuTextBtn(String title) throws Throwable {
        if (viewModel == null || TextUtils.isEmpty(title)) {
            return;
        }

        try {
            String key = "text:" + title;
            // 先检查是否需要更新
            if (TextUtils.equals(key, lastMenuKey) && viewModel.findEntry("xheader_mini_option_menu") != null) {
                RuntimeTrace.trace("HomeWebViewXHeader", "setMiniAppOptionMenu skip, text not changed");
                return;
            }

            // 生成文本Drawable
            Drawable drawable = createTextDrawable(title);
            if (drawable == null) {
                return;
            }
            addMiniOptionMenuBtn(drawable, key);
            updateMiniOptionMenuSize(iconSizeDp);
        } catch (Exception e) {
           final String stackMsg = CommonUtils.getStackMsg(e);
            RuntimeTrace.trace("HomeWebViewXHeader", "addMiniOptionMenuTextBtn error:" + stackMsg);
        }
    }

    /**
     * Draws the text into a bitmap at 17dp in the stored foreground color or the default color.
     * Measuring with UNSPECIFIED gives the text's natural size, and layout must run before draw so
     * the view has bounds to paint into. A zero width or height yields null and adds no entry.
     */
    public final Drawable createTextDrawable(String text) throws Throwable {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

        if (FeatureGate.isMenuTextColorEnabled() && optionMenuTextColor != null) {
            textView.setTextColor(getOptionMenuTextColor());
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, defaultIconColor));
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);

        // 测量 TextView
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight();

        if (width <= 0 || height <= 0) {
            return null;
        }
        textView.layout(0, 0, width, height);

        // 创建 Bitmap
        Bitmap bitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createBitmap(
                width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        textView.draw(canvas);

        // 设置图标尺寸
        iconSizeDp = (int) Math.ceil(width / mContext.getResources().getDisplayMetrics().density);

        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    /**
     * Non-positive sizes are ignored. The button is looked up inside the posted runnable rather
     * than now; if no button with the mini menu id exists when it runs, nothing is resized.
     */
    public final void updateMiniOptionMenuSize(int size) {
        if (size <= 0) {
            return;
        }
        final int  finalSize = size;
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HomeActionBarButton button = findActionButton("xheader_mini_option_menu");
                if (button != null) {
                    button.setLayoutSize(finalSize);
                }
            }
        });
    }

    /**
     * Gated like setMiniAppOptionMenu. Clearing both keys means the next identical request is not
     * skipped and any remote icon still loading is discarded when it arrives.
     */
    public void clearMiniOptionMenu() {
        if (!FeatureGate.isMiniMenuEnabled()) {
            return;
        }
        lastMenuKey = null;
        pendingMenuKey = null;
        if (viewModel != null) {
            viewModel.removeEntryById("xheader_mini_option_menu");
        }
    }

    /**
     * Loads the resource through loadDrawable and hands it to addMenuItemButton, which tints it
     * and builds the clickable entry; a null item or drawable adds nothing.
     */
    public final void addMenuIconFromResource(Navigation.ItemModel item, int resourceId) {
        if (item == null) {
            return;
        }
        Drawable drawable = loadDrawable(mContext, resourceId);
        if (drawable != null) {
            addMenuItemButton(item, drawable);
        }
    }

    /**
     * With the icon sync gate on, this defers to addMenuIconFromResource; otherwise it builds the
     * same tinted entry inline. Entries are appended, not updated, so callers remove any old entry
     * for the same icon id first.
     */
    public final void addMenuIconResource(Navigation.ItemModel item, int resourceId) {
        if (FeatureGate.isOptionIconSyncEnabled()) {
            addMenuIconFromResource(item, resourceId);
            return;
        }
        if (item == null) {
            return;
        }
        Drawable drawable = loadDrawable(mContext, resourceId);
        if (drawable == null) {
            return;
        }

        Drawable wrappedDrawable = drawable.mutate();
        // Now we tint the copied Drawable
        if (FeatureGate.isMenuTextColorEnabled() && optionMenuTextColor != null) {
            DrawableCompat.setTint(wrappedDrawable, getOptionMenuTextColor());
        } else {
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(mContext, defaultIconColor));
        }

        HeaderEntry entry = HeaderEntry.builder().icon(wrappedDrawable)
                .id(item.getIconId()).onClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLogger.log("lightapp", "H5", "");
                        // The click payload is {"id": item id}. The nav menu event is dispatched
                        // to listener and page before the helper handles the click, and a JSON
                        // failure still lets both steps run with an empty payload.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("id", item.getId());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        dispatchNavMenuEvent(object);
                        navigationHelper.onMenuItemClick(item.getId());
                    }
                }).build();
        if (viewModel != null) {
            viewModel.addEntry(entry);
        }
    }

    /**
     * A null drawable still yields an entry, just without an icon; a non-null one is mutated
     * before tinting so the shared resource drawable keeps its own color.
     */
    public final void addMenuItemButton(Navigation.ItemModel item, Drawable drawable) {
        if (item == null) {
            return;
        }
        if (drawable != null) {
            drawable = drawable.mutate();
            // Now we tint the copied Drawable
            if (FeatureGate.isMenuTextColorEnabled() && optionMenuTextColor != null) {
                DrawableCompat.setTint(drawable, getOptionMenuTextColor());
            } else {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, defaultIconColor));
            }
        }

        HeaderEntry entry = HeaderEntry.builder().icon(drawable)
                .id(item.getIconId()).onClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLogger.log("lightapp", "H5", "");
                        JSONObject object = new JSONObject();
                        try {
                            object.put("id", item.getId());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        dispatchNavMenuEvent(object);
                        navigationHelper.onMenuItemClick(item.getId());
                    }
                }).build();
        if (viewModel != null) {
            viewModel.addEntry(entry);
        }
    }

    /**
     * Uses the given context's resources unless the rollback switch is on or the context is null,
     * in which case ContextCompat loads from ResourceUtils.getContext(). The switch only selects
     * which context resolves the resource id.
     */
    public final Drawable loadDrawable(Context context, int resourceId) {
        if (!ConfigSwitchProvider.getInstance().isEnabled("rollback_4716x_key_darkmode_use_base_context")
                && context != null) {
            return context.getResources().getDrawable(resourceId);
        } else {
            return ContextCompat.getDrawable(ResourceUtils.getContext(), resourceId);
        }
    }

    /**
     * Resolves iconUrl as a resource of the given page, decodes it on the calling thread and posts
     * the entry addition to the main poster. Each missing piece, whether url, resource, stream or
     * bitmap, is logged and ends the call without adding anything.
     */
    public final void loadIconFromResource(Page page, final Navigation.ItemModel item, String iconUrl) {
        if (item == null) {
            return;
        }

        if (TextUtils.isEmpty(iconUrl)) {
            RVLogger.d("HomeWebViewXHeader", "page : " + page + " no url to load resource");
            return;
        }

        Resource resource = TheOneAppUtils.getAriverResourceByPage(page, iconUrl);
        if (resource == null) {
            RVLogger.d("HomeWebViewXHeader", "page : " + page + " lost it's Resource");
            return;
        }

        InputStream is = resource.getStream();
        if (is == null) {
            RVLogger.d("HomeWebViewXHeader", "page : " + page + " lost it's Resource Stream");
            return;
        }
        final Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Throwable e) {
            // Any decoder failure escapes unchanged to the caller; the finally block closes the
            // stream in both the success and the failure case.
            throw rethrow(e);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        if (bitmap == null) {
            RVLogger.d("HomeWebViewXHeader", "page : " + page + " lost it's Resource bitmap");
            return;
        }

        MainThreadPoster.getInstance().post(new Runnable() {
            public void run() {
                addMenuItemOf(HomeWebViewXHeader.this, item, new BitmapDrawable(bitmap));
            }
        });
    }

    /**
     * Returns the stored foreground color, falling back to the default icon color resource when
     * none has been stored.
     */
    @ColorInt
    private int getOptionMenuTextColor() {
        if (optionMenuTextColor != null) {
            return optionMenuTextColor;
        }
        return ContextCompat.getColor(mContext, defaultIconColor);
    }

    // Rethrows whatever the instrumented bitmap decoder throws, unwrapped.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so a checked exception passes without wrapping.
        // Callers write throw rethrow(e) so the compiler sees the branch end and a final variable
        // stays definitely assigned after the try.
        throw (T) thrown;
    }

    /**
     * These static accessors give the nested classes access to the header's fields and methods.
     */
    public static IWebViewGoBackCallback goBackCallbackOf(HomeWebViewXHeader layout) {
        return layout.goBackCallback;
    }

    public static void addMiniIconOf(HomeWebViewXHeader layout, Drawable drawable, String menuKey) {
        layout.addMiniOptionMenuIcon(drawable, menuKey);
    }

    /**
     * Carries the requested URL so that the late result can be compared with the newest mini menu
     * request.
     */
    static class MiniIconLoadCallback implements ImageMagician.DrawableLoadCallback {
        private final HomeWebViewXHeader header;
        private final String url;

        public MiniIconLoadCallback(HomeWebViewXHeader header, String url) {
            this.header = header;
            this.url = url;
        }

        /**
         * Only posts to the main thread; the staleness check happens when the runnable runs, not
         * at delivery.
         */
        @Override
        public void onSuccess(final Drawable drawable) {
            // 建议通过handler将逻辑放到主线程执行
            MainThreadPoster.getInstance().post(new MiniIconRunnable(this, drawable));
        }

        @Override
        public void onException(String code, String errorMessage) {
            RuntimeTrace.trace("HomeWebViewXHeader", "setMiniAppOptionMenu icon error, code:", code,
                    " reason:", errorMessage);
        }
    }

    private static class MiniIconRunnable implements Runnable {
        private final MiniIconLoadCallback callback;
        private final Drawable drawable;

        public MiniIconRunnable(MiniIconLoadCallback webResponseListener, Drawable bitmap) {
            this.callback = webResponseListener;
            this.drawable = bitmap;
        }

        @Override
        public void run() {
            // If another mini menu request arrived meanwhile, pendingMenuKey no longer equals this
            // URL and the icon is dropped: with request A and then B, an icon for A that finishes
            // after B was requested is discarded.
            if (!TextUtils.equals(callback.url, callback.header.pendingMenuKey)) {
                return;
            }
            // The URL becomes the menu key, matching what setMiniAppOptionMenu compares on the
            // next request.
            addMiniIconOf(callback.header, drawable, callback.url);
        }
    }


    public static void addMenuItemOf(HomeWebViewXHeader layout, Navigation.ItemModel item, Drawable drawable) {
        layout.addMenuItemButton(item, drawable);
    }

    public static NavHelper navigationHelperOf(HomeWebViewXHeader layout) {
        return layout.navigationHelper;
    }

    public static void callNavMenuEvent(HomeWebViewXHeader layout, JSONObject obj) {
        layout.dispatchNavMenuEvent(obj);
    }

    public static HomeHeaderViewModel viewModelOf(HomeWebViewXHeader layout) {
        return layout.viewModel;
    }

    public static void loadIconOf(HomeWebViewXHeader layout, Page page, Navigation.ItemModel item, String iconUrl) {
        layout.loadIconFromResource(page, item, iconUrl);
    }

    public static void addMenuIconOf(HomeWebViewXHeader layout, Navigation.ItemModel item, int resourceId) {
        layout.addMenuIconResource(item, resourceId);
    }

    public static void dispatchNavEventOf(HomeWebViewXHeader layout, String event, JSONObject obj) {
        layout.dispatchNavEvent(event, obj);
    }

    public static H5Page h5PageOf(HomeWebViewXHeader layout) {
        return layout.h5Page;
    }

    /**
     * Sends "navSearch" with an empty payload to listener and page, then lets the helper run its
     * search handling when the helper exists.
     */
    static class SearchClickListener implements View.OnClickListener {
        private final NavBarDelegate delegate;

        public SearchClickListener(final NavBarDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) {
            AppLogger.log("lightapp", "H5", "");
            HomeWebViewXHeader.dispatchNavEventOf(delegate.owner, "navSearch", new JSONObject());
            if (HomeWebViewXHeader.navigationHelperOf(delegate.owner) != null) {
                HomeWebViewXHeader.navigationHelperOf(delegate.owner).onSearchClick();
            }
        }
    }

    /**
     * Listener the navigation helper calls to change the header. The title, subtitle, search, more
     * menu icon, option menu icon and go-back members act on the owner; the others have empty
     * bodies.
     */
    static class NavBarDelegate implements HomeWebViewNavBarListener {
        private final HomeWebViewXHeader owner;

        public NavBarDelegate(HomeWebViewXHeader layout) {
            this.owner = layout;
        }

        /**
         * Non-positive resource ids are ignored. The current more menu entry is removed by its
         * icon id before re-adding, so repeated calls keep a single entry for it.
         */
        @Override
        public void setMoreMenuIcon(int resource) {
            if (resource <= 0) {
                return;
            }
            if (HomeWebViewXHeader.navigationHelperOf(owner) != null && HomeWebViewXHeader.navigationHelperOf(owner).getMoreMenuItem() != null) {
                final Navigation.ItemModel item = HomeWebViewXHeader.navigationHelperOf(owner).getMoreMenuItem();
                if (HomeWebViewXHeader.viewModelOf(owner) != null) {
                    HomeWebViewXHeader.viewModelOf(owner).removeEntryById(item.getIconId());
                }
                RuntimeTrace.trace("HomeWebViewXHeader", "setMoreMenuIcon:", item.getIconId());
                addMenuIconOf(owner, item, resource);
            }
        }

        @Override
        public void setMoreMenuText(String text) {

        }

        @Override
        public void setMoreMenuVisibility(int visibility) {

        }

        @Override
        public void setMoreMenuTag(int key, Object tag) {

        }

        @Override
        public void setMoreMenuDisable(boolean disable) {

        }

        @Override
        public void hideMoreMenuRedView() {

        }

        @Override
        public void setOptionMenuText(int index, String text) {

        }

        /**
         * Gated by option icon sync; only an index below 2 with a non-empty URL is handled. The
         * entry at that position is removed, then the item at the same index of the helper's menu
         * items is loaded: "http" URLs through the image artifact, anything else resolved against
         * the page's onlineHost.
         */
        @Override
        public void setOptionMenuIcon(int index, String url) {
            if (!FeatureGate.isOptionIconSyncEnabled()) {
                return;
            }
            if (index >= 2) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (HomeWebViewXHeader.viewModelOf(owner) == null) {
                return;
            }
            try {
                if (!CollectionUtils4.isEmpty(HomeWebViewXHeader.viewModelOf(owner).getEntries())
                        && HomeWebViewXHeader.viewModelOf(owner).getEntries().get(index) != null) {
                    HomeWebViewXHeader.viewModelOf(owner).removeEntryAt(index);
                }

                if (HomeWebViewXHeader.viewModelOf(owner) != null) {
                    HomeWebViewXHeader.viewModelOf(owner).setRefreshing(true);
                }
                Navigation.ItemModel[] items = HomeWebViewXHeader.navigationHelperOf(owner).getMenuItems();
                if (items == null) {
                    return;
                }
                final Navigation.ItemModel item = items[index];
                if (item == null) {
                    return;
                }

                if (url.startsWith("http")) {
                    ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                    magician.loadImageDrawable(url, 0, false, null, null, new OptionIconLoadCallback(this, item));
                } else {
                    // resolve a relative path against the page's online host, then load it locally.
                    if (HomeWebViewXHeader.h5PageOf(owner) == null) {
                        return;
                    }
                    final String host = H5Utils.getString(HomeWebViewXHeader.h5PageOf(owner).getParams(), "onlineHost");
                    String realUrl = url;
                    // A path already starting with the host is kept as is. Otherwise exactly one
                    // slash joins them: host "H/" with path "/a.png" gives "H/a.png", and "H" with
                    // "a.png" gives the same.
                    if (!TextUtils.isEmpty(host) && !realUrl.startsWith(host)) {
                        String cleanHost = host;
                        if (host.endsWith("/")) {
                            cleanHost = host.substring(0, host.length() - 1);
                        }

                        String cleanPath = realUrl;
                        if (cleanPath.startsWith("/")) {
                            cleanPath = realUrl.substring(1);
                        }

                        realUrl = StringUtils.concat(cleanHost, "/", cleanPath);
                    }

                    // Ariver pages read the icon from package resources through loadIconOf; other
                    // pages fetch it through the session's web provider, which reports to
                    // WebResponseListener. A missing session or provider stops without adding an
                    // entry.
                    if (HomeWebViewXHeader.h5PageOf(owner) instanceof Page) {
                        loadIconOf(owner, (Page) HomeWebViewXHeader.h5PageOf(owner), item, realUrl);
                    } else {
                        H5SessionImpl h5Session = HomeWebViewXHeader.h5PageOf(owner).getSession();
                        if (h5Session == null) {
                            return;
                        }
                        final H5ContentProvider provider = h5Session.getWebProvider();
                        if (provider == null) {
                            return;
                        }
                        provider.getContent(realUrl, new WebResponseListener(this, item));
                    }
                }
            } catch (Exception e) {
                final String stackMsg = CommonUtils.getStackMsg(e);
                RuntimeTrace.trace("HomeWebViewXHeader", "setOptionMenuIcon error:" + stackMsg);
            }
        }

        /**
         * Unlike the URL overload this is not gated. The item with icon id "add" always gets the
         * built-in add drawable whatever resourceId was passed; other items get resourceId.
         */
        @Override
        public void setOptionMenuIcon(int index, int resourceId) {
            if (index >= 2) {
                return;
            }
            if (resourceId <= 0) {
                return;
            }

            if (HomeWebViewXHeader.viewModelOf(owner) == null) {
                return;
            }
            try {
                if (!CollectionUtils4.isEmpty(HomeWebViewXHeader.viewModelOf(owner).getEntries())
                        && HomeWebViewXHeader.viewModelOf(owner).getEntries().get(index) != null) {
                    HomeWebViewXHeader.viewModelOf(owner).removeEntryAt(index);
                }

                Navigation.ItemModel[] items = HomeWebViewXHeader.navigationHelperOf(owner).getMenuItems();
                if (items == null) {
                    return;
                }
                final Navigation.ItemModel item = items[index];
                if (item == null) {
                    return;
                }
                RuntimeTrace.trace("HomeWebViewXHeader", "setOptionMenuIcon:", item.getIconId());
                if (HomeWebViewXHeader.viewModelOf(owner) != null) {
                    HomeWebViewXHeader.viewModelOf(owner).setRefreshing(true);
                    // The second removal targets the item's own entry by icon id, which need not
                    // sit at position index in the entry list.
                    HomeWebViewXHeader.viewModelOf(owner).removeEntryById(items[index].getIconId());
                }

                if ("add".equals(items[index].getIconId())) {
                    addMenuIconOf(owner, items[index], R.drawable.menu_add_v2);
                } else {
                    addMenuIconOf(owner, items[index], resourceId);
                }
            } catch (Exception e) {
                final String stackMsg = CommonUtils.getStackMsg(e);
                RuntimeTrace.trace("HomeWebViewXHeader", "setOptionMenuIcon error:" + stackMsg);
            }
        }

        @Override
        public void setOptionMenuBackground(Drawable drawable) {

        }

        @Override
        public void setOptionMenuBackgroundResource(int resource) {

        }

        @Override
        public void setOptionMenuVisibility(int visibility) {

        }

        @Override
        public void setOptionMenuVisibility(int index, int visibility) {

        }

        @Override
        public void setOptionMenuRedView(int index, int visibility, String red_content) {

        }

        @Override
        public void hideOptionMenuRedView(int index) {

        }

        @Override
        public void setOptionMenuTag(int index, int key, Object tag) {

        }

        @Override
        public void setOptionMenuTextColor(@ColorInt int textColor) {

        }

        /**
         * Installs SearchClickListener as the model's action listener, which dispatches
         * "navSearch" and then calls the helper.
         */
        @Override
        public void setSearch() {
            if (owner.getViewModel() != null) {
                owner.getViewModel().setActionListener(new SearchClickListener(this));
            }
        }

        @Override
        public void setTitle(String title) {
            if (owner.getViewModel() != null) {
                owner.getViewModel().setTitle(title);
            }
        }

        @Override
        public void setActionBarVisibilty(boolean visibility) {

        }

        /**
         * Only leftIcon is used, as the subtitle extra; leftText and canClickEdit are ignored.
         */
        @Override
        public void updateSubTitle(String leftIcon, String leftText, boolean canClickEdit) {
            if (owner.getViewModel() != null) {
                owner.getViewModel().setSubtitleExtra(leftIcon);
            }
        }

        @Override
        public void updateRedDotBesideTitle(boolean show) {

        }

        @Override
        public void updateTitleRightIcon(boolean start, int id, String text, List<String> colors) {

        }

        @Override
        public void resetTitleClickEvent(boolean resetClickEvent) {

        }

        @Override
        public void showTitleDropList(List<TitleDropItem> titleDropItems) {

        }

        /**
         * Defers to the callback set by setWebViewGoBackCallback; without one, returns false.
         */
        @Override
        public boolean handleWebViewGoBack(Bundle bundle) {
            if (HomeWebViewXHeader.goBackCallbackOf(owner) != null) {
                return HomeWebViewXHeader.goBackCallbackOf(owner).handleWebViewGoBack(bundle);
            }
            return false;
        }
    }

    /**
     * Decodes the response body on the thread that delivers it, closing the stream in finally,
     * then posts the bitmap; a null bitmap is dropped by BitmapMenuRunnable.
     */
    static class WebResponseListener implements H5ContentProvider.ResponseListen {
        private final NavBarDelegate delegate;
        private final Navigation.ItemModel item;

        public WebResponseListener(NavBarDelegate delegate, Navigation.ItemModel item) {
            this.delegate = delegate;
            this.item = item;
        }

        @Override
        public void onGetResponse(final WebResourceResponse webResourceResponse) {
            final Bitmap bitmap;
            final InputStream data = webResourceResponse.getData();
            try {
                bitmap = BitmapFactory.decodeStream(data);
            } catch (Throwable e) {
                throw rethrow(e);
            } finally {
                if (data != null) {
                    try {
                        data.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            MainThreadPoster.getInstance().post(new BitmapMenuRunnable(this, bitmap));
        }
    }

    /**
     * Runs on the main poster; a null bitmap adds nothing, so the entry removed in
     * setOptionMenuIcon stays absent.
     */
    private static class BitmapMenuRunnable implements Runnable {
        private final WebResponseListener listener;
        private final Bitmap bitmap;

        public BitmapMenuRunnable(WebResponseListener webResponseListener, Bitmap bitmap) {
            this.listener = webResponseListener;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            if (bitmap == null) {
                return;
            }
            addMenuItemOf(listener.delegate.owner, listener.item, new BitmapDrawable(bitmap));
        }
    }

    /**
     * Adds the loaded icon directly in onSuccess, without posting through MainThreadPoster.
     * Failures are only traced, so the entry removed before loading is not restored.
     */
    static class OptionIconLoadCallback implements ImageMagician.DrawableLoadCallback {
        private final NavBarDelegate delegate;
        private final Navigation.ItemModel item;

        public OptionIconLoadCallback(NavBarDelegate delegate, Navigation.ItemModel item) {
            this.delegate = delegate;
            this.item = item;
        }

        @Override
        public void onSuccess(Drawable drawable) {
            RuntimeTrace.trace("HomeWebViewXHeader", "setOptionMenuIcon success!");
            addMenuItemOf(delegate.owner, item, drawable);
        }

        @Override
        public void onException(String code, String errorMessage) {
            RuntimeTrace.trace("HomeWebViewXHeader", "setOptionMenuIcon error, code:", code,
                    " reason:", errorMessage);
        }
    }
}
