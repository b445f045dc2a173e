/*
 * Declares the image recognition plugin, which getInstance looks up from ServiceRegistry and whose
 * recognize method is offered to $surgeonFlag through InstrumentAPI.
 */
package com.alibaba.dingtalk.scanbase;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.scanbase.model.RecognizeResponseObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.PluginBase;
import unnamed.ServiceRegistry;

@RegisterPlugin("module_recognition")
public abstract class RecognitionAPI extends PluginBase {
  private static transient ISurgeon $surgeonFlag;

  public static RecognitionAPI getInstance() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1398049282")) {
      return (RecognitionAPI) surgeon.surgeon$dispatch("1398049282", new Object[0]);
    } else {
      return ServiceRegistry.getInstance().getService(RecognitionAPI.class);
    }
  }

  /**
   * Unless the call is dispatched, the base body returns without calling the listener; an
   * implementation can override it.
   */
  public void recognize(String imagePath, ApiEventListener<RecognizeResponseObject> listener) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1999271125")) {
      surgeon.surgeon$dispatch("-1999271125", new Object[]{this, imagePath, listener});
    }
  }
}
