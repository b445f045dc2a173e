/*
 * Factory whose createDelegate returns a new ItemDelegateImpl bound to this factory on each call,
 * unless the instrumentation hook supplies the delegate instead.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class DelegateFactory extends DelegateFactoryBase {
    private static transient ISurgeon $surgeonFlag;

    public DelegateFactory() {
    }

    @Override
    public ItemDelegate createDelegate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-574298069")) {
            return (ItemDelegate) surgeon.surgeon$dispatch("-574298069", new Object[]{this});
        }
        return new ItemDelegateImpl(this);
    }
}
