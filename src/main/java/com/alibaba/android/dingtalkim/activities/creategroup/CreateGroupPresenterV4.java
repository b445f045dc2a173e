package com.alibaba.android.dingtalkim.activities.creategroup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.GroupModeType;
import com.alibaba.android.dingtalkim.models.ChannelSearchableOptionObject;
import com.alibaba.android.dingtalkim.models.GroupCategoryObject;
import com.alibaba.android.dingtalkim.models.GroupModeObject;
import com.alibaba.android.dingtalkim.models.GroupTemplateObject;
import com.alibaba.android.dingtalkim.models.OrgOptionObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ChatNavigator2;
import unnamed.Logger;

/**
 * Holds what the create-group panel has chosen (members, name, organization, kind, scene, mode,
 * search option) and creates the group from it. The "custom" choices are those the user made on
 * the create-group page (passed back in the through bundle); the "selected" ones are what the
 * panel currently shows.
 */
public class CreateGroupPresenterV4 {
    private static final String TAG = "CreateGroupPresenter";
    /** Conversation type of a group in the IM service. */
    private static final int CONVERSATION_TYPE_GROUP = 2;

    private final Activity activity;
    private final ChooseChangeListenerView view;
    private boolean destroyed;

    private List<UserIdentityObject> selectedUsers = new ArrayList<>();
    private String groupName;
    private Bundle throughBundle;
    private GroupModeType specificModeType;
    private List<GroupCategoryObject> categories = new ArrayList<>();

    private OrgOptionObject selectedOrgOption;
    private GroupCategoryObject selectedCategory;
    private GroupTemplateObject selectedTemplate;
    private GroupModeObject selectedGroupMode;
    private ChannelSearchableOptionObject selectedSearchableOption;

    private OrgOptionObject customOrgOption;
    private GroupCategoryObject customCategory;
    private GroupTemplateObject customTemplate;
    private GroupModeObject customGroupMode;
    private ChannelSearchableOptionObject customSearchableOption;

    public CreateGroupPresenterV4(Activity activity, ChooseChangeListenerView view) {
        this.activity = activity;
        this.view = view;
        view.setPresenter(this);
    }

    public void destroy() {
        destroyed = true;
    }

    public List<UserIdentityObject> getSelectedUsers() {
        return selectedUsers;
    }

    public void setSelectedUsers(List<UserIdentityObject> users) {
        selectedUsers = users == null ? new ArrayList<>() : users;
    }

    /** The uids of the chosen members, in order. */
    public List<Long> getSelectedUids() {
        List<Long> uids = new ArrayList<>();
        for (UserIdentityObject user : selectedUsers) {
            if (user != null) {
                uids.add(user.uid);
            }
        }
        return uids;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String name) {
        groupName = name;
    }

    /**
     * Values passed through from the page that opened the panel. Choices the user made on the
     * create-group page come back in it under the keys the panel opens that page with, and
     * become the custom choices.
     */
    public void setThroughBundle(Bundle bundle) {
        throughBundle = bundle;
        if (bundle == null) {
            return;
        }
        Object org = bundle.getSerializable("intent_key_im_selected_org");
        if (org instanceof OrgOptionObject) {
            customOrgOption = (OrgOptionObject) org;
        }
        Object category = bundle.getSerializable("intent_key_im_selected_type");
        if (category instanceof GroupCategoryObject) {
            customCategory = (GroupCategoryObject) category;
        }
        Object purpose = bundle.getSerializable("intent_key_im_selected_purpose");
        if (purpose instanceof GroupTemplateObject) {
            customTemplate = (GroupTemplateObject) purpose;
        }
        Object mode = bundle.getSerializable("intent_key_selected_group_mode");
        if (mode instanceof GroupModeObject) {
            customGroupMode = (GroupModeObject) mode;
        }
        Object searchable = bundle.getSerializable("intent_key_selected_channel_searchable_option");
        if (searchable instanceof ChannelSearchableOptionObject) {
            customSearchableOption = (ChannelSearchableOptionObject) searchable;
        }
    }

    public void setSpecificModeType(GroupModeType type) {
        specificModeType = type;
    }

    public void setCategories(List<GroupCategoryObject> categories) {
        this.categories = categories == null ? new ArrayList<>() : categories;
    }

    /** The kinds of group offered, as the create-group page lists them. */
    public List<GroupCategoryObject> getGroupTypeModels() {
        return new ArrayList<>(categories);
    }

    public OrgOptionObject getSelectedOrgOption() {
        return selectedOrgOption;
    }

    public void setSelectedOrgOption(OrgOptionObject option) {
        selectedOrgOption = option;
    }

    public GroupCategoryObject getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(GroupCategoryObject category) {
        selectedCategory = category;
    }

    public void setSelectedTemplate(GroupTemplateObject template) {
        selectedTemplate = template;
    }

    /** The purpose (scene) of the group: the selected template. */
    public GroupTemplateObject getSelectedPurpose() {
        return selectedTemplate;
    }

    public GroupModeObject getSelectedGroupMode() {
        return selectedGroupMode;
    }

    public void setSelectedGroupMode(GroupModeObject mode) {
        selectedGroupMode = mode;
    }

    public ChannelSearchableOptionObject getSelectedSearchableOption() {
        return selectedSearchableOption;
    }

    public void setSelectedSearchableOption(ChannelSearchableOptionObject option) {
        selectedSearchableOption = option;
    }

    public OrgOptionObject getCustomOrgOption() {
        return customOrgOption;
    }

    public GroupCategoryObject getCustomCategory() {
        return customCategory;
    }

    public GroupTemplateObject getCustomTemplate() {
        return customTemplate;
    }

    public GroupModeObject getCustomGroupMode() {
        return customGroupMode;
    }

    public ChannelSearchableOptionObject getCustomSearchableOption() {
        return customSearchableOption;
    }

    /**
     * Creates a group of the chosen members (the user is added by the IM service) under the
     * entered name, then opens its chat and closes the choose page. On failure the reason is
     * shown and the panel hears that the take-over was broken off.
     */
    public void createGroup() {
        long self = UserEngineInterface.getInstance().getCurrentUid();
        Set<Long> uids = new LinkedHashSet<>(getSelectedUids());
        uids.remove(self);
        if (uids.isEmpty()) {
            Logger.e(TAG, "createGroup without members");
            view.notifyInterrupt();
            return;
        }
        String title = TextUtils.isEmpty(groupName) ? null : groupName.trim();
        Logger.i(TAG, "createGroup, members=", uids.size(), ", mode=",
                specificModeType == null ? null : specificModeType.getMode());
        view.showLoading();
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (destroyed) {
                    return;
                }
                view.hideLoadingDialog();
                if (conversation == null) {
                    onException("-1", "no conversation created");
                    return;
                }
                ChatNavigator2.openChat(activity, conversation);
                activity.finish();
            }

            @Override
            public void onException(String code, String reason) {
                if (destroyed) {
                    return;
                }
                view.hideLoadingDialog();
                Logger.e(TAG, "createGroup failed, code=", code, ", reason=", reason);
                Toast.makeText(activity, TextUtils.isEmpty(reason) ? code : reason, Toast.LENGTH_SHORT).show();
                view.notifyInterrupt();
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, title, null, null, CONVERSATION_TYPE_GROUP, uids.toArray(new Long[0]));
    }
}
