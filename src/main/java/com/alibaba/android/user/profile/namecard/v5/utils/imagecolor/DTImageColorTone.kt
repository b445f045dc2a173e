package com.alibaba.android.user.profile.namecard.v5.utils.imagecolor

/**
 * Whether an image's cover colour reads as dark (light text on it) or light (dark text on it).
 */
enum class DTImageColorTone {
    DARK,
    LIGHT
}
