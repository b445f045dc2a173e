/*
 * Exposes every EntryType value to the drawer, whatever was configured. Both lists go to the base
 * constructor, and loadEntries then replaces the inherited host list with all enum constants in
 * declaration order.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.config.model.EntryType;
import com.alibaba.android.user.drawer.strategy.BaseExhibitionStrategy;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllEntryTypesStrategy extends BaseExhibitionStrategy {
    /**
     * Instrumentation hook: when it is set and supports a method's key, that method forwards its
     * arguments to it and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    public AllEntryTypesStrategy(List<EntryType> configuredTypes, List<EntryType> hiddenTypes) {
        super(configuredTypes, hiddenTypes);
    }

    @Override
    public void loadEntries() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1106201717")) {
            surgeon.surgeon$dispatch("-1106201717", new Object[]{this});
            return;
        }
        // The ArrayList copy makes host resizable, unlike the fixed-size view that Arrays.asList
        // returns.
        this.host = new ArrayList<>(Arrays.asList(EntryType.values()));
    }
}
