/*
 * Shows the current user's membership in one organization: logo, name, tags, main admin, a list of
 * personal fields, and controls to leave the organization, disband it or cancel a pending disband,
 * plus a phone-sharing prompt. onCreate reads a serialized employee record from the intent and
 * finishes at once if it is missing. Otherwise it builds the views, starts several asynchronous
 * loads (main admin, roster withdraw, manage info) and registers a local broadcast receiver that
 * onDestroy unregisters. The shared fields employeeExtension and orgId drive almost every check,
 * and canManageOrg is re-run before each disband step and inside the callbacks, because the
 * receiver can swap the record. Disbanding is a chain: a reason broadcast, then password
 * verification, then prepareRemoveOrg, then a reload of manage info that shows the cancel button
 * and the removal date.
 */
package com.alibaba.android.user.profile.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.CustomEntryConfigObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgManageInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.dialog.DtDialogTool;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.homepage.OrganizationGroup;
import com.alibaba.android.user.contact.tags.OrgTagManager;
import com.alibaba.android.user.contact.tags.OrgTagObject;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.contact.utils.OrgUtils;
import com.alibaba.android.user.idl.models.HrmEmpWithdrawVPO;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.idl.services.HRMEmpWithdrawIService;
import com.alibaba.android.user.orgauth.AutoLineLayoutV2;
import com.alibaba.android.user.profile.namecard.NameCardHelper;
import com.alibaba.android.user.settings.utils.SettingsUtils;
import com.alibaba.android.user.widget.EasySpannableTextView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResourceUtils;
import unnamed.AccountRules;
import unnamed.R;
import unnamed.DensityUtils;
import unnamed.BooleanUtils;
import unnamed.TerminalApi;
import unnamed.ConfigReader;
import unnamed.ControlTracker;
import unnamed.FeatureFlags3;
import unnamed.OrgLinkHelper;
import unnamed.VoidCallback;
import unnamed.RemoveNotice;
import unnamed.AvatarConstants;
import unnamed.EmployeeCache;
import unnamed.TerminalInfoResult;
import unnamed.Logger5;
import unnamed.CachedEmployee;
import unnamed.PageNavigator;
import unnamed.TimeFormatter;
import unnamed.LoadCallback;
import unnamed.WithdrawNavigator;
import unnamed.CustomEntryConfigManager;
import unnamed.ContactApiImpl;
import unnamed.ChatSettings;
import unnamed.ConfigSwitchProvider;
import unnamed.MainHandler3;
import unnamed.CollectionUtils4;
import unnamed.MiniProgramLauncher;
import unnamed.ServiceLocator2;
import unnamed.ProfileConfigProvider;
import unnamed.OrgProfileRules;
import unnamed.OrgDetailRoute;
import unnamed.ViewUtils2;
import unnamed.OrgNodeUtils;

/**
 * One activity serves as the click listener for every clickable view it binds. onClick tells them
 * apart by view id, so any new clickable view needs both a setOnClickListener(this) call and a
 * branch there.
 */
public class OrganizationProfileActivity extends UserBaseActivity implements View.OnClickListener {

    /**
     * Stays -1 until parseIntentArgs copies it from the record. It is compared with the org_id
     * extra of disband broadcasts, which defaults to 0, and with orgDetail.orgId in canManageOrg.
     */
    public long orgId = -1L;

    /**
     * Built once in initView from the record present at start. The receiver does not rebuild it
     * when it replaces employeeExtension, so the logo, the name, the options menu and the exit
     * checks keep the initial data.
     */
    public OrganizationGroup organizationGroup;
    /**
     * Comes from the intent's employee_info extra. The org-change receiver later replaces it with
     * the entry from the stored profile whose orgId matches.
     */
    public OrgEmployeeExtensionObject employeeExtension;
    /**
     * Shared list that is cleared and refilled by buildInfoItems or loadOrgInfo. The terminal-info
     * callback appends to it later. After each change the whole list is handed to
     * userInfoFragment.loadData.
     */
    public ArrayList<UserInfoItemObject> infoItems = new ArrayList<>();
    public AvatarImageView orgLogoView;
    public IconFontTextView defaultOrgLogoView;
    /**
     * Null means no receiver is registered. registerOrgChangeReceiver returns early while it is
     * set, and onDestroy resets it after unregistering.
     */
    public BroadcastReceiver orgChangeReceiver = null;
    public boolean dingIndexEnabled;
    /**
     * True only when the source extra equals the exact contact-source string. It hides the title
     * and the change-info entry, and it makes setupInfoFragment fetch org info remotely instead of
     * listing the user's own fields.
     */
    public boolean fromContact; // 是否从通讯录进入
    /**
     * Snapshot of the feature flag taken in onCreate. It is passed to
     * OrgProfileRules.shouldHideFields, and it decides whether a divider header goes before the
     * custom fields.
     */
    public boolean otherInfoEnabled;

    public TextView disbandButton;
    public TextView disbandCancelButton;
    public TextView disbandRemindTip;
    /**
     * Last result of getOrgManageInfoV2, null until the first load succeeds. hasDisbandPermission
     * reads its authStatus when the auth-check flag is off.
     */
    public OrgManageInfoObject orgManageInfo;
    // 退出组织按钮
    public TextView dissolutionTeamButton;
    /**
     * After the admin loads, its tag holds the admin uid as a Long, which onClick reads to open
     * that profile.
     */
    public DtCommonListItemView mainAdminItem;
    public SingleLineUserInfoFragment userInfoFragment;
    public TextView noExitOrgTip;
    public EasySpannableTextView dissolutionTipsView;
    public RelativeLayout sharePhoneLayout;
    public DtButton agreeSharePhoneButton;
    public TextView sharePhoneTip;
    /**
     * Copied from empSetting during intent parsing and left false when empSetting is null. When
     * false, the share prompt is shown instead of the tip.
     */
    public boolean shareMobile;
    /**
     * Null until the roster-withdraw request returns. When withdrawAllowed is true, the exit
     * button opens the withdraw flow instead of the quit dialog.
     */
    public HrmEmpWithdrawVPO withdrawInfo;
    /**
     * Defaults to true until loadAdminEntryConfig reads the config. In onCreate, the fixed-org
     * branch of loadMainAdmin runs before that config load and sees the default, but it passes
     * GONE, so the item is hidden either way.
     */
    public boolean showAdminEntry = true;
    public TextView changeInfoView;
    public View changeInfoDivider;

    /**
     * Makes a TEXT_DIVIDER row with the title in mContent. It is used for the header placed before
     * the custom fields when otherInfoEnabled is set.
     */
    public final UserInfoItemObject createDividerItem(String title) {
        UserInfoItemObject item = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.TEXT_DIVIDER);
        item.mContent = title;
        return item;
    }

    /**
     * Makes one department row: the shared department label as the tip and the given name as the
     * content.
     */
    public final UserInfoItemObject createDeptInfoItem(String itemTitle) {
        UserInfoItemObject userInfo = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.MyOrgInfo);
        userInfo.mTip = getString(R.string.user_profile_dept);
        userInfo.mContent = itemTitle;
        return userInfo;
    }

    /**
     * The node type of the first entry decides how the record is read. For DEPT, each non-null
     * node gives one row named by OrgNodeUtils.getNodeName. For EMPLOYEE, deptList and
     * nodeItemObjectList are paired by index, and a department is skipped when it or its node is
     * null or its name is empty. Any other type, or a null or empty node list, gives an empty
     * list. Example: 2 EMPLOYEE nodes with depts named "A" and "" give one row, "A".
     */
    public final List<UserInfoItemObject> buildDeptItems(final OrgEmployeeExtensionObject employeeExtension) {
        List<UserInfoItemObject> deptItems = new ArrayList<>();
        if (employeeExtension != null
                && employeeExtension.nodeItemObjectList != null && employeeExtension.nodeItemObjectList.size() > 0) {
            OrgNodeItemObject.NodeType nodeType = employeeExtension.nodeItemObjectList.get(0).nodeType;
            if (nodeType == OrgNodeItemObject.NodeType.DEPT) {
                for (OrgNodeItemObject nodeItem : employeeExtension.nodeItemObjectList) {
                    if (nodeItem != null) {
                        deptItems.add(createDeptInfoItem(OrgNodeUtils.getNodeName(nodeItem)));
                    }
                }
            } else if (nodeType == OrgNodeItemObject.NodeType.EMPLOYEE) {
                // Both lists are indexed by the same i, so they are used only when their sizes
                // match. With 3 departments and 2 nodes, no rows are made.
                if (employeeExtension.deptList != null && employeeExtension.deptList.size() == employeeExtension.nodeItemObjectList.size()) {
                    for (int i = 0; i < employeeExtension.deptList.size(); i++) {
                        OrgDeptObject dept = employeeExtension.deptList.get(i);
                        OrgNodeItemObject nodeItemObject = employeeExtension.nodeItemObjectList.get(i);
                        if (dept != null && nodeItemObject != null && !TextUtils.isEmpty(dept.deptName)) {
                            if (OrgNodeUtils.isVerifiedDept(dept)) {
                                // This writes into the node of the caller's record, not into a
                                // copy, so verified departments stay attached to employeeExtension
                                // after this call.
                                nodeItemObject.vDeptObject = dept;
                            }
                            deptItems.add(createDeptInfoItem(dept.deptName));
                        }
                    }
                }
            }
        }
        return deptItems;
    }

    /**
     * Follows the same rules as buildDeptItems but keys each row by deptId for NameCardHelper. It
     * returns null rather than an empty map when the node list is null or empty. In the DEPT
     * branch, nodes without a deptObject are skipped. Two entries with the same deptId leave only
     * the later row, since HashMap.put overwrites.
     */
    public final Map<Long, UserInfoItemObject> buildDeptItemMap(final OrgEmployeeExtensionObject employeeExtension) {
        if (employeeExtension != null
                && employeeExtension.nodeItemObjectList != null && employeeExtension.nodeItemObjectList.size() > 0) {
            Map<Long, UserInfoItemObject> deptItems = new HashMap<Long, UserInfoItemObject>();
            OrgNodeItemObject.NodeType nodeType = employeeExtension.nodeItemObjectList.get(0).nodeType;
            if (nodeType == OrgNodeItemObject.NodeType.DEPT) {
                for (OrgNodeItemObject nodeItem : employeeExtension.nodeItemObjectList) {
                    if (nodeItem != null && nodeItem.deptObject != null) {
                        deptItems.put(nodeItem.deptObject.deptId, createDeptInfoItem(OrgNodeUtils.getNodeName(nodeItem)));
                    }
                }
            } else if (nodeType == OrgNodeItemObject.NodeType.EMPLOYEE) {
                if (employeeExtension.deptList != null && employeeExtension.deptList.size() == employeeExtension.nodeItemObjectList.size()) {
                    for (int i = 0; i < employeeExtension.deptList.size(); i++) {
                        OrgDeptObject dept = employeeExtension.deptList.get(i);
                        OrgNodeItemObject nodeItemObject = employeeExtension.nodeItemObjectList.get(i);
                        if (dept != null && nodeItemObject != null && !TextUtils.isEmpty(dept.deptName)) {
                            if (OrgNodeUtils.isVerifiedDept(dept)) {
                                nodeItemObject.vDeptObject = dept;
                            }
                            deptItems.put(dept.deptId, createDeptInfoItem(dept.deptName));
                        }
                    }
                }
            }
            return deptItems;
        }
        return null;
    }

    /**
     * Fills employeeExtension, fromContact, orgId and shareMobile from the intent. It returns
     * false only when the employee_info extra is absent, in which case orgId stays -1.
     */
    public final boolean parseIntentArgs() {
        employeeExtension = (OrgEmployeeExtensionObject) getIntent().getSerializableExtra("employee_info");
        String orgProfileSource = getIntent().getStringExtra("intent_key_org_profile_source");
        fromContact = !TextUtils.isEmpty(orgProfileSource) && "org_profile_source_from_contact".equals(orgProfileSource);
        if (employeeExtension != null) {
            orgId = employeeExtension.orgId;
            if (employeeExtension.empSetting != null) {
                shareMobile = employeeExtension.empSetting.shareMobile;
            }
        }

        return employeeExtension != null;
    }

    /**
     * Hides the disband button, the cancel button and the removal-date tip together. It is used
     * whenever the user is found not to be a manager.
     */
    public final void hideDisbandViews() {
        ViewUtils2.setVisibility(disbandButton, View.GONE);
        ViewUtils2.setVisibility(disbandCancelButton, View.GONE);
        ViewUtils2.setVisibility(disbandRemindTip, View.GONE);
    }

    /**
     * Looks up the change-info views again on each call and asks the empEditable grey switch for
     * this org. When the switch is true and the page was not opened from contacts, the entry is
     * shown, the exit button's top margin is set to 0, and the divider is shown only when the exit
     * button is visible. Any other answer hides both views. On an error it only logs, so
     * initView's own visibility setting stays in place.
     */
    public final void updateChangeInfoVisibility(boolean noExitOfOrg) {
        changeInfoView = findViewById(R.id.tv_change_info);
        changeInfoView.setOnClickListener(this);
        changeInfoDivider = findViewById(R.id.tv_change_info_divider);
        ContactApiImpl.getInstance().getGreySwitch(orgId, "empEditable", new ApiEventListener<Boolean>() {
            @Override
            public void onDataReceived(Boolean data) {
                if (data && !fromContact) {
                    ((ViewGroup.MarginLayoutParams) dissolutionTeamButton.getLayoutParams()).topMargin = 0;
                    ViewUtils2.setVisibility(changeInfoDivider, noExitOfOrg ? View.GONE : View.VISIBLE);
                    ViewUtils2.setVisibility(changeInfoView, View.VISIBLE);
                } else {
                    ViewUtils2.setVisibility(changeInfoView, View.GONE);
                    ViewUtils2.setVisibility(changeInfoDivider, View.GONE);
                }
            }

            @Override
            public void onException(String errorCode, String errorMessage) {
                Logger5.warn("OrganizationProfileActivity", "getGreySwitch fail " + errorCode + "," + errorMessage);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });

    }

    /**
     * A null config leaves showAdminEntry at its default of true. Otherwise the admin entry is
     * shown only when showAdminInOrgInfo is exactly 0, and any other value hides it.
     */
    public final void loadAdminEntryConfig() {
        CustomEntryConfigObject config = CustomEntryConfigManager.getInstance().getConfig();
        if (config == null) {
            return;
        }
        showAdminEntry = config.showAdminInOrgInfo == 0;
    }

    /**
     * Tracking arguments for the page: only the org id, as a decimal string.
     */
    @Nullable
    @Override
    public Map<String, String> getPageArgs() {
        Map<String, String> args = new HashMap<>(1);
        args.put("org_id", String.valueOf(orgId));
        return args;
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.12343069";
    }

    @Override
    public String getPageName() {
        return "Contacts_OrgProfile";
    }

    /**
     * Binds the disband and cancel buttons and the reminder tip to the shared click handler.
     * Manage info is fetched only for managers; for others the three views stay as the layout
     * declares them until hideDisbandViews or updateDisbandState runs.
     */
    public final void bindDisbandViews() {
        disbandButton = findViewById(R.id.tv_org_disband_button);
        disbandCancelButton = findViewById(R.id.tv_org_disband_cancel_button);
        disbandRemindTip = findViewById(R.id.tv_org_disband_remind_tip);
        disbandButton.setOnClickListener(this);
        disbandCancelButton.setOnClickListener(this);
        if (canManageOrg()) {
            loadManageInfo();
        }
    }

    /**
     * The action set is fixed at registration. The two disband actions are added only if
     * canManageOrg is true at that moment, so a user who becomes a manager later does not receive
     * them on this page.
     */
    public final void registerOrgChangeReceiver() {
        if (orgChangeReceiver != null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.org_employee_change");
        if (canManageOrg()) { // 组织管理者能收到该广播
            filter.addAction("action_key_org_disband_status_change");
            filter.addAction("action_key_org_disband_reason_choose");
        }
        orgChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Employee changes either close the page or refresh it from the stored profile.
                // After a refresh, the disband views are reloaded for managers and hidden for
                // everyone else.
                if ("com.workapp.org_employee_change".equals(action)) {
                    if (!DensityUtils.isActivityAlive(OrganizationProfileActivity.this)) {
                        return;
                    }
                    // The extra key must match the one used by the leave flow in onClick. When it
                    // is set, the page closes instead of rebuilding.
                    if (intent.getBooleanExtra("fiter_notify_indicator_change", false)) {
                        finish();
                        return;
                    }
                    // Looks for the profile entry with the same orgId. If none matches,
                    // employeeExtension and the info list stay as they were, but the disband check
                    // below still runs.
                    UserProfileExtensionObject profile = UserEngine.get().getProfile();
                    for (OrgEmployeeExtensionObject orgEmployeeExtensionObject : profile.orgEmployees) {
                        if (orgEmployeeExtensionObject != null && orgId == orgEmployeeExtensionObject.orgId) {
                            employeeExtension = orgEmployeeExtensionObject;
                            setupInfoFragment();
                            break;
                        }
                    }
                    if (canManageOrg()) {
                        loadManageInfo();
                    } else {
                        hideDisbandViews();
                    }
                } else if ("action_key_org_disband_status_change".equals(action)) {
                    // Broadcasts carrying another org's id, or no id at all (read as 0), are
                    // ignored.
                    if (canManageOrg() && intent.getLongExtra("org_id", 0L) == orgId) {
                        loadManageInfo();
                    }
                } else if ("action_key_org_disband_reason_choose".equals(action)) {
                    if (!canManageOrg() || intent.getLongExtra("org_id", 0L) != orgId) {
                        return;
                    }
                    final int code = intent.getIntExtra("code", 0);
                    final String reason = intent.getStringExtra("reason");
                    // Defers the password dialog to a later main-thread message instead of opening
                    // it inside onReceive, and passes on the code and reason that came with the
                    // broadcast.
                    MainHandler3.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            verifyPasswordThenDisband(code, reason);
                        }
                    });
                }
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent within this process, such as the one
        // from the leave flow.
        LocalBroadcastManager.getInstance(this).registerReceiver(orgChangeReceiver, filter);
    }

    /**
     * Gives false when corp features are off, when there is no record or orgDetail, when
     * orgDetail.orgId differs from orgId, or when orgDetail.uid is not positive. Otherwise the org
     * must be managed, and either OrgUtils.isOrgDissolved(orgId) holds or managePermission is set
     * while FeatureFlags3.isDisbandEnabled() is false. Example: a managed org with
     * managePermission and the flag on gives true only if isOrgDissolved is true.
     */
    public final boolean canManageOrg() {
        if (!ChatSettings.isCorpEnabled()) {
            return false;
        }

        OrgInfoObject orgInfo = employeeExtension == null ? null : employeeExtension.orgDetail;
        if (orgInfo == null || orgInfo.orgId != orgId
                || orgInfo.uid <= 0) {
            return false;
        }

        return OrgUtils.isManagedOrg(orgInfo)
                && (OrgUtils.isOrgDissolved(orgId)
                || (orgInfo.managePermission && !FeatureFlags3.isDisbandEnabled()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning before setContentView means no view is looked up or written when the intent
        // has no record.
        if (!parseIntentArgs()) {
            Logger5.info("OrganizationProfileActivity", "OrganizationProfileActivity: invalid intent args!");
            finish();
            return;
        }

        setContentView(R.layout.activity_my_organization_profile_v2);
        dingIndexEnabled = ContactInterface.getInstance().getBooleanSetting("org_ding_index", false);
        otherInfoEnabled = FeatureFlags3.isOtherInfoEnabled();
        initView();
        loadMainAdmin();
        loadRosterWithdraw();
        registerOrgChangeReceiver();
        loadAdminEntryConfig();
        setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_bg_color));
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        hideToolbarDivide();
        // Rebuilds the menu now that organizationGroup exists, since onCreateOptionsMenu reads it.
        invalidateOptionsMenu();
    }

    public final void initView() {
        // 标题
        setTitle(R.string.dt_contact_my_org_info_page_title);

        // The group wraps the record as it is at this moment; later record swaps do not reach it.
        organizationGroup = new OrganizationGroup(employeeExtension);
        // 头像
        orgLogoView = (AvatarImageView) findViewById(R.id.org_logo);
        defaultOrgLogoView = (IconFontTextView) findViewById(R.id.default_org_logo);
        orgLogoView.setVisibility(View.VISIBLE);
        defaultOrgLogoView.setVisibility(View.GONE);
        // When there is no logo, the avatar is cleared and replaced by a drawable generated from
        // the org name with the default colors.
        if (!TextUtils.isEmpty(organizationGroup.getOrgLogo())) {
            orgLogoView.setAvatar(null, organizationGroup.getOrgLogo());
        } else {
            orgLogoView.setAvatar(null, null);
            orgLogoView.setImageDrawable(ViewUtils2.createAvatarDrawable(organizationGroup.getName(),
                    AvatarConstants.DEFAULT_BG, AvatarConstants.DEFAULT_TEXT));
        }
        // 企业名称
        TextView orgName = (TextView) findViewById(R.id.tv_org_display_name);
        orgName.setText(organizationGroup.getName());
        // 标签
        AutoLineLayoutV2 tagsLayout = findViewById(R.id.org_info_tags_v2_layout);
        OrgTagManager orgTagManager = new OrgTagManager();
        tagsLayout.setVisibility(View.VISIBLE);
        // Tags are built from the same record for the org-info scene.
        orgTagManager.bindTags(tagsLayout, new OrgTagObject(OrgTagObject.BizScene.SCENE_ORG_INFO, employeeExtension));

        // 主管理员
        mainAdminItem = findViewById(R.id.main_admin_item);
        mainAdminItem.setBackground(ResourceUtils.getDrawable(this, R.drawable.bg_corner_20_fg_all));
        mainAdminItem.setOnClickListener(this);

        // The fragment has to exist before the info list is built, because both build paths end in
        // userInfoFragment.loadData.
        setupInfoFragment();

        dissolutionTeamButton = findViewById(R.id.tv_dissolution_team);
        dissolutionTeamButton.setText(ResourceUtils.getString(R.string.dt_user_organization_profile_exit_v2));
        dissolutionTeamButton.setOnClickListener(this);
        noExitOrgTip = findViewById(R.id.tv_no_exit_org_tip);
        organizationGroup.canManage();
        // A non-empty exit tip means leaving is blocked: the exit button is hidden and the tip
        // text is shown in its place.
        String exitOrgTip = OrgUtils.getExitTip(organizationGroup.getOrgObject());
        boolean noExitOfOrg = !TextUtils.isEmpty(exitOrgTip);
        ViewUtils2.setVisibility(dissolutionTeamButton, noExitOfOrg ? View.GONE : View.VISIBLE);
        if (noExitOfOrg) {
            noExitOrgTip.setVisibility(View.VISIBLE);
            noExitOrgTip.setText(exitOrgTip);
        }
        // noExitOfOrg is passed on so that the divider above the change-info entry is hidden
        // whenever the exit button is hidden.
        updateChangeInfoVisibility(noExitOfOrg);
        // 1、置顶之后，不能退出 2、个人版；3、开关控制
        if (FeatureFlags3.isExitOrgEnabled() && !ConfigReader.instance.getBoolean("user_show_exit_org_switch", true)
                && UserUtils.isPersonalAccount() && RealmInterface.getInstance().isRealmPinned(organizationGroup.getOrgId())) {
            dissolutionTeamButton.setEnabled(false);
            dissolutionTeamButton.setText(ResourceUtils.getString(R.string.dt_user_unable_leave_organization_please_contact_admin));
        }

        sharePhoneLayout = findViewById(R.id.rl_share_phone);
        agreeSharePhoneButton = findViewById(R.id.btn_agree_to_share_phone);
        sharePhoneTip = findViewById(R.id.tv_share_phone_tip);
        agreeSharePhoneButton.setOnClickListener(this);
        // The prompt is shown while the user does not share their phone, and the tip is shown once
        // they do.
        updateSharePhoneViews(!shareMobile);

        ViewUtils2.setVisibility(findViewById(R.id.org_info_title_tv), fromContact ? View.GONE : View.VISIBLE);
        // This runs right after updateChangeInfoVisibility starts its request, so this setting
        // applies until the grey-switch callback, which may override it.
        ViewUtils2.setVisibility(findViewById(R.id.tv_change_info), fromContact ? View.GONE : View.VISIBLE);
        dissolutionTipsView = findViewById(R.id.tv_dissolution_team_tips);
        bindDisbandViews();
        ViewUtils2.alignBelow(findViewById(R.id.tv_change_info), dissolutionTeamButton);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            showOrgMoreMenu(organizationGroup);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!organizationGroup.canManage()) {
            return super.onCreateOptionsMenu(menu);
        }
        if (ProfileConfigProvider.getSettingPageConfig().isShowOrgManagerEntry()) {
            MenuItem item = menu.add(0, 1, 0, R.string.more);
            item.setTitle(R.string.multitask_portal_manage);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * When the auth-check flag is on, any non-zero authLevel is enough. Otherwise authLevel must
     * be 1, 2 or 3, or the loaded manage info must have authStatus 5. Example: with the flag off,
     * authLevel 0 and orgManageInfo still null give false, so the disband click opens the verify
     * page instead of the dialog.
     */
    public final boolean hasDisbandPermission() {
        OrgInfoObject orgInfo = employeeExtension == null ? null : employeeExtension.orgDetail;
        int auth = orgInfo == null ? 0 : orgInfo.authLevel;
        if (FeatureFlags3.isAuthCheckEnabled()) {
            return auth != 0;
        }

        return auth == 1 || auth == 2 || auth == 3 || (orgManageInfo != null && orgManageInfo.authStatus == 5);
    }

    /**
     * Loads the main administrator into mainAdminItem, except for one fixed org where the admin
     * item and exit button are hidden and a fixed tip is shown without any request. For other orgs
     * the listener is wrapped through the event butler with this activity, and the admin's avatar
     * is fetched in a second, nested request.
     */
    public final void loadMainAdmin() {
        if (employeeExtension.orgId == 21001L) {
            setMainAdminVisibility(View.GONE);
            ViewUtils2.setVisibility(dissolutionTeamButton, View.GONE);
            // Relies on initView having already bound noExitOrgTip and dissolutionTeamButton.
            noExitOrgTip.setVisibility(View.VISIBLE);
            noExitOrgTip.setText(R.string.dt_org_quit_disable_exclusive_tips);
            return;
        }

        EventButler bus = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
        ApiEventListener<OrgEmployeeBaseObject> adminCallback = bus.newCallback(new ApiEventListener<OrgEmployeeBaseObject>() {
            @Override
            public void onDataReceived(final OrgEmployeeBaseObject adminInfo) {
                // A missing name or a non-positive uid leaves the item as it is and sets no tag,
                // so clicks on it do nothing.
                if (adminInfo == null || TextUtils.isEmpty(adminInfo.name) || adminInfo.uid <= 0) {
                    return;
                }

                mainAdminItem.setActionTitle(OrganizationProfileActivity.this.getString(R.string.dt_contact_org_admin_name, adminInfo.name));

                View v = LayoutInflater.from(OrganizationProfileActivity.this).inflate(R.layout.main_admin_action_layout, null);
                mainAdminItem.setActionView(v);
                TextView nick = v.findViewById(R.id.tv_nick);
                nick.setText(adminInfo.name);
                final AvatarImageView avatar = v.findViewById(R.id.avatar);
                // If the profile cannot be fetched, or comes back null, the avatar falls back to
                // the admin's name without a media id.
                ContactInterface.getInstance().getUserProfile(adminInfo.uid, new ApiEventListener<UserProfileObject>() {
                    @Override
                    public void onDataReceived(UserProfileObject adminProfile) {
                        if (adminProfile != null) {
                            // The smaller text size is applied only in the branch where a profile
                            // is available.
                            avatar.setTextSize(6.0F);
                            avatar.setAvatar(adminInfo.name, adminProfile.avatarMediaId);
                        } else {
                            avatar.setAvatar(adminInfo.name, null);
                        }
                    }

                    @Override
                    public void onException(String error, String reason) {
                        avatar.setAvatar(adminInfo.name, null);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {

                    }
                });
                setMainAdminVisibility(View.VISIBLE);
                // The long uid is boxed to a Long, which matches the instanceof check in onClick.
                mainAdminItem.setTag(adminInfo.uid);
            }

            @Override
            public void onException(String s, String s1) {
                DensityUtils.showError(s, s1);
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        }, ApiEventListener.class, this);
        ContactApiImpl.getInstance().getOrgMainAdminInfo(employeeExtension.orgId, adminCallback);
    }

    /**
     * When showAdminEntry is false the item is always hidden, whatever status is passed.
     */
    public final void setMainAdminVisibility(int status) {
        if (!showAdminEntry) {
            mainAdminItem.setVisibility(View.GONE);
            return;
        } else {
            mainAdminItem.setVisibility(status);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The tag must be a positive Long. It is absent until the admin loads, so earlier clicks
        // are ignored.
        if (id == R.id.tv_org_admin || id == R.id.main_admin_item) {
            if (!(v.getTag() instanceof Long)) {
                return;
            }
            long uid = (Long) v.getTag();
            if (uid <= 0) {
                return;
            }
            ContactInterface.getInstance().openEmployeeProfile(this, uid);
        } else if (id == R.id.tv_ding_index) {
            String corpId = ContactInterface.getInstance().getCorpIdByOrgId(orgId);
            PageNavigator.openDingIndex(this, corpId);
        } else if (id == R.id.tv_org_disband_button) {
            if (!canManageOrg()) {
                return;
            }
            Logger5.debug("org_management_more_dismiss_ok_click");
            Logger5.debug("org_manage_dismiss");
            // Users with disband permission get the confirmation dialog. The others are sent to
            // the verify page with the fixed arguments 1 and true.
            if (hasDisbandPermission()) {
                showDisbandDialog();
            } else {
                PageNavigator.openDisbandVerify(this, orgId, 1, true);
            }
        } else if (id == R.id.tv_org_disband_cancel_button) {
            if (!canManageOrg()) {
                return;
            }
            Logger5.debug("org_manage_dismiss_cancel");
            cancelDisbandOrg();
        } else if (id == R.id.tv_dissolution_team) {
            Logger5.debug("userprofile_exit_org_click");

            // Leaving is decided in order: the withdraw flow when it is allowed, then the
            // quit-reason page when that config switch is open, and only then the confirmation
            // dialog.
            if (withdrawInfo != null && BooleanUtils.isTrue(withdrawInfo.withdrawAllowed)) {
                WithdrawNavigator.open(this, withdrawInfo, orgId);
                return;
            }

            if (ConfigSwitchProvider.getInstance().isOpen("f_user_no_auth_org_quit_reason_need")) {
                PageNavigator.openQuitReason(this, employeeExtension.orgId);
                return;
            }

            DDAppCompatAlertDialog.Builder dialog = new DDAppCompatAlertDialog.Builder(this);
            dialog.setMessage(getString(R.string.dt_user_organization_profile_exit_ensure_message));
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Logger5.debug("userprofile_exit_org_cancel_btn_click");
                }
            });
            dialog.setPositiveButton(getString(R.string.dt_user_organization_quit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Logger5.debug("userprofile_exit_org_confirm_btn_click");
                    // Only a user with authLevel 0 who does not manage the org leaves directly.
                    // Everyone else is sent to the quit-reason page.
                    if (organizationGroup.getAuthLevel() == 0 && !organizationGroup.canManage()) {

                        ContactApiImpl.getInstance().leaveOrganization(employeeExtension.orgId, 10, null,
                                ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener<UserProfileExtensionObject>() {
                                    @Override
                                    public void onDataReceived(UserProfileExtensionObject userProfileExtensionObject) {
                                        if (userProfileExtensionObject != null) {
                                            // Saves the returned profile and refreshes the global
                                            // cache before broadcasting. The flagged broadcast
                                            // makes every registered page of this kind finish
                                            // instead of rebuilding, and then this page finishes.
                                            UserEngine.get().saveProfile(userProfileExtensionObject);
                                            // 更新全局的cache
                                            UserEngine.get().updateCache(userProfileExtensionObject, userProfileExtensionObject.uid);
                                            Intent orgEmpChangeIntent = new Intent("com.workapp.org_employee_change");
                                            orgEmpChangeIntent.putExtra("fiter_notify_indicator_change", true);
                                            LocalBroadcastManager.getInstance(OrganizationProfileActivity.this.getApplicationContext()).sendBroadcast(orgEmpChangeIntent);
                                            OrganizationProfileActivity.this.finish();
                                        }
                                    }

                                    @Override
                                    public void onException(String error, String reason) {
                                        DensityUtils.showError(error, reason);
                                    }

                                    @Override
                                    public void onProgress(Object o, int i) {

                                    }
                                }, ApiEventListener.class, OrganizationProfileActivity.this));
                    } else {
                        PageNavigator.openQuitReason(OrganizationProfileActivity.this, employeeExtension.orgId);
                    }
                }
            });
            // The user has to pick one of the two buttons; tapping outside or pressing back does
            // not close the dialog.
            dialog.setCancelable(false);
            AlertDialog alertDialog = dialog.show();
            // AlertDialog buttons exist only after show(), so the positive button is recolored
            // here and only if it was created.
            if (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(getResources().getColor(R.color.ui_common_alert_bg_color));
            }
        } else if (id == R.id.btn_agree_to_share_phone) {
            Map<String, String> args = new HashMap<>(1);
            args.put("org_id", String.valueOf(orgId));
            // Records the click with the org id before the confirmation dialog opens.
            DoraemonUT.uploadClickProps(v, "Button-PhoneShare", args, "a2o5v.12343069.1.PhoneShare");
            new DDAppCompatAlertDialog.Builder(this)
                    .setMessage(getString(R.string.dt_share_phone_to_org_confirm))
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openSharePhone();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create().show();
        } else if (id == R.id.tv_change_info) {
            Map<String, String> args = new HashMap<>();
            args.put("orgId", String.valueOf(orgId));
            // Opens the mini program with the org id as its only parameter.
            new MiniProgramLauncher("2021000196627240").withParams(args).withOptions().launch(this);
        }
    }

    /**
     * Turns on phone sharing for this org through ContactIService. On success it writes the new
     * value into the stored profile and swaps the prompt for the tip. On failure it shows a
     * network-error toast and logs. The listener is wrapped through ControlTracker with this
     * activity before being passed through a VoidCallback.
     */
    public final void openSharePhone() {
        showLoadingDialog();
        ApiEventListener<Void> listener = new ApiEventListener<Void>() {
            @Override
            public void onDataReceived(Void data) {
                dismissLoadingDialog();
                updateSharePhoneData(true);
                updateSharePhoneViews(false);
            }

            @Override
            public void onException(String error, String reason) {
                dismissLoadingDialog();
                DensityUtils.showToast(getString(R.string.network_error));
                Logger5.info("OrganizationProfileActivity", StringUtils.join("OrganizationProfileActivity: openSharePhone: failed!, ", error, ", ", reason));
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
        listener = ControlTracker.getInstance().newCallback(listener, ApiEventListener.class, OrganizationProfileActivity.this);
        ContactIService service = ServiceLocator2.get(ContactIService.class);
        VoidCallback callback = new VoidCallback<Void>(listener) {
        };
        service.setEmpShareMobileSwitch(orgId, Boolean.TRUE, callback);
    }

    /**
     * Opens the org detail route. The rewriter adds the group's name, org id, department id, auth
     * level and role as extras.
     */
    public final void showOrgMoreMenu(final OrganizationGroup organizationGroup) {
        ControlTracker.navigatorFor(this)
                .to(OrgDetailRoute.ROUTE, new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("bread_node_name", organizationGroup.getName());
                        intent.putExtra("display_enterprise_oid", organizationGroup.getOrgId());
                        intent.putExtra("display_department_oid", organizationGroup.getDepartmentId());
                        intent.putExtra("key_org_auth_level", organizationGroup.getAuthLevel());
                        intent.putExtra("key_org_role", organizationGroup.getUserRole());
                        return intent;
                    }
                });
    }

    /**
     * Handles the result of prepareRemoveOrg. The error branch logs before the alive check, so
     * failures are recorded even after the page has gone.
     */
    private class PrepareRemoveOrgListener implements ApiEventListener<RemoveNotice> {

        @Override
        public void onDataReceived(RemoveNotice data) {
            if (!DensityUtils.isActivityAlive(OrganizationProfileActivity.this)) {
                return;
            }
            dismissLoadingDialog();
            // Nothing is shown when the user has stopped being a manager or the server sent no
            // notice. The loading dialog has already been dismissed above either way.
            if (!canManageOrg() || data == null) {
                return;
            }
            showInfoDialog(data.title, data.message);
            // Reloading manage info switches the page from the disband button to the cancel button
            // and the removal date.
            loadManageInfo();
        }

        @Override
        public void onException(String errorCode, String errorMsg) {
            Logger5.info("OrganizationProfileActivity", StringUtils.join("prepareRemoveOrg error: code = ", errorCode, " reason = ", errorMsg));
            if (!DensityUtils.isActivityAlive(OrganizationProfileActivity.this)) {
                return;
            }
            dismissLoadingDialog();
            DensityUtils.showError(errorCode, errorMsg);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }

    /**
     * Last step of the disband chain, reached only from a successful password check. It starts the
     * loading dialog with a 300 ms delay argument and sends the reason code and text to
     * prepareRemoveOrg.
     */
    public final void runPrepareRemoveOrg(int code, String reason) {
        if (!canManageOrg()) {
            return;
        }

        showLoadingDialogDelay(300L);

        PrepareRemoveOrgListener listener = new PrepareRemoveOrgListener();
        ApiEventListener<RemoveNotice> wrapCallback = ControlTracker.wrapCallback(listener, ApiEventListener.class, OrganizationProfileActivity.this);
        ContactApiImpl.getInstance().prepareRemoveOrg(orgId, reason, code, wrapCallback);
    }

    /**
     * Non-managers get the disband views hidden and no request. For managers the result is stored
     * in orgManageInfo and drawn by updateDisbandState. Errors are only logged, so the views keep
     * their previous state.
     */
    public final void loadManageInfo() {
        if (!canManageOrg()) {
            hideDisbandViews();
            return;
        }

        ApiEventListener<OrgManageInfoObject> listener = new ApiEventListener<OrgManageInfoObject>() {
            @Override
            public void onDataReceived(OrgManageInfoObject manageInfo) {
                if (!DensityUtils.isActivityAlive(OrganizationProfileActivity.this)) {
                    return;
                }
                orgManageInfo = manageInfo;
                updateDisbandState(manageInfo);
            }

            @Override
            public void onException(String error, String reason) {
                Logger5.error("user", "OrganizationProfileActivity", StringUtils.join("OrganizationProfileActivity getOrgManageInfoV2 error: code = ",
                        error, " reason = ", reason));
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };

        listener = ControlTracker.wrapCallback(listener, ApiEventListener.class, OrganizationProfileActivity.this);
        ContactApiImpl.getInstance().getOrgManageInfoV2(orgId, 8, listener);
    }

    /**
     * Simple dialog with a message and a single confirm button, used for password errors.
     */
    public final void showErrorDialog(String msg) {
        new DDAppCompatAlertDialog.Builder(this)
                .setPositiveButton(R.string.sure, null)
                .setMessage(msg)
                .show();
    }

    /**
     * Handles the result of cancelRemoveOrg. On success it reloads manage info for managers, so
     * the disband button returns, and hides the disband views for everyone else.
     */
    private class CancelRemoveOrgListener implements ApiEventListener<Void> {
        @Override
        public void onDataReceived(Void aVoid) {
            if (!DensityUtils.isActivityAlive(OrganizationProfileActivity.this)) {
                return;
            }
            dismissLoadingDialog();
            if (canManageOrg()) {
                loadManageInfo();
            } else {
                hideDisbandViews();
            }
        }

        @Override
        public void onException(String errorCode, String errorMsg) {
            Logger5.error("user", "OrganizationProfileActivity", StringUtils.join("OrganizationProfileActivity cancelRemoveOrg error: code = ", errorCode, " reason = ",
                    errorMsg));
            if (!DensityUtils.isActivityAlive(OrganizationProfileActivity.this)) {
                return;
            }
            dismissLoadingDialog();
            DensityUtils.showError(errorCode, errorMsg);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }

    /**
     * Asks the server to cancel a pending disband, with the same manager check and delayed loading
     * dialog as runPrepareRemoveOrg.
     */
    public final void cancelDisbandOrg() {
        if (!canManageOrg()) {
            return;
        }

        showLoadingDialogDelay(300L);

        ApiEventListener<Void> listener = new CancelRemoveOrgListener();
        listener = ControlTracker.wrapCallback(listener, ApiEventListener.class, this);
        ContactApiImpl.getInstance().cancelRemoveOrg(orgId, listener);
    }

    /**
     * Opens the password check with the verify title and message. A true result while the user is
     * still a manager continues to runPrepareRemoveOrg. A false result shows the password-error
     * dialog. A true result from a user who is no longer a manager only dismisses the loading
     * dialog. Errors show the server reason only when it is not empty.
     */
    public final void verifyPasswordThenDisband(final int code, final String reason) {
        if (isDestroyed() || !canManageOrg()) {
            return;
        }

        String title = getString(R.string.passcode_forget_title);
        String message = getString(R.string.and_redpackets_verify_pwd);
        final ApiEventListener<Boolean> listener = new ApiEventListener<Boolean>() {
            @Override
            public void onDataReceived(Boolean bool) {
                if (isDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                if (bool && canManageOrg()) {
                    Logger5.debug("org_management_more_dismiss_passwordok_click");
                    Logger5.debug("org_manage_dismiss_confirm");
                    OrganizationProfileActivity.this.runPrepareRemoveOrg(code, reason);
                } else if (!bool) {
                    showErrorDialog(getString(R.string.and_redpackets_pwd_error));
                }
            }

            @Override
            public void onException(String error, String reason) {
                Logger5.info("OrganizationProfileActivity", error, reason);

                if (isDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(reason)) {
                    showErrorDialog(reason);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };

        ApiEventListener<Boolean> wrapListener = ControlTracker.getInstance().newCallback(listener, ApiEventListener.class, this);
        SettingsUtils.showPasswordVerify(this, wrapListener, message, title, true);
    }

    /**
     * Shows the server's notice, which can be dismissed with OK, the back button or a tap outside.
     */
    public final void showInfoDialog(String title, String message) {
        AlertDialog.Builder confirmbuilder = new DDAppCompatAlertDialog.Builder(this);
        confirmbuilder.setTitle(title);
        confirmbuilder.setMessage(message);
        confirmbuilder.setPositiveButton(R.string.ok, null);
        AlertDialog confirmDialog = confirmbuilder.setCancelable(true).show();

        confirmDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The confirm button does not disband directly. Global accounts get a toast; other accounts
     * open the mini program with this org's corpId on its index page. In the shown code,
     * prepareRemoveOrg is reached only through the reason broadcast handled by the receiver.
     */
    public final void showDisbandDialog() {
        DtDialogTool.show(getSupportFragmentManager(),
                getString(R.string.dissolution_team),
                getString(R.string.dt_disband_verify_org_content),
                getString(R.string.dt_disband_verify_org_cancle),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }, getString(R.string.dt_disband_verify_org_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        if (!canManageOrg()) return;

                        if (AccountRules.isGlobalAccount()) {
                            DensityUtils.showToastRes(R.string.dt_global_disband_verify_org_tip);
                        } else {
                            String corpId = ContactInterface.getInstance().getCorpIdByOrgId(orgId);
                            Map<String, String> params = new HashMap<>();
                            params.put("corpId", corpId);
                            new MiniProgramLauncher("2021001167693663").withOptions().setPage("pages/index/index", params).launch(OrganizationProfileActivity.this);
                        }
                    }
                });
    }

    /**
     * Null manage info, or an org not in the removal process, shows only the disband button.
     * Otherwise the cancel button and the tip are shown. Example: with inRemoveProcess true, the
     * tip shows removeActionDate formatted by TimeFormatter inside the date string.
     */
    public final void updateDisbandState(OrgManageInfoObject orgManageInfo) {
        if (!canManageOrg()) {
            hideDisbandViews();
            return;
        }
        if (orgManageInfo == null || !orgManageInfo.inRemoveProcess) { // 未进入解散流程
            ViewUtils2.setVisibility(disbandCancelButton, View.GONE);
            ViewUtils2.setVisibility(disbandRemindTip, View.GONE);
            ViewUtils2.setVisibility(disbandButton, View.VISIBLE);
        } else { // 已进入解散流程
            ViewUtils2.setVisibility(disbandCancelButton, View.VISIBLE);
            ViewUtils2.setVisibility(disbandRemindTip, View.VISIBLE);
            ViewUtils2.setVisibility(disbandButton, View.GONE);
            disbandRemindTip.setText(getString(R.string.dt_org_manage_disband_date_tips, TimeFormatter.format(orgManageInfo.removeActionDate)));
        }
    }

    /**
     * The local variable hides the field. The value is written into the record found in the stored
     * profile by orgId, and the whole profile is saved, while this page's own employeeExtension
     * and shareMobile field stay unchanged.
     */
    public final void updateSharePhoneData(boolean shareMobile) {
        UserProfileExtensionObject profile = UserEngine.get().getProfile();
        OrgEmployeeExtensionObject employeeExtension = OrgUtils.findEmployeeExtension(profile, orgId);

        if (profile == null || employeeExtension == null || employeeExtension.empSetting == null) {
            Logger5.info("OrganizationProfileActivity", "OrganizationProfileActivity.updateSharePhoneData: unknown npe!");
            return;
        }

        employeeExtension.empSetting.shareMobile = shareMobile;
        UserEngine.get().saveProfile(profile);
    }

    /**
     * The prompt and the tip are always set to opposite visibilities.
     */
    public final void updateSharePhoneViews(boolean share) {
        ViewUtils2.setVisibility(sharePhoneLayout, share ? View.VISIBLE : View.GONE);
        ViewUtils2.setVisibility(sharePhoneTip, share ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if (orgChangeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(orgChangeReceiver);
            orgChangeReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Used when the page was opened from contacts. It needs a record with a positive orgId, clears
     * the list at once, and refills it in the callback with region, industry and an optional
     * service-window row, in that order.
     */
    public final void loadOrgInfo() {
        if (employeeExtension == null || employeeExtension.orgId <= 0) {
            return;
        }

        if (!CollectionUtils4.isEmpty(infoItems)) {
            infoItems.clear();
        }

        ApiEventListener<OrgInfoObject> listener = new ApiEventListener<OrgInfoObject>() {
            @Override
            public void onDataReceived(final OrgInfoObject orgInfo) {
                if (orgInfo == null || !DensityUtils.isActivityAlive(OrganizationProfileActivity.this)) {
                    return;
                }
                // The callback thread is not fixed by this code, so the list and fragment updates
                // are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(orgInfo.region)) {
                            UserInfoItemObject userInfo = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.MyOrgInfo);
                            userInfo.mTip = ResourceUtils.getString(R.string.dt_org_profile_item_region_title);
                            userInfo.mContent = orgInfo.region;
                            infoItems.add(userInfo);
                        }

                        if (!TextUtils.isEmpty(orgInfo.industryDesc)) {
                            UserInfoItemObject userInfo = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.MyOrgInfo);
                            userInfo.mTip = ResourceUtils.getString(R.string.dt_org_profile_item_industry_title);
                            userInfo.mContent = orgInfo.industryDesc;
                            infoItems.add(userInfo);
                        }

                        if (UserUtils.hasServiceWindow(orgInfo)) {
                            UserInfoItemObject serviceWindow = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.MyPersonalInfo);
                            serviceWindow.mTip = ResourceUtils.getString(R.string.dt_service_window);
                            // The service-window row has empty content; its action comes only from
                            // the click listener, which opens the mini program with the org's
                            // corpId.
                            serviceWindow.mContent = "";

                            serviceWindow.mListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("corpId", orgInfo.corpId);
                                    params.put("fromAuthCode", "OrgDetailsPage");
                                    MiniProgramLauncher mpLauncher = new MiniProgramLauncher("2021001187620347");
                                    mpLauncher.setPage("pages/index/index", params).withOptions().setCloseOnBack(true)
                                            .launch(OrganizationProfileActivity.this);
                                }
                            };
                            infoItems.add(serviceWindow);
                        }

                        userInfoFragment.loadData(infoItems);
                    }
                });
            }

            @Override
            public void onException(String s, String s1) {
                Logger5.error("user", null, StringUtils.join("organizationProfileActivity getOrgInfo errorCode: ", s,
                        " errorMsg: " + s1));
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        };
        ContactApiImpl.getInstance().getOrgInfo(employeeExtension.orgId, listener);
    }

    /**
     * Rebuilds the list in a fixed order: name, mobile, email, direct manager, department rows or
     * name cards, custom fields, and then a terminal row added later by a background task. Each
     * field is added only when it is not empty.
     */
    public final void buildInfoItems() {
        if (!CollectionUtils4.isEmpty(infoItems)) {
            infoItems.clear();
        }
        UserInfoItemObject topItem = null;
        if (!TextUtils.isEmpty(employeeExtension.orgUserName)) {
            topItem = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.MyOrgInfo);
            topItem.mTip = getString(R.string.user_profile_name);
            topItem.mContent = UserInfoItemObjectUtil.getDisplayName(employeeExtension);
            infoItems.add(topItem);
        }
        if (!TextUtils.isEmpty(employeeExtension.orgUserMobile)) {
            topItem = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.MyOrgInfo);
            topItem.mTip = getString(R.string.user_profile_mobile);
            topItem.mContent = employeeExtension.orgUserMobile;
            infoItems.add(topItem);
        }

        String email = employeeExtension.orgAuthEmail;
        // The authenticated email is preferred. The plain org email is used only when the
        // authenticated one is empty.
        if (TextUtils.isEmpty(email)) {
            email = employeeExtension.orgEmail;
        }
        if (!TextUtils.isEmpty(email)) {
            topItem = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.MyOrgInfo);
            topItem.mTip = getString(R.string.user_profile_email);
            topItem.mContent = email;
            infoItems.add(topItem);
        }

        if (!TextUtils.isEmpty(employeeExtension.orgMasterDisplayName)) {
            topItem = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.MyOrgInfo);
            topItem.mTip = getString(R.string.dt_contact_profile_direct_manager);
            topItem.mContent = employeeExtension.orgMasterDisplayName;
            infoItems.add(topItem);
        }

        // This test and the next one use the same predicate with opposite outcomes, so exactly one
        // of department rows or name cards is added.
        if (!OrgProfileRules.shouldHideFields(employeeExtension, otherInfoEnabled)) {
            for (UserInfoItemObject deptInfoItem : buildDeptItems(employeeExtension)) {
                infoItems.add(deptInfoItem);
            }
        }
        if (OrgProfileRules.shouldHideFields(employeeExtension, otherInfoEnabled)) {//打开开关后，将部门信息迁移到组织信息中
            NameCardHelper.NameCardBuilder builder = NameCardHelper.DEFAULT;
            // The map passed in can be null when the record has no nodes.
            infoItems.addAll(builder.buildCards(employeeExtension, buildDeptItemMap(employeeExtension), true));
        }

        List<UserInfoItemObject> otherUsrInfoItems = new ArrayList<>();

        //自定义字段
        if (employeeExtension.extPropertyObjectList != null && employeeExtension.extPropertyObjectList.size() > 0) {
            for (OrgExtPropertyObject orgExtProperty : employeeExtension.extPropertyObjectList) {
                // Properties missing a name or a value are dropped before the hiding rule is
                // checked.
                if (orgExtProperty != null && !TextUtils.isEmpty(orgExtProperty.itemName) && !TextUtils.isEmpty(orgExtProperty.itemValue)) {
                    if (OrgProfileRules.shouldHideFields(employeeExtension, otherInfoEnabled)
                            && orgExtProperty.orgExtFieldObject != null
                            && ("title".equals(orgExtProperty.orgExtFieldObject.itemKey)
                            || "workStation".equals(orgExtProperty.orgExtFieldObject.itemKey))) {//打开开关后，隐藏「职位」和「工位号」自定义字段
                        continue;
                    }
                    topItem = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.MyOrgInfo);
                    topItem.mTip = orgExtProperty.itemName;
                    topItem.mContent = orgExtProperty.itemValue;
                    otherUsrInfoItems.add(topItem);
                }
            }
        }
        if (!CollectionUtils4.isEmpty(otherUsrInfoItems)) {
            // The header is added only when at least one custom row survives and otherInfoEnabled
            // is on.
            if (otherInfoEnabled) {
                infoItems.add(createDividerItem(getString(R.string.dt_other_information)));
            }
            infoItems.addAll(otherUsrInfoItems);
        }

        // The list is shown before the background task runs; the terminal row, if any, comes with
        // a second loadData.
        userInfoFragment.loadData(infoItems);

        // 构建任务单元
        DensityUtils.createTask(OrganizationProfileActivity.class.getSimpleName()).start(new Runnable() {
            @Override
            public void run() {
                // 名片在组织信息中修改后，同步缓存中的姓名
                UserProfileExtensionObject currentProfile = ContactInterface.getInstance().getCurrentProfile();
                if (currentProfile != null && currentProfile.uid > 0) {
                    CachedEmployee cachedEmployee = EmployeeCache.getEmployee(employeeExtension.orgId, employeeExtension.uid);
                    // Runs only when a cached name exists and differs. The cached object is
                    // changed in place, and the current profile is then saved and pushed to the
                    // cache.
                    if (cachedEmployee != null && cachedEmployee.displayName != null && !cachedEmployee.displayName.equals(employeeExtension.orgUserName)) {
                        cachedEmployee.displayName = employeeExtension.orgUserName;
                        UserEngine.get().saveProfile(currentProfile);
                        UserEngine.get().updateCache(currentProfile, currentProfile.uid);
                    }

                    // 获取AP数量并构建端信息项
                    if(!OrgLinkHelper.isLinkable(orgId)){
                        return;
                    }
                    ApiEventListener<TerminalInfoResult> apiEventListener = new ApiEventListener<TerminalInfoResult>() {
                        @Override
                        public void onDataReceived(final TerminalInfoResult terminalInfo) {
                            // A row is added only when hasTerminal is true. A count of 0 or less
                            // shows the none string; a count of 3 puts "3" into the formatted
                            // count string.
                            if (terminalInfo != null && terminalInfo.hasTerminal) {
                                UserInfoItemObject terminalInfoItem = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.TerminalInfo);
                                terminalInfoItem.mTip = getString(R.string.dt_contact_smart_device_ap);
                                if (terminalInfo.terminalCount <= 0) {
                                    terminalInfoItem.mContent = getString(R.string.dt_contact_terminal_count_none);
                                } else {
                                    terminalInfoItem.mContent = String.format(getString(R.string.dt_contact_smartDevice_count), String.valueOf(terminalInfo.terminalCount));
                                }
                                terminalInfoItem.mListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click opens the terminal URL with the orgProfile
                                        // source added, and does nothing when the URL is empty.
                                        if (!TextUtils.isEmpty(terminalInfo.url)) {
                                            MainModuleInterface.getInstance().openUrl(OrganizationProfileActivity.this,
                                                    OrgLinkHelper.withSource(terminalInfo.url, "orgProfile"), null);
                                        }
                                    }
                                };
                                infoItems.add(terminalInfoItem);
                                // Appends to whatever list infoItems holds at that moment and
                                // reloads the fragment with it.
                                userInfoFragment.loadData(infoItems);
                            }
                        }

                        @Override
                        public void onException(String s, String s1) {
                            Logger5.error("user", null,
                                    StringUtils.join("organizationProfileActivity getApTerminalInfo errorCode: ", s, " errorMsg: " + s1));
                        }

                        @Override
                        public void onProgress(Object o, int i) {
                        }
                    };
                    apiEventListener = ControlTracker.wrapCallback(apiEventListener, ApiEventListener.class, OrganizationProfileActivity.this);
                    TerminalApi.getInstance().getApTerminalInfo(orgId, currentProfile.uid, apiEventListener);
                }
            }
        });

    }

    /**
     * Creates the fragment only once, with keys 1 and 2 mapped to the org id and the user uid, and
     * then picks the build path: the user's own fields normally, or a remote fetch when the page
     * came from contacts. The receiver calls this again after replacing the record.
     */
    public final void setupInfoFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Returns without doing anything when the fragment manager is gone or destroyed, which can
        // happen when the receiver fires during teardown.
        if (fm == null || fm.isDestroyed()) {
            return;
        }

        if (userInfoFragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            userInfoFragment = new SingleLineUserInfoFragment();
            Map<Integer, Long> orgParams = new HashMap<>();
            orgParams.put(1, employeeExtension.orgId);
            orgParams.put(2, employeeExtension.uid);
            userInfoFragment.setOrgMap(orgParams);
            ft.replace(R.id.org_info_fragment, userInfoFragment);
            ft.commitAllowingStateLoss();
            // Runs the commit right away so the fragment is added before the list is handed to it
            // below.
            fm.executePendingTransactions();
        }
        if (!fromContact || employeeExtension == null) {
            buildInfoItems();
        } else {
            loadOrgInfo();
        }
    }

    /**
     * Runs only when the record has orgDetail and the roster-withdraw flag is on. The result is
     * stored even when null, which onClick checks later. When a withdraw is in progress and has
     * text, the tips view shows it, with a detail link appended when a link URL exists.
     */
    public final void loadRosterWithdraw() {
        if (employeeExtension == null || employeeExtension.orgDetail == null) {
            return;
        }
        if (!FeatureFlags3.isRosterWithdrawEnabled()) {
            return;
        }
        ServiceLocator2.get(HRMEmpWithdrawIService.class).getRosterWithdraw(employeeExtension.orgDetail.corpId, employeeExtension.orgStaffId,
                new LoadCallback<HrmEmpWithdrawVPO>() {
                    @Override
                    public void onLoadSuccess(HrmEmpWithdrawVPO vpo) {
                        withdrawInfo = vpo;
                        if (withdrawInfo != null && BooleanUtils.isTrue(withdrawInfo.withdrawInProgress) &&
                                !TextUtils.isEmpty(withdrawInfo.withdrawText)) {
                            dissolutionTipsView.setVisibility(View.VISIBLE);
                            dissolutionTipsView.setText(withdrawInfo.withdrawText);
                            if (!TextUtils.isEmpty(withdrawInfo.withdrawLink)) {
                                dissolutionTipsView.appendLink(ResourceUtils.getString(R.string.dt_view_detail), new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        // Opens the withdraw link stored in withdrawInfo, the same
                                        // link that was checked as non-empty when the span was
                                        // added.
                                        WebViewInterface.getInstance().openUrl(OrganizationProfileActivity.this, withdrawInfo.withdrawLink, null);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onException(String errorCode, String errorMessage, Throwable throwable) {
                        Logger5.warn("OrganizationProfileActivity", StringUtils.join("getRosterWithdraw onException, code=", errorCode, ",msg=", errorMessage));
                    }
                });
    }
}
