/*
 * Exposes two orientation values, read once from AvatarConstants when the object initializes,
 * through getters that Java can call statically.
 */
package unnamed

import kotlin.jvm.JvmStatic

object OrientationDefaults {
    private val firstOrientation: Int = AvatarConstants.DEFAULT_ORIENTATION
    private val secondOrientation: Int = AvatarConstants.ALTERNATE_ORIENTATION

    @JvmStatic
    fun getFirstOrientation(): Int {
        return firstOrientation
    }

    @JvmStatic
    fun getSecondOrientation(): Int {
        return secondOrientation
    }
}
