/*
 * Draws the indicators beside a conversation's name into a caller's LinearLayout: the VIP icon,
 * the deactivated-account tag, the encrypted-chat icon, the PC and Claw state icons, the group
 * tags fetched through GroupTagProviderManager and the official-account tag. The update entry
 * points bind the layout to a conversation id and clear it. They then show, hide or create each
 * icon by its fixed view id, inserting new icons in the order VIP, encrypted, PC, Claw. Results
 * that arrive later (VIP status, tag lists, profiles, conversation lookups) are applied only while
 * isBoundTo still matches that id. Fetched tag lists go into tagCache, so a layout can render
 * known tags at once and redraw when the fetch returns.
 */
package com.alibaba.android.dingtalkim.grouptag;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;
import com.alibaba.android.dingtalk.userbase.vip365.VipIconImageView;
import com.alibaba.android.dingtalkbase.domain.DDDomain;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.chat.title.ChatTitleClickUseCase;
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;
import com.alibaba.android.dingtalkim.grouptag.provider.GroupTagProviderManager;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.vip.DingtalkVipUtils;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback2;
import unnamed.AtAllPermissions;
import unnamed.AvatarConstants;
import unnamed.BooleanUtils;
import unnamed.ChatFeatureSwitches;
import unnamed.R;
import unnamed.ConfigChangeListener2;
import unnamed.ConfigDefaults;
import unnamed.ConversationUtil;
import unnamed.CryptionManager;
import unnamed.DensityUtils;
import unnamed.DomainUtils;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitch2;
import unnamed.AbTestFlags;
import unnamed.FeatureSwitches2;
import unnamed.GroupTagBaseService;
import unnamed.GroupTagLoader;
import unnamed.GroupTagStyle;
import unnamed.ImAbilityProvider;
import unnamed.ImLog;
import unnamed.Logger;
import unnamed.ResourceUtils;
import unnamed.SafeChatStateCache;
import unnamed.SpecialMessageChecker;
import unnamed.SubConversationUtils;
import unnamed.UserProfileUtils;

public class GroupTagUnifyService extends GroupTagBaseService {
    /**
     * Instrumentation hook read at the start of most methods. When InstrumentAPI.support accepts a
     * method's id string, that method passes its arguments to surgeon$dispatch (with this first
     * for instance methods), returns whatever that returns, and skips its own body. Each anonymous
     * class below keeps its own flag of the same kind.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "GroupTagUnifyService";
    /**
     * Published through double-checked locking in getInstance. volatile makes a fully built
     * instance visible to threads that skip the synchronized block.
     */
    public static volatile GroupTagUnifyService instance;

    /**
     * Group tag lists keyed by conversation id, holding at most 100 conversations and evicting the
     * least recently used first. loadGroupTags and updateInlineGroupTags read it to draw at once
     * and overwrite the entry after each fetch that is still bound. preloadGroupTags fills it
     * before anything is displayed.
     */
    public final LruCache<String, List<GroupTagConfig>> tagCache = new LruCache<>(100);

    /**
     * Only getInstance calls this, and only when IMModule has no GroupTagUnifyService registered.
     */
    private GroupTagUnifyService() {}

    /**
     * Lets the caller control the PC state icon. When isShow is false, the icon is hidden and
     * hideView is called at once. When isShow is true, the service passes a Callback to
     * showIntercept and changes nothing until the caller invokes showPCState (icon shown, then
     * showView) or hidePCState (icon hidden, then hideView), now or later.
     */
    public interface PCStateOptIntercept {
        interface Callback {
            void showPCState();

            void hidePCState();
        }

        void showIntercept(Callback callback);

        boolean isShow();

        void hideView();

        void showView();
    }

    /**
     * Supplies the Claw state icon's inputs. isShow picks show or hide, getDeviceType and
     * isDeviceOnline choose the drawable through getDeviceIconRes, and showView or hideView is
     * called after the icon has changed.
     */
    public interface ClawStateOptIntercept {
        boolean isShow();

        boolean isDeviceOnline();

        int getDeviceType();

        void hideView();

        void showView();
    }

    /**
     * Returns true to drop a tag kind in updateInlineTags. When no filter is passed there, every
     * kind is dropped.
     */
    public interface IChatTagFilter {
        boolean shouldFilterOut(ChatTagType tagType);
    }

    /**
     * Tag kinds an IChatTagFilter can drop. updateInlineTags asks about VIP, SAFE, PC_STATE and
     * FORM_SERVER; the last gates the group tags loaded through showGroupTags. CLAW_STATE is not
     * asked about anywhere in this class.
     */
    public enum ChatTagType {
        /**
         * VIP标签
         */
        CHAT_TAG_TYPE_VIP,

        /**
         * 加密标签
         */
        CHAT_TAG_TYPE_SAFE,

        /**
         * PC标签
         */
        CHAT_TAG_TYPE_PC_STATE,

        /**
         * Claw标签
         */
        CHAT_TAG_TYPE_CLAW_STATE,

        CHAT_TAG_TYPE_FORM_SERVER
    }

    public static GroupTagUnifyService getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1657291691")) {
            return (GroupTagUnifyService) surgeon.surgeon$dispatch("1657291691", new Object[0]);
        }
        // Double-checked locking. The outer check avoids the lock once an instance exists, and the
        // inner check stops two threads that both saw null from each looking up or creating an
        // instance.
        if (instance == null) {
            synchronized (GroupTagUnifyService.class) {
                if (instance == null) {
                    // A service registered with IMModule is used in preference to building a new
                    // local instance.
                    instance = IMModule.getInstance().getService(GroupTagUnifyService.class);
                    if (instance == null) {
                        instance = new GroupTagUnifyService();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 返回PC状态图标的控件id
     */
    public int getPcStateViewId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "923807896")) {
            return (Integer) surgeon.surgeon$dispatch("923807896", new Object[]{this});
        }
        // Same view id that showPcStateIcon, hidePcStateIcon and hasPcStateIcon search for and
        // that addPcStateIcon assigns.
        return R.id.chat_pc_state_icon_view_id;
    }

    /**
     * 更新会话卡片上的Tags
     */
    public void updatePcStateTags(@Nullable Context context, @Nullable LinearLayout root, @Nullable DingtalkConversation dingtalkConversation, PCStateOptIntercept opt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1787973668")) {
            surgeon.surgeon$dispatch("1787973668", new Object[]{this, context, root, dingtalkConversation, opt});
            return;
        }
        // Any null argument makes this a no-op, and the layout keeps its old binding and views.
        // VIP is never shown from here. Because the style is null, updateGroupTagUi handles both
        // the icons and the group tags; a null opt hides the PC icon.
        if (context != null && root != null && dingtalkConversation != null) {
            String cid = getConversationId(dingtalkConversation);
            // The id is bound before anything else, so async work started for an earlier
            // conversation on this same layout fails its isBoundTo check from now on.
            bindConversationId(root, cid);
            resetTagViews(root);
            // A loaded Conversation takes its encrypted flag from the cached safe-chat state. A
            // conversation known only through its attribute map takes the flag from the map's tag
            // value and the extension, and the DingtalkConversation itself is passed on so
            // showGroupTags can resolve it by cid. With neither, the layout stays as reset.
            if (dingtalkConversation.mConversation != null) {

                boolean showSafeChatTag = isSafeChatEnabled(dingtalkConversation.mConversation);
                updateGroupTagUiWithoutClaw(context, root, dingtalkConversation.mConversation, showSafeChatTag, opt, false, null);
            } else if (dingtalkConversation.mConversationMap != null) {
                boolean showSafeChatTag = matchesTagExtension(dingtalkConversation);
                updateGroupTagUiWithoutClaw(context, root, dingtalkConversation, showSafeChatTag, opt, false, null);
            }
        }
    }
    /**
     * 更新Tags
     * @param showVipTag 是否要显示vip标签
     * @param tagStyle 会话标签显示样式信息
     */
    public void updateConversationTags(
            @Nullable Context context,
            @Nullable LinearLayout root,
            @Nullable Conversation conversation,
            PCStateOptIntercept pcStateOptIntercept,
            ClawStateOptIntercept clawStateOptIntercept, boolean showVipTag, GroupTagStyle tagStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1008675110")) {
            surgeon.surgeon$dispatch("-1008675110",
                    new Object[]{this, context, root, conversation, pcStateOptIntercept, clawStateOptIntercept, showVipTag, tagStyle});
            return;
        }
        if (context == null || root == null || conversation == null) {
            return;
        }

        // Same bind-then-reset start as updatePcStateTags. Here the Claw intercept is passed
        // through instead of being forced to null.
        bindConversationId(root, conversation.conversationId());
        resetTagViews(root);

        boolean showSafeChatTag = isSafeChatEnabled(conversation);
        // && short-circuits, so isVipIconVisible, which may start an async benefit query, runs
        // only when group tags are enabled and the caller asked for VIP. Example: showVipTag false
        // gives false without any lookup, and updateGroupTagUi then hides an existing VIP icon.
        updateGroupTagUi(context,  root,  conversation,  showSafeChatTag,  pcStateOptIntercept,  clawStateOptIntercept,
                this.groupTagEnabled && showVipTag && isVipIconVisible(context, root, conversation, tagStyle), tagStyle);

        // 联系人官方账号标签
        if (AbTestFlags.isUiV8BubbleEnabled()
                && tagStyle != null
                && tagStyle.showType != GroupTagShowType.ONLY_ICON) {
            updateContactTag(context, root, conversation);
        }
    }

    /**
     * 会话内更新Tags
     */
    public void updateInlineTags(@Nullable Context context, @Nullable LinearLayout root, @Nullable Conversation conversation, PCStateOptIntercept pcStateOptIntercept, IChatTagFilter chatTagFilter, GroupTagStyle tagStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1347249663")) {
            surgeon.surgeon$dispatch("-1347249663",
                    new Object[]{this, context, root, conversation, pcStateOptIntercept, chatTagFilter, tagStyle});
            return;
        }
        if (!ConfigDefaults.checkNotNull(null, false, context, root, conversation)) {
            return;
        }

        bindConversationId(root, conversation.conversationId());
        resetTagViews(root);

        // Each kind is shown only when a filter exists and does not drop it, so a null
        // chatTagFilter turns off the encrypted icon, VIP, PC state and server tags together. The
        // filter is asked first, so isVipIconVisible and its possible benefit query run only for a
        // kind the filter keeps.
        boolean showSafeChatTag = chatTagFilter != null && !chatTagFilter.shouldFilterOut(ChatTagType.CHAT_TAG_TYPE_SAFE)
                && isSafeChatEnabled(conversation); // 是否已加密状态
        boolean showVipTag = chatTagFilter != null && !chatTagFilter.shouldFilterOut(ChatTagType.CHAT_TAG_TYPE_VIP)
                && isVipIconVisible(context, root, conversation, null); // 是否VIP高亮状态
        boolean showPCState = chatTagFilter != null && !chatTagFilter.shouldFilterOut(ChatTagType.CHAT_TAG_TYPE_PC_STATE)
                && pcStateOptIntercept != null;
        boolean showServerTags = chatTagFilter != null && !chatTagFilter.shouldFilterOut(ChatTagType.CHAT_TAG_TYPE_FORM_SERVER);

        // With group tags enabled, the VIP icon is always updated, so a false showVipTag hides an
        // existing one. This path has no deactivated-account tag, and the peer id comes straight
        // from the conversation.
        if (this.groupTagEnabled) {
            updateVipIcon(context, root, showVipTag, conversation.getPeerId(), null);
        }
        updateSafeChatIcon(context, root, showSafeChatTag);
        // When PC state is filtered out or no intercept is given, the PC icon is left untouched
        // rather than hidden. The Claw icon is not handled on this path at all.
        if (showPCState) {
            updatePcStateIcon(context, root, pcStateOptIntercept);
        }
        // Server tags go through the generic showGroupTags, which draws from tagCache, fetches
        // through GroupTagProviderManager and may bind the title click.
        if (showServerTags) {
            showGroupTags(context, root, tagStyle, conversation);
        }

        if (AbTestFlags.isUiV8BubbleEnabled()
                && tagStyle != null
                && tagStyle.showType != GroupTagShowType.ONLY_ICON) {
            updateContactTag(context, root, conversation);
        }
    }

    /**
     * 更新内联的群标签文本
     */
    public void updateInlineGroupTags(@Nullable Context context, @Nullable LinearLayout root, @Nullable TextView nameView, @Nullable Conversation conversation, GroupTagStyle tagStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "522440230")) {
            surgeon.surgeon$dispatch("522440230", new Object[]{this, context, root, nameView, conversation, tagStyle});
            return;
        }
        if (context == null || root == null || conversation == null) {
            return;
        }
        final String cid = conversation.conversationId();

        // Unlike the other entry points, this clears every child and hides the layout, so the
        // TextView created below is the only child. The layout becomes visible again only when
        // renderTagNames finds at least one name.
        root.removeAllViews();
        root.setVisibility(View.GONE);

        // Unbinding with null makes any pending fetch for an earlier conversation fail isBoundTo,
        // so a hidden layout is not refilled.
        if (!ImAbilityProvider.getInstance().getSceneConfig().isGroupTypeTagVisible(conversation)) {
            bindConversationId(root, null);
            ImLog.INSTANCE.debug(TAG, "hideInlineGroupTags by scenario config, cid:", cid);
            return;
        }

        if (ConversationUtil.isTagExcluded(conversation) || isTagSwitchHidden(conversation)) {
            bindConversationId(root, null);
            return;
        }

        bindConversationId(root, cid);

        // A fresh TextView is made on each call, and the callback below writes into this same
        // instance.
        TextView tagView = createTagView(context, tagStyle);
        root.addView(tagView);

        // Cached tags are drawn immediately so the text is not blank while the fetch runs. The
        // fetch result then overwrites both the cache entry and the text.
        final List<GroupTagConfig> cache = tagCache.get(cid);
        if (cache != null) {
            renderTagNames(root, tagView, nameView, tagStyle, cache);
        }

        ApiCallback2<List<GroupTagConfig>> callback = new ApiCallback2<List<GroupTagConfig>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(List<GroupTagConfig> tags) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "450063358")) {
                    innerSurgeon.surgeon$dispatch("450063358", new Object[]{this, tags});
                    return;
                }
                // Drops the result when the layout has since been rebound or unbound, which also
                // keeps that list out of tagCache.
                if (!isBoundTo(root, cid)) {
                    ImLog.INSTANCE.debug(TAG, "getInlineGroupTags not match, cid:", cid);
                    return;
                }
                tagCache.put(cid, tags);
                renderTagNames(root, tagView, nameView, tagStyle, tags);
            }

            @Override
            public void onException(@Nullable String code, @Nullable String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-330683627")) {
                    innerSurgeon.surgeon$dispatch("-330683627", new Object[]{this, code, reason});
                    return;
                }
                // A failure only logs. The layout keeps whatever the cache render produced, or
                // stays hidden if there was no cache entry.
                Logger.error(TAG, "getInlineGroupTags failed, cid:", cid, ", code:", code, ", reason:", reason);
            }
        };

        GroupTagProviderManager.INSTANCE.getGroupTags(context, conversation, new GroupTagLoader(), callback);
    }

    /**
     * Read once when the instance is created. It gates every VIP icon update and the start of
     * benefit queries, but in updateGroupTagUi it does not gate the deactivated tag.
     */
    public boolean groupTagEnabled = FeatureSwitch2.isVipUser();
    /**
     * Read once at creation. When true, addVipIcon builds a VipIconImageView from
     * DingVipInterface; when false, it builds a plain ImageView with a fixed drawable.
     */
    public boolean vipEnabled = DingVipInterface.getInstance().isVipIconViewEnabled();

    /**
     * Shortcut for list cells without a PC intercept, so the PC icon is hidden.
     */
    public void updateGroupTagsSimple(@Nullable Context context, @Nullable LinearLayout root, @Nullable DingtalkConversation dingtalkConversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1989967553")) {
            surgeon.surgeon$dispatch("-1989967553", new Object[]{this, context, root, dingtalkConversation});
            return;
        }
        updatePcStateTags(context, root, dingtalkConversation, null);
    }
    /**
     * Shortcut with no intercept, no VIP and no style. Because updateConversationTags skips the
     * official-account tag for a null style, this path never shows it.
     */
    public void updateConversationTagsSimple(@Nullable Context context, @Nullable LinearLayout root, @Nullable Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1329755733")) {
            surgeon.surgeon$dispatch("1329755733", new Object[]{this, context, root, conversation});
            return;
        }
        updateConversationTagsWithIntercept(context, root, conversation, null, false, null);
    }
    /**
     * Adds PC state control. The Claw intercept is always null here, so the Claw icon is hidden.
     */
    public void updateConversationTagsWithIntercept(@Nullable Context context, @Nullable LinearLayout root, @Nullable Conversation conversation, PCStateOptIntercept pcStateOpt, boolean showVipLabel, GroupTagStyle tagStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1273359831")) {
            surgeon.surgeon$dispatch("-1273359831",
                    new Object[]{this, context, root, conversation, pcStateOpt, showVipLabel, tagStyle});
            return;
        }
        updateConversationTags(context, root, conversation, pcStateOpt, null, showVipLabel, tagStyle);
    }
    /**
     * Without intercepts, both the PC and Claw icons are hidden.
     */
    public void updateConversationTagsWithFlag(@Nullable Context context, @Nullable LinearLayout root, @Nullable Conversation conversation, boolean showVipLabel, GroupTagStyle tagStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "546127812")) {
            surgeon.surgeon$dispatch("546127812", new Object[]{this, context, root, conversation, showVipLabel, tagStyle});
            return;
        }
        updateConversationTagsWithIntercept(context, root, conversation, null, showVipLabel, tagStyle);
    }


    /**
     * Same as updateGroupTagUi with no Claw intercept, which hides any existing Claw icon.
     */
    public final <T> void updateGroupTagUiWithoutClaw(Context context, LinearLayout root, T conversationObject, boolean showSafeChatTag, PCStateOptIntercept pcStateOptIntercept, boolean showVipTag, GroupTagStyle tagStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "957060215")) {
            surgeon.surgeon$dispatch("957060215",
                    new Object[]{this, context, root, conversationObject, showSafeChatTag, pcStateOptIntercept, showVipTag, tagStyle});
            return;
        }
        updateGroupTagUi(context, root, conversationObject, showSafeChatTag, pcStateOptIntercept, null, showVipTag, tagStyle);
    }

    /**
     * conversationObject is a Conversation or a DingtalkConversation. Any other type gives peer id 0 and is
     * passed on to showGroupTags unchanged.
     */
    public final <T> void updateGroupTagUi(Context context, LinearLayout root, T conversationObject, boolean showSafeChatTag, PCStateOptIntercept pcStateOptIntercept, ClawStateOptIntercept clawStateOptIntercept, boolean showVipTag, GroupTagStyle tagStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2012657192")) {
            surgeon.surgeon$dispatch("2012657192",
                    new Object[]{this, context, root, conversationObject, showSafeChatTag, pcStateOptIntercept, clawStateOptIntercept, showVipTag, tagStyle});
            return;
        }
        // Only logs the icon flags for icon-only styles; nothing drawn below depends on this.
        if (tagStyle != null && tagStyle.showType == GroupTagShowType.ONLY_ICON) {
            Logger.info(TAG, "innerUpdateGroupTagUI showSafeIcon:", Boolean.valueOf(showSafeChatTag), ", showVipIcon:", Boolean.valueOf(showVipTag));
        }

        // The peer id stays 0 for a DingtalkConversation without mConversation and for any object
        // of another type.
        long PeerId = 0;
        if (conversationObject instanceof Conversation) {
            Conversation conversation = (Conversation)conversationObject;
            PeerId = conversation.getPeerId();
        }else if (conversationObject instanceof DingtalkConversation) {
            DingtalkConversation dingtalkConversation = (DingtalkConversation)conversationObject;
            PeerId = dingtalkConversation.mConversation != null ? dingtalkConversation.mConversation.getPeerId() : 0;
        }

        // A null style covers both groups: the icons, which ONLY_TAG skips, and the server tags,
        // which ONLY_ICON skips. Example: ONLY_ICON updates deactivated/VIP, encrypted, PC and
        // Claw, but never calls showGroupTags.
        GroupTagShowType showType = tagStyle != null ? tagStyle.showType : null;
        if (showType != GroupTagShowType.ONLY_TAG) {
            // A deactivated peer gets the gray deactivated tag instead, and the VIP icon is then
            // not touched at all. When group tags are disabled, VIP is likewise left untouched.
            if (isDeactivatedEmployee(PeerId)) {
                showDeactivatedTag(context, root);
            } else if (this.groupTagEnabled){
                updateVipIcon(context, root, showVipTag, PeerId, tagStyle != null ? tagStyle.customDarkMode : null);
            }
        }
        if (showType != GroupTagShowType.ONLY_TAG) {
            updateSafeChatIcon(context, root, showSafeChatTag);
        }
        // When the context is an Activity whose domain DomainUtils reports as cross-domain, the
        // PC, Claw and server tags are not touched. The VIP and encrypted icons above are still
        // updated.
        boolean discardDisplayTag = context instanceof Activity && DomainUtils.isCrossDomain(DDDomain.getDomain((Activity) context));
        if (!discardDisplayTag) {
            if (showType != GroupTagShowType.ONLY_TAG) {
                updatePcStateIcon(context, root, pcStateOptIntercept);
            }
            if (showType != GroupTagShowType.ONLY_TAG) {
                updateClawStateIcon(context, root, clawStateOptIntercept);
            }
            if (showType != GroupTagShowType.ONLY_ICON) {
                showGroupTags(context, root, tagStyle, conversationObject);
            }
        }
    }

    /**
     * Answers from the cached VIP benefit status and may start a fetch. Returns false when group
     * tags are off or the peer uid is not positive. Status 1 gives true, or isVipIconPermitted's
     * answer when the benefit-check switch is on. Status -1 starts fetchVipBenefit and returns
     * false for now; GroupTagVipCallback then shows the icon if the layout is still bound. Any
     * other status gives false.
     */
    public final boolean isVipIconVisible(Context context, LinearLayout root, @NonNull Conversation conversation, GroupTagStyle tagStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-121943787")) {
            return (Boolean) surgeon.surgeon$dispatch("-121943787",
                    new Object[]{this, context, root, conversation, tagStyle});
        }
        if (!this.groupTagEnabled) {
            return false;
        }
        long peerId = ConversationUtils.getPeerUid(conversation);
        if (peerId > 0) {
            int status = DingVipInterface.getInstance().getBenefitStatus(peerId, DingtalkVipBenefit.VIP_ICON);
            if (status == -1) {
                fetchVipBenefit(context, root, conversation, peerId, tagStyle);
            }
            if (status == 1) {
                return FeatureSwitches2.isVipBenefitCheckEnabled() ? DingtalkVipUtils.INSTANCE.isVipIconPermitted(peerId) : true;
            }
            return false;
        }
        return false;
    }

    /**
     * Reads only the contact profile cache; nothing here fetches a missing profile.
     */
    public final boolean isDeactivatedEmployee(long peerId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "589124593")) {
            return (Boolean) surgeon.surgeon$dispatch("589124593", new Object[]{this, peerId});
        }
        return ContactInterface.getInstance().isDeactivated(ContactInterface.getInstance().getUserProfileFromCache(peerId));
    }

    /**
     * Cached per conversation in SafeChatStateCache. A conversation that ConversationUtils reports
     * as safe-chat disabled yields false, overriding a cached true, and that false is not stored.
     * Otherwise a missing entry is computed from CryptionManager consistency and the
     * special-conversation check, then stored so later calls skip both checks.
     */
    public final boolean isSafeChatEnabled(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "800379246")) {
            return (Boolean) surgeon.surgeon$dispatch("800379246", new Object[]{this, conversation});
        }
        Boolean result = SafeChatStateCache.get(conversation);
        if (ConversationUtils.isSafeChatDisabled(conversation)) {
            result = false;
        }
        if (result == null) {
            result = CryptionManager.getInstance().isConversationConsistent(conversation, true)
                    && !SpecialMessageChecker.getInstance().isSpecialConversation(conversation);
            SafeChatStateCache.put(conversation, result);
        }
        return result;
    }

    /**
     * Encrypted-icon test for a DingtalkConversation known only by its attribute map. Returns
     * false without a map or extension; otherwise asks CryptionManager.isTagConsistent about the
     * map's tag value and the extension.
     */
    public final boolean matchesTagExtension(DingtalkConversation dingtalkConversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2044617422")) {
            return (Boolean) surgeon.surgeon$dispatch("2044617422", new Object[]{this, dingtalkConversation});
        }
        if (dingtalkConversation.mConversationMap == null || dingtalkConversation.mExtension == null) {
            return false;
        }
        // A missing or empty tag gives -1; otherwise the string is parsed with -1 passed as the
        // fallback. Example: a tag value of 2 gives 2.
        int tagType = !TextUtils.isEmpty(dingtalkConversation.mConversationMap.get("tag")) ?
                BooleanUtils.parseInt(dingtalkConversation.mConversationMap.get("tag"), -1) : -1; // 从会话属性拿tag的值
        return CryptionManager.getInstance().isTagConsistent(tagType, dingtalkConversation.mExtension);
    }

    /**
     * True only for conversations whose type() is 2 while the remote config key
     * hide_group_tag_switch_common in module im is on (default false). A null conversation gives
     * false. setHideGroupTagSwitch listens for changes to the same key.
     */
    public final boolean isTagSwitchHidden(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-578245491")) {
            return (Boolean) surgeon.surgeon$dispatch("-578245491", new Object[]{this, conversation});
        }
        return conversation != null && conversation.type() == 2
                && GaeaConfigInterface.getInstance().getBoolean("im", "hide_group_tag_switch_common", false, false);
    }

    /**
     * Adds a gray tag with the disabled-account string and the deactivate-employee view id, then
     * sets its paddings from AvatarConstants.
     */
    public final void showDeactivatedTag(Context context, @NonNull LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2114304076")) {
            surgeon.surgeon$dispatch("2114304076", new Object[]{this, context, root});
            return;
        }
        addTagView(context, root, ResourceUtils.getString(R.string.dt_account_status_disable), ResourceUtils.getColor(context, R.color.ui_common_gray1_color),
                AvatarConstants.DEACTIVATED_TAG_STYLE, R.id.dt_im_deactivate_employee_tag)
                .setPaddings(AvatarConstants.TAG_PADDING_HORIZONTAL, AvatarConstants.TAG_PADDING_VERTICAL);
    }
    public final void updateVipIcon(@NonNull Context context, @NonNull LinearLayout root, boolean showVipTag, long PeerId, Boolean customDarkScene) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1090281160")) {
            surgeon.surgeon$dispatch("-1090281160", new Object[]{this, context, root, showVipTag, PeerId, customDarkScene});
            return;
        }
        if (showVipTag) {
            showVipIcon(context, root, PeerId, customDarkScene);
        } else {
            hideVipIcon(root);
        }
    }

    /**
     * With no intercept, only the icon is hidden. Otherwise the icon is changed first and the
     * intercept's showView or hideView is called afterwards.
     */
    public void updateClawStateIcon(Context context, LinearLayout root, ClawStateOptIntercept clawStateOptIntercept) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1015498866")) {
            surgeon.surgeon$dispatch("1015498866", new Object[]{this, context, root, clawStateOptIntercept});
            return;
        }
        if (clawStateOptIntercept == null) {
            hideClawStateIcon(root);
        } else if (clawStateOptIntercept.isShow()) {
            showClawStateIcon(context, root, clawStateOptIntercept.getDeviceType(), clawStateOptIntercept.isDeviceOnline());
            clawStateOptIntercept.showView();
        } else {
            hideClawStateIcon(root);
            clawStateOptIntercept.hideView();
        }
    }

    /**
     * Unlike the Claw path, isShow true does not show the icon directly; showPcStateIntercept
     * hands the decision to the intercept's showIntercept.
     */
    public final void updatePcStateIcon(Context context, LinearLayout root, PCStateOptIntercept pcStateOptIntercept) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1098510310")) {
            surgeon.surgeon$dispatch("-1098510310", new Object[]{this, context, root, pcStateOptIntercept});
            return;
        }
        if (pcStateOptIntercept == null) {
            hidePcStateIcon(root);
        } else if (pcStateOptIntercept.isShow()) {
            showPcStateIntercept(context, root, pcStateOptIntercept);
        } else {
            hidePcStateIcon(root);
            pcStateOptIntercept.hideView();
        }
    }



    public final void updateSafeChatIcon(@NonNull Context context, @NonNull LinearLayout root, boolean showSafeChatTag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "290075838")) {
            surgeon.surgeon$dispatch("290075838", new Object[]{this, context, root, showSafeChatTag});
            return;
        }
        if (showSafeChatTag) {
            showSafeChatIcon(context, root);
        } else {
            hideSafeChatIcon(root);
        }
    }

    /**
     * The callback captures context, root and the intercept, and acts whenever the intercept calls
     * it.
     */
    public final void showPcStateIntercept(Context context, LinearLayout root, PCStateOptIntercept pcStateOptIntercept) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1615101170")) {
            surgeon.surgeon$dispatch("-1615101170", new Object[]{this, context, root, pcStateOptIntercept});
            return;
        }
        if (pcStateOptIntercept != null) {
            pcStateOptIntercept.showIntercept(new PCStateOptIntercept.Callback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void showPCState() {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1508149077")) {
                        innerSurgeon.surgeon$dispatch("1508149077", new Object[]{this});
                        return;
                    }
                    showPcStateIcon(context, root);
                    pcStateOptIntercept.showView();
                }

                @Override
                public void hidePCState() {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-953600166")) {
                        innerSurgeon.surgeon$dispatch("-953600166", new Object[]{this});
                        return;
                    }
                    hidePcStateIcon(root);
                    pcStateOptIntercept.hideView();
                }
            });
        }
    }

    /**
     * Builds the PC icon as an icon-font glyph, sized wrap-content (-2 is WRAP_CONTENT), with a
     * left margin and a text size in pixels taken from dimension resources.
     */
    public final void addPcStateIcon(@NonNull Context context, @NonNull LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1859436431")) {
            surgeon.surgeon$dispatch("1859436431", new Object[]{this, context, root});
            return;
        }
        DtIconFontTextView stateView = new DtIconFontTextView(context);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
        layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_detail_pc_state_icon_text_left_margin);
        stateView.setLayoutParams(layoutParams);
        stateView.setText(R.string.icon_XDS_Management);
        stateView.setTextColor(ContextCompat.getColor(context, R.color.im_chat_pc_state_icon_color));
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelOffset(R.dimen.im_chat_detail_pc_state_icon_text_size));
        stateView.setId(R.id.chat_pc_state_icon_view_id);

        // Keeps the order VIP, encrypted, PC: the index counts the VIP and encrypted icons that
        // exist, hidden or not. Example: both present gives index 2; only the encrypted icon gives
        // 1.
        int index = hasVipIcon(root) ? 1 : 0;
        if (hasSafeChatIcon(root)) {
            index++;
        }
        root.addView(stateView, index);
    }

    /**
     * Reuses an existing PC icon or creates one. The layout is always made visible, because an
     * icon inside a hidden layout would not show.
     */
    public final void showPcStateIcon(Context context, LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1328396193")) {
            surgeon.surgeon$dispatch("1328396193", new Object[]{this, context, root});
            return;
        }
        View target = root.findViewById(R.id.chat_pc_state_icon_view_id);
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        } else {
            addPcStateIcon(context, root);
        }
        root.setVisibility(View.VISIBLE);
    }

    public final void hidePcStateIcon(LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1308271176")) {
            surgeon.surgeon$dispatch("-1308271176", new Object[]{this, root});
            return;
        }
        View target = root.findViewById(R.id.chat_pc_state_icon_view_id);
        if (target != null) {
            target.setVisibility(View.GONE);
        }
    }

    /**
     * findViewById also finds GONE views, so this reports whether the icon was ever added, not
     * whether it is visible. The insert indexes in addClawStateIcon count on that.
     */
    public final boolean hasPcStateIcon(@NonNull LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-330455624")) {
            return (Boolean) surgeon.surgeon$dispatch("-330455624", new Object[]{this, root});
        }
        View target = root.findViewById(R.id.chat_pc_state_icon_view_id);
        return target != null;
    }

    /**
     * Starts the async VIP benefit query. GroupTagVipCallback carries the layout, conversation,
     * style and peer, so it can check the binding and then show or hide the icon.
     */
    public final void fetchVipBenefit(Context context, LinearLayout root, @NonNull Conversation conversation, long peerId, GroupTagStyle tagStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-978571035")) {
            surgeon.surgeon$dispatch("-978571035", new Object[]{this, context, root, conversation, peerId, tagStyle});
            return;
        }
        DingVipInterface.getInstance().queryBenefitStatus(context, peerId, DingtalkVipBenefit.VIP_ICON, new GroupTagVipCallback(
                GroupTagUnifyService.this, root, conversation, tagStyle, peerId, context));
    }

    /**
     * An existing Claw icon gets its drawable updated for the new type and online state only if it
     * is an ImageView. A missing icon is created.
     */
    public final void showClawStateIcon(Context context, LinearLayout root, int deviceType, boolean isAlive) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "964534310")) {
            surgeon.surgeon$dispatch("964534310", new Object[]{this, context, root, deviceType, isAlive});
            return;
        }
        View target = root.findViewById(R.id.chat_claw_state_icon_view_id);
        if (target != null) {
            target.setVisibility(View.VISIBLE);
            if (target instanceof ImageView) {
                int resourceId = getDeviceIconRes(deviceType, isAlive);
                ((ImageView) target).setImageResource(resourceId);
            }
        } else {
            addClawStateIcon(context, root, deviceType, isAlive);
        }
        root.setVisibility(View.VISIBLE);
    }

    public final void addClawStateIcon(@NonNull Context context, @NonNull LinearLayout root, int deviceType, boolean isAlive) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1802809868")) {
            surgeon.surgeon$dispatch("1802809868", new Object[]{this, context, root, deviceType, isAlive});
            return;
        }
        ImageView imageView = new ImageView(context);

        // The icon is a 15dp square converted to pixels and truncated: density 3.0 gives 45px, and
        // density 2.75 gives 41.
        int popHeight = (int)(15 * context.getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(popHeight, popHeight);
        layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_detail_pc_state_icon_text_left_margin);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        int resourceId = getDeviceIconRes(deviceType, isAlive);
        imageView.setImageResource(resourceId);
        imageView.setId(R.id.chat_claw_state_icon_view_id);

        // Inserted after whichever VIP, encrypted and PC icons exist. With all three present the
        // index is 3; with only PC it is 1.
        int index = hasVipIcon(root) ? 1 : 0;
        if (hasSafeChatIcon(root)) {
            index++;
        }
        if (hasPcStateIcon(root)) {
            index++;
        }
        root.addView(imageView,index);
    }

    public final void hideClawStateIcon(LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-580612372")) {
            surgeon.surgeon$dispatch("-580612372", new Object[]{this, root});
            return;
        }
        View target = root.findViewById(R.id.chat_claw_state_icon_view_id);
        if (target != null) {
            target.setVisibility(View.GONE);
        }
    }

    /**
     * Device types 1 and 2 share the local machine icons, 3 uses the real machine icons and 4 the
     * cloud machine icons, each with online and offline variants chosen by isAlive.
     */
    public final int getDeviceIconRes(int deviceType, boolean isAlive) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-564006317")) {
            return (Integer) surgeon.surgeon$dispatch("-564006317", new Object[]{this, deviceType, isAlive});
        }
        switch (deviceType) {
            case 1:
            case 2:
                return isAlive ? R.drawable.ic_local_machine_online : R.drawable.ic_local_machine_offline;
            case 3:
                return isAlive ? R.drawable.ic_real_machine_online : R.drawable.ic_real_machine_offline;
            case 4:
                return isAlive ? R.drawable.ic_cloud_machine_online : R.drawable.ic_cloud_machine_offline;
            // Any other type gives the local online icon whatever isAlive is; for example, type 0
            // offline still shows online.
            default:
                    return R.drawable.ic_local_machine_online;
        }
    }

    /**
     * Reuses an existing VIP view. For a VipIconImageView it sets the user id, applies dark mode
     * only when one is given, and refreshes. The title click is bound again either way. Without a
     * view, addVipIcon creates one.
     */
    public final void showVipIcon(Context context, @NonNull LinearLayout root, long PeerId, Boolean customDarkScene) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-410111885")) {
            surgeon.surgeon$dispatch("-410111885", new Object[]{this, context, root, PeerId, customDarkScene});
            return;
        }
        View target = root.findViewById(R.id.dd_vip_label_icon);
        if (target != null) {
            target.setVisibility(View.VISIBLE);
            if (target instanceof VipIconImageView) {
                VipIconImageView targetVipView = (VipIconImageView)target;
                targetVipView.userId = PeerId;
                if (customDarkScene != null) {
                    targetVipView.setCustomDarkMode(customDarkScene);
                }
                targetVipView.refresh();
            }
            bindChatTitleClick(context, target);
        } else {
            addVipIcon(context, root, PeerId, customDarkScene);
        }
        root.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the VIP icon with wrap-content width and adjustViewBounds, so the width follows the
     * drawable's aspect ratio at the chosen height. The height is 16dp for a VipIconImageView, or
     * a dimension chosen by DensityUtils.isDomestic for the plain view.
     */
    public final void addVipIcon(@NonNull Context context, @NonNull LinearLayout root, long PeerId, Boolean customDarkScene) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-601122471")) {
            surgeon.surgeon$dispatch("-601122471", new Object[]{this, context, root, PeerId, customDarkScene});
            return;
        }
        ImageView imageView;
        int height;
        if (this.vipEnabled) {
            DingVipInterface vipService = DingVipInterface.getInstance();
            VipIconImageView vipImg = vipService.createVipIconView(context, PeerId);
            imageView = vipImg;
            if (customDarkScene != null) {
                if (imageView instanceof VipIconImageView) {
                    vipImg.setCustomDarkMode(customDarkScene);
                }
            }
            height = DensityUtils.dp2px(context, 16.0f);
        } else {
            ImageView img = new ImageView(context);
            imageView = img;
            int defaultIconHeight = context.getResources().getDimensionPixelSize(DensityUtils.isDomestic() ? R.dimen.im_group_tag_height : R.dimen.im_group_tag_size_for_global);
            height = defaultIconHeight;
        }
        imageView.setAdjustViewBounds(true);
        // The large-icon switch replaces either height with its own dimension and adds 1dp padding
        // on every side.
        if(ChatFeatureSwitches.isLargeVipIconEnabled()){
            height = context.getResources().getDimensionPixelSize(R.dimen.im_group_tag_vip_icon_height);
            int padding = DensityUtils.dp2px(context, 1.0f);
            imageView.setPadding(padding, padding, padding, padding);
        }
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2, height);
        imageView.setLayoutParams(layoutParams);
        // Only the plain ImageView gets a fixed drawable; a VipIconImageView is left as
        // DingVipInterface created it.
        if (!this.vipEnabled) {
            imageView.setImageResource(R.drawable.ic_vip_activated);
        }
        imageView.setId(R.id.dd_vip_label_icon);
        bindChatTitleClick(context, imageView);
        // Always index 0, which the index counting in addSafeChatIcon, addPcStateIcon and
        // addClawStateIcon assumes.
        root.addView(imageView, 0);
    }

    public final void hideVipIcon(LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "848490327")) {
            surgeon.surgeon$dispatch("848490327", new Object[]{this, root});
            return;
        }
        View target = root.findViewById(R.id.dd_vip_label_icon);
        if (target != null) {
            target.setVisibility(View.GONE);
        }
    }

    public final boolean hasVipIcon(@NonNull LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "685724537")) {
            return (Boolean) surgeon.surgeon$dispatch("685724537", new Object[]{this, root});
        }
        View target = root.findViewById(R.id.dd_vip_label_icon);
        return target != null;
    }

    public final void showSafeChatIcon(Context context, LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1020652190")) {
            surgeon.surgeon$dispatch("-1020652190", new Object[]{this, context, root});
            return;
        }
        View target = root.findViewById(R.id.safe_chat_icon);
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        } else {
            addSafeChatIcon(context, root);
        }
        root.setVisibility(View.VISIBLE);
    }

    /**
     * The encrypted icon uses the same domestic or global height as the plain VIP icon, with a
     * fixed drawable.
     */
    public final void addSafeChatIcon(@NonNull Context context, @NonNull LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1095583172")) {
            surgeon.surgeon$dispatch("-1095583172", new Object[]{this, context, root});
            return;
        }
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);

        int height = context.getResources().getDimensionPixelSize(DensityUtils.isDomestic() ? R.dimen.im_group_tag_height : R.dimen.im_group_tag_size_for_global);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2, height);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.chat_conv_icon_encrypt);
        imageView.setId(R.id.safe_chat_icon);

        // Placed right after the VIP icon, using the PC icon's left margin as spacing, or first
        // with no margin when there is no VIP icon.
        int index = 0;
        if (hasVipIcon(root)){
            index++;
            layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_detail_pc_state_icon_text_left_margin);
        } else {
            layoutParams.leftMargin = 0;
        }
        root.addView(imageView, index);
    }

    public final void hideSafeChatIcon(LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-351989367")) {
            surgeon.surgeon$dispatch("-351989367", new Object[]{this, root});
            return;
        }
        View target = root.findViewById(R.id.safe_chat_icon);
        if (target != null) {
            target.setVisibility(View.GONE);
        }
    }

    public final boolean hasSafeChatIcon(@NonNull LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-872731081")) {
            return (Boolean) surgeon.surgeon$dispatch("-872731081", new Object[]{this, root});
        }
        View target = root.findViewById(R.id.safe_chat_icon);
        return target != null;
    }
    /**
     * Appends the green official tag. The number of visible GroupTagView children is passed as
     * addTagView's last argument; for example, two visible tags pass 2.
     */
    public final void showOfficialTag(Context context, LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1177781999")) {
            surgeon.surgeon$dispatch("-1177781999", new Object[]{this, context, root});
            return;
        }
        if (root == null) {
            return;
        }
        int tagViewCount = 0;
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = root.getChildAt(i);
            if (child instanceof GroupTagView && child.getVisibility() == View.VISIBLE) {
                tagViewCount++;
            }
        }

        addTagView(context, root, ResourceUtils.getString(R.string.dt_im_svg_official),
                ResourceUtils.getColor(context, R.color.ui_common_green1_color), 26, tagViewCount);
        // getChildCount includes hidden children, so the layout stays visible while it holds any
        // view at all.
        root.setVisibility(root.getChildCount() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the official-account tag when the peer's profile is official. Nothing is done when the
     * contact tag switch is off, for sub-conversations, or when the peer uid is not positive. A
     * cached profile decides at once; otherwise the profile is fetched and applied only if the
     * layout is still bound to this conversation.
     */
    public final void updateContactTag(Context context, LinearLayout root, @NonNull Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-656325822")) {
            surgeon.surgeon$dispatch("-656325822", new Object[]{this, context, root, conversation});
            return;
        }
        if (FeatureSwitches2.isContactTagDisabled()) {
            return;
        }

        if (SubConversationUtils.isSubConversation(conversation)) {
            return;
        }
        long PeerId = ConversationUtils.getPeerUid(conversation);
        if (PeerId <= 0) {
            return;
        }
        UserProfileObject userProfileObject = ContactInterface.getInstance().getUserProfileFromCache(PeerId);
        if (userProfileObject == null) {
            ContactInterface.getInstance().fetchUserProfile(PeerId, new ApiEventListener<UserProfileObject>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onDataReceived(UserProfileObject profileObject) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1960174192")) {
                        innerSurgeon.surgeon$dispatch("1960174192", new Object[]{this, profileObject});
                        return;
                    }
                    if (!isBoundTo(root, conversation.conversationId())) {
                        return;
                    }
                    if (profileObject != null && UserProfileUtils.isOfficial(profileObject)) {
                        showOfficialTag(context, root);
                    }
                }

                @Override
                public void onProgress(Object data, int progress) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1600160512")) {
                        innerSurgeon.surgeon$dispatch("1600160512", new Object[]{this, data, progress});
                    }
                }

                // Progress and failures of the profile fetch are ignored, so the tag stays absent.
                @Override
                public void onException(String code, String reason) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1001018395")) {
                        innerSurgeon.surgeon$dispatch("1001018395", new Object[]{this, code, reason});
                    }
                }
            });
        } else {
            if (UserProfileUtils.isOfficial(userProfileObject)) {
                showOfficialTag(context, root);
            }
        }
    }

    /**
     * Draws server group tags for a Conversation the caller has already bound to root. When the
     * scene config hides group type tags, this calls hideGroupTags and onTagsChanged. Excluded
     * conversations and the remote hide switch return without touching existing tag views. Cached
     * tags render at once; a fetch then replaces the cache entry and the views if root is still
     * bound to this cid.
     */
    public final void loadGroupTags(Context context, LinearLayout root, GroupTagStyle tagStyle, Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "359334722")) {
            surgeon.surgeon$dispatch("359334722", new Object[]{this, context, root, tagStyle, conversation});
            return;
        }
        if (conversation == null) {
            return;
        }

        if (!ImAbilityProvider.getInstance().getSceneConfig().isGroupTypeTagVisible(conversation)) {
            hideGroupTags(root);
            onTagsChanged(root);
            return;
        }

        if (ConversationUtil.isTagExcluded(conversation) || isTagSwitchHidden(conversation)) {
            return;
        }

        final String cid = conversation.conversationId();
        ImLog.INSTANCE.debug(TAG, "getGroupTags cid:", cid);

        final List<GroupTagConfig> cache = tagCache.get(cid);
        if (cache != null) {
            renderGroupTags(context, root, tagStyle, cache);
        }

        ApiCallback2<List<GroupTagConfig>> callback = new ApiCallback2<List<GroupTagConfig>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(List<GroupTagConfig> tags) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1502463169")) {
                    innerSurgeon.surgeon$dispatch("1502463169", new Object[]{this, tags});
                    return;
                }

                // Rejects results for a layout rebound in the meantime, so neither the cache nor
                // the views take that list.
                if (!isBoundTo(root, cid)) {
                    ImLog.INSTANCE.debug(TAG, "getGroupTags not match, cid:", cid);
                    return;
                }
                ImLog.INSTANCE.debug(TAG, "getGroupTags success, cid:", cid);

                tagCache.put(cid, tags);

                renderGroupTags(context, root, tagStyle, tags);
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1812316264")) {
                    innerSurgeon.surgeon$dispatch("-1812316264", new Object[]{this, code, reason});
                    return;
                }

                Logger.error(TAG, "getGroupTags failed, cid:", cid, ", code:", code, ", reason:", reason);
            }
        };
        GroupTagProviderManager.INSTANCE.getGroupTags(context, conversation, new GroupTagLoader(), callback);
    }

    /**
     * Fetches tags before display using a GroupTagLoader built with true, and stores any non-null
     * list in tagCache without touching views, so a later loadGroupTags can draw at once. The
     * caller's callback gets onSuccess(null) after any success, the error after a failure, and an
     * immediate onException when context or conversation is null.
     */
    public void preloadGroupTags(Context context, Conversation conversation, com.alibaba.wukong.Callback<Void> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "765323432")) {
            surgeon.surgeon$dispatch("765323432", new Object[]{this, context, conversation, callback});
            return;
        }
        if (conversation != null && context != null) {
            GroupTagProviderManager.INSTANCE.getGroupTags(context, conversation, new GroupTagLoader(true),
                    new com.alibaba.wukong.Callback<List<GroupTagConfig>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(List<GroupTagConfig> tags) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1853263106")) {
                        innerSurgeon.surgeon$dispatch("1853263106", new Object[]{this, tags});
                        return;
                    }
                    if (tags != null) {
                        tagCache.put(conversation.conversationId(), tags);
                    }
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "557117721")) {
                        innerSurgeon.surgeon$dispatch("557117721", new Object[]{this, code, reason});
                        return;
                    }
                    Logger.error(TAG, "preload exception, cid:", conversation.conversationId(), ", code:", code,
                            ", reason:", reason);
                    if (callback != null) {
                        callback.onException(code, reason);
                    }
                }

                @Override
                public void onProgress(List<GroupTagConfig> tags, int progress) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-980331831")) {
                        innerSurgeon.surgeon$dispatch("-980331831", new Object[]{this, tags, progress});
                    }
                }
            });
            return;
        }
        if (callback != null) {
            callback.onException("", "");
        }
    }

    /** The tags of the chat page's conversation (its host's), as the style shows them. */
    public void showGroupTags(Context context, LinearLayout root, IChatMsgHost host, boolean showVipTag, GroupTagStyle tagStyle) {
        showGroupTagsWithIntercept(context, root, host, null, null, showVipTag, tagStyle);
    }

    /** As showGroupTags, with the computer and agent device states read from the intercepts. */
    public void showGroupTagsWithIntercept(Context context, LinearLayout root, IChatMsgHost host,
            PCStateOptIntercept pcStateOptIntercept, ClawStateOptIntercept clawStateOptIntercept, boolean showVipTag,
            GroupTagStyle tagStyle) {
        // A null host passes a null conversation, which updateConversationTags ignores.
        updateConversationTags(context, root, host == null ? null : host.getConversation(), pcStateOptIntercept,
                clawStateOptIntercept, showVipTag, tagStyle);
    }

    /** The tags after the chat's title (new title style): inline beside the title's subtitle view. */
    public void showTitleTags(Context context, LinearLayout root, TextView subtitleView, Conversation conversation,
            GroupTagStyle tagStyle) {
        updateInlineGroupTags(context, root, subtitleView, conversation, tagStyle);
    }

    /**
     * Resolves a Conversation from a Conversation or a DingtalkConversation before calling
     * loadGroupTags. A DingtalkConversation without one falls back to its cid, trying the
     * in-memory conversation first and then an async getConversation. That async result is used
     * only if root is still bound to the cid, and that path skips the title-click binding.
     * Otherwise, a group conversation gets the title click on root when the scene config shows
     * group tags, the switch is on and the current user passes AtAllPermissions.hasPermission.
     */
    public final <T> void showGroupTags(Context context, LinearLayout root, GroupTagStyle tagStyle, T conversationObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-452289365")) {
            surgeon.surgeon$dispatch("-452289365", new Object[]{this, context, root, tagStyle, conversationObject});
            return;
        }
        Conversation conversation = null;
        if (conversationObject instanceof Conversation) {
            conversation = (Conversation) conversationObject;
        } else if (conversationObject instanceof DingtalkConversation) {
            DingtalkConversation dingtalkConversation = (DingtalkConversation) conversationObject;
            conversation = dingtalkConversation.mConversation;
            // The cid comes from the conversation when one is present, otherwise from the map's
            // cid entry.
            final String cid = conversation != null ? conversation.conversationId() : dingtalkConversation.mConversationMap.get("cid");
            if (conversation == null) {
                Logger.error(TAG, "cid:", cid, ", dingtalk conversation is null");
                conversation = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(cid);
            }
            if (conversation == null) {
                Logger.error(TAG, "cid:", cid, ", conversation from memory is null");
                ApiCallback2<Conversation> callback = new ApiCallback2<Conversation>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess(Conversation result) {
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "-1283340382")) {
                            innerSurgeon.surgeon$dispatch("-1283340382", new Object[]{this, result});
                            return;
                        }
                        if (!isBoundTo(root, cid)) {
                            return;
                        }
                        loadGroupTags(context, root, tagStyle, result);
                    }

                    @Override
                    public void onException(@Nullable String code, @Nullable String reason) {
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "2038750358")) {
                            innerSurgeon.surgeon$dispatch("2038750358", new Object[]{this, code, reason});
                            return;
                        }
                        Logger.error(TAG, "cid:", cid, ", getConversation exception, code:", code, ", reason:",
                                reason);
                    }
                };
                IMEngine.getIMService(ConversationService.class).getConversation(callback, cid);
                return;
            }
        }
        loadGroupTags(context, root, tagStyle, conversation);
        if (ImAbilityProvider.getInstance().getSceneConfig().isGroupTypeTagVisible(conversation)
                && FeatureSwitches2.isGroupTitleClickEnabled()
                && ConversationUtils.isGroupConversation(conversation, false)
                && AtAllPermissions.hasPermission(conversation, UserEngineInterface.getInstance().getCurrentUid())) {
            bindGroupTitleClick(context, root);
        }
    }

    /**
     * Creates single-line, end-ellipsized, vertically centered tag text in the level-3 color.
     * tagStyle.textSize is applied in pixels only when positive, so a null style or 0 keeps the
     * TextView default.
     */
    public final TextView createTagView(Context context, GroupTagStyle tagStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "204139568")) {
            return (TextView) surgeon.surgeon$dispatch("204139568", new Object[]{this, context, tagStyle});
        }
        TextView tagView = new TextView(context);
        tagView.setSingleLine(true);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setGravity(Gravity.CENTER_VERTICAL);
        tagView.setTextColor(ResourceUtils.getColor(context, R.color.ui_common_level3_base_color));
        int tagTextSize = tagStyle != null ? tagStyle.textSize : 0;
        if (tagTextSize > 0) {
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        tagView.setLayoutParams(lp);
        return tagView;
    }

    public final void renderTagNames(LinearLayout root, TextView tagView, @Nullable TextView nameTextView, GroupTagStyle tagStyle, List<GroupTagConfig> tags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1351572308")) {
            surgeon.surgeon$dispatch("-1351572308", new Object[]{this, root, tagView, nameTextView, tagStyle, tags});
            return;
        }

        if (tagView == null) {
            return;
        }

        List<String> showTagNames = new ArrayList<>();
        if(tags != null) {
            for (GroupTagConfig tag : tags) {
                // Keeps, in list order, the names of tags that are non-null, not hidden for this
                // style and have a valid name.
                if (tag != null && !GroupTagConfig.isTagHidden(tag, tagStyle) && !GroupTagConfig.isTagNameInvalid(tag)) {
                    String tagName = tag.getTagName();
                    showTagNames.add(tagName);
                }
            }
        }
        // With nothing to show, the text is cleared and the layout hidden; onTagsChanged is not
        // called on this path.
        if (showTagNames.isEmpty()) {
            tagView.setText(null);
            root.setVisibility(View.GONE);
            refreshLayout(root);
            return;
        }

        // Example: tags A and B with a visible, non-empty name view give " (A、B)"; without a name
        // the text is "A、B".
        String tagsStr = TextUtils.join("、", showTagNames);
        boolean hasName = nameTextView != null && nameTextView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(nameTextView.getText());
        tagView.setText(hasName ? StringUtils.concat(" (", tagsStr, ")") : tagsStr);
        root.setVisibility(View.VISIBLE);
        refreshLayout(root);
        onTagsChanged(root);
    }

    /**
     * Requests layout on root and its parent now, and again from a posted Runnable so the request
     * repeats after the current main-thread message has finished.
     */
    public final void refreshLayout(@NonNull LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "512408573")) {
            surgeon.surgeon$dispatch("512408573", new Object[]{this, root});
            return;
        }
        root.requestLayout();
        if (root.getParent() instanceof View) {
            ((View) root.getParent()).requestLayout();
        }

        root.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-255734456")) {
                    innerSurgeon.surgeon$dispatch("-255734456", new Object[]{this});
                    return;
                }

                root.requestLayout();
                if (root.getParent() instanceof View) {
                    ((View) root.getParent()).requestLayout();
                }
            }
        });
    }

    /**
     * 监听隐藏群标签开关
     * @param changeListener
     */
    public void setHideGroupTagSwitch(ConfigChangeListener2 changeListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1647950132")) {
            surgeon.surgeon$dispatch("-1647950132", new Object[]{this, changeListener});
            return;
        }
        // Uses the same module and key that isTagSwitchHidden reads. Each registered listener
        // should later be passed to clearHideGroupTagSwitch.
        GaeaConfigInterface.getInstance().registerListener("im", "hide_group_tag_switch_common", changeListener);
    }

    /**
     * 取消监听隐藏群标签开关
     * @param changeListener
     */
    public void clearHideGroupTagSwitch(ConfigChangeListener2 changeListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1696506987")) {
            surgeon.surgeon$dispatch("1696506987", new Object[]{this, changeListener});
            return;
        }
        GaeaConfigInterface.getInstance().unregisterListener("im", "hide_group_tag_switch_common", changeListener);
    }

    /**
     * Only a ChatMsgActivity context gets a listener; clicks on root are forwarded to its title
     * click use case when one exists. Other contexts leave any existing listener in place.
     */
    public static void bindGroupTitleClick(@NonNull Context context, ViewGroup root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1897872216")) {
            surgeon.surgeon$dispatch("1897872216", new Object[]{context, root});
            return;
        }
        if (context instanceof ChatMsgActivity) {
            root.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1990984848")) {
                        innerSurgeon.surgeon$dispatch("-1990984848", new Object[]{this, v});
                        return;
                    }
                    ChatTitleClickUseCase chatTitleClickUseCase = ((ChatMsgActivity)context).getTitleClickUseCase();
                    if (chatTitleClickUseCase != null) {
                        chatTitleClickUseCase.onTitleClick();
                    }
                }
            });
        }
    }

    /**
     * Same forwarding as bindGroupTitleClick, but on the VIP icon, so tapping it acts like tapping
     * the chat title.
     */
    public static void bindChatTitleClick(@NonNull Context context, View vipIcon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1616903495")) {
            surgeon.surgeon$dispatch("1616903495", new Object[]{context, vipIcon});
            return;
        }
        if (context instanceof ChatMsgActivity) {
            vipIcon.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-2131596638")) {
                        innerSurgeon.surgeon$dispatch("-2131596638", new Object[]{this, v});
                        return;
                    }
                    ChatTitleClickUseCase titleClickUseCase = ((ChatMsgActivity) context).getTitleClickUseCase();
                    if (titleClickUseCase != null) {
                        titleClickUseCase.onTitleClick();
                    }
                }
            });
        }
    }

    /**
     * Searches inside vipIcon, which may itself be the icon, for the VIP view id, and sets dark
     * mode only on a VipIconImageView.
     */
    public void setVipIconDarkMode(View vipIcon, boolean customMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1399047157")) {
            surgeon.surgeon$dispatch("-1399047157", new Object[]{this, vipIcon, customMode});
            return;
        }
        View imgIcon = vipIcon.findViewById(R.id.dd_vip_label_icon);
        if (imgIcon instanceof VipIconImageView) {
            ((VipIconImageView)imgIcon).setCustomDarkMode(customMode);
        }
    }
}
