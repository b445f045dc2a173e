/*
 * Gives the button widget fixed colours through the theme interface, one getter for each state of
 * the fill and of the outline.
 */
package unnamed;

import com.alibaba.android.dingtalkui.widget.button.DtButtonThemeInterface;

/**
 * The app's default button look: a filled blue button without outline, darker when pressed and
 * grey when disabled.
 */
public class DefaultButtonTheme implements DtButtonThemeInterface {
    /**
     * Opaque ARGB values: the top byte, 0xFF, is the alpha.
     */
    private static final int BLUE = 0xFF3296FA;
    private static final int BLUE_PRESSED = 0xFF1F6FC2;
    private static final int GREY_DISABLED = 0xFFC8CBD0;

    @Override
    public int getBackgroundNormalColor() {
        return BLUE;
    }

    @Override
    public int getBackgroundPressColor() {
        return BLUE_PRESSED;
    }

    @Override
    public int getBackgroundDisableColor() {
        return GREY_DISABLED;
    }

    /**
     * Width 0 gives no outline; the stroke colours still repeat the fill colour of each state.
     */
    @Override
    public int getStrokeWidth() {
        return 0;
    }

    @Override
    public int getStrokeNormalColor() {
        return BLUE;
    }

    @Override
    public int getStrokePressColor() {
        return BLUE_PRESSED;
    }

    @Override
    public int getStrokeDisableColor() {
        return GREY_DISABLED;
    }
}
