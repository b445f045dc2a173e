package unnamed;

/**
 * Look of a chat shown as a custom bottom sheet: it starts a toolbar's height below the top of
 * the screen and can be dragged.
 */
public class CustomBottomSheetConfig {
    public int topOffsetDp = 56;
    public boolean draggable = true;
}
