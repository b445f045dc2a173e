/*
 * Runnable that caches a sent image. It calls fillImage2Cache with imageUrl and the callback's
 * filePath, sets the state for cacheKey to null through ImageCacheManager, and then passes the
 * sender, deleteSource flag and filePath to ChatMessageSender.applyBoolString.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.ImageCacheManager;

public class CacheImageTask implements Runnable{
 public final ChatMessageSender.MediaSendCallback owner;
 public final ImageMagician magician;
 public final String imageUrl;
 public final String cacheKey;
 /**
  * Static instrumentation hook; run() forwards to it when it supports this method.
  */
 private static transient ISurgeon $surgeonFlag;
 
 public CacheImageTask(ChatMessageSender.MediaSendCallback paramCallback, ImageMagician paramImageMagician, String paramString1, String paramString2)
 {
   this.owner = paramCallback;
   this.magician = paramImageMagician;
   this.imageUrl = paramString1;
   this.cacheKey = paramString2;
 }
 
 @Override
public void run() {
   // A supported hook gets this task and replaces the whole body below.
   if (InstrumentAPI.support($surgeonFlag, "-543701020")) {
     $surgeonFlag.surgeon$dispatch("-543701020", new Object[] { this });return;
   }
   this.magician.fillImage2Cache(imageUrl, this.owner.filePath);
   ImageCacheManager.getInstance().updateCacheState(cacheKey, null);
   ChatMessageSender.applyBoolString(this.owner.sender, this.owner.deleteSource, this.owner.filePath);
 }
}
