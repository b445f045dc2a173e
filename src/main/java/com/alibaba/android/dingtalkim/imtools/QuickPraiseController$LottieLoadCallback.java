/*
 * Lottie load callback that captures the controller, the request's seq and itemId, and the
 * EmotionItem. Both results are posted through MainHandler as tasks. Success leads to
 * LottieSuccessTask, which shows the guide with the composition. Failure leads to
 * LottieFailureTask, which passes item, seq and itemId to showGuideForItem.
 */
package com.alibaba.android.dingtalkim.imtools;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.views.quickpraise.QuickPraiseEmotionPlayback;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import com.airbnb.lottie.LottieComposition;
import unnamed.EmotionItem;
import unnamed.MainHandler;

public class QuickPraiseController$LottieLoadCallback implements QuickPraiseEmotionPlayback.LottieLoadCallback {
   private static transient ISurgeon $surgeonFlag;
   public final QuickPraiseController controller;
   /**
    * Kept only so the failure task can hand it to showGuideForItem; the success path does not read
    * it.
    */
   public final EmotionItem item;
   public final String itemId;
   public final int seq;

   public QuickPraiseController$LottieLoadCallback(QuickPraiseController controller, int seq, String itemId, EmotionItem item) {
      this.controller = controller;
      this.seq = seq;
      this.itemId = itemId;
      this.item = item;
   }

   @Override
   public void onFailed() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1339433447")) {
         surgeon.surgeon$dispatch("1339433447", new Object[]{this});
      } else {
         // Only this callback is passed; the failure task reads item, seq and itemId from it when
         // it runs.
         MainHandler.get().post(new QuickPraiseController$LottieLoadCallback$LottieFailureTask(this));
      }
   }

   @Override
   public void onLoaded(@NonNull LottieComposition composition) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1154114930")) {
         surgeon.surgeon$dispatch("1154114930", new Object[]{this, composition});
      } else {
         // The composition is carried in the task, and whether it is used depends on the request
         // still being current when the task runs.
         MainHandler.get().post(new QuickPraiseController$LottieLoadCallback$LottieSuccessTask(this, composition));
      }
   }
}
