/*
 * A flag that starts open and, if it was created latchable, closes the first time latch is called.
 * A non-latchable flag ignores latch and always reports open.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class OneWayFlag {
    private static transient ISurgeon $surgeonFlag;
    public final boolean latchable;
    public boolean latched;

    public OneWayFlag(boolean latchable) {
        this.latchable = latchable;
    }

    public void latch() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1740874643")) {
            surgeon.surgeon$dispatch("1740874643", new Object[]{this});
            return;
        }
        // No method here clears latched, so once closed the flag stays closed.
        if (latchable) {
            latched = true;
        }
    }

    public boolean isOpen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "836341584")) {
            return (Boolean) surgeon.surgeon$dispatch("836341584", new Object[]{this});
        }
        return !latched;
    }
}
