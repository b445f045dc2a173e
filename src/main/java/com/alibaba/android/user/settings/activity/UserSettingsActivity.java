/*
 * Builds and runs the user settings screen. onCreate loads the page config and calls initViews,
 * which binds every entry and shows or hides it according to feature flags, account rules and
 * config. It then registers ad-slot listeners that drive red dots, and local broadcast receivers.
 * onClick routes taps by view id, and onResume refreshes the safety info and some entries.
 * Sign-out runs through checkPwdInit, an optional server check in PwdCheckCallback,
 * showExitDialog, logoutUser and doLogout, with isCheckingPwd and the progress dialogs as shared
 * state. onDestroy undoes the registrations.
 */
package com.alibaba.android.user.settings.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.openapi.user.extensionpoint.EpSettingMenu;
import com.alibaba.android.dingtalk.openapi.user.model.SettingMenuObject;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.IDeviceStatusChangeListener;
import com.alibaba.android.dingtalk.userbase.config.SettingPageConfig;
import com.alibaba.android.dingtalk.userbase.config.SettingsConfig;
import com.alibaba.android.dingtalk.userbase.model.DataSourceEnum;
import com.alibaba.android.dingtalk.userbase.model.DeviceLoginInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalkbase.dingui.grouplist.DtBizListItemView;
import com.alibaba.android.dingtalkbase.dingui.rds.DtAdsView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.ProcessRebootManager;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.grouplist.DtGroupListView;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.api.AuthorizationAPI;
import com.alibaba.android.user.contact.homepage.v3.presenter.ViewObjectUtil;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.devset.DevSettingActivity;
import com.alibaba.android.user.login.LogoutHelper;
import com.alibaba.android.user.login.change.Callback;
import com.alibaba.android.user.login.widget.LogoutConfirmDialog;
import com.alibaba.android.user.pwd.FillInfoPanel;
import com.alibaba.android.user.settings.utils.SettingsUtils;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.laiwang.alive.AliveManager;

import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AdsData;
import unnamed.AdsSlots;
import unnamed.AdsViewObject;
import unnamed.AccountRules;
import unnamed.AuthorizationLocator;
import unnamed.BooleanHelper;
import unnamed.CacheCleaner;
import unnamed.CollectionUtils4;
import unnamed.R;
import unnamed.ConfigReader;
import unnamed.ConfigReader2;
import unnamed.ConfigSwitchProvider;
import unnamed.ControlTracker;
import unnamed.DensityUtils;
import unnamed.DeviceLoginManager;
import unnamed.ExtensionMenuLoader;
import unnamed.FeatureFlags3;
import unnamed.GlobalPreferences;
import unnamed.HelpUrlBuilder;
import unnamed.ListPreprocessor;
import unnamed.LoadCallback;
import unnamed.Logger5;
import unnamed.LocalLogoutHelper;
import unnamed.LogoutSteps;
import unnamed.LoginStateHolder;
import unnamed.ModeUtils;
import unnamed.PageNavigator;
import unnamed.PreferenceUtils2;
import unnamed.ProfileConfigProvider;
import unnamed.ProfileSwitch;
import unnamed.ResourceUtils;
import unnamed.SafeInfo;
import unnamed.SafeInfoFetcher;
import unnamed.SafeInfoManager;
import unnamed.SessionCleaner;
import unnamed.SessionService;
import unnamed.ServiceLocator2;
import unnamed.ShareUrlProvider;
import unnamed.SwitchAccountUtils;
import unnamed.TextStyleUtils;
import unnamed.UrlProvider;
import unnamed.ViewUtils2;
import unnamed.ChannelUtils;

/**
 * Most view fields are bound once in initViews and are then read by the refresh, red-dot and click
 * code, so those methods expect initViews to have run.
 */
public class UserSettingsActivity extends UserBaseActivity {

    private static final String TAG = "UserSettingsActivity";

    /**
     * These page addresses are opened from onClick. The manual goes through
     * PageNavigator.openManual, and the others go through the NAVIGATOR artifact.
     */
    private static final String USER_MANUAL_URL = "https://notes.office.example/p/Y7kmby3lP40KXLq2?lwfrom=2020072714583161003";
    private static final String SILENCE_SETTINGS_URL = "https://qr.office.example/silence_mode_setting.html";
    private static final String ALIPAY_SETTING_URL = "https://qr.office.example/alipay_setting.html";
    private static final String BACK_SAFE_SETTINGS_URL = "https://qr.office.example/account_safe_settings.html";

    /**
     * This container is cleared and refilled on every refreshExtensionMenus call.
     */
    public DtGroupListView extensionPointList;
    /**
     * This holds the loaded menus after ListPreprocessor. Entries can still be null or hidden, and
     * the loop skips those.
     */
    public List<EpSettingMenu> extensionMenus;
    //账号安全
    public DtCommonListItemView accountSafeItem;
    /**
     * Its action title shows the app version from updateVersionTitle, and its red bubble follows
     * the ABOUT ad slot.
     */
    public DtCommonListItemView aboutItem;
    public DtCommonListItemView commonItem;
    public DtCommonListItemView labItem;
    public DtCommonListItemView layoutItem;
    public DtCommonListItemView privacyItem;
    /**
     * Its red bubble mirrors noticeAd through updateMsgNoticeRedDot.
     */
    public DtCommonListItemView msgNoticeItem;
    /**
     * Its action title shows how many devices are logged in, and only when there is more than one.
     */
    public DtCommonListItemView loginDeviceItem;
    public DtCommonListItemView shareInfoItem;

    /**
     * Created on first use by showSendingDialog and then reused. It is not cancelable, so it stays
     * up until dismissSendingDialog hides it.
     */
    public DDProgressDialog sendingDialog;

    /**
     * Taken from SafeInfoManager or fetched in loadSafeInfo. While it is null,
     * refreshSecurityStatus shows the green lock and the "on" label.
     */
    public SafeInfo safeInfo;
    public DtBizListItemView teenModeItem;
    public DtCommonListItemView personalInfoQueryItem;

    /**
     * Registered only after the user chooses to reset the password. It is released in
     * unregisterReceivers.
     */
    public BroadcastReceiver passwordReceiver;
    /**
     * Registered only under the old layout; otherwise it stays null and unregisterReceivers skips
     * it.
     */
    public BroadcastReceiver redDotReceiver;

    public DtCommonListItemView homepageItem;
    public DtCommonListItemView effectiveKitItem;
    public DtCommonListItemView alipayItem;
    public DtCommonListItemView personalInfoItem;
    /**
     * Holds the last value pushed by the NOTICE slot. It stays null until the slot reports.
     */
    public AdsViewObject noticeAd;
    public View exclusiveTipView;
    /**
     * Loaded in onCreate before initViews, because many of the visibility choices read it.
     */
    public SettingPageConfig pageConfig;
    public DtBizListItemView deviceSafeItem;
    public DtCommonListItemView dressingCenterItem;
    public View setPwdBanner;
    // 标记是否正在检查密码
    public boolean isCheckingPwd = false;
    /**
     * Listens for both the theme change and the password change, and is unregistered separately in
     * onDestroy.
     */
    public BroadcastReceiver themeChangeReceiver;
    /**
     * A single final instance, so the listener added in initViews is the same object removed in
     * onDestroy.
     */
    public final IDeviceStatusChangeListener deviceStatusListener = object -> updateLoginDevices(object);


    /**
     * pageConfig must be set before initViews, which reads it. registerAdsListeners runs after
     * initViews, so the views its updaters touch are already bound. The red-dot receiver is
     * skipped under the new layout, where applyFeatureVisibility hides the item it serves.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageConfig = ProfileConfigProvider.getSettingPageConfig();
        setContentView(R.layout.activity_user_settings_v3);
        setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_bg_color));
        if(mToolbar != null){
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        hideToolbarDivide();
        // The feature flag picks between the combined settings-and-privacy title and the plain
        // settings title.
        mActionBar.setTitle(FeatureFlags3.isSettingAndPrivacyTitleEnabled()
            ? getString(R.string.dt_common_setting_and_privacy)
            : getString(R.string.title_activity_settings));
        initViews();
        registerAdsListeners();
        registerThemeReceiver();
        if (!FeatureFlags3.isNewSettingLayoutEnabled()) {
            registerRedDotReceiver();
        }
    }

    /**
     * Binds the entries in layout order and sets their visibility. It also calls
     * updateVersionTitle, updateMsgNoticeRedDot, refreshPwdBanner, refreshExtensionMenus and
     * refreshTeenModeGuide. applyFeatureVisibility runs near the end, so its overrides win over
     * earlier choices.
     */
    public final void initViews() {
        // 个人信息
        personalInfoItem = (DtCommonListItemView) findViewById(R.id.personal_infos_rl);
        // The action title and the equal 1:1 weights apply only to the standard edition with the
        // flag on. Otherwise the title is empty and the layout weights stay as they are.
        personalInfoItem.setActionTitle((DensityUtils.isStandardEdition() && FeatureFlags3.isMyInfoActionTitleEnabled()) ? ResourceUtils.getString(R.string.dt_setting_my_info_action_title) : "");
        if (DensityUtils.isStandardEdition() && FeatureFlags3.isMyInfoActionTitleEnabled()) {
            personalInfoItem.setActionLayoutWeight(1.0f);
            personalInfoItem.setContentLayoutWeight(1.f);
        }
        // 关于
        aboutItem = (DtCommonListItemView) findViewById(R.id.setting_about);
        aboutItem.setTitle(getString(R.string.setting_about_parm, getString(R.string.app_name)));
        updateVersionTitle();

        // 查看个人信息
        personalInfoQueryItem = (DtCommonListItemView) findViewById(R.id.personal_info_query);
        // 分享个人信息
        shareInfoItem = (DtCommonListItemView) findViewById(R.id.share_personal_info_list);
        if (FeatureFlags3.isSharePersonalInfoTitleEnabled()) {
            shareInfoItem.setTitle(getString(R.string.dt_setting_item_share_personal_information));
        }
        // The query entry needs both no login limit and the info-query switch. The share entry
        // needs only no login limit.
        ViewUtils2.applyVisibility(!ProfileSwitch.isLoginLimited() && DensityUtils.isInfoQueryEnabled() ? View.VISIBLE : View.GONE, personalInfoQueryItem);
        ViewUtils2.applyVisibility((ProfileSwitch.isLoginLimited() ? View.GONE : View.VISIBLE), shareInfoItem);
        // A 4:1 weight gives the title most of the row width when this flag is on.
        if (FeatureFlags3.isSharePersonalInfoWeightEnabled()){
            shareInfoItem.setContentLayoutWeight(4f);
            shareInfoItem.setActionLayoutWeight(1f);
        }

        personalInfoQueryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewInterface.getInstance().openUrl(UserSettingsActivity.this, UrlProvider.getPersonalInfoUrl(), null);
            }
        });

        shareInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default share address is replaced only when realm is enabled, the flag is on
                // and the configured string is non-empty. The replacement is logged as a realm
                // action.
                String shareUrl = ShareUrlProvider.getShareUrl();
                if (RealmInterface.getInstance().isRealmEnabled() && FeatureFlags3.isCustomShareInfoUrlEnabled()){
                    if (!TextUtils.isEmpty(ConfigReader2.getConfigString(R.string.app_custom_share_info_url))){
                        shareUrl = ConfigReader2.getConfigString(R.string.app_custom_share_info_url);
                        RealmInterface.getInstance().logRealmAction("custom_share_info",
                            "realm_and_enable_custom_protocol", null);
                    }
                }
                WebViewInterface.getInstance().openUrl(UserSettingsActivity.this, shareUrl, null);
            }
        });

        deviceSafeItem = findViewById(R.id.setting_device_rl);
        deviceSafeItem.setTitle(getString(R.string.dt_group_manage_org_safe_center));

        // 已登录设备
        loginDeviceItem = findViewById(R.id.setting_login_device);
        // When enabled, the listener is added before the fetch, so both the fetch result and later
        // status pushes reach updateLoginDevices. When disabled, no listener is added, which
        // matches the flag check in onDestroy.
        if (FeatureFlags3.isLoginDeviceEntryEnabled()) {
            loginDeviceItem.setVisibility(View.VISIBLE);
            loginDeviceItem.setContentLayoutWeight(1);
            loginDeviceItem.setActionLayoutWeight(1);
            DeviceLoginManager.instance().addListener(deviceStatusListener);
            DeviceLoginManager.instance().fetch(DataSourceEnum.LOCAL_OR_RPC,
                new ApiEventListener<DeviceLoginInfoObject>() {
                    @Override
                    public void onDataReceived(DeviceLoginInfoObject object) {
                        updateLoginDevices(object);
                    }

                    @Override
                    public void onException(String s, String s1) {
                        // A failure is only logged, and the action title keeps its layout value.
                        Logger5.error(TAG, "fetch login devices failed, code=" + s);
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }
                });
        } else {
            loginDeviceItem.setVisibility(View.GONE);
        }

        msgNoticeItem = (DtCommonListItemView)findViewById(R.id.setting_msg_notice);
        // noticeAd is still null at this point, so this first call hides the bubble until the
        // NOTICE slot reports.
        updateMsgNoticeRedDot();


        //帮助与反馈
        DtCommonListItemView feedback = (DtCommonListItemView) findViewById(R.id.help_and_feedback);
        // The entry needs both the config boolean, which defaults to true, and the page config's
        // permission.
        if(ConfigReader.instance.getBoolean("user_show_feedback_entry", true) && pageConfig.isShowHelpAndFeedback()) {
            ViewUtils2.setVisibility(feedback, View.VISIBLE);
        } else {
            ViewUtils2.setVisibility(feedback, View.GONE);
        }
        //隐私与安全
        privacyItem = (DtCommonListItemView) findViewById(R.id.setting_private);
        privacyItem.setVisibility(SettingsConfig.getInstance().isEntryVisible(SettingsConfig.EntryType.GENERAL_PRIVACY) ? View.VISIBLE : View.GONE);
        //通用
        commonItem = (DtCommonListItemView) findViewById(R.id.setting_common);
        //实验室
        labItem = (DtCommonListItemView) findViewById(R.id.setting_lab);
        // With the lab flag off, the entry and its divider keep the visibility set in the layout.
        if (FeatureFlags3.isLabSettingEnabled()) {
            labItem.setVisibility(AccountRules.isLabHidden() ? View.GONE : View.VISIBLE);
            View labDividerView = findViewById(R.id.divider_lab_setting);
            ViewUtils2.setVisibility(labDividerView,  AccountRules.isLabHidden() ? View.GONE : View.VISIBLE);
        }
        //主页设置
        homepageItem = (DtCommonListItemView) findViewById(R.id.homepage_setting);
        ViewUtils2.setVisibility(homepageItem, View.VISIBLE);
        // Slot ADS_0132 drives homepageItem's bubble only under the old layout. The new layout
        // hides homepageItem in applyFeatureVisibility.
        if (!FeatureFlags3.isNewSettingLayoutEnabled()) {
            AdsInterface.getInterfaceImpl().register("ADS_0132", new AdsListener<AdsViewObject>() {

                @Override
                public void update(AdsViewObject data) {
                    View redView = null;
                    // Null checks on both the item and its bubble, because the listener may be
                    // called while either is not available.
                    if (homepageItem != null && homepageItem.getRedBubble() != null) {
                        redView = homepageItem.getRedBubble();
                    }
                    if (redView != null) {
                        redView.setVisibility((data != null && data.isShown()) ? View.VISIBLE : View.GONE);
                    }
                }
            });

        }

        effectiveKitItem = (DtCommonListItemView) findViewById(R.id.setting_effective_kit);

        int signOutId = R.id.setting_sign_out;
        // Sign-out does not log out directly. It first goes through checkPwdInit, which may ask
        // the user to set a password.
        findViewById(signOutId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger5.info(TAG, "click sign out");
                checkPwdInit();
            }
        });
        View signOutView = findViewById(signOutId);
        // The sign-out button gets a rounded background and a height of 56dp converted to pixels
        // for the screen.
        signOutView.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner_20_fg));
        signOutView.getLayoutParams().height = DensityUtils.dp2px(this, 56);
        // The switch-account button is shown and wired only when switching is supported.
        if (SwitchAccountUtils.isSupported()) {
            int id = R.id.setting_switch_account;
            findViewById(id).setVisibility(View.VISIBLE);
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openAccountSwitch(UserSettingsActivity.this, false, "source_setting");
                }
            });
        } else {
            findViewById(R.id.setting_switch_account).setVisibility(View.GONE);
        }
        // The same styling as the sign-out button, applied whether or not the switch-account
        // button is visible.
        int id = R.id.setting_switch_account;
        findViewById(id).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner_20_fg));
        findViewById(id).getLayoutParams().height = DensityUtils.dp2px(this, 56);
        // Special channels hide the about entry and both account buttons, overriding the choices
        // made above.
        if (ChannelUtils.isSpecialChannel()) {
            if (aboutItem != null) {
                aboutItem.setVisibility(View.GONE);
            }
            findViewById(id).setVisibility(View.GONE);
            findViewById(signOutId).setVisibility(View.GONE);
        }

        // 支付宝
        alipayItem = (DtCommonListItemView) findViewById(R.id.setting_alipay);
        alipayItem.setTitle(getString(R.string.dt_alipay_manage_title));

        // isManualVisible is evaluated for the entry and again for its divider, so the two always
        // match.
        ViewUtils2.setVisibility(findViewById(R.id.item_dingtalk_manual), isManualVisible() ? View.VISIBLE : View.GONE);
        ViewUtils2.setVisibility(findViewById(R.id.divider_dingtalk_manual), isManualVisible() ? View.VISIBLE : View.GONE);

        exclusiveTipView = findViewById(R.id.ll_exclusive_setting_tip);
        setPwdBanner = findViewById(R.id.ll_set_pwd_banner);

        // The layout hint and the safety-and-privacy hint are shown only for org-managed profiles.
        boolean isOrgSetup = ProfileConfigProvider.isOrgManaged();
        ViewUtils2.setVisibility(findViewById(R.id.setting_layout_hint), isOrgSetup ? View.VISIBLE : View.GONE);
        ViewUtils2.setVisibility(findViewById(R.id.setting_safe_and_privacy_hint) , isOrgSetup ? View.VISIBLE :View.GONE);

        layoutItem = (DtCommonListItemView) findViewById(R.id.layout_setting);

        dressingCenterItem = (DtCommonListItemView) findViewById(R.id.dressing_center);
        // All four conditions must hold. Otherwise the entry gets no click listener and keeps its
        // layout visibility.
        if(!ProfileSwitch.isLoginLimited() && FeatureFlags3.isDressingCenterEnabled() && MainModuleInterface.getInstance().isDressingSupported() && DingVipInterface.getInstance().isVipAvailable()){
            dressingCenterItem.setVisibility(pageConfig.isShowPersonalization() ? View.VISIBLE : View.GONE);
            dressingCenterItem.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    ControlTracker.instance().uploadClickPropsWithSpmD("DressingCenter");
                    PageNavigator.openDressingCenter(UserSettingsActivity.this);
                }
            });
        }

        // The tip is only ever turned on here and never hidden.
        if(UserUtils.isExclusiveAccount() && isOrgSetup) {
            TextStyleUtils.setViewVisibility(exclusiveTipView, View.VISIBLE);
        }

        // At startup refreshPwdBanner runs only in this branch. Later it runs on each
        // password-changed broadcast from the theme receiver.
        if (!isAccountSafeRequired()) {
            accountSafeItem = (DtCommonListItemView) findViewById(R.id.account_safe_item);
            accountSafeItem.setVisibility(pageConfig.isShowAccountAndSecurity() ? View.VISIBLE : View.GONE);
            refreshPwdBanner();
        }

        refreshExtensionMenus();
        refreshTeenModeGuide();

        // Runs after the entries above are set up, so its hide and show calls take precedence.
        applyFeatureVisibility();

        if (FeatureFlags3.isSsoV2Enabled()) {
            TextView tipTextView = findViewById(R.id.tv_sso_account_setting_tip);
            if (tipTextView != null) {
                tipTextView.setText(R.string.dt_sso_account_setting_tip_v2);
            }
        }

        // Shown or hidden on a single flag.
        View personalRecommend = findViewById(R.id.personal_recommend);
        personalRecommend.setVisibility(FeatureFlags3.isPersonalRecommendEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Kids mode always hides the manual. Otherwise the manual needs both the standard edition and
     * the manual flag.
     */
    public final boolean isManualVisible(){
        if (ModeUtils.isKidsMode()) {
            return false;
        } else if (!DensityUtils.isStandardEdition() || !FeatureFlags3.isUserManualEnabled()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rebuilds the extension rows from scratch. It clears the container, loads and preprocesses
     * the menus, and adds one row per visible non-null menu. An empty load returns right after
     * clearing, so the container ends empty.
     */
    public final void refreshExtensionMenus() {
        extensionPointList = (DtGroupListView) findViewById(R.id.extension_point_setting);
        extensionPointList.removeAllViewsInLayout();

        extensionMenus = new ExtensionMenuLoader().load();
        if(CollectionUtils4.isEmpty(extensionMenus)){
            return;
        }

        // The processed list replaces the loaded one and is what the loop and later refreshes use.
        extensionMenus = ListPreprocessor.process(extensionMenus);

        // One params object is shared by every row added below.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int visibleMenuCount = 0;
        for(final EpSettingMenu menu : extensionMenus){
            if(menu == null || !menu.isVisible()){
                continue;
            }
            visibleMenuCount++;

            final DtBizListItemView item = new DtBizListItemView(this);
            item.setActionType(2);
            item.setTitleMaxLines(2);
            item.setActionLayoutWeight(1F);
            item.setContentLayoutWeight(2F);

            // SettingContext gives the menu this activity and a way to redraw its own row.
            // refreshUnread always re-reads the ads data; title and action title are re-read only
            // when the config switch is on, which defaults to true.
            menu.setSettingContext(new EpSettingMenu.SettingContext() {

                @Override
                public Activity getActivity() {
                    return UserSettingsActivity.this;
                }

                @Override
                public void refreshUnread() {

                    DtAdsView adsView = item.getAdsView();
                    AdsData adsData = menu.getAdsData();
                    if (adsView != null) {
                        adsView.updateAds(ViewObjectUtil.toAdsObject(adsData));
                    }

                    if (GaeaConfigInterface.getInstance().getBoolean("general", "realm_and_fix_setting_ep_refresh_2", true)) {
                        SettingMenuObject menuData = menu.getMenuObject();
                        if(menuData != null){
                            item.setTitle(menuData.title);
                            item.setActionTitle(menuData.actionTitle);
                        }
                    }
                }
            });

            // The initial title comes from the menu object. A null object leaves the row without a
            // title.
            SettingMenuObject menuData = menu.getMenuObject();
            if(menuData != null){
                item.setTitle(menuData.title);
                item.setActionTitle(menuData.actionTitle);
            }


            // The menu itself handles taps on its row.
            item.setOnClickListener(menu);

            DtAdsView adsView = item.getAdsView();
            AdsData adsData = menu.getAdsData();
            if (adsView != null) {
                adsView.updateAds(ViewObjectUtil.toAdsObject(adsData));
            }

            extensionPointList.addView(item, params);
        }

        // A full-width spacer (-1 is MATCH_PARENT) 8dp tall is added only after at least one
        // visible row. For example, three menus with one hidden give two rows plus the spacer;
        // zero visible rows add nothing.
        if(visibleMenuCount > 0) {
            final View divider = new View(this);
            extensionPointList.addView(divider, new ViewGroup.LayoutParams(-1,
                    DensityUtils.dp2px(this, 8)));
        }

    }

    /**
     * Runs from loadSafeInfo on each resume and again after a fetch. It shows the device-safety
     * entry according to the page config and sets its icon and label. The divider shows when the
     * entry shows, or when the profile is not org-managed.
     */
    public final void refreshSecurityStatus() {

        TextView deviceActionTextView = deviceSafeItem.getActionTitle();
        deviceActionTextView.setCompoundDrawablePadding(
                (int) getResources().getDimension(
                        R.dimen._uidic_forms_item_text_drawable_padding));

        // The icon is an 18dp square.
        int iconSize = DensityUtils.dp2px(this, 18);
        boolean isShowSecurity = pageConfig.isShowSecurityCenter();
        boolean isShowDivider = isShowSecurity || !ProfileConfigProvider.isOrgManaged();

        deviceSafeItem.setVisibility(isShowSecurity ? View.VISIBLE : View.GONE);
        findViewById(R.id.setting_device_rl_divider).setVisibility(isShowDivider ? View.VISIBLE : View.GONE);
        // The red unlock icon and "off" label appear only when safeInfo has loaded, pwdSet is
        // false and the user is not exempt. All other cases, including safeInfo not yet loaded,
        // get the green lock and "on".
        if( safeInfo != null && !safeInfo.pwdSet && !UserUtils.isDeviceSafeExempt() ){
            Drawable on = ViewUtils2.createIconDrawable(R.string.ding_icons_Unlock_L_outlined, R.color.text_color_red, iconSize, iconSize);
            // setCompoundDrawables draws nothing unless bounds are set, so the minimum size
            // becomes the bounds.
            on.setBounds(0, 0, on.getMinimumWidth(), on.getMinimumHeight());
            deviceActionTextView.setCompoundDrawables(on, null, null, null);
            deviceSafeItem.setActionTitle(getString(R.string.personal_device_safe_off));
        } else {
            Drawable on = ViewUtils2.createIconDrawable(R.string.ding_icons_Lock_L_filled, R.color.text_color_green, iconSize, iconSize);
            on.setBounds(0, 0, on.getMinimumWidth(), on.getMinimumHeight());
            deviceActionTextView.setCompoundDrawables(on, null, null, null);
            deviceSafeItem.setActionTitle(getString(R.string.personal_device_safe_on));
        }
    }

    /**
     * The entry needs no login limit, the parental-control config switch (default true) and the
     * page-config permission. The "on" label is only set here, and onResume clears it when control
     * is off.
     */
    public final void refreshTeenModeGuide() {
        teenModeItem = (DtBizListItemView) findViewById(R.id.teen_mode_guide);

        boolean teenAllowed = !ProfileSwitch.isLoginLimited() && ConfigReader.instance.getBoolean("user_is_parental_control_mode_enable", true);

        if (!teenAllowed  || !pageConfig.isShowYouthProtection()) {
            teenModeItem.setVisibility(View.GONE);
        } else {
            teenModeItem.setVisibility(View.VISIBLE);
        }
        teenModeItem.setTitle(getString(R.string.dt_setting_parental_control_mode));
        if(SettingsUtils.isParentalControlOn()) {
            teenModeItem.setActionTitle(getString(R.string.dt_org_apply_form_open_tag));
        }
    }

    /**
     * Under the new layout it hides the effective-kit, homepage and silence-mode entries and shows
     * layoutItem. When privacy is split, the single privacy entry gives way to the friend-org,
     * outside-display and personal-authority entries.
     */
    public final void applyFeatureVisibility() {
        if (FeatureFlags3.isNewSettingLayoutEnabled()) {
            ViewUtils2.setVisibility(effectiveKitItem, View.GONE);
        }

        if (FeatureFlags3.isNewSettingLayoutEnabled()) {
            ViewUtils2.setVisibility(homepageItem, View.GONE);
            ViewUtils2.setVisibility(layoutItem, View.VISIBLE);
            // The "new" bubble stays until a tap on layout_setting in onClick stores this
            // preference as true.
            if (FeatureFlags3.isLayoutNewTagEnabled()
                && !PreferenceUtils2.getUserBooleanWithDefault("pref_custom_layout_appearance_new_clicked", false)) {
                DtRedView layoutRed =  layoutItem.getRedBubble();
                if (layoutRed != null) {
                    layoutRed.setShowBorder(false);
                    layoutRed.setTextType(3);
                    layoutRed.setVisibility(View.VISIBLE);
                }
            }
        }

        if (FeatureFlags3.isNewSettingLayoutEnabled()) {
            ViewUtils2.setVisibility(findViewById(R.id.setting_silence_mode), View.GONE);
        }

        // Outside display is always shown under the split. The other two new entries follow the
        // page config.
        if (FeatureFlags3.isPrivacySplitEnabled()) {
            ViewUtils2.setVisibility(findViewById(R.id.setting_private), View.GONE);
            ViewUtils2.setVisibility(findViewById(R.id.setting_friend_org_authority), pageConfig.isShowFriendPermissionSection() ? View.VISIBLE : View.GONE);
            DtCommonListItemView outSideSettingItem = (DtCommonListItemView) findViewById(R.id.setting_outside_display);
            ViewUtils2.setVisibility(findViewById(R.id.setting_outside_display), View.VISIBLE);
            outSideSettingItem.setTitle(ResourceUtils.getLocalizedString(this, R.string.dt_setting_outside_display_v2));
            ViewUtils2.setVisibility(findViewById(R.id.setting_personal_authority), pageConfig.isShowSecurityCenter() ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.12478124";
    }

    @Override
    public String getPageName() {
        return "Me_Setting";
    }

    /**
     * Each slot pushes its data to one updater. The lab slot is registered only with the lab flag
     * on, which matches the conditional unregister in onDestroy.
     */
    public final void registerAdsListeners() {
        AdsInterface.getInterfaceImpl().register(AdsSlots.ABOUT, new AdsListener<AdsViewObject>() {

            @Override
            public void update(AdsViewObject data) {
                updateAboutRedDot(data);
            }
        });

        AdsInterface.getInterfaceImpl().register(AdsSlots.COMMON, new AdsListener<AdsViewObject>() {

            @Override
            public void update(AdsViewObject data) {
                updateCommonRedDot(data);
            }
        });

        AdsInterface.getInterfaceImpl().register(AdsSlots.NOTICE, new AdsListener<AdsViewObject>() {
            @Override
            public void update(AdsViewObject data) {
                updateNoticeAd(data);
            }
        });

        if (FeatureFlags3.isLabSettingEnabled()) {
            AdsInterface.getInterfaceImpl().register(AdsSlots.LAB, new AdsListener<AdsViewObject>() {

                @Override
                public void update(AdsViewObject data) {
                    updateLabRedDot(data);
                }
            });
        }
    }

    /**
     * The bubble is visible only when the data is non-null and isShown is true. Null data hides
     * it. The about and lab updaters below follow the same rule.
     */
    public final void updateCommonRedDot(AdsViewObject data) {
        View redDot = commonItem.getRedBubble();
        if (data != null && data.isShown()) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    public final void updateAboutRedDot(AdsViewObject data) {
        View redDot = aboutItem.getRedBubble();
        if (data != null && data.isShown()) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    public final void updateLabRedDot(AdsViewObject data) {
        View redDot = labItem.getRedBubble();
        if (data != null && data.isShown()) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without change on any null input. With zero or one device, it clears both the title
     * and the icon. For example, three devices give the count string formatted with 3 and a green
     * dot.
     */
    public final void updateLoginDevices(DeviceLoginInfoObject object) {
        if (loginDeviceItem == null || object == null || object.deviceList == null) {
            return;
        }
        int num = object.deviceList.size();
        if (num <= 1) {
            loginDeviceItem.setActionTitle("");
            TextView actionTitle = loginDeviceItem.getActionTitle();
            actionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null ,null);
            return;
        }
        String action = getString(R.string.dt_contact_devices_has_logged_in_v2, num);
        loginDeviceItem.setActionTitle(action);

        Drawable greenDot = ContextCompat.getDrawable(this, R.drawable.red_dot);
        if (greenDot != null) {
            // mutate gives this drawable its own state, so the green tint does not reach other
            // uses of red_dot.
            greenDot = greenDot.mutate();
            greenDot.setTint(ResourceUtils.getColor(this, R.color.ui_common_green1_color));
        }
        TextView actionTitle = loginDeviceItem.getActionTitle();
        // 4dp of padding between the dot and the count text.
        actionTitle.setCompoundDrawablePadding(DensityUtils.dp2px(this, 4));
        actionTitle.setCompoundDrawablesWithIntrinsicBounds(greenDot, null, null ,null);
    }

    /**
     * The data is stored first because updateMsgNoticeRedDot reads the field, not a parameter.
     */
    public final void updateNoticeAd(AdsViewObject data) {
        noticeAd = data;
        updateMsgNoticeRedDot();
    }

    /**
     * Reads noticeAd, so it also works before any slot data has arrived.
     */
    public final void updateMsgNoticeRedDot() {
        View redDot = msgNoticeItem.getRedBubble();
        if (noticeAd != null && noticeAd.isShown()) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * The receiver only ever hides the effective-kit bubble; it never shows it.
     */
    public final void registerRedDotReceiver() {
        redDotReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if("action_efficient_red_dot_hide".equals(intent.getAction()) && effectiveKitItem != null) {
                    View redDot = effectiveKitItem.getRedBubble();
                    if(redDot != null) {
                        redDot.setVisibility(View.GONE);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("action_efficient_red_dot_hide");

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(redDotReceiver, filter);
    }

    /**
     * A dark-theme broadcast recreates the screen unless the disable flag is set. A
     * password-change broadcast only re-checks the banner, while logout on a password change is
     * left to passwordReceiver.
     */
    public final void registerThemeReceiver() {
        themeChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.workapp.action.darkthemechange.notify.recreate".equals(intent.getAction())) {
                    if (FeatureFlags3.isThemeRecreateDisabled()) {
                        return;
                    }

                    boolean isDarkMode = ThemeHelper.isDarkMode();

                    DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                    ddStringBuilder.append("[usersetting]onReceive:").append("com.workapp.action.darkthemechange.notify.recreate").append(":").append(isDarkMode);
                    Logger5.infoCategory("general", TAG, ddStringBuilder.toString());

                    // recreate runs onDestroy and then onCreate again, so receivers and slots are
                    // released and registered anew.
                    recreate();
                } else if ("action_user_password_changed".equals(intent.getAction())) {
                    refreshPwdBanner();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.workapp.action.darkthemechange.notify.recreate");
        intentFilter.addAction("action_user_password_changed");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(themeChangeReceiver, intentFilter);
    }

    /**
     * Routes taps by view id. An id with no branch does nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.setting_device_rl) {
            DoraemonUT.uploadClickPropsWithSpmD(v, "AccountSafe", null, "AccountSafe");
            // Exclusive accounts of another type get an explanatory tip instead of the
            // account-safety page.
            if (isAccountSafeRequired()) {
                showSafeAccountTip();
                return;
            }
            PageNavigator.openAccountSafe(this);
        } else if (v.getId() == R.id.setting_msg_notice) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this)
                .to("https://qr.office.example/settings/new_msg.html");
        } else if (v.getId() == R.id.setting_silence_mode) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this)
                .to(SILENCE_SETTINGS_URL);
        } else if (v.getId() == R.id.setting_common) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this)
                .to("https://qr.office.example/common_settings.html");
        } else if (v.getId() == R.id.setting_about) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this)
                .to("https://qr.office.example/about.html");
        } else if (v.getId() == R.id.setting_private) {
            ContactInterface.getInstance().openPrivacySettings(this);
        } else if (v.getId() == R.id.setting_lab) {
            // 实验室
            AdsInterface.getInterfaceImpl().clickStatistics(AdsSlots.LAB);
            AdsInterface.getInterfaceImpl().setWidgetHiden(AdsSlots.LAB, true);
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this)
                .to("https://qr.office.example/setting_lab.html");
        } else if (v.getId() == R.id.personal_infos_rl) {
            PageNavigator.openPersonalInfo(this, null, UserUtils.getCurrentUid());
        } else if (v.getId() ==  R.id.homepage_setting) {
            // Marks the ADS_0132 widget hidden before opening homepage settings.
            AdsInterface.getInterfaceImpl().setWidgetHiden("ADS_0132", true);
            PageNavigator.openHomepageSettings(this);
        } else if (v.getId() == R.id.setting_effective_kit) {
            PageNavigator.openEffectiveKit(this);
        } else if (v.getId() == R.id.setting_alipay) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this)
                .to(ALIPAY_SETTING_URL);
        } else if (v.getId() == R.id.help_and_feedback) {
            // The feedback address is built from the user's feedback parameters and opened in the
            // web view.
            String feedbackUrl = HelpUrlBuilder.Url.build(UserUtils.getFeedbackParam());
            WebViewInterface.getInstance().openUrl(this, feedbackUrl, "");
        } else if (v.getId() == R.id.item_dingtalk_manual) {
            PageNavigator.openManual(this, USER_MANUAL_URL);
        }
        else if(v.getId() == R.id.teen_mode_guide) {
            PageNavigator.openTeenMode(this);
        }else if (v.getId() == R.id.layout_setting) {
            // With the new-tag flag on, it stores the clicked preference and hides the bubble at
            // once, so applyFeatureVisibility will not show it again.
            if (FeatureFlags3.isLayoutNewTagEnabled()) {
                PreferenceUtils2.putUserBooleanDefault(
                    "pref_custom_layout_appearance_new_clicked", true);
                View layoutNew = layoutItem.getRedBubble();
                if (layoutNew != null) {
                    layoutNew.setVisibility(View.GONE);
                }
            }
            PageNavigator.openLayoutSettings(this);
        } else if (v.getId() == R.id.setting_friend_org_authority) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this)
                .to("https://qr.office.example/setting/friend_org_authority.html");
        } else if (v.getId() == R.id.setting_outside_display) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this)
                .to("https://qr.office.example/setting/outside_display.html");
        } else if (v.getId() == R.id.setting_personal_authority) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this)
                .to("https://qr.office.example/setting/personal_authority.html");
        } else if (v.getId() == R.id.personal_recommend) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this)
                    .to("https://qr.office.example/setting/personal_recommend.html");
        } else if (v.getId() == R.id.ll_set_pwd_banner) {
            // The banner opens the fill-info panel, passing true.
            FillInfoPanel.show(this, true);
        } else if (v.getId() == R.id.account_safe_item) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this)
                .to(BACK_SAFE_SETTINGS_URL);
        } else if (v.getId() == R.id.setting_login_device) {
            ControlTracker.navigator(this).to(UrlProvider.LOGIN_DEVICE_URL);
        }
    }

    /**
     * Safety info is reloaded on every resume, and the alipayItem and teen-mode entries are
     * recomputed, so changes made on other pages show here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSafeInfo();

        // alipayItem and its divider are hidden when the entry is disabled or in kids mode.
        if (!RedPacketInterface.getInstance().isAlipayEntryEnabled() || ModeUtils.isKidsMode()) {
            alipayItem.setVisibility(View.GONE);
            ViewUtils2.setVisibility(findViewById(R.id.divider_alipay_setting), View.GONE);
        } else {
            alipayItem.setVisibility(View.VISIBLE);
            ViewUtils2.setVisibility(findViewById(R.id.divider_alipay_setting), View.VISIBLE);
        }

        if (teenModeItem != null) {
            // The empty string clears an "on" label left from before control was turned off.
            teenModeItem.setActionTitle(SettingsUtils.isParentalControlOn() ? getString(R.string.dt_org_apply_form_open_tag) : "");
        }
    }

    /**
     * Mirrors the registrations. The device listener is removed under the same flag, then the
     * receivers and ad slots are released, the theme receiver is released and nulled, and super
     * runs last.
     */
    @Override
    public void onDestroy() {
        if (FeatureFlags3.isLoginDeviceEntryEnabled()) {
            DeviceLoginManager.instance().removeListener(deviceStatusListener);
        }
        unregisterReceivers();
        AdsInterface.getInterfaceImpl().unregister("ADS_0132");
        AdsInterface.getInterfaceImpl().unregister(AdsSlots.ABOUT);
        AdsInterface.getInterfaceImpl().unregister(AdsSlots.COMMON);
        AdsInterface.getInterfaceImpl().unregister(AdsSlots.NOTICE);
        if (FeatureFlags3.isLabSettingEnabled()) {
            AdsInterface.getInterfaceImpl().unregister(AdsSlots.LAB);
        }
        if (themeChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(themeChangeReceiver);
            themeChangeReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Uses the cached SafeInfo when there is one. Otherwise it starts a fetch whose success caches
     * the result and refreshes again. refreshSecurityStatus runs immediately in either case, so
     * without a cache it first shows the green lock until the fetch returns.
     */
    public final void loadSafeInfo() {
        safeInfo = SafeInfoManager.instance().get();
        if (safeInfo == null) {
            SafeInfoFetcher.instance().fetch(
                ((EventButler)Doraemon.getArtifact("EVENTBUTLER"))
                    .newCallback(new ApiEventListener<SafeInfo>() {
                        @Override
                        public void onDataReceived(SafeInfo safeInfo) {
                            UserSettingsActivity.this.safeInfo = safeInfo;
                            SafeInfoManager.instance().set(UserSettingsActivity.this.safeInfo);
                            refreshSecurityStatus();
                        }

                        @Override
                        public void onException(String errorCode, String errorMessage) {
                            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                            ddStringBuilder.append("[safeSwitchChange]").append(errorCode).append(":").append(errorMessage);
                            // A fetch error is only logged, leaving safeInfo null and the lock
                            // state shown.
                            Logger5.verbose("UserSettingActivity",  ddStringBuilder.toString());
                        }

                        @Override
                        public void onProgress(Object o, int i) {
                        }
                    }, ApiEventListener.class, this));
        }
        refreshSecurityStatus();
    }

    /**
     * The null check makes repeated calls register only once. After registration, any
     * password-changed broadcast logs the user out.
     */
    public final void registerPasswordReceiver() {
        if (passwordReceiver == null) {
            passwordReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("action_user_password_changed".equals(intent.getAction())) {
                        Logger5.info(TAG, "ACTION_USER_PASSWORD_CHANGED logout");
                        logoutUser();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("action_user_password_changed");
            LocalBroadcastManager.getInstance(this).registerReceiver(passwordReceiver, intentFilter);
        }
    }

    /**
     * Clears the cache under SSO v2 and shows the progress dialog. It then either calls the remote
     * session logout with the device token, when the switch is on, or goes straight to doLogout.
     */
    public final void logoutUser() {
        if(FeatureFlags3.isSsoV2Enabled()) {
            CacheCleaner.clear();
        }
        ContactInterface.getInstance().logEvent(TAG, "user_logout", "user click log out");
        showSendingDialog();
        if (ConfigSwitchProvider.getInstance().isEnabled("f_user_remote_logout_for_device")) {
            String deviceToken = AliveManager.getInstance().getToken();
            // An empty token is only logged and is still passed to the logout call.
            if (TextUtils.isEmpty(deviceToken)) {
                Logger5.info(TAG, "logout get deviceToken is empty");
            }

            SessionService.instance().logout(deviceToken, new ApiEventListener<Void>() {

                @Override
                public void onProgress(Object o, int progress) {

                }

                @Override
                public void onDataReceived(Void obj) {
                    ZeroUsability.reportSuccess("Login", "logout");
                    doLogout();
                }

                @Override
                public void onException(String errorCode, String errorMsg) {
                    // Resets the state that showExitDialog set to TRUE, before the liveness check,
                    // so it is cleared even when the screen is gone.
                    LoginStateHolder.instance().state = null;
                    Logger5.info(TAG, StringUtils.concat("logout rpc err ", errorCode, " ", errorMsg));
                    // The toast and dialog changes below need a live activity.
                    if (!DensityUtils.isActivityAlive(UserSettingsActivity.this)) {
                        return;
                    }
                    ZeroUsability.reportFail("Login", "logout", errorCode, errorMsg);
                    dismissSendingDialog();
                    DensityUtils.showToastRes(R.string.server_down);
                }
            });
        } else {
            doLogout();
        }
    }

    /**
     * The reboot flag is read up front on the calling thread. The logout steps run in a background
     * task, then the callback closes the dialog and finishes the screen. When the reboot flag is
     * true, the dialog is left up and the screen is not finished here.
     */
    public final void doLogout() {
        final boolean rebootWhenLogout = GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.REBOOT_WHEN_LOGOUT.getModel().getValue(),
            GaeaConfigKey.REBOOT_WHEN_LOGOUT.getValue(), false);

        DensityUtils.background("UserSettingsActivity").start(new Callable<Message>() {
            @Override
            public Message call() throws Exception {
                LogoutHelper.logoutCurrentAndSwitch(UserSettingsActivity.this, TAG, false, null);
                // 清除会话和数据
                AccountInterface.getInstance().recordLogout("logout", "setting logout");
                SpaceInterface.getInstance().onLogout();
                // The message only signals completion; the handler does not read it.
                return Message.obtain();
            }

        }, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(!rebootWhenLogout) {
                    dismissSendingDialog();
                    UserSettingsActivity.this.finish();
                    Logger5.info(TAG, "UserSettingActivity finish");
                }
                return true;
            }
        });
    }

    /**
     * With quick login enabled, the dialog lets the user keep quick login through a checkbox.
     * Otherwise it shows a plain confirm dialog whose OK button calls logoutUser.
     */
    public final void showExitDialog() {
        if (UserUtils.isQuickLoginEnabled()) {
            ZeroUsability.reportStepCount("Login", "logout", LogoutSteps.SHOW_QUICK_LOGOUT_DIALOG);
            new LogoutConfirmDialog.Builder(this, getSupportFragmentManager())
                .setResultInterface(new LogoutConfirmDialog.IResultInterface() {
                    @Override
                    public void onConfirm(boolean keepQuickLogin) {
                        // The checkbox choice is saved and the login state set to TRUE before
                        // either branch runs.
                        GlobalPreferences.putBoolean("pref_is_quick_login_checkbox_checked", keepQuickLogin);
                        LoginStateHolder.instance().state = Boolean.TRUE;
                        // Keeping quick login saves the user's uid and does only a local logout,
                        // followed by a process reboot on success. An error resets the state to
                        // null and shows the error.
                        if (keepQuickLogin) {
                            ZeroUsability.reportStepCount("Login", "logout", LogoutSteps.CONFIRM_KEEP_QUICK_LOGIN);
                            UserProfileObject user = ContactInterface.getInstance().getCurrentUserProfile();
                            if (user != null) {
                                showSendingDialog();
                                LocalLogoutHelper.saveQuickLoginUid(user.uid);
                                // 保留快捷登录时只做本地退出
                                LocalLogoutHelper.localLogout(UserSettingsActivity.this, new Callback<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
                                        dismissSendingDialog();
                                        ZeroUsability.reportSuccess("Login", "logout");
                                        ProcessRebootManager.getInstance().reboot(true, ProcessRebootManager.RebootScene.SCENE_LOGOUT);
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        LoginStateHolder.instance().state = null;
                                        dismissSendingDialog();
                                        DensityUtils.showErrorToast(errorCode, errorMsg);
                                        ZeroUsability.reportFail("Login", "logout", errorCode, errorMsg);
                                        Logger5.info(TAG, "local logout error, code = " + errorCode + ", msg = " + errorMsg);
                                    }
                                });
                            }
                        } else {
                            // Without quick login, uid 0 is saved and the full logoutUser path
                            // runs.
                            ZeroUsability.reportStepCount("Login", "logout", LogoutSteps.CONFIRM_WITHOUT_QUICK_LOGIN);
                            LocalLogoutHelper.saveQuickLoginUid(0L);
                            logoutUser();
                        }
                        // Tracked for both checkbox choices, right after the chosen branch has
                        // started.
                        ControlTracker.instance().ctrlClicked("logout_success");
                        Logger5.info(TAG, "click exit dialog ");
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
        } else {
            ZeroUsability.reportStepCount("Login", "logout", LogoutSteps.SHOW_CONFIRM_DIALOG);
            new DDAppCompatAlertDialog.Builder(this)
                .setMessage(getString(R.string.confirm_log_out))
                .setPositiveButton(R.string.login_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ControlTracker.instance().ctrlClicked("logout_success");
                        Logger5.info(TAG, "click exit dialog ");
                        logoutUser();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        }
    }

    /**
     * Reuses the one dialog instance, so repeated calls show the same dialog.
     */
    public final void showSendingDialog() {
        if (sendingDialog == null) {
            sendingDialog = new DDProgressDialog(this);
            sendingDialog.setCancelable(false);
            sendingDialog.setMessage(getString(R.string.loading));
        }
        sendingDialog.show();
    }

    /**
     * Dismisses only when the dialog exists and is showing, so a call before any show does
     * nothing.
     */
    public final void dismissSendingDialog() {
        if (sendingDialog != null && sendingDialog.isShowing()) {
            sendingDialog.dismiss();
        }
    }

    /**
     * A version name that starts with v or V is shown unchanged. Any other name gets the localized
     * version title and a space in front.
     */
    public final void updateVersionTitle() {
        try {
            String versionName = this.getPackageManager().getPackageInfo(
                this.getPackageName(), 0).versionName;
            if(!versionName.startsWith("V") && !versionName.startsWith("v")) {
                versionName = getString(R.string.dt_setting_version_title_v2) + " " + versionName;
            }
            if (aboutItem != null) {
                aboutItem.setActionTitle(versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
    }

    /**
     * Chooses how sign-out starts and returns early while a check is running. Without the local
     * password-init flag, it opens the exit dialog straight away. With the flag, a missing
     * profile, state code or mobile number also leads to the exit dialog and logs which was
     * missing. Otherwise the server checks the number in the form code-mobile; for example, state
     * code "44" and mobile "M" become "+44-M".
     */
    public final void checkPwdInit() {
        if (isCheckingPwd) {
            return;
        }

        if (!UserUtils.isPwdInited()) {
            Logger5.info(TAG, "not init pwd");
            showExitDialog();
        } else {
            Logger5.info(TAG, " init pwd");
            UserProfileExtensionObject user = ContactInterface.getInstance().getCurrentUserProfile();
            if (user == null || TextUtils.isEmpty(user.stateCode) || TextUtils.isEmpty(user.mobile)) {
                showExitDialog();
                if (user == null) {
                    Logger5.info(TAG, "user null");
                } else {
                    if (TextUtils.isEmpty(user.stateCode)) {
                        Logger5.info(TAG, "user.stateCode null");
                    }
                    if (TextUtils.isEmpty(user.mobile)) {
                        Logger5.info(TAG, "user.mobile null");
                    }
                }
            } else {
                isCheckingPwd = true;
                // The "+" is added only when absent, so "44" and "+44" both become "+44".
                final String countryCode = user.stateCode.startsWith("+")
                    ? user.stateCode : ("+" + user.stateCode);
                // The loading dialog is requested with a 300 ms delay, and PwdCheckCallback hides
                // it on either outcome.
                showLoadingDialogDelay(R.string.dt_processing_please_wait, 300L);
                AuthorizationAPI authorizationService = AuthorizationLocator.get();
                // The OAuth address comes from the static field in DevSettingActivity.
                authorizationService.setOAuthUrl(DevSettingActivity.oauthUrl);
                authorizationService.checkHasPwd(StringUtils.concat(countryCode, "-", user.mobile),
                    ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                        .newCallback(new PwdCheckCallback(this, this, countryCode, user),
                            ApiEventListener.class,
                            this));
            }
        }
    }

    public final void showSafeAccountTip() {
        DtAlertDialogFragment.Builder builder = new DtAlertDialogFragment.Builder(this, getSupportFragmentManager());
        // The SSO v2 flag picks which tip text is shown.
        if (FeatureFlags3.isSsoV2Enabled()) {
            builder.setMessage(R.string.dt_sso_account_safe_entry_tip_v2);
        } else {
            builder.setMessage(R.string.dt_sso_account_safe_entry_tip);
        }
        builder.setPositiveButton(R.string.dt_common_i_know);
        builder.show();
    }

    /**
     * True for exclusive accounts whose type differs from the checked one. It gates both the
     * account-safety page and the binding of accountSafeItem.
     */
    public final boolean isAccountSafeRequired() {
        return UserUtils.isExclusiveAccount() && !UserUtils.isAccountType("dingtalk");
    }

    /**
     * Each field is nulled after unregistering, so a second call does nothing.
     */
    public final void unregisterReceivers() {
        if (passwordReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(passwordReceiver);
            passwordReceiver = null;
        }
        if (redDotReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(redDotReceiver);
            redDotReceiver = null;
        }
    }

    /**
     * Hides the banner first and stops there for exempt users. Otherwise it asks asynchronously
     * whether a password exists, with false as the fallback for a null reply. No password shows
     * the banner and sets the need-init flag. A failure is only logged, leaving the banner hidden.
     */
    public final void refreshPwdBanner() {
        TextStyleUtils.setViewVisibility(setPwdBanner, View.GONE);
        if(UserUtils.isPwdBannerExempt()) {
            return;
        }
        LoginIService loginService = ServiceLocator2.get(LoginIService.class);
        loginService.hasPwd(new LoadCallback<Boolean>() {

            @Override
            public void onLoadSuccess(Boolean resultEntity) {
                boolean hasPwd = BooleanHelper.valueOrDefault(resultEntity, false);
                UserUtils.setNeedInitPwd(!hasPwd);
                if(!hasPwd) {
                    //如果没有密码，显示banner
                    TextStyleUtils.setViewVisibility(setPwdBanner, View.VISIBLE);
                }
                UserUtils.setHasPwd(hasPwd);
            }

            @Override
            public void onException(String errorCode, String errorMsg, Throwable error) {
                Logger5.infoFormat(TAG, "hasPwd fail:%s %s", errorCode, errorMsg);
            }
        });
    }

}
