/*
 * Builds the default, fixed set of drawer entry types on top of BaseExhibitionStrategy, which
 * receives the configured and hidden type lists unchanged. initEntryTypes replaces entryTypes with
 * the same fifteen types each time it runs, unless InstrumentAPI routes the call to
 * surgeon$dispatch.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.config.model.EntryType;
import com.alibaba.android.user.drawer.strategy.BaseExhibitionStrategy;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultExhibitionStrategy extends BaseExhibitionStrategy {
    private static transient ISurgeon $surgeonFlag;

    public DefaultExhibitionStrategy(List<EntryType> configuredTypes, List<EntryType> hiddenTypes) {
        super(configuredTypes, hiddenTypes);
    }

    @Override
    public void initEntryTypes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1873091319")) {
            surgeon.surgeon$dispatch("1873091319", new Object[]{this});
            return;
        }
        // The fixed-size list from Arrays.asList is copied into an ArrayList, so callers can still
        // add or remove types; the array order is the order the list holds.
        this.entryTypes = new ArrayList(Arrays.asList(new EntryType[]{EntryType.STATE_CIRCLE, EntryType.STATE_EXCLUSIVE, EntryType.STATE_WORKPLACE_CLASSES, EntryType.STATE_STUDY, EntryType.STATE_SMALL_GOAL, EntryType.STATE_GRATITUDE, EntryType.STATE_MEDAL, EntryType.STATE_PROMOTION, EntryType.STATE_ORG_DICTIONARY, EntryType.STATE_ORG_SQUARE, EntryType.STATE_SMART_DEVICE, EntryType.STATE_DING_CARD, EntryType.STATE_SCHOOL_RECRUITMENT, EntryType.STATE_COMMUNITY, EntryType.STATE_E_APP}));
    }
}
