package com.alibaba.android.rimet.extension.dynamic;

import org.jetbrains.annotations.NotNull;

/** Told when the extensions of a watched slot change. */
public interface OnExtensionChangedListener {
    void onConfigChanged(@NotNull String slot);
}
