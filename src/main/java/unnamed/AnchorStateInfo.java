/*
 * Holds a state code with from and info strings, and renders them as text unless the surgeon hook
 * takes over toString.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class AnchorStateInfo {
    public int state;
    public String from;
    public String info;

    @Override
    public String toString() {

        // Returns the hook's string when it supports this id; otherwise builds the quoted field
        // listing.
        return InstrumentAPI.support($surgeonFlag, "230918808")?(String)$surgeonFlag.surgeon$dispatch("230918808",new Object[]{this}): "AnchorStateInfo{" +
                "state=" + state +
                ", from='" + from + '\'' +
                ", info='" + info + '\'' +
                '}';
    }

    private static transient ISurgeon $surgeonFlag;
}
