/*
 * Runnable that IconLoadCallback.onException posts through MainHandler. It acts only while the
 * controller still reports the callback's seq and itemId as the current request. It then clears
 * the fallback and logs the load error code and reason, so failures from superseded requests are
 * dropped silently.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.Logger;

public class QuickPraiseController$IconLoadCallback$IconFailureTask implements Runnable {
   private static transient ISurgeon $surgeonFlag;
   public final String code;
   public final QuickPraiseController$IconLoadCallback callback;
   public final String reason;

   @Override
   public void run() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "-847505342")) {
         surgeon.surgeon$dispatch("-847505342", new Object[]{this});
      } else if (this.callback.controller.isCurrentRequest(this.callback.seq, this.callback.itemId)) {
         this.callback.controller.clearFallback();
         Logger.e("QuickPraiseController", "load quick praise upgrade guide icon failed, code:" + this.code + ", reason:" + this.reason);
      }

   }

   public QuickPraiseController$IconLoadCallback$IconFailureTask(QuickPraiseController$IconLoadCallback callback, String code, String reason) {
      this.callback = callback;
      this.code = code;
      this.reason = reason;
   }
}
