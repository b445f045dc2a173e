package com.alibaba.android.user.profile.mvp.myprofile;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.certify.CertifyStatus;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.model.SWPersonObject;

import unnamed.LoadCallback;
import unnamed.PreferenceUtils2;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.ServiceLocator2;

/**
 * Drives the "my information" page: the signed-in user's profile (kept by UserEngine), and what
 * the server answers about it (work archives, name card folder, certification) or changes in it
 * (nick, avatar). A change the server confirms is saved to UserEngine and the page redraws its
 * rows from it; a failure is shown as an error.
 */
public class MyProfilePresenter implements MyProfileContract.Presenter {
    static final String KEY_DYNAMIC_AVATAR = "pref_key_profile_dynamic_avatar_mode";

    private MyProfileContract.View view;
    private SWPersonObject workArchives;
    private int requestCode;

    public MyProfilePresenter(MyProfileContract.View view) {
        this.view = view;
        view.setPresenter(this);
        if (getUserProfile() == null) {
            view.finishActivity();
            return;
        }
        view.initView();
    }

    /** The signed-in user's profile, or null when nobody is signed in. */
    public UserProfileExtensionObject getUserProfile() {
        return UserEngine.getInstance().getCurrentUserProfile();
    }

    public boolean isProfileInvalid() {
        return getUserProfile() == null;
    }

    /** The request code the page's pickers answer with. */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /** Whether the avatar may not be changed (the org locks it); a "user" config switch. */
    public boolean isAvatarClickDisabled() {
        return GaeaConfigInterface.getInstance().getBoolean("user", "profile_avatar_locked", false);
    }

    public boolean isInfluenceCertified() {
        return isFlagged("influence_certified");
    }

    public boolean isNewInfluenceCertified() {
        return isFlagged("new_influence_certified");
    }

    private boolean isFlagged(String key) {
        UserProfileExtensionObject profile = getUserProfile();
        return profile != null && profile.extensionMap != null && "true".equals(profile.extensionMap.get(key));
    }

    /** Whether the next avatar the user picks is a moving one; kept in the user's preferences. */
    public void setDynamicAvatarMode(boolean dynamic) {
        PreferenceUtils2.putUserBooleanDefault(KEY_DYNAMIC_AVATAR, dynamic);
    }

    public SWPersonObject getWorkArchives() {
        return workArchives;
    }

    public void loadWorkArchives() {
        UserProfileExtensionObject profile = getUserProfile();
        if (profile == null) {
            return;
        }
        ServiceLocator2.getService(ContactIService.class).getPersonalSummary(profile.uid, new LoadCallback<SWPersonObject>() {
            @Override
            public void onLoadSuccess(SWPersonObject result) {
                workArchives = result;
                if (view != null && view.isActive()) {
                    view.refreshWorkArchives(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                workArchives = null;
                if (view != null && view.isActive()) {
                    view.refreshWorkArchives(null);
                }
            }
        });
    }

    public void loadBizCardUrl() {
        ServiceLocator2.getService(ContactIService.class).getBizCardFolderUrl(new LoadCallback<String>() {
            @Override
            public void onLoadSuccess(String url) {
                if (view != null && view.isActive()) {
                    view.refreshBizCardFolder(url);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                if (view != null && view.isActive()) {
                    view.refreshBizCardFolder(null);
                }
            }
        });
    }

    public void loadPersonCertifyStatus() {
        ServiceLocator2.getService(ContactIService.class).getPersonCertifyStatus(new LoadCallback<Integer>() {
            @Override
            public void onLoadSuccess(Integer status) {
                if (view != null && view.isActive()) {
                    view.refreshPersonCertify(CertifyStatus.fromValue(status));
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                if (view != null && view.isActive()) {
                    view.refreshPersonCertify(CertifyStatus.Not_Audit);
                }
            }
        });
    }

    /** Asks the server to change the nick; an empty nick is refused here. */
    public void updateNick(String nick) {
        if (TextUtils.isEmpty(nick == null ? null : nick.trim())) {
            showError(ResourceUtils.getString(R.string.dt_user_nick_empty));
            return;
        }
        view.showLoading();
        ServiceLocator2.getService(ContactIService.class).updateNick(nick.trim(), new ProfileChange());
    }

    public void restoreDefaultAvatar() {
        view.showLoading();
        ServiceLocator2.getService(ContactIService.class).restoreAvatar(false, new ProfileChange());
    }

    public void restoreSystemAvatar() {
        view.showLoading();
        ServiceLocator2.getService(ContactIService.class).restoreAvatar(true, new ProfileChange());
    }

    @Override
    public void destroy() {
        view = null;
    }

    private void showError(String message) {
        if (view != null && view.isActive()) {
            view.showError(null, message);
        }
    }

    /** Saves the profile the server answers with and redraws the page, or shows its error. */
    private final class ProfileChange extends LoadCallback<UserProfileExtensionModel> {
        @Override
        public void onLoadSuccess(UserProfileExtensionModel model) {
            if (view != null) {
                view.dismissLoading();
            }
            UserProfileExtensionObject updated = UserProfileExtensionObject.fromIDLModel(model);
            if (updated != null) {
                UserEngine.getInstance().saveProfile(updated);
                if (view != null && view.isActive()) {
                    view.refreshProfileView();
                }
            }
        }

        @Override
        public void onException(String code, String reason, Throwable error) {
            if (view != null) {
                view.dismissLoading();
            }
            showError(TextUtils.isEmpty(reason) ? ResourceUtils.getString(R.string.load_error_retry) : reason);
        }
    }
}
