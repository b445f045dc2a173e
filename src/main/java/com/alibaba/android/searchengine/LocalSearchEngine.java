/*
 * Lists the chats from the IM conversation service and filters them in one pass into three
 * buckets: people, groups and latest messages. The buckets are then joined in the order the group
 * type asks for. Each kept result is stamped with the keyword, the choose mode and a click log
 * model. People take their names from the contact module's cached profile. Plain substring tests
 * are backed by a pinyin test, while exact matching uses no pinyin.
 */
package com.alibaba.android.searchengine;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.NormalizedContactModel;
import com.alibaba.android.search.model.NormalizedGroupModel;
import com.alibaba.android.search.model.SearchClickLogModel;
import com.alibaba.android.search.model.idl.objects.ContactNormalizedObject;
import com.alibaba.android.search.model.idl.objects.SearchGroupObject;
import com.alibaba.android.search.template.model.SearchTpCompatModel;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.android.searchengine.utils.SearchEngineStatisticsUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Searches what this device holds: the people the user chats with one to one (with the profile
 * the contact module keeps of them, else the chat's title), the group chats by title, and the
 * latest message of each chat by its text. Names also match by their pinyin. Results arrive on
 * the main thread, in the order of the chats (latest activity first).
 */
public final class LocalSearchEngine {
    /**
     * Built eagerly; the engine keeps no state between searches, so one instance serves all
     * callers.
     */
    private static final LocalSearchEngine INSTANCE = new LocalSearchEngine();

    /** Told once with the results of a search. */
    public interface ResultCallback {
        void onResult(String keyword, List<BaseModel> results);
    }

    private LocalSearchEngine() {
    }

    public static LocalSearchEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Searches the keyword among the kind of results of the group type (ALL for people, groups and
     * messages; ASSURE for people and groups whose name is exactly the keyword). A narrow model, when
     * given, keeps only messages of its chats and time span. An empty keyword finds nothing.
     */
    public void search(final String keyword, final SearchGroupType type, final int chooseMode,
                       final MsgNarrowModel narrow, final ResultCallback callback) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        // A blank or whitespace-only keyword, or a missing service, reports an empty list
        // synchronously, before search returns.
        if (TextUtils.isEmpty(keyword) || keyword.trim().isEmpty() || service == null) {
            callback.onResult(keyword, Collections.<BaseModel>emptyList());
            return;
        }
        service.listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Matching uses the trimmed keyword, but the callback receives the keyword as
                // passed, so callers can compare it to what they asked.
                callback.onResult(keyword, match(keyword.trim(), type, chooseMode, narrow, conversations));
            }

            @Override
            public void onException(String code, String reason) {
                // A failure is logged and still reported as an empty list, so the callback is told
                // once either way; progress updates are ignored.
                SearchEngineStatisticsUtils.logTrace("listConversations failed:%s,%s", code, reason);
                callback.onResult(keyword, Collections.<BaseModel>emptyList());
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, 3);
    }

    private List<BaseModel> match(String keyword, SearchGroupType type, int chooseMode, MsgNarrowModel narrow,
                                  List<Conversation> conversations) {
        SearchEngineStatisticsUtils.measureSearchIndex(SearchEngineStatisticsUtils.MeasureType.Start);
        // Lowercasing with Locale.ROOT makes matching case-insensitive regardless of the device
        // language; the texts are lowercased the same way.
        String needle = keyword.toLowerCase(Locale.ROOT);
        List<BaseModel> contacts = new ArrayList<>();
        List<BaseModel> groups = new ArrayList<>();
        List<BaseModel> messages = new ArrayList<>();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation == null) {
                    continue;
                }
                if (conversation.isGroupChat()) {
                    SearchGroupObject group = toGroup(conversation);
                    // ASSURE requires the whole title to equal the keyword; the other types accept
                    // a substring or pinyin match.
                    if (type == SearchGroupType.ASSURE ? same(group.title, needle) : contains(group.title, needle)) {
                        groups.add(new NormalizedGroupModel(group));
                    }
                } else if (conversation.getPeerId() > 0) {
                    ContactNormalizedObject contact = toContact(conversation);
                    // Under ASSURE, only alias or nick count, compared exactly; otherwise the
                    // mobile number may also hold the keyword as a substring.
                    boolean matched = type == SearchGroupType.ASSURE
                            ? same(contact.alias, needle) || same(contact.nick, needle)
                            : contains(contact.alias, needle) || contains(contact.nick, needle)
                            || contains(contact.mobile, needle);
                    if (matched) {
                        contacts.add(new NormalizedContactModel(contact));
                    }
                }
                // Runs for every chat whatever the type. Only the latest message is looked at,
                // only when it is text, and only when it falls inside the narrow model.
                Message latest = conversation.latestMessage();
                if (latest != null && latest.messageContent() instanceof MessageContent.TextContent
                        && inNarrow(narrow, conversation.conversationId(), latest.createdAt())) {
                    String text = ((MessageContent.TextContent) latest.messageContent()).text();
                    if (text != null && text.toLowerCase(Locale.ROOT).contains(needle)) {
                        messages.add(new SearchTpCompatModel(conversation.conversationId(), latest.messageId(),
                                conversation.title(), text, latest.senderId()));
                    }
                }
            }
        }
        List<BaseModel> results = new ArrayList<>();
        // Joins the buckets people first, then groups, then messages. For example, GROUP yields
        // only groups, and ASSURE yields people and groups but no messages. Any type not named in
        // these three tests yields an empty list.
        if (type == SearchGroupType.ALL || type == SearchGroupType.CONTACT || type == SearchGroupType.ASSURE) {
            results.addAll(contacts);
        }
        if (type == SearchGroupType.ALL || type == SearchGroupType.GROUP || type == SearchGroupType.ASSURE) {
            results.addAll(groups);
        }
        if (type == SearchGroupType.ALL || type == SearchGroupType.MESSAGE) {
            results.addAll(messages);
        }
        // Each result gets its own click log, typed by the model and placed as a result; the
        // keyword stored is the trimmed one.
        for (BaseModel model : results) {
            model.setKeyword(keyword);
            model.setChooseMode(chooseMode);
            SearchClickLogModel clickLog = new SearchClickLogModel();
            clickLog.setType(model.getModelType());
            clickLog.setPositionType(SearchLogConsts.SearchPositionType.RESULT.getValue());
            model.setSearchClickLogModel(clickLog);
        }
        SearchEngineStatisticsUtils.measureSearchIndex(SearchEngineStatisticsUtils.MeasureType.End);
        SearchEngineStatisticsUtils.logTrace("search type=%s found=%s", type, results.size());
        return results;
    }

    private static boolean inNarrow(MsgNarrowModel narrow, String cid, long createdAt) {
        // A null model keeps everything.
        if (narrow == null) {
            return true;
        }
        // A null or empty chat list means any chat; otherwise the chat must be listed.
        if (narrow.getCids() != null && !narrow.getCids().isEmpty() && !narrow.getCids().contains(cid)) {
            return false;
        }
        // Times of zero or less mean no bound, and both bounds are inclusive. With from 100 and
        // end 200, times 100 and 200 pass, while 99 and 201 fail.
        if (narrow.getFromTime() > 0 && createdAt < narrow.getFromTime()) {
            return false;
        }
        return narrow.getEndTime() <= 0 || createdAt <= narrow.getEndTime();
    }

    private static SearchGroupObject toGroup(Conversation conversation) {
        SearchGroupObject group = new SearchGroupObject();
        group.cid = conversation.conversationId();
        group.title = conversation.title();
        group.icon = conversation.groupIcon();
        group.memberCount = conversation.totalMembers();
        return group;
    }

    private static ContactNormalizedObject toContact(Conversation conversation) {
        ContactNormalizedObject contact = new ContactNormalizedObject();
        contact.uid = conversation.getPeerId();
        // The profile is read from the contact module's cache only, with no fetch.
        UserProfileObject profile = ContactInterface.getInstance().getCachedUserProfile(contact.uid);
        if (profile != null) {
            contact.nick = profile.nick;
            contact.alias = profile.alias;
            contact.mediaId = profile.avatarMediaId;
            contact.mobile = profile.mobile;
            contact.email = profile.email;
        } else {
            // Without a cached profile, only nick is set, to the chat title. Alias and mobile stay
            // unset, so matching falls to the title.
            contact.nick = conversation.title();
        }
        return contact;
    }

    /** Whether the text holds the keyword, as written or in pinyin. */
    private static boolean contains(String text, String needle) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The direct test runs first; pinyin is computed only when it fails.
        if (text.toLowerCase(Locale.ROOT).contains(needle)) {
            return true;
        }
        String pinyin = SearchInterface.getInstance().getPinyin(text);
        // Spaces are removed from the keyword before the pinyin test, so "zhang san" is looked for
        // as "zhangsan".
        return pinyin != null && pinyin.contains(needle.replace(" ", ""));
    }

    private static boolean same(String text, String needle) {
        // The keyword arrives already lowercased, so only the text needs lowering; null never
        // matches.
        return text != null && text.toLowerCase(Locale.ROOT).equals(needle);
    }
}
