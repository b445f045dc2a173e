/*
 * Shows a banner header in a chat session, using content fetched through RealmInterface, and
 * builds and styles that banner's view. loadData registers a listener whose result updates the
 * shared fields (content, visible, iconName, colors, jump text and URL). It then asks the host, on
 * the UI thread, to add, refresh or remove the header. createHeaderView inflates the layout and
 * caches its child views, and refreshView and applyStyle update those cached views from the
 * fields. Closing the banner stores the content's MD5 and the end of the current day in a per-user
 * preference, and isRecentlyClosed uses that record to keep the same content hidden until then.
 * Each method first asks InstrumentAPI whether $surgeonFlag handles its key and, if so, returns
 * that dispatch's result instead of running its own body.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionHeader;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.CallbackUtils;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

@RegisterPlugin(value = "chat_sessionRealmOperation_header", cacheType = PluginCacheType.NO_CACHE)
public class SessionRealmOperationPlugin extends EpSessionHeader {
    /**
     * When InstrumentAPI.support reports that this flag handles a method's key, that method
     * delegates to surgeon$dispatch and skips its body; each anonymous listener below declares its
     * own flag of the same name.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Banner text last accepted by loadData; closing records its MD5, isRecentlyClosed compares
     * against that MD5, and refreshView draws nothing while it is empty.
     */
    public String content;

    public ImageView closeButton;

    public TextView titleView;

    public EpSessionHeader.Host host;

    /**
     * Whether the host currently holds this header; it is set to true only after host.addHeader
     * and back to false after each removeHeader, so loadData can choose between adding and
     * refreshing.
     */
    public final AtomicBoolean headerAdded = new AtomicBoolean(false);

    /**
     * Copied from the fetched data and used only to show or hide the close button, not the banner
     * itself.
     */
    public boolean visible = true;
    public String  iconName;

    /**
     * loadData overwrites these style and jump fields only while the text-roll switch is on;
     * otherwise they keep their values and applyStyle returns early.
     */
    public String backgroundColor;
    public String titleColor;
    public String jumpText;
    public String jumpUrl;

    public DtIconFontTextView iconView;

    public TextView jumpView;

    public View bannerLayout;

    public Activity activity;

    /**
     * Returns defaultColor for null or empty input and for any string Color.parseColor rejects,
     * logging the bad value; for example "#FF0000" gives opaque red, while "red-ish" throws inside
     * parseColor and falls back to the default.
     */
    private int parseColor(String colorStr, int defaultColor) {
        if (InstrumentAPI.support($surgeonFlag, "-408644590")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("-408644590", new Object[]{this, colorStr, defaultColor})).intValue();
        }

        if (TextUtils.isEmpty(colorStr)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            AppLogger.log("im", "SessionRealmOperationPlugin", "parseColor error, color is " + colorStr);
            return defaultColor;
        }
    }

    /**
     * 绑定Jump按钮点击事件
     */
    public final void bindJumpClick() {
        if (InstrumentAPI.support($surgeonFlag, "224834094")) {
            $surgeonFlag.surgeon$dispatch("224834094", new Object[]{this});
            return;
        }

        // 禁用banner整体的点击
        if (bannerLayout != null) {
            // The banner itself is made non-clickable, so only the jump text opens the URL;
            // clearing the listener also drops any listener set by an earlier bind.
            bannerLayout.setOnClickListener(null);
            bannerLayout.setClickable(false);
        }

        if (jumpView == null) {
            return;
        }

        // Both the URL and the label must be present, otherwise any listener from an earlier bind
        // is cleared; with no label, applyTextColors also hides jumpView.
        if (TextUtils.isEmpty(jumpUrl) || TextUtils.isEmpty(jumpText)) {
            // 如果jumpText或jumpUrl为空,禁用点击事件
            jumpView.setOnClickListener(null);
            jumpView.setClickable(false);
            return;
        }

        // A new listener is set on each bind and reads jumpUrl at click time, so a later loadData
        // change is used even before the next rebind.
        jumpView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "-201030004")) {
                    $surgeonFlag.surgeon$dispatch("-201030004", new Object[]{this, v});
                    return;
                }
                openJumpUrl();
            }
        });
    }

    /**
     * 打开跳转URL
     */
    public final void openJumpUrl() {
        if (InstrumentAPI.support($surgeonFlag, "275709254")) {
            $surgeonFlag.surgeon$dispatch("275709254", new Object[]{this});
            return;
        }
        try {
            // Requires a non-empty URL and the activity cached by createHeaderView; click tracking
            // and the log run only when the open call returns without throwing.
            if (!TextUtils.isEmpty(jumpUrl) && activity != null) {
                MainModuleInterface.getInstance().openUrl(activity, Uri.parse(jumpUrl), null);
                ControlTracker.getInstance().ctrlClicked("dt_session_header_realm_operation_click");
                AppLogger.log("im", "SessionRealmOperationPlugin", "clicked realm operation header, jump to openUrl");
            }
        } catch (Exception e) {
            // Any exception from parsing or opening the URL is logged and swallowed, so it never
            // reaches the click handler.
            AppLogger.log("im", "SessionRealmOperationPlugin", "banner click error: " + e.getMessage());
        }
    }

    @Override
    public View createHeaderView(Activity activity, ViewGroup parent) {
        if (InstrumentAPI.support($surgeonFlag, "-888664900")) {
            return (View)$surgeonFlag.surgeon$dispatch("-888664900", new Object[]{this, activity, parent});
        }

        // Without an activity there is nothing to inflate from, so no view is returned and no
        // fields are cached.
        if (activity == null) {
            return null;
        }

        // Inflated with attachToRoot false, so the parent only supplies layout parameters and the
        // host decides where the view is placed.
        View headerView = activity.getLayoutInflater().inflate(R.layout.layout_realm_session_header, parent, false);
        // Kept for openJumpUrl, which needs an activity to open the URL.
        this.activity = activity;

        this.iconView = headerView.findViewById(R.id.tv_icon);
        this.jumpView = headerView.findViewById(R.id.tv_jump);
        this.bannerLayout = headerView.findViewById(R.id.layout_banner);

        this.titleView = headerView.findViewById(R.id.tv_title);
        // Makes the title a single-line marquee that scrolls forever (repeat limit -1);
        // setSelected(true) starts the scrolling, because a marquee only runs on a selected or
        // focused view.
        this.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.titleView.setSingleLine(true);
        this.titleView.setMarqueeRepeatLimit(-1);
        this.titleView.setSelected(true);
        // Default blue title color; applyStyle may replace it with titleColor when the text-roll
        // switch is on.
        this.titleView.setTextColor(activity.getResources().getColor(R.color.ui_common_blue1_color));
        this.closeButton = headerView.findViewById(R.id.layout_close);
        // The close button reflects the visible field at creation time, and refreshView keeps it
        // in sync afterwards.
        this.closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1809073837")) {
                    $surgeonFlag.surgeon$dispatch("1809073837", new Object[]{this, v});
                    return;
                }
                try {
                    // The close record pairs the end of today with the MD5 of the current content,
                    // so only this exact text is suppressed and only until the end of the day; new
                    // content or a later day lets isRecentlyClosed return false again.
                    JSONObject closeInfo = new JSONObject();
                    long endOfDay = getEndOfDay(System.currentTimeMillis());
                    String contentMd5 = HashUtils2.md5(content);
                    closeInfo.put("session_realm_close_end_time", endOfDay);
                    closeInfo.put("session_realm_close_content_md5", contentMd5);
                    // Stored under the current user id, so a close by one account does not hide
                    // the banner for another.
                    PreferenceUtils2.putUserString("pref_key_last_closed_content_" + ContactInterface.getInstance().getCurrentUserId(),
                            closeInfo.toJSONString());
                    // headerAdded is reset only when a host actually removed the header.
                    if (host != null) {
                        host.removeHeader();
                        headerAdded.set(false);
                    }
                    AppLogger.log("im", "SessionRealmOperationPlugin", "clicked upgrade notice header close");
                    ControlTracker.getInstance().ctrlClicked("dt_session_header_realm_operation_close");
                } catch (Exception e) {
                    AppLogger.log("SessionRealmOperationPlugin", "clicked upgrade notice header close error", e.getMessage());
                }
            }
        });

        // Styling runs after every child view is cached, because applyStyle and its helpers read
        // those views.
        applyStyle();
        return headerView;
    }

    /**
     * Moves the given time to 23:59:59.999 of the same calendar day in the default time zone; for
     * example, an input at 14:05:30 returns the last millisecond of that day.
     */
    public final long getEndOfDay(long startTime) {
        if (InstrumentAPI.support($surgeonFlag, "-1493130257")) {
            return ((Long)$surgeonFlag.surgeon$dispatch("-1493130257", new Object[]{this, Long.valueOf(startTime)})).longValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * True only when a close record exists for the current user, its stored MD5 equals the MD5 of
     * currentContent, and the current time is still before its stored end time; a missing,
     * unparsable or zero-time record, or any exception, gives false.
     */
    public final boolean isRecentlyClosed(String currentContent) {
        if (InstrumentAPI.support($surgeonFlag, "-1234985331")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("-1234985331", new Object[]{this, currentContent})).booleanValue();
        }

        try {
            String userKey = "pref_key_last_closed_content_" + ContactInterface.getInstance().getCurrentUserId();
            String closeJsonStr = PreferenceUtils2.getUserStringWithDefault(userKey, "");
            if (TextUtils.isEmpty(closeJsonStr)) {
                return false;
            }
            JSONObject closeInfo = JsonUtils.parseObject(closeJsonStr);
            if (closeInfo == null) {
                return false;
            }
            long endTime = closeInfo.getLong("session_realm_close_end_time");
            String closeContentMd5 = closeInfo.getString("session_realm_close_content_md5");
            // A zero end time or an empty hash counts as having no record.
            if (endTime == 0 || TextUtils.isEmpty(closeContentMd5)) {
                return false;
            }
            String currentContentMd5 = HashUtils2.md5(currentContent);
            boolean contentMatch = TextUtils.equals(closeContentMd5, currentContentMd5);
            boolean withinEndTime = System.currentTimeMillis() < endTime;
            return contentMatch && withinEndTime;
        } catch (Exception e) {
            AppLogger.log("SessionRealmOperationPlugin", "refreshView error", e.getMessage());
            return false;
        }
    }

    @Override
    public void loadData() {
        if (InstrumentAPI.support($surgeonFlag, "710316591")) {
            $surgeonFlag.surgeon$dispatch("710316591", new Object[]{this});
            return;
        }
        // Nothing is fetched while there is no host to add the header to, or while the V2 feature
        // switch is off.
        if (host == null || !FeatureSwitch.isSessionOperationV2Enabled()) {
            AppLogger.log("im", "SessionRealmOperationPlugin", ("host invalid, won't show exclusive package upgrade header"));
            return;
        }
        ApiEventListener<UpgradeBannerContent> listener = new ApiEventListener<UpgradeBannerContent>() {
                private static transient ISurgeon $surgeonFlag;

                public void onDataReceived(UpgradeBannerContent data) {
                    if (InstrumentAPI.support($surgeonFlag, "1140876506")) {
                        $surgeonFlag.surgeon$dispatch("1140876506", new Object[]{this, data});
                        return;
                    }
                    boolean needUpdate;
                    // A null result is treated as visible empty content, which leads the UI step
                    // to remove the header.
                    if (data == null) {
                        data = new UpgradeBannerContent();
                        data.content = "";
                        data.visible = true;
                    }
                    boolean enableTextRoll = FeatureSwitch.isSessionOperationTextRollEnabled();
                    // Style differences count only when the text-roll switch is on; with it off,
                    // only visible and content decide.
                    boolean textChanged = enableTextRoll && (
                        !TextUtils.equals(iconName, data.iconName) ||
                        !TextUtils.equals(backgroundColor, data.backgroundColor) ||
                        !TextUtils.equals(titleColor, data.titleColor) ||
                        !TextUtils.equals(jumpText, data.jumpText) ||
                        !TextUtils.equals(jumpUrl, data.jumpUrl));
                    // A null content is compared as an empty string; for example, with content
                    // null and visible true, a null response (content "", visible true) with no
                    // style change gives needUpdate false and is ignored.
                    needUpdate = visible != data.visible ||
                        !TextUtils.equals(content != null ? content : "", data.content) ||
                        textChanged;
                    if (!needUpdate) {
                        AppLogger.debug("SessionRealmOperationPlugin", "data not changed, ignore");
                        return;
                    }
                    // The fields are written on the callback's thread before the posted UI
                    // runnable reads them.
                    visible = data.visible;
                    content = data.content;
                    if (enableTextRoll) {
                        iconName = data.iconName;
                        backgroundColor = data.backgroundColor;
                        titleColor = data.titleColor;
                        jumpText = data.jumpText;
                        jumpUrl = data.jumpUrl;
                    }
                    CallbackUtils.runOnUiThread(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "-2004081041")) {
                                $surgeonFlag.surgeon$dispatch("-2004081041", new Object[]{this});
                                return;
                            }
                            // The header is shown only for non-empty content that was not closed
                            // today; the first time it is added, and after that only its cached
                            // views are refreshed.
                            if (!TextUtils.isEmpty(content) && !isRecentlyClosed(content)) {
                                if (!headerAdded.get()) {
                                    host.addHeader();
                                    headerAdded.set(true);
                                } else {
                                    AppLogger.debug("SessionRealmOperationPlugin", "received upgrade banner content is modified, refresh header");
                                    refreshView();
                                }
                                // When content is shown the close record is cleared, so a record
                                // persists only while its content stays hidden.
                                String userKey = "pref_key_last_closed_content_" + ContactInterface.getInstance().getCurrentUserId();
                                PreferenceUtils2.removeUserValue(userKey);
                            } else {
                                AppLogger.debug("SessionRealmOperationPlugin", "received upgrade banner content is empty, remove header");
                                // Both empty content and content closed earlier today end up here
                                // and remove the header.
                                host.removeHeader();
                                headerAdded.set(false);
                            }
                        }
                    });
                }

                public void onException(String errorCode, String errorMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "-658264463")) {
                        $surgeonFlag.surgeon$dispatch("-658264463", new Object[]{this, errorCode, errorMessage});
                        return;
                    }
                    // A failed fetch removes the header and clears content, so the next non-empty
                    // response counts as changed and is applied.
                    host.removeHeader();
                    headerAdded.set(false);
                    content = null;
                    AppLogger.log("imrobot", "SessionRealmOperationPlugin", StringUtils.concat("get upgrade banner content onException: code=", errorCode));
                }

                public void onProgress(Object object, int progress) {
                    if (InstrumentAPI.support($surgeonFlag, "1203693270")) {
                        $surgeonFlag.surgeon$dispatch("1203693270", new Object[]{this, object, Integer.valueOf(progress)});
                    }
                }
            };
        // The listener is handed to fetchRealmDetail, and all further work happens in its
        // callbacks.
        RealmInterface.getInstance().fetchRealmDetail(listener);
    }

    @Override
    public void refreshView() {
        if (InstrumentAPI.support($surgeonFlag, "665952992")) {
            $surgeonFlag.surgeon$dispatch("665952992", new Object[]{this});
            return;
        }
        // Requires createHeaderView to have run and content to be non-empty; otherwise the view is
        // left as it is.
        if (titleView == null || TextUtils.isEmpty(content) || closeButton == null) {
            return;
        }
        titleView.setText(content);
        applyStyle();
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void applyTextColors() {
        if (InstrumentAPI.support($surgeonFlag, "-302475326")) {
            $surgeonFlag.surgeon$dispatch("-302475326", new Object[]{this});
            return;
        }
        // Precondition: bannerLayout is non-null, which applyStyle checks before calling this
        // method.
        int defaultTextColor = bannerLayout.getResources().getColor(R.color.ui_common_blue1_color);
        // One color, titleColor or else the default blue, is shared by the title, the icon and the
        // jump text.
        int finalTextColor = parseColor(titleColor, defaultTextColor);

        // 设置标题文本颜色
        if (titleView != null) {
            titleView.setTextColor(finalTextColor);
        }

        // 应用图标颜色
        if (iconView != null) {
            iconView.setTextColor(finalTextColor);
        }

        // 应用Jump按钮文本和颜色
        if (jumpView != null) {
            jumpView.setTextColor(finalTextColor);
            // An empty jumpText hides the jump view, and bindJumpClick then also clears its
            // listener.
            jumpView.setText(TextUtils.isEmpty(jumpText) ? "" : jumpText);
            jumpView.setVisibility(TextUtils.isEmpty(jumpText) ? View.GONE : View.VISIBLE);
            // The underline is added by OR-ing in the flag, which keeps the paint's other flags.
            jumpView.getPaint().setFlags(jumpView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // 应用背景颜色
        Drawable bgDrawable = bannerLayout.getBackground();
        // Only a GradientDrawable background is recolored; mutate() gives this view its own
        // drawable state, so the change does not reach other views that share the same resource.
        if (bgDrawable instanceof GradientDrawable) {
            int defaultBgColor = bannerLayout.getResources().getColor(R.color.ui_common_blue4_color);
            int finalBgColor = parseColor(backgroundColor, defaultBgColor);
            GradientDrawable gradientDrawable = (GradientDrawable) bgDrawable.mutate();
            gradientDrawable.setColor(finalBgColor);
        }
    }

    public final void applyStyle() {
        if (InstrumentAPI.support($surgeonFlag, "-533768320")) {
            $surgeonFlag.surgeon$dispatch("-533768320", new Object[]{this});
            return;
        }

        // 检查功能开关
        if (!FeatureSwitch.isSessionOperationTextRollEnabled() || bannerLayout == null) {
            return;
        }
        // The icon, the colors and the jump binding are applied in this order; an exception in any
        // step skips the remaining steps and is only logged.
        try {
            // 应用图标字体
            applyIconFont();

            // 应用文本颜色(标题、图标、Jump按钮)
            applyTextColors();

            // 绑定Jump点击事件
            bindJumpClick();

        } catch (Exception e) {
            AppLogger.log("im", "SessionRealmOperationPlugin", "applyDynamicStyle error: " + e.getMessage());
        }
    }

    public final void applyIconFont() {
        if (InstrumentAPI.support($surgeonFlag, "1636342617")) {
            $surgeonFlag.surgeon$dispatch("1636342617", new Object[]{this});
            return;
        }
        if (iconView == null) {
            return;
        }
        boolean iconNameFoundRes = false;
        if (!TextUtils.isEmpty(iconName)) {
            // getIdentifier returns 0 when no string resource named iconName exists in the app
            // package.
            int stringId = ResourceUtils.getContext().getResources().getIdentifier(iconName, "string", ResourceUtils.getContext().getPackageName());
            if (stringId != 0) {
                iconView.setText(stringId);
                iconNameFoundRes = true;
            } else {
                iconNameFoundRes = false;
                AppLogger.log("im", "SessionRealmOperationPlugin", "iconfont res not found, fontName is " + iconName);
            }

        }
        // An empty iconName and one with no matching resource both fall back to the default volume
        // icon.
        if (iconNameFoundRes == false) {
            // 未找到相关icon图标，使用默认图标
            iconView.setText(R.string.ding_icons_VolumeUp_L_filled);
        }
    }

    @Override
    public void setHost(EpSessionHeader.Host host) {
        if (InstrumentAPI.support($surgeonFlag, "1277240132")) {
            $surgeonFlag.surgeon$dispatch("1277240132", new Object[] {this, host});
            return;
        }
        // loadData and the close handler depend on this host, and loadData does nothing until it
        // is set.
        this.host = host;
    }

    @Override
    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "637165253")) {
            $surgeonFlag.surgeon$dispatch("637165253", new Object[]{this});
            return;
        }
        RealmInterface.getInstance().fetchRealmDetail(null);
    }
}
