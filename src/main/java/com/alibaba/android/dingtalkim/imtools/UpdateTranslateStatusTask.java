/*
 * Runnable that clears the translation request status of a message. It writes an empty string
 * under "translate_rpc_status" into the given extras map and then saves the whole map as the
 * message's local extras.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import java.util.Map;

public class UpdateTranslateStatusTask implements Runnable {
 public final Map tExtra;
 public final Message tMsg;
 public final ChatMessageSender.MediaSendCallback owner;
 private static transient ISurgeon $surgeonFlag;
 
 public UpdateTranslateStatusTask(ChatMessageSender.MediaSendCallback paramCallback, Map paramMap, Message paramMessage) {
   this.owner = paramCallback;
   this.tExtra = paramMap;
   this.tMsg = paramMessage;
 }
 
 @Override
public void run() {
   if (InstrumentAPI.support($surgeonFlag, "-1223759390")) {
     $surgeonFlag.surgeon$dispatch("-1223759390", new Object[] { this });return;
   }
   // The shared map is changed in place before the update, so the saved extras carry the cleared
   // status along with every other entry already in the map.
   this.tExtra.put("translate_rpc_status", "");
   this.tMsg.updateLocalExtras(this.tExtra);
 }
}
