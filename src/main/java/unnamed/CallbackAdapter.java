/*
 * Implements Callback with bodies that do nothing locally. Each callback only forwards its
 * arguments to the ISurgeon in $surgeonFlag when InstrumentAPI reports support for its key. The
 * class can therefore be instantiated as is, or extended so that a caller overrides just the
 * callbacks it needs.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;

public class CallbackAdapter<T> implements Callback<T> {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onException(String errorCode, String reason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "379900977")) {
            surgeon.surgeon$dispatch("379900977", new Object[]{this, errorCode, reason});
        }
    }

    @Override
    public void onProgress(T t, int progress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "982645910")) {
            surgeon.surgeon$dispatch("982645910", new Object[]{this, t, Integer.valueOf(progress)});
        }
    }

    @Override
    public void onSuccess(T t) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1513451835")) {
            surgeon.surgeon$dispatch("-1513451835", new Object[]{this, t});
        }
    }
}
