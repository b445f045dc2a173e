/*
 * Runnable that finishes a topic emotion reply once the related Message has arrived. It reads all
 * stored arguments from the SendReplyListener that created it and calls that listener's sender
 * with them, plus the received message.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

public class SendReplyTask implements Runnable {
 public final SendReplyListener owner;
 public final Message message;
 private static transient ISurgeon $surgeonFlag;
 
 public SendReplyTask(SendReplyListener paramSendReplyListener, Message paramMessage) {
   this.owner = paramSendReplyListener;
   this.message = paramMessage;
 }
 
 @Override
public void run() {
   if (InstrumentAPI.support($surgeonFlag, "-651777531")) {//com.alibaba.android.dingtalkim.imtools.SendReplyTask.run:()V
     $surgeonFlag.surgeon$dispatch("-651777531", new Object[] { this });return;
   }
   // The message from onDataReceived goes in the last slot, where the failure path in
   // SendReplyListener passes null.
   this.owner.sender.sendTopicEmotionMessage(this.owner.conversationId, this.owner.topicId, this.owner.emotionType, this.owner.emotionId, this.owner.emotionName, this.owner.emotionUrl, this.owner.emotionTitle, this.owner.messageListener, this.message);
 }
}
