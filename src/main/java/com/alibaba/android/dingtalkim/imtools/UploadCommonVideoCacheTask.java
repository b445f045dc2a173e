/*
 * Runnable that writes a recorded common-video file into a Cache and, if asked, deletes the
 * source. It opens the file at the callback's filePath and streams it into the cache through
 * wirteHuge, under a key that AudioUrlBuilder.buildUrl makes from the content and the message. The
 * stream is always closed after the write. The file is deleted only when deleteSource is set and
 * the write did not throw.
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

public class UploadCommonVideoCacheTask implements Runnable{
 public final MessageContent.CommonVideoContent content;
 public final Cache cache;
 public final ChatMessageSender.MediaSendCallback owner;
 public final Message message;
 /**
  * Static instrumentation hook that run() checks inside its outer try.
  */
 private static transient ISurgeon $surgeonFlag;
 
 public UploadCommonVideoCacheTask(ChatMessageSender.MediaSendCallback paramCallback, Cache paramCache, MessageContent.CommonVideoContent paramCommonVideoContent, Message paramMessage) {
   this.owner = paramCallback;
   this.cache = paramCache;
   this.content = paramCommonVideoContent;
   this.message = paramMessage;
 }
 
 @Override
public void run() {
   // A null value here marks a file that could not be opened, so the cache write is skipped.
   FileInputStream localFileInputStream2 = null;
   try {
     if (InstrumentAPI.support($surgeonFlag, "-991038743")) {
       $surgeonFlag.surgeon$dispatch("-991038743", new Object[] { this });return;
     }
     File localFile = new File(this.owner.filePath);
     try {
       // A missing file is only printed; the cache write is skipped, but the deleteSource step
       // below still runs.
       localFileInputStream2 = new FileInputStream(localFile);
     } catch (FileNotFoundException localFileNotFoundException) {
       localFileNotFoundException.printStackTrace();
     }
     if (localFileInputStream2 != null) {
       try {
         // For example, if wirteHuge throws, the finally block still closes the stream, the
         // exception then leaves the method, and the delete step is never reached.
         this.cache.wirteHuge(AudioUrlBuilder.buildUrl(this.content, this.message), localFileInputStream2, null);
       } finally {
         try {
           // A failure to close is printed and not thrown, so it does not block the deletion step.
           localFileInputStream2.close();
         }
         catch (IOException localIOException) {
           localIOException.printStackTrace();
         }
       }
     }
     // The source is deleted through the wrapper class's static delete, and any failure there is
     // printed rather than raised.
     if (this.owner.deleteSource)
       try {
         com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(localFile);
       } catch (Exception localException1) {
         localException1.printStackTrace();
       }
   } catch (Throwable localThrowable1) {
     // Any Throwable from the steps above, checked or not, is passed on to the caller unchanged
     // instead of being wrapped.
     throw rethrowUnchecked(localThrowable1);
   }
 }

 // Rethrows the throwable as it is, without declaring checked exceptions.
 @SuppressWarnings("unchecked")
 private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
   // The cast to T lets a checked throwable pass without a throws clause on run(); the
   // RuntimeException return type only lets the caller write throw, and the method never actually
   // returns.
   throw (T) thrown;
 }
}
