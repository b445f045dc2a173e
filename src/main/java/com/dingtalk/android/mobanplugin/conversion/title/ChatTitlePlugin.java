/*
 * Builds the chat header's subtitle and delivers it through the host's callback, often after an
 * asynchronous lookup. Group chats that pass the show check go through handleGroupChatSubTitle,
 * which takes the first source available in order: the "groupSubTitle" extension, the cached org
 * employee extension, then a fetched external-group org. Its result is then merged with the
 * conversation's realm subtitle by AddRealmSubtitleConfig. One-to-one chats read the peer profile
 * from cache or fetch it, and only bot peers produce a subtitle. Two feature flags, read once per
 * instance, choose between a "belongs to" prefix and a shortened, recolored style, and the
 * callback is simply never called when no source applies.
 */
package com.dingtalk.android.mobanplugin.conversion.title;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.OneBoxView;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.chat.bot.BotInfoFetcher;
import com.alibaba.android.dingtalkim.chat.externalgroup.ExternalGroupManager;
import com.alibaba.android.dingtalkim.chat.externalgroup.model.GroupOrgInfoObject;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.plugin.extension.IChatTitlePlugin;
import com.alibaba.android.dingtalkim.plugin.host.IChatSubTitleHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;

import unnamed.ApiCallback2;
import unnamed.Logger;
import unnamed.R;
import unnamed.ControlTracker;
import unnamed.JsonUtils;
import unnamed.ChatConversationUtils;
import unnamed.ResourceUtils;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;

@RegisterPlugin("im_chat_subtitle_def")
public class ChatTitlePlugin implements IChatTitlePlugin{

    private static final String TAG = "ChatTitlePlugin";
    /**
     * Conversation extension key whose value is JSON parsed into SubTitleInfo, carrying the realm
     * subtitle text and color.
     */
    private static final String KEY_SUB_TITLE_INFO = "realmSubtitle";
    /**
     * Both flags are fixed at construction, so a switch flipped later only affects instances
     * created afterwards.
     */
    private final boolean mIsEnableCustomSubTitle;
    private final boolean mIsEnableMessageVisualUpgradeV2;

    public ChatTitlePlugin() {
        this.mIsEnableCustomSubTitle = FeatureSwitches2.isCustomSubTitleEnabled();
        this.mIsEnableMessageVisualUpgradeV2 = FeatureSwitch2.isDelegatedFlagEnabled();
    }

    @Override
    public void getSubTitle(@NonNull IChatSubTitleHost host, @NonNull Callback<OneBoxView.SubTitleData> callback) {
        final Conversation conversation = host.getConversation();
        // Without a conversation the callback is never invoked, so the host keeps whatever
        // subtitle it already shows.
        if (conversation == null) {
            return;
        }

        if (ChatConversationUtils.isGroupConversation(conversation)) {
            // group cases
            if (ConversationUtils.shouldShowGroupSubTitle(conversation)) {
                // Success results pass through the realm merge before reaching the caller, while
                // exceptions are forwarded untouched.
                handleGroupChatSubTitle(host, new ApiCallback2<OneBoxView.SubTitleData>() {
                    @Override
                    public void onSuccess(OneBoxView.SubTitleData kVar) {
                        AddRealmSubtitleConfig(kVar, conversation);
                        callback.onSuccess(kVar);
                    }

                    @Override
                    public void onException(@Nullable String code, @Nullable String reason) {
                        callback.onException(code, reason);
                    }
                });

            }
        } else {
            final long uid = ConversationUtils.getPeerUid(conversation);
            // The profile cache is tried first so that a known peer is handled synchronously, and
            // only a cache miss triggers the remote fetch below.
            final UserProfileObject profileObject = ContactInterface.getInstance().getUserProfileFromCache(uid);
            // try to get user profile
            if (profileObject != null) {
                handleSingleChatSubTitle(profileObject, host, callback);
                return;
            }

            // The listener is wrapped through ControlTracker with the host activity before being
            // handed to the profile fetch.
            ApiEventListener<UserProfileObject> listener = ControlTracker.wrapForActivity(new ApiEventListener<UserProfileObject>() {
                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    // A failed profile fetch is only logged, and the caller's callback is never
                    // told.
                    Logger.logJoined(TAG, "getUserProfile failed, code=", code, ", reason=", reason);
                }

                @Override
                public void onDataReceived(UserProfileObject userProfile) {
                    handleSingleChatSubTitle(userProfile, host, callback);
                }
            }, ApiEventListener.class, host.getActivity());
            ContactInterface.getInstance().getUserProfile(uid, listener);
        }
    }

    /**
     * Prepends the realm subtitle and a " | " separator to the existing subtitle and colors the
     * whole string. For example, realm "Sales" and text "R&D(Acme)" give "Sales | R&D(Acme)".
     * Spannable text wins over plain text when both exist. An empty realm text with an existing
     * subtitle yields a string starting with " | ". The flag, a null input or a missing
     * SubTitleInfo leave the data unchanged.
     */
    private void AddRealmSubtitleConfig(OneBoxView.SubTitleData kVar, Conversation conversation) {
        if (kVar == null || conversation == null || !mIsEnableCustomSubTitle) {
            return;
        }
        SubTitleInfo subInfo = getSub(conversation);
        if (subInfo == null) {
            return;
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();

        String subTitle = subInfo.mSubTitleString;
        if (!TextUtils.isEmpty(subTitle)) {
            sb.append(subTitle);
        }

        if (kVar.getSpannableText() != null) {
            sb.append(" | ").append(kVar.getSpannableText());
        } else if (kVar.getText() != null) {
            sb.append(" | ").append(kVar.getText());
        }

        String colorString = subInfo.mSubTitleColor;
        if (!TextUtils.isEmpty(colorString)) {
            // Color.parseColor throws IllegalArgumentException for an unrecognized color string,
            // so the merged text is still shown, just without the custom color.
            try {
                sb.setSpan(new ForegroundColorSpan(Color.parseColor(colorString)), 0, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                Logger.logJoined(TAG, "invalid subtitle color: ", colorString);
            }
        }

        // The merged text goes into the display text, so the text and spannable text set earlier
        // remain as they were. End ellipsizing keeps the longer combined string on one line.
        kVar.setDisplayText(new SpannableString(sb));

        kVar.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Nullable
    private SubTitleInfo getSub(@NonNull Conversation conversation) {
        // A null result from parsing makes AddRealmSubtitleConfig skip the merge entirely.
        String subInfo = conversation.extension(KEY_SUB_TITLE_INFO);
        return JsonUtils.fromJson(subInfo, SubTitleInfo.class);
    }

    /**
     * Spans the whole string with the level-3 base color resource. A null activity or an empty
     * string leaves it uncolored.
     */
    private static void applySubTitleL3Color(Activity activity, SpannableString subTitle) {

        if (activity == null || subTitle == null || subTitle.length() == 0) {
            return;
        }
        int l3BaseColor = ResourceUtils.getColor(activity, R.color.ui_common_level3_base_color);
        subTitle.setSpan(new ForegroundColorSpan(l3BaseColor), 0, subTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * In the level-3 style the text is recolored locally. Otherwise the org helper may return a
     * styled spannable for the org, and plain text is used when it returns null.
     */
    private static void fillSubTitleText(Activity activity, OneBoxView.SubTitleData subTitleBean, long orgId, String subTitle, boolean shouldUseL3Color) {
        if (shouldUseL3Color) {
            SpannableString content = new SpannableString(subTitle);
            applySubTitleL3Color(activity, content);
            subTitleBean.setSpannableText(content);
            return;
        }

        SpannableString spannable = ChatConversationUtils.getOrgSubTitleSpannable(activity, orgId, subTitle);
        if (spannable != null) {
            subTitleBean.setSpannableText(spannable);
        } else {
            subTitleBean.setText(subTitle);
        }
    }

    /**
     * Only active under the V2 flag. It turns full-width parentheses into ASCII ones and cuts at
     * the first "(": "R&D（Acme）" becomes "R&D(Acme)", then index 3 gives "R&D". Text without "("
     * comes back normalized but untrimmed. Because the prefix check below requires this flag off,
     * prefixing and cutting never apply to the same string.
     */
    private String formatMessageVisualUpgradeSubTitle(String subTitle) {
        if (!mIsEnableMessageVisualUpgradeV2 || TextUtils.isEmpty(subTitle)) {
            return subTitle;
        }
        String normalized = subTitle.replace('（', '(').replace('）', ')');
        int idx = normalized.indexOf('(');
        if (idx < 0) {
            return normalized;
        }
        return normalized.substring(0, idx).trim();
    }

    private boolean shouldShowEnterpriseGroupBelongExposure() {
        return FeatureSwitches2.isEnterpriseGroupBelongExposureEnabled()
                && !FeatureSwitch2.isImOrConvVisualUpgradeEnabled()
                && !mIsEnableMessageVisualUpgradeV2;
    }

    /**
     * Sources are tried in order and the first hit returns. An external group that matches none of
     * the earlier sources is fetched remotely, and any other group gets no callback.
     */
    private void handleGroupChatSubTitle(@NonNull IChatSubTitleHost host, @NonNull Callback<OneBoxView.SubTitleData> callback) {
        Conversation conversation = host.getConversation();
        if (conversation == null) {
            return;
        }
        final OneBoxView.SubTitleData chatSubTitle = new OneBoxView.SubTitleData();
        String groupSubTitle = conversation.extension("groupSubTitle");
        // With the prefix enabled, "Acme" becomes the belong-to string, a space, then "Acme". The
        // original text always keeps the raw extension value.
        if (!TextUtils.isEmpty(groupSubTitle)) {
            String normalizedGroupSubTitle = groupSubTitle;
            if (shouldShowEnterpriseGroupBelongExposure()) {
                normalizedGroupSubTitle = StringUtils.concat(
                        ResourceUtils.getString(R.string.dt_im_enterprise_group_belong_to),
                        " ",
                        groupSubTitle);
            }
            normalizedGroupSubTitle = formatMessageVisualUpgradeSubTitle(normalizedGroupSubTitle);
            if (mIsEnableMessageVisualUpgradeV2) {
                SpannableString subTitle = new SpannableString(normalizedGroupSubTitle);
                applySubTitleL3Color(host.getActivity(), subTitle);
                chatSubTitle.setSpannableText(subTitle);
            } else {
                chatSubTitle.setText(normalizedGroupSubTitle);
            }
            chatSubTitle.setOriginalText(groupSubTitle);
            callback.onSuccess(chatSubTitle);
            return;
        }
        long orgId = ConversationUtils.getOrgId(conversation);
        String deptName = conversation.extension("deptName");
        OrgEmployeeExtensionObject orgEmployeeExtensionObject = UserEngineInterface.getInstance().getOrgEmployeeExtension(orgId);
        if (orgEmployeeExtensionObject != null && orgEmployeeExtensionObject.orgDetail != null) {
            String subTitleResult;
            String rawSubTitle;
            String simpleName = orgEmployeeExtensionObject.orgDetail.orgName;
            // 格式为 deptName(orgName)
            if (ConversationUtils.isDeptNameHidden(conversation) || TextUtils.isEmpty(deptName)) {
                subTitleResult = simpleName;
                rawSubTitle = subTitleResult;
                if (shouldShowEnterpriseGroupBelongExposure() && !TextUtils.isEmpty(simpleName)) {
                    subTitleResult = StringUtils.concat(
                            ResourceUtils.getString(R.string.dt_im_enterprise_group_belong_to),
                            " ",
                            simpleName);
                }
            } else {
                // With deptName "R&D" and org "Acme" this gives "R&D(Acme)". With the prefix
                // enabled the prefix goes inside the parentheses: "R&D(" + belong-to + " Acme)".
                subTitleResult = deptName + "(" + simpleName + ")";
                rawSubTitle = subTitleResult;
                if (shouldShowEnterpriseGroupBelongExposure() && !TextUtils.isEmpty(subTitleResult)) {
                    subTitleResult = StringUtils.concat(
                            deptName,
                            "(",
                            ResourceUtils.getString(R.string.dt_im_enterprise_group_belong_to),
                            " ",
                            simpleName,
                            ")");
                }
            }
            // Under V2, "R&D(Acme)" is shortened to "R&D" and colored level-3. Otherwise
            // fillSubTitleText asks for the org-styled spannable.
            subTitleResult = formatMessageVisualUpgradeSubTitle(subTitleResult);
            fillSubTitleText(host.getActivity(), chatSubTitle, orgId, subTitleResult, mIsEnableMessageVisualUpgradeV2);
            chatSubTitle.setOriginalText(rawSubTitle);
            callback.onSuccess(chatSubTitle);
            return;
        }

        ExternalGroupManager externalGroupManager = ExternalGroupManager.INSTANCE;
        if (externalGroupManager.isExternalGroup(conversation)) {
            externalGroupManager.fetchGroupOrgInfo(conversation, ControlTracker.wrapForActivity(new ApiCallback2<GroupOrgInfoObject>() {
                @Override
                public void onSuccess(GroupOrgInfoObject groupOrgInfoObject) {
                    // A null org info means no subtitle is delivered.
                    if (groupOrgInfoObject == null) {
                        return;
                    }

                    OneBoxView.SubTitleData subTitle = new OneBoxView.SubTitleData();
                    String orgNameStr = groupOrgInfoObject.orgName;
                    if (shouldShowEnterpriseGroupBelongExposure()){
                        orgNameStr = StringUtils.concat(
                                ResourceUtils.getString(R.string.dt_im_enterprise_group_belong_to),
                                " ",
                                orgNameStr);
                    }
                    orgNameStr = formatMessageVisualUpgradeSubTitle(orgNameStr);
                    fillSubTitleText(host.getActivity(), subTitle, groupOrgInfoObject.orgId, orgNameStr, mIsEnableMessageVisualUpgradeV2);
                    subTitle.setOriginalText(groupOrgInfoObject.orgName);
                    // This callback is the realm-merging wrapper from getSubTitle, so external
                    // groups also get the realm subtitle merged in.
                    CallbackUtils.onSuccess(callback, subTitle);
                }

                @Override
                public void onException(@Nullable String code, @Nullable String reason) {
                    // Fetch failures are only logged, and the caller's callback is never told.
                    Logger.logJoined(TAG, "getSubTitle exception code:", code, ", reason:", reason);
                }
            }, Callback.class, host.getActivity()));
        }
    }


    /**
     * Only bot peers get a subtitle, fetched from bot info. A null profile or a non-bot peer ends
     * with no callback.
     */
    private void handleSingleChatSubTitle(@Nullable UserProfileObject userProfileObject, @NonNull IChatSubTitleHost host, @NonNull Callback<OneBoxView.SubTitleData> callback){
        if (userProfileObject == null) {
            return;
        }

        final OneBoxView.SubTitleData chatSubTitle = new OneBoxView.SubTitleData();
        if (ChatConversationUtils.isBot(userProfileObject)) {
            BotInfoFetcher.InfoFetchListener listener = ControlTracker.wrapForActivity(new BotInfoFetcher.InfoFetchListener() {
                @Override
                public void onBotModelFetched(BotModelObject group) {
                    // A null bot model leaves the callback uncalled.
                    if (group != null) {
                        chatSubTitle.setText(BotInfoFetcher.getBotSubTitle(group));
                        callback.onSuccess(chatSubTitle);
                    }
                }
            }, BotInfoFetcher.InfoFetchListener.class, host.getActivity());
            BotInfoFetcher.fetchBotInfo(host.getActivity(), userProfileObject.uid, listener);
        }
    }
}
