/*
 * Runnable that fills the image cache from the callback's previewPath under imageUrl and resets
 * the state for cacheKey with a null value. It then calls ChatMessageSender.applyBoolString with
 * the sender, deleteSource flag and previewPath. The cache fill always runs before that call,
 * which gets the same path.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.ImageCacheManager;

public class CacheImagePreviewTask implements Runnable{
 public final ChatMessageSender.MediaSendCallback owner;
 public final ImageMagician magician;
 public final String imageUrl;
 public final String cacheKey;
 /**
  * Static instrumentation hook; when it supports this method, run() defers to it.
  */
 private static transient ISurgeon $surgeonFlag;
 
 public CacheImagePreviewTask(ChatMessageSender.MediaSendCallback paramCallback, ImageMagician paramImageMagician, String paramString1, String paramString2) {
   this.owner = paramCallback;
   this.magician = paramImageMagician;
   this.imageUrl = paramString1;
   this.cacheKey = paramString2;
 }
 
 @Override
public void run() {
   // A supported hook takes over the call with this task as its argument, and none of the three
   // steps below run.
   if (InstrumentAPI.support($surgeonFlag, "136357350")) {//com.alibaba.android.dingtalkim.imtools.CacheImagePreviewTask.run:()V
     $surgeonFlag.surgeon$dispatch("136357350", new Object[] { this });return;
   }
   this.magician.fillImage2Cache(imageUrl, this.owner.previewPath);
   ImageCacheManager.getInstance().updateCacheState(cacheKey, null);
   ChatMessageSender.applyBoolString(this.owner.sender, this.owner.deleteSource, this.owner.previewPath);
 }
}
