/*
 * Builds and runs the current user's own profile screen. Each row, from avatar and nick down to
 * certification, work archives, card folder and "more", is looked up in the root view. Feature
 * flags, account rules and presenter data decide whether a row is shown, and most rows route taps
 * to the single onClick dispatcher. A MyProfilePresenter created in onCreateView owns the user
 * profile and loads remote data, then reports back through the MyProfileContract.View callbacks
 * such as refreshPersonCertify, refreshWorkArchives, refreshBizCardFolder and refreshProfileView.
 * Avatar changes go through either a legacy alert-dialog list or a bottom action sheet, and both
 * launch pickers with this instance's requestCode. A UserEngine listener re-applies avatar changes
 * saved elsewhere unless a flag isolates it.
 */
package com.alibaba.android.user.profile.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.UserEngineListener;
import com.alibaba.android.dingtalk.userbase.certify.CertifyStatus;
import com.alibaba.android.dingtalk.userbase.config.MyInfoConfig;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusLinkObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;
import com.alibaba.android.dingtalk.userbase.vip365.VipBenefitStatusCallback;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.android.dingtalkim.base.model.PersonStatusUrlClickListener;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogV2Fragment;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.UserBaseFragment;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.model.SWPersonObject;
import com.alibaba.android.user.profile.mvp.myprofile.MyProfileContract;
import com.alibaba.android.user.profile.mvp.myprofile.MyProfilePresenter;
import com.alibaba.android.user.profile.namecard.v4.view.AvatarDecorationEntryFetcher;
import com.alibaba.android.user.profile.namecard.v4.view.AvatarDrawableFetcher;
import com.alibaba.android.user.profile.namecard.v4.view.AvatarPicPreviewWidgetPlugin;
import com.alibaba.android.user.settings.dingtalkx.framework.model.StatisticsModel;
import com.alibaba.android.user.vip365.avatar.helpers.AiDynamicBenefitManager;
import com.alibaba.android.user.widget.DingSimCardView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ResourceUtils;
import unnamed.AccountRules;
import unnamed.R;
import unnamed.DensityUtils;
import unnamed.ControlTracker;
import unnamed.FeatureFlags3;
import unnamed.PersonStatusCache;
import unnamed.AvatarConstants;
import unnamed.ActionSheetStyle;
import unnamed.Logger5;
import unnamed.PageNavigator;
import unnamed.AiIconSpan;
import unnamed.UrlProvider;
import unnamed.CenteredImageSpan;
import unnamed.MainHandler;
import unnamed.ProfileSwitch;
import unnamed.CollectionUtils4;
import unnamed.ProfileConfigProvider;
import unnamed.ViewUtils2;
import unnamed.ConfigReader2;

/**
 * Acts both as the presenter's view and as the shared click listener, so most rows pass `this` and
 * are told apart by view id in onClick. Family, person status and card-folder rows use their own
 * anonymous listeners instead.
 */
public class MyProfileFragment extends UserBaseFragment implements MyProfileContract.View, View.OnClickListener {

    /**
     * Plain LinearLayout rather than a list item, because its subtitle and sim-card children are
     * found inside it by id.
     */
    public LinearLayout mWorkMobileLayout;
    public DtCommonListItemView mPersonealInfoItem;
    public DtCommonListItemView mQrCodeCardItem;
    public DtCommonListItemView mNameCardItem;
    public DtCommonListItemView mMainOrgItem;
    public DtCommonListItemView mPersonCertifyItem;
    public DtCommonListItemView mWorkArchivesItem;

    /**
     * These row fields are reassigned on every refreshProfileItems call, because each init method
     * looks the view up again in the root view.
     */
    public DtCommonListItemView mPersonStatusItem;
    public DtCommonListItemView mAvatarItem;
    public DtCommonListItemView mNickItem;
    public DtCommonListItemView mLoginEmailItem;
    public DtCommonListItemView mPhoneItem;
    public DtCommonListItemView mDingNumberItem;
    public DtCommonListItemView mMyFamilyItem;
    public DtCommonListItemView mBizCardFolderItem;
    public DtCommonListItemView mInfluenceCertifyItem;
    public DtCommonListItemView mMoreItem;

    /**
     * Kept between calls so showAvatarDialog can skip opening a second list while one is still
     * showing.
     */
    public DDAppCompatAlertDialog.Builder mAvatarDialog;
    /**
     * Null until showModifyNickDialog runs for the first time; mLayoutListener reads it to decide
     * whether to refocus the nick field.
     */
    public DDAppCompatAlertDialog.Builder mNickDialog;
    /**
     * Replaced with a fresh EditText each time the nick dialog opens; the positive button reads
     * whichever instance is current.
     */
    public EditText mNickEditText;
    /**
     * Set in onCreateView; initPhoneItem reads it, so the profile rows can only be built after
     * onCreateView has run.
     */
    public MyInfoConfig mInfoConfig;
    /**
     * One-shot request set through setNeedsRefresh; the next onResume reopens the avatar option
     * list and then clears it.
     */
    public boolean mNeedsRefresh;
    /**
     * Created in onCreateView with this fragment as its view; setPresenter can later swap in
     * another instance.
     */
    public MyProfilePresenter mPresenter;
    /**
     * Shared by every instance when unique request codes are off, and also the counter's starting
     * value.
     */
    public static final int baseRequestCode = 281557593;
    /**
     * Static, so it counts across every instance in the process; incrementAndGet means the first
     * instance with the flag on gets baseRequestCode + 1 and the second gets baseRequestCode + 2.
     */
    public static final AtomicInteger requestCodeCounter = new AtomicInteger(baseRequestCode);
    /**
     * One flag controls two things: unique request codes, and destroying the presenter in
     * onDestroyView.
     */
    public final boolean shouldDestroyPresenter = FeatureFlags3.isUniqueRequestCodeEnabled();
    /**
     * Fixed when the instance is constructed, then handed to the presenter and to every picker
     * launch so results can be matched to this fragment.
     */
    public final int requestCode = shouldDestroyPresenter ? requestCodeCounter.incrementAndGet() : baseRequestCode;
    /**
     * Last avatar media id this screen applied. The engine listener compares incoming saves
     * against it, and applyAvatarUpdate updates it.
     */
    public String mCachedAvatarMediaId;
    /**
     * Set when a certification page is launched from here; onResume uses it to reload the certify
     * status once on return, then clears it.
     */
    public boolean mReturnedFromCertify = false;
    /**
     * Chooses between the dynamic/AI avatar options and the "make avatar" options, and which media
     * id the legacy preview opens. Unlike its neighbours it is not final.
     */
    public boolean useDynamicAvatar = FeatureFlags3.isDynamicAvatarEnabled();
    /**
     * Selects which of two title strings getAiAvatarTitleRes returns.
     */
    public final boolean useAiAvatar = FeatureFlags3.isMakeAiAvatarTitleEnabled();
    /**
     * Gates the DIY entry in both avatar menus and in openDiyAvatarPage itself.
     */
    public final boolean diyAvatarEnable = FeatureFlags3.isDiyAvatarEnabled();

    /**
     * When true, mEngineListener is never registered or removed, so avatar saves made elsewhere do
     * not reach this screen through it.
     */
    public final boolean isNeedIsolateEngineListener = FeatureFlags3.isEngineListenerIsolated();

    /**
     * Maps a tapped entry back to an action by comparing its label text, because the dialog only
     * holds plain labels. Each label must equal the string used when the options were built, or no
     * branch runs. An index outside the array is ignored. TextUtils.equals compares character by
     * character when either side is not a String, so the freshly built spannable AI title matches
     * the option's toString().
     */
    private void onAvatarOptionSelected(CharSequence[] options, DialogInterface dialog, int which) {
        if (which >= 0 && which < options.length) {
            String option = options[which].toString();
            if (TextUtils.equals(ResourceUtils.getString(R.string.dt_self_profile_change_avatar), option)) {
                //  拍照
                PageNavigator.openAvatarPicker(getActivity(), requestCode);

                // Switches the presenter back to static-avatar mode, so the picker result that
                // returns later is handled as a normal photo.
                mPresenter.setDynamicAvatarMode(false);
            } else if (TextUtils.equals(buildAiAvatarTitle(), option)) {
                // When the setting page flag is on, that page takes over completely; the version
                // check and the benefit check below are skipped.
                if (FeatureFlags3.isDynamicAvatarSettingEnabled()) {
                    PageNavigator.openDynamicAvatarSetting(getContext(), "Mine");
                    return;
                }

                // Dynamic avatars need API level 26 (O) or higher; older devices only see a toast.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    DtToastTool.show(ResourceUtils.getString(R.string.dt_dynamic_avatar_unsupported_tips), 0);
                    return;
                }

                // Whitelisted users open the dynamic picker directly, with no benefit check.
                if (FeatureFlags3.isDynamicAvatarWhiteListed()) {
                    PageNavigator.openDynamicAvatarPicker(getActivity(), requestCode);
                    mPresenter.setDynamicAvatarMode(true);
                    ControlTracker.getInstance().uploadClickPropsWithSpmD("Edit_Profile_Photo_SetDynamicAvatar_white_list");
                } else {
                    // Everyone else goes through the VIP benefit check with this channel code. The
                    // picker opens and dynamic mode is set only on a grant; the denied and
                    // exception callbacks leave the screen unchanged.
                    ControlTracker.getInstance().uploadClickPropsWithSpmD("Edit_Profile_Photo_SetDynamicAvatar");
                    Map<String, String> queryParams = new HashMap<>();
                    queryParams.put("channelCode", "Profile_live_avatar");
                    DingVipInterface.getInstance().checkBenefit(getContext(),
                        DingtalkVipBenefit.VIP_ICON, queryParams,
                        new VipBenefitStatusCallback() {
                            @Override
                            public void onVipBenefitGranted() {
                                mPresenter.setDynamicAvatarMode(true);
                                PageNavigator.openDynamicAvatarPicker(getActivity(), requestCode);
                            }

                            @Override
                            public void onVipBenefitDenied() {

                            }

                            @Override
                            public void onVipBenefitException(@Nullable String errorCode, @Nullable String errorDesc) {

                            }
                        });
                }
            } else if (TextUtils.equals(ResourceUtils.getString(R.string.dt_self_profile_make_avatar), option)) {
                //制作头像
                WebViewInterface.getInstance().openUrl(getActivity(), FeatureFlags3.getMakeAvatarUrl(), null);
            } else if (TextUtils.equals(ResourceUtils.getString(R.string.dt_mine_profile_diy_avatar), option)) {
                // openDiyAvatarPage repeats the diyAvatarEnable check, so this branch cannot open
                // the page while the flag is off.
                openDiyAvatarPage();
            } else if (TextUtils.equals(ResourceUtils.getString(R.string.choose_avatar_dlg_restore), option)) {
                //系统头像
                mPresenter.restoreSystemAvatar();
            }
        }
    }

    /**
     * Reacts only to extension saves for the logged-in uid. It posts the work to the main handler
     * because applying the update rebuilds views.
     */
    public final UserEngineListener mEngineListener = new UserEngineListener() {
        @Override
        public void onProfileExtensionObjectSaved(final UserProfileExtensionObject object) {
            if (object != null && object.uid == UserEngine.getInstance().getCurrentUid()) {
                MainHandler.getHandler().post(() -> updateAvatar(object));
            }
        }

        // Equal ids, including both null, skip the refresh, so repeated saves of the same avatar
        // do not rebuild the rows again.
        private void updateAvatar(UserProfileExtensionObject object) {
            if (!TextUtils.equals(mCachedAvatarMediaId, object.avatarMediaId)) {
                applyAvatarUpdate(object);
            }
        }
    };

    /**
     * While the nick dialog is showing, every global layout pass puts focus back on the nick field
     * and asks for the soft keyboard. onStop removes this listener.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mNickDialog.isShowing()) {
                mNickEditText.requestFocus();
                DensityUtils.showSoftInput(mNickEditText.getContext(), mNickEditText);
            }
        }
    };

    /**
     * Returns a new array with the DIY label inserted just before the "restore" label, or appended
     * when no restore label exists. Example: [change, make, restore] finds restore at index 2 and
     * gives [change, make, DIY, restore]; [change] gives insertIndex 1 and [change, DIY]. A null
     * input or the flag being off returns the input unchanged.
     */
    public final CharSequence[] insertDiyAvatarOption(CharSequence[] src) {
        if (!diyAvatarEnable || src == null) {
            return src;
        }
        int insertIndex = src.length;
        String restoreOption = ResourceUtils.getString(R.string.choose_avatar_dlg_restore);
        for (int i = 0; i < src.length; i++) {
            if (TextUtils.equals(restoreOption, src[i])) {
                insertIndex = i;
                break;
            }
        }

        CharSequence[] dst = new CharSequence[src.length + 1];
        // Copies the entries before the insert point, places the DIY label there, then shifts the
        // remaining src.length - insertIndex entries one slot right.
        System.arraycopy(src, 0, dst, 0, insertIndex);
        dst[insertIndex] = ResourceUtils.getString(R.string.dt_mine_profile_diy_avatar);
        System.arraycopy(src, insertIndex, dst, insertIndex + 1, src.length - insertIndex);
        return dst;
    }

    /**
     * Builds the legacy dialog labels. "Restore" is offered only when the user has a custom
     * avatar, meaning a non-empty avatarMediaId. useDynamicAvatar swaps the "make avatar" label
     * for the AI title. The hide flag drops "make avatar", which is always the entry at index 1 of
     * the non-dynamic arrays.
     */
    public final void showAvatarOptions() {
        // The profile is dereferenced below, so an invalid profile only logs and shows nothing.
        if (mPresenter.isProfileInvalid()) {
            Logger5.logWarning("MyProfileFragment", "User profile is invalid");
            return;
        }

        CharSequence[] options = null;

        if (!TextUtils.isEmpty(mPresenter.getUserProfile().avatarMediaId)) {
            if (useDynamicAvatar) {
                options = new CharSequence[] {
                    ResourceUtils.getString(R.string.dt_self_profile_change_avatar),
                    this.buildAiAvatarTitle(),
                    ResourceUtils.getString(R.string.choose_avatar_dlg_restore)
                };
            } else {
                options = new CharSequence[] {
                    ResourceUtils.getString(R.string.dt_self_profile_change_avatar),
                    ResourceUtils.getString(R.string.dt_self_profile_make_avatar),
                    ResourceUtils.getString(R.string.choose_avatar_dlg_restore)
                };
                if (FeatureFlags3.isMakeAvatarOptionHidden()) {
                    // Keeps "change" and "restore": 3 entries become 2.
                    options = new CharSequence[]{options[0], options[2]};
                }
            }
        } else if (useDynamicAvatar) {
            options = new CharSequence[] {
                ResourceUtils.getString(R.string.dt_self_profile_change_avatar),
                this.buildAiAvatarTitle()
            };
        } else {
            options = new CharSequence[] {
                ResourceUtils.getString(R.string.dt_self_profile_change_avatar),
                ResourceUtils.getString(R.string.dt_self_profile_make_avatar)
            };

            if (FeatureFlags3.isMakeAvatarOptionHidden()) {
                // Leaves only the "change" entry.
                options = new CharSequence[]{options[0]};
            }
        }

        // DIY is inserted last, so it lands before "restore" when present and otherwise at the
        // end.
        showAvatarDialog(insertDiyAvatarOption(options));

    }

    /**
     * Returns null when detached, and the action sheet then omits the AI entry. The leading space
     * holds an AiIconSpan over character 0, so the 20dp-square icon is drawn before the title
     * text.
     */
    public final DtActionSheetItemBuilder buildAiAvatarItem() {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return null;
        }
        Drawable aiDrawable = ResourceUtils.getDrawable(R.drawable.icon_ai_magic);
        aiDrawable.setBounds(0, 0, DensityUtils.dp2px(this.getActivity(), 20.0f), DensityUtils.dp2px(activity, 20.0f));
        SpannableStringBuilder ssb = new SpannableStringBuilder(" " + ResourceUtils.getString(getAiAvatarTitleRes()));
        ssb.setSpan(new AiIconSpan(aiDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return new DtActionSheetItemBuilder(activity)
            .setId(R.id.my_profile_avatar_item_make_ai_avatar)
            .setStyle(new ActionSheetStyle())
            .setContentSpan(ssb)
            .setClickable(true);
    }

    /**
     * Builds the sheet in a fixed order: upload, AI, DIY, make, then restore, which appears only
     * when a custom avatar exists. Taps are dispatched by item id, not by position, so entries
     * that flags leave out do not shift the other handlers.
     */
    public final void showAvatarActionSheet() {
        if (mPresenter.isProfileInvalid()) {
            Logger5.logWarning("MyProfileFragment", "User profile is invalid");
            return;
        }
        // Built once and reused by both branches; it stays null when the fragment has no activity.
        final DtActionSheetItemBuilder aiAvatarItem = this.buildAiAvatarItem();
        List<DtActionSheetItemBuilder> items = new ArrayList<>();
        if (!TextUtils.isEmpty(mPresenter.getUserProfile().avatarMediaId)) {
            items.add(new DtActionSheetItemBuilder(getActivity())
                .setStyle(new ActionSheetStyle())
                .setId(R.id.my_profile_avatar_item_upload_avatar)
                .setContentText(ResourceUtils.getString(R.string.dt_self_profile_change_avatar))
                .setClickable(true));

            if (aiAvatarItem != null) {
                items.add(aiAvatarItem);
            }

            if (diyAvatarEnable) {
                items.add(new DtActionSheetItemBuilder(getActivity())
                                .setStyle(new ActionSheetStyle())
                                .setId(R.id.my_profile_avatar_item_personalized_avatar)
                                .setContentText(ResourceUtils.getString(R.string.dt_mine_profile_diy_avatar))
                                .setClickable(true));
            }

            if (!FeatureFlags3.isMakeAvatarActionHidden()) {
                items.add(new DtActionSheetItemBuilder(getActivity())
                    .setStyle(new ActionSheetStyle())
                    .setId(R.id.my_profile_avatar_item_make_avatar)
                    .setContentText(ResourceUtils.getString(R.string.dt_self_profile_make_avatar))
                    .setClickable(true));
            }

            items.add(new DtActionSheetItemBuilder(getActivity())
                    .setStyle(new ActionSheetStyle())
                    .setId(R.id.my_profile_avatar_item_restore_default_avatar)
                    .setContentText(ResourceUtils.getString(R.string.choose_avatar_dlg_restore))
                    .setClickable(true));
        } else {
            items.add(new DtActionSheetItemBuilder(getActivity())
                    .setStyle(new ActionSheetStyle())
                    .setId(R.id.my_profile_avatar_item_upload_avatar)
                    .setContentText(ResourceUtils.getString(R.string.dt_self_profile_change_avatar))
                    .setClickable(true));

            if (aiAvatarItem != null) {
                items.add(aiAvatarItem);
            }

            if (diyAvatarEnable) {
                items.add(new DtActionSheetItemBuilder(getActivity())
                                .setStyle(new ActionSheetStyle())
                                .setId(R.id.my_profile_avatar_item_personalized_avatar)
                                .setContentText(ResourceUtils.getString(R.string.dt_mine_profile_diy_avatar))
                                .setClickable(true));
            }

            if (!FeatureFlags3.isMakeAvatarActionHidden()) {
                items.add(new DtActionSheetItemBuilder(getActivity())
                        .setStyle(new ActionSheetStyle())
                        .setId(R.id.my_profile_avatar_item_make_avatar)
                        .setContentText(ResourceUtils.getString(R.string.dt_self_profile_make_avatar))
                        .setClickable(true));
            }
        }

        DtBottomSheetDialogV2Fragment.Builder builder = new DtBottomSheetDialogV2Fragment.Builder(getActivity(), getFragmentManager());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Guards against indexes outside the list that was actually shown.
                if (which < 0 || which >= items.size()) {
                    return;
                }
                DtActionSheetItemBuilder item = items.get(which);
                if (item == null) {
                    return;
                }
                // The same upload id is used in both branches, so one handler serves both layouts.
                long actionId = item.getId();
                if (actionId == R.id.my_profile_avatar_item_upload_avatar) {
                    ControlTracker.getInstance().uploadClickPropsWithSpmD("Edit_Profile_Photo_Taking");
                    PageNavigator.openAvatarPicker(getActivity(), requestCode);
                } else if (actionId == R.id.my_profile_avatar_item_make_avatar) {
                    //制作头像
                    WebViewInterface.getInstance().openUrl(getActivity(), FeatureFlags3.getMakeAvatarUrl(), null);
                } else if (actionId == R.id.my_profile_avatar_item_restore_default_avatar) {
                    ControlTracker.getInstance().uploadClickPropsWithSpmD("Edit_Profile_Photo_System");
                    //系统头像
                    mPresenter.restoreDefaultAvatar();
                } else if (actionId == R.id.my_profile_avatar_item_make_ai_avatar) {
                    ControlTracker.getInstance().uploadClickPropsWithSpmD("Edit_Profile_Photo_AI");
                    PageNavigator.openAiAvatarMaker(getActivity());
                } else if (actionId == R.id.my_profile_avatar_item_personalized_avatar) {
                    openDiyAvatarPage();
                }
            }
        }).setCancelable(true);
        builder.show();
    }

    /**
     * Shared by the dialog title and the action-sheet item, so both menus show the same label for
     * the AI entry.
     */
    @StringRes
    public final int getAiAvatarTitleRes() {
        return this.useAiAvatar ? R.string.dt_profile_make_ai_avatar : R.string.dt_ai_avatar_entry_title;
    }

    /**
     * Puts the title text first, then a single space carrying a centered icon span. This is the
     * reverse of buildAiAvatarItem, where the icon comes before the text. The result is compared
     * with dialog labels by its characters only, so the span does not affect matching.
     */
    public SpannableStringBuilder buildAiAvatarTitle() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        Drawable iconDrawable = AiDynamicBenefitManager.INSTANCE.getIcon(AiDynamicBenefitManager.Scene.AVATAR_SETTING);

        // Moves the drawable's current bounds horizontally by AvatarConstants.iconOffset while
        // keeping its width and height; the span draws with these shifted bounds.
        Rect bound = iconDrawable.getBounds();
        iconDrawable.setBounds(
            bound.left + AvatarConstants.iconOffset,
            bound.top,
            bound.right + AvatarConstants.iconOffset,
            bound.bottom
        );

        CenteredImageSpan span = new CenteredImageSpan(
            iconDrawable,
            DensityUtils.dp2px(getContext(), 4),
            0);

        SpannableString iconSizeSpan = new SpannableString(" ");
        iconSizeSpan.setSpan(span, 0, iconSizeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(getContext().getString(this.getAiAvatarTitleRes()));
        ssb.append(iconSizeSpan);

        return ssb;
    }

    /**
     * Looks up the row again and inflates a new avatar action view on each call, replacing the
     * previous one. Taps on the row itself open the change menu, while taps on the inner image (id
     * user_info_avatar) open the preview. When the presenter disables avatar clicks, the image
     * gets no listener. The avatar loads only for a valid profile.
     */
    public void initAvatarItem() {
        mAvatarItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_avatar);
        mAvatarItem.setOnClickListener(this);

        LinearLayout actionView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_user_profile_avatar, null);
        mAvatarItem.setActionView(actionView);
        AvatarImageView avatarView = (AvatarImageView) actionView.findViewById(R.id.user_info_avatar);
        if (!mPresenter.isAvatarClickDisabled()) {
            avatarView.setOnClickListener(this);
        }
        if (!mPresenter.isProfileInvalid()) {
            avatarView.loadAvatar(mPresenter.getUserProfile().nick, mPresenter.getUserProfile().avatarMediaId);
        }
    }

    /**
     * Only finds the row and starts the URL load; refreshBizCardFolder decides visibility later,
     * so until then the row keeps its layout default.
     */
    public final void initBizCardFolderItem() {
        mBizCardFolderItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_my_card_folder);
        mPresenter.loadBizCardUrl();
    }

    /**
     * Hidden by the settings config, or when the user belongs to no org. Otherwise it shows the
     * id, or a hint when the profile is invalid or has no id. The click listener is set before the
     * org check, so a row hidden here keeps its listener.
     */
    public final void initDingNumberItem() {
        mDingNumberItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_ding_number);
        if (!ProfileConfigProvider.getSettingPageConfig().isShowMyProfileDingTalkId()) {
            mDingNumberItem.setVisibility(View.GONE);
            return;
        }
        mDingNumberItem.setOnClickListener(this);
        if(!CollectionUtils4.isEmpty(OAInterface.getInstance().getOrgList())) {
            mDingNumberItem.setVisibility(View.VISIBLE);
            TextView actionTitle = mDingNumberItem.getActionTitle();
            if (mPresenter.isProfileInvalid() || TextUtils.isEmpty(mPresenter.getUserProfile().userDingTalkId)) {
                mDingNumberItem.setActionTitle(getString(R.string.user_profile_dingding_hint));
            } else {
                mDingNumberItem.setActionTitle(mPresenter.getUserProfile().userDingTalkId);
            }

            // This checks the title text after the new one is set above.
            if (actionTitle != null && !TextUtils.isEmpty(actionTitle.getText())) {
                mDingNumberItem.getActionTitle().setTextIsSelectable(true);
            }
        } else {
            mDingNumberItem.setVisibility(View.GONE);
        }
    }

    /**
     * Any one of three conditions hides the row: a limited account, the card-entry flag being off,
     * or the settings config.
     */
    public final void initNameCardItem() {
        mNameCardItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_dingtalk_name_card);
        if (AccountRules.isLimitedAccount() || !FeatureFlags3.isCardEntryEnabled() || !ProfileConfigProvider.getSettingPageConfig().isShowNameCardEntry()) {
            mNameCardItem.setVisibility(View.GONE);
        } else {
            mNameCardItem.setVisibility(View.VISIBLE);
            mNameCardItem.setOnClickListener(this);
        }
    }

    /**
     * Touches the row only when the account has a login email. Otherwise mLoginEmailItem is left
     * as it was and the row keeps its layout visibility. The click handler later reads
     * accountEmail from the presenter again.
     */
    public final void initLoginEmailItem() {
        if (AccountRules.hasLoginEmail(mPresenter.getUserProfile())) {
            mLoginEmailItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_login_email);
            mLoginEmailItem.setVisibility(View.VISIBLE);
            mLoginEmailItem.setActionTitle(mPresenter.getUserProfile().accountEmail);
            mLoginEmailItem.setOnClickListener(this);
        }
    }

    /**
     * Either flag hides the row. A pass on the old certification counts on its own; the new
     * certification counts only while its flag is on.
     */
    public final void initInfluenceCertifyItem() {
        mInfluenceCertifyItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_influence_certify);
        if (!FeatureFlags3.isInfluenceCertifyEnabled() || FeatureFlags3.isInfluenceCertifyHidden()) {
            mInfluenceCertifyItem.setVisibility(View.GONE);
            return;
        }
        mInfluenceCertifyItem.setVisibility(View.VISIBLE);
        mInfluenceCertifyItem.setOnClickListener(this);

        int certificationStatus;
        if (mPresenter.isInfluenceCertified()
            || (FeatureFlags3.isNewInfluenceCertifyEnabled() && mPresenter.isNewInfluenceCertified())) {
            certificationStatus = R.string.dt_user_pass_certify;
        } else {
            certificationStatus = R.string.dt_user_not_certify;
        }
        mInfluenceCertifyItem.setActionTitle(getString(certificationStatus));
    }

    /**
     * Always hidden here, and onClick has no branch for its id.
     */
    public final void initMainOrgItem() {
        mMainOrgItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_main_org);
        mMainOrgItem.setVisibility(View.GONE);
    }

    /**
     * Needs the family flag plus either the owner role or the member role; with neither role the
     * row is hidden even when the flag is on.
     */
    public void initMyFamilyItem() {
        mMyFamilyItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_my_family);
        if (!FeatureFlags3.isMyFamilyEnabled() || (!UserUtils.hasFamilyOwnerRole() && !UserUtils.hasFamilyMemberRole())) {
            mMyFamilyItem.setVisibility(View.GONE);
        } else {
            mMyFamilyItem.setVisibility(View.VISIBLE);
            mMyFamilyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageNavigator.openMyFamily(getContext());
                }
            });
        }
    }

    /**
     * An invalid profile shows an empty title rather than reading the nick.
     */
    public final void initNickItem() {
        mNickItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_nick);
        mNickItem.setOnClickListener(this);
        mNickItem.setActionTitle(mPresenter.isProfileInvalid() ? "" : mPresenter.getUserProfile().nick);
    }

    /**
     * Runs only from initView, not from refreshProfileItems, so the card-folder URL and the
     * initial certify status load once per view creation. Later certify reloads come from
     * onResume. The "more" row is hidden when ProfileSwitch says so.
     */
    public final void initBottomItems() {
        initBizCardFolderItem();
        initPersonCertifyItem();
        mMoreItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_more);
        mMoreItem.setOnClickListener(this);
        ViewUtils2.setVisibility(mMoreItem, ProfileSwitch.isMoreItemHidden() ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns before the lookup when detached, which leaves mPersonStatusItem unassigned. The
     * inner status view gets its own copy of the row's listener because a view with a click
     * listener handles its own taps, so taps on it would not reach the row.
     */
    public final void initPersonStatusItem() {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }

        mPersonStatusItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_person_status);
        mPersonStatusItem.setVisibility(View.VISIBLE);

        View rightView = LayoutInflater.from(context).inflate(R.layout.item_user_profile_personal_status_right_part, null);
        mPersonStatusItem.setActionView(rightView);
        mPersonStatusItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger5.trackClick(v, new StatisticsModel("","ownness"));
                PageNavigator.openPersonStatus(getActivity());
            }
        });
        PersonStatusView personStatusView = rightView.findViewById(R.id.v_person_status);
        personStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger5.trackClick(v, new StatisticsModel("","ownness"));
                PageNavigator.openPersonStatus(getActivity());
            }
        });
        // Link taps inside the status are only tracked here; the status view itself handles
        // opening the link.
        bindPersonStatus(personStatusView, new PersonStatusUrlClickListener() {
            @Override
            public void onUrlClick(PersonStatusLinkObject linkObject) {
                // 个人状态点击link 统计
                ControlTracker.getInstance().ctrlClicked("Button-MyProfile_Status_link");
            }
        });
    }

    /**
     * Prefers the display form of the mobile number and falls back to the raw number when it is
     * empty. The listener is attached even when the config hides the row.
     */
    public final void initPhoneItem() {
        mPhoneItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_phone);
        mPhoneItem.setOnClickListener(this);
        if (!mInfoConfig.isEntryEnabled(MyInfoConfig.EntryType.PHONE)) {
            mPhoneItem.setVisibility(View.GONE);
        } else {
            mPhoneItem.setVisibility(View.VISIBLE);
            String phone = UserUtils.getDisplayMobile();
            if (!TextUtils.isEmpty(phone)) {
                mPhoneItem.setActionTitle(phone);
            } else {
                mPhoneItem.setActionTitle(UserUtils.getMobile());
            }
        }
    }

    /**
     * Rebuilds every profile row from the presenter's current profile. It runs from initView and
     * again from refreshProfileView, for example after applyAvatarUpdate. Action views are
     * re-inflated on each call. The person-status row is built only while its flag is on. Bottom
     * rows are not included.
     */
    public final void refreshProfileItems() {
        initAvatarItem();
        initNickItem();
        initMainOrgItem();
        initLoginEmailItem();
        initPhoneItem();
        initDingNumberItem();
        initWorkMobileItem();
        initMyFamilyItem();
        initQrCodeCardItem();
        initNameCardItem();
        if (FeatureFlags3.isPersonStatusEnabled()) {
            initPersonStatusItem();
        }
        initInfluenceCertifyItem();
        initWorkArchivesItem();
    }

    /**
     * Uses the same three hide conditions as the name card, except that the config check reads the
     * QR-code entry setting.
     */
    public final void initQrCodeCardItem() {
        mQrCodeCardItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_qr_code_card);
        mQrCodeCardItem.setTitleText(ResourceUtils.getString(R.string.dt_user_my_qr_code));

        if (AccountRules.isLimitedAccount() || !FeatureFlags3.isCardEntryEnabled() || !ProfileConfigProvider.getSettingPageConfig().isShowQRCodeEntry()) {
            mQrCodeCardItem.setVisibility(View.GONE);
        } else {
            mQrCodeCardItem.setVisibility(View.VISIBLE);
            mQrCodeCardItem.setOnClickListener(this);
            LinearLayout rightLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_user_profile_qrcode_right_part_v2, null);
            mQrCodeCardItem.setActionView(rightLayout);
        }
    }

    /**
     * With the disabled flag on, the row is never looked up and mWorkArchivesItem stays null.
     * refreshWorkArchives checks the same flag first, so it never touches the null field.
     * Otherwise the data is loaded, and refreshWorkArchives shows the row once a URL arrives.
     */
    public void initWorkArchivesItem() {
        if (FeatureFlags3.isWorkArchivesDisabled()) {
            return;
        }

        mWorkArchivesItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_work_archives);
        mWorkArchivesItem.setOnClickListener(this);
        if (UserUtils.isWorkArchivesEnabled() && !UserUtils.shouldHideWorkArchives(getActivity(), true)) {
            mPresenter.loadWorkArchives();
        } else {
            mWorkArchivesItem.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when a valid profile has a non-empty workMobile. The number goes into the cell
     * subtitle, and the sim-card icon gets its own click URL, separate from the row's click.
     */
    public void initWorkMobileItem() {
        // simCard
        mWorkMobileLayout = (LinearLayout) mRootView.findViewById(R.id.item_profile_work_mobile);
        if (mPresenter.isProfileInvalid()
            || TextUtils.isEmpty(mPresenter.getUserProfile().workMobile)) {
            mWorkMobileLayout.setVisibility(View.GONE);
        } else {
            mWorkMobileLayout.setVisibility(View.VISIBLE);
            mWorkMobileLayout.setOnClickListener(this);

            TextView cellSubTitle = (TextView) mWorkMobileLayout.findViewById(R.id.cell_subTitle);
            cellSubTitle.setText(mPresenter.getUserProfile().workMobile);

            DingSimCardView dingSimCardView = ((DingSimCardView) mWorkMobileLayout.findViewById(R.id.iv_ding_simcard));
            dingSimCardView.setClickUrl("https://h5.dingtalk.com/phone_dingcard/index.html?dingCardFrom=ding_card_my_info_icon#/dingcardrouterpage");
        }
    }

    /**
     * Checks the flag itself, so both menus can call it without checking first.
     */
    public final void openDiyAvatarPage() {
        if (!diyAvatarEnable) {
            return;
        }
        ControlTracker.getInstance().uploadClickPropsWithSpmD("Edit_Profile_Photo_DIY");
        WebViewInterface.getInstance().openUrl(
            this.getActivity(),
            "https://n.dingtalk.com/dingding/ai-org/diy-avatar.html?dd_nav_translucent=true" +
                "&dd_android_translucent=true&dd_full_screen=true&dd_android_full=true" +
                "&dd_progress=false&dd_darkmode=true",
            null
        );
    }

    /**
     * Ignores taps while the profile is invalid.
     */
    public final void openDingNumberPage() {
        if (mPresenter.isProfileInvalid()) {
            return;
        }
        WebViewInterface.getInstance().openUrl(this.getActivity(), UrlProvider.getDingNumberUrl(), null);
    }

    /**
     * Applies only while the view exists and the update is for the same uid as the presenter's
     * profile. It writes both media ids into that profile object and into the cache, then rebuilds
     * the rows. Example: cache "a" and incoming "b" leave profile and cache at "b"; a second save
     * of "b" is then filtered out by the listener.
     */
    public final void applyAvatarUpdate(UserProfileExtensionObject object) {
        UserProfileObject profile = mPresenter != null ? mPresenter.getUserProfile() : null;
        if (getView() != null && object != null && profile != null && profile.uid == object.uid) {
            profile.avatarMediaId = mCachedAvatarMediaId = object.avatarMediaId;
            profile.dynamicAvatarMediaId = object.dynamicAvatarMediaId;

            refreshProfileView();
        }
    }

    @Override
    public void finishActivity() {
        // Finishes the host only while the fragment is alive, so getActivity() is not reached
        // after detach.
        if (DensityUtils.isFragmentAlive(this)) {
            getActivity().finish();
        }
    }

    /**
     * Does nothing when either argument is null. An empty or missing cached status clears icons
     * and text on a single line. A real status is drawn by IMInterface, then ellipsizing and the
     * line limit are removed so the whole status shows.
     */
    public final void bindPersonStatus(PersonStatusView personStatusView, PersonStatusUrlClickListener personStatusUrlClickListener) {
        if (personStatusView == null || personStatusUrlClickListener == null) {
            return;
        }

        PersonStatusObject statusObject = PersonStatusCache.getCurrentStatus();
        if (statusObject == null || TextUtils.isEmpty(statusObject.status)) {
            personStatusView.setCompoundDrawables(null, null, null, null);
            personStatusView.setMaxLines(1);
            personStatusView.setText("");
        } else {
            PersonStatusShowParamObject statusShowParamObject = PersonStatusShowParamObject.toParamObject(statusObject, personStatusUrlClickListener);
            IMInterface.getInstance().showPersonStatus(personStatusView, statusShowParamObject);

            personStatusView.setEllipsize(null);
            personStatusView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * Builds the profile rows first and then the bottom rows; the bottom rows are built only here.
     */
    @Override
    public void initView() {
        refreshProfileItems();
        initBottomItems();
    }

    /**
     * The builder is recreated on each open. The click lambda captures the same options array that
     * was shown, so which indexes the right label.
     */
    public final void showAvatarDialog(final CharSequence[] options) {
        if (mAvatarDialog != null && mAvatarDialog.isShowing()) {
            //already showing
            return;
        }
        mAvatarDialog = new DDAppCompatAlertDialog.Builder(getContext());
        mAvatarDialog.setTitle(R.string.choose_avatar_dlg_title)
                .setCancelable(true)
                .setItems(options, (dialog, which) -> MyProfileFragment.this.onAvatarOptionSelected(options, dialog, which));
        mAvatarDialog.setCanceledOnTouchOutside(true);
        mAvatarDialog.show();
    }

    /**
     * One dispatcher for every row that registered `this`, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_profile_avatar) {
            // The flag selects the action sheet or the legacy dialog. Exposure is recorded only on
            // the legacy path.
            if (FeatureFlags3.isAvatarActionSheetEnabled()) {
                this.showAvatarActionSheet();
            } else {
                ControlTracker.getInstance().exposureManual("Page_SelfInfo", "Edit_Profile_Photo_SetDynamicAvatar", null);
                this.showAvatarOptions();
            }
        } else if (id == R.id.user_info_avatar) {
            ControlTracker.getInstance().uploadClickPropsWithSpmD("ShowAvatar");
            if (mPresenter.isProfileInvalid()) {
                return;
            }

            if (!RealmInterface.getInstance().isRealmAvailable()) {
                Logger5.logInfo("user", "isEnlargeAvatarEnable: false");
                return;
            }

            // Action-sheet mode opens the richer preview, passing uid, cipher, mobile and state
            // code to its plugins, plus whether the user still has no custom avatar.
            if (FeatureFlags3.isAvatarActionSheetEnabled()) {
                UserProfileObject profileObject = mPresenter.getUserProfile();
                boolean isAvatarMediaIdEmpty = TextUtils.isEmpty(profileObject.avatarMediaId);

                AvatarPicPreviewWidgetPlugin picPreviewWidgetPlugin = new AvatarPicPreviewWidgetPlugin(
                    profileObject.uid, profileObject.uidCipher, profileObject.mobile, profileObject.stateCode,
                    isAvatarMediaIdEmpty
                );
                AvatarDrawableFetcher avatarDrawableFetcher = new AvatarDrawableFetcher(profileObject.nick);
                AvatarDecorationEntryFetcher avatarDecorationEntryFetcher = new AvatarDecorationEntryFetcher(
                    profileObject.uid, profileObject.uidCipher, profileObject.mobile, profileObject.stateCode);

                PageNavigator.openAvatarPreview(
                    getActivity(), profileObject.avatarMediaId, profileObject.nick,
                    picPreviewWidgetPlugin, avatarDrawableFetcher, avatarDecorationEntryFetcher
                );
            } else if (useDynamicAvatar) {
                //使用动态头像
                UserProfileObject profileObject = mPresenter.getUserProfile();
                // Prefers the dynamic id when it is non-empty. Example: dynamic "" and avatar "x"
                // opens "x".
                String mediaId = TextUtils.isEmpty(profileObject.dynamicAvatarMediaId) ? profileObject.avatarMediaId : profileObject.dynamicAvatarMediaId;
                PageNavigator.openAvatarViewer(getActivity(), mediaId, profileObject.nick);
            } else {
                PageNavigator.openAvatarViewer(getActivity(), mPresenter.getUserProfile().avatarMediaId, mPresenter.getUserProfile().nick);
            }

        } else if (id == R.id.item_profile_nick) {
            showModifyNickDialog();
        } else if (id == R.id.item_profile_phone) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                    .from(getActivity())
                    .to("https://qr.dingtalk.com/settings/mobile_guide.html");
        } else if (id == R.id.item_profile_ding_number) {
            openDingNumberPage();
        } else if (id == R.id.item_profile_work_mobile || id == R.id.item_profile_work_mobile_v2) {
            WebViewInterface.getInstance().openUrl(getActivity(), "https://h5.dingtalk.com/phone_dingcard/index.html?dingCardFrom=ding_card_my_info_card#/stopworkphone", null);
        } else if (id == R.id.item_profile_qr_code_card) {
            PageNavigator.openQrCodeCard(getActivity());
        } else if (id == R.id.item_profile_dingtalk_name_card) {
            PageNavigator.openNameCard(getActivity(), "profileDetail");
        } else if (id == R.id.item_profile_work_archives) {
            // Does nothing until the presenter has archives with a non-empty URL.
            if (mPresenter.getWorkArchives() == null || TextUtils.isEmpty(mPresenter.getWorkArchives().mUrl)) {
                return;
            }
            MainModuleInterface.getInstance().openUri(getActivity(), Uri.parse(mPresenter.getWorkArchives().mUrl), null);
        } else if (id == R.id.item_profile_more){
            ((Navigator)Doraemon.getArtifact("NAVIGATOR"))
                    .from(getActivity())
                    .to("https://qr.dingtalk.com/user/my_profile_more.html");
        } else if (id == R.id.item_profile_person_certify) {
            ContactInterface.getInstance().startPersonCertify(getActivity());
            // Makes onResume reload the certify status once the user comes back.
            mReturnedFromCertify = true;
        } else if (id == R.id.item_profile_influence_certify) {
            ControlTracker.getInstance().uploadClickPropsWithSpmD("INF_Veriticaiton");
            if (FeatureFlags3.isNewInfluenceCertifyEnabled()) {
                PageNavigator.openNewInfluenceCertify(getActivity(), "personalInfo",true);
            } else {
                PageNavigator.openInfluenceCertify(getActivity(), "personalInfo");
            }
            // Same return flag as person certify, so onResume reloads the person certify status
            // here too.
            mReturnedFromCertify = true;
        } else if (id == R.id.item_profile_login_email) {
            // The rewriter adds the account email at navigation time, so the target page receives
            // the value current at that moment.
            ControlTracker.from(getActivity())
                .to("https://qr.dingtalk.com/settings/login_email_guide.html", new IntentRewriter() {
                   @Override
                   public Intent onIntentRewrite(Intent intent) {
                       intent.putExtra("intent_key_identify_login_email", mPresenter.getUserProfile().accountEmail);
                       return intent;
                   }
                });
        }
    }

    /**
     * Lets the base class create the view, then sets up the config, the presenter with this
     * instance's request code, and the avatar cache. The cache stays null when the profile is
     * null. The engine listener is added only when it is not isolated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mInfoConfig = MyInfoConfig.getInstance();
        mPresenter = new MyProfilePresenter(this);
        mPresenter.setRequestCode(requestCode);

        UserProfileObject profile = mPresenter.getUserProfile();
        mCachedAvatarMediaId = (profile != null ? profile.avatarMediaId : null);
        if (!isNeedIsolateEngineListener) {
            UserEngine.getInstance().addListener(mEngineListener);
        }
        return view;
    }

    /**
     * Mirrors onCreateView: it removes the listener under the same flag. The presenter is
     * destroyed only when unique request codes are on.
     */
    @Override
    public void onDestroyView() {
        if (!isNeedIsolateEngineListener) {
            UserEngine.getInstance().removeListener(mEngineListener);
        }
        if (shouldDestroyPresenter && mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Reloads the certify status once after a certification page was launched. It reopens the
     * avatar options when setNeedsRefresh asked for it, and clears that request only afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mReturnedFromCertify) {
            mReturnedFromCertify = false;
            mPresenter.loadPersonCertifyStatus();
        }
        if (mNeedsRefresh) {
            showAvatarOptions();
            mNeedsRefresh = false;
        }
    }

    /**
     * Detaches the nick-dialog layout listener while a view still exists.
     */
    @Override
    public void onStop() {
        super.onStop();
        View view = getView();
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
    }

    /**
     * An empty URL hides the row and logs. Otherwise the row is shown and its listener captures
     * this URL, replacing any earlier one.
     */
    @Override
    public void refreshBizCardFolder(final String url) {
        if (TextUtils.isEmpty(url)) {
            mBizCardFolderItem.setVisibility(View.GONE);
            Logger5.logWarning("bizcard", "jump url is empty");
        } else {
            mBizCardFolderItem.setVisibility(View.VISIBLE);
            mBizCardFolderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewInterface.getInstance().openUrl(getActivity(), url, null);
                }
            });
        }
    }

    /**
     * Maps the status to a label and an icon; any status other than the three audit states falls
     * to "not certified". The icon is fetched through getCertifyIcon and drawn to the left of the
     * action title with 8dp of padding.
     */
    @Override
    public void refreshPersonCertify(CertifyStatus status) {
        int certificationStrId;
        int drawableId;

        switch (status) {
            case In_Audit:
                certificationStrId = R.string.dt_user_profile_certify_status_in_audit;
                drawableId = R.drawable.rp_certify_audit;
                break;
            case Pass_Audit:
                certificationStrId = R.string.dt_user_pass_certify;
                drawableId = R.drawable.rp_certify_success;
                break;
            case Fail_Audit:
                certificationStrId = R.string.dt_user_profile_certify_status_fail;
                drawableId = R.drawable.rp_certify_fail;
                break;
            default:
                certificationStrId = R.string.dt_user_not_certify;
                drawableId = R.drawable.rp_certify_not;
                break;
        }
        mPersonCertifyItem.setActionTitle(getString(certificationStrId));
        int imgEdgeSize = DensityUtils.dp2px(getContext(), 15);
        Drawable drawable = getCertifyIcon(status, drawableId);
        // The bounds start at 1, so the icon is one pixel narrower than imgEdgeSize. Example: 15dp
        // at density 2 gives 30px, bounds 1..30, and 29px drawn.
        drawable.setBounds(1, 1, imgEdgeSize, imgEdgeSize);
        mPersonCertifyItem.getActionTitle().setCompoundDrawables(drawable, null, null, null);
        mPersonCertifyItem.getActionTitle().setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 8));
    }

    /**
     * Public and non-final, so a subclass can choose the icon by status; this version ignores
     * status and loads drawableId.
     */
    public Drawable getCertifyIcon(CertifyStatus status, int drawableId) {
        return ResourceUtils.getDrawable(drawableId);
    }

    @Override
    public void refreshWorkArchives(SWPersonObject archives) {
        // Must run first: with the flag on, mWorkArchivesItem was never assigned.
        if (FeatureFlags3.isWorkArchivesDisabled()) {
            return;
        }

        // The load may finish after the fragment is gone, so late results are dropped.
        if (isDestroyed()) {
            return;
        }

        // A missing URL logs an error and hides the row; otherwise the title and description come
        // from the loaded archives.
        if (archives == null || TextUtils.isEmpty(archives.mUrl)) {
            Logger5.logError("user", null, "getPersonalSummary or url is null");
            mWorkArchivesItem.setVisibility(View.GONE);
            return;
        } else {
            mWorkArchivesItem.setVisibility(View.VISIBLE);
            mWorkArchivesItem.setTitleText(archives.mTitle);
            mWorkArchivesItem.setActionTitle(archives.mDesc);
        }
    }

    /**
     * The second check runs last, so the person-certify flag can still hide a shown row.
     * Loading the status still depends on the first condition.
     */
    public void initPersonCertifyItem() {
        mPersonCertifyItem = (DtCommonListItemView) mRootView.findViewById(R.id.item_profile_person_certify);

        // Three conditions must all hold: the resource-configured hide switch (default false) is
        // off, person certify is enabled, and the account is not limited.
        boolean isShowPersonCertify = !ConfigReader2.getBoolean(R.string.is_profile_hide_personal_certify, false)
                && UserUtils.isPersonCertifyEnabled() && !AccountRules.isLimitedAccount();
        if (isShowPersonCertify) {
            mPersonCertifyItem.setVisibility(View.VISIBLE);
            mPersonCertifyItem.setOnClickListener(this);
            mPresenter.loadPersonCertifyStatus();
        } else {
            mPersonCertifyItem.setVisibility(View.GONE);
        }
        if(isShowPersonCertify && !FeatureFlags3.isPersonCertifyHidden()) {
            mPersonCertifyItem.setVisibility(View.VISIBLE);
        }else{
            mPersonCertifyItem.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a single-line nick editor prefilled with the current nick. The positive button rejects
     * an empty nick with a toast and otherwise passes the text to the presenter. Focus and the
     * soft keyboard are requested after show, and mLayoutListener can request them again on later
     * layouts.
     */
    @Override
    public void showModifyNickDialog() {
        if (mPresenter.isProfileInvalid()) {
            return;
        }
        UserProfileObject profileObject = mPresenter.getUserProfile();
        mNickEditText = new EditText(getActivity());
        mNickEditText.setHint(R.string.my_profile_nick);
        mNickEditText.setText(profileObject.nick);
        mNickEditText.setSingleLine();
        mNickEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Puts the cursor at the end of the prefilled nick: "Ann" gives position 3. A null nick
        // skips this.
        if (profileObject.nick != null) {
            Selection.setSelection(mNickEditText.getText(), profileObject.nick.length());
        }
        mNickDialog = new DDAppCompatAlertDialog.Builder(getActivity());
        mNickDialog.setTitle(getString(R.string.my_profile_nick));

        mNickDialog.setView(mNickEditText);
        mNickDialog.setNegativeButton(getString(R.string.cancel), null);
        mNickDialog.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mNickEditText.toString() == null) {
                    return;
                }
                String nick = mNickEditText.getText().toString();
                if(TextUtils.isEmpty(nick)) {
                    DensityUtils.showToast(MyProfileFragment.this.getActivity().getString(R.string.dt_my_profile_user_nick_blank_hint));
                } else {
                    mPresenter.updateNick(nick);
                }

            }
        });
        // The soft-input mode is set on the window from create(), so the keyboard is asked to
        // appear along with the dialog.
        Window window = mNickDialog.create().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        mNickDialog.setCancelable(true);
        mNickDialog.show();

        mNickEditText.requestFocus();
        DensityUtils.showSoftInput(mNickEditText.getContext(), mNickEditText);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_profile;
    }

    /**
     * Read and cleared by the next onResume.
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        mNeedsRefresh = needsRefresh;
    }

    /**
     * Casts to the concrete presenter, so any other Presenter implementation throws
     * ClassCastException here.
     */
    @Override
    public void setPresenter(MyProfileContract.Presenter presenter) {
        mPresenter = (MyProfilePresenter) presenter;
    }

    /**
     * Uses the same liveness check as finishActivity.
     */
    @Override
    public boolean isActive() {
        return DensityUtils.isFragmentAlive(this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void addOrganizationListItem(OrgEmployeeExtensionObject orgEmployee, boolean isMainOrg, boolean showTransferContact) {

    }

    @Override
    public void refreshOrgList() {

    }

    /**
     * Rebuilds only the profile rows; the bottom rows keep their current state.
     */
    @Override
    public void refreshProfileView() {
        refreshProfileItems();
    }

    @Override
    public void showError(String title, String message) {
    }

    /**
     * Exposes the host activity to the presenter through the contract.
     */
    @Override
    public Activity _getActivity() {
        return getActivity();
    }
}
