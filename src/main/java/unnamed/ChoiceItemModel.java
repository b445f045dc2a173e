package unnamed;

import com.alibaba.android.search.model.idl.models.SingleChoiceItem;
import com.alibaba.android.search.template.filter.FilterNameUtils;

import java.util.Map;
import java.util.Objects;

/**
 * One option of a filter group: the group's code (key), the option's value, its names and icon.
 * Two options are the same when key and value are.
 */
public class ChoiceItemModel {
    public final String key;
    public final String value;
    public final String icon;
    public final Map<String, String> name;

    public ChoiceItemModel(String groupCode, SingleChoiceItem item) {
        this.key = groupCode;
        this.value = item.value;
        this.icon = item.icon;
        this.name = item.name;
    }

    public String getDisplayName() {
        return FilterNameUtils.getDisplayName(name);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChoiceItemModel)) {
            return false;
        }
        ChoiceItemModel other = (ChoiceItemModel) o;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
