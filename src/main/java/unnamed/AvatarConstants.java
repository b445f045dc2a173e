/*
 * Pixel sizes for the chat, profile and list widgets, each converted once from a dp value by the
 * system display density, plus orientation defaults and the avatar colors. Static fields
 * initialize in declaration order, so every size depends on DENSITY being set first. The float
 * fields hold the same whole-pixel values as the int fields.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Fixed sizes of the chat, profile and list widgets, in pixels for the screen density (worked out
 * once from dp values when the class loads), and the default avatar colors.
 */
public final class AvatarConstants {
    /**
     * Must stay declared above the size fields: if dp ran before this field was set, it would read
     * 0 and every size would become 1 pixel. The value comes from the system resources and is
     * fixed for the life of the process.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Portrait is the default and landscape the alternate.
     */
    public static final int DEFAULT_ORIENTATION = Configuration.ORIENTATION_PORTRAIT;
    public static final int ALTERNATE_ORIENTATION = Configuration.ORIENTATION_LANDSCAPE;

    /** Background and letter colors of an avatar drawn from a name. */
    public static final int DEFAULT_BG = 0xFF3296FA;
    /**
     * Colors are ARGB, so the leading FF makes both colors fully opaque.
     */
    public static final int DEFAULT_TEXT = 0xFFFFFFFF;

    /** The tag style of a deactivated employee: the same style as the official tag. */
    public static final int DEACTIVATED_TAG_STYLE = 26;

    /**
     * At density 3, dp(36) gives 108 pixels.
     */
    public static final int AVATAR_SIZE = dp(36);
    public static final int BACKGROUND_RADIUS = dp(4);
    public static final int BLANK_HEIGHT = dp(1);
    public static final int BUBBLE_PADDING = dp(12);
    public static final int CAN_NOT_DRAG_TEXT_PADDING = dp(4);
    public static final int CONTENT_PADDING = dp(12);
    public static final int CONTENT_TEXT_SIZE = dp(12);
    /**
     * A float field that still holds whole pixels; for example, 40 dp at density 2 is 80.0f.
     */
    public static final float DEFAULT_SIZE = dp(40);
    public static final int DURATION_PADDING_BOTTOM = dp(4);
    public static final int DURATION_PADDING_RIGHT = dp(6);
    public static final int ICON_PADDING = dp(2);
    public static final int ICON_SIZE = dp(16);
    public static final int ITEM_SPACING = dp(8);
    public static final int PADDING = dp(12);
    public static final int STROKE_WIDTH = dp(1);
    public static final int TAG_PADDING_HORIZONTAL = dp(4);
    public static final int TAG_PADDING_VERTICAL = dp(1);
    public static final int TEXT_PADDING_TOP = dp(2);

    /**
     * The text sizes here are scaled by density only, not by the user's font scale, because dp
     * ignores it.
     */
    public static final float actionTextSize = dp(14);
    public static final int arrowIconSize = dp(12);
    public static final int avatarMargin = dp(8);
    public static final int baseHeight = dp(40);
    public static final int baseSize = dp(48);
    public static final int bubblePadding = dp(8);
    public static final int cardPadding = dp(4);
    public static final int closeSizePadding = dp(4);
    public static final float cornerRadius = dp(8);
    public static final float defaultSize = dp(32);
    public static final int dividerHeight = dp(12);
    public static final int dividerWidth = dp(1);
    public static final int edgeOffset = dp(8);
    public static final int expandSize = dp(10);
    public static final int extraHeight = dp(8);
    public static final int horizontalMargin = dp(16);
    public static final int iconOffset = dp(4);
    public static final int iconSize = dp(16);
    public static final float iconTextSize = dp(20);
    public static final int largeCloseSize = dp(24);
    public static final int largeTextSize = dp(14);
    public static final int lineHeight = dp(12);
    public static final int lineMargin = dp(8);
    public static final int lineWidth = dp(1);
    public static final int padding = dp(8);
    public static final int paddingBottom = dp(4);
    public static final int paddingEnd = dp(6);
    public static final int paddingHorizontal = dp(8);
    public static final int paddingVertical = dp(4);
    public static final int smallCloseSize = dp(16);
    public static final int smallTextSize = dp(12);
    /**
     * The same dp value always gives the same pixels, so spaceS equals padding and spaceSs equals
     * spacingUnit.
     */
    public static final int spaceS = dp(8);
    public static final int spaceSs = dp(4);
    public static final int spacingHorizontal = dp(16);
    public static final int spacingUnit = dp(4);
    public static final int spacingVertical = dp(8);
    public static final int starIconSize = dp(14);
    /**
     * Equal to STROKE_WIDTH; both are 1 dp.
     */
    public static final int strokeWidth = dp(1);
    public static final int threadPaddingHorizontal = dp(12);
    public static final int threadPaddingVertical = dp(6);
    public static final int topOffset = dp(48);
    public static final int touchExpandSize = dp(8);
    /**
     * At density 2.5, 40 dp gives 100 pixels.
     */
    public static final int verticalMargin = dp(40);

    private AvatarConstants() {
    }

    /** dp to whole pixels, never below one pixel. */
    private static int dp(float dp) {
        // Math.round rounds half up, so 1 dp at density 1.5 gives 2 pixels. The floor of one keeps
        // a size from vanishing where rounding would give 0, for example 1 dp at density 0.4.
        return Math.max(1, Math.round(dp * DENSITY));
    }
}
