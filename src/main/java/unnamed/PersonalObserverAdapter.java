/*
 * Gives IPersonalObserver empty default implementations so a subclass overrides only the callbacks
 * it needs. Each of the four callbacks does nothing in its own body; the only work is forwarding
 * to surgeon$dispatch when InstrumentAPI reports a handler for the method's key. The class is
 * abstract, so only subclasses are instantiated.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.personalbase.observer.IPersonalObserver;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public abstract class PersonalObserverAdapter implements IPersonalObserver {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onRedChange(String str, @NonNull RedChangeInfo redChangeInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "93578602")) {
            surgeon.surgeon$dispatch("93578602", new Object[]{this, str, redChangeInfo});
        }
    }

    @Override
    public void onRedChangeTotal(@NonNull RedChangeInfo redChangeInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1119187654")) {
            surgeon.surgeon$dispatch("1119187654", new Object[]{this, redChangeInfo});
        }
    }

    @Override
    public void onSwitchToPersonalEdition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1013090514")) {
            surgeon.surgeon$dispatch("-1013090514", new Object[]{this});
        }
    }

    @Override
    public void onSwitchToCommonEdition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1874995929")) {
            surgeon.surgeon$dispatch("1874995929", new Object[]{this});
        }
    }
}
