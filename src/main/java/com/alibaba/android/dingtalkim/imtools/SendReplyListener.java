package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.sender.MessageInfoListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import unnamed.TaskRunner;

/**
 * Receives the result of an API call that yields a Message, and stores every argument needed for a
 * topic emotion reply. On success it queues SendReplyTask on the "SendTopicEmotionReply"
 * TaskRunner group, and that task passes the received Message as the last argument of
 * sendTopicEmotionMessage. On failure it calls sendTopicEmotionMessage directly with null in that
 * place, so the reply is still sent without the fetched message. Progress events are handled only
 * by the instrumentation hook.
 */
public class SendReplyListener
  implements ApiEventListener<Message>
{
  /**
   * The sender and the fields below are copied unchanged into the sendTopicEmotionMessage call on
   * both the success path and the failure path.
   */
  public final ChatMessageSender sender;
  public final long conversationId;
  public final long topicId;
  public final int emotionType;
  public final String emotionId;
  public final String emotionName;
  public final String emotionUrl;
  public final String emotionTitle;
  public final MessageInfoListener messageListener;
  /**
   * Static instrumentation hook; each callback forwards to it when it supports that callback's id.
   */
  private static transient ISurgeon $surgeonFlag;
  
  public SendReplyListener(ChatMessageSender paramChatMessageSender, long paramLong1, long paramLong2, int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, MessageInfoListener paramMessageInfoListener)
  {
    this.sender = paramChatMessageSender;
    this.conversationId = paramLong1;
    this.topicId = paramLong2;
    this.emotionType = paramInt;
    this.emotionId = paramString1;
    this.emotionName = paramString2;
    this.emotionUrl = paramString3;
    this.emotionTitle = paramString4;
    this.messageListener = paramMessageInfoListener;
  }
  
  @Override
  public void onDataReceived(Message paramMessage) {
    if (InstrumentAPI.support($surgeonFlag, "-1235405355")) {//com.alibaba.android.dingtalkim.imtools.SendReplyListener.onDataReceived:(Lcom/alibaba/wukong/im/Message;)V
      $surgeonFlag.surgeon$dispatch("-1235405355", new Object[] { this, paramMessage });return;
    }
    // The send is not run inside this callback; it is handed to the named task group, which runs
    // SendReplyTask with this listener and the received message.
    TaskRunner.group("SendTopicEmotionReply").start(new SendReplyTask(this, paramMessage));
  }
  
  @Override
  public void onException(String paramString1, String paramString2)
  {
    // The two error strings are ignored, and the send goes ahead at once on the calling thread
    // with a null message.
    if (InstrumentAPI.support($surgeonFlag, "-1730062713")) //com.alibaba.android.dingtalkim.imtools.SendReplyListener.onException:(Ljava/lang/String;Ljava/lang/String;)V
    
      $surgeonFlag.surgeon$dispatch("-1730062713", new Object[] { this, paramString1, paramString2 });
    else
      this.sender.sendTopicEmotionMessage(this.conversationId, this.topicId, this.emotionType, this.emotionId, this.emotionName, this.emotionUrl, this.emotionTitle, this.messageListener, null);
  }
  
  @Override
  public void onProgress(Object paramObject, int paramInt)
  {
    // Without hook support this callback does nothing, so progress updates never change the send.
    if (InstrumentAPI.support($surgeonFlag, "369985644")) {//com.alibaba.android.dingtalkim.imtools.SendReplyListener.onProgress:(Ljava/lang/Object;I)V
      $surgeonFlag.surgeon$dispatch("369985644", new Object[] { this, paramObject, Integer.valueOf(paramInt) });
    }
  }
}
