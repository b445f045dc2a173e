package unnamed;

import com.alibaba.laiwang.photokit.browser.PhotoObject;

/** Rules of the picture browser's menus. */
public final class PicMenuUtils {
    private PicMenuUtils() {
    }

    /** No menu for the picture: the page hides all menus, or the picture is marked "all_enters_hide". */
    public static boolean isMenuDisabled(PicViewContext context) {
        if (context == null) {
            return true;
        }
        if (context instanceof PicMenuContext) {
            PicMenuContext menuContext = (PicMenuContext) context;
            if (menuContext.config != null && menuContext.config.isAllMenuHidden()) {
                return true;
            }
        }
        PhotoObject photo = context.photoObject;
        return photo != null && photo.extension != null && photo.extension.containsKey("all_enters_hide");
    }
}
