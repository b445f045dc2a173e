/*
 * Image load callback that captures the controller plus the seq and itemId of one request. Neither
 * result is handled inline. Each is wrapped in a task and posted through MainHandler, and that
 * task later compares seq and itemId with the controller's current request before acting.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.graphics.drawable.Drawable;

import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.MainHandler;

public class QuickPraiseController$IconLoadCallback implements ImageMagician.DrawableLoadCallback {
   private static transient ISurgeon $surgeonFlag;
   public final QuickPraiseController controller;
   public final String itemId;
   /**
    * Together with itemId, identifies the request this callback belongs to, so late results from
    * older requests can be recognized.
    */
   public final int seq;

   public QuickPraiseController$IconLoadCallback(QuickPraiseController controller, int seq, String itemId) {
      this.controller = controller;
      this.seq = seq;
      this.itemId = itemId;
   }

   @Override
   public void onException(String code, String reason) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "-845575485")) {
         surgeon.surgeon$dispatch("-845575485", new Object[]{this, code, reason});
      } else {
         // Posting rather than running inline means the controller is touched only from the thread
         // behind MainHandler.get().
         MainHandler.get().post(new QuickPraiseController$IconLoadCallback$IconFailureTask(this, code, reason));
      }
   }

   @Override
   public void onSuccess(Drawable drawable) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "118648031")) {
         surgeon.surgeon$dispatch("118648031", new Object[]{this, drawable});
      } else {
         MainHandler.get().post(new QuickPraiseController$IconLoadCallback$IconSuccessTask(this, drawable));
      }
   }
}
