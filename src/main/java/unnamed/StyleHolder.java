/*
 * Mutable display fields for one item, defaulting to no selection (-1), type 0 and null texts.
 */
package unnamed;

public class StyleHolder {
    public int selectedIndex = -1;
    public int type = 0;
    public String title = null;
    public String subtitle = null;
    public String hint = null;
    public String description = null;
    public String tag = null;
    /**
     * The three colors are read from app resources at construction, so AppContextHolder must
     * already hold a context.
     */
    public int primaryColor = AppContextHolder.getInstance().getContext().getResources().getColor(R.color.ui_common_level1_base_color);
    public int grayColor = AppContextHolder.getInstance().getContext().getResources().getColor(R.color.ui_common_gray1_color);
    public int foregroundColor = AppContextHolder.getInstance().getContext().getResources().getColor(R.color.ui_common_fg_color);
}
