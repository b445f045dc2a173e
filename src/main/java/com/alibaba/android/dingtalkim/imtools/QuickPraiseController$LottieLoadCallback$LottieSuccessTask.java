/*
 * Runnable that LottieLoadCallback.onLoaded posts through MainHandler. If the request is still
 * current, it clears the fallback and may show the upgrade guide with the loaded composition.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import com.airbnb.lottie.LottieComposition;

public class QuickPraiseController$LottieLoadCallback$LottieSuccessTask implements Runnable {
   private static transient ISurgeon $surgeonFlag;
   public final QuickPraiseController$LottieLoadCallback callback;
   public final LottieComposition composition;

   @Override
   public void run() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "-682859351")) {
         surgeon.surgeon$dispatch("-682859351", new Object[]{this});
      } else if (this.callback.controller.isCurrentRequest(this.callback.seq, this.callback.itemId)) {
         this.callback.controller.clearFallback();
         // The fallback is cleared even when the guide is not shown; showUpgradeGuide gets the
         // composition with a null drawable, the reverse of the icon path.
         if (this.callback.controller.canShowGuide() && this.callback.controller.isCurrentItem(this.callback.itemId)) {
            this.callback.controller.showUpgradeGuide(this.composition, null);
         }

      }
   }

   public QuickPraiseController$LottieLoadCallback$LottieSuccessTask(QuickPraiseController$LottieLoadCallback callback, LottieComposition composition) {
      this.callback = callback;
      this.composition = composition;
   }
}
