/*
 * Runnable that caches an image message stored as a space file. It reads the SpaceDo from the
 * message, builds a cache key from its spaceId, fileId and fileType, and, when that key is
 * non-empty, logs it and fills the cache from the callback's filePath. The call to
 * ChatMessageSender.applyBoolString runs whether or not caching happened.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import unnamed.AppLogger;
import unnamed.SpaceMessageHelper2;

public class CacheSpaceImageTask implements Runnable{
 public final ChatMessageSender.MediaSendCallback owner;
 public final Message message;
 public final ImageMagician magician;
 /**
  * Static instrumentation hook that run() checks before its own logic.
  */
 private static transient ISurgeon $surgeonFlag;
 
 public CacheSpaceImageTask(ChatMessageSender.MediaSendCallback paramCallback, Message paramMessage, ImageMagician paramImageMagician) {
   this.owner = paramCallback;
   this.message = paramMessage;
   this.magician = paramImageMagician;
 }
 
 @Override
public void run() {
   if (InstrumentAPI.support($surgeonFlag, "1943811813")) {
     $surgeonFlag.surgeon$dispatch("1943811813", new Object[] { this });return;
   }
   // When the message carries no SpaceDo, the whole cache step is skipped and control falls
   // through to the final call.
   SpaceDo localSpaceDo = SpaceMessageHelper2.getSpaceDo(message);
   if (localSpaceDo != null)
   {
     String str = SpaceMessageHelper2.buildSpaceImageKey(localSpaceDo.spaceId, localSpaceDo.fileId, localSpaceDo.fileType);
     // A null or empty key from buildSpaceImageKey also skips both logging and caching.
     if (!TextUtils.isEmpty(str))
     {
       AppLogger.log("im", null, StringUtils.concat("fill image into cache: ", str));
       // This uses the five-argument overload, with the built key in place of an image URL and
       // null as the first and fourth arguments.
       this.magician.fillImage2Cache(null, str, this.owner.filePath, null, 10);
     }
   }
   // This call sits outside both checks, so the sender and deleteSource flag are always handed on
   // once the hook does not take over.
   ChatMessageSender.applyBoolString(this.owner.sender, this.owner.deleteSource, this.owner.filePath);
 }
}
