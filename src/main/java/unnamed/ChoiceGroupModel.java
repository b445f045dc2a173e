/*
 * Builds a view model from a MultipleChoiceGroup: it copies the group's name map and group code
 * and wraps each item. getFormattedName turns the name map into display text through
 * FilterNameUtils.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.android.search.model.idl.models.MultipleChoiceGroup;
import com.alibaba.android.search.model.idl.models.SingleChoiceItem;
import com.alibaba.android.search.template.filter.FilterNameUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChoiceGroupModel {
    private static transient ISurgeon $surgeonFlag;
    public Map<String, String> name;
    public String groupCode;
    public final List<ChoiceItemModel> items = new ArrayList<>();

    public ChoiceGroupModel(@NonNull final MultipleChoiceGroup choiceGroup) {
        name = choiceGroup.name;
        groupCode = choiceGroup.groupCode;
        // choiceGroup.multipleChoiceItems must be non-null because the loop reads it directly.
        // Null entries are skipped, so items can be shorter than the source: three entries with
        // one null give two models.
        for (SingleChoiceItem item : choiceGroup.multipleChoiceItems) {
            if (null == item) {
                continue;
            }
            // Each item model is given the group's code along with its own source item.
            items.add(new ChoiceItemModel(groupCode, item));
        }
    }

    public String getFormattedName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1785329775")) {
            return (String) surgeon.surgeon$dispatch("-1785329775", new Object[]{this});
        }
        return FilterNameUtils.getDisplayName(name);
    }
}
