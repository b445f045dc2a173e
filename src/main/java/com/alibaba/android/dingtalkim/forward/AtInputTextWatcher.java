package com.alibaba.android.dingtalkim.forward;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.chat.member.model.CustomGroupRole;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiCallback2;
import unnamed.AtContentBuilder;
import unnamed.ChatNavigator2;
import unnamed.DensityUtils;
import unnamed.Logger;

/**
 * Watches a plain text box for a typed "@": it opens the conversation's member picker and, when
 * the picker's answer comes back (a local broadcast carrying this watcher's seed), puts the chosen
 * names in place of the "@" and remembers whom the text mentions. The receiver lives as long as
 * the owner's lifecycle.
 */
public class AtInputTextWatcher implements TextWatcher, LifecycleEventObserver {

    private static final String TAG = "AtInputTextWatcher";
    private static final String AT = "@";
    private static final String ACTIVITY_IDENTIFY_AT = "ACTIVITY_IDENTIFY_AT";
    private static final String CHAT_AT_SEED = "intent_key_at_seed";
    private static final String ACTION_WORK_APP_AT = "com.workapp.choose.people.from.group.member";
    private static final String CHAT_AT_RESULT = "choose_user_identities";
    private static final String CHAT_AT_ROLES_RESULT = "choose_role_list";

    private final Activity activity;
    private final Conversation conversation;
    private final EditText editText;
    /** Every name the box has known, by uid, kept across clears of the mentions. */
    private final HashMap<Long, String> cachedNames = new HashMap<>();
    /** The members the text mentions, in the order they were added. */
    private final LinkedHashMap<Long, String> atNames = new LinkedHashMap<>();
    /** The group roles the text mentions, by role id. */
    private final HashMap<Long, String> atRoles = new HashMap<>();
    /** Seed shared with the picker; an answer counts only with this value, then it moves on. */
    private long atSeed = System.currentTimeMillis();
    private BroadcastReceiver receiver;
    /** Set while this watcher edits the text itself, so its own "@" changes are not typing. */
    private boolean ignoreChanges;

    public AtInputTextWatcher(Activity activity, LifecycleOwner owner, Conversation conversation, EditText editText) {
        this.activity = activity;
        this.conversation = conversation;
        this.editText = editText;
        owner.getLifecycle().addObserver(this);
        registerReceiver();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            if (receiver != null) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ignoreChanges || !DensityUtils.isActivityValid(activity) || start > s.length()) {
            return;
        }
        // Only the inserted part is looked at, so deleting text never opens the picker.
        String added = s.subSequence(start, Math.min(start + count, s.length())).toString();
        if (added.contains(AT) && conversation != null) {
            ChatNavigator2.navToAtPage(activity, conversation, atSeed);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /** Forgets whom the text mentions. */
    public void clear() {
        atNames.clear();
        atRoles.clear();
    }

    /** Every name the box has known, by uid (the live map). */
    public HashMap<Long, String> getAtUserMap() {
        return cachedNames;
    }

    /** The members the text mentions, uid to the name written after "@". */
    public Map<Long, String> getAtNameList() {
        return atNames;
    }

    /** The group roles the text mentions, role id to the name written after "@". */
    public Map<Long, String> getAtIdList() {
        return atRoles;
    }

    /** The uids of the members mentioned, for the picker to show as chosen. */
    public ArrayList<Long> getSelectedMembers() {
        return new ArrayList<>(atNames.keySet());
    }

    /** Members that the text mentions already (a restored draft), uid to name. */
    public void addAtMembers(HashMap<Long, String> members) {
        atNames.putAll(members);
        cachedNames.putAll(members);
    }

    private void registerReceiver() {
        if (!DensityUtils.isActivityValid(activity) || receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!TextUtils.equals(intent.getStringExtra("activity_identify"), ACTIVITY_IDENTIFY_AT)
                        || intent.getLongExtra(CHAT_AT_SEED, 0) != atSeed) {
                    return;
                }
                atSeed++;
                List<UserIdentityObject> users = intent.getParcelableArrayListExtra(CHAT_AT_RESULT);
                List<CustomGroupRole> roles = intent.getParcelableArrayListExtra(CHAT_AT_ROLES_RESULT);
                showAtContent(users, roles);
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION_WORK_APP_AT));
    }

    /** The chosen names go where the "@" that opened the picker was. */
    private void showAtContent(List<UserIdentityObject> users, List<CustomGroupRole> roles) {
        if ((users == null || users.isEmpty()) && (roles == null || roles.isEmpty())) {
            return;
        }
        int index = editText.getSelectionStart();
        Editable text = editText.getText();
        if (index < 0 || index > text.length()) {
            index = text.length();
        }
        if (index > 0 && AT.equals(text.subSequence(index - 1, index).toString())) {
            ignoreChanges = true;
            text.delete(index - 1, index);
            ignoreChanges = false;
        }
        SpannableStringBuilder insertText = new SpannableStringBuilder();
        AtContentBuilder builder = new AtContentBuilder(activity, conversation, users, roles,
                ConversationUtils.getNameScheme(conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.AT_CONTENT), null);
        builder.dealNameInAtContentAsync(0, insertText, cachedNames, atNames, atRoles, new ApiCallback2<Void>() {
            @Override
            public void onSuccess(Void result) {
                int at = Math.max(0, Math.min(editText.getSelectionStart(), editText.length()));
                ignoreChanges = true;
                editText.getText().insert(at, insertText);
                ignoreChanges = false;
            }

            @Override
            public void onException(String code, String reason) {
                Logger.e(TAG, "dealNameInAtContentAsync exception, code:" + code + ", reason:" + reason);
            }
        });
    }
}
