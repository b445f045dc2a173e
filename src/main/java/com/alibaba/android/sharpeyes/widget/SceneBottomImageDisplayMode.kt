package com.alibaba.android.sharpeyes.widget

/**
 * How the scene's bottom image is shown: not at all, loaded but kept hidden, or shown.
 */
enum class SceneBottomImageDisplayMode {
    HIDDEN,
    PRELOAD,
    VISIBLE
}
