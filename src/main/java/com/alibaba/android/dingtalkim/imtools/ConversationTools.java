/*
 * Builds group notices as system text messages, plus names joined from member names, drawing every
 * string from the app context's resources. The operator is either the signed-in user (shown with
 * the localized word for "you") or another user whose profile is fetched first. History bounds,
 * when given, are attached as local extras. The class is a singleton that holds no state, so its
 * one shared instance can be used from anywhere.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.R;

/**
 * Words about groups: the system notices a group shows when members join or leave, it is made or
 * handed over, or its name or avatar changes (built as unsent system messages), and the names
 * made of its members' names.
 */
public final class ConversationTools {
    /** Names shown in a generated group name before "and N more". */
    private static final int GROUP_NAME_MAX_NAMES = 3;
    /**
     * Holds no fields, so the shared instance carries no state between calls.
     */
    private static final ConversationTools INSTANCE = new ConversationTools();

    /** What a notice tells. */
    public enum BuildPurpose {
        addMembers,
        removeMembers,
        createEnterprise,
        create,
        quit,
        titleChange,
        transmitConversation,
        addGroupAvatar,
        removeGroupAvatar,
        changeGroupAvatar,
        createV2,
        createInternal,
        quitV2
    }

    private ConversationTools() {
    }

    public static ConversationTools getInstance() {
        return INSTANCE;
    }

    /** The notice with the signed-in user as the one who acted; null when the purpose is missing. */
    public Message buildMessage(List<UserProfileObject> contacts, BuildPurpose purpose) {
        if (purpose == null) {
            return null;
        }
        // The operator text is the localized "you", and no local extras are attached.
        return build(context().getString(R.string.imimpl_conv_tools_you), contacts, purpose, null);
    }

    /**
     * The notice with the user operatorId as the one who acted (looked up first); startTs and
     * endTs, when set, bound the history the new members may see and go into the message's local
     * extras. The callback gets the message on the main thread.
     */
    public void buildMessageAsync(String operatorId, final long startTs, final long endTs, final List<UserProfileObject> contacts,
                                  final BuildPurpose purpose, final Callback<Message> callback) {
        if (purpose == null) {
            // A missing purpose is reported through the callback rather than thrown.
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR purpose is null");
            return;
        }
        // Only positive bounds are stored: startTs 100 with endTs 0 gives just history_start
        // "100".
        final Map<String, String> extras = new HashMap<>();
        if (startTs > 0L) {
            extras.put("history_start", String.valueOf(startTs));
        }
        if (endTs > 0L) {
            extras.put("history_end", String.valueOf(endTs));
        }
        long operatorUid = parseUid(operatorId);
        // A blank or unparsable id gives 0, and that case, like the signed-in user's own id, uses
        // "you" without any lookup.
        if (operatorUid <= 0L || operatorUid == UserEngineInterface.getInstance().getCurrentUid()) {
            CallbackUtils.onSuccess(callback, build(context().getString(R.string.imimpl_conv_tools_you), contacts, purpose, extras));
            return;
        }
        ContactInterface.getInstance().fetchUserProfiles(Collections.singletonList(operatorUid), new ApiEventListener<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> profiles) {
                // Only the first profile is used, by its nick and not its alias; if the nick is
                // empty, the raw operatorId string is shown instead.
                String operator = profiles == null || profiles.isEmpty() ? null : nameOf(profiles.get(0), false);
                if (TextUtils.isEmpty(operator)) {
                    operator = operatorId;
                }
                CallbackUtils.onSuccess(callback, build(operator, contacts, purpose, extras));
            }

            @Override
            public void onException(String code, String reason) {
                // A failed profile fetch yields no message, only the error.
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * A group name made of the members' names, the signed-in user's first with withSelf; past
     * three names the rest is counted.
     */
    public String generateGroupName(List<UserProfileObject> profiles, boolean withSelf) {
        List<String> names = new ArrayList<>();
        if (withSelf) {
            // The signed-in user is added only when their nick is not empty.
            UserProfileObject self = UserEngineInterface.getInstance().getCurrentUserProfile();
            String selfName = nameOf(self, false);
            if (!TextUtils.isEmpty(selfName)) {
                names.add(selfName);
            }
        }
        names.addAll(namesOf(profiles, false));
        // Example: the signed-in user A plus B, C, D makes four names, so the result is A, B, C
        // joined with "1 more". With three names or fewer they are simply joined, and with none
        // the result is an empty string.
        if (names.size() <= GROUP_NAME_MAX_NAMES) {
            return join(names);
        }
        String shown = join(names.subList(0, GROUP_NAME_MAX_NAMES));
        return context().getString(R.string.imimpl_conv_tools_group_name_more, shown, names.size() - GROUP_NAME_MAX_NAMES);
    }

    /** The users' names, joined; withExtra prefers the alias the signed-in user gave them. */
    public String buildUserNames(List<UserProfileObject> profiles, boolean withExtra) {
        return join(namesOf(profiles, withExtra));
    }

    private Message build(String operator, List<UserProfileObject> contacts, BuildPurpose purpose, Map<String, String> localExtras) {
        // The names are computed for every purpose, even those whose text leaves them out.
        String names = buildUserNames(contacts, true);
        Context context = context();
        String text;
        switch (purpose) {
            case addMembers:
                text = context.getString(R.string.imimpl_conv_tools_add_members, operator, names);
                break;
            case removeMembers:
                text = context.getString(R.string.imimpl_conv_tools_remove_members, operator, names);
                break;
            case createEnterprise:
                text = context.getString(R.string.imimpl_conv_tools_create_enterprise, operator, names);
                break;
            case createInternal:
                text = context.getString(R.string.imimpl_conv_tools_create_internal, operator, names);
                break;
            case create:
            case createV2:
                text = context.getString(R.string.imimpl_conv_tools_create, operator, names);
                break;
            case quit:
            case quitV2:
                text = context.getString(R.string.imimpl_conv_tools_quit, operator);
                break;
            case titleChange:
                text = context.getString(R.string.imimpl_conv_tools_title_change, operator);
                break;
            case transmitConversation:
                text = context.getString(R.string.imimpl_conv_tools_transmit, operator, names);
                break;
            case addGroupAvatar:
                text = context.getString(R.string.imimpl_conv_tools_add_avatar, operator);
                break;
            case removeGroupAvatar:
                text = context.getString(R.string.imimpl_conv_tools_remove_avatar, operator);
                break;
            // This covers changeGroupAvatar, and any constant not listed above would also get the
            // avatar-change text.
            default:
                text = context.getString(R.string.imimpl_conv_tools_change_avatar, operator);
                break;
        }
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // The message is marked as created by the system rather than by a user.
        Message message = builder.appendAttributes(builder.buildTextMessage(text), Message.CreatorType.SYSTEM);
        // A null map and an empty map both leave the message without local extras.
        if (localExtras != null && !localExtras.isEmpty()) {
            message = builder.appendLocalExtra(message, localExtras);
        }
        return message;
    }

    private static List<String> namesOf(List<UserProfileObject> profiles, boolean preferAlias) {
        List<String> names = new ArrayList<>();
        if (profiles != null) {
            for (UserProfileObject profile : profiles) {
                // Users without a usable name are left out instead of showing a blank.
                String name = nameOf(profile, preferAlias);
                if (!TextUtils.isEmpty(name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    private static String nameOf(UserProfileObject profile, boolean preferAlias) {
        if (profile == null) {
            return null;
        }
        // The alias is used only when preferred and non-empty; otherwise the nick, which may
        // itself be empty and is then dropped by namesOf.
        if (preferAlias && !TextUtils.isEmpty(profile.alias)) {
            return profile.alias;
        }
        return profile.nick;
    }

    private static String join(List<String> names) {
        // The separator comes from resources, so it follows the app's language.
        return TextUtils.join(context().getString(R.string.imimpl_conv_tools_name_separator), names);
    }

    private static long parseUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return 0L;
        }
        try {
            // Surrounding spaces are allowed, so " 42 " gives 42; non-digits or values out of the
            // long range give 0.
            return Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static Context context() {
        // Uses the application context, so building strings holds no reference to a page.
        return AppContextHolder.getAppContext();
    }
}
