package com.alibaba.android.dingtalkim.mdrender;

import androidx.annotation.Nullable;

/**
 * A screen that keeps the markdown tools its message rows share; null when the screen renders
 * no markdown.
 */
public interface IMdManagerHost {
    @Nullable
    MarkDownManager getMdManager();
}
