/*
 * Reads and writes the translation settings and state of chat conversations and messages.
 * Conversation switches, languages and display modes are stored as private extensions under keys
 * such as "auto_translate", "transRecvOpen" and "trans_send_to_lang". The readers fall back to
 * GlobalContentTranslationSettingService values when DeviceFeature.isEnabled() is true, and to
 * locale-based defaults otherwise. The sync and update methods send maps of those same keys
 * through MessageTranslateApi.setAutoMessageTranslate, and registerSwitchReceiver applies pushed
 * resets through syncAutoTranslateSwitch. Per-message text comes from the message content, the
 * "msg_trans_original" extension and the "translate" local extra, and buildAiTranslation and
 * translateMessage combine these.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.activities.aitranslate.global.GlobalContentTranslationSettingService;
import com.alibaba.android.dingtalkim.base.model.AiTranslation;
import com.alibaba.android.dingtalkim.chat.translate.MessageTranslator;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AutoTranslateUtil {

    /**
     * Instrumentation hook read by InstrumentAPI.support at the top of most methods here and in
     * the anonymous listeners, each of which declares its own field of the same name.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "AutoTranslateUtil";

    /**
     * The only conversation tag that isTranslatableType rejects; both isReceiveTranslateOpen and
     * isSendAutoTranslateOpen pass conversation.tag() through that check.
     */
    private static final long CONVERSATION_TYPE_AI_CHAT_BOT = 4;

    /**
     * One of the two "manual_translate_status" values, "1" and "2", that isManualTranslated
     * accepts.
     */
    private static final String TRANSLATING = "1";


    /**
     * Returns true for every tag except 4. For example, tag 1 gives true and tag 4 gives false, so
     * conversations with tag 4 never report either translation switch as open.
     */
    public static boolean isTranslatableType(long conversationType) {
        // When the instrumentation bridge supports this id, the arguments go to surgeon$dispatch
        // and its boxed result is cast and returned, so the body below does not run; the same
        // guard opens most methods in this class.
        if (InstrumentAPI.support($surgeonFlag, "-640678803")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-640678803", new Object[]{conversationType});
        }
        if (conversationType != CONVERSATION_TYPE_AI_CHAT_BOT) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the local extra "auto_translate_tip" holds exactly "1", the value
     * markAutoTranslateTipShown writes. A null conversation or null local extras give false.
     */
    public static boolean isAutoTranslateTipShown(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "1806105183")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1806105183", new Object[]{conversation});
        }
        if (conversation == null || conversation.localExtras() == null) {
            return false;
        }
        Map<String, String> map = conversation.localExtras();
        Object shownValue = "1";//1已弹框
        // Calling equals on the constant means a missing key, which the map returns as null,
        // yields false instead of throwing.
        if (!shownValue.equals(map.get("auto_translate_tip"))) {
            return false;
        }
        return true;
    }

    /**
     * Records in the conversation's local extras that the tip was shown, so later
     * isAutoTranslateTipShown calls return true; a null conversation is ignored.
     */
    public static void markAutoTranslateTipShown(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "1364529547")) {
            $surgeonFlag.surgeon$dispatch("1364529547", new Object[]{conversation});
        } else if (conversation == null) {
        } else {
            conversation.updateLocalExtras("auto_translate_tip", "1");
        }
    }

    /**
     * Sends one translation setting change through ChatConversationUtils.updateTranslateSetting,
     * wrapped in a callback that ControlTracker's callback manager ties to the activity. Nothing
     * happens when the activity is null or oldValue is empty.
     */
    public static void updateTranslateConfig(Activity activity, String cid, long topCiSeqId, String type, String key, String value, String oldValue, String newValue) {
        if (InstrumentAPI.support($surgeonFlag, "1073926175")) {
            $surgeonFlag.surgeon$dispatch("1073926175", new Object[]{activity, cid, topCiSeqId, type, key, value, oldValue, newValue});
        } else if (activity == null) {
        } else {
            // A call with no previous value returns here, so a setting that has never been set is
            // not sent by this method.
            if (TextUtils.isEmpty(oldValue)) {
                return;
            }
            // The eighth argument marks whether the value changed. For example, old "0" and new
            // "1" give true; equal values still send the request, but with false.
            ChatConversationUtils.updateTranslateSetting(cid, topCiSeqId, type, key, value, oldValue, newValue, !oldValue.equals(newValue), "", ControlTracker.getCallbackManager().newCallback(new ApiEventListener<Void>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onDataReceived(Void voidResult) {
                    if (InstrumentAPI.support($surgeonFlag, "-603584602")) {
                        $surgeonFlag.surgeon$dispatch("-603584602", new Object[]{this, voidResult});
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    if (InstrumentAPI.support($surgeonFlag, "-23242267")) {
                        $surgeonFlag.surgeon$dispatch("-23242267", new Object[]{this, code, reason});
                    } else {
                        // Only the failure path records anything; success and progress do nothing
                        // beyond the instrumentation guard.
                        AppLogger.log("im", null, String.format("AnalysisIService onException s = %s; s1 = %s", code, reason));
                    }
                }

                @Override
                public void onProgress(Object data, int progress) {
                    if (InstrumentAPI.support($surgeonFlag, "1291601738")) {
                        $surgeonFlag.surgeon$dispatch("1291601738", new Object[]{this, data, progress});
                    }
                }
            }, ApiEventListener.class, activity));
        }
    }

    /**
     * The parameters of the page that sets up voice transcripts for the message's conversation:
     * the page's route, the conversation and whether the message has a transcript yet.
     */
    public static android.os.Bundle buildSettingParams(com.alibaba.android.dingtalkim.models.VoiceTranslateManager manager,
                                                       Message message) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("url", "https://qr.app.example/page/voice_translate_setting");
        // The conversation id is added only when both the message and its conversation exist, so
        // readers of the bundle must allow the key to be missing.
        if (message != null && message.conversation() != null) {
            params.putString("conversation_id", message.conversation().conversationId());
        }
        if (manager != null && message != null) {
            com.alibaba.android.dingtalkim.models.VoiceTranslateManager.TranslateInfo info = manager.getTranslateInfo(message);
            // The status is 0 when the manager holds no info for this message; the key is left out
            // entirely when the manager or the message is null.
            params.putInt("translate_status", info == null ? 0 : info.status);
        }
        return params;
    }

    /**
     * Returns true only for a message the current account sent that carries a non-empty
     * "msg_trans_original" or "msg_trans_provider" extension, that is, one that went out already
     * translated.
     */
    public static boolean isSelfSentTranslation(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "1619161777")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1619161777", new Object[]{message});
        } else if (message == null) {
            return false;
        } else {
            // The sender id is compared with the current uid from AppContextHolder; a message from
            // anyone else gives false even if it carries the translation extensions.
            return message.senderId() == AppContextHolder.getInstance().getAccount().getCurrentUid() && (!TextUtils.isEmpty(message.extension("msg_trans_original")) || !TextUtils.isEmpty(message.extension("msg_trans_provider")));
        }
    }

    /**
     * Returns true when the display text, with mentions resolved through
     * StringUtils.replaceAtOpenIds, equals the comparison text ignoring case. The comparison text
     * is the original text when there is one, and the robot markdown title otherwise.
     */
    public static boolean isMentionOnlyContent(Message message) {
        String robotMarkdownTitle;
        if (InstrumentAPI.support($surgeonFlag, "553109373")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("553109373", new Object[]{message});
        } else if (message != null) {
            String origin = MessageTextHelper.getDisplayText(message);
            if (hasOriginalText(message)) {
                robotMarkdownTitle = getOriginalText(message);
            } else {
                robotMarkdownTitle = getRobotMarkdownTitle(message);
            }
            if (!TextUtils.isEmpty(origin)) {
                String mentionName = StringUtils.replaceAtOpenIds(origin, message.atOpenIds());
                // equalsIgnoreCase against a null title is false, so an ordinary message with no
                // original text and no markdown title never matches. Texts "Hello" and "hello" do
                // match.
                if (mentionName != null && mentionName.equalsIgnoreCase(robotMarkdownTitle)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns the plain text for text content, the reply text for reply content, and the v2
     * payload for rich text; any other content type, or a null message or content, gives null.
     */
    public static String getMessageText(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-1527637997")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1527637997", new Object[]{message});
        }
        String text = null;
        if (message != null && message.messageContent() != null) {
            if (message.messageContent() instanceof MessageContent.TextContent) {
                text = ((MessageContent.TextContent) message.messageContent()).text();
            } else if (message.messageContent() instanceof MessageContent.ReplyMessageContent) {
                text = ((MessageContent.ReplyMessageContent) message.messageContent()).getReplyText();
            } else if (message.messageContent() instanceof MessageContent.RichTextMessageContent) {
                text = ((MessageContent.RichTextMessageContent) message.messageContent()).getPayloadV2();
            }
        }
        return text;
    }

    /**
     * Looks up "trans_to" in local extras first and then in the extension, through
     * getTranslateExtraValue. When both are empty, MessageLanguageHelper supplies the default for
     * this message.
     */
    public static String getTargetLanguage(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-662373642")) {
            return (String) $surgeonFlag.surgeon$dispatch("-662373642", new Object[]{message});
        }
        String targetLanguage = getTranslateExtraValue(message, "trans_to");
        if (!TextUtils.isEmpty(targetLanguage)) {
            return targetLanguage;
        }
        return MessageLanguageHelper.getDefaultTargetLanguage(message);
    }

    /**
     * Reads only the local extras, unlike getTargetLanguage, which also consults the extension.
     * The message must not be null, because it is dereferenced before any check.
     */
    public static boolean isTranslatedTo(Message message, String expectTargetLanguage) {
        String targetLanguage;
        if (InstrumentAPI.support($surgeonFlag, "551266739")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("551266739", new Object[]{message, expectTargetLanguage});
        }
        Map<String, String> localExtras = message.localExtras();
        // Requires an exact match. For example, "trans_to"="en_US" with an expected "en_US" gives
        // true, an expected "en" gives false, and an empty expected language always gives false.
        if (localExtras == null || localExtras.isEmpty() || (targetLanguage = localExtras.get("trans_to")) == null || TextUtils.isEmpty(expectTargetLanguage) || !expectTargetLanguage.equals(targetLanguage)) {
            return false;
        }
        return true;
    }



    /**
     * Reports whether received messages are translated. A null conversation or tag 4 give false.
     * With the device feature on, resolveSwitchState decides between the "transRecvOpen" extension
     * and the global receive switch; otherwise only the extension counts.
     */
    public static boolean isReceiveTranslateOpen(Conversation conversation) {
        String recvOpen;
        if (InstrumentAPI.support($surgeonFlag, "-334399318")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-334399318", new Object[]{conversation});
        } else if (conversation == null) {
            return false;
        } else {
            if (!isTranslatableType(conversation.tag())) {
                return false;
            }
            String onValue = "1";
            String extensionValue = conversation.privateExtension("transRecvOpen");
            if (DeviceFeature.isEnabled()) {
                return resolveSwitchState(conversation, extensionValue, false);
            }
            // Any value other than "1", including null or "true", collapses to "0", so the switch
            // reads as open only for the exact string "1".
            if (onValue.equals(extensionValue)) {
                recvOpen = onValue;
            } else {
                recvOpen = "0";
            }
            return onValue.equals(recvOpen);
        }
    }

    /**
     * The send-side counterpart of isReceiveTranslateOpen, reading the "auto_translate" extension
     * and the global send switch.
     */
    public static boolean isSendAutoTranslateOpen(Conversation conversation) {
        String sendOpen;
        if (InstrumentAPI.support($surgeonFlag, "992286165")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("992286165", new Object[]{conversation});
        }
        if (conversation == null) {
            return false;
        }
        if (!isTranslatableType(conversation.tag())) {
            return false;
        }
        String onValue = "1";
        String extensionValue = conversation.privateExtension("auto_translate");
        if (DeviceFeature.isEnabled()) {
            return resolveSwitchState(conversation, extensionValue, true);
        }
        // As on the receive side, only the exact string "1" counts as open, and a missing
        // extension reads as closed.
        if (onValue.equals(extensionValue)) {
            sendOpen = onValue;
        } else {
            sendOpen = "0";
        }
        return onValue.equals(sendOpen);
    }

    /**
     * The conversation's own value counts only if it was set after the global switch time;
     * otherwise the global switch state is used.
     */
    public static boolean resolveSwitchState(Conversation conversation, String memberValue, boolean isSend) {
        long timeLimit;
        boolean globalState;
        if (InstrumentAPI.support($surgeonFlag, "56022176")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("56022176", new Object[]{conversation, memberValue, isSend});
        }
        if (isSend) {
            timeLimit = GlobalContentTranslationSettingService.getSendTime();
        } else {
            timeLimit = GlobalContentTranslationSettingService.getReceiveTime();
        }
        // The global state wins when the conversation has no value, or when a positive global
        // switch time exists and the conversation's own sync time is not after it. Example: global
        // send time 1000 and "trans_send_open_time" 900 use the global state, while 1100 uses
        // memberValue. A missing or unparseable sync time reads as 0, which loses to any positive
        // limit. With a global time of 0, any non-empty member value counts.
        if (TextUtils.isEmpty(memberValue) || (timeLimit > 0 && getPrivateSyncTime(conversation, isSend ? "trans_send_open_time" : "trans_recv_open_time") <= timeLimit)) {
            if (isSend) {
                globalState = GlobalContentTranslationSettingService.isSendEnabled();
            } else {
                globalState = GlobalContentTranslationSettingService.isReceiveEnabled();
            }
            return globalState;
        }
        // Any member value other than "1", such as "0", means off.
        return "1".equals(memberValue);
    }

    /**
     * Parses the trimmed extension as a long, so " 1700 " gives 1700. An empty value gives 0, and
     * a value that does not parse is logged and also gives 0. The conversation must not be null.
     */
    public static long getPrivateSyncTime(Conversation conversation, String key) {
        if (InstrumentAPI.support($surgeonFlag, "-1211261180")) {
            return (Long) $surgeonFlag.surgeon$dispatch("-1211261180", new Object[]{conversation, key});
        }
        String timeStr = conversation.privateExtension(key);
        if (!TextUtils.isEmpty(timeStr)) {
            try {
                return Long.parseLong(timeStr.trim());
            } catch (NumberFormatException e) {
                Logger.error(TAG, "invalid sync time extension: " + key);
            }
        }
        return 0L;
    }

    /**
     * Sends an in-process local broadcast carrying the cid and the new auto-translate state; an
     * empty cid sends nothing. Only receivers registered with LocalBroadcastManager for
     * "action_auto_translate_change" get it.
     */
    public static void broadcastAutoTranslateChange(String cid, boolean isAutoTranslate) {
        if (InstrumentAPI.support($surgeonFlag, "509591831")) {
            $surgeonFlag.surgeon$dispatch("509591831", new Object[]{cid, isAutoTranslate});
        } else if (TextUtils.isEmpty(cid)) {
        } else {
            Intent intent = new Intent("action_auto_translate_change");
            intent.putExtra("cid", cid);
            intent.putExtra("intent_key_auto_translate_open", isAutoTranslate);
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
        }
    }

    /**
     * A status of "1" or "2" counts as manually translated, and any other value, including a
     * missing one, does not. isAutoTranslated relies on this to tell manual translations from
     * automatic ones.
     */
    public static boolean isManualTranslated(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-216334378")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-216334378", new Object[]{message});
        } else if (message == null) {
            return false;
        } else {
            String status = message.localExtras("manual_translate_status");
            if (!TRANSLATING.equals(status) && !"2".equals(status)) {
                return false;
            }
            return true;
        }
    }

    /**
     * A null message, or one without local extras, counts as finished, because nothing is pending
     * on it. A message with extras is finished only when "translate_status" is "2", so extras
     * without that key read as unfinished.
     */
    public static boolean isTranslateFinished(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "1032632608")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1032632608", new Object[]{message});
        } else if (message == null) {
            return true;
        } else {
            Map<String, String> map = message.localExtras();
            if (map == null || map.isEmpty()) {
                return true;
            }
            return "2".equals(map.get("translate_status"));
        }
    }

    /**
     * Writes status "2" into the map that localExtras() returns. When that map is null or empty
     * the write is skipped, which isTranslateFinished already treats as finished anyway.
     */
    public static void markTranslateFinished(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-1003469038")) {
            $surgeonFlag.surgeon$dispatch("-1003469038", new Object[]{message});
        } else if (message == null) {
        } else {
            Map<String, String> map = message.localExtras();
            if (map == null || map.isEmpty()) {
                return;
            }
            map.put("translate_status", "2");
        }
    }

    /**
     * True when getOriginalText finds a non-empty original in either the attachment extension or
     * the message extension.
     */
    public static boolean hasOriginalText(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-1824046114")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1824046114", new Object[]{message});
        }
        return !TextUtils.isEmpty(getOriginalText(message));
    }

    /**
     * True when the message has a "translate" local extra or, failing that, an original text. A
     * message sent already translated therefore counts even without a local translation.
     */
    public static boolean hasTranslationText(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-208700300")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-208700300", new Object[]{message});
        }
        String translation = getTranslateText(message);
        if (TextUtils.isEmpty(translation)) {
            translation = getOriginalText(message);
        }
        return !TextUtils.isEmpty(translation);
    }

    /**
     * Reports unset only when the extension is absent (null); a stored empty string counts as set.
     * A null conversation gives false, not true.
     */
    public static boolean isReceiveLanguageUnset(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "-1208734875")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1208734875", new Object[]{conversation});
        } else if (conversation == null) {
            return false;
        } else {
            return conversation.privateExtension("transRecvToLang") == null;
        }
    }

    /**
     * Same rule as isReceiveLanguageUnset, for the "trans_send_to_lang" key.
     */
    public static boolean isSendLanguageUnset(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "-786335910")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-786335910", new Object[]{conversation});
        } else if (conversation == null) {
            return false;
        } else {
            return conversation.privateExtension("trans_send_to_lang") == null;
        }
    }

    /**
     * Registers a push listener for "reset_ai_translate_switch" events whose JSON body carries
     * cid, send and receive, and forwards them to syncAutoTranslateSwitch. Each call creates and
     * registers a new listener instance.
     */
    public static void registerSwitchReceiver() {
        if (InstrumentAPI.support($surgeonFlag, "-2118894532")) {
            $surgeonFlag.surgeon$dispatch("-2118894532", new Object[0]);
        } else {
            WKManager.registerListener(new PushEventListener("reset_ai_translate_switch") {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onReceived(PushEvent event) {
                    if (InstrumentAPI.support($surgeonFlag, "-634174418")) {
                        $surgeonFlag.surgeon$dispatch("-634174418", new Object[]{this, event});
                    } else if (event == null) {
                    } else {
                        try {
                            // A body that does not parse, or that parses to null so that getString
                            // throws, is caught below and only logged.
                            JSONObject jsonObject = JSON.parseObject(event.body);
                            String cid = jsonObject.getString("cid");
                            // BooleanUtils.isTrue treats a missing or null flag as false, so a
                            // push carrying only a cid turns both switches off.
                            boolean sendOpen = BooleanUtils.isTrue(jsonObject.getBoolean("send"));
                            boolean recvOpen = BooleanUtils.isTrue(jsonObject.getBoolean("receive"));
                            Logger.info(AutoTranslateUtil.TAG, "reset ai translate switch, cid=", cid, ", send=", sendOpen, ", receive=", recvOpen);
                            // The flags are logged before the cid check, so pushes without a cid
                            // still leave a log line and then stop.
                            if (TextUtils.isEmpty(cid)) {
                                return;
                            }
                            // The outcome of the server call is only logged; no local state or
                            // broadcast is updated here.
                            AutoTranslateUtil.syncAutoTranslateSwitch(cid, sendOpen, recvOpen, new ApiEventListener<Void>() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onDataReceived(Void voidResult) {
                                    if (InstrumentAPI.support($surgeonFlag, "-625785318")) {
                                        $surgeonFlag.surgeon$dispatch("-625785318", new Object[]{this, voidResult});
                                        return;
                                    }
                                    Logger.info(AutoTranslateUtil.TAG, "reset ai translate switch success, cid=", cid, ", send=", sendOpen, ", receive=", recvOpen);
                                }

                                @Override
                                public void onException(String s, String s1) {
                                    if (InstrumentAPI.support($surgeonFlag, "-160542223")) {
                                        $surgeonFlag.surgeon$dispatch("-160542223", new Object[]{this, s, s1});
                                        return;
                                    }
                                    Logger.info(AutoTranslateUtil.TAG, "reset ai translate switch exception, cid=", cid, ", send=", sendOpen, ", receive=", recvOpen, ", code=", s, ", msg=", s1);
                                }

                                @Override
                                public void onProgress(Object data, int progress) {
                                    if (InstrumentAPI.support($surgeonFlag, "1429432918")) {
                                        $surgeonFlag.surgeon$dispatch("1429432918", new Object[]{this, data, progress});
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Logger.warn(AutoTranslateUtil.TAG, "reset ai translate switch exception:", e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores "source@target" under "trans_language_v2" in every case, and under "trans_language"
     * only when the source is not "auto". Example: "zh_CN" and "en_US" write "zh_CN@en_US" to both
     * keys, while "auto" and "en_US" write only the v2 key. A click statistic with the pair
     * follows. Null or empty arguments do nothing.
     */
    public static void updateTranslateLanguage(Conversation conversation, String source, String targetLang) {
        if (InstrumentAPI.support($surgeonFlag, "-271057794")) {
            $surgeonFlag.surgeon$dispatch("-271057794", new Object[]{conversation, source, targetLang});
        } else if (conversation == null || TextUtils.isEmpty(source) || TextUtils.isEmpty(targetLang)) {
        } else {
            Logger.warn(TAG, "updateTranslateLanguage src = ", source, "; target = " + targetLang, ", cid:", conversation.conversationId());
            // The "@" separator written here is what getLanguagePair splits on.
            String translateLanguage = StringUtils.concat(source, "@", targetLang);
            conversation.updatePrivateExtension("trans_language_v2", translateLanguage);
            if (!TextUtils.equals(source, "auto")) {
                conversation.updatePrivateExtension("trans_language", translateLanguage);
            }
            HashMap<String, String> typeParams = new HashMap<>();
            typeParams.put("type", translateLanguage);
            ControlTracker.getStatistics().ctrlClicked("chat_auto_trans_switch_type", typeParams);
        }
    }

    /**
     * Keeps the conversation's current source language and replaces only the target. When
     * getSourceLanguage returns "" because the stored pair is not two parts,
     * updateTranslateLanguage drops the call. With nothing stored, the default pair supplies
     * "auto".
     */
    public static void updateTargetLanguage(Conversation conversation, String targetLang) {
        if (InstrumentAPI.support($surgeonFlag, "-1630187165")) {
            $surgeonFlag.surgeon$dispatch("-1630187165", new Object[]{conversation, targetLang});
        } else {
            updateTranslateLanguage(conversation, getSourceLanguage(conversation), targetLang);
        }
    }

    /**
     * Prefers the sent extension and falls back to local extras, the reverse of
     * getTranslateExtraValue. A null message gives "", and a missing key in both places gives
     * whatever the lookups return.
     */
    public static String getTranslateExtension(Message message, String key) {
        if (InstrumentAPI.support($surgeonFlag, "-1491215378")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1491215378", new Object[]{message, key});
        }
        String ex;
        if (message != null) {
            ex = message.extension(key);
            if (TextUtils.isEmpty(ex)) {
                Map<String, String> map = message.localExtras();
                if (map != null) {
                    ex = map.get(key);
                }
            }
        } else {
            ex = "";
        }
        return ex;
    }

    /**
     * Prefers local extras and falls back to the extension. getTargetLanguage uses this order for
     * "trans_to", while getMessageTargetLanguage uses the opposite one.
     */
    public static String getTranslateExtraValue(Message message, String key) {
        if (InstrumentAPI.support($surgeonFlag, "1669778220")) {
            return (String) $surgeonFlag.surgeon$dispatch("1669778220", new Object[]{message, key});
        }
        String ex;
        if (message != null) {
            ex = message.localExtras(key);
            if (TextUtils.isEmpty(ex)) {
                ex = message.extension(key);
            }
        } else {
            ex = "";
        }
        return ex;
    }

    /**
     * With the device feature on, the conversation's "trans_send_to_lang" is used only if no
     * global send-language time is set or its own time is later. Otherwise the global send
     * language is used, and if that is empty, the locale default. With the feature off, the
     * conversation value wins, and the locale default follows.
     */
    @Deprecated
    public static String getSendLanguage(Conversation conversation) {
        String sendToLang;
        if (InstrumentAPI.support($surgeonFlag, "-1319687088")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1319687088", new Object[]{conversation});
        }
        if (DeviceFeature.isEnabled()) {
            long sendTimeLimit = 0;
            if (conversation == null) {
                sendToLang = null;
            } else {
                sendToLang = conversation.privateExtension("trans_send_to_lang");
            }
            if (!TextUtils.isEmpty(sendToLang)) {
                sendTimeLimit = GlobalContentTranslationSettingService.getSendLanguageTime();
                long syncTime = getPrivateSyncTime(conversation, "trans_send_to_lang_time");
                // Example: a global time of 1000 with a conversation time of 900 falls through to
                // the global language; 1100 returns the conversation's language. A missing time
                // reads as 0.
                if (sendTimeLimit <= 0 || syncTime > sendTimeLimit) {
                    return sendToLang;
                }
            }
            String globalLang = GlobalContentTranslationSettingService.getSendLanguage();
            if (!TextUtils.isEmpty(globalLang)) {
                return globalLang;
            }
        } else if (conversation != null && !TextUtils.isEmpty(conversation.privateExtension("trans_send_to_lang"))) {
            return conversation.privateExtension("trans_send_to_lang");
        }
        // A Chinese locale or region gives "zh_CN", and anything else gives "en_US".
        if (DensityUtils.isChineseLocale() || DensityUtils.isChineseRegion()) {
            return "zh_CN";
        }
        return "en_US";
    }

    /**
     * With the device feature on, a non-empty global receive language takes precedence over the
     * conversation's own, the reverse of the send side, and no times are compared. In every branch
     * the last fallback is getDefaultLanguage.
     */
    @Deprecated
    public static String getReceiveLanguage(Conversation conversation) {
        String globalLang;
        if (InstrumentAPI.support($surgeonFlag, "-2077836027")) {
            return (String) $surgeonFlag.surgeon$dispatch("-2077836027", new Object[]{conversation});
        } else if (DeviceFeature.isEnabled()) {
            String globalLang2 = GlobalContentTranslationSettingService.getReceiveLanguage();
            if (!TextUtils.isEmpty(globalLang2)) {
                return globalLang2;
            }
            if (conversation == null) {
                globalLang = null;
            } else {
                globalLang = conversation.privateExtension("transRecvToLang");
            }
            if (!TextUtils.isEmpty(globalLang)) {
                return globalLang;
            }
            return getDefaultLanguage();
        } else if (conversation == null || TextUtils.isEmpty(conversation.privateExtension("transRecvToLang"))) {
            return getDefaultLanguage();
        } else {
            return conversation.privateExtension("transRecvToLang");
        }
    }

    /**
     * Returns the current language reported by DensityUtils; the receive-language lookups fall
     * back to it.
     */
    public static String getDefaultLanguage() {
        if (InstrumentAPI.support($surgeonFlag, "1252268484")) {
            return (String) $surgeonFlag.surgeon$dispatch("1252268484", new Object[0]);
        }
        return DensityUtils.getCurrentLanguage();
    }

    /**
     * With the device feature on, the result is always "1" and the conversation's "trans_display"
     * is ignored. Otherwise that extension is used, or "1" when it is empty.
     */
    public static String getSendDisplayMode(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "-915986481")) {
            return (String) $surgeonFlag.surgeon$dispatch("-915986481", new Object[]{conversation});
        } else if (DeviceFeature.isEnabled()) {
            return "1";
        } else {
            if (conversation == null || TextUtils.isEmpty(conversation.privateExtension("trans_display"))) {
                return "1";
            }
            return conversation.privateExtension("trans_display");
        }
    }

    /**
     * With the device feature on, the global display mode is used, or "1" when it is empty, and
     * the conversation is ignored. Otherwise "transRecvDisplay" is used, falling back to "1".
     */
    @Deprecated
    public static String getReceiveDisplayMode(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "-1674135420")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1674135420", new Object[]{conversation});
        } else if (DeviceFeature.isEnabled()) {
            String globalDisplay2 = GlobalContentTranslationSettingService.getDisplayModeValue();
            if (!TextUtils.isEmpty(globalDisplay2)) {
                return globalDisplay2;
            }
            return "1";
        } else if (conversation == null || TextUtils.isEmpty(conversation.privateExtension("transRecvDisplay"))) {
            return "1";
        } else {
            return conversation.privateExtension("transRecvDisplay");
        }
    }

    /**
     * Prefers "trans_language_v2" over "trans_language" and splits the stored value on "@". For
     * example, "zh_CN@en_US" gives {"zh_CN", "en_US"}, and a value without "@" gives a one-element
     * array. An empty or missing value gives the default pair.
     */
    public static String[] getLanguagePair(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "-562779062")) {
            return (String[]) $surgeonFlag.surgeon$dispatch("-562779062", new Object[]{conversation});
        } else if (conversation == null) {
            return getDefaultLanguagePair();
        } else {
            String lang = conversation.privateExtension("trans_language");
            String extensionV2 = conversation.privateExtension("trans_language_v2");
            if (extensionV2 != null) {
                lang = extensionV2;
            }
            if (!TextUtils.isEmpty(lang)) {
                return lang.split("@");
            }
            return getDefaultLanguagePair();
        }
    }

    /**
     * Only a pair of exactly two parts yields a source; any other length gives "".
     * updateTargetLanguage relies on this to skip updates it cannot form.
     */
    public static String getSourceLanguage(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "1090479232")) {
            return (String) $surgeonFlag.surgeon$dispatch("1090479232", new Object[]{conversation});
        }
        String[] languages = getLanguagePair(conversation);
        if (languages != null && 2 == languages.length) {
            return languages[0];
        }
        return "";
    }

    /**
     * A new array is built on each call, so callers may change it without affecting later calls.
     */
    public static String[] getDefaultLanguagePair() {
        if (InstrumentAPI.support($surgeonFlag, "1962304966")) {
            return (String[]) $surgeonFlag.surgeon$dispatch("1962304966", new Object[0]);
        }
        return new String[]{"auto", "en_US"};
    }

    /**
     * Reads "msg_trans_original" from the content's attachment extension first, then from the
     * message extension. A null message gives null; a null content skips straight to the message
     * extension.
     */
    public static String getOriginalText(Message message) {
        String attachmentExtension;
        if (InstrumentAPI.support($surgeonFlag, "406722113")) {
            return (String) $surgeonFlag.surgeon$dispatch("406722113", new Object[]{message});
        } else if (message == null) {
            return null;
        } else {
            String key = "msg_trans_original";
            MessageContent messageContent = message.messageContent();
            if (messageContent == null) {
                attachmentExtension = null;
            } else {
                attachmentExtension = messageContent.attachmentExtension(key);
            }
            if (TextUtils.isEmpty(attachmentExtension)) {
                return message.extension(key);
            }
            return attachmentExtension;
        }
    }

    /**
     * The translation produced on this device is kept in the "translate" local extra; a null
     * message or null extras give null.
     */
    public static String getTranslateText(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "2137779749")) {
            return (String) $surgeonFlag.surgeon$dispatch("2137779749", new Object[]{message});
        }
        if (message == null || message.localExtras() == null) {
            return null;
        }
        return message.localExtras().get("translate");
    }

    /**
     * Only robot markdown content has a title. Any other content type, or a null message, gives
     * null, and isMentionOnlyContent then finds no match.
     */
    public static String getRobotMarkdownTitle(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "1740729253")) {
            return (String) $surgeonFlag.surgeon$dispatch("1740729253", new Object[]{message});
        } else if (message == null || !(message.messageContent() instanceof MessageContent.RobotMarkdownContent)) {
            return null;
        } else {
            MessageContent.RobotMarkdownContent markdownContent = (MessageContent.RobotMarkdownContent) message.messageContent();
            if (markdownContent != null) {
                return markdownContent.title();
            }
            return null;
        }
    }

    /**
     * Stores how many times the tip has been counted; negative counts are ignored, and getTipCount
     * reads the value back with 0 as the default.
     */
    public static void setTipCount(int count) {
        if (InstrumentAPI.support($surgeonFlag, "1618049592")) {
            $surgeonFlag.surgeon$dispatch("1618049592", new Object[]{count});
        } else if (count < 0) {
        } else {
            ConfigStore.putInt("pref_key_auto_translate_tip_current_count", count);
        }
    }

    public static int getTipCount() {
        if (InstrumentAPI.support($surgeonFlag, "1372978735")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("1372978735", new Object[0]);
        }
        return ConfigStore.getInt("pref_key_auto_translate_tip_current_count", 0);
    }

    /**
     * Returns 0 until updateTipLastTime has stored a time, so a difference with
     * System.currentTimeMillis() is very large before the first showing.
     */
    public static long getTipLastTime() {
        if (InstrumentAPI.support($surgeonFlag, "-2135586269")) {
            return (Long) $surgeonFlag.surgeon$dispatch("-2135586269", new Object[0]);
        }
        return ConfigStore.getLong("pref_key_auto_translate_tip_last_time", 0L);
    }

    /**
     * Stores the current wall-clock time in milliseconds under the key that getTipLastTime reads.
     */
    public static void updateTipLastTime() {
        if (InstrumentAPI.support($surgeonFlag, "734632350")) {
            $surgeonFlag.surgeon$dispatch("734632350", new Object[0]);
        } else {
            ConfigStore.putLong("pref_key_auto_translate_tip_last_time", System.currentTimeMillis());
        }
    }

    /**
     * Passes a null switch time, so syncSendSettings leaves out both "trans_send_open_time" and
     * "trans_send_to_lang_time".
     */
    public static void syncSendSettingsSimple(String cid, boolean open, String toLang, String display, ApiEventListener<Void> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "-1224038296")) {
            $surgeonFlag.surgeon$dispatch("-1224038296", new Object[]{cid, open, toLang, display, apiEventListener});
            return;
        }
        syncSendSettings(cid, open, toLang, display, null, apiEventListener);
    }

    /**
     * Passes a null switch time, so only "trans_send_to_lang" is sent.
     */
    @Deprecated
    public static void syncSendToLangSimple(String cid, String toLang, ApiEventListener<Void> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "-84127490")) {
            $surgeonFlag.surgeon$dispatch("-84127490", new Object[]{cid, toLang, apiEventListener});
            return;
        }
        syncSendToLang(cid, toLang, null, apiEventListener);
    }

    /**
     * Always sends both switches together. For example, (true, false) sends {"auto_translate":"1",
     * "transRecvOpen":"0"}. An empty cid returns without calling the listener.
     */
    public static void syncAutoTranslateSwitch(String cid, boolean sendMsgAutoTranslateOpen, boolean receiveMsgAutoTranslate, ApiEventListener<Void> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "560948345")) {
            $surgeonFlag.surgeon$dispatch("560948345", new Object[]{cid, sendMsgAutoTranslateOpen, receiveMsgAutoTranslate, apiEventListener});
        } else if (TextUtils.isEmpty(cid)) {
        } else {
            Map<String, String> params = new HashMap<>(2);
            // switchValue starts as "0", which serves as the send value when sending is off. It
            // becomes "1" only when receiving is on, and is then reused for the receive key.
            String switchValue = "0";
            params.put("auto_translate", sendMsgAutoTranslateOpen ? "1" : switchValue);
            String recvOpenKey = "transRecvOpen";
            if (receiveMsgAutoTranslate) {
                switchValue = "1";
            }
            params.put(recvOpenKey, switchValue);
            MessageTranslateApi.setAutoMessageTranslate(cid, params, apiEventListener);
        }
    }

    /**
     * Always sends "auto_translate", and adds the other keys only when they are non-empty.
     * Example: open=true, toLang "en_US", empty display and switchTime "1700" send
     * auto_translate=1, trans_send_open_time=1700, trans_send_to_lang=en_US and
     * trans_send_to_lang_time=1700. These time keys are the ones getPrivateSyncTime reads for
     * resolveSwitchState and getSendLanguage.
     */
    public static void syncSendSettings(String cid, boolean open, String toLang, String display, String switchTime, ApiEventListener<Void> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "-1274186402")) {
            $surgeonFlag.surgeon$dispatch("-1274186402", new Object[]{cid, open, toLang, display, switchTime, apiEventListener});
        } else if (TextUtils.isEmpty(cid)) {
            // An empty cid is only logged and the listener is never called, so callers waiting on
            // it get no answer.
            Logger.error(TAG, "syncSendMsgAutoTranslate cid is empty");
        } else {
            Map<String, String> params = new HashMap<>(3);
            params.put("auto_translate", open ? "1" : "0");
            if (!TextUtils.isEmpty(switchTime)) {
                params.put("trans_send_open_time", switchTime);
            }
            if (!TextUtils.isEmpty(display)) {
                params.put("trans_display", display);
            }
            if (!TextUtils.isEmpty(toLang)) {
                params.put("trans_send_to_lang", toLang);
                // The language time is sent only together with a language, so a switch time alone
                // does not touch "trans_send_to_lang_time".
                if (!TextUtils.isEmpty(switchTime)) {
                    params.put("trans_send_to_lang_time", switchTime);
                }
            }
            MessageTranslateApi.setAutoMessageTranslate(cid, params, apiEventListener);
        }
    }

    /**
     * Turns sending with translation on or off and sets the languages it translates from and
     * into; empty languages are left out of the request, nothing is sent without a cid.
     */
    public static void updateSendMsgAutoTranslate(String cid, boolean open, String toLang, String fromLang, ApiEventListener<Void> apiEventListener) {
        if (TextUtils.isEmpty(cid)) {
            Logger.error(TAG, "updateSendMsgAutoTranslate cid is empty");
            return;
        }
        Map<String, String> params = new HashMap<>(3);
        // The switch is always part of the request, so calling this only to change languages also
        // writes the open state given.
        params.put("auto_translate", open ? "1" : "0");
        if (!TextUtils.isEmpty(toLang)) {
            params.put("trans_send_to_lang", toLang);
        }
        if (!TextUtils.isEmpty(fromLang)) {
            params.put("trans_send_from_lang", fromLang);
        }
        MessageTranslateApi.setAutoMessageTranslate(cid, params, apiEventListener);
    }

    @Deprecated
    public static void syncSendToLang(String cid, String toLang, String switchTime, ApiEventListener<Void> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "-1883609996")) {
            $surgeonFlag.surgeon$dispatch("-1883609996", new Object[]{cid, toLang, switchTime, apiEventListener});
        } else if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(toLang)) {
        } else {
            Map<String, String> params = new HashMap<>(1);
            params.put("trans_send_to_lang", toLang);
            if (!TextUtils.isEmpty(switchTime)) {
                params.put("trans_send_to_lang_time", switchTime);
            }
            MessageTranslateApi.setAutoMessageTranslate(cid, params, apiEventListener);
        }
    }

    @Deprecated
    public static void syncSendDisplay(String cid, String display, ApiEventListener<Void> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "968013117")) {
            $surgeonFlag.surgeon$dispatch("968013117", new Object[]{cid, display, apiEventListener});
        } else if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(display)) {
        } else {
            Map<String, String> params = new HashMap<>(1);
            params.put("trans_display", display);
            MessageTranslateApi.setAutoMessageTranslate(cid, params, apiEventListener);
        }
    }

    /**
     * The receive counterpart of syncSendSettings. "transRecvOpen" is always sent, and the time,
     * display and language keys only when non-empty. No receive-language time is sent, which
     * matches getReceiveLanguage comparing no times.
     */
    public static void syncReceiveMsgAutoTranslate(String cid, boolean open, String toLang, String display, String switchTime, ApiEventListener<Void> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "1461252341")) {
            $surgeonFlag.surgeon$dispatch("1461252341", new Object[]{cid, open, toLang, display, switchTime, apiEventListener});
        } else if (TextUtils.isEmpty(cid)) {
            // As on the send side, an empty cid is only logged and the listener is never called.
            Logger.error(TAG, "syncReceiveMsgAutoTranslate cid is empty");
        } else {
            Map<String, String> params = new HashMap<>(3);
            params.put("transRecvOpen", open ? "1" : "0");
            if (!TextUtils.isEmpty(switchTime)) {
                params.put("trans_recv_open_time", switchTime);
            }
            if (!TextUtils.isEmpty(display)) {
                params.put("transRecvDisplay", display);
            }
            if (!TextUtils.isEmpty(toLang)) {
                params.put("transRecvToLang", toLang);
            }
            MessageTranslateApi.setAutoMessageTranslate(cid, params, apiEventListener);
        }
    }

    @Deprecated
    public static void syncReceiveToLang(String cid, String toLang, ApiEventListener<Void> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "1033764359")) {
            $surgeonFlag.surgeon$dispatch("1033764359", new Object[]{cid, toLang, apiEventListener});
        } else if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(toLang)) {
        } else {
            Map<String, String> params = new HashMap<>(1);
            params.put("transRecvToLang", toLang);
            MessageTranslateApi.setAutoMessageTranslate(cid, params, apiEventListener);
        }
    }

    /**
     * Sends only "transRecvDisplay"; an empty cid or display skips the request and never calls the
     * listener.
     */
    public static void syncReceiveDisplay(String cid, String display, ApiEventListener<Void> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "2085904966")) {
            $surgeonFlag.surgeon$dispatch("2085904966", new Object[]{cid, display, apiEventListener});
        } else if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(display)) {
        } else {
            Map<String, String> params = new HashMap<>(1);
            params.put("transRecvDisplay", display);
            MessageTranslateApi.setAutoMessageTranslate(cid, params, apiEventListener);
        }
    }

    /**
     * Builds the record of one message's translation: client version, conversation id, current and
     * main org ids, source and target texts with mentions resolved, and both language codes. With
     * encode set, both texts pass through ConfigDefaults.encode.
     */
    @NotNull
    public static AiTranslation buildAiTranslation(@NonNull Message message, boolean encode) {
        String source;
        String target;
        if (InstrumentAPI.support($surgeonFlag, "1441220306")) {
            return (AiTranslation) $surgeonFlag.surgeon$dispatch("1441220306", new Object[]{message, encode});
        }
        AiTranslation translation = new AiTranslation();
        translation.mClientVersion = DensityUtils.getClientVersion(null);
        translation.mSessionId = message.conversation() != null ? message.conversation().conversationId() : null;
        String emptyOrgId = "";
        long currentOrgId = ConversationUtils.getOrgId(message.conversation());
        // An org id of 0 or less becomes "", so the company fields are never "0". The main company
        // id stays unset when there is no current employee profile.
        translation.mCurrentCompanyId = currentOrgId > 0 ? String.valueOf(currentOrgId) : emptyOrgId;
        OrgEmployeeObject contactProfile = ContactInterface.getInstance().getCurrentOrgEmployee();
        if (contactProfile != null) {
            long mainOrgId = contactProfile.orgId;
            translation.mMainCompanyId = mainOrgId > 0 ? String.valueOf(mainOrgId) : emptyOrgId;
        }
        // With an original text, the source is that original. The target is the shown content for
        // own messages, the local "translate" extra when receive translation is on, and the shown
        // content otherwise. Without an original, the source is the content and the target is the
        // local translation, which may be null.
        if (hasOriginalText(message)) {
            String originalText = getOriginalText(message);
            if (ChatConversationUtils.isSelfMessage(message)) {
                target = getMessageText(message);
            } else if (isReceiveTranslateOpen(message.conversation())) {
                target = getTranslateText(message);
            } else {
                target = getMessageText(message);
            }
            source = originalText;
        } else {
            String source2 = getMessageText(message);
            source = source2;
            target = getTranslateText(message);
        }
        // Mentions are resolved with the message's atOpenIds before encoding, so the encoded texts
        // carry the resolved form.
        String target3 = StringUtils.replaceAtOpenIds(target, message.atOpenIds());
        String source3 = StringUtils.replaceAtOpenIds(source, message.atOpenIds());
        if (encode) {
            translation.mSource = ConfigDefaults.encode(source3);
            translation.mTarget = ConfigDefaults.encode(target3);
        } else {
            translation.mSource = source3;
            translation.mTarget = target3;
        }
        // Both languages are looked up in the extension first and then in local extras, so a value
        // sent with the message wins over one stored only on this device.
        translation.mSourceLanguage = getMessageSourceLanguage(message);
        translation.mTargetLanguage = getMessageTargetLanguage(message);
        return translation;
    }

    public static String getMessageSourceLanguage(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-437677113")) {
            return (String) $surgeonFlag.surgeon$dispatch("-437677113", new Object[]{message});
        }
        return getTranslateExtension(message, "trans_from");
    }

    public static String getMessageTargetLanguage(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-534665071")) {
            return (String) $surgeonFlag.surgeon$dispatch("-534665071", new Object[]{message});
        }
        return getTranslateExtension(message, "trans_to");
    }

    /**
     * Loads the message locally by conversation id and message id, then answers with an unencoded
     * AiTranslation of the first result. An empty result reports "not find message", and load
     * errors are passed on unchanged. Without a callback, nothing is loaded.
     */
    public static void fetchAiTranslation(String cid, long messageId, Callback<AiTranslation> callback) {
        if (InstrumentAPI.support($surgeonFlag, "1209686643")) {
            $surgeonFlag.surgeon$dispatch("1209686643", new Object[]{cid, messageId, callback});
        } else if (callback == null) {
        } else {
            List<Long> messageIds = new ArrayList<>();
            messageIds.add(Long.valueOf(messageId));
            IMEngine.getIMService(MessageService.class).getLocalMessages(cid, messageIds, new Callback<List<Message>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(List<Message> list) {
                    if (InstrumentAPI.support($surgeonFlag, "740187919")) {
                        $surgeonFlag.surgeon$dispatch("740187919", new Object[]{this, list});
                    } else if (ListUtils3.isEmpty(list)) {
                        Logger.info(AutoTranslateUtil.TAG, "getAiTranslation failed, not find message by cid:", cid, ", messageId:", messageId);
                        callback.onException("", "not find message");
                    } else {
                        Logger.info(AutoTranslateUtil.TAG, "getAiTranslation success by cid:", cid, ", messageId:", messageId);
                        // Only the first message of the list is used; the request asks for a
                        // single id.
                        callback.onSuccess(AutoTranslateUtil.buildAiTranslation(list.get(0), false));
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    if (InstrumentAPI.support($surgeonFlag, "-1948775578")) {
                        $surgeonFlag.surgeon$dispatch("-1948775578", new Object[]{this, code, reason});
                        return;
                    }
                    Logger.info(AutoTranslateUtil.TAG, "getAiTranslation exception by cid:", cid, ", messageId:", messageId, ", code:", code, ", reason:", reason);
                    callback.onException(code, reason);
                }

                @Override
                public void onProgress(List<Message> messages, int progress) {
                    if (InstrumentAPI.support($surgeonFlag, "-1198729834")) {
                        $surgeonFlag.surgeon$dispatch("-1198729834", new Object[]{this, messages, progress});
                    }
                }
            });
        }
    }

    /**
     * Forwards with a null target language, leaving the choice of target to MessageTranslator.
     */
    public static void translateMessageWithFlag(Conversation conversation, Message message, Callback<Void> callback, boolean showError) {
        if (InstrumentAPI.support($surgeonFlag, "1826099170")) {
            $surgeonFlag.surgeon$dispatch("1826099170", new Object[]{conversation, message, callback, showError});
        } else {
            translateMessage(conversation, message, callback, showError, null);
        }
    }

    /**
     * Shows errors by default.
     */
    public static void translateMessageDefault(Conversation conversation, Message message, Callback<Void> callback) {
        if (InstrumentAPI.support($surgeonFlag, "2137114930")) {
            $surgeonFlag.surgeon$dispatch("2137114930", new Object[]{conversation, message, callback});
        } else {
            translateMessageWithFlag(conversation, message, callback, true);
        }
    }

    /**
     * Translates the original text when the message has one, so an already translated message is
     * translated from its source; otherwise the content text is used. A null message reports an
     * exception to the callback, when there is one.
     */
    public static void translateMessage(Conversation conversation, Message message, Callback<Void> callback, boolean showError, @Nullable String targetLanguage) {
        if (InstrumentAPI.support($surgeonFlag, "-171850452")) {
            $surgeonFlag.surgeon$dispatch("-171850452", new Object[]{conversation, message, callback, showError, targetLanguage});
        } else if (message == null) {
            if (callback != null) {
                callback.onException("exception", " message = null");
            }
        } else {
            MessageTranslator.translate(conversation, message, hasOriginalText(message) ? getOriginalText(message) : getMessageText(message), callback, showError, targetLanguage);
        }
    }

    /**
     * Returns the raw "send_trans_format" extension, null when the message is null or the key is
     * absent.
     */
    public static String getSendTransFormat(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "1719624737")) {
            return (String) $surgeonFlag.surgeon$dispatch("1719624737", new Object[]{message});
        } else if (message == null) {
            return null;
        } else {
            return message.extension("send_trans_format");
        }
    }

    /**
     * Falls back to "1" only when the extension is null; an empty stored value is returned as it
     * is.
     */
    public static String getSendTransFormatOrDefault(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "1811601643")) {
            return (String) $surgeonFlag.surgeon$dispatch("1811601643", new Object[]{message});
        } else if (message == null) {
            return "1";
        } else {
            String extension = message.extension("send_trans_format");
            if (extension == null) {
                return "1";
            }
            return extension;
        }
    }

    /**
     * Publishes the voice message's ranking data on the "asr-rank" channel as an "asr_rank_score"
     * event, then returns the address of the marking page. Returns "" without publishing when the
     * manager, the message or its conversation is null.
     */
    public static String publishAsrRank(@Nullable VoiceTranslateManager voiceTranslateManager, @Nullable Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-713158529")) {
            return (String) $surgeonFlag.surgeon$dispatch("-713158529", new Object[]{voiceTranslateManager, message});
        }
        if (!(voiceTranslateManager == null || message == null || message.conversation() == null)) {
            JSONObject rankData = new JSONObject();
            AsrRankInfo asrInfo = AsrRankInfo.create(voiceTranslateManager, message);
            rankData.put("entityId", asrInfo.getEntityId());
            rankData.put("scene", asrInfo.getScene());
            rankData.put("mediaId", asrInfo.getMediaId());
            rankData.put("duration", Long.valueOf(asrInfo.getDuration()));
            // The sender id is sent as a string with a fixed domain suffix, unlike the numeric org
            // ids below.
            rankData.put("senderId", asrInfo.getSenderId() + "@im.example");
            rankData.put("originalText", asrInfo.getOriginalText());
            rankData.put("currentOrgId", Long.valueOf(asrInfo.getCurrentOrgId()));
            rankData.put("mainOrgId", Long.valueOf(asrInfo.getMainOrgId()));
            LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("asr-rank")
                    .publish("asr_rank_score", true, rankData);
            return "https://page.example/act/translation-asr-mark?wh_biz=tm";
        }
        return "";
    }

    /**
     * Translates free text with the AI translation server of the id: a server call, which answers
     * on the main thread that the network is unavailable here.
     */
    public static void translate(String text, long aiServerId, final Callback<AiTranslation> callback) {
        // A null callback returns before anything is posted. Otherwise the failure arrives later
        // on the main thread, after translate has returned.
        if (callback == null) {
            return;
        }
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                callback.onException("-1", "network unavailable");
            }
        });
    }

    /** Whether received messages of the conversation are translated automatically. */
    public static boolean isAutoTranslateEnabled(Conversation conversation) {
        // isReceiveTranslateOpen already answers false for null, so the result matches it in every
        // case.
        return conversation != null && isReceiveTranslateOpen(conversation);
    }

    /** Own translated sends and messages holding only mentions are not translated again. */
    public static boolean shouldSkipTranslate(Message message) {
        // A null message also counts as one to skip.
        return message == null || isSelfSentTranslation(message) || isMentionOnlyContent(message);
    }

    /** A translation that came from the automatic path, not from a manual request. */
    public static boolean isAutoTranslated(Message message) {
        // Requires a local translation and no manual status "1" or "2".
        return message != null && !TextUtils.isEmpty(getTranslateText(message)) && !isManualTranslated(message);
    }

    /**
     * Gives the same result as getOriginalText, including null for a null message.
     */
    public static String getOriginText(Message message) {
        return getOriginalText(message);
    }

    /**
     * Gives the same result as getTranslateText, the "translate" local extra.
     */
    public static String getTranslatedText(Message message) {
        return getTranslateText(message);
    }

    /** How received translations are shown: "2" shows them as a reply under the original. */
    public static String getTranslateMode(Conversation conversation) {
        // With the device feature on, this follows the global display mode and not the
        // conversation.
        return getReceiveDisplayMode(conversation);
    }

    /** A message holding both its original and its translation can switch between them. */
    public static boolean isSwitchable(Message message) {
        // Both texts must be non-empty, so a message that was only sent translated, with no local
        // translation, cannot switch.
        return hasOriginalText(message) && !TextUtils.isEmpty(getTranslateText(message));
    }

    /** The content of the message that translation works on (see getMessageText). */
    public static String getMsgContent(Message message) {
        // Gives null for content types other than text, reply and rich text.
        return getMessageText(message);
    }
}
