/*
 * Shows an account security screen with rows for login email, phone, password and unregistering.
 * Every tap on a row goes through onClick, which opens a guide page, a password flow or an
 * unregister flow. onResume rebuilds each row's state: the email row from the current profile and
 * mail availability, the password row from an asynchronous hasPwd lookup, and the unregister row
 * from the current org employee. Password change and unregister can first run a VerifyTask, kept
 * in a field so onDestroy can release it. The unregister page opens only through
 * onUnregisterVerified, after a verification or password check succeeds.
 */
package com.alibaba.android.user.global;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.contact.utils.Companion;
import com.alibaba.android.user.login.factor.model.VerifyRequest;
import com.alibaba.android.user.login.factor.v2.VerifyFactor;
import com.alibaba.android.user.settings.utils.SettingsUtils;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.usability.ZeroUsability;

import java.util.ArrayList;

import unnamed.ResourceUtils;
import unnamed.AccountRules;
import unnamed.DensityUtils;
import unnamed.BooleanUtils;
import unnamed.VerifyConstants;
import unnamed.ControlTracker;
import unnamed.FeatureFlags3;
import unnamed.R;
import unnamed.VerifyTask;
import unnamed.Logger5;
import unnamed.LoadCallback;
import unnamed.PasswordNavigator;
import unnamed.ServiceLocator2;

public class GlobalAccountSafeActivity extends DingtalkBaseActivity implements View.OnClickListener {
    /**
     * Shown only while canChangeEmail holds; its action title carries the account email.
     */
    public DtCommonListItemView emailItem;

    /**
     * Its action title is set asynchronously by refreshPasswordStatus, so it may briefly show
     * whatever the layout gave it.
     */
    public DtCommonListItemView passwordItem;

    public View unregisterView;

    /**
     * Replaced on every password change attempt that needs verification; changePassword destroys
     * the previous task first.
     */
    public VerifyTask pwdVerifyTask;

    /**
     * Created by startUnregisterVerify; null until the factor verification path has run once.
     */
    public VerifyTask unregisterVerifyTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_account_safe);
        // The same background colour goes on the status bar and the toolbar so the header blends
        // into the page with no divider.
        int bgColor = getResources().getColor(R.color.ui_common_bg_color);
        setImmersiveStatusBarBackgroundColor(bgColor);
        findViewById(getToolbarId()).setBackgroundColor(bgColor);
        hideToolbarDivide();
        mActionBar.setTitle(R.string.personal_device_safe);
        emailItem = findViewById(R.id.global_account_safe_email);
        passwordItem = findViewById(R.id.global_account_safe_password);
        // All four rows share this activity as listener and onClick tells them apart by view id;
        // the phone row has no field because its look never changes.
        emailItem.setOnClickListener(this);
        findViewById(R.id.global_account_safe_phone).setOnClickListener(this);
        passwordItem.setOnClickListener(this);
        unregisterView = findViewById(R.id.global_account_safe_unregister);
        unregisterView.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Either task may be null if its flow was never started from this screen, hence the checks
        // before destroying.
        if (pwdVerifyTask != null) {
            pwdVerifyTask.destroy();
        }
        if (unregisterVerifyTask != null) {
            unregisterVerifyTask.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate lets changes made on pages opened from this
        // screen show when the user comes back.
        refreshEmailItem();
        refreshPasswordStatus();
        refreshUnregisterVisibility();
    }

    public final void refreshUnregisterVisibility() {
        // GONE rather than INVISIBLE, so the row takes no space when unregistering is not allowed.
        unregisterView.setVisibility(isOrgMember() ? View.VISIBLE : View.GONE);
    }

    /**
     * Despite the name, true needs both an employee record and Companion.canUnregister approving
     * its orgDetail. If the current uid has no employee, the default employee is tried; if that is
     * null too, the result is false.
     */
    public final boolean isOrgMember() {
        long uid = ContactInterface.getInstance().getCurrentUid();
        OrgEmployeeExtensionObject ee = UserUtils.getOrgEmployee(uid);
        if (ee == null) {
            ee = UserUtils.getDefaultOrgEmployee();
        }
        return ee != null && Companion.canUnregister(ee.orgDetail);
    }

    public final void openEmailGuide() {
        UserProfileExtensionObject profile = com.alibaba.android.dingtalk.userbase.UserEngine.getInstance().getCurrentUserProfile();
        // Checked again at tap time, so a profile that lost its login email since the last refresh
        // makes the tap do nothing.
        if (!canChangeEmail(profile)) {
            return;
        }
        // Copied into a final local so the anonymous rewriter can attach it as an extra to the
        // guide page intent.
        final String email = profile.accountEmail;
        ControlTracker.from(this).to("https://qr.dingtalk.com/settings/login_email_guide.html", new IntentRewriter() {
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("intent_key_identify_login_email", email);
                return intent;
            }
        });
    }

    public final void openPhoneGuide(View view) {
        DoraemonUT.uploadClickPropsWithSpmD(view, "ChangePhone", null, "ChangePhone");
        ControlTracker.from(this).to("https://qr.dingtalk.com/settings/mobile_guide.html");
    }

    public final void changePassword(final View view) {
        DoraemonUT.uploadClickPropsWithSpmD(view, "PWDSet", null, "PWDSet");
        // When direct setting is allowed, verification is skipped entirely and no task is created.
        if (UserUtils.canSetPasswordDirectly()) {
            PasswordNavigator.openPasswordSetting(this, true);
            return;
        }
        ZeroUsability.reportStart("User", "ChangePwdVerify");
        // Destroying the old task keeps only one password verification alive at a time; repeated
        // taps restart the flow.
        if (pwdVerifyTask != null) {
            pwdVerifyTask.destroy();
        }
        pwdVerifyTask = new VerifyTask();
        VerifyRequest request = new VerifyRequest();
        request.clientId = VerifyConstants.Companion.changePwdClientId;
        request.dstId = VerifyConstants.Companion.dstId;
        // Password change accepts every factor, while unregistering limits the choice to password
        // and face.
        request.factorList = VerifyFactor.getAllFactor();
        pwdVerifyTask.start(this, request, new ApiEventListener<Void>() {
            public void onDataReceived(Void responseObject) {
                ZeroUsability.reportSuccess("User", "ChangePwdVerify");
                // Uses the tapped view's context, which is still this activity.
                PasswordNavigator.openPasswordSetting(view.getContext(), true);
            }

            public void onException(String errorCode, String errorMsg) {
                ZeroUsability.reportFail("User", "ChangePwdVerify", errorCode, errorMsg);
                DensityUtils.showErrorToast(errorCode, errorMsg);
            }

            public void onProgress(Object data, int progress) {
            }
        });
    }

    public final void onUnregisterClick(final View v) {
        // Guarded again because the row's visibility may be out of date since the last onResume.
        if (!isOrgMember()) {
            return;
        }
        DoraemonUT.uploadClickPropsWithSpmD(v, "AccountShutDown", null, "AccountShutDown");
        // The flag picks between the factor verification flow and the older single password
        // dialog.
        if (FeatureFlags3.isUnregisterVerifyEnabled()) {
            startUnregisterVerify();
        } else {
            // Fall back to a password confirmation before opening the unregister page
            SettingsUtils.verifyPassword(this, ControlTracker.getInstance().newCallback(new ApiEventListener<Boolean>() {
                public void onDataReceived(Boolean aBoolean) {
                    onUnregisterVerified(GlobalAccountSafeActivity.this);
                }

                // A failed or cancelled password check is ignored, so the unregister page stays
                // closed.
                public void onException(String s, String s1) {
                }

                public void onProgress(Object o, int i) {
                }
            }, ApiEventListener.class, this), ResourceUtils.getString(R.string.unregister_pwd_confirm_title), null);
        }
    }

    /**
     * Both unregister paths finish here, so the page can only open after one of them succeeds.
     */
    public static void onUnregisterVerified(GlobalAccountSafeActivity activity) {
        activity.openUnregisterPage();
    }

    public final void openUnregisterPage() {
        ControlTracker.from(this).to("https://qr.dingtalk.com/settings/unregister_v2.html");
    }

    public final void startUnregisterVerify() {
        ZeroUsability.reportStart("User", "AccountUnregisterVerify");
        unregisterVerifyTask = new VerifyTask();
        VerifyRequest request = new VerifyRequest();
        request.clientId = VerifyConstants.Companion.unregisterClientId;
        request.dstId = VerifyConstants.Companion.dstId;
        request.factorList = new ArrayList<>();
        // Enum names are passed as strings, e.g. the password and face factors, in that order.
        request.factorList.add(VerifyFactor.pwd.name());
        request.factorList.add(VerifyFactor.face.name());
        unregisterVerifyTask.start(this, request, new ApiEventListener<Void>() {
            public void onDataReceived(Void responseObject) {
                ZeroUsability.reportSuccess("User", "AccountUnregisterVerify");
                onUnregisterVerified(GlobalAccountSafeActivity.this);
            }

            public void onException(String errorCode, String errorMsg) {
                ZeroUsability.reportFail("User", "AccountUnregisterVerify", errorCode, errorMsg);
                // Failure shows a toast and leaves the user on this screen.
                DensityUtils.showErrorToast(errorCode, errorMsg);
            }

            public void onProgress(Object data, int progress) {
            }
        });
    }

    public final void refreshEmailItem() {
        UserProfileExtensionObject profile = com.alibaba.android.dingtalk.userbase.UserEngine.getInstance().getCurrentUserProfile();
        // The same test decides both whether the row shows and whether a tap opens the guide, so
        // the two always agree.
        boolean showEmailItem = canChangeEmail(profile);
        emailItem.setVisibility(showEmailItem ? View.VISIBLE : View.GONE);
        if (showEmailItem) {
            emailItem.setActionTitle(profile.accountEmail);
        }
    }

    public final boolean canChangeEmail(UserProfileExtensionObject profile) {
        // Both the mail feature and a login email on the profile are needed; a profile with no
        // login email hides the row even when mail is on.
        return MailInterface.getInstance().isMailEnabled() && AccountRules.hasLoginEmail(profile);
    }

    public final void refreshPasswordStatus() {
        ServiceLocator2.get(LoginIService.class).hasPwd(
                new LoadCallback<Boolean>() {
                    @Override
                    public void onLoadSuccess(Boolean data) {
                        // A null result counts as no password: null becomes false, so
                        // setNoPassword(true) runs and the row reads not set.
                        boolean has = BooleanUtils.toBoolean(data, false);
                        // The cached flags are written even when the activity is gone, so other
                        // screens see the latest answer.
                        UserUtils.setNoPassword(!has);
                        UserUtils.setHasPassword(has);
                        // The callback can arrive after the activity has finished, so the view is
                        // touched only while it is alive.
                        if (DensityUtils.isActivityAlive(GlobalAccountSafeActivity.this)) {
                            passwordItem.setActionTitle(
                                    ResourceUtils.getString(
                                            has ? R.string.dt_common_be_set : R.string.dt_common_be_not_set));
                        }
                    }

                    @Override
                    public void onException(String code, String msg, Throwable throwable) {
                        // On failure the row keeps its previous title and the cached flags are
                        // left unchanged.
                        Logger5.warn("GlobalAccountSafeActivity", "hasPwd fail:%s %s", code, msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Ids not matched below are ignored.
        int id = v.getId();
        if (id == R.id.global_account_safe_email) {
            openEmailGuide();
        } else if (id == R.id.global_account_safe_phone) {
            openPhoneGuide(v);
        } else if (id == R.id.global_account_safe_password) {
            changePassword(v);
        } else if (id == R.id.global_account_safe_unregister) {
            onUnregisterClick(v);
        }
    }

    @Override
    public String getPageName() {
        return "Me_AccountSafe";
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.12478144";
    }
}
