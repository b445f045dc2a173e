package com.alibaba.android.sharpeyes.fragment.guide;

/** How a settings intro page marks its part of the settings panel. */
public enum HighlightMode {
    /** One view cut out of the dimmed panel. */
    CUTOUT,
    /** One view cut out, with a soft glow around it. */
    CUTOUT_WITH_SOFT_GLOW,
    /** The whole panel dimmed, nothing cut out. */
    MASK_ONLY,
    /** Each mode item cut out, without glow. */
    MULTI_CUTOUT_NO_GLOW,
    /** The top bar's views drawn again over the dimmed panel. */
    TOP_BAR_REDRAW
}
