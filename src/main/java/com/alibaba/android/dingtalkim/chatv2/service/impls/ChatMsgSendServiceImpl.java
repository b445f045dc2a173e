/*
 * Sends chat messages for one conversation: typed text, long text written to a temporary file,
 * pictures, videos, emotions and local files. Most of these go through a ChatMessageSender created
 * in setup from the context's conversation, while ding card replies go through the ding interface
 * instead. setup must run before any send, and initServices fills the input and list services that
 * the text path reads for input text, @-mention maps, reply state and edit state. Typed text
 * enters at sendInputContent, which checks the peer, a pre-send check and burn-after-reading
 * before it picks a reply, edit, normal or long-text send. Picked media arrive as an intent in
 * handleSendPicture, which drops repeats within 100 ms and sends lists that hold a video through
 * an optional mobile data hint. Several sends run on new threads, so the sender and the shared
 * mention maps are also used off the calling thread.
 */
package com.alibaba.android.dingtalkim.chatv2.service.impls;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.chat.input.monitor.SendType;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgBurnService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgMarkdownService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgSendService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgUserService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;
import com.alibaba.android.dingtalkim.img.ImageSender;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo;
import com.alibaba.android.dingtalkim.imtools.reply.ReplyHandler;
import com.alibaba.android.dingtalkim.plugininterface.IChatTextPreSendCheckPlugin;
import com.alibaba.android.dingtalkim.ut.SendLinkMsgScene;
import com.alibaba.android.dingtalkim.video.VideoExtendObject;
import com.alibaba.android.dingtalkim.views.VoiceRecordView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.laiwang.protocol.android.log.TraceLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.ChatEventRecorder;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatMediaTracker;
import unnamed.ChatConversationUtils;
import unnamed.ChatMsgContext;
import unnamed.ChatPluginFactory;
import unnamed.ChatSendReporter;
import unnamed.ChatTrackUtils;
import unnamed.ControlTracker;
import unnamed.AbstractChatService;
import unnamed.CollectionUtils5;
import unnamed.DensityUtils;
import unnamed.DisplayTypeUtils;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.ImGrayConfig;
import unnamed.ImSendStatistics;
import unnamed.Logger;
import unnamed.MediaInfo;
import unnamed.MentionFormatter;
import unnamed.NameUtils;
import unnamed.PageCallback;
import unnamed.ParseCacher;
import unnamed.PreferenceUtils2;
import unnamed.ReplyDraftHelper;
import unnamed.SendCheckResult;
import unnamed.SpaceFileSender;
import unnamed.R;
import unnamed.TempFileUtils;
import unnamed.TraceLogger2;
import unnamed.TranslationResult;
import unnamed.UserVipUtils;
import unnamed.ValueUtils;

/**
 * 消息发送的实现
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.LAZY)
public class ChatMsgSendServiceImpl extends AbstractChatService implements ChatMsgSendService {
    /**
     * Set in setup only when preSendCheckEnabled is true and the plugin factory returns one; it
     * stays null otherwise, and then checkInput does nothing and preSendCheck returns null.
     */
    public IChatTextPreSendCheckPlugin preSendCheckPlugin;
    /**
     * Filled by initServices; sendInputContent and sendTextInternal read the input panel, the
     * @-mention maps and the reply and edit state from it.
     */
    public ChatMsgInputService inputService;
    /**
     * Filled by initServices; used to force the message list to the bottom after a send or a
     * reply.
     */
    public ChatMsgListService listService;
    /**
     * Read once when the instance is built, so a later change of the switch does not affect this
     * service.
     */
    public final boolean preSendCheckEnabled = ChatFeatureSwitches.isChatV2TextPreSendCheckPluginEnabled();
    /**
     * Created in setup from the context's conversation; while it is still null, checkValidPeer
     * reports an invalid peer.
     */
    public ChatMessageSender messageSender;
    /**
     * Kept so that a second call while the hint dialog is showing does not open another dialog.
     */
    public DDAppCompatAlertDialog.Builder networkHintDialogBuilder;
    /**
     * Taken from the input panel's translate text on each sendInputContent and returned by
     * getTranslateModifiedText.
     */
    public String translateModifiedText;
    /**
     * Passed by sendTextWithOtherInfo as the status argument of sendTextWithOptions.
     */
    public String translateStatus = "translate_rpc_status_failed";
    /**
     * When true, pictures go through sendImage and plain text through sendSmsText instead of
     * sendMessageByType and sendText, and sendCommonVideo sends nothing; it starts false.
     */
    public boolean isNewSendMode = false;
    /**
     * Time in milliseconds of the last send from the input panel, stamped by updateLastSendTime at
     * the end of sendInputContent.
     */
    public long lastSendTime;
    /**
     * Time of the last handled picture send, used to drop duplicated sends
     */
    public long lastPictureSendTime = 0;

    /**
     * 校验会话有效性,无效时用当前会话重新设置后再校验一次
     *
     * @return 实时的对话有效性
     */
    public final boolean checkValidPeer() {
        // A null sender means setup has not run, so the peer counts as invalid and nothing is
        // logged.
        if (null == messageSender) {
            return false;
        }
        // Rebinding to the context's current conversation gives the sender one retry, and the
        // second check below decides the result, so a conversation that became valid after setup
        // is picked up here.
        if (!messageSender.hasValidPeer()) {
            messageSender.resetConversation(context.getConversation());
        }
        if (!messageSender.hasValidPeer()) {
            TraceLogger2.log("ChatMsgSendServiceImpl", "checkChatMessageSenderValidPeer fail as mMessageSender inValidPeer");
            return false;
        }
        return true;
    }

    /**
     * Sends one picked video in the old send mode, passing size, duration, width, height and cover
     * URL from the pick's VideoExtendObject. The image timing trace starts first, so in new send
     * mode, or when the pick has no VideoExtendObject, the call only starts the trace.
     * sendVideoList calls it for each type 1 item on its worker thread.
     */
    public final void sendCommonVideo(PhotoPickResult photoPickResult, boolean isOrigin) {
        startImageSendTrace();
        if (!isNewSendMode) {
            if (photoPickResult.extension instanceof VideoExtendObject) {
                VideoExtendObject videoExtendObject = (VideoExtendObject) photoPickResult.extension;
                if (checkValidPeer()) {
                    // The last argument tells the sender whether original quality was chosen.
                    messageSender.sendVideo(photoPickResult.url, null, videoExtendObject.size, videoExtendObject.duration,
                            videoExtendObject.width, videoExtendObject.height, videoExtendObject.picUrl, null, isOrigin);
                } else {
                    AppLogger.log("im", null, "ChatMsgActivity [sendCommonVideo] but peer invalid");
                }
            }
        }
    }

    /**
     * Sends one picked picture once the peer is valid and the pick is non-null; the timing trace
     * starts only after both checks pass.
     */
    public final void sendCommonPicture(PhotoPickResult photoPickResult, boolean isOrigin) {
        //必须是要聊天模式
        if (!checkValidPeer()) {
            return;
        }
        if (photoPickResult == null) {
            return;
        }

        startImageSendTrace();
        // 就是要发原图,压缩并且符合压缩规定的才压缩
        if (isNewSendMode) {
            // Flag 1 means original and 0 compressed: isOrigin true gives 1, isOrigin false with
            // isCompressed true gives 0, and isOrigin false with isCompressed false still gives 1,
            // so an uncompressed pick is always marked 1.
            int flag = isOrigin ? 1 : (photoPickResult.isCompressed ? 0 : 1);
            messageSender.sendImage(photoPickResult.url, flag);
        } else {
            String imageUrl = photoPickResult.url;
            // An empty origin URL is filled with the display URL, written back into the pick, so
            // the sender gets the same path for both.
            if (TextUtils.isEmpty(photoPickResult.originUrl)) {
                photoPickResult.originUrl = imageUrl;
            }
            String originImageUrl = photoPickResult.originUrl;
            // The pick's file name is passed as the save path.
            String savePath = photoPickResult.fileName;
            int flag = isOrigin ? 1 : (photoPickResult.isCompressed ? 0 : 1);
            messageSender.sendMessageByType(imageUrl, originImageUrl, savePath, flag);
        }
    }

    @Override
    public boolean sendDirectText(String content) {
        String tmpContent = NameUtils.normalize(content);
        // The length is measured on the normalized text; text over the limit can only go out as a
        // file.
        if (tmpContent.length() > ChatConversationUtils.getMaxTextLength()) {
            // When SpaceFileSender refuses long text, false is returned and nothing is sent.
            if (!SpaceFileSender.checkCanSendLongText(true, canSendFileForLongText())) {
                return false;
            }
            // 超长生成一个个人文件云端文件
            sendLongTextAsFile(tmpContent, false);
            // True is returned once the file job is queued; the file is written and sent later on
            // a worker thread.
            return true;
        } else {
            return sendTextInternal(tmpContent, null, false, false);
        }
    }

    @Override
    public void checkInput(Editable editable) {
        // Each input change is forwarded only when the switch is on and setup found a plugin.
        if (preSendCheckEnabled && preSendCheckPlugin != null) {
            preSendCheckPlugin.checkInput(editable);
        }
    }

    @Override
    public boolean canSendFileForLongText() {
        // Long text may become a file only outside encrypted and safe-mode conversations and only
        // when a document implementation is present; if any one of these fails the result is
        // false.
        return !ConversationUtils.isEncryptConversation(conversation)
                && !ConversationUtils.isSafeModeConversation(conversation)
                && WEDocInterface.getInstance().hasImpl();
    }

    /**
     * Clear @ user map and @ role map
     */
    public final void clearAtInfo() {
        // The maps are cleared in place, so every holder of these map objects sees them empty;
        // sendTextInternal copies the mentions it needs before this runs.
        if (inputService == null) {
            return;
        }
        Map<Long, String> atUidMap = inputService.getAtUidMap();
        atUidMap.clear();
        Map<Long, String> atRoleMap = inputService.getAtRoleMap();
        atRoleMap.clear();
    }

    @Override
    public String getLogTag() {
        return "ChatMsgSendServiceImpl";
    }

    @Override
    public void setup(ChatMsgContext context) {
        // The sender is bound to the conversation given at setup; checkValidPeer rebinds it later
        // if the peer turns out invalid.
        super.setup(context);
        messageSender = new ChatMessageSender(context.getConversation());
        // The plugin is looked up only with the switch on; a null result leaves text sends
        // unchecked.
        if (preSendCheckEnabled) {
            preSendCheckPlugin = ChatPluginFactory.getInstance().getPreSendCheckPlugin();
            if (preSendCheckPlugin != null) {
                preSendCheckPlugin.init(context.getConversation());
            }
        }
    }

    /**
     * Runs the listener at once for non-original sends, on Wi-Fi, or when the user has confirmed
     * before, since the stored preference defaults to false. Otherwise it shows a dialog whose
     * confirm button saves that preference and then continues, so later original sends skip the
     * dialog, while cancel only dismisses and nothing is sent. If a dialog is already showing, the
     * call returns without sending.
     */
    public final void showVideoNetworkHintAndSend(boolean isOrigin, final SendVideoNetworkHintDialogListener listener) {
        if (!isOrigin || DensityUtils.isWifiConnected(hostContext)
                || PreferenceUtils2.getUserBooleanWithDefault("pref_key_send_video_network_hint", false)) {
            // 非原图、WIFI 或者点击过同意
            listener.continueToSend();
            return;//不显示提示
        }
        if (null != networkHintDialogBuilder && networkHintDialogBuilder.isShowing()) {
            //显示dialog不重复弹出
            return;
        }

        networkHintDialogBuilder = new DDAppCompatAlertDialog.Builder(hostContext);
        networkHintDialogBuilder.setTitle(R.string.dt_im_use_date_to_send_hd_video_tips_title);
        networkHintDialogBuilder.setMessage(R.string.dt_im_use_date_to_send_hd_video_tips_message);
        // Not cancelable, so a back press or an outside tap cannot close it without one of the two
        // buttons.
        networkHintDialogBuilder.setCancelable(false);

        networkHintDialogBuilder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Saved before continuing, so later calls take the early path at the top.
                PreferenceUtils2.putUserBooleanDefault("pref_key_send_video_network_hint", true);
                //客户允许继续发送
                listener.continueToSend();
            }
        });
        networkHintDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        networkHintDialogBuilder.show();

    }

    @Override
    public void handleSendPicture(Intent intent, boolean withOrigin) {
        // The origin flag is read from the intent and is separate from withOrigin.
        boolean isOriginPicture = intent.getBooleanExtra("send_origin_picture", false);
        ArrayList<PhotoPickResult> photoPickResults = null;

        try {
            // A bad extra or a missing extras bundle throws here; the call logs it and ends before
            // the duplicate timestamp is touched.
            photoPickResults = (ArrayList<PhotoPickResult>) intent.getExtras().getSerializable("com.workapp.choose.pictire.from.album.results");

        } catch (Throwable e) {
            TraceLogger.g(StringUtils.concat("getSerializable from intent error: ", e.toString()));
            return;
        }

        // Two calls within 100 ms count as one: after a call passes at 1000 ms, a call at 1050 ms
        // is dropped and one at 1100 ms proceeds. The timestamp moves only when a call passes, and
        // its zero start lets the first call through.
        if (lastPictureSendTime != 0L && System.currentTimeMillis() - lastPictureSendTime < 100) {
            AppLogger.log("im", "ChatMsgSendServiceImpl", "handle send pic duplicate: " + (photoPickResults != null ? photoPickResults.size() : 0));
            return;
        }
        lastPictureSendTime = System.currentTimeMillis();

        int count = 0;
        if (!CollectionUtils5.isEmpty(photoPickResults) && containsVideo(photoPickResults)) {
            AppLogger.log("im", "ChatMsgSendServiceImpl", "handle send pic include video: " + photoPickResults.size());
            // With this gray switch on, videos are sent without the mobile data hint.
            if (ImGrayConfig.isOssOriginVideo()) {
                sendVideoList(photoPickResults, isOriginPicture);
            } else {
                // Copied into finals for the listener, which may run later from the dialog's
                // confirm button.
                final ArrayList<PhotoPickResult> finalPhotoPickResults = photoPickResults;
                final boolean finalIsOriginPicture = isOriginPicture;
                showVideoNetworkHintAndSend(isOriginPicture, new SendVideoNetworkHintDialogListener() {
                    @Override
                    public void continueToSend() {
                        sendVideoList(finalPhotoPickResults, finalIsOriginPicture);
                    }
                });
            }
            // Returns before the count report below, because sendVideoList reports its own item
            // and video counts.
            return;
        }

        if (!CollectionUtils5.isEmpty(photoPickResults)) {
            //自己定义的PhotoPickResult,发相册
            AppLogger.log("im", "ChatMsgSendServiceImpl", "handle send pic: " + photoPickResults.size());
            count = photoPickResults.size();
            // The second argument is true only when original was asked for and withOrigin is
            // false; for example isOriginPicture true and withOrigin true gives false.
            sendPictureList(isOriginPicture, isOriginPicture && !withOrigin, photoPickResults);
        } else {
            // A null path list leaves count at 0, and sendPicture then returns at once.
            ArrayList<String> pictures = intent.getExtras().getStringArrayList("choose_picture_ids");
            if (null != pictures) {
                count = pictures.size();
            }
            sendPicture(pictures, isOriginPicture);
        }

        if (withOrigin) {
            // Reports the picture count with zero videos, and only when withOrigin is set.
            ImSendStatistics.reportMediaCount(count, 0);
        }
    }

    @Override
    public void initServices() {
        // Must run before sendInputContent, which uses both services without null checks.
        super.initServices();
        inputService = context.getService(ChatMsgInputService.class);
        listService = context.getService(ChatMsgListService.class);
    }

    @Override
    public void sendEmotionMessage(EmotionDetailObject emotion) {
        // Emotions sent before setup are dropped without notice.
        if (messageSender != null) {
            messageSender.sendEmotionDetail(emotion);
        }
    }

    @Override
    public void sendInputContent() {
        // Recorded before any check, so rejected sends are recorded too.
        ChatEventRecorder.getInstance().record(conversation, "send msg");
        // If the peer is still invalid after rebinding, a toast is shown and the input stays as it
        // is.
        if (!isValidPeer()) {
            //非法的对话,直接返回不做处理
            DensityUtils.showToast(R.string.chat_initing);
            return;
        }

        // The typing time is reset before the empty check, so pressing send on blank input still
        // resets it.
        inputService.resetLastTypingTime();

        RichInputPanel richInputPanel = inputService.getInputPanel();
        CharSequence charSequence = richInputPanel.getText();
        if (charSequence == null) {
            return;
        }
        // The trimmed text is used only for the empty test, the pre-check, the burn attempt and
        // the length limit; the text actually sent is read from the panel again below.
        String sendMsgRaw = charSequence.toString().trim();
        if (sendMsgRaw.isEmpty()) {
            //如果内容为空也直接返回,不做任何的处理
            return;
        }

        // Pre-check
        SendCheckResult checkResult = preSendCheck(sendMsgRaw);
        // A null result, as when there is no plugin, counts as passed.
        if (checkResult != null && !checkResult.passed) {
            // Check failed
            DensityUtils.showCheckFailToast(checkResult.title, checkResult.message);
            return;
        }

        // 阅后即焚
        ChatMsgBurnService burnService = context.getService(ChatMsgBurnService.class);
        // When the burn service takes the text, the input is cleared now and again in the success
        // callback, and no normal send follows; a failure shows only an error toast through
        // onException.
        if (burnService != null && burnService.tryStartBurn(sendMsgRaw, new PageCallback() {
            @Override
            public void onSuccess(Object data) {
                inputService.clearInputText();
            }

            @Override
            public void onException(String code, String msg) {
                DensityUtils.showErrorToast(code, msg);
            }
        })) {
            inputService.clearInputText();
            return;
        }

        // The panel text is read again and normalized, and doc links in it may be rewritten by the
        // input service before sending.
        String sendMsg = NameUtils.normalize(richInputPanel.getText().toString());
        translateModifiedText = richInputPanel.getTranslateText().toString();
        sendMsg = inputService.handleDocLinkInput(sendMsg);

        // When the input service sends the content as rich text, only the draft is cleared here,
        // and the rest of the steps, including clearing the input and scrolling, are skipped.
        if (inputService.sendIfRichText()) {
            inputService.clearDraftIfHas();
            return;
        }
        // While replying the length limit is not applied, and a false result returns before the
        // input and the draft are cleared.
        if (inputService.isResponsing()) {
            if (!sendTextWithOtherInfo(sendMsg)) {
                return;
            }
        } else {
            // The limit applies to the trimmed text; for example with a limit of 5000 a
            // 5001-character message goes to the file path. Unlike the reply branch, the result of
            // this send does not stop the clearing below.
            if (sendMsgRaw.length() <= ChatConversationUtils.getMaxTextLength()) {
                sendTextWithOtherInfo(sendMsg);
            } else {
                //超长直接生成文件上传
                ChatSendReporter.reportLongText();
                // Long text that cannot become a file shows a length toast and keeps the input.
                if (!canSendFileForLongText()) {
                    DensityUtils.showToast(R.string.dt_im_message_taobao_textlength_beyond);
                    return;
                }
                ControlTracker.getInstance().ctrlClicked("dt_im_long_text_send");
                sendTextFile(sendMsg);
            }
        }

        // Reached after a normal or file send: clears the input and the draft, scrolls the list
        // down and stamps lastSendTime.
        inputService.clearInputText();
        inputService.clearDraftIfHas();
        listService.listViewForceToBottom(false, "sendInputContent");
        updateLastSendTime();
    }

    public final void updateLastSendTime() {
        lastSendTime = System.currentTimeMillis();
    }

    /**
     * 判断 PhotoPickResult 列表中是否有视频
     */
    public final boolean containsVideo(ArrayList<PhotoPickResult> photoPickResults) {
        // Type 1 marks a video, as sendVideoList also assumes; null entries are skipped, and an
        // empty list gives false.
        for (PhotoPickResult result : photoPickResults) {
            if (result != null && result.type == 1) {
                return true;
            }
        }
        return false;
    }

    public final void sendPictureList(boolean isOriginPicture, boolean withOrigin, List<PhotoPickResult> photoPickResults) {
        sendPicture(isOriginPicture, withOrigin, photoPickResults);
    }

    /**
     * True only for a ding reply whose message shows as a V2 ding card, sent or received; such
     * replies go through sendTextWithDingCard instead of the reply handler.
     */
    public final boolean isDingCardReply(MarkdownReplyInfo replyInfo) {
        boolean isDingCard = false;
        if (replyInfo.isDingReply) {
            MsgDisplayType msgDisplayType = DisplayTypeUtils.getDisplayType(replyInfo.getMessage());
            if (msgDisplayType == MsgDisplayType.FromDingCardV2 || msgDisplayType == MsgDisplayType.ToDingCardV2) {
                isDingCard = true;
            }
        }
        return isDingCard;
    }

    public final void scrollToBottomForReply() {
        // Scrolling after a reply depends on a switch and on initServices having set the list
        // service.
        if (ChatFeatureSwitches.isChatV2ReplyScrollBottomEnabled() && listService != null) {
            listService.listViewForceToBottom(false, "reply");
        }
    }

    /**
     * Sends text as a reply to the message in replyInfo. Ding card replies take the ding path and
     * return true, while others merge the builder's extras into params when the switch is on and
     * hand the send to the reply handler. False comes back only when the handler fails, and then
     * scrolling and the clearing of the @ maps are skipped.
     */
    public final boolean sendTextWithReply(MarkdownReplyInfo replyInfo, @NonNull MessageBuilderParam builderParam, HashMap<String, String> params, boolean closeResponse) {
        //回复消息
        String text = builderParam.text;
        Map<Long, String> ats = builderParam.atOpenIds;
        Map<Long, String> roleAts = builderParam.atCustomRoleIds;
        // Set before the branch, so both the ding path and the handler path see the reply text
        // with open IDs and role mentions formatted.
        replyInfo.setReplyText(MentionFormatter.formatRoleMentions(StringUtils.replaceAtOpenIds(text, ats), roleAts));
        if (isDingCardReply(replyInfo)) {
            sendTextWithDingCard(replyInfo, text, ats, closeResponse);
            return true;
        }
        if (FeatureSwitch2.isMergeExtraToExtensionEnabled()) {
            Map<String, String> extraFromBuilder = builderParam.extra();
            if (extraFromBuilder != null && !extraFromBuilder.isEmpty()) {
                if (params == null) {
                    // params is null when no translation status map came in, so a new map then
                    // holds only the extras; builder extras overwrite status keys of the same
                    // name.
                    params = new HashMap<>(extraFromBuilder);
                } else {
                    params.putAll(extraFromBuilder);
                }
            }
        }

        ChatMsgMarkdownService msgMarkdownService = context.getService(ChatMsgMarkdownService.class);
        // The parse cache is optional: without a markdown service the handler gets null.
        ParseCacher parseCacher = msgMarkdownService != null ? msgMarkdownService.getParseCacher() : null;
        ReplyHandler reply = replyInfo.replyHandler;
        if (reply != null && !reply.handleReply(parseCacher, messageSender, builderParam, params)) {
            return false;
        }
        TraceLogger2.log("ChatMsgSendServiceImpl", "sendTextWithOtherInfo() handleReply -> " + "refreshEmotionImpl()");
        scrollToBottomForReply();
        if (closeResponse) {
            clearAtInfo();
        }
        return true;
    }

    /**
     * Replies to a ding card through the ding interface instead of the chat sender, passing the
     * unformatted builder text and its raw @ map.
     */
    public final void sendTextWithDingCard(MarkdownReplyInfo replyInfo, String text, Map<Long, String> ats, boolean closeResponse) {
        Message message = replyInfo.getMessage();
        long realDingId;
        MessageContent content = message.messageContent();
        // Type 1600 with ding card content carries the ding ID directly; any other message falls
        // back to the dingId private extension, turned into a long by ValueUtils.toLong.
        if (content != null && content.type() == 1600 && content instanceof MessageContent.DingCardContent) {
            realDingId = ((MessageContent.DingCardContent) content).dingId();
        } else {
            realDingId = ValueUtils.toLong(message.privateExtension("dingId"));
        }
        DingInterface.getInstance().replyDingText(hostContext, text, ats, realDingId);
        TraceLogger2.log("ChatMsgSendServiceImpl", "sendTextWithOtherInfo() ,msgDisplayType == MsgDisplayType.FromDingCardV2 or ToDingCardV2 -> refreshEmotionImpl()");
        scrollToBottomForReply();
        if (closeResponse) {
            clearAtInfo();
        }
    }

    /**
     * Writes the text to a temporary file on a new thread and then sends that file; when
     * closeResponse is set, the @ maps are cleared first on the calling thread. Which sender call
     * is used depends on space restriction, a legacy switch and whether the sender has a space
     * context, and on an IOException the stack trace is printed and nothing is sent.
     */
    public final void sendLongTextAsFile(final String content, boolean closeResponse) {
        if (closeResponse) {
            clearAtInfo();
        }
        // 处理动作移动到线程去
        DensityUtils.newThread("ChatMsgSendServiceImpl").start(new Runnable() {
            @Override
            public void run() {
                String longTextFilePath = TempFileUtils.getLongTextFilePath(content);
                try {
                    // False opens the file to overwrite, not append; the path comes from
                    // TempFileUtils for this content.
                    BufferedWriter bw = new BufferedWriter(new FileWriter(longTextFilePath, false));
                    try {
                        bw.write(content);
                    } finally {
                        // Closed in finally, so a failed write still releases the file before the
                        // exception reaches the catch below.
                        bw.close();
                    }

                    // The peer is checked after writing, so the file exists even when sending is
                    // skipped.
                    if (checkValidPeer()) {
                        // The direct sender path runs when the space is restricted or the legacy
                        // feature is still on; otherwise a sender with no space context sends
                        // through ReplyDraftHelper.
                        if (ConversationUtils.isSpaceRestricted(getConversation(), true) || !FeatureSwitches2.isLegacyFeatureDisabled()) {
                            messageSender.sendTextFile(longTextFilePath);
                        } else {
                            if (messageSender.getSpaceContext() == null) {
                                ReplyDraftHelper.sendTextFile(messageSender, longTextFilePath, getConversation());
                            } else {
                                messageSender.sendTextFile(longTextFilePath);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Core text send. With cloudService true it resolves @-user and @-role mentions from the input
     * service, uploads the text for translation, and may turn the send into an edit or a reply,
     * both run on the calling thread; otherwise the text goes out with no mentions and no status
     * map. Normal sends are queued on a new thread and true is returned before they happen, so
     * only the edit and reply paths return a real result.
     */
    public final boolean sendTextInternal(final String text, @Nullable final String translateStatus, final boolean closeResponse, final boolean cloudService) {
        if (inputService == null) {
            return false;
        }
        // AT信息对话对表的拷贝，发送完成之后清空对话
        final HashMap<Long, String> atUidMapCopy = new HashMap<>();
        final HashMap<Long, String> atRoleMapCopy = new HashMap<>();
        // Get uid map of group member
        Map<Long, String> atUidMap = cloudService ? inputService.getAtUidMap() : Collections.<Long, String>emptyMap();
        Map<Long, String> atRoleMap = cloudService ? inputService.getAtRoleMap() : Collections.<Long, String>emptyMap();
        // Matched mentions are copied into the local maps now, so a later clearAtInfo on the
        // shared maps cannot change this send.
        String parseText = ChatConversationUtils.parseAtText(text, atUidMap, atUidMapCopy);
        parseText = MentionFormatter.parseRoleMentions(parseText, atRoleMap, atRoleMapCopy);
        final HashMap<String, String> statusMap;
        if (cloudService) {
            // Translation replaces the text and supplies the status map that goes on to the sender
            // or the reply handler.
            TranslationResult translationResult = inputService.uploadTranslationWithResult(parseText);
            parseText = translationResult.getText();
            statusMap = translationResult.getStatusMap();
        } else {
            statusMap = null;
        }

        final Conversation conversation = this.context.getConversation();
        // Editing is checked before replying; the @ maps are cleared only if the edit succeeded
        // and closeResponse is set.
        if (cloudService && inputService.hasEditMsgContext()) {
            //如果在编辑,发送文本是会话消息的编辑
            MessageBuilderParam finalBuilderParam = buildMessageParam(parseText, atUidMapCopy, atRoleMapCopy, cloudService);
            boolean result = inputService.editMsg(finalBuilderParam, statusMap);
            if (result && closeResponse) {
                clearAtInfo();
            }
            return result;
        }
        if (cloudService && inputService.isResponsing()) {
            // Without reply context the send falls through to the normal threaded path.
            MarkdownReplyInfo replyInfo = inputService.getReplyMsgContext();
            if (null != replyInfo) {
                MessageBuilderParam finalBuilderParam = buildMessageParam(parseText, atUidMapCopy, atRoleMapCopy, cloudService);
                boolean result = sendTextWithReply(replyInfo, finalBuilderParam, statusMap, closeResponse);
                // Reported as a reply send whatever the handler returned.
                ChatSendReporter.reportSend(context, SendType.TEXT, false, true, false);
                return result;
            }
        }
        final String finalText = parseText;
        // 在子线程里面处理发送文本
        DensityUtils.newThread(ChatMsgActivity.class.getName()).start(new Runnable() {
            @Override
            public void run() {
                if (cloudService) {
                    // Tracking reads the shared maps, so it must run before clearAtInfo below
                    // empties them.
                    trackMentionClick();
                }
                if (closeResponse) {
                    clearAtInfo();
                }
                // Built on the worker thread and before the peer check; with needAt true it also
                // reads outside-member mentions from the input service.
                MessageBuilderParam builderParam = buildMessageParam(finalText, atUidMapCopy, atRoleMapCopy, cloudService);
                // An invalid peer drops the text here, while the caller has already received true.
                if (!checkValidPeer()) {
                    return;
                }
                if (isNewSendMode) {
                    messageSender.sendSmsText(builderParam);
                    ChatSendReporter.reportSend(context, SendType.SMS_TEXT, false, false, false);
                } else {
                    ChatMsgUserService userService = context.getService(ChatMsgUserService.class);
                    UserProfileObject userInfo = userService != null ? userService.getSingleChatUserProfile() : null;
                    // Special single chats, judged with the peer's profile when a user service
                    // exists, go through sendSpecialText.
                    if (!ChatConversationUtils.isSpecialSingleChat(conversation, userInfo)) {
                        messageSender.sendText(builderParam, statusMap);
                    } else {
                        messageSender.sendSpecialText(builderParam, statusMap);
                    }
                    ChatSendReporter.reportSend(context, SendType.TEXT, false, false, false);
                    ChatTrackUtils.trackLinkMessage(conversation, finalText, SendLinkMsgScene.IM);
                    // The sendText timing starts only after the send call has returned.
                    Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                    statistics.startOffLineDurationStatistics("sendText");
                    statistics.startDurationStatistics("DD", "sendText", "totalTime");
                    Logger.log("sendText", "sending(发送文字-文字成功) start :" + System.currentTimeMillis());
                }
            }
        });
        return true;
    }

    @Override
    public boolean sendTextWithOtherInfo(String text) {
        return sendTextWithOptions(text, translateStatus, true);
    }

    @Override
    public void sendTextFile(String text) {
        sendLongTextAsFile(text, true);
    }

    public final boolean sendTextWithOptions(String text, @Nullable String statusMap, boolean closeResponse) {
        // cloudService is always true on this path, so mentions, translation, edit and reply all
        // apply.
        boolean needAt = true;
        return sendTextInternal(text, statusMap, closeResponse, needAt);
    }

    @Override
    public void sendLocalFileToSpace(List<Uri> data) {
        // Hands local file URIs to SpaceFileSender together with the context's host, its owner and
        // this sender.
        SpaceFileSender.sendLocalFiles(context.host, context.owner, messageSender, data);
    }

    @Override
    public void sendVideo(@NonNull MediaInfo media) {
        if (!isValidPeer()) { //验证对话的有效性
            return;
        }
        messageSender.sendVideo(media.url, null, media.size, media.duration, media.width, media.height, media.picUrl, null, media.isOrigin);
    }

    @Override
    public void sendPicture(final List<String> localPictures, final boolean isOriginPicture) {
        if (localPictures == null || localPictures.isEmpty()) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("count", Integer.toString(localPictures.size()));
        params.put("origin", isOriginPicture ? "true" : "false");
        ControlTracker.getInstance().customEvent("chat_photo_button_quicksend_click", params);

        reportPhotoSendStatistics(toPhotoPickResults(localPictures));
        DensityUtils.newThread(ChatMsgActivity.class.getName()).start(new Runnable() {
            @Override
            public void run() {
                // Checked once at the start; a destroy during the loop does not stop the remaining
                // sends.
                if (isDestroyed()) {
                    return;
                }

                if (isValidPeer()) {
                    for (String pic : localPictures) {
                        startImageSendTrace();
                        if (isNewSendMode) {
                            // Flag 1 for original and 0 otherwise; in the old mode below, the path
                            // serves as both display and origin URL.
                            messageSender.sendImage(pic, isOriginPicture ? 1 : 0);
                        } else {
                            //添加消息
                            messageSender.sendMessageByType(pic, pic, null, isOriginPicture ? 1 : 0);
                        }
                        try {
                            // The 500 ms pause spaces the sends, so four pictures add about two
                            // seconds of sleeping; an interrupt only cuts the current pause.
                            Thread.sleep(500l);
                        } catch (InterruptedException e) {
                            // ignore
                        }
                    }
                }
            }
        });
    }

    @Override
    public void sendPicture(boolean isOriginPicture, boolean withOrigin, List<PhotoPickResult> photoPickResults) {
        if (photoPickResults == null || photoPickResults.isEmpty()) {
            return;
        }

        new ImageSender(hostContext, messageSender, isNewSendMode).setListener(new ImageSender.OnPictureSendListener() {
            @Override
            public void oBeforeSendPictures(List<PhotoPickResult> photoPickResults) {
                reportPhotoSendStatistics(photoPickResults);
            }

            @Override
            public void onPostSendPictures(List<PhotoPickResult> photoPickResults) {

            }

            @Override
            public void onStartSendPictures(List<PhotoPickResult> photoPickResults) {

            }
        }).send(isOriginPicture, withOrigin, photoPickResults, null);
    }

    /**
     * Sends a mixed list in order on a new thread: type 1 through sendCommonVideo, type 0 through
     * sendCommonPicture, other types skipped, with a 500 ms pause after each non-null item.
     * Afterwards it reports the list size, nulls included, and the video count; for example three
     * picks with two videos report 3 and 2.
     */
    public final void sendVideoList(final List<PhotoPickResult> photoPickResults, final boolean isOriginPicture) {
        DensityUtils.newThread(ChatMsgActivity.class.getName()).start(new Runnable() {
            @Override
            public void run() {
                int videoCount = 0;
                int count = photoPickResults != null ? photoPickResults.size() : 0;
                for (PhotoPickResult result : photoPickResults) {
                    if (result == null) {
                        continue;
                    }
                    if (result.type == 1) {
                        videoCount++;
                        //添加消息
                        sendCommonVideo(result, isOriginPicture);
                    } else if (result.type == 0) {
                        //添加消息
                        sendCommonPicture(result, isOriginPicture);
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {

                    }
                }
                ImSendStatistics.reportMediaCount(count, videoCount);
            }
        });
    }

    /**
     * Labels one mention event by priority all, role, multiple, one; for example users 10 and 42
     * plus a role report all, while users 5 and 6 with no role report multiple.
     */
    public final void trackMentionClick() {
        if (!FeatureSwitches2.isMentionTrackEnabled() || inputService == null) {
            return;
        }
        Map<Long, String> atUidMap = inputService.getAtUidMap();
        Map<Long, String> atRoleMap = inputService.getAtRoleMap();
        // Nothing is tracked when no user or role was mentioned.
        if (atUidMap.size() == 0 && atRoleMap.size() == 0) {
            return;
        }
        // uid 10 对应 @所有人
        boolean atAll = atUidMap.containsKey(10L);
        boolean atMultiple = !atUidMap.containsKey(10L) && atUidMap.size() >= 2;
        boolean atRole = atRoleMap.size() > 0;
        HashMap<String, String> params = new HashMap<>();
        if (atAll) {
            params.put("from", "all");
        } else if (atRole) {
            params.put("from", "role");
        } else if (atMultiple) {
            params.put("from", "multiple");
        } else {
            params.put("from", "one");
        }
        ControlTracker.getInstance().ctrlClicked("groupchat_mention", params);
    }

    /**
     * Starts the offline and online sendImage timing and logs the start time; the single-item
     * senders and the path loop call it before each item.
     */
    public final void startImageSendTrace() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        statistics.startOffLineDurationStatistics("sendImage");
        statistics.startDurationStatistics("DD", "sendImage", "totalTime");
        TraceLogger2.log("ChatMsgSendServiceImpl", "sending(发送图片-图片成功) start :" + System.currentTimeMillis());
    }

    @Override
    public ChatMessageSender getMessageSender() {
        return messageSender;
    }

    @Override
    public String getTranslateModifiedText() {
        return translateModifiedText;
    }

    @Override
    public boolean isValidPeer() {
        return checkValidPeer();
    }

    /**
     * Wraps each non-empty path as a pick that carries only its url; empty or null paths are
     * skipped, so the result may be shorter than the input.
     */
    public final List<PhotoPickResult> toPhotoPickResults(List<String> localPictures) {
        List<PhotoPickResult> photoPickResults = new ArrayList<PhotoPickResult>(localPictures.size());
        for (String path : localPictures) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            PhotoPickResult result = new PhotoPickResult();
            result.url = path;
            photoPickResults.add(result);
        }
        return photoPickResults;
    }

    /**
     * Starts one MediaSend full-flow record per pick, keyed by its URL, or by its origin URL when
     * the URL is empty; returns early when every entry is null.
     */
    public final void reportPhotoSendStatistics(final List<PhotoPickResult> photoPickResults) {
        PhotoPickResult first = null;
        for (PhotoPickResult result : photoPickResults) {
            if (result != null) {
                first = result;
                break;
            }
        }

        if (first == null) {
            return;
        }
        // photoCount includes null entries and measureRes2 is the index in the full list; for
        // example [null, a, b] gives a count of 3 and indexes 1 and 2.
        int photoCount = photoPickResults.size();

        for (int i = 0, count = photoPickResults.size(); i < count; i++) {
            PhotoPickResult photoPickResult = photoPickResults.get(i);
            if (photoPickResult == null) {
                continue;
            }

            String imageUrl = !TextUtils.isEmpty(photoPickResult.url) ? photoPickResult.url : photoPickResult.originUrl;
            if (TextUtils.isEmpty(imageUrl)) {
                continue;
            }

            UnifyStatisticsModel model = FullFlowStatisticsManager.getInstance().start("MediaSend", imageUrl)
                    .getFullFlowUnifyStatisticsModel();
            model.subType = "im";
            model.mime = VoiceRecordView.getMimeType(imageUrl);
            model.vipFlag = UserVipUtils.isVip() ? "1" : "0";
            model.measureRes1 = photoCount;
            model.measureRes2 = i;

            File localImgFile = new File(imageUrl);
            // Size and step 1 are recorded only for files found on the device; other URLs get just
            // the start record and the tracking call.
            if (localImgFile.exists()) {
                model.totalSize = localImgFile.length();

                //Media sending
                FullFlowStatisticsManager.getInstance().getStatistics("MediaSend", imageUrl).startStep("1");
            }

            ChatMediaTracker.trackMediaSend(imageUrl, "im", "chatInput", true);
        }
    }

    public final MessageBuilderParam buildMessageParam(String parseText, HashMap<Long, String> atUidMapCopy, HashMap<Long, String> atRoleMapCopy, boolean needAt) {
        // needAt false builds from the copied maps with no outside members; true also adds outside
        // mentions through buildAtMessageParam.
        if (!needAt) {
            return ChatMessageSender.buildMessageBuilderParam(parseText, atUidMapCopy, null, null, atRoleMapCopy);
        } else {
            return buildAtMessageParam(parseText, atUidMapCopy, atRoleMapCopy);
        }
    }

    public final MessageBuilderParam buildAtMessageParam(String parseText, HashMap<Long, String> atUidMapCopy, HashMap<Long, String> atRoleMapCopy) {
        // Outside mentions are copied into a new map and a key list, so later changes to the input
        // service's map do not alter the message; an empty map passes nulls.
        Map<Long, String> atOutsideUidMap = inputService != null ? inputService.getAtOutsideUidMap() : null;
        HashMap<Long, String> newAtOutsideUidMap = null;
        List<Long> outsideUids = null;
        if (atOutsideUidMap != null && !atOutsideUidMap.isEmpty()) {
            newAtOutsideUidMap = new HashMap<>(atOutsideUidMap);
            outsideUids = new ArrayList<>(atOutsideUidMap.keySet());
        }
        MessageBuilderParam messageBuilderParam = ChatMessageSender.buildMessageBuilderParam(parseText, atUidMapCopy, newAtOutsideUidMap, outsideUids, atRoleMapCopy);
        // The input service is told about the built parameters, so initServices must have run
        // before this.
        inputService.onBuildMsgParam(messageBuilderParam);
        return messageBuilderParam;
    }

    @Override
    public SendCheckResult preSendCheck(final String text) {
        // Null means no plugin ran, and sendInputContent treats that as passed.
        if (preSendCheckPlugin != null) {
            return preSendCheckPlugin.preSendCheck(text);
        } else {
            return null;
        }
    }

    /**
     * Callback run once sending may go ahead, either at once or after the user confirms the mobile
     * data dialog; cancel never calls it.
     */
    public interface SendVideoNetworkHintDialogListener {
        public void continueToSend();
    }
}
