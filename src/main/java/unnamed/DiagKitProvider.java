/*
 * Supplies one shared DiagKit. It is HonorDiagKit when HonorDeviceChecker reports true and
 * KitCapability says the kit is supported; otherwise it is the DefaultDiagKit singleton.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.hihonor.mcs.system.diagnosis.manager.KitCapability;

public class DiagKitProvider {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set once by getDiagKit; volatile so that the unlocked first null check sees a fully built
     * instance.
     */
    public static volatile DiagKit diagKit = null;

    public static DiagKit createDiagKit(DiagKitParams params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "294643764")) {
            return ((DiagKit) surgeon.surgeon$dispatch("294643764", new Object[]{params}));
        } else if (HonorDeviceChecker.isHonorDevice()) {
            if (KitCapability.supportDiagKit(ContextHolder.getContext())) {
                return new HonorDiagKit(params);
            }

            return DefaultDiagKit.getInstance();
        } else {
            return DefaultDiagKit.getInstance();
        }
    }

    /**
     * Double-checked locking means only the params of the first call that builds the kit are used.
     * Later calls return the same kit and ignore their params.
     */
    public static DiagKit getDiagKit(DiagKitParams params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "915873450")) {
            return ((DiagKit) surgeon.surgeon$dispatch("915873450", new Object[]{params}));
        } else {
            if(diagKit == null) {
                synchronized (DiagKitProvider.class) {
                    if(diagKit == null) {
                        diagKit = createDiagKit(params);
                    }
                }
            }

            return diagKit;
        }
    }
}
