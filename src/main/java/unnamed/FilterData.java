package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a filter panel: its title and its groups of options.
 */
public class FilterData {
    public final String title;
    public final List<ChoiceGroupModel> groups = new ArrayList<>();

    public FilterData(String title, List<ChoiceGroupModel> groups) {
        this.title = title;
        if (groups != null) {
            this.groups.addAll(groups);
        }
    }

    public String getTitle() {
        return title;
    }
}
