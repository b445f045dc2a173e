package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.Logger;

/**
 * Handles a failed lottie load on the main thread. Unlike the icon failure, it does not clear the
 * fallback itself. It hands the item, seq and id to showGuideForItem.
 */
public class QuickPraiseController$LottieLoadCallback$LottieFailureTask implements Runnable {
   private static transient ISurgeon $surgeonFlag;
   public final QuickPraiseController$LottieLoadCallback callback;

   @Override
   public void run() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1804653482")) {
         surgeon.surgeon$dispatch("1804653482", new Object[]{this});
      } else if (this.callback.controller.isCurrentRequest(this.callback.seq, this.callback.itemId)) {
         Logger.e("QuickPraiseController", "load quick praise upgrade guide lottie failed");
         this.callback.controller.showGuideForItem(this.callback.item, this.callback.seq, this.callback.itemId);
      }

   }

   public QuickPraiseController$LottieLoadCallback$LottieFailureTask(QuickPraiseController$LottieLoadCallback callback) {
      this.callback = callback;
   }
}
