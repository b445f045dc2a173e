package com.alibaba.android.user.profile.namecard.v5.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.android.dingtalk.personalbase.PersonalInterface;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.extensionpoint.EpIProfileHeaderMenu;
import com.alibaba.android.dingtalk.userbase.extensionpoint.ProfileEntryObject;
import com.alibaba.android.dingtalk.userbase.extensionpoint.UserProfilePageConfig;
import com.alibaba.android.dingtalk.userbase.model.AlipayCertifyInfoObject;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.DingTitleEntryObject;
import com.alibaba.android.dingtalk.userbase.model.MarkObject;
import com.alibaba.android.dingtalk.userbase.model.MixCrmCustomerObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusLinkObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.ProfileLikeResponseObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;
import com.alibaba.android.dingtalk.userbase.vip365.VipIconDisplayType;
import com.alibaba.android.dingtalk.userbase.vip365.VipIconImageView;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.DecorationRelativeLayout;
import com.alibaba.android.dingtalkbase.widgets.DynamicAvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.android.dingtalkim.base.model.PersonStatusUrlClickListener;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogV2Fragment;
import com.alibaba.android.user.api.SimpleEventListener;
import com.alibaba.android.user.api.impl.ProfileLikeAPIImpl;
import com.alibaba.android.user.contact.tags.OrgTagManager;
import com.alibaba.android.user.contact.tags.OrgTagObject;
import com.alibaba.android.user.contact.utils.UserStatusUtils;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.interconnect.model.IInterconnectConfig;
import com.alibaba.android.user.interconnect.model.InterconnectExtensionModel;
import com.alibaba.android.user.orgauth.AutoLineLayoutV2;
import com.alibaba.android.user.orgauth.RoundTagView;
import com.alibaba.android.user.profile.namecard.v5.LikeAnimView;
import com.alibaba.android.user.profile.namecard.v5.NumberFlipView;
import com.alibaba.android.user.profile.v2.UserInfoItemObjectUtil;
import com.alibaba.android.user.settings.dingtalkx.framework.model.StatisticsModel;
import com.alibaba.android.user.widget.certification.OrgCertificationView;
import com.alibaba.dingtalk.flutterinterface.FlutterFailBack;
import com.alibaba.dingtalk.flutterinterface.FlutterInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.protocol.media.MediaIdEncodingException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.ColorClickableSpan;
import unnamed.ResourceUtils;
import unnamed.R;
import unnamed.DensityUtils;
import unnamed.ControlTracker;
import unnamed.FeatureFlags3;
import unnamed.PersonStatusCache;
import unnamed.ProfileLikeProvider;
import unnamed.AvatarConstants;
import unnamed.MediaIdUtils;
import unnamed.ActionSheetStyle;
import unnamed.InterconnectManager;
import unnamed.ProfileData;
import unnamed.Logger5;
import unnamed.PageNavigator;
import unnamed.DingAiProfileConfig;
import unnamed.StarManager;
import unnamed.HorizontalSpaceSpan;
import unnamed.ViewSpanWrapper;
import unnamed.AppContextHolder;
import unnamed.EmojiDrawable;
import unnamed.OrgUtils;
import unnamed.CenteredImageSpan;
import unnamed.DrawableClickSpan;
import unnamed.TextActionSheetStyle;
import unnamed.LinkMovementHelper;
import unnamed.ContactAiWorkerInfo;
import unnamed.RoundTagSpan;
import unnamed.AccessibilityHelper;
import unnamed.PreferenceUtils2;
import unnamed.HeaderMenuManager;
import unnamed.ListPreprocessor;
import unnamed.CollectionUtils4;
import unnamed.SpanBuilder;
import unnamed.ProfileConfigProvider;
import unnamed.ViewUtils2;
import unnamed.ClipboardUtils;
import unnamed.DynamicAvatarUtils;
import unnamed.MiniAppLauncher;

public class NameCardView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;

    public final boolean useCompactNick = FeatureFlags3.isNickMultiLineEnabled();
    public boolean useDynamicAvatar = FeatureFlags3.isDynamicAvatarEnabled();
    public final boolean isNewLayout = FeatureFlags3.isProfileV9Enabled();
    public boolean isStatusAddHint; // 状态为空时展示“添加状态”入口
    @ColorInt
    public int nickTextColor;
    @ColorInt
    public int statusTextColor;
    @ColorInt
    public int statusIconColor;
    @ColorInt
    public int statusBackgroundColor;
    @ColorInt
    public int statusBorderColor;
    public boolean showStatusBorder;
    @ColorInt
    public int orgTextColor;
    @ColorInt
    public int infoTextColor;
    public boolean vipIconDarkMode;
    public boolean nameIconDarkMode;
    public boolean orgTagDarkMode;
    public boolean tagDarkMode;
    public boolean personTitleDarkMode;
    public boolean coverDarkMode;
    public boolean showLikeCover;
    public boolean showCoverActions;
    public DecorationRelativeLayout avatarDecoration;
    public AvatarImageView avatarView;
    public TextView userNickView;
    public NameAndIconsView nickView;
    public TextView groupNickView;
    public LinearLayout bottomExtensionContainer;
    public View bottomExtensionLayout;
    public TextView realNameHintView;
    public TextView logoutTextView;
    public View addFriendView;
    public View qrcodeView;
    public View coverGuideView;
    public View calendarMenuView;

    public View coverChangeView;
    public View coverLikeView;
    public View coverExtraView;
    public TextView coverChangeTextView;
    public IconFontTextView coverIconView;
    public View likeRedDotView;
    public TextView likeCountView;
    public IconFontTextView likeIconView;
    public NumberFlipView likeCountFlipView;
    public LikeAnimView likeAnimView;

    public AutoLineLayoutV2 tagsContainer;
    public TextView dingTitleView;
    public AutoLineLayoutV2 personTitleContainer;
    public PersonStatusView personStatusView;
    public AuthOrgObject authOrgObject;
    public AutoLineLayoutV2 orgInfoContainer;
    public View interconnectLogoLayout;
    public ImageView interconnectLogoView;
    public TextView interconnectNameView;
    public TextView orgNameView;
    public OnItemClickListener itemClickListener;
    public LinearLayout headerInfoContainer;
    public View lastVisibleChild;
    public int savedBottomMargin;
    public ProfileData profileData;
    public LinearLayout nickContainer;
    public View rootView;

    public PersonStatusUrlClickListener statusUrlListener;
    public EpIProfileHeaderMenu calendarMenu;
    public LinkedHashMap<String, View> menuViewMap; //key是类名
    public LinkedHashMap<String, EpIProfileHeaderMenu> menuMap; //key是类名
    public ObjectAnimator translateAnimator;

    public NameCardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public NameCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NameCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 设置群昵称、昵称、实名提示、注销提示的文字颜色
     *
     * @param color 颜色
     */
    public void setNameColor(@ColorInt int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "276873297")) {
            surgeon.surgeon$dispatch("276873297", new Object[]{this, color});
            return;
        }
        if (!(isNewLayout && infoTextColor != color)) {
            return;
        }
        infoTextColor = color;
        if (groupNickView != null) {
            groupNickView.setTextColor(color);
        }
        if (userNickView != null) {
            userNickView.setTextColor(color);
        }
        if (realNameHintView != null) {
            realNameHintView.setTextColor(color);
        }
        if (logoutTextView != null) {
            logoutTextView.setTextColor(color);
        }

    }

    /**
     * 设置名字的文字颜色
     *
     * @param color 颜色
     */
    public void setInfoTextColor(@ColorInt int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1051408146")) {
            surgeon.surgeon$dispatch("1051408146", new Object[]{this, color});
            return;
        }
        if (!(isNewLayout && nickTextColor != color)) {
            return;
        }
        nickTextColor = color;
        if (profileData != null) {
            bindName(profileData);
        }

    }

    /**
     * 设置namecard组织名字颜色
     */
    public void setOrgTextColor(@ColorInt int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "436929572")) {
            surgeon.surgeon$dispatch("436929572", new Object[]{this, color});
            return;
        }
        if (!(isNewLayout && orgTextColor != color)) {
            return;
        }
        orgTextColor = color;
        if (orgNameView != null) {
            orgNameView.setTextColor(color);
        }
    }

    /**
     * 设置namecard的group tag是否暗黑模式
     */
    public void setTagDarkMode(boolean isDark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-714590212")) {
            surgeon.surgeon$dispatch("-714590212", new Object[]{this, isDark});
            return;
        }
        if (!(isNewLayout && tagDarkMode != isDark))
            return;
        tagDarkMode = isDark;
        if (tagsContainer == null) {
            return;
        }
        for (int index = 0; index < tagsContainer.getChildCount(); index++) {
            View view = tagsContainer.getChildAt(index);
            if (view instanceof RoundTagView) {
                applyRoundTagStyle((RoundTagView) view);
            }
        }
    }

    /**
     * 设置namecard的组织tag是否暗黑模式
     */
    public void setOrgTagDarkMode(boolean isDark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1726844839")) {
            surgeon.surgeon$dispatch("1726844839", new Object[]{this, isDark});
            return;
        }
        if (!(isNewLayout && orgTagDarkMode != isDark))
            return;
        orgTagDarkMode = isDark;
        if (authOrgObject != null) {
            bindOrgTags(authOrgObject);
        }
    }

    /**
     * 设置namecard的title tag是否暗黑模式
     */
    public void setTitleDarkMode(boolean isDark) throws Throwable {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1860938124")) {
            surgeon.surgeon$dispatch("1860938124", new Object[]{this, isDark});
            return;
        }
        if (!(isNewLayout && personTitleDarkMode != isDark))
            return;
        personTitleDarkMode = isDark;
        if (personTitleContainer == null) {
            return;
        }
        for (int index = 0; index < personTitleContainer.getChildCount(); index++) {
            View view = personTitleContainer.getChildAt(index);
            applyPersonTitleStyle(view);
        }
    }

    /**
     * 设置封面操作区域的容器，并绑定其中的封面相关按钮
     */
    public void setCoverView(@Nullable View coverView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-657989417")) {
            surgeon.surgeon$dispatch("-657989417", new Object[]{this, coverView});
            return;
        }
        if (!isNewLayout || coverView == null) {
            return;
        }
        coverExtraView = coverView;
        bindCoverViews(coverView);
    }

    /**
     * 设置头像、名字区域是否暗黑模式
     */
    public void setCoverDarkMode(boolean isDark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-254356285")) {
            surgeon.surgeon$dispatch("-254356285", new Object[]{this, isDark});
            return;
        }
        if (!(isNewLayout && (vipIconDarkMode != isDark || nameIconDarkMode != isDark)))
            return;
        vipIconDarkMode = isDark;
        nameIconDarkMode = isDark;
        if (profileData != null) {
            bindName(profileData);
        }
    }

    /**
     * 设置状态的文字、图标、背景、边框颜色
     */
    public void setPersonStatusStyle(@ColorInt int fontColor, @ColorInt int iconColor, @ColorInt int backgroundColor, @ColorInt int pendantBorderColor, boolean showPendantBorder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-400086609")) {
            surgeon.surgeon$dispatch("-400086609", new Object[]{this, fontColor, iconColor, backgroundColor, pendantBorderColor, showPendantBorder});
            return;
        }
        if (!isNewLayout) {
            return;
        }
        statusTextColor = fontColor;
        statusIconColor = iconColor;
        statusBackgroundColor = backgroundColor;
        statusBorderColor = pendantBorderColor;
        showStatusBorder = showPendantBorder;
        if (personStatusView == null) {
            return;
        }
        if (isStatusAddHint) {
            applyPersonStatusStyle();
        } else {
            personStatusView.setTextColor(fontColor);
        }
    }

    public final <T extends View> T findOrInflateView(T cachedView, @IdRes int resId, View.OnClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1204403481")) {
            return (T) surgeon.surgeon$dispatch("-1204403481", new Object[]{this, cachedView, resId, listener});
        }
        if (cachedView != null) {
            return cachedView;
        }else {
            T view = rootView.findViewById(resId);
            if (listener != null) {
                view.setOnClickListener(listener);
            }
            return view;
        }
    }

    public final void resetLastVisibleChildMargin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1861700661")) {
            surgeon.surgeon$dispatch("-1861700661", new Object[]{this});
            return;
        }
        if (lastVisibleChild == null) {
            return;
        }
        // Restore original bottom margin
        ViewGroup.LayoutParams lp = lastVisibleChild.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = savedBottomMargin;
            lastVisibleChild.setLayoutParams(lp);
        }
        lastVisibleChild = null;
        savedBottomMargin = 0;
    }

    /**
     * 获取ActionBar右侧日历按钮标题
     *
     * @return 日历的Label
     */
    public CharSequence getToolbarCalendarTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1020392442")) {
            return (CharSequence) surgeon.surgeon$dispatch("-1020392442", new Object[]{this});
        }
        return (calendarMenu != null && calendarMenu.getMenuObject() != null)
                ? ((MenuObject) calendarMenu.getMenuObject()).title
                : null;
    }

    /**
     * 判断当前个人名片是否有ActionBar右侧日历entry
     *
     * @return true: 有日历  false: 没有日历
     */
    public boolean hasToolbarCalendarEntry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2067061410")) {
            return (Boolean) surgeon.surgeon$dispatch("2067061410", new Object[]{this});
        }
        return hasProfileData() && calendarMenu != null && calendarMenu.isVisible();
    }

    /**
     * 日历入口是否可点击
     *
     * @return true: 有日历且可用
     */
    public boolean canClickCalendar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2016876915")) {
            return (Boolean) surgeon.surgeon$dispatch("2016876915", new Object[]{this});
        }
        return hasToolbarCalendarEntry() && calendarMenu.isEnabled();
    }

    /**
     * @return 新版布局且已绑定名片数据
     */
    public final boolean hasProfileData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-959409681")) {
            return (Boolean) surgeon.surgeon$dispatch("-959409681", new Object[]{this});
        }
        return (isNewLayout && profileData != null);
    }

    public interface OnItemClickListener {
        void onDingTitleClick(View v);

        void onQrcodeClick(View v);

        void onAvatarClick(View v, String mediaId, String nick);
    }

    public final boolean isCalendarMenu(EpIProfileHeaderMenu.HeaderMenuObject menuObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-973910013")) {
            return (Boolean) surgeon.surgeon$dispatch("-973910013", new Object[]{this, menuObject});
        }

        return menuObject != null && menuObject.iconfont != null && (menuObject.iconfont.textResId == R.string.ding_icons_Event_L_outlined || menuObject.iconfont.textResId == R.string.icon_XDS_Calendar);
    }

    public final boolean isSelfProfile(UserProfileExtensionObject userObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "739944201")) {
            return (Boolean) surgeon.surgeon$dispatch("739944201", new Object[]{this, userObject});
        }

        long selfUid = AppContextHolder.getInstance().getUserContext().getCurrentUid();
        return userObject != null && userObject.uid == selfUid;
    }

    public final void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-269074004")) {
            surgeon.surgeon$dispatch("-269074004", new Object[]{this});
            return;
        }
        //每次initView都刷新useDynamicAvatar 开关
        useDynamicAvatar = FeatureFlags3.isDynamicAvatarEnabled();

        if (isNewLayout) {
            showStatusBorder = ThemeHelper.isDarkMode();
            statusTextColor = nickTextColor = ThemeHelper.getColor(getContext(), R.color.color_text_primary, showStatusBorder);
            statusIconColor = getPrimaryTextColor(showStatusBorder);
            statusBackgroundColor = ResourceUtils.getColor(showStatusBorder ? R.color.color_white_alpha_40 : R.color.color_white_alpha_100);
            statusBorderColor = ResourceUtils.getColor(R.color.color_white_alpha_50);
            infoTextColor = orgTextColor = getPrimaryTextColor(showStatusBorder);
            vipIconDarkMode = ThemeHelper.isDarkMode();
            nameIconDarkMode = ThemeHelper.isDarkMode();
            orgTagDarkMode = ThemeHelper.isDarkMode();
            tagDarkMode = ThemeHelper.isDarkMode();
            personTitleDarkMode = ThemeHelper.isDarkMode();
            coverDarkMode = ThemeHelper.isDarkMode();
        }
        orgTagManager = new OrgTagManager();
        rootView = LayoutInflater.from(getContext()).inflate(isNewLayout ? R.layout.layout_profile_view_name_card_v9 : R.layout.layout_profile_view_name_card_v6, null, false);
        rootView.setVisibility(View.GONE);
        initHeaderInfoContainer();
        initMenus();
        initCoverViews();
        addView(rootView);
    }

    public final void initHeaderInfoContainer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "587538132")) {
            surgeon.surgeon$dispatch("587538132", new Object[]{this});
            return;
        }

        if (!isNewLayout) return;
        headerInfoContainer = (LinearLayout) rootView.findViewById(R.id.view_profile_header_info_container);
        if (headerInfoContainer == null) {
            return;
        }
        headerInfoContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4354391")) {
                    surgeon.surgeon$dispatch("4354391", new Object[]{this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom});
                    return;
                }

                refreshHeaderPadding(NameCardView.this);
            }
        });
    }

    public final void initCoverViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2138894543")) {
            surgeon.surgeon$dispatch("-2138894543", new Object[]{this});
            return;
        }

        bindCoverViews(rootView);
    }

    public final void bindCoverViews(@NonNull View coverView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2050197985")) {
            surgeon.surgeon$dispatch("-2050197985", new Object[]{this, coverView});
            return;
        }
        coverGuideView = coverView.findViewById(R.id.view_profile_cover_guide);
        coverChangeView = coverView.findViewById(R.id.view_profile_cover_change);
        coverIconView = coverView.findViewById(R.id.ic_cover);
        coverChangeTextView = coverView.findViewById(R.id.tv_profile_cover_change);
        if (FeatureFlags3.isProfileLikeEnabled()) {
            coverLikeView = coverView.findViewById(R.id.view_profile_cover_like);
            likeCountView = coverView.findViewById(R.id.tv_like_count);
            likeRedDotView = coverView.findViewById(R.id.message_notice_red_view);
            likeIconView = coverView.findViewById(R.id.ic_cover_like);
            likeCountFlipView = coverView.findViewById(R.id.view_like_count);
            likeAnimView = coverView.findViewById(R.id.pathAnimView);
            if (likeAnimView != null) {
                ViewUtils2.moveToParent(likeAnimView, R.id.profile_frame_layout, false);
            }
            if (coverLikeView != null) {
                coverLikeView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1340414204")) {
                            surgeon.surgeon$dispatch("-1340414204", new Object[]{this, v});
                            return;
                        }

                        if (getProfileData(NameCardView.this).isMyProfile()) {
                            getLikeRedDotView(NameCardView.this).setVisibility(View.GONE);
                            ControlTracker.getInstance().ctrlClicked("Page_Profile_V3", "My_Likes", null);
                            if (getProfileData(NameCardView.this) != null
                                    && getProfileData(NameCardView.this).pageResponse != null
                                    && getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject != null) {
                                PageNavigator.openLikeList(NameCardView.this.getContext(),
                                        getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.newAddCount,
                                        getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.newAddCount > 0);
                                getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.newAddCount = 0;
                            } else {
                                PageNavigator.openLikeList(NameCardView.this.getContext(), 0, true);
                            }
                        } else {
                            getLikeView(NameCardView.this).setEnabled(false);
                            if (getProfileData(NameCardView.this) != null
                                    && getProfileData(NameCardView.this).pageResponse != null
                                    && getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject != null) {
                                if (!getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.isLiked) {
                                    likeUserCoverTo(NameCardView.this);
                                    ControlTracker.getInstance().ctrlClicked("Page_Profile_V3", "Others_Like", null);
                                } else {
                                    revokeLikeUserCoverTo(NameCardView.this);
                                    ControlTracker.getInstance().ctrlClicked("Page_Profile_V3", "Cancel_Like", null);
                                }
                            }
                        }
                    }
                });
            }
        }
        applyCoverDarkStyle(coverDarkMode);
        if (coverChangeView != null) {
            coverChangeView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "944449251")) {
                        surgeon.surgeon$dispatch("944449251", new Object[]{this, v});
                        return;
                    }

                    ControlTracker.getInstance().ctrlClicked("profile_bg_change_click");
                    navToCoverTo(NameCardView.this, NameCardView.this.getContext());
                }
            });
        }
    }

    public void applyCoverDarkStyle(boolean isDark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "748118560")) {
            surgeon.surgeon$dispatch("748118560", new Object[]{this, isDark});
            return;
        }

        if (!isNewLayout) return;
        coverDarkMode = isDark;
        int fontColor = getPrimaryTextColor(isDark);
        int backgroundColor = ThemeHelper.getColor(getContext(), isDark ? R.color.color_white_alpha_20 : R.color.color_white_alpha_100, isDark);
        int borderColor = ThemeHelper.getColor(getContext(), R.color.color_line_divider_subtle, isDark);
        if (coverIconView != null) {
            coverIconView.setTextColor(fontColor);
        }
        if (coverChangeTextView != null) {
            coverChangeTextView.setTextColor(fontColor);
        }
        if (likeIconView != null) {
            likeIconView.setTextColor(fontColor);
        }
        if (likeCountView != null) {
            likeCountView.setTextColor(fontColor);
        }
        if (likeCountFlipView != null) {
            likeCountFlipView.setTextColor(fontColor);
        }
        View[] backgroundViews = {coverChangeView, coverLikeView};
        for (int index = 0; index < backgroundViews.length; index++) {
            View view = backgroundViews[index];
            if (view != null) {
                Drawable bg = view.getBackground();
                if (view.getBackground() instanceof GradientDrawable) {
                    ViewCompat.setBackgroundTintList(view, null);
                    GradientDrawable drawable = (GradientDrawable) (bg.mutate());
                    drawable.setColor(backgroundColor);
                    drawable.setStroke(isDark ? getResources().getDimensionPixelSize(R.dimen.ui_common_button_border_width) : 0, borderColor);
                }
            }
        }
    }

    public final void initMenus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "798130310")) {
            surgeon.surgeon$dispatch("798130310", new Object[]{this});
            return;
        }

        menuViewMap = new LinkedHashMap<>();
        menuMap = new LinkedHashMap<>();
        List<EpIProfileHeaderMenu> menus = HeaderMenuManager.getInstance().getMenus();
        if (!ProfileConfigProvider.getPageConfig().isShowNameCardBottomFunctionEntry()) {
            if (menus != null) {
                menus.clear();
            }
        }
        if (CollectionUtils4.isEmpty(menus)) {
            return;
        }
        List<EpIProfileHeaderMenu> processedMenus = ListPreprocessor.process(menus);
        final int menuSize = processedMenus.size();
        bottomExtensionContainer = findOrInflateView(bottomExtensionContainer, R.id.ll_bottom_extension, null);
        bottomExtensionLayout = rootView.findViewById(R.id.layout_profile_header_bottom_extension);
        bottomExtensionContainer.removeAllViews();
        for (int i = 0; i < menuSize; i++) {
            final EpIProfileHeaderMenu epContactMenu = processedMenus.get(i);
            if (epContactMenu == null) {
                continue;
            }
            final EpIProfileHeaderMenu.HeaderMenuObject headerMenuObject = epContactMenu.getMenuObject();
            if (headerMenuObject == null) {
                continue;
            }
            final String menuKey = epContactMenu.getClass().getName();
            menuMap.put(menuKey, epContactMenu);
            if (isNewLayout && isCalendarMenu(headerMenuObject)) {
                calendarMenu = epContactMenu;
            }
            epContactMenu.setHeaderContext(new EpIProfileHeaderMenu.ProfileHeaderContext() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public <T extends View> T findViewById(int id) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-866116878")) {
                        return (T) surgeon.surgeon$dispatch("-866116878", new Object[]{this, id});
                    }
                    View view = (View) getMenuViewMap(NameCardView.this).get(menuKey);
                    if (view != null) {
                        return view.findViewById(id);
                    }
                    return null;
                }

                @Override
                public void refreshVisible() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "343640492")) {
                        surgeon.surgeon$dispatch("343640492", new Object[]{this});
                        return;
                    }

                    refreshMenus(NameCardView.this);
                    refreshMenuState(NameCardView.this);
                }

                @Override
                public Activity getActivity() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-638271738")) {
                        return (Activity) surgeon.surgeon$dispatch("-638271738", new Object[]{this});
                    }
                    return (Activity) NameCardView.this.getContext();
                }

                @Override
                public void refreshUnRead() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-2106539971")) {
                        surgeon.surgeon$dispatch("-2106539971", new Object[]{this});
                    }
                }
            });
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_profile_view_custom_item, null);
            if (epContactMenu == calendarMenu) {
                calendarMenuView = view;
            }
            bottomExtensionContainer.addView(view);
            if (i < menuSize - 1) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.weight = 1;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(lp);
            }
            view.setOnClickListener(epContactMenu);
            menuViewMap.put(menuKey, view);
            epContactMenu.onViewCreated();
        }
    }

    public final void refreshMenuItems() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-495519325")) {
            surgeon.surgeon$dispatch("-495519325", new Object[]{this});
            return;
        }

        List<EpIProfileHeaderMenu> visibleMenus = new ArrayList<>();
        for (Map.Entry<String, EpIProfileHeaderMenu> e : menuMap.entrySet()) {
            final String key = e.getKey();
            EpIProfileHeaderMenu menu = e.getValue();

            // Reset Style before configuration
            View menuView = !TextUtils.isEmpty(key) ? menuViewMap.get(key) : null;
            if (menuView != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) menuView.getLayoutParams();
                lp.weight = 0;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                menuView.setLayoutParams(lp);
                menuView.setOnClickListener(null);
                menuView.setVisibility(View.GONE);
            }

            // Collect visible menus
            if (menu != null && menu.isVisible()) {
                if (!isNewLayout) {
                    visibleMenus.add(menu);
                }
            }
        }

        if (CollectionUtils4.isEmpty(visibleMenus)) {
            if (isNewLayout) {
                bottomExtensionContainer.setVisibility(View.GONE);
                ViewUtils2.setVisibility(bottomExtensionLayout, View.GONE);
            } else {
                bottomExtensionContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            bottomExtensionContainer.setVisibility(View.VISIBLE);
            ViewUtils2.setVisibility(bottomExtensionLayout, View.VISIBLE);

            for (int i = 0; i < visibleMenus.size(); i++) {
                EpIProfileHeaderMenu menu = visibleMenus.get(i);
                MenuObject menuObject = menu.getMenuObject();
                final String key
                        = menu.getClass().getName();
                View menuView = menuViewMap.get(key);
                if (menuView == null || menuObject == null) {
                    continue;
                }
                menuView.setVisibility(View.VISIBLE);
                menuView.setOnClickListener(menu);
                ((TextView) menuView.findViewById(R.id.tv_title)).setText(menuObject.title);
                IconFontTextView tv = menuView.findViewById(R.id.tv_icon);
                tv.setText(ResourceUtils.getString(menuObject.iconfont.textResId));
                int colorResId = menuObject.iconfont.colorResId;
                if (colorResId != 0) {
                    tv.setTextColor(ResourceUtils.getColor(colorResId));
                }
                ViewUtils2.setVisibility(menuView.findViewById(R.id.v_divider), i < visibleMenus.size() - 1 ? View.VISIBLE : View.GONE);
            }
        }
        updateHeaderPadding();
    }

    public OrgTagManager orgTagManager;

    /**
     * 名字后追加会员标志
     */
    public final void appendVipIcon(UserProfileExtensionObject userObject, SpannableStringBuilder ssb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1337124493")) {
            surgeon.surgeon$dispatch("1337124493", new Object[]{this, userObject, ssb});
            return;
        }

        if (userObject == null) {
            return;
        }

        //根据开关判断
        if (!FeatureFlags3.isVipIconEnabled()) {
            return;
        }

        if (DingVipInterface.getInstance().isMemberCheckEnabled()) {
            if (isSelfProfile(userObject)) {
                if (!SpanBuilder.hasBenefit(DingtalkVipBenefit.VIP_ICON, userObject)) {
                    return;
                }
            } else if (!DingVipInterface.getInstance().isValidMember(userObject.dingMemberObject)) {
                return;
            }
        } else {
            if (!SpanBuilder.hasBenefit(DingtalkVipBenefit.VIP_ICON, userObject)) {
                return;
            }
        }

        Drawable drawable = ContextCompat.getDrawable(getContext(), getDingMemberDrawableRes());
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16));
        DrawableClickSpan clickSpan = new DrawableClickSpan(drawable, 0, 0) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View widget) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1065242861")) {
                    surgeon.surgeon$dispatch("-1065242861", new Object[]{this, widget});
                    return;
                }

                // 埋点
                {
                    ControlTracker.getInstance().ctrlClicked("dt_ai365vip_viptag_page_click");
                    ControlTracker.getInstance().ctrlClicked("profile_member_tag_click");
                }
                Map<String, String> map = new HashMap<>();
                map.put("channelCode", "VIPTag_profile");
                DingVipInterface.getInstance().openBenefit(NameCardView.this.getContext(), DingtalkVipBenefit.VIP_ICON, map);
            }
        };
        SpannableString vipTag = new SpannableString(String.valueOf('\u0007'));
        vipTag.setSpan(clickSpan, 0, vipTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isNewLayout) {
            SpannableString space = new SpannableString(String.valueOf('\u0007'));
            space.setSpan(new HorizontalSpaceSpan(getResources().getDimensionPixelSize(R.dimen.dp4)), 0, space.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(space);
        } else {
            ssb.append(" ");
        }
        ssb.append(vipTag);
    }

    public final void appendVipIconView(UserProfileExtensionObject userObject, SpannableStringBuilder ssb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-670670103")) {
            surgeon.surgeon$dispatch("-670670103", new Object[]{this, userObject, ssb});
            return;
        }

        if (userObject == null) {
            return;
        }
        //根据开关判断
        if (!FeatureFlags3.isVipIconEnabled()) {
            return;
        }

        final VipIconImageView vipView;
        if (isSelfProfile(userObject)) {
            vipView = new VipIconImageView(getContext(), UserEngineInterface.getInstance().getCurrentUserProfile());
        } else {
            vipView = new VipIconImageView(getContext(), userObject.uid, false);
        }
        if (isNewLayout) {
            vipView.setCustomDarkMode(vipIconDarkMode);
        }

        vipView.bindUser(userObject);
        if (isNewLayout && vipView.getIconType() == null) {
            return;
        }

        if (DingVipInterface.getInstance().isIconSizeAdjustable()) {
            if (vipView.getIconType() == VipIconDisplayType.MBTI) {
                vipView.setSizeType(VipIconImageView.SizeType.BIG);
            } else {
                vipView.setSizeType(VipIconImageView.SizeType.MEDIUM);
            }
        }

        final ViewSpanWrapper viewSpan = new ViewSpanWrapper(vipView) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View widget) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1219620594")) {
                    surgeon.surgeon$dispatch("1219620594", new Object[]{this, widget});
                    return;
                }

                // 埋点
                {
                    ControlTracker.getInstance().ctrlClicked("dt_ai365vip_viptag_page_click");
                    ControlTracker.getInstance().ctrlClicked("profile_member_tag_click");
                }
                Map<String, String> map = new HashMap<>();
                map.put("channelCode", "VIPTag_profile");
                DingVipInterface.getInstance().openBenefit(NameCardView.this.getContext(), DingtalkVipBenefit.VIP_ICON, map);
            }
        };
        SpannableString vipTag = new SpannableString(String.valueOf('\u0007'));
        vipTag.setSpan(viewSpan, 0, vipTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isNewLayout) {
            SpannableString space = new SpannableString(String.valueOf('\u0007'));
            space.setSpan(new HorizontalSpaceSpan(getResources().getDimensionPixelSize(R.dimen.dp4)), 0, space.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(space);
        } else {
            ssb.append(" ");
        }
        ssb.append(vipTag);
    }

    public static int getDingTitleIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36343959")) {
            return (Integer) surgeon.surgeon$dispatch("36343959", new Object[0]);
        }
        return R.drawable.influence_certification_icon;
    }

    public static int getDingMemberDrawableRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1427723264")) {
            return (Integer) surgeon.surgeon$dispatch("-1427723264", new Object[0]);
        }

        if (DingVipInterface.getInstance().isVipIconViewEnabled()) {
            return DingVipInterface.getInstance().getMemberIconRes();
        }
        return R.drawable.icon_ding_member_valid;
    }

    public void cancelTranslateAnimation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1742040674")) {
            surgeon.surgeon$dispatch("1742040674", new Object[]{this});
            return;
        }

        if (translateAnimator != null) {
            translateAnimator.cancel();
            translateAnimator = null;
        }
    }

    public void bindProfile(ProfileData profileData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1121030980")) {
            surgeon.surgeon$dispatch("-1121030980", new Object[]{this, profileData});
            return;
        }

        if (profileData == null) {
            return;
        }
        this.profileData = profileData;
        bindAvatar(this.profileData, profileData.userObject);
        if (FeatureFlags3.isProfileLikeEnabled()) {
            updateLikeView(this.profileData);
        }
        bindInterconnect(this.profileData.userObject);
        bindNick(this.profileData);
        bindUserNick(this.profileData);
        bindGroupNick(this.profileData.groupNick);
        bindRealName(this.profileData.userObject);
        updateLogoutText(this.profileData.userObject);
        if (!this.profileData.isPersonalEdition) {
            bindPersonStatus(this.profileData.userObject);
        }
        bindTags(this.profileData);
        bindQrcode();
        bindTitles();
        bindMenus(this.profileData);
        if (isNewLayout) {
            updateCoverVisibility(this.profileData, false, showCoverActions);
        } else if (PreferenceUtils2.getBoolean("show_profile_cover_guide", true)) {
            updateCoverVisibility(this.profileData, true, false);
        }
        updateHeaderPadding();
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * 个人名片的头像
     */
    public void bindAvatar(ProfileData profileData, UserProfileExtensionObject userObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "333062004")) {
            surgeon.surgeon$dispatch("333062004", new Object[]{this, profileData, userObject});
            return;
        }

        if (userObject == null) {
            return;
        }
        final String nick = profileData.useContactNick() ? profileData.getContactNick() : userObject.nick;
        avatarView = findOrInflateView(avatarView, R.id.iv_biz_card_avatar, null);
        if (isNewLayout) {
            avatarView.setTFSImageSize(
                    DensityUtils.toImageSize(getContext(), getResources().getDimensionPixelSize(R.dimen.profile_v9_header_avatar_size))
            );
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1493968479")) {
                    surgeon.surgeon$dispatch("1493968479", new Object[]{this, v});
                    return;
                }

                if (getItemClickListener(NameCardView.this) != null) {
                    if (isDynamicAvatarEnabled(NameCardView.this)) {
                        if (!TextUtils.isEmpty(userObject.dynamicAvatarMediaId)) {
                            getItemClickListener(NameCardView.this).onAvatarClick(v, userObject.dynamicAvatarMediaId, nick);
                        } else {
                            getItemClickListener(NameCardView.this).onAvatarClick(v, userObject.avatarMediaId, nick);
                        }
                    } else {
                        getItemClickListener(NameCardView.this).onAvatarClick(v, userObject.avatarMediaId, nick);
                    }
                }
            }
        });

        avatarView.setShowInactiveMask(UserUtils.isInactive(userObject));

        if (FeatureFlags3.isInactiveStatusEnabled()) {
            String status = ContactInterface.getInstance().getInactiveStatusText(userObject); // 获取用户状态

            if (!TextUtils.isEmpty(status)) {
                avatarView.setShowInactiveWithText(true);
                avatarView.setInactiveStatusText(status);
            } else {
                avatarView.setShowInactiveWithText(false);
            }
        }

        //更新头像
        if (useDynamicAvatar) {
            if (DynamicAvatarUtils.isDynamicMediaId(userObject.dynamicAvatarMediaId)) {
                avatarView.loadAvatar(nick, userObject.dynamicAvatarMediaId);
                ((DynamicAvatarImageView) avatarView).enableDynamic();
                ((DynamicAvatarImageView) avatarView).startPlay(0);
            } else if (isNewLayout){
                avatarView.loadLargeAvatar(nick, userObject.avatarMediaId);
            } else {
                avatarView.loadAvatar(nick, userObject.avatarMediaId);
            }
        } else if (isNewLayout){
            avatarView.loadLargeAvatar(nick, userObject.avatarMediaId);
        } else {
            avatarView.loadAvatar(nick, userObject.avatarMediaId);
        }
        avatarDecoration = findOrInflateView(avatarDecoration, R.id.decoration_for_avatar, null);
        applyAvatarDecorationLayout();
        if (AccountInterface.getInstance().isAvatarDecorationEnabled() && !this.profileData.isPersonalEdition) {
            String icon = ContactInterface.getInstance().getAvatarDecoration(userObject);
            avatarDecoration.setDecoration(icon, null);
            ViewUtils2.setVisibility(avatarDecoration, View.VISIBLE);
        } else {
            ViewUtils2.setVisibility(avatarDecoration, View.VISIBLE);
        }
    }

    public final void applyAvatarDecorationLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2068131152")) {
            surgeon.surgeon$dispatch("-2068131152", new Object[]{this});
            return;
        }

        if (!isNewLayout || avatarDecoration == null || avatarDecoration.getChildCount() == 0) {
            return;
        }
        View decorationView = avatarDecoration.getChildAt(avatarDecoration.getChildCount() - 1);
        if (!(decorationView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        int size = getResources().getDimensionPixelSize(R.dimen.profile_v9_header_avatar_decoration_size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_biz_card_avatar);
        decorationView.setLayoutParams(params);
        decorationView.setTranslationY(avatarView.getTranslationY());
    }

    /**
     * 个人名片的昵称
     */
    public void bindNick(ProfileData data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "98333655")) {
            surgeon.surgeon$dispatch("98333655", new Object[]{this, data});
            return;
        }

        if (data == null) {
            return;
        }
        bindName(data);
    }

    /**
     * 个人名片的头衔
     */
    public void bindTitles() {
        try {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1588521502")) {
                surgeon.surgeon$dispatch("-1588521502", new Object[]{this});
                return;
            }

            if (profileData == null) {
                return;
            }
            dingTitleView = findOrInflateView(dingTitleView, R.id.ding_title_text, v -> dispatchDingTitleClick(v));
            personTitleContainer = (AutoLineLayoutV2) findViewById(R.id.ll_person_title);
            UserProfilePageConfig ii = ProfileConfigProvider.getPageConfig();
            if (ii instanceof DingAiProfileConfig) {
                if (!((DingAiProfileConfig) ii).isShowDingAiCert()) {
                    personTitleContainer.setVisibility(View.GONE);
                    dingTitleView.setVisibility(View.GONE);
                    return;
                }
            }
            if (!isNewLayout && !FeatureFlags3.isPersonTitleV2Enabled()) {
                personTitleContainer.setVisibility(View.GONE);
                dingTitleView.setVisibility(profileData.hasDingTitle() ? View.VISIBLE : View.GONE);
                dingTitleView.setText(profileData.getDingTitle());
                dingTitleView.setCompoundDrawablesWithIntrinsicBounds(getDingTitleIcon(), 0, 0, 0);
            } else {
                dingTitleView.setVisibility(View.GONE);
                if (!profileData.hasPersonTitles()) {
                    personTitleContainer.setVisibility(View.GONE);
                    return;
                }
                personTitleContainer.setVisibility(View.VISIBLE);
                // 删除person title下之前的所有view
                personTitleContainer.removeAllViews();

                List<DingTitleEntryObject> dingTitleList = profileData.getDingTitleEntries();
                if (dingTitleList != null) {
                    for (final DingTitleEntryObject dingTitleEntryObject : dingTitleList) {
                        if (dingTitleEntryObject == null || TextUtils.isEmpty(dingTitleEntryObject.text)) {
                            continue;
                        }
                        View titleItemView = View.inflate(getContext(), R.layout.layout_profile_person_title_item_v2, null);
                        if (isNewLayout) {
                            applyPersonTitleStyle(titleItemView);
                        } else {
                            com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackgroundDrawable(titleItemView,
                                    getStateListDrawable());
                        }

                        if (FeatureFlags3.isPersonTitleTagEnabled()) {
                            titleItemView.setTag(dingTitleEntryObject);
                        }

                        TextView personTitleView = titleItemView.findViewById(R.id.tv_person_title);
                        personTitleView.setText(dingTitleEntryObject.text);
                        titleItemView.setOnClickListener(new View.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(View v) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "-1238815947")) {
                                    surgeon.surgeon$dispatch("-1238815947", new Object[]{this, v});
                                    return;
                                }

                                if (getItemClickListener(NameCardView.this) != null) {
                                    getItemClickListener(NameCardView.this).onDingTitleClick(v);
                                }
                            }
                        });
                        personTitleContainer.addView(titleItemView);
                    }
                }
                if (profileData.hasPersonTitles()) {
                    ControlTracker.getInstance().exposureManual("NameCardView", "My_Profile_Person_Title_show_v2", null);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1915339165")) {
            surgeon.surgeon$dispatch("1915339165", new Object[]{this, listener});
            return;
        }

        itemClickListener = listener;
    }

    private StateListDrawable getStateListDrawable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2135387387")) {
            return (StateListDrawable) surgeon.surgeon$dispatch("2135387387", new Object[]{this});
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        LayerDrawable backgroundTag = getTagDrawable();
        GradientDrawable clickTag = new GradientDrawable();
        if (ThemeHelper.isDarkMode()) {
            clickTag.setColor(0xffffffff);
        } else {
            clickTag.setColor(0xffDAE0F4);
        }

        clickTag.setCornerRadius(DensityUtils.dp2px(getContext(), 100f));

        stateListDrawable.addState(new int[] {
                android.R.attr.state_pressed
        }, clickTag);
        stateListDrawable.addState(new int[] {
        }, backgroundTag);
        if (ThemeHelper.isDarkMode()) {
            stateListDrawable.setAlpha(25);
        } else {
            stateListDrawable.setAlpha(255);
        }
        return stateListDrawable;
    }

    public final void applyPersonTitleStyle(@NonNull View titleItemView) throws Throwable {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "131364007")) {
            surgeon.surgeon$dispatch("131364007", new Object[]{this, titleItemView});
            return;
        }

        int paddingV = getResources().getDimensionPixelSize(R.dimen.dp2);
        titleItemView.setPaddingRelative(
                getResources().getDimensionPixelSize(R.dimen.dp8),
                paddingV,
                getResources().getDimensionPixelSize(R.dimen.dp4),
                paddingV);
        int textColor = getPrimaryTextColor(personTitleDarkMode);
        int drawableColor = ThemeHelper.getColor(getContext(), personTitleDarkMode ? R.color.color_white_alpha_20 : R.color.color_neutral_alpha_10, personTitleDarkMode);
        int borderColor = ThemeHelper.getColor(getContext(), R.color.color_line_divider_subtle, personTitleDarkMode);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(drawableColor);
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.ui_common_button_border_width), borderColor);
        drawable.setCornerRadius(getResources().getDimension(R.dimen.profile_v9_enterprise_tag_corner_radius));
        com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackground(titleItemView, drawable);
        TextView personTitleTv = titleItemView.findViewById(R.id.tv_person_title);
        if (personTitleTv != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) personTitleTv.getLayoutParams();
            lp.leftMargin = 0;
            lp.setMarginStart(0);
            lp.topMargin = 0;
            lp.bottomMargin = 0;
            personTitleTv.setLayoutParams(lp);
            personTitleTv.setTypeface(Typeface.DEFAULT);
            personTitleTv.setTextColor(textColor);
        }
        View imageView = titleItemView.findViewById(R.id.img_right_icon);
        if (imageView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lp.rightMargin = 0;
            lp.setMarginEnd(0);
            imageView.setLayoutParams(lp);
        }
    }

    private void dispatchDingTitleClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onDingTitleClick(v);
        }
    }

    private LayerDrawable getTagDrawable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1154737678")) {
            return (LayerDrawable) surgeon.surgeon$dispatch("1154737678", new Object[]{this});
        }

        GradientDrawable mask = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {
                0x99E9E7FF, 0x99E4EBFF
        });
        mask.setCornerRadius(DensityUtils.dp2px(getContext(), 100f));

        GradientDrawable bottom1 = new GradientDrawable();
        bottom1.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        bottom1.setGradientRadius(DensityUtils.dp2px(getContext(), 100f));
        bottom1.setColors(new int[] {
                0xFFF2F7F7, 0x00F2F7F7
        });
        bottom1.setGradientCenter(0.68f, 1f);
        bottom1.setCornerRadius(DensityUtils.dp2px(getContext(), 100f));

        GradientDrawable bottom2 = new GradientDrawable();
        bottom2.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        bottom2.setGradientRadius(DensityUtils.dp2px(getContext(), 100f));
        bottom2.setColors(new int[] {
                0xFFFEF2F2, 0x00FEF2F2
        });
        bottom2.setGradientCenter(0.16f, -0.12f);
        bottom2.setCornerRadius(DensityUtils.dp2px(getContext(), 100f));

        GradientDrawable bottom3 = new GradientDrawable();
        bottom3.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        bottom3.setGradientRadius(DensityUtils.dp2px(getContext(), 100f));

        bottom3.setColors(new int[] {
                0xFFE4EBFF, 0x00E4EBFF
        });
        bottom3.setGradientCenter(1f, 1f);
        bottom3.setCornerRadius(DensityUtils.dp2px(getContext(), 100f));
        return new LayerDrawable(new Drawable[] {
                bottom1,
                bottom2,
                bottom3,
                mask
        });
    }

    /**
     * 个人名片的姓名
     */
    public void bindName(ProfileData profileData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "656855027")) {
            surgeon.surgeon$dispatch("656855027", new Object[]{this, profileData});
            return;
        }

        if (profileData == null) {
            return;
        }

        nickView = findOrInflateView(nickView, R.id.tv_nick_multiline, null);
        nickView.setVisibility(View.VISIBLE);
        if (isNewLayout) {
            nickView.setTextColor(nickTextColor);
        }
        AccessibilityHelper.setContentRole(nickView, "name");

        if (isNewLayout || useCompactNick) {
            nickView.setMaxLines(3);
            nickView.setEllipsize(null);
            //内容过多，scrollView会拦截touch事件，放开外层LinearLayout的高度限制
            nickContainer = findOrInflateView(nickContainer, R.id.layout_nick_container, null);
            if (nickContainer != null) {
                ViewGroup.LayoutParams lp = nickContainer.getLayoutParams();
                if (lp != null) {
                    if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        nickContainer.setLayoutParams(lp);
                    }
                }
            }
        }
        setCanCopy(nickView);

        String nick = profileData.getDisplayName();

        if (isNewLayout) {
            if (nick.length() >=15) {
                nickView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp20));
            } else {
                nickView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp24));
            }
        } else {
            if (nick.length() >=15) {
                nickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            } else {
                nickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }
        }
        SpannableStringBuilder nickTv;
        if (FeatureFlags3.isNickCopySheetEnabled()) {
            nickTv = new SpannableStringBuilder();
            SpannableString nameClick = new SpannableString(nick);

            final int clickNickColor = isNewLayout ? nickTextColor : ResourceUtils.getColor(R.color.ui_common_level1_base_color);
            nameClick.setSpan(new ColorClickableSpan(clickNickColor) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(@NonNull View widget) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-516135362")) {
                        surgeon.surgeon$dispatch("-516135362", new Object[]{this, widget});
                        return;
                    }

                    showCopyActionSheet(getNameView(NameCardView.this));
                }
            }, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nickTv.append(nameClick);
            nickView.setMovementMethod(LinkMovementHelper.getInstance());
        } else {
            nickTv = new SpannableStringBuilder(nick);
        }
        SpannableStringBuilder rightTv = new SpannableStringBuilder();
        appendGenderIcon(profileData.userObject, rightTv);
        if (DingVipInterface.getInstance().isVipIconViewEnabled()) {
            appendVipIconView(profileData.userObject, rightTv);
        } else {
            appendVipIcon(profileData.userObject, rightTv);
        }
        appendStarIcon(profileData.userObject, rightTv);
        if (!profileData.isPersonalEdition) {
            final SpannableStringBuilder sst = nickTv;
            loadRoleTitleIcon(profileData.userObject, rightTv, new RoleTitleIconLoadCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onLoadCompleted(SpannableStringBuilder ssb, boolean loaded) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1218471815")) {
                        surgeon.surgeon$dispatch("-1218471815", new Object[]{this, ssb, loaded});
                        return;
                    }

                    appendRoleLabelTo(NameCardView.this, profileData.userObject, ssb);
                    if (loaded) {
                        getNameView(NameCardView.this).setMovementMethod(LinkMovementHelper.getInstance());
                    }
                    getNameView(NameCardView.this).setNameAndIcons(sst, ssb);
                    if (profileData.isFromContactNickV2() && !TextUtils.isEmpty(profileData.getContactNick())) {
                        getNameView(NameCardView.this).setTag(profileData.getContactNick());
                    } else {
                        getNameView(NameCardView.this).setTag(nick);
                    }
                }
            });
        } else {
            nickView.setNameAndIcons(nickTv, rightTv);
            if (profileData.isFromContactNickV2() && !TextUtils.isEmpty(profileData.getContactNick())) {
                nickView.setTag(profileData.getContactNick());
            } else {
                nickView.setTag(nick);
            }
        }

    }

    public static void appendRoleLabelTo(NameCardView cardView, UserProfileObject user, SpannableStringBuilder ssb) {
        cardView.appendRoleLabel(user, ssb);
    }

    public final void appendRoleLabel(UserProfileObject userObject, @NonNull SpannableStringBuilder ssb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-478082118")) {
            surgeon.surgeon$dispatch("-478082118", new Object[]{this, userObject, ssb});
            return;
        }

        if (!isNewLayout && !FeatureFlags3.isRoleLabelEnabled()) {
            return;
        }
        ContactAiWorkerInfo ai = UserUtils.getRoleAiWorkerInfo(userObject);
        if (ai == null || TextUtils.isEmpty(ai.getName())) {
            return;
        }
        String label = ai.getName();
        RoundTagSpan roundTag;
        if (isNewLayout) {
            int color = getPrimaryTextColor(nameIconDarkMode);
            int tagColor = ThemeHelper.getColor(getContext(), nameIconDarkMode ? R.color.color_neutral_alpha_20 : R.color.color_neutral_alpha_5, nameIconDarkMode);
            int borderColor = ThemeHelper.getColor(getContext(), R.color.color_line_divider_subtle, nameIconDarkMode);
            roundTag = new RoundTagSpan(getContext(),
                    tagColor, borderColor, color,
                    DensityUtils.dp2px(getContext(), 9), DensityUtils.dp2px(getContext(), 6),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                            getResources().getDisplayMetrics()),
                    DensityUtils.dp2px(getContext(), 6));
            roundTag.setFocusStyle(true);
        } else {
            roundTag = new RoundTagSpan(getContext(),
                    ai.getBorderColor(), ai.getTextColor(),
                    DensityUtils.dp2px(getContext(), 9), DensityUtils.dp2px(getContext(), 6),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                            getResources().getDisplayMetrics()),
                    DensityUtils.dp2px(getContext(), 6));
        }
        roundTag.setHeight(DensityUtils.dp2px(getContext(), 18));
        roundTag.setStrokeWidth(DensityUtils.dp2pxFloat(getContext(), 0.5f));
        SpannableString roleLabel = new SpannableString(label);
        roleLabel.setSpan(roundTag, 0, roleLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(roleLabel);
    }

    public final void appendGenderIcon(UserProfileExtensionObject userObject, SpannableStringBuilder ssb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1221736811")) {
            surgeon.surgeon$dispatch("1221736811", new Object[]{this, userObject, ssb});
            return;
        }

        if (userObject == null) {
            return;
        }

        @StringRes
        int resGender = 0;
        @ColorRes
        int strokeColor = 0;
        @ColorRes
        int bgColor = 0;
        UserInfoItemObjectUtil.GenderType genderType = UserInfoItemObjectUtil.getGenderType(userObject);
        if (genderType == UserInfoItemObjectUtil.GenderType.FEMALE) {
            resGender = R.string.ding_icons_Girl_S_outlined;
            strokeColor = R.color.ui_common_extended_magenta5_color;
            bgColor = R.color.ui_common_extended_magenta0_color;
        } else if (genderType == UserInfoItemObjectUtil.GenderType.MALE) {
            resGender = R.string.ding_icons_Boy_S_outlined;
            strokeColor = R.color.ui_common_extended_blue5_color;
            bgColor = R.color.ui_common_extended_blue0_color;
        }

        final Drawable drawable;
        if (isNewLayout) {
            drawable = createGenderDrawable(resGender, genderType);
        } else {
            int size = AvatarConstants.ICON_SIZE;
            int padding = AvatarConstants.ICON_PADDING;
            drawable = ViewUtils2.createGenderIconDrawable(getContext(), resGender, strokeColor, bgColor, size, padding);
        }

        if (drawable != null) {
            CenteredImageSpan imgSp = new CenteredImageSpan(drawable, 0, 0);
            String resourceString = getContext().getString(resGender);
            if (isNewLayout) {
                String str = String.valueOf('\u0007') + resourceString;
                SpannableString spString = new SpannableString(str);
                int space = getResources().getDimensionPixelSize(R.dimen.dp4);
                spString.setSpan(new HorizontalSpaceSpan(space), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spString.setSpan(imgSp, 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spString);
            } else {
                SpannableString spString = new SpannableString(resourceString);
                spString.setSpan(imgSp, 0, resourceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ").append(spString);
            }
        }
    }

    public final Drawable createGenderDrawable(@StringRes int resId, UserInfoItemObjectUtil.GenderType genderType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-625165839")) {
            return (Drawable) surgeon.surgeon$dispatch("-625165839", new Object[]{this, resId, genderType});
        }

        if (resId == 0) {
            return null;
        }

        int pendantColor;
        int pendantBackgroundColor = ThemeHelper.getColor(getContext(), nameIconDarkMode ? R.color.color_white_alpha_20 : R.color.color_white_alpha_100, nameIconDarkMode);
        if (nameIconDarkMode) {
            pendantColor = ThemeHelper.getColor(getContext(), R.color.color_white_alpha_100, true);
        } else if (genderType == UserInfoItemObjectUtil.GenderType.FEMALE) {
            pendantColor = ThemeHelper.getColor(getContext(), R.color.color_magenta_300, false);
        } else if (genderType == UserInfoItemObjectUtil.GenderType.MALE) {
            pendantColor = ThemeHelper.getColor(getContext(), R.color.color_text_link_default, false);
        } else {
            return null;
        }

        int size = getResources().getDimensionPixelSize(R.dimen.dp16);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp2);

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(pendantBackgroundColor);
        Drawable forground = new EmojiDrawable(getContext().getString(resId), pendantColor);
        LayerDrawable backgroundAndForground = new LayerDrawable(new Drawable[] {background, forground});
        backgroundAndForground.setBounds(0, 0, size, size);
        backgroundAndForground.setLayerInset(1, padding, padding, padding, padding);
        forground.setBounds(padding, padding, size - padding, size - padding);
        return backgroundAndForground;
    }

    public final void appendStarIcon(UserProfileExtensionObject userObject, SpannableStringBuilder ssb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1907463612")) {
            surgeon.surgeon$dispatch("1907463612", new Object[]{this, userObject, ssb});
            return;
        }

        // 星标联系人
        boolean starClicked = userObject != null && StarManager.getInstance().isStarred(userObject.uid);
        if (!starClicked) {
            return;
        }
        Drawable drawable;
        if (isNewLayout) {
            int color = ThemeHelper.getColor(getContext(), R.color.ui_extended_yellow6_color, nameIconDarkMode);
            drawable = new EmojiDrawable(getContext().getString(R.string.icon_star_fill), color);
        } else {
            int iconResId = R.string.icon_star_fill;
            int colorResId = R.color.ui_common_orange1_color;
            int sizeResId = R.dimen.dp15;
            drawable = ViewUtils2.createIconDrawable(iconResId, colorResId, sizeResId, sizeResId);
        }
        int drawableSize = DensityUtils.dp2px(getContext(), 16);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawableSize, drawableSize);
            CenteredImageSpan imgSp = new CenteredImageSpan(drawable, 0, 0);
            String resourceString = getContext().getString(R.string.icon_star_fill);
            if (isNewLayout) {
                String str = String.valueOf('\u0007') + resourceString;
                SpannableString spString = new SpannableString(str);
                int space = getResources().getDimensionPixelSize(R.dimen.dp4);
                spString.setSpan(new HorizontalSpaceSpan(space), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spString.setSpan(imgSp, 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spString);
            } else {
                SpannableString spString = new SpannableString(resourceString);
                spString.setSpan(imgSp, 0, resourceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ").append(spString);
            }
        }
    }

    public final void loadRoleTitleIcon(UserProfileExtensionObject userObject, SpannableStringBuilder ssb, @NonNull RoleTitleIconLoadCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-976349894")) {
            surgeon.surgeon$dispatch("-976349894", new Object[]{this, userObject, ssb, callback});
            return;
        }

        if (userObject == null) {
            callback.onLoadCompleted(ssb, false);
            return;
        }

        final UserEngine.RoleTitleInfo roleTitleInfo = ContactInterface.getInstance().getRoleTitleInfo(userObject);
        if (roleTitleInfo != null && !TextUtils.isEmpty(roleTitleInfo.iconMediaId)) {
            ImageMagician im = (ImageMagician) Doraemon.getArtifact("IMAGE");
            try {
                im.loadImageDrawable(MediaIdUtils.toUrl(roleTitleInfo.iconMediaId), 0, false,
                        null, null, new RoleTitleIconLoadListener(this, roleTitleInfo, userObject, ssb, callback));
            } catch (MediaIdEncodingException ex) {
                callback.onLoadCompleted(ssb, false);
            }
            return;
        }
        callback.onLoadCompleted(ssb, false);
    }

    public final void applyTagBackground(@NonNull View v, boolean isFocusTheme) {
        try {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "748835918")) {
                surgeon.surgeon$dispatch("748835918", new Object[]{this, v, isFocusTheme});
                return;
            }

            int weakColor = ThemeHelper.getColor(getContext(), isFocusTheme ? R.color.color_neutral_alpha_20 : R.color.color_neutral_alpha_5, isFocusTheme);
            int strokeColor = ThemeHelper.getColor(getContext(), R.color.color_line_divider_subtle, isFocusTheme);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(weakColor);
            drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.ui_common_button_border_width), strokeColor);
            drawable.setCornerRadius(getResources().getDimension(R.dimen.profile_v9_custom_group_tag_corner_radius));
            com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackground(v, drawable);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void applyRoundTagStyle(@NonNull RoundTagView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "568610351")) {
            surgeon.surgeon$dispatch("568610351", new Object[]{this, view});
            return;
        }

        int textColor = getPrimaryTextColor(tagDarkMode);
        applyTagBackground(view, tagDarkMode);
        view.setTextColor(textColor);
    }

    /**
     * “添加状态”入口的样式
     */
    public final void applyPersonStatusStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-632774927")) {
            surgeon.surgeon$dispatch("-632774927", new Object[]{this});
            return;
        }

        if (!isNewLayout || personStatusView == null) {
            return;
        }
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(statusBackgroundColor);
        if (showStatusBorder) {
            backgroundDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.ui_common_button_border_width), statusBorderColor);
        }
        backgroundDrawable.setCornerRadius(getResources().getDimension(R.dimen.profile_v9_custom_group_tag_corner_radius));
        int pendantSize = getResources().getDimensionPixelSize(R.dimen.dp14);
        EmojiDrawable spanPendant = new EmojiDrawable(getContext().getString(R.string.ding_icons_AddTo_L_outlined), statusIconColor);
        spanPendant.setBounds(0, 0, pendantSize, pendantSize);
        personStatusView.setEmojiconSize(pendantSize);
        personStatusView.setBackground(backgroundDrawable);
        personStatusView.setCompoundDrawables(spanPendant, null, null, null);
        personStatusView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp4));
        personStatusView.setPaddingRelative(getResources().getDimensionPixelSize(R.dimen.dp8),
                getResources().getDimensionPixelSize(R.dimen.dp2),
                getResources().getDimensionPixelSize(R.dimen.dp10),
                getResources().getDimensionPixelSize(R.dimen.dp2));
        personStatusView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.dp28));
        personStatusView.setGravity(Gravity.CENTER_VERTICAL);
        personStatusView.setTextColor(statusIconColor);
    }

    public final void resetPersonStatusView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-956592814")) {
            surgeon.surgeon$dispatch("-956592814", new Object[]{this});
            return;
        }

        personStatusView.setBackground(null);
        personStatusView.setCompoundDrawables(null, null, null, null);
        personStatusView.setCompoundDrawablePadding(0);
        personStatusView.setPadding(0, 0, 0, 0);
        personStatusView.setMinHeight(0);
        personStatusView.setGravity(Gravity.START);
    }

    /**
     * 个人名片的状态
     */
    public void bindPersonStatus(UserProfileExtensionObject userObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "985781793")) {
            surgeon.surgeon$dispatch("985781793", new Object[]{this, userObject});
            return;
        }

        if (userObject == null) {
            return;
        }

        if (personStatusView == null) {
            personStatusView = findOrInflateView(personStatusView, R.id.v_person_status, null);
            if (isNewLayout) {
                personStatusView.setSpannableFactory(new Spannable.Factory() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public Spannable newSpannable(CharSequence source) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1129382758")) {
                            return (Spannable) surgeon.surgeon$dispatch("1129382758", new Object[]{this, source});
                        }

                        Spannable spannable = super.newSpannable(source);
                        LinkColorSpan[] linkSpans = spannable.getSpans(0, spannable.length(), LinkColorSpan.class);
                        for (LinkColorSpan linkSpan : linkSpans) {
                            spannable.removeSpan(linkSpan);
                        }
                        ClickableSpan[] clickableSpans = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
                        for (ClickableSpan clickSpan : clickableSpans) {
                            int st = spannable.getSpanStart(clickSpan);
                            int en = spannable.getSpanEnd(clickSpan);
                            if (st >= 0 && en > st) {
                                spannable.setSpan(new LinkColorSpan(), st, en, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        return spannable;
                    }
                });
            }
        }
        if (!FeatureFlags3.isPersonStatusDisabled() && statusUrlListener == null) {
            statusUrlListener = new PersonStatusUrlClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onUrlClick(PersonStatusLinkObject linkObject) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1619404546")) {
                        surgeon.surgeon$dispatch("-1619404546", new Object[]{this, linkObject});
                        return;
                    }

                    ControlTracker.getInstance().ctrlClicked("Button-Profile_Status_link");
                }
            };
        }
        PersonStatusObject personStatus = null;
        boolean isSelfUser = isSelfProfile(userObject);
        if (isSelfUser) {
            personStatus = PersonStatusCache.getCurrentStatus();
        } else {
            personStatus = PersonStatusCache.getStatus(userObject);
        }

        if (personStatus != null && !TextUtils.isEmpty(personStatus.status)) {
            isStatusAddHint = false;
            if (isNewLayout) {
                resetPersonStatusView();
            }
            PersonStatusShowParamObject paramObject = PersonStatusShowParamObject.toParamObject(personStatus, statusUrlListener);
            if (isNewLayout) {
                paramObject.mLinkEnable = paramObject.mLinkEnable && !CollectionUtils4.isEmpty(paramObject.mLinkObjects);
                if (!paramObject.mLinkEnable) {
                    personStatusView.setMovementMethod(null);
                }
            }
            if (FeatureFlags3.isStatusLeadingSpaceEnabled()) {
                paramObject.mStatus = " " + paramObject.mStatus;
            }
            IMInterface.getInstance().showPersonStatus(personStatusView, paramObject);
            if (isNewLayout) {
                personStatusView.setEllipsize(TextUtils.TruncateAt.END);
                personStatusView.setMaxLines(3);
            } else if (FeatureFlags3.isStatusUnlimitedLinesEnabled()) {
                personStatusView.setEllipsize(null);
                personStatusView.setMaxLines(Integer.MAX_VALUE);
            }
        } else if (isSelfUser && !FeatureFlags3.isPersonStatusDisabled()) {
            ViewUtils2.setVisibility(personStatusView, View.VISIBLE);
            personStatusView.setMaxLines(1);
            if (isNewLayout) {
                isStatusAddHint = true;
                personStatusView.setText(R.string.dt_ownness_status_add);
                applyPersonStatusStyle();
            } else {
                personStatusView.setCompoundDrawables(null, null, null, null);
                personStatusView.setText(R.string.dt_ownness_input_v2);
            }
        } else {
            isStatusAddHint = false;
            ViewUtils2.setVisibility(personStatusView, View.GONE);
        }

        if (isSelfUser) {
            if (!FeatureFlags3.isPersonStatusDisabled()) {
                personStatusView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2043899436")) {
                            surgeon.surgeon$dispatch("2043899436", new Object[]{this, v});
                            return;
                        }

                        if (NameCardView.this.getContext() instanceof Activity) {
                            Logger5.trackClick(v, new StatisticsModel("", "ownness"));
                            PageNavigator.openStatusEditor((Activity) NameCardView.this.getContext());
                        }
                    }
                });
            }
        } else {
            if (personStatusView != null) {
                personStatusView.setOnClickListener(null);
            }
        }
        if (isNewLayout && personStatusView != null && !isStatusAddHint) {
            personStatusView.setTextColor(statusTextColor);
        }
    }

    /**
     * 个人tag
     */
    public void bindTags(ProfileData profileData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "651974521")) {
            surgeon.surgeon$dispatch("651974521", new Object[]{this, profileData});
            return;
        }

        tagsContainer = findOrInflateView(tagsContainer, R.id.rl_tags_desc, null);
        if (profileData == null || profileData.isMyProfile() || profileData.isPersonalEdition) {
            ViewUtils2.setVisibility(tagsContainer, View.GONE);
            return;
        }
        List<String> allTags = new ArrayList<>();
        UserProfileExtensionObject userObject = profileData.userObject;
        if (userObject != null) {
            MixCrmCustomerObject mixCrmCustomerObject = userObject.mixCrmCustomerObject;
            if (mixCrmCustomerObject != null && mixCrmCustomerObject.isCustomer) {
                allTags.add(ResourceUtils.getString(R.string.txt_custom_name));
            }
        }
        userObject = profileData.userObject;
        if (userObject != null) {
            MarkObject markObject = userObject.markObject;
            if (markObject != null && !CollectionUtils4.isEmpty(markObject.tags)) {
                allTags.addAll(markObject.tags);
            }
        }

        if (CollectionUtils4.isEmpty(allTags)) {
            ViewUtils2.setVisibility(tagsContainer, View.GONE);
            return;
        }
        ViewUtils2.setVisibility(tagsContainer, View.VISIBLE);
        tagsContainer.removeAllViews();
        for (String name : allTags) {
            RoundTagView tagView = new RoundTagView(getContext());
            if (isNewLayout) {
                applyRoundTagStyle(tagView);
            } else {
                tagView.setBackgroundResource(R.drawable.bg_corner_round_tag_line_bg);
                tagView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color));
            }
            tagView.setIconVisible(false);
            tagView.setText(name);
            tagView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-515723633")) {
                        surgeon.surgeon$dispatch("-515723633", new Object[]{this, v});
                        return;
                    }

                    if (PersonalInterface.getInstance().isPersonalEdition()) {
                        PageNavigator.openPersonalTagEditor((Activity) v.getContext(),
                                profileData.userObject, profileData.localName, profileData.uidCipher, profileData.isPersonalEdition);
                    } else {
                        PageNavigator.openTagEditor((Activity) v.getContext(),
                                profileData.userObject, profileData.localName,
                                profileData.uidCipher);
                    }
                }
            });
            tagsContainer.addView(tagView);
        }
    }

    /**
     * 组织tag
     */
    public final void bindOrgTags(AuthOrgObject authOrgObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1293572624")) {
            surgeon.surgeon$dispatch("-1293572624", new Object[]{this, authOrgObject});
            return;
        }

        if (isNewLayout) {
            this.authOrgObject = authOrgObject;
        }

        if (authOrgObject == null || authOrgObject.originalOrgId <= 0) {
            return;
        }

        long orgId = authOrgObject.originalOrgId;
        if (!OrgUtils.isAuthOrg(orgId) && !FeatureFlags3.isOrgTagForAllEnabled()) {
            return;
        }

        AutoLineLayoutV2 orgTagContainer = this.orgInfoContainer;

        OrgTagObject orgTagObject = new OrgTagObject(OrgTagObject.BizScene.SCENE_USER_PROFILE, authOrgObject);
        if (isNewLayout) {
            orgTagObject.isFocusDark = orgTagDarkMode;
        }
        if (this.profileData != null) {
            orgTagObject.setUid(this.profileData.uid);
        }
        List<View> orgViews = orgTagManager.createTagViews(getContext(), orgTagObject);
        if (CollectionUtils4.isEmpty(orgViews)) {
            return;
        }

        // 更新前清除旧的标记
        for (int i = 0; i < orgTagContainer.getChildCount(); i++) {
            View child = orgTagContainer.getChildAt(i);
            if (orgTagManager.isOrgTagView(child) || orgTagManager.isCertView(child)) {
                orgTagContainer.removeView(child);
                i--;
            }
        }

        for (View v : orgViews) {
            if (isNewLayout) {
                if (v instanceof OrgCertificationView) {
                    applyOrgCertificationStyle((OrgCertificationView) v);
                } else if (v instanceof RoundTagView) {
                    applyOrgTagStyle((RoundTagView) v);
                }
            }
            FrameLayout box = new FrameLayout(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DensityUtils.dp2px(getContext(), 2);
            box.addView(v, lp);
            orgTagContainer.addView(box);
        }
    }

    public final void applyOrgCertificationStyle(@NonNull OrgCertificationView v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-700437899")) {
            surgeon.surgeon$dispatch("-700437899", new Object[]{this, v});
            return;
        }

        int textColor = getPrimaryTextColor(orgTagDarkMode);
        applyTagBackground(v, orgTagDarkMode);
        v.getTagTextView().setTextColor(textColor);
    }

    public final void applyOrgTagStyle(@NonNull RoundTagView v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-281239989")) {
            surgeon.surgeon$dispatch("-281239989", new Object[]{this, v});
            return;
        }

        int textColor = getPrimaryTextColor(orgTagDarkMode);
        applyTagBackground(v, orgTagDarkMode);
        v.setTextColor(textColor);
        v.setInfoTextColor(textColor);
    }

    public final void bindInterconnect(UserProfileExtensionObject user) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1574813092")) {
            surgeon.surgeon$dispatch("1574813092", new Object[]{this, user});
            return;
        }

        if (user == null) {
            return;
        }
        orgInfoContainer = findOrInflateView(orgInfoContainer, R.id.ll_biz_car_org_info_container, null);
        orgNameView = findOrInflateView(orgNameView, R.id.tv_org_name, null);
        interconnectLogoLayout = findOrInflateView(interconnectLogoLayout, R.id.ll_profile_org_interconnect_logo, null);
        interconnectLogoView = findOrInflateView(interconnectLogoView, R.id.iv_profile_org_interconnect_logo, null);
        interconnectNameView = findOrInflateView(interconnectNameView, R.id.tv_profile_org_interconnect_logo, null);

        InterconnectManager.getInstance().loadInterconnectInfo(user, new SimpleEventListener<InterconnectExtensionModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(InterconnectExtensionModel data) {
                try {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "289847657")) {
                        surgeon.surgeon$dispatch("289847657", new Object[]{this, data});
                        return;
                    }

                    if (NameCardView.this.getContext() instanceof Activity) {
                        Activity activity = (Activity) NameCardView.this.getContext();
                        //页面有可能已经销毁了
                        if (!DensityUtils.isActivityAlive(activity)) {
                            return;
                        }
                    }
                    if (data != null) {
                        ViewUtils2.setVisibility(getOrgInfoContainer(NameCardView.this), View.VISIBLE);
                        bindOrgNameTo(NameCardView.this, data.orgName, null, false, false);

                        InterconnectManager iC = InterconnectManager.getInstance();
                        IInterconnectConfig config = iC.getConfig(data.domain);
                        if (config == null) {
                            return;
                        }
                        ViewUtils2.setVisibility(getInterconnectLogoLayout(NameCardView.this), View.VISIBLE);
                        GradientDrawable background = new GradientDrawable();
                        background.setCornerRadius(50);
                        background.setColor(Color.parseColor(config.getColor()));
                        com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackgroundDrawable(
                                getInterconnectLogoLayout(NameCardView.this), background);
                        try {
                            ImageMagician im = (ImageMagician) Doraemon.getArtifact("IMAGE");
                            String mediaId = MediaIdUtils.toUrl(config.getIcon());
                            im.setImageDrawable(getInterconnectLogoView(NameCardView.this), mediaId, null);
                        } catch (MediaIdEncodingException e) {
                            e.printStackTrace();
                        }
                        getInterconnectNameView(NameCardView.this).setText(config.getName());
                    } else {
                        ViewUtils2.setVisibility(getInterconnectLogoLayout(NameCardView.this), View.GONE);
                        bindOrgInfoTo(NameCardView.this, user);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1224755634")) {
                    surgeon.surgeon$dispatch("-1224755634", new Object[]{this, errorCode, reason});
                    return;
                }

                if (NameCardView.this.getContext() instanceof Activity) {
                    Activity activity = (Activity) NameCardView.this.getContext();
                    //页面有可能已经销毁了
                    if (!DensityUtils.isActivityAlive(activity)) {
                        return;
                    }
                }
                bindOrgInfoTo(NameCardView.this, user);
            }
        });

    }

    public final void bindOrgInfo(@NotNull UserProfileExtensionObject user) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2035211014")) {
            surgeon.surgeon$dispatch("-2035211014", new Object[]{this, user});
            return;
        }

        // 认证组织信息
        AuthOrgObject orgObject = UserUtils.getAuthOrg(user);
        if (orgObject == null || TextUtils.isEmpty(orgObject.orgName)) {
            return;
        }

        bindOrgName(orgObject.orgName, orgObject.corpId, UserUtils.isCorpVerified(orgObject), UserUtils.isCorpVerified(orgObject));

        bindOrgTags(orgObject);
    }

    public final void bindOrgName(String name, String corpId, boolean isCorpVerify, boolean isOfficial) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1795835711")) {
            surgeon.surgeon$dispatch("-1795835711", new Object[]{this, name, corpId, isCorpVerify, isOfficial});
            return;
        }

        if (TextUtils.isEmpty(name)
                || FeatureFlags3.isOrgNameHidden()) {
            ViewUtils2.setVisibility(orgNameView, View.GONE);
            ViewUtils2.setVisibility(orgInfoContainer, View.GONE);
            return;
        }
        orgNameView.setText(name);
        ViewUtils2.setVisibility(orgNameView, View.VISIBLE);
        ViewUtils2.setVisibility(orgInfoContainer, View.VISIBLE);
        if (isCorpVerify) {
            if (isNewLayout) {
                orgNameView.setTextColor(orgTextColor);
            } else {
                orgNameView.setTextColor(ResourceUtils.getColor(R.color.ui_common_link_color));
            }
            orgNameView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1494380208")) {
                        surgeon.surgeon$dispatch("1494380208", new Object[]{this, v});
                        return;
                    }

                    if (!TextUtils.isEmpty(corpId)) {
                        String url = "https://cert.example/org-certification/h5/index.html?dd_mini_app_id=YOUR_MINI_APP_ID&from=auth_profile_orginfo#/?corpId=" + corpId;
                        WebViewInterface.getInstance().openUrl(v.getContext(), url, null);
                    } else if (isOfficial) {
                        Map<String, String> extraData = new HashMap<>();
                        extraData.put("corpId", corpId);
                        extraData.put("fromAuthCode", "profile");

                        new MiniAppLauncher("YOUR_CERT_APP_ID").setPage("pages/index/index", extraData)
                                .withDefaults().setForceOpen(true)
                                .launch(NameCardView.this.getContext());
                    } else if (!TextUtils.isEmpty(corpId)) {
                        String url = String.format("https://h5.example/customer-service/link-service.html?source=profile&corpId=%s#/sw-org-home", corpId);
                        WebViewInterface.getInstance().openUrl(v.getContext(), url, null);
                    }
                }
            });
        } else {
            if (isNewLayout) {
                orgNameView.setTextColor(orgTextColor);
            } else {
                orgNameView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color));
            }
            orgNameView.setOnClickListener(null);
        }
    }

    /**
     * 个人名片的昵称
     */
    public void bindUserNick(ProfileData profileData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "543245194")) {
            surgeon.surgeon$dispatch("543245194", new Object[]{this, profileData});
            return;
        }

        if (profileData == null) {
            return;
        }
        String dynamicNick = profileData.getShownNick();
        userNickView = findOrInflateView(userNickView, R.id.tv_biz_user_nick, null);
        if (isNewLayout) {
            userNickView.setTextColor(infoTextColor);
        }
        UserProfileObject userObject = profileData.userObject;
        if (userObject == null || TextUtils.isEmpty(userObject.nick)
                || TextUtils.equals(dynamicNick, profileData.userObject.nick)) {
            ViewUtils2.setVisibility(userNickView, View.GONE);
        } else {
            ViewUtils2.setVisibility(userNickView, View.VISIBLE);
            String nick;
            if (FeatureFlags3.isRawNickEnabled()) {
                nick = profileData.userObject.nick;
            } else {
                nick = profileData.userObject.getNickV2();
            }
            userNickView.setText(String.format(
                    getContext().getString(R.string.contact_ding_nick), nick));
            userNickView.setTag(nick);
            setCanCopy(userNickView);
        }
    }

    /**
     * 个人名片的群昵称
     */
    public void bindGroupNick(String orgName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1937534335")) {
            surgeon.surgeon$dispatch("1937534335", new Object[]{this, orgName});
            return;
        }

        groupNickView = findOrInflateView(groupNickView, R.id.tv_group_nick, null);
        if (!TextUtils.isEmpty(orgName)) {
            groupNickView.setVisibility(View.VISIBLE);

            if (isNewLayout) {
                groupNickView.setTextColor(infoTextColor);
            }

            if (useCompactNick) {
                groupNickView.setSingleLine(false);
                groupNickView.setMaxLines(3);
                groupNickView.setEllipsize(TextUtils.TruncateAt.END);
            }

            String content = String.format(
                    ResourceUtils.getString(R.string.dt_profile_group_nick_title_at), orgName);
            groupNickView.setText(content);
            groupNickView.setTag(orgName);
            setCanCopy(groupNickView);
        } else {
            ViewUtils2.setVisibility(groupNickView, View.GONE);
        }

    }

    /**
     * 个人真实名称认证
     */
    public void bindRealName(UserProfileExtensionObject userObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-131576897")) {
            surgeon.surgeon$dispatch("-131576897", new Object[]{this, userObject});
            return;
        }

        realNameHintView = findOrInflateView(realNameHintView, R.id.tv_real_name_hint, null);
        if (isNewLayout) {
            realNameHintView.setTextColor(infoTextColor);
        }
        AlipayCertifyInfoObject certifyInfoObject =
                userObject != null ? userObject.alipayCertifyInfoObject : null;
        if (certifyInfoObject != null) {
            realNameHintView.setVisibility(View.VISIBLE);
            if (certifyInfoObject.isCertified) {
                realNameHintView.setText(StringUtils.format(ResourceUtils.getString(
                        R.string.dt_biz_card_real_name_hint), certifyInfoObject.certName));

                Drawable drawable = ViewUtils2.createIconDrawable(R.string.authentication_fill,
                        R.color.ui_common_green1_color, R.dimen.dp14,
                        R.dimen.dp14);
                realNameHintView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                realNameHintView.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 4));
            } else {
                realNameHintView.setText(ResourceUtils.getString(R.string.dt_biz_card_not_real_name_tag));
                Drawable drawable = ViewUtils2.createIconDrawable(R.string.Unauthenticated_fill,
                        R.color.ui_common_level4_base_color, R.dimen.dp14,
                        R.dimen.dp14);
                realNameHintView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                realNameHintView.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 4));
            }
        } else {
            ViewUtils2.setVisibility(realNameHintView, View.GONE);
        }
    }

    /**
     * 个人名片的二维码入口
     */
    public void bindQrcode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1069241824")) {
            surgeon.surgeon$dispatch("1069241824", new Object[]{this});
            return;
        }

        if (profileData == null) {
            return;
        }
        qrcodeView = findOrInflateView(qrcodeView, R.id.layout_ic_qrcode, new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "771287894")) {
                    surgeon.surgeon$dispatch("771287894", new Object[]{this, v});
                    return;
                }

                if (getItemClickListener(NameCardView.this) != null) {
                    getItemClickListener(NameCardView.this).onQrcodeClick(v);
                }
            }
        });
        int visibility = isNewLayout
                || !profileData.isMyProfile()
                || !ProfileConfigProvider.getSettingPageConfig().isShowQRCodeEntry()
                ? View.GONE : View.VISIBLE;
        qrcodeView.setVisibility(visibility);
    }

    public void bindAddFriend(ProfileData profileData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "672811055")) {
            surgeon.surgeon$dispatch("672811055", new Object[]{this, profileData});
            return;
        }

        addFriendView = findOrInflateView(addFriendView, R.id.view_add_friend,
                new AddFriendClickListener(this, profileData));
        if (addFriendView != null) {
            if (profileData == null) {
                return;
            }
            if (profileData.canAddFriend()) {
                addFriendView.setVisibility(View.VISIBLE);
                TextView addFriendTv = addFriendView.findViewById(R.id.tv_add_friend);

                if (addFriendTv != null) {
                    addFriendTv.setText(ProfileConfigProvider.getAddFriendConfig().getAddFriendTitle());
                }
            } else {
                addFriendView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 个人名片的“已注销”标志
     */
    public final void updateLogoutText(UserProfileExtensionObject userObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1878272584")) {
            surgeon.surgeon$dispatch("1878272584", new Object[]{this, userObject});
            return;
        }

        logoutTextView = findOrInflateView(logoutTextView, R.id.user_has_logout, null);
        if (isNewLayout) {
            logoutTextView.setTextColor(infoTextColor);
        }
        boolean isDimissionOrLeave = userObject != null
                && (userObject.status == 3);
        int visibility = isDimissionOrLeave ? View.VISIBLE : View.GONE;
        ViewUtils2.applyVisibility(visibility, logoutTextView);
    }

    /**
     * 把名片数据同步给底部扩展菜单，并刷新菜单状态
     */
    public final void bindMenus(ProfileData profileData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "405366652")) {
            surgeon.surgeon$dispatch("405366652", new Object[]{this, profileData});
            return;
        }

        if (menuViewMap == null || menuMap == null || bottomExtensionContainer == null
                || profileData == null) {
            return;
        }
        ContactAiWorkerInfo ai = UserUtils.getAiWorkerInfo(profileData.userObject);
        if (ai != null && !TextUtils.isEmpty(ai.getName())) {
            Logger5.logInfo("hideAiUserEntry");
            ViewUtils2.setVisibility(bottomExtensionContainer, View.GONE);
        } else {
            if (isNewLayout) {
                ViewUtils2.setVisibility(bottomExtensionContainer, View.GONE);
                ViewUtils2.setVisibility(bottomExtensionLayout, View.GONE);
            } else {
                ViewUtils2.setVisibility(bottomExtensionContainer, View.VISIBLE);
            }
            ProfileEntryObject eObj = new ProfileEntryObject();
            eObj.isSelf = this.profileData.isSelf;
            eObj.isFriend = this.profileData.isFriend();
            eObj.isInterconnect = this.profileData.interconnectInfo != null;
            eObj.uid = this.profileData.uid;
            eObj.mobile = this.profileData.mobile;
            eObj.userObject = this.profileData.userObject;
            eObj.forbiddenAddFriend = this.profileData.forbiddenAddFriend;
            eObj.friendRequestSource = this.profileData.friendRequestSource;
            eObj.needNavHome = this.profileData.needNavHome;
            eObj.nick = this.profileData.nick;
            eObj.sourceTitle = this.profileData.sourceTitle;
            eObj.sourceBizId = this.profileData.sourceBizId;
            eObj.addCustomer = this.profileData.addCustomer;
            eObj.currentUserObject = this.profileData.currentUserObject;
            eObj.orgId = this.profileData.orgId;
            eObj.corpId = this.profileData.corpId;
            eObj.relationComingCid = this.profileData.relationComingCid;
            eObj.uidCipher = this.profileData.uidCipher;
            eObj.hideActionIfStranger = this.profileData.hideActionIfStranger;
            eObj.isLocalContact = this.profileData.isLocalContact;
            eObj.localName = this.profileData.localName;
            eObj.isExternal = this.profileData.isExternal;
            eObj.isCustomer = this.profileData.isCustomer;
            eObj.fromContactNickV2 = this.profileData.isFromContactNickV2();
            eObj.hideRightBarButtonIfStranger = this.profileData.hideRightBarButtonIfStranger;
            eObj.hideKanKanIfStranger = this.profileData.hideKanKanIfStranger || profileData.shouldHideKanKan();
            eObj.isOrgColleague = this.profileData.isOrgColleague();
            UserProfileObject userObj = this.profileData.userObject;
            eObj.isUnregsiter = userObj != null
                    && (3 == userObj.status);
            eObj.isPersonalEdition = this.profileData.isPersonalEdition;

            for (EpIProfileHeaderMenu item : menuMap.values()) {
                if (item == null) {
                    continue;
                }
                View itemView = menuViewMap.get(item.getClass().getName());
                if (itemView == null) {
                    return;
                }
                item.bindData(eObj);
                itemView.setEnabled(item.isEnabled());
            }
            //update calendarMenu
            if (isNewLayout && calendarMenu != null && !menuMap.containsValue(calendarMenu)) {
                calendarMenu.bindData(eObj);
                if (calendarMenuView != null) {
                    calendarMenuView.setEnabled(calendarMenu.isEnabled());
                }
            }
            if (isNewLayout) {
                refreshMenuItems();
            }
            invalidateOptionsMenu2();
        }
    }

    public final void invalidateOptionsMenu2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1079233238")) {
            surgeon.surgeon$dispatch("-1079233238", new Object[]{this});
            return;
        }

        if (isNewLayout && getContext() instanceof Activity) {
            ((Activity) getContext()).invalidateOptionsMenu();
        }

    }

    public void onMenuClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1958766233")) {
            surgeon.surgeon$dispatch("1958766233", new Object[]{this, v});
            return;
        }

        //日历是否可用，且日历可点击
        boolean result = canClickCalendar();
        if (result && calendarMenuView != null) {
            calendarMenu.onClick(calendarMenuView);
        }
    }

    /**
     * 开启上蹿下跳动画
     */
    public final void startBounceAnimation(View targetView) {
        try {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-839740303")) {
                surgeon.surgeon$dispatch("-839740303", new Object[]{this, targetView});
                return;
            }

            if (targetView == null) {
                return;
            }
            if (FeatureFlags3.isBounceAnimationResetEnabled()) {
                if (translateAnimator != null && (translateAnimator.isRunning() || translateAnimator.isStarted())) {
                    translateAnimator.cancel();
                    translateAnimator = null;
                }
            }
            translateAnimator = ObjectAnimator.ofFloat(targetView, "translationY",
                    new float[] {
                            0, DensityUtils.dp2px(getContext(), 4), 0, -DensityUtils.dp2px(getContext(), 2), 0, DensityUtils.dp2px(getContext(), 4), 0, 0
                    });
            translateAnimator.setDuration(1600);
            com.alibaba.wireless.security.aopsdk.replace.android.animation.ObjectAnimator.setRepeatCount(translateAnimator,
                    ObjectAnimator.INFINITE);
            translateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            if (!translateAnimator.isRunning() && !translateAnimator.isStarted()) {
                translateAnimator.start();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void refreshCoverGuide() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-322806489")) {
            surgeon.surgeon$dispatch("-322806489", new Object[]{this});
            return;
        }
        if (isNewLayout) {
            showCoverActions = false;
        }
        if (isNewLayout) {
            updateCoverVisibility(profileData, false, false);
        } else {
            boolean isShowTip = PreferenceUtils2.getBoolean("show_profile_cover_guide", true);
            updateCoverVisibility(profileData, isShowTip, false);
        }
    }

    /**
     * 展示封面更换入口，旧版布局下同时关闭封面引导
     */
    public void showCoverChange() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "555888482")) {
            surgeon.surgeon$dispatch("555888482", new Object[]{this});
            return;
        }
        if (isNewLayout) {
            showCoverActions = true;
        }
        updateCoverVisibility(profileData, false, true);
        if (!isNewLayout && PreferenceUtils2.getBoolean("show_profile_cover_guide", true)) {
            PreferenceUtils2.putBoolean("show_profile_cover_guide", false);
        }
    }

    public final void updateCoverVisibility(ProfileData data, boolean isShowTip, boolean isShowChange) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1489411164")) {
            surgeon.surgeon$dispatch("1489411164", new Object[] {this, data, isShowTip, isShowChange
            });
            return;
        }

        if (!isNewLayout) {
            boolean isAllowedUpdateBackground = UserUtils.canChangeCover()
                    && data != null && data.isMyProfile();
            if (!isAllowedUpdateBackground) {
                ViewUtils2.setVisibility(coverGuideView, View.GONE);
                ViewUtils2.setVisibility(coverChangeView, View.GONE);
            } else if (isShowTip) {
                ViewUtils2.setVisibility(coverGuideView, View.VISIBLE);
                ViewUtils2.setVisibility(coverChangeView, View.GONE);
                startBounceAnimation(coverGuideView);
            } else if (isShowChange) {
                ViewUtils2.setVisibility(coverGuideView, View.GONE);
                ViewUtils2.setVisibility(coverChangeView, View.VISIBLE);
            } else {
                ViewUtils2.setVisibility(coverGuideView, View.GONE);
                ViewUtils2.setVisibility(coverChangeView, View.GONE);
            }

            if (FeatureFlags3.isCoverGuideHidden()
                    || FeatureFlags3.isProfileLikeEnabled()) {
                ViewUtils2.setVisibility(coverGuideView, View.GONE);
            }
        } else {
            boolean isAllowedUpdateBackground = UserUtils.canChangeCover()
                    && data != null && data.isMyProfile();
            ViewUtils2.setVisibility(coverGuideView, View.GONE);
            ViewUtils2.setVisibility(coverChangeView, (!isAllowedUpdateBackground || !isShowChange) ? View.GONE : View.VISIBLE);
            ViewUtils2.setVisibility(coverLikeView, !isShowChange || !showLikeCover ? View.GONE : View.VISIBLE);
            ViewUtils2.setVisibility(coverExtraView, (isAllowedUpdateBackground || showLikeCover) && isShowChange
                    ? View.VISIBLE : View.GONE);
        }
    }

    public void updateLikeView(ProfileData data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1938823969")) {
            surgeon.surgeon$dispatch("1938823969", new Object[] {this, data
            });
            return;
        }

        if (isNewLayout) {
            showLikeCover = false;
            ViewUtils2.setVisibility(coverLikeView, View.GONE);
        }
        if (data != null && data.pageResponse != null
                && data.pageResponse.mLikeCountInfoResponseObject != null) {
            if (FeatureFlags3.isInactiveStatusEnabled() && data.userObject != null
                    && (UserStatusUtils.isDismissed(data.userObject) || data.userObject.status == 3)) {
                ViewUtils2.setVisibility(coverLikeView, View.GONE);
                return;
            }
            if (isNewLayout) {
                showLikeCover = true;
            } else {
                ViewUtils2.setVisibility(coverLikeView, View.VISIBLE);
            }
            int totalCount = data.pageResponse.mLikeCountInfoResponseObject.totalCount;
            if (totalCount > 0) {
                likeCountFlipView.setInitNumber(totalCount);
            }
            likeRedDotView.setVisibility(data.pageResponse.mLikeCountInfoResponseObject.newAddCount > 0
                    ? View.VISIBLE : View.GONE);

            boolean isCoverLiked = data.pageResponse.mLikeCountInfoResponseObject.isLiked;
            updateLikeState(isCoverLiked, data.pageResponse.mLikeCountInfoResponseObject.totalCount);
            if (isNewLayout) {
                ViewUtils2.setVisibility(coverLikeView, showCoverActions ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final void updateLikeState(boolean isLiked, int totalCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "195021993")) {
            surgeon.surgeon$dispatch("195021993", new Object[] {this, isLiked, totalCount
            });
            return;
        }

        if (isNewLayout) {
            likeIconView
                    .setText(isLiked ? R.string.ding_icons_Like_filled : R.string.ding_icons_Like_L_outlined);
            likeIconView.setTextColor(getPrimaryTextColor(coverDarkMode));
        } else {
            if (isLiked) {
                likeIconView.setText(R.string.icon_likegood_fill);
                likeIconView.setTextColor(ResourceUtils.getColorWithContext(getContext(),
                        R.color.cert_without_dark_ui_red_color));
            } else {
                likeIconView.setText(R.string.icon_likegood);
                likeIconView.setTextColor(ResourceUtils.getColorWithContext(getContext(),
                        R.color.ui_common_white1_color));
            }
        }
        if (totalCount <= 9999 && totalCount > 0) {
            likeCountFlipView.setVisibility(View.VISIBLE);
            likeCountView.setVisibility(View.GONE);
        } else {
            likeCountFlipView.setVisibility(View.GONE);
            likeCountView.setVisibility(View.VISIBLE);
            if (totalCount > 9999) {
                likeCountView.setText("9999+");
            } else {
                likeCountView
                        .setText(R.string.dt_profile_like_action);
            }
        }
    }

    public final int getPrimaryTextColor(boolean isDark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1314691934")) {
            return (Integer) surgeon.surgeon$dispatch("1314691934", new Object[] {this, isDark
            });
        }

        return ThemeHelper.getColor(getContext(),
                isDark ? R.color.color_text_primary : R.color.color_text_secondary, isDark);
    }

    /**
     * 打开更换封面页面
     *
     * @param context 上下文
     */
    public final void navToChangeCover(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "434268443")) {
            surgeon.surgeon$dispatch("434268443", new Object[] {this, context
            });
            return;
        }

        ControlTracker.getInstance().ctrlClicked("dt_ai365vip_profilecover__enter_click");
        String url = "app://client.example/page/flutter?f_page=profile_cover_home&f_query=channelCode%3DProfilecover_profile_change";
        Uri uri = Uri.parse(url);
        FlutterInterface.getInstance().openPage(context, uri, new FlutterFailBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailBack(String errorCode, String errorMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-985059969")) {
                    surgeon.surgeon$dispatch("-985059969", new Object[] {this, errorCode, errorMessage
                    });
                    return;
                }
                Logger5.logInfo("navToChangeProfileCover open error, code: " + errorCode + ", msg: " + errorMessage);
            }
        });
    }

    public final void likeUserCover() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-473922604")) {
            surgeon.surgeon$dispatch("-473922604", new Object[] {this
            });
            return;
        }

        ProfileLikeProvider.getInstance().getLikeApi().like(profileData.userObject, new ApiEventListener<ProfileLikeResponseObject>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(ProfileLikeResponseObject data) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1688185104")) {
                    surgeon.surgeon$dispatch("1688185104", new Object[] {this, data
                    });
                    return;
                }

                getProfileData(NameCardView.this).likeUuid = data.uuid;

                getLikeAnimView(NameCardView.this).playAnimation();

                getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.totalCount++;
                getLikeCountFlipView(NameCardView.this).increment();
                getLikeView(NameCardView.this).setEnabled(true);

                getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.isLiked = !getProfileData(
                        NameCardView.this).pageResponse.mLikeCountInfoResponseObject.isLiked;
                updateLikeStateTo(NameCardView.this,
                        getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.isLiked,
                        getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.totalCount);
            }

            @Override
            public void onException(String errorCode, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1656864642")) {
                    surgeon.surgeon$dispatch("-1656864642", new Object[] {this, errorCode, reason
                    });
                    return;
                }

                getLikeView(NameCardView.this).setEnabled(true);
                Logger5.logError("NameCardView", "likeUserCover fail");
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "973001251")) {
                    surgeon.surgeon$dispatch("973001251", new Object[] {this, data, progress
                    });
                }
            }
        }, false);
    }

    public final void revokeLikeUserCover() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "168541050")) {
            surgeon.surgeon$dispatch("168541050", new Object[] {this
            });
            return;
        }

        ProfileLikeProvider.getInstance().getLikeApi().revokeLike(profileData.userObject, profileData.likeUuid, new ApiEventListener<ProfileLikeAPIImpl.LikeStatus>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(ProfileLikeAPIImpl.LikeStatus likeStatus) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "153462782")) {
                    surgeon.surgeon$dispatch("153462782", new Object[] {this, likeStatus
                    });
                    return;
                }

                if (likeStatus != ProfileLikeAPIImpl.LikeStatus.REVOKE_LIKE_FAIL) {
                    getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.totalCount--;
                    getLikeCountFlipView(NameCardView.this).decrement();
                    getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.isLiked = !getProfileData(
                            NameCardView.this).pageResponse.mLikeCountInfoResponseObject.isLiked;
                    updateLikeStateTo(NameCardView.this,
                            getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.isLiked,
                            getProfileData(NameCardView.this).pageResponse.mLikeCountInfoResponseObject.totalCount);
                }
                getLikeView(NameCardView.this).setEnabled(true);
            }

            @Override
            public void onException(String errorCode, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "268668669")) {
                    surgeon.surgeon$dispatch("268668669", new Object[] {this, errorCode, reason
                    });
                    return;
                }

                getLikeView(NameCardView.this).setEnabled(true);
                Logger5.logError("NameCardView", "revokeLikeUserCover fail");
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-752479646")) {
                    surgeon.surgeon$dispatch("-752479646", new Object[] {this, data, progress
                    });
                }
            }
        }, false);
    }

    public void setCanCopy(TextView textView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1748881178")) {
            surgeon.surgeon$dispatch("-1748881178", new Object[] {this, textView
            });
            return;
        }

        if (textView == null) {
            return;
        }
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onLongClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1483861958")) {
                    return (Boolean) surgeon.surgeon$dispatch("-1483861958", new Object[] {this, v
                    });
                }

                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(v.getContext());
                builder.setCancelable(true).setItems(
                        R.array.copy_to_clipboard, new DialogInterface.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(
                                    DialogInterface dialogInterface, int which) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "2039832682")) {
                                    surgeon.surgeon$dispatch(
                                            "2039832682",
                                            new Object[] {this, dialogInterface, which });
                                    return;
                                }
                                String str = String.valueOf(textView.getTag());
                                ClipboardUtils.copy(v.getContext(), str,
                                        ResourceUtils.getString(R.string.chat_copy_is_success));
                            }
                        });
                builder.show().setCanceledOnTouchOutside(true);
                return true;
            }
        });
    }

    public void showCopyActionSheet(TextView textView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "659274383")) {
            surgeon.surgeon$dispatch("659274383", new Object[]{this, textView});
            return;
        }
        Context context = getContext();
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        List<DtActionSheetItemBuilder> items = new ArrayList<>();
        items.add(new DtActionSheetItemBuilder(context).setStyle(new TextActionSheetStyle())
                .setContentText(ResourceUtils.getString(R.string.dt_im_click_to_copy_info))
                .setClickable(false));
        items.add(new DtActionSheetItemBuilder(context).setStyle(new ActionSheetStyle())
                .setId(R.id.profile_copy_item_nick)
                .setContentText(String.valueOf(textView.getTag()))
                .setClickable(true));


        DtBottomSheetDialogV2Fragment.Builder sheetBuilder = new DtBottomSheetDialogV2Fragment.Builder(context,
                ((FragmentActivity) context).getSupportFragmentManager());
        sheetBuilder.setItems(items, new DialogInterface.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "603902236")) {
                            surgeon.surgeon$dispatch("603902236", new Object[]{this, dialog, i});
                            return;
                        }
                        if (i >= 0 && i < items.size()) {
                            final DtActionSheetItemBuilder itemBuilder = items.get(i);
                            if (itemBuilder == null) {
                                return;
                            }
                            if (itemBuilder.getId() == R.id.profile_copy_item_nick) {
                                String str = String.valueOf(textView.getTag());
                                ClipboardUtils.copy(context, str, ResourceUtils
                                        .getString(R.string.chat_copy_is_success));
                            }
                        }
                    }
                }).setCancelable(true);
        sheetBuilder.show();
    }

    public static void refreshHeaderPadding(NameCardView cardView) {
        cardView.updateHeaderPadding();
    }

    public static ProfileData getProfileData(NameCardView cardView) {
        return cardView.profileData;
    }

    public static OnItemClickListener getItemClickListener(NameCardView cardView) {
        return cardView.itemClickListener;
    }

    public static boolean isDynamicAvatarEnabled(NameCardView cardView) {
        return cardView.useDynamicAvatar;
    }

    public static NameAndIconsView getNameView(NameCardView cardView) {
        return cardView.nickView;
    }

    public static AutoLineLayoutV2 getOrgInfoContainer(NameCardView cardView) {
        return cardView.orgInfoContainer;
    }

    public static void bindOrgNameTo(NameCardView cardView, String name, String corpId, boolean isCorpVerify, boolean isOfficial) {
        cardView.bindOrgName(name, corpId, isCorpVerify, isOfficial);
    }

    public static View getInterconnectLogoLayout(NameCardView cardView) {
        return cardView.interconnectLogoLayout;
    }

    public static ImageView getInterconnectLogoView(NameCardView cardView) {
        return cardView.interconnectLogoView;
    }

    public static TextView getInterconnectNameView(NameCardView cardView) {
        return cardView.interconnectNameView;
    }

    public static View getLikeRedDotView(NameCardView cardView) {
        return cardView.likeRedDotView;
    }

    public static void bindOrgInfoTo(NameCardView cardView, UserProfileExtensionObject user) {
        cardView.bindOrgInfo(user);
    }

    public static int getStatusTextColor(NameCardView cardView) {
        return cardView.statusTextColor;
    }

    public static void refreshMenus(NameCardView cardView) {
        cardView.refreshMenuItems();
    }

    public static void refreshMenuState(NameCardView cardView) {
        cardView.invalidateOptionsMenu2();
    }

    public static LinkedHashMap getMenuViewMap(NameCardView cardView) {
        return cardView.menuViewMap;
    }

    public static View getLikeView(NameCardView cardView) {
        return cardView.coverLikeView;
    }

    public static void likeUserCoverTo(NameCardView cardView) {
        cardView.likeUserCover();
    }

    public static void revokeLikeUserCoverTo(NameCardView cardView) {
        cardView.revokeLikeUserCover();
    }

    public static void navToCoverTo(NameCardView cardView, Context context) {
        cardView.navToChangeCover(context);
    }

    public static NumberFlipView getLikeCountFlipView(NameCardView cardView) {
        return cardView.likeCountFlipView;
    }

    public static void updateLikeStateTo(NameCardView cardView, boolean isLiked, int totalCount) {
        cardView.updateLikeState(isLiked, totalCount);
    }

    public static LikeAnimView getLikeAnimView(NameCardView cardView) {
        return cardView.likeAnimView;
    }

    public final void updateHeaderPadding() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1619204590")) {
            surgeon.surgeon$dispatch("1619204590", new Object[]{this});
            return;
        }
        if (headerInfoContainer == null) {
            return;
        }
        View lastVisible = null;
        for (int i = headerInfoContainer.getChildCount() - 1; i >= 0; i--) {
            View child = headerInfoContainer.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                lastVisible = child;
                break;
            }
        }
        int paddingBottom = lastVisible == null ? 0 : getResources().getDimensionPixelSize(R.dimen.dp16);
        if (headerInfoContainer.getPaddingTop() != paddingBottom) {
            headerInfoContainer.setPaddingRelative(headerInfoContainer.getPaddingStart(), paddingBottom, headerInfoContainer.getPaddingEnd(), headerInfoContainer.getPaddingBottom());
        }
        if (lastVisible == lastVisibleChild) {
            return;
        }
        resetLastVisibleChildMargin();
        lastVisibleChild = lastVisible;
        if (lastVisibleChild == null) {
            return;
        }
        // 最后一个可见的子 View 去掉底部外边距，原值留待恢复
        ViewGroup.LayoutParams lp = lastVisibleChild.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
        savedBottomMargin = params.bottomMargin;
        if (savedBottomMargin != 0) {
            params.bottomMargin = 0;
            lastVisibleChild.setLayoutParams(params);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class LinkColorSpan extends CharacterStyle {
        private static transient ISurgeon $surgeonFlag;

        public LinkColorSpan() {
        }

        @Override
        public void updateDrawState(TextPaint paramTextPaint) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2077691526")) {
                surgeon.surgeon$dispatch("2077691526", new Object[] {this, paramTextPaint
                });
                return;
            }

            paramTextPaint.setColor(getStatusTextColor(NameCardView.this));
            paramTextPaint.setUnderlineText(true);
        }
    }

    public interface RoleTitleIconLoadCallback {
        void onLoadCompleted(SpannableStringBuilder ssb, boolean isIconLoaded);
    }
}
