/*
 * Runnable that IconLoadCallback.onSuccess posts through MainHandler. If the request is still
 * current, it clears the fallback and may show the upgrade guide using the icon drawable.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.graphics.drawable.Drawable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class QuickPraiseController$IconLoadCallback$IconSuccessTask implements Runnable {
   private static transient ISurgeon $surgeonFlag;
   public final QuickPraiseController$IconLoadCallback callback;
   public final Drawable drawable;

   @Override
   public void run() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "959949121")) {
         surgeon.surgeon$dispatch("959949121", new Object[]{this});
      } else if (this.callback.controller.isCurrentRequest(this.callback.seq, this.callback.itemId)) {
         this.callback.controller.clearFallback();
         // The fallback is cleared even when the drawable is null or the guide cannot be shown;
         // the guide is shown only when all three checks pass, with a null composition and this
         // drawable.
         if (this.drawable != null && this.callback.controller.canShowGuide() && this.callback.controller.isCurrentItem(this.callback.itemId)) {
            this.callback.controller.showUpgradeGuide(null, this.drawable);
         }

      }
   }

   public QuickPraiseController$IconLoadCallback$IconSuccessTask(QuickPraiseController$IconLoadCallback callback, Drawable drawable) {
      this.callback = callback;
      this.drawable = drawable;
   }
}
