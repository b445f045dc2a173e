/*
 * Builds the bottom action bar of a profile page from the items in MenuItemRegistry and, on the V3
 * layout, a local-time row above the bar. initView inflates the layouts and creates one button per
 * item; bindProfile is then called for each profile to decide which buttons show, which go into
 * the overflow sheet opened by the more button, and whether the time row appears. On the V3 layout
 * a per-minute timer re-runs updateTimeZone with the last bound entry. Two one-time tooltips, one
 * for the more button and one for the time row, record in user preferences when they are closed so
 * they are not offered again. In the new style the registry's more item is hidden from the bar and
 * exposed to the host's options menu instead.
 */
package com.alibaba.android.user.profile.namecard.v5.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.extension.action.Iconfont;
import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.android.dingtalk.openapi.user.extensionpoint.EpProfileBottomMenu;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.extensionpoint.ProfileEntryObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogV2Fragment;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.profile.namecard.config.ProfileBottomMenuObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.usability.ZeroUsability;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.ResourceUtils;
import unnamed.DensityUtils;
import unnamed.R;
import unnamed.ControlTracker;
import unnamed.FeatureFlags3;
import unnamed.ProfileMoreMenuItem;
import unnamed.ActionSheetStyle;
import unnamed.Logger5;
import unnamed.BottomMenuItem;
import unnamed.TrackLogger;
import unnamed.EmojiDrawable;
import unnamed.MainHandler2;
import unnamed.ContactAiWorkerInfo;
import unnamed.PreferenceUtils2;
import unnamed.MenuItemRegistry;
import unnamed.CollectionUtils4;
import unnamed.ConfigManager2;
import unnamed.ProfileConfigProvider;
import unnamed.ViewUtils2;

/**
 * All mutable state lives in public fields and is written on the calling thread; the timer
 * callback posts back through the main handler before touching views.
 */
public class BottomMenuView extends FrameLayout {

    /**
     * Read once per instance, so a flag change only affects views built afterwards.
     */
    public final boolean isNewStyle = FeatureFlags3.isNewStyleEnabled();
    /**
     * Chosen in initView; the time-zone fields below stay null unless this is true.
     */
    public boolean isV3Layout;
    public View menuRootView;
    public View bottomMenuLayout;
    public LinearLayout bottomContainer;
    public LinearLayout timeZoneContainer;
    public DtToolTipPopup moreActionPopup;
    public DtToolTipPopup timeZonePopup;
    /**
     * Created only on the V3 layout, so every use of it is guarded by isV3Layout.
     */
    public TimeZoneStatusManager timeZoneStatusManager;
    public TextView timeZoneText;
    public IconFontTextView timeZoneIcon;
    /**
     * Last entry bound on the V3 layout with a user object; the timer and refreshTimeZone reread
     * it.
     */
    public ProfileEntryObject profileEntry;
    /**
     * Keyed by the item's class name in registry order, so two items of the same class keep only
     * the later one in this map and in menuViews.
     */
    public Map<String, BottomMenuItem> menuItems;
    public Map<String, View> menuViews;
    /**
     * Items that got no slot in the bar; the more sheet lists these, and an empty list hides the
     * more button.
     */
    public final List<BottomMenuItem> overflowItems = new ArrayList<>();
    /**
     * Views placed in the bar during the current bind; the last one in each list loses its right
     * margin when nothing overflows.
     */
    public final List<View> highPriorityViews = new ArrayList<>();
    public final List<View> normalViews = new ArrayList<>();
    /**
     * Items whose views were placed as normal buttons; only their types are matched against
     * firstAfterMainPageAction.
     */
    public final List<BottomMenuItem> normalItems = new ArrayList<>();

    /**
     * Set only in the new style, when the registry's more item is visible and enabled; read by
     * isMoreItemShown.
     */
    public boolean isMoreMenuVisible;
    public BottomMenuItem moreMenuItem;

    public TextView forbiddenChatTip;

    /**
     * All three constructors run initView, so the bar is fully built before any bind call.
     */
    public BottomMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BottomMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Order matters: the container height is set in the new style before initMenuItems reads it as
     * the height of every button and the size of the square more button.
     */
    public final void initView() {
        isV3Layout = FeatureFlags3.isV3LayoutEnabled();
        menuRootView = LayoutInflater.from(getContext()).inflate(
                isV3Layout ? R.layout.layout_profile_menu_view_gradient_bg_v2 : R.layout.layout_profile_menu_view_gradient_bg, null, false);

        // The gradient layout's button background gets the flat foreground color in the new style.
        if(isNewStyle) {
            View shadowView = menuRootView.findViewById(R.id.bottom_buttons_background);
            if(null != shadowView) {
                shadowView.setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_fg_color));
            }
        }

        addView(menuRootView);

        int layoutId = isV3Layout ? R.layout.layout_profile_view_bottom_menu_v3 : R.layout.layout_profile_view_bottom_menu;
        bottomMenuLayout = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        bottomContainer = bottomMenuLayout.findViewById(R.id.ll_bottom_container);
        forbiddenChatTip = bottomMenuLayout.findViewById(R.id.tv_forbidden_private_chat_tip);
        // These lookups assume the V3 bottom layout contains the time-zone row; setupTimeZoneClick
        // needs timeZoneContainer already set.
        if(isV3Layout) {
            timeZoneStatusManager = new TimeZoneStatusManager();
            timeZoneContainer = bottomMenuLayout.findViewById(R.id.ll_bottom_time_zone);
            timeZoneText = timeZoneContainer.findViewById(R.id.bottom_time_zone_text);
            timeZoneIcon = timeZoneContainer.findViewById(R.id.bottom_time_zone_icon);
            setupTimeZoneClick();
        }

        if(isNewStyle) {
            setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_fg_color));
            int contentMarginLeftRight = getResources().getDimensionPixelSize(R.dimen.profile_v9_bottom_content_padding);
            int contentHeight = getResources().getDimensionPixelSize(R.dimen.profile_v9_bottom_action_height);
            bottomContainer.getLayoutParams().height = contentHeight;
            bottomContainer.setPaddingRelative(contentMarginLeftRight, bottomContainer.getPaddingTop(), contentMarginLeftRight,
                    bottomContainer.getPaddingBottom());
            if (null != timeZoneContainer) {
                timeZoneContainer.setPaddingRelative(contentMarginLeftRight, timeZoneContainer.getPaddingTop(), contentMarginLeftRight,
                        timeZoneContainer.getPaddingBottom());
            }
        }

        // Without V3 the bar is pushed down 40dp, the same margin restoreDefaultLayout applies
        // when the time row is hidden.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (!isV3Layout) {
            layoutParams.topMargin = DensityUtils.dp2px(getContext(), 40.0f);
        }
        addView(bottomMenuLayout, layoutParams);
        initMenuItems();
    }

    /**
     * Lets the host rebuild its toolbar menu so it can reread isMoreItemShown and
     * getToolbarAddFriendTitle; only for the new style and an Activity context.
     */
    public final void invalidateOptionsMenuIfNeeded(){
        if(isNewStyle) {
            if(getContext() instanceof Activity){
                ((Activity)getContext()).invalidateOptionsMenu();
            }
        }
    }

    /**
     * Returns true only when firstAfterMainPageAction equals the type of an item placed as a
     * normal button; a high-priority or overflowed item never counts. Every exit path invalidates
     * the options menu. Iterating menuItems assumes initMenuItems found at least one registry
     * item, since the map is null otherwise.
     */
    @SuppressLint("StringFormatInvalid")
    public boolean bindProfile(ProfileEntryObject profileEntry, String firstAfterMainPageAction) {
        // Reset first so a null or forbidden entry leaves the toolbar's more item hidden.
        isMoreMenuVisible = false;

        if (profileEntry == null) {
            invalidateOptionsMenuIfNeeded();
            return false;
        }

        // When adding friends is forbidden, the bar and time row are replaced by a tip, and item
        // binding and the overflow state are left as they were.
        if (profileEntry.forbiddenAddFriend) {
            bottomContainer.setVisibility(GONE);
            if(isV3Layout) {
                timeZoneContainer.setVisibility(GONE);
                restoreDefaultLayout();
            }

            forbiddenChatTip.setVisibility(VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(ResourceUtils.getString(R.string.icon_details_fill));
            // The span covers only the icon glyph, because it is applied before the separator and
            // message are appended.
            ssb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_orange1_color)),
                    0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(' ');
            ssb.append(ResourceUtils.getString(R.string.dt_conversation_settting_forbid_chat_profile_tips));
            forbiddenChatTip.setText(ssb);
            invalidateOptionsMenuIfNeeded();
            return false;
        } else {
            bottomContainer.setVisibility(VISIBLE);
            forbiddenChatTip.setVisibility(GONE);
        }

        // Lists are rebuilt on every bind, so items from a previous profile never leak into the
        // bar or the sheet.
        overflowItems.clear();
        highPriorityViews.clear();
        normalViews.clear();
        normalItems.clear();

        // Up to two high-priority items are shown; if there are none, up to two normal items.
        // Everything else goes into the "more" sheet.
        for (BottomMenuItem menuItem : menuItems.values()) {
            // Items are bound before their visibility and enabled state are read, since those
            // depend on the entry.
            menuItem.bindData(profileEntry);
            // Every item in the map was stored only when its menu object is a
            // ProfileBottomMenuObject, so this cast holds.
            ProfileBottomMenuObject menuObject = (ProfileBottomMenuObject) menuItem.getMenuObject();

            boolean enabled = menuItem.isVisible() && menuItem.isEnabled();
            boolean isHighPriority = menuObject.isHighPriority();

            View contentView = menuViews.get(menuItem.getClass().getName());
            // In the new style the more item never takes a bar slot; its state is handed to the
            // toolbar.
            if(isNewStyle && menuItem == moreMenuItem) {
                ViewUtils2.setVisibility(contentView, GONE);
                isMoreMenuVisible = enabled;
                continue;
            }

            if (!enabled) {
                ViewUtils2.setVisibility(contentView, GONE);
                continue;
            } else {
                ViewUtils2.setVisibility(contentView, VISIBLE);
            }

            if (null != contentView) {
                TextView textView = contentView.findViewById(R.id.menu_item_entry_tv);
                textView.setText(menuObject.title);
            }

            // Placement follows registry order. With high items H1, H2, H3 then normal N1, H1 and
            // H2 show, while H3 and N1 overflow. A normal item reached before any high one keeps
            // its slot, so N1, H1, H2 shows all three.
            if (isHighPriority) {
                if (highPriorityViews.size() >= 2) {
                    ViewUtils2.setVisibility(contentView, GONE);
                    overflowItems.add(menuItem);
                } else {
                    ViewUtils2.setVisibility(contentView, VISIBLE);
                    highPriorityViews.add(contentView);
                }
            } else {
                // Normal items are placed only while no high-priority view has been placed and
                // fewer than two normal views exist.
                if ( (highPriorityViews.size() > 0) || normalViews.size() >= 2 ) {
                    ViewUtils2.setVisibility(contentView, GONE);
                    overflowItems.add(menuItem);
                } else {
                    ViewUtils2.setVisibility(contentView, VISIBLE);
                    normalViews.add(contentView);
                    normalItems.add(menuItem);
                }
            }
        }

        // The entry is stored before updateTimeZone so the timer started inside it rereads this
        // entry.
        if(!profileEntry.forbiddenAddFriend && isV3Layout && profileEntry.userObject != null) {
            this.profileEntry = profileEntry;
            Logger5.logInfo("refresh updateTimeZoneStatusView");
            updateTimeZone(profileEntry);
        }

        // True only when addMoreButton appended one extra child after the item views, which makes
        // the last child the more button.
        if (bottomContainer.getChildCount() == menuViews.size() + 1) {
            ViewGroup container = bottomContainer;
            View moreView = container.getChildAt(container.getChildCount()-1);
            if (CollectionUtils4.isEmpty(overflowItems)) {
                ViewUtils2.setVisibility(moreView, GONE);
            } else {
                ViewUtils2.setVisibility(moreView, VISIBLE);

                UserProfileObject user = profileEntry.userObject;
                ContactAiWorkerInfo qaInfo = UserUtils.getAiWorkerInfo(user);
                // An entry with a named AI worker skips the more tip.
                boolean hasQAInfo = null != qaInfo && !TextUtils.isEmpty(qaInfo.getName());
                // The more tip is offered only on the older layout and only until the user has
                // closed it once.
                if (!isV3Layout && !PreferenceUtils2.getUserBoolean("profile_menu_bottom_more")
                        && !hasQAInfo) {
                    showMoreTip(moreView);
                }
            }
        }

        // Applies only on screens wider than 600dp. With at most one visible child the bar is
        // narrowed to 480dp, for example a single button; otherwise it fills the width.
        if (ConfigManager2.getInstance().isLargeScreenEnabled() && DensityUtils.getScreenWidth(getContext()) > DensityUtils.dp2px(getContext(), 600.0f)) {
            int show = 0;
            for (int i = 0; i < bottomContainer.getChildCount(); i++) {
                if (bottomContainer.getChildAt(i).getVisibility() == VISIBLE) {
                    show += 1;
                }
            }
            if (show <= 1) {
                ViewGroup.LayoutParams params = bottomContainer.getLayoutParams();
                params.width = DensityUtils.dp2px(getContext(), 480.0f);
                bottomContainer.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = bottomContainer.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                bottomContainer.setLayoutParams(params);
            }
        }

        // With no overflow the more button is hidden, so the last visible button would otherwise
        // keep its 10dp right margin at the bar's edge. High-priority views take precedence,
        // matching the placement rule.
        if (!CollectionUtils4.isEmpty(highPriorityViews) && CollectionUtils4.isEmpty(overflowItems)) {
            View last = highPriorityViews.get(highPriorityViews.size() - 1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) last.getLayoutParams();
            params.rightMargin = 0;
            last.setLayoutParams(params);
        } else if (!CollectionUtils4.isEmpty(normalViews) && CollectionUtils4.isEmpty(overflowItems)) {
            View last = normalViews.get(normalViews.size() - 1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) last.getLayoutParams();
            params.rightMargin = 0;
            last.setLayoutParams(params);
        }

        // The loop stops at the first matching type; a null action matches only an item whose type
        // is also null.
        boolean hitItem = false;
        for (BottomMenuItem menuItem : normalItems) {
            MenuObject menuObject = menuItem.getMenuObject();
            if (menuObject instanceof ProfileBottomMenuObject
                    && Objects.equals(((ProfileBottomMenuObject) menuObject).type, firstAfterMainPageAction)) {
                hitItem = true;
                break;
            }
        }
        invalidateOptionsMenuIfNeeded();
        return hitItem;
    }

    /**
     * Does nothing without a current user profile or an entry user. The time string must contain a
     * colon, because the text keeps everything before the last one, for example "14:05:30" becomes
     * "14:05". The status pair's first value is a format string that takes that trimmed time.
     * Callers reach this only on the V3 layout, where timeZoneContainer exists.
     */
    public final void updateTimeZone(ProfileEntryObject profileObject) {
        if (null != profileObject) {
            UserProfileObject userProfile = ContactInterface.getInstance().getCurrentUserProfile();
            if (userProfile == null) {
                return;
            }

            UserProfileObject profile = profileObject.userObject;
            if (null != profile) {
                // Whether chat or phone items are enabled is passed in, so the returned time can
                // depend on the bar's current state.
                String time = profile.getTimeInTimeZone(userProfile.getTimeZone(), profileObject.isSelf, hasEnabledChatItem());
                if (!TextUtils.isEmpty(time)) {
                    // Starts the per-minute refresh only when there is a time to show; it is
                    // started at most once while a timer exists.
                    startTimeZoneTimer();
                    timeZoneContainer.setVisibility(VISIBLE);

                    Pair statusPair = timeZoneStatusManager.getStatusPair(time);

                    ViewUtils2.setText(timeZoneText,
                            String.format(getContext().getString(profileObject.isSelf ? R.string.dt_user_local_time_desc_me : R.string.dt_user_local_time_desc_ta),
                                    String.format((String) statusPair.first, time.substring(0, time.lastIndexOf(":")))));

                    // The tip is shown only for other people's profiles and only until it has been
                    // closed once.
                    if(!PreferenceUtils2.getUserBoolean("profile_menu_bottom_time_zone")) {
                        if (!profileObject.isSelf) {
                            showTimeZoneTip(timeZoneText);
                        }
                    }

                    showTimeZoneLayout();

                    ControlTracker.getInstance().exposureManual("Profile_V3", "time_zone_displayed", null);
                } else {
                    // With no time to show, the row is hidden, any open time tip is closed, and
                    // the bar returns to its default geometry.
                    timeZoneContainer.setVisibility(GONE);
                    if(isV3Layout) {
                        if(null != timeZonePopup && timeZonePopup.isShowing()) {
                            timeZonePopup.dismiss();
                        }
                    }
                    restoreDefaultLayout();
                }
            }
        }
    }

    /**
     * The first tick is aligned to the next whole minute and later ticks follow every 60000 ms. At
     * second 45 the first delay is (60-45)%60*1000 = 15000 ms; at second 0 it is 0, so the first
     * tick is immediate.
     */
    public final void startTimeZoneTimer() {
        //每分钟刷新一次时间
        if(null == timeZoneStatusManager.getTimer()) {
            Logger5.logInfo("set up time zone timer");
            long ts = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(ts));
            int second = calendar.get(Calendar.SECOND);

            timeZoneStatusManager.initTimer();
            timeZoneStatusManager.setTimerAction(new TimeZoneStatusManager.TimerAction() {
                @Override
                public void doInTimer() {
                    // The timer callback goes through the main handler before rebuilding views,
                    // and it reads the profileEntry field at that moment.
                    MainHandler2.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateTimeZone(profileEntry);
                        }
                    });
                }
            });
            timeZoneStatusManager.startTimer((60-second)%60*1000, 60000);
        }
    }

    /**
     * Skips a null anchor and a tip that is already showing; otherwise it builds a new popup each
     * call, replacing the field.
     */
    public final void showTimeZoneTip(final View anchor) {
        if (null == anchor) {
            return;
        }

        if (timeZonePopup != null && timeZonePopup.isShowing()) {
            return;
        }

        timeZonePopup = DtToolTipPopup.create(getContext())
                .setOnCloseListener(new DtToolTipPopup.OnCloseListener() {
                    @Override
                    public void onClose() {
                        // Closing the tip marks it as seen, which stops updateTimeZone from
                        // offering it again.
                        PreferenceUtils2.putUserBooleanDefault("profile_menu_bottom_time_zone", true);
                    }
                }).setBackgroundColor(-872415232)
                .setText(ResourceUtils.getString(R.string.dt_user_local_time_tips))
                .setAnchorView(anchor).setPosition(2).build();

        // Showing is deferred to the anchor's message queue, and the tip is dropped if the anchor
        // is no longer visible by then.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (anchor.getVisibility() == VISIBLE) {
                    timeZonePopup.show();
                }
            }
        });
    }

    /**
     * Counterpart of restoreDefaultLayout: it swaps the gradient for the time-row shadow, grows
     * the button background to 113dp and raises it by 1dp. The casts require the button
     * background's parent to be a LinearLayout and the container's parent to be this FrameLayout
     * type.
     */
    public final void showTimeZoneLayout() {
        View menuBg = menuRootView.findViewById(R.id.bottom_gradient_bg);
        View bottomView = menuRootView.findViewById(R.id.bottom_buttons_background);
        View timeZoneBgView = menuRootView.findViewById(R.id.bottom_time_zone_shadow);
        ViewUtils2.setVisibility(menuBg, GONE);
        ViewUtils2.setVisibility(timeZoneBgView, VISIBLE);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)bottomView.getLayoutParams();
        params2.height = DensityUtils.dp2px(getContext(), 99+14);
        bottomView.setLayoutParams(params2);

        bottomView.setTranslationZ(DensityUtils.dp2px(getContext(), 1));
        bottomView.setElevation(DensityUtils.dp2px(getContext(), 1));

        // Leave room for the time zone row above the buttons
        LayoutParams bottomParam = (LayoutParams) bottomContainer.getLayoutParams();
        bottomParam.topMargin = DensityUtils.dp2px(getContext(), 42f);
        bottomContainer.setLayoutParams(bottomParam);

        // The 40dp top margin of the non-V3 layout is dropped because the time row now takes that
        // space.
        LayoutParams bottomMenuParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        bottomMenuParam.topMargin = DensityUtils.dp2px(getContext(), 0.0f);
        bottomMenuLayout.setLayoutParams(bottomMenuParam);
    }

    /**
     * Any tap opens the display-settings page. If the time tip is open, the tap also marks it
     * seen, closes it and reports the click before navigating.
     */
    public final void setupTimeZoneClick() {
        timeZoneContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != timeZonePopup && timeZonePopup.isShowing()) {
                    PreferenceUtils2.putUserBooleanDefault("profile_menu_bottom_time_zone", true);
                    timeZonePopup.dismiss();

                    ZeroUsability.reportCount("User", "time_zone_clicked");
                    ControlTracker.getInstance().exposureManual("Profile_V3", "time_zone_clicked", null);
                }

                ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(getContext()).to("https://qr.example/setting/outside_display.html");
            }
        });
    }

    /**
     * Same flow as showTimeZoneTip, with its own preference key and popup position.
     */
    public final void showMoreTip(final View anchor) {
        if (null == anchor) {
            return;
        }

        if (moreActionPopup != null && moreActionPopup.isShowing()) {
            return;
        }

        moreActionPopup = DtToolTipPopup.create(getContext())
                .setOnCloseListener(new DtToolTipPopup.OnCloseListener() {
                    @Override
                    public void onClose() {
                        PreferenceUtils2.putUserBooleanDefault("profile_menu_bottom_more", true);
                    }
                }).setBackgroundColor(-872415232)
                .setText(ResourceUtils.getString(R.string.dt_profile_more_action_tips))
                .setAnchorView(anchor).setPosition(0).build();

        // The more button may be hidden in the same bind pass, so visibility is checked again when
        // the post runs.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (anchor.getVisibility() == VISIBLE) {
                    moreActionPopup.show();
                }
            }
        });

    }

    /**
     * Reverses showTimeZoneLayout: gradient visible, shadow gone, 63dp background, no elevation,
     * container margin 0 and a 40dp layout margin.
     */
    public final void restoreDefaultLayout() {
        View menuBg = menuRootView.findViewById(R.id.bottom_gradient_bg);
        View bottomView = menuRootView.findViewById(R.id.bottom_buttons_background);
        View timeZoneBgView = menuRootView.findViewById(R.id.bottom_time_zone_shadow);
        ViewUtils2.setVisibility(menuBg, VISIBLE);
        ViewUtils2.setVisibility(timeZoneBgView, GONE);

        LayoutParams bottomMenuParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        bottomMenuParam.topMargin = DensityUtils.dp2px(getContext(), 40f);
        bottomMenuLayout.setLayoutParams(bottomMenuParam);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bottomView.getLayoutParams();
        params.height = DensityUtils.dp2px(getContext(), 63);
        bottomView.setLayoutParams(params);

        bottomView.setTranslationZ(DensityUtils.dp2px(getContext(), 0));
        bottomView.setElevation(DensityUtils.dp2px(getContext(), 0));

        LayoutParams bottomParam = (LayoutParams) bottomContainer.getLayoutParams();
        bottomParam.topMargin = 0;
        bottomContainer.setLayoutParams(bottomParam);
    }


    /**
     * An empty registry returns before the maps are created, which leaves menuItems and menuViews
     * null and adds no more button. Null items are skipped, and items whose menu object is not a
     * ProfileBottomMenuObject get no view and no map entry.
     */
    public final void initMenuItems() {
        List<BottomMenuItem> menuItems = MenuItemRegistry.getInstance().getMenuItems();
        if (CollectionUtils4.isEmpty(menuItems)) {
            return;
        }

        this.menuItems = new LinkedHashMap<>();
        menuViews = new LinkedHashMap<>();

        bottomContainer.removeAllViews();

        for (int i = 0; i < menuItems.size(); i++) {
            BottomMenuItem menuItem = menuItems.get(i);
            if (menuItem == null) {
                continue;
            }
            // The more item is remembered here even though it still gets a bar view; bindProfile
            // hides that view in the new style.
            if(isNewStyle && menuItem instanceof ProfileMoreMenuItem) {
                moreMenuItem = menuItem;
            }

            FrameLayout contentView = (FrameLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_profile_view_custom_menu_item, null, false);

            MenuObject menuObject = menuItem.getMenuObject();
            if (menuObject instanceof ProfileBottomMenuObject) {
                TextView textView = contentView.findViewById(R.id.menu_item_entry_tv);
                if(isNewStyle){
                    textView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color));
                }else{
                    textView.setTextColor(ResourceUtils.getColor(R.color.ui_common_blue1_color));
                }
                // The weight-based Typeface.create overload exists only from API 28, so older
                // devices keep the default weight.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    textView.setTypeface(Typeface.create(textView.getTypeface(), 500, false));
                }
                textView.setText(menuObject.title);

                Iconfont iconfont = menuObject.iconfont;
                // An icon is drawn only when both its text and color resources are set; the new
                // style ignores the item's color.
                if (iconfont != null && iconfont.textResId > 0 && iconfont.colorResId > 0) {
                    EmojiDrawable bellIconFont = new EmojiDrawable(ResourceUtils.getString(menuObject.iconfont.textResId), ResourceUtils.getColor(isNewStyle ? R.color.ui_common_level1_base_color : menuObject.iconfont.colorResId));
                    bellIconFont.setWidth(DensityUtils.dp2px(getContext(), menuObject.iconfont.textSize));
                    bellIconFont.setHeight(DensityUtils.dp2px(getContext(), menuObject.iconfont.textSize));
                    textView.setCompoundDrawablesWithIntrinsicBounds(bellIconFont, null, null, null);
                }

                // The item itself handles taps on its own button.
                contentView.setOnClickListener(menuItem);

                String className = menuItem.getClass().getName();
                this.menuItems.put(className, menuItem);
                menuViews.put(className, contentView);

                // Items get the hosting Activity through this context, so the view must be created
                // with an Activity context.
                menuItem.setBottomContext(new EpProfileBottomMenu.ProfileBottomContext() {
                    @Override
                    public Activity getActivity() {
                        return (Activity) BottomMenuView.this.getContext();
                    }
                });

                // Weight 1 with wrap-content width shares the spare width among visible buttons;
                // the 10dp right margin spaces them and is removed from the last one when nothing
                // overflows.
                LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        bottomContainer.getLayoutParams().height);
                itemParam.weight = 1;
                itemParam.rightMargin = DensityUtils.dp2px(getContext(), 10);

                bottomContainer.addView(contentView, itemParam);
            }
        }
        // Added last, so the more button is the container's final child, which bindProfile's
        // child-count check depends on.
        if (ProfileConfigProvider.getSettingPageConfig().isShowProfilePageBottomMore()) {
            addMoreButton();
        }
    }

    /**
     * The button is a square whose side is the container height, so that height must already be a
     * pixel value.
     */
    public final void addMoreButton() {
        FrameLayout moreItem = (FrameLayout) LayoutInflater.from(getContext()).inflate(isNewStyle ? R.layout.layout_profile_view_custom_menu_item : R.layout.layout_profile_view_custom_more_item, null, false);
        TextView moreIconTv = moreItem.findViewById(R.id.menu_item_entry_tv);
        if(isNewStyle){
            moreIconTv.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color));
        }else{
            moreIconTv.setTextColor(ResourceUtils.getColor(R.color.ui_common_blue1_color));
        }
        EmojiDrawable emojiDrawable = new EmojiDrawable(ResourceUtils.getString(R.string.icon_more), ResourceUtils.getColor(R.color.ui_common_level1_base_color));
        emojiDrawable.setWidth(DensityUtils.dp2px(getContext(), 20));
        emojiDrawable.setHeight(DensityUtils.dp2px(getContext(), 20));
        moreIconTv.setCompoundDrawablePadding(0);
        moreIconTv.setCompoundDrawablesWithIntrinsicBounds(emojiDrawable, null, null, null);
        int size = bottomContainer.getLayoutParams().height;
        LinearLayout.LayoutParams moreItemParam = new LinearLayout.LayoutParams(size, size);
        moreItemParam.gravity = Gravity.CENTER;
        moreItem.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TrackLogger.trackEvent("bottom_menu_entry_more_click");
                                            // With nothing in overflow the tap is counted but
                                            // opens nothing.
                                            if (CollectionUtils4.isEmpty(overflowItems)) {
                                                return;
                                            }
                                            // Opening the sheet from the more button counts as
                                            // closing its tip, so it is marked seen and dismissed
                                            // first.
                                            if( !isV3Layout
                                                    && moreActionPopup != null
                                                    && moreActionPopup.isShowing()) {
                                                PreferenceUtils2.putUserBooleanDefault("profile_menu_bottom_more", true);
                                                moreActionPopup.dismiss();
                                            }
                                            showMoreSheet();
                                        }
                                    });
        bottomContainer.addView(moreItem, moreItemParam);
    }

    /**
     * Needs a FragmentActivity context for the fragment manager; any other context does nothing.
     */
    public final void showMoreSheet() {
        Context ctx = getContext();
        if (ctx instanceof FragmentActivity) {
            DtBottomSheetDialogV2Fragment.Builder builder = new DtBottomSheetDialogV2Fragment.Builder(getContext(), ((FragmentActivity) ctx).getSupportFragmentManager());

            List actions = new ArrayList<>();
            final List<BottomMenuItem> shownItems = new ArrayList<>();
            for (BottomMenuItem menuItem : overflowItems) {
                if (menuItem == null) {
                    continue;
                }

                MenuObject menuObject = menuItem.getMenuObject();
                if (menuObject == null) {
                    continue;
                }

                // Overflow items without an icon-font text resource get no row, so shownItems, not
                // overflowItems, maps the tapped row back to an item.
                Iconfont iconfont = menuObject.iconfont;
                if (iconfont != null && iconfont.textResId > 0) {
                    actions.add(new DtActionSheetItemBuilder(ctx)
                            .setStyle(new IconColorStyle())
                            .setIconFontRes(iconfont.textResId)
                            .setContentText(menuObject.title));
                    shownItems.add(menuItem);
                }
            }

            builder.setItems(actions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // "which" indexes shownItems, which holds exactly the items that got a row
                    // above, in the same order.
                    if (which < 0 || which >= shownItems.size()) {
                        Logger5.logWarning("user_prof", "bottom menu which is invalid, which: " + which);
                        return;
                    } else {
                        BottomMenuItem menuItem = shownItems.get(which);
                        if (menuItem != null) {
                            menuItem.onClick(BottomMenuView.this);
                        }
                    }
                }
            }).setCancelable(true).show();
        }
    }

    /**
     * Gives every sheet icon the level-1 base color instead of the style's default.
     */
    public static class IconColorStyle extends ActionSheetStyle {
        @Override
        public int getIconFontColorRes() {
            return R.color.ui_common_level1_base_color;
        }
    }

    /**
     * True when any visible, enabled item has type "send_msg" or "ding_phone"; false when no items
     * were registered. The equals calls require every item to have a non-null type.
     */
    public final boolean hasEnabledChatItem() {
        if (menuItems == null) {
            return false;
        }

        boolean enabled = false;
        for (BottomMenuItem item : menuItems.values()) {
            String type = ((ProfileBottomMenuObject)item.getMenuObject()).type;
            if (item.isEnabled() && item.isVisible()
                    && (type.equals("send_msg")
                        || type.equals("ding_phone"))) {
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * Stops the V3 timer and destroys each item; the view is not meant to bind again after this.
     */
    public void release() {
        if (isV3Layout) {
            timeZoneStatusManager.stopTimer();
        }
        if (null != menuItems) {
            for (BottomMenuItem item : menuItems.values()) {
                if (item != null) {
                    item.destroy();
                }
            }
        }
    }

    /**
     * Stops only the timer; refreshTimeZone starts the update path again for the stored entry.
     */
    public void stopTimer() {
        if(isV3Layout) {
            timeZoneStatusManager.stopTimer();
        }
    }

    public void refreshTimeZone() {
        if (isV3Layout && null != profileEntry) {
            updateTimeZone(profileEntry);
        }
    }

    /**
     * Forwards the toolbar's more action to the registry's more item only while bindProfile left
     * it visible in the new style.
     */
    public void onMoreItemClick(View view) {
        if(isMoreItemShown()){
            moreMenuItem.onClick(view);
        }
    }

    public boolean isMoreItemShown(){
        return isNewStyle && moreMenuItem != null && isMoreMenuVisible;
    }

    /**
     * Shows the stored tips again. The V3 tip can exist only after a bind stored profileEntry, so
     * reading isSelf here assumes that bind has happened.
     */
    public void hideTips() {
        if (!isV3Layout && moreActionPopup != null && !PreferenceUtils2.getUserBoolean("profile_menu_bottom_more")) {
            moreActionPopup.show();
        }
        if (isV3Layout && null != timeZonePopup && !profileEntry.isSelf) {
            timeZonePopup.show();
        }
    }

    /**
     * Returns the title of the item kept as moreMenuItem, or null when there is none.
     */
    public CharSequence getToolbarAddFriendTitle(){
        if(moreMenuItem!=null &&
                moreMenuItem.getMenuObject()!=null) {
            return moreMenuItem.getMenuObject().title;
        } else {
            return null;
        }
    }

    /**
     * Closes only the tip that belongs to the current layout, the same split hideTips uses.
     */
    public void dismissPopups() {
        if (!isV3Layout && moreActionPopup != null && moreActionPopup.isShowing()) {
            moreActionPopup.dismiss();
        }
        if (isV3Layout && null != timeZonePopup && timeZonePopup.isShowing()) {
            timeZonePopup.dismiss();
        }
    }
}
