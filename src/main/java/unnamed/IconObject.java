package unnamed;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.search.model.idl.models.SearchIconModel;

import java.io.Serializable;

/**
 * A small icon of a search result with a picture for the light and one for the dark theme.
 */
public class IconObject implements Serializable {
    private static final long serialVersionUID = -8049180962536412337L;

    public String lightIcon;
    public String darkIcon;

    /** The picture of the current theme; the light one when there is no dark one. */
    public String getUrl() {
        return ThemeHelper.isDarkMode() && darkIcon != null && !darkIcon.isEmpty() ? darkIcon : lightIcon;
    }

    /** A null model gives null. */
    public static IconObject fromIDL(SearchIconModel model) {
        if (model == null) {
            return null;
        }
        IconObject icon = new IconObject();
        icon.lightIcon = model.lightIcon;
        icon.darkIcon = model.darkIcon;
        return icon;
    }
}
