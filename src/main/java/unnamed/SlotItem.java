package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

/**
 * Config type with a sort index, implemented by RawConfigSlotItem from its raw config entry.
 */
public abstract class SlotItem {
    /** The "sort" slot: where the item goes among its peers, or null for no index. */
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "sort")
    public abstract Integer getSortIndex();
}
