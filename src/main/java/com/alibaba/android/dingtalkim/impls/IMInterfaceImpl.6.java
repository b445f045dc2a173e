package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.OneBoxView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.DingKitMoreFragment;
import com.alibaba.android.dingtalkim.base.model.CreateConvParam;
import com.alibaba.android.dingtalkim.base.model.Dt3rdPartyAuthObject;
import com.alibaba.android.dingtalkim.base.model.ReplyMessageObject;
import com.alibaba.android.dingtalkim.base.onebox.IBoxCenter;
import com.alibaba.android.dingtalkim.chat.chatinput.CustomMessageManager;
import com.alibaba.android.dingtalkim.chat.combine.model.GroupRenderType;
import com.alibaba.android.dingtalkim.chat.combine.model.GroupTemplateType;
import com.alibaba.android.dingtalkim.chat.combine.model.MergeObject;
import com.alibaba.android.dingtalkim.chat.combine.model.RuleType;
import com.alibaba.android.dingtalkim.encrypt.encryptbox.EncryptBoxManager;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.CreateLocalConversationHelperV2;
import com.alibaba.android.dingtalkim.imtools.MessageCountDownManager;
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter;
import com.alibaba.android.dingtalkim.session.dingkitbar.more.DingKitMoreFragmentImpl;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CustomIconObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import java.util.HashMap;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.ChatMessageHelper;
import unnamed.AppLogger;
import unnamed.ReplyTextParam;
import unnamed.MessageShareParam;
import unnamed.OneBoxViewAdapter;
import unnamed.ConversationChecker;
import unnamed.StringQueryService;
import unnamed.ConfigDefaults;
import unnamed.JsonUtils;
import unnamed.EmotionReplyChecker;
import unnamed.ChatNavigator2;
import unnamed.MessageHandler;
import unnamed.StringIds;
import unnamed.MessageUtils;
import unnamed.CryptionManager;
import unnamed.ChatFeatureSwitches;
import unnamed.AppContextHolder;
import unnamed.AtAllPermissions;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.ReplyMessageChecker;
import unnamed.ApiCallbackUtils;
import unnamed.SpaceMessageHelper2;
import unnamed.EntranceConfig;

/**
 * Implementation of IMInterface, registered as plugin "module_im_impl". Every method here,
 * including those of the anonymous listeners, first asks InstrumentAPI whether its id is
 * supported. If so, the receiver and arguments go to surgeon$dispatch and the body below is
 * skipped, with any return value taken from the dispatch result.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
  /**
   * Shared by all methods of this class. Each anonymous class declares its own flag, so their
   * dispatch is switched separately.
   */
  private static transient ISurgeon $surgeonFlag;

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void openForwardPage(final Context context, final String messageId, final Bundle extras, final int flags) {
    ISurgeon iSurgeon = IMInterfaceImpl.$surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-950308713")) {
      iSurgeon.surgeon$dispatch("-950308713", new Object[]{this, context, messageId, extras, Integer.valueOf(flags)});
      return;
    }
    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr." +
        "chatapp.example/im/forward.html", new IntentRewriter() {
      private static transient ISurgeon $surgeonFlag;

      @Override // com.alibaba.doraemon.navigator.IntentRewriter
      public Intent onIntentRewrite(Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "551552943")) {
          return (Intent) iSurgeon.surgeon$dispatch("551552943", new Object[]{this, intent});
        }
        if (!TextUtils.isEmpty(messageId)) {
          intent.putExtra("message_id", String.valueOf(messageId));
          // Forward mode 2 is set only together with a message id. With an empty id the page gets
          // neither extra.
          intent.putExtra("intent_key_im_forward_mode", 2);
        }
        // Extras are added after the two keys above, so a caller's "message_id" or forward-mode
        // entry replaces them.
        if (extras != null) {
          intent.putExtras(extras);
        }
        int i = flags;
        // setFlags replaces every flag already on the intent. A value of 0 or below leaves the
        // navigator's flags as they were.
        if (i > 0) {
          intent.setFlags(i);
        }
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an Activity
        if (ChatFeatureSwitches.isNav2MsgForwardPageOptEnabled() && !(context instanceof Activity)) {
          intent.addFlags(268435456);
        }
        return intent;
      }
    });
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void sendDdAuthResult(Context context, Dt3rdPartyAuthObject dt3rdPartyAuthObject) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-1785305842")) {
      iSurgeon.surgeon$dispatch("-1785305842", new Object[]{this, context, dt3rdPartyAuthObject});
    } else if (!(context == null || dt3rdPartyAuthObject == null)) {
      Intent intent = new Intent("com.alibaba.android.dingtalk.im.action_dd_auth_result");
      intent.putExtra("com.alibaba.android.dingtalk.im.action_dd_auth_data", dt3rdPartyAuthObject);
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void sendReplyText(ReplyTextParam replyTextParam, ApiEventListener apiEventListener) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-912498279")) {
      iSurgeon.surgeon$dispatch("-912498279", new Object[]{this, replyTextParam, apiEventListener});
      return;
    }
    ReplyTextParam replyTextParam2 = replyTextParam;
    // A null param returns without calling the listener.
    if (replyTextParam2 == null) {
      return;
    }
    // A sourceMessageId of 0 passes; only negative ids are rejected. With a null listener the
    // rejection is only logged.
    if (replyTextParam2.conversation == null || replyTextParam2.sourceMessageId < 0 || TextUtils.isEmpty(replyTextParam2.text)) {
      AppLogger.log("im", "IMInterfaceImpl", "sendReplyText conversation is null or sourceMessageId or text is empty");
      if (apiEventListener != null) {
        apiEventListener.onException("101002", "conversation is null or sourceMessageId or text is empty");
        return;
      }
      return;
    }
    final Conversation conversation = replyTextParam2.conversation;
    final long j = replyTextParam2.sourceMessageId;
    final String str = replyTextParam2.text;
    final HashMap<Long, String> hashMap = replyTextParam2.atOpenIds;
    // The source message is loaded first, because the reply is built from the Message object and
    // not from its id.
    fetchMessage(replyTextParam2.conversation.conversationId(), replyTextParam2.sourceMessageId, new ApiEventListener<Message>() {
      private static transient ISurgeon $surgeonFlag;

      @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
      public void onDataReceived(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2098115620")) {
          iSurgeon.surgeon$dispatch("-2098115620", new Object[]{this, message});
          return;
        }
        ChatMessageSender chatMessageSender = new ChatMessageSender(conversation);
        chatMessageSender.setReplyBeforeListener(new ChatMessageSender.ChatSenderReplyBeforeListener() {
          private static transient ISurgeon $surgeonFlag;

          @Override
          public void onBeforeSend(Message message, Message message2) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "376517645")) {
              iSurgeon.surgeon$dispatch("376517645", new Object[]{this, message, message2});
            } else if (MessageUtils.isTextMessage(message)) {
              // Render the reply as a quoted text merged with its source message
              MergeObject mergeObject2 = new MergeObject(GroupRenderType.VERTICAL_WATERFALL.typeValue(),
                  String.valueOf(j),
                  RuleType.INNER_PAGE.typeValue(),
                  GroupTemplateType.QUOTE_TEXT.typeValue());
              message2.updateLocalExtension("merge", JsonUtils.toJson(mergeObject2));
            }
          }
        });
        chatMessageSender.setChatSenderListener(new ChatMessageSender.ChatSenderListener() {
          private static transient ISurgeon $surgeonFlag;

          @Override
          public void onFailed(Message message, String str, String str2) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1428491408")) {
              iSurgeon.surgeon$dispatch("1428491408", new Object[]{this, message, str, str2});
              return;
            }
            AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("sendReplyText getMessageById ChatMessageSender onFailed code = ",
                str, ",reason = ", str2));
            ApiEventListener listener = apiEventListener;
            if (listener != null) {
              listener.onException(str, str2);
            }
          }

          @Override
          public void onSuccess(Message message) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1539263230")) {
              iSurgeon.surgeon$dispatch("1539263230", new Object[]{this, message});
              return;
            }
            ApiEventListener listener = apiEventListener;
            if (listener != null) {
              listener.onDataReceived(message);
            }
          }

          @Override
          public void onProgress(Message message, int i) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1781420439")) {
              iSurgeon.surgeon$dispatch("1781420439", new Object[]{this, message, Integer.valueOf(i)});
            }
          }
        });
        MessageBuilderParam messageBuilderParam = new MessageBuilderParam();
        messageBuilderParam.text = str;
        messageBuilderParam.atOpenIds = hashMap;
        // Success and failure both reach the caller only through the sender listener set above.
        // Progress is never forwarded.
        chatMessageSender.sendReplyText(message, messageBuilderParam);
      }

      @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
      public void onException(String str, String str2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1865939250")) {
          iSurgeon.surgeon$dispatch("-1865939250", new Object[]{this, str, str2});
          return;
        }
        AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("sendReplyText getMessageById onException code = ",
            str, ",reason = ", str2));
        ApiEventListener listener = apiEventListener;
        if (listener != null) {
          listener.onException(str, str2);
        }
      }

      @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
      public void onProgress(Object obj, int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-729510797")) {
          iSurgeon.surgeon$dispatch("-729510797", new Object[]{this, obj, Integer.valueOf(i)});
        }
      }
    });
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void updateGroupIcon(Context context, String str, CustomIconObject customIconObject, Callback<Void> callback) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "617995320")) {
      iSurgeon.surgeon$dispatch("617995320", new Object[]{this, context, str, customIconObject, callback});
    } else if (customIconObject == null) {
      Logger.e("IMInterfaceImpl", "updateGroupIcon iconObject null");
      com.alibaba.wukong.CallbackUtils.onException(callback, "400", "param is null");
    } else if (!TextUtils.isEmpty(str)) {
      requestUpdateGroupIcon(str, customIconObject, new Callback<Void>() {
        private static transient ISurgeon $surgeonFlag;

        @Override // com.alibaba.wukong.Callback
        public void onProgress(Void r5, int i) {
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "945953801")) {
            iSurgeon.surgeon$dispatch("945953801", new Object[]{this, r5, Integer.valueOf(i)});
          }
        }

        @Override // com.alibaba.wukong.Callback
        public void onSuccess(Void r5) {
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "-333580434")) {
            iSurgeon.surgeon$dispatch("-333580434", new Object[]{this, r5});
            return;
          }
          // The caller is told first. The refresh broadcast then goes out through the application
          // context, so it does not depend on the caller's context still being alive.
          Callback resultCallback = callback;
          if (resultCallback != null) {
            resultCallback.onSuccess(r5);
          }
          Application application = AppContextHolder.getInstance().getApplication();
          Intent intent = new Intent();
          intent.setAction("intent_action_im_refresh_group_icon");
          intent.putExtra("cid", str);
          intent.putExtra("intent_key_custom_group_icon", customIconObject);
          LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
        }

        @Override // com.alibaba.wukong.Callback
        public void onException(String str1, String str2) {
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "57918927")) {
            iSurgeon.surgeon$dispatch("57918927", new Object[]{this, str1, str2});
            return;
          }
          Callback resultCallback = callback;
          if (resultCallback != null) {
            resultCallback.onException(str1, str2);
          }
        }
      });
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public IBoxCenter createOneBoxCenter(Context context, OneBoxView oneBoxView, Conversation conversation){
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1418884288")) {
      return (IBoxCenter) iSurgeon.surgeon$dispatch("1418884288", new Object[]{this, context, oneBoxView, conversation});
    } else if (conversation == null || !(context instanceof Activity) || oneBoxView == null) {
      return null;
    } else {
      OneBoxCenter oneBoxCenter = new OneBoxCenter((Activity) context, new OneBoxViewAdapter(oneBoxView));
      // Enable, views and data are set up before the mode, for every conversation. The mode,
      // expansion and height cap below apply only to conversations that support one-box.
      oneBoxCenter.setEnabled(true);
      oneBoxCenter.initViews();
      oneBoxCenter.initData();
      if (ConversationChecker.isOneBoxSupported(conversation)) {
        oneBoxCenter.setMode(1);
        if (oneBoxCenter.isSupported(conversation)) {
          oneBoxCenter.setExpanded(true);
        }
        // Starts from the longer screen side so the limit does not change with orientation.
        int max = Math.max(DensityUtils.getScreenWidth(AppContextHolder.getInstance().getApplication()),
            DensityUtils.getScreenHeight(AppContextHolder.getInstance().getApplication()));
        ViewParent parent = oneBoxView.getParent();
        // The parent is cast to ViewGroup, so any other ViewParent throws here. Its bottom
        // replaces the screen size only when it reaches at least three quarters of it, using
        // integer division.
        if (parent != null) {
          max = ((ViewGroup) parent).getBottom() >= (max * 3) / 4 ? ((ViewGroup) parent).getBottom() : max;
        }
        // Height is the smaller of 280 dp and half the reference size. On a 1080x2340 screen at
        // density 3, a parent bottom of 2000 (>= 1755) gives min(840, 1000) = 840 px. A parent
        // bottom of 1500 keeps 2340 and gives min(840, 1170) = 840 px.
        oneBoxCenter.setMaxHeight(Math.min(DensityUtils.dp2px(AppContextHolder.getInstance().getApplication(), 280.0f), max / 2));
      }
      return oneBoxCenter;
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public DingKitMoreFragment createMoreFragment(Bundle bundle) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1028609421")) {
      return (DingKitMoreFragment) iSurgeon.surgeon$dispatch("1028609421", new Object[]{this, bundle});
    }
    DingKitMoreFragmentImpl dingKitMoreFragmentImpl = new DingKitMoreFragmentImpl();
    dingKitMoreFragmentImpl.setArguments(bundle);
    return dingKitMoreFragmentImpl;
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void queryStringByKey(@Nullable String str, @Nullable ApiEventListener<String> apiEventListener) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-910809935")) {
      iSurgeon.surgeon$dispatch("-910809935", new Object[]{this, str, apiEventListener});
    } else if (apiEventListener != null) {
      if (TextUtils.isEmpty(str)) {
        ApiCallbackUtils.onException(apiEventListener, "101002", "PARAMETER_ERR");
      } else {
        StringQueryService.query(str, apiEventListener);
      }
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void clearImCaches() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1719453511")) {
      iSurgeon.surgeon$dispatch("1719453511", new Object[]{this});
      return;
    }
    CryptionManager.getInstance().clearCache();
    ReplyMessageChecker.clear();
    EncryptBoxManager.INSTANCE.clear();
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void shareMessage(final Activity activity, final Message message, @NonNull final MessageShareParam shareParam) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-738389224")) {
      iSurgeon.surgeon$dispatch("-738389224", new Object[]{this, activity, message, shareParam});
    } else {
      // shareParam is dereferenced without a check, matching its @NonNull contract.
      ChatMessageHelper.shareMessage(activity, message, shareParam.shareTarget, shareParam.shareSource,
          SpaceMessageHelper2.getExtraInfo(message));
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void handleIncomingMessage(Message message) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-1179953381")) {
      iSurgeon.surgeon$dispatch("-1179953381", new Object[]{this, message});
    } else if (FeatureSwitches2.isDelegatedGateOpen() && MessageUtils.isAutoReadMessage(message)) {
      MessageHandler.handle(message);
      // Messages sent by the current user are handled but not marked read and get no countdown.
      if (AppContextHolder.getInstance().getAccountInfo().getCurrentUid() != message.senderId()) {
        // read() is skipped when the message is already read, so a message seen twice is not
        // marked twice.
        if (!message.iHaveRead()) {
          message.read();
        }
        if (ChatMessageSender.isCountDownMessage(message)) {
          MessageCountDownManager.startCountDown(message);
        }
      }
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void sendReplyMessage(final ReplyMessageObject replyMessageObject, final ApiEventListener<Message> apiEventListener) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1850978802")) {
      iSurgeon.surgeon$dispatch("1850978802", new Object[]{this, replyMessageObject, apiEventListener});
      return;
    }
    final ReplyMessageObject replyMessageObject2 = replyMessageObject;
    // Rejects a null object, an empty cid or a negative msgId; 0 is accepted. The listener may be
    // null, in which case this is only logged.
    if (replyMessageObject2 == null || TextUtils.isEmpty(replyMessageObject2.cid) || replyMessageObject.msgId < 0) {
      AppLogger.log("im", "IMInterfaceImpl", "sendReplyText conversation is null or sourceMessageId or text is empty");
      if (apiEventListener != null) {
        apiEventListener.onException("101002", "conversation is null or sourceMessageId or text is empty");
        return;
      }
      return;
    }
    // Direct mode resolves the conversation from the cid and sends at once. Any other mode stores
    // the reply as pending and reports success immediately.
    if (replyMessageObject.sendDirectly) {
      ConversationService iMService = IMEngine.getIMService(ConversationService.class);
      iMService.getConversation(new Callback<Conversation>() {
        private static transient ISurgeon $surgeonFlag;

        @Override // com.alibaba.wukong.Callback
        public void onProgress(Conversation conversation, int i) {
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "-1850270811")) {
            iSurgeon.surgeon$dispatch("-1850270811", new Object[]{this, conversation, Integer.valueOf(i)});
          }
        }

        @Override // com.alibaba.wukong.Callback
        public void onSuccess(Conversation conversation) {
          HashMap hashMap;
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "918429956")) {
            iSurgeon.surgeon$dispatch("918429956", new Object[]{this, conversation});
            return;
          }
          // A copy of the map is taken, so edits to the caller's atOpenIds after this point do not
          // change the recipients.
          if (replyMessageObject.atOpenIds == null) {
            hashMap = null;
          } else {
            hashMap = new HashMap(replyMessageObject.atOpenIds);
          }
          IMInterfaceImpl.this.sendReplyTextDirectly(conversation, replyMessageObject.msgId, replyMessageObject.appendText, hashMap, apiEventListener);
        }

        @Override // com.alibaba.wukong.Callback
        public void onException(String str, String str2) {
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "521168248")) {
            iSurgeon.surgeon$dispatch("521168248", new Object[]{this, str, str2});
          } else if (apiEventListener != null) {
            apiEventListener.onException(str, str2);
          }
        }
      }, replyMessageObject.cid);
      return;
    }
    // The listener receives null here and not a Message, because nothing has been sent yet.
    CustomMessageManager.getInstance().setReplyMessage(replyMessageObject2);
    if (apiEventListener != null) {
      apiEventListener.onDataReceived(null);
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void showGroupNumberSetting(Activity activity, Conversation conversation){
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-761879882")) {
      iSurgeon.surgeon$dispatch("-761879882", new Object[]{this, activity, conversation});
      return;
    }
    // Nothing happens for an activity that is no longer alive, so neither the dialog nor the toast
    // is shown on it.
    if (DensityUtils.isActivityAlive(activity)) {
      // The role is worked out for the current user and decides both the permission check and the
      // setting page.
      Member.RoleType roleType = AtAllPermissions.getRoleType(conversation, UserEngineInterface.getInstance().getCurrentUid());
      if (AtAllPermissions.canEnableGroupNumber(conversation, roleType)) {
        AtAllPermissions.showGroupNumberSetting(activity, conversation, roleType);
      } else {
        DtToastTool.show(activity.getString(StringIds.dt_group_number_enable_no_permission), 1);
      }
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void createConversation2(Activity activity, CreateConvParam createConvParam, ApiEventListener<Conversation> apiEventListener) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1231121831")) {
      iSurgeon.surgeon$dispatch("1231121831", new Object[]{this, activity, createConvParam, apiEventListener});
    } else if (activity != null && createConvParam != null && apiEventListener != null) {
      new CreateLocalConversationHelperV2(activity, apiEventListener).create(createConvParam);
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public EntranceConfig getSecretChatEntry() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1012829279")) {
      return (EntranceConfig) iSurgeon.surgeon$dispatch("1012829279", new Object[]{this});
    }
    // Only the icon depends on the UI switch. The keys and the link are fixed.
    return new EntranceConfig("enable_burn_chat_entrance_setting_android", "dt_im_enable_secret_entry_icon_bold_style",
        "chatapp://chatclient/im/burn_chat_entrance_setting.html",
        FeatureSwitches.isUiV8BubbleEnabled() ? StringIds.ding_icons_SecretChat_L_outlined : StringIds.ding_icons_SecretChat_outlined);
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public boolean isBurnMessage(Message message) {
    ISurgeon iSurgeon = $surgeonFlag;
    // Both the feature switch and the message check must pass. With the switch off, the result is
    // always false.
    return InstrumentAPI.support(iSurgeon, "-166224837") ? ((Boolean) iSurgeon.surgeon$dispatch("-166224837", new Object[]{this, message})).booleanValue() : FeatureSwitches2.isDefaultSndFeatureEnabled() && EmotionReplyChecker.check(message);
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void joinConversationByCode(Context context, String str, @Nullable Callback<Void> callback) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-633124704")) {
      iSurgeon.surgeon$dispatch("-633124704", new Object[]{this, context, str, callback});
      return;
    }
    // When checkParams returns false, nothing is joined.
    if (!ConfigDefaults.checkParams(callback, false, context, str)) {
      return;
    }
    ChatNavigator2.joinByCode(context, str, callback);
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void onAppBackground() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-66735689")) {
      iSurgeon.surgeon$dispatch("-66735689", new Object[]{this});
      return;
    }
    // The parent's background handling runs before the local "background" broadcast is sent.
    super.onAppBackground();
    LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication()).sendBroadcast(new Intent("com.alibaba.android.rimet.background"));
  }
}
