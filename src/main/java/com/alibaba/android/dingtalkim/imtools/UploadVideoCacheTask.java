/*
 * Runnable that copies a recorded video file into a Cache and can remove the original afterwards.
 * It opens the callback's filePath, streams the file through wirteHuge under the key that
 * AudioUrlBuilder.buildUrl makes from the VideoContent and message, and always closes the stream.
 * If deleteSource is set it then deletes the file, unless the cache write threw first. Any other
 * throwable leaves run() unchanged.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.doraemon.cache.Cache;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.AudioUrlBuilder;

public class UploadVideoCacheTask implements Runnable{
 public final MessageContent.VideoContent content;
 public final Cache cache;
 public final ChatMessageSender.MediaSendCallback owner;
 public final Message message;
 /**
  * Static instrumentation hook; when it supports this method, run() forwards to it.
  */
 private static transient ISurgeon $surgeonFlag;
 
 public UploadVideoCacheTask(ChatMessageSender.MediaSendCallback paramCallback, Cache paramCache, MessageContent.VideoContent paramVideoContent, Message paramMessage) {
   this.owner = paramCallback;
   this.cache = paramCache;
   this.content = paramVideoContent;
   this.message = paramMessage;
 }
 
 @Override
public void run() {
   // The stream stays null when opening fails, and the check below uses that to skip the cache
   // write.
   FileInputStream localFileInputStream2 = null;
   try {
     // When the hook supports this id it takes over the call, and no file is opened, cached or
     // deleted.
     if (InstrumentAPI.support($surgeonFlag, "-1671097113")) {//com.alibaba.android.dingtalkim.imtools.UploadVideoCacheTask.run:()V
       $surgeonFlag.surgeon$dispatch("-1671097113", new Object[] { this });return;
     }
     File localFile = new File(this.owner.filePath);
     try {
       // A FileNotFoundException is printed and not rethrown, so control goes on to the
       // deleteSource check without caching anything.
       localFileInputStream2 = new FileInputStream(localFile);
     } catch (FileNotFoundException localFileNotFoundException) {
       localFileNotFoundException.printStackTrace();
     }
     if (localFileInputStream2 != null) {
       try {
         // The cache key is built from both the video content and the message, not from the file
         // path.
         this.cache.wirteHuge(AudioUrlBuilder.buildUrl(this.content, this.message), localFileInputStream2, null);
       } finally {
         // Closing happens in finally, so the stream is released even when wirteHuge throws, and
         // that exception then skips the deletion below.
         try {
           localFileInputStream2.close();
         }
         catch (IOException localIOException)
         {
           localIOException.printStackTrace();
         }
       }
     }
     // The deletion runs only when the callback asked for the source to be removed; errors from it
     // are printed and swallowed.
     if (this.owner.deleteSource)
       try {
         com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(localFile);
       }
     catch (Exception localException2) {
       localException2.printStackTrace();
     }
   } catch (Throwable localThrowable1) {
     // Unexpected throwables are passed on as they are through rethrowUnchecked, keeping their
     // original type.
     throw rethrowUnchecked(localThrowable1);
   }
 }

 // Rethrows the throwable as it is, without declaring checked exceptions.
 @SuppressWarnings("unchecked")
 private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
   // The unchecked cast lets a checked exception escape run() without being declared; the returned
   // RuntimeException exists only so the caller can use throw.
   throw (T) thrown;
 }
}
