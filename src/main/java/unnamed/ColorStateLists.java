/*
 * Builds a ColorStateList from three colours.
 */
package unnamed;

import android.content.res.ColorStateList;

/**
 * Colour lists of pressable icons.
 */
public final class ColorStateLists {

    private ColorStateLists() {
    }

    /** Pressed, disabled, else normal. */
    public static ColorStateList create(int normal, int pressed, int disabled) {
        // The first state set a view matches wins, so a pressed control shows the pressed colour
        // even when disabled; the empty set at the end matches every other state.
        return new ColorStateList(
            new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
            },
            new int[]{pressed, disabled, normal});
    }
}
