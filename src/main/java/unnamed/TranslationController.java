/*
 * Sends a translation request to I18nInterface and relays each result to whatever listener the
 * controller holds when that result arrives. The anonymous callback reads the listener field at
 * call time. Because of that, clearListener stops later results from reaching the old listener,
 * though the request itself is not touched. Every method, the callback's included, first defers to
 * surgeon$dispatch when InstrumentAPI.support accepts $surgeonFlag and its id.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.i18n.base.I18nInterface;
import com.alibaba.android.dingtalk.i18n.base.listener.TranslateListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TranslationController
{
    /**
     * May be null, either from the constructor or after clearListener; onTranslate checks before
     * calling.
     */
    public TranslateListener listener;
    private static transient ISurgeon $surgeonFlag;
    
    public TranslationController(final TranslateListener listener) {
        this.listener = listener;
    }
    
    public void translate(final Activity activity, final TranslateRequest request) {
        final ISurgeon instance$ = TranslationController.$surgeonFlag;
        if (InstrumentAPI.support(instance$, "396266624")) {
            instance$.surgeon$dispatch("396266624", new Object[] { this, activity, request });
            return;
        }
        I18nInterface.getInstance().translate(activity, request, new TranslateListener() {
            private static transient ISurgeon $surgeonFlag;
            
            @Override
            public void onTranslate(final TranslateResult result) {
                final ISurgeon instance$ = $surgeonFlag;
                if (InstrumentAPI.support(instance$, "-939164996")) {
                    instance$.surgeon$dispatch("-939164996", new Object[] { this, result });
                    return;
                }
                // Copied to a local so that a clearListener call between the null check and the
                // call cannot cause a NullPointerException.
                final TranslateListener listener = TranslationController.this.listener;
                if (listener != null) {
                    listener.onTranslate(result);
                }
            }
            
            @Override
            public void onFinished() {
                final ISurgeon instance$ = $surgeonFlag;
                if (InstrumentAPI.support(instance$, "1180285785")) {
                    instance$.surgeon$dispatch("1180285785", new Object[] { this });
                }
            }
        });
    }
    
    public void clearListener() {
        final ISurgeon instance$ = TranslationController.$surgeonFlag;
        if (InstrumentAPI.support(instance$, "-1573688931")) {
            instance$.surgeon$dispatch("-1573688931", new Object[] { this });
            return;
        }
        this.listener = null;
    }
}
