package unnamed

import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager

/**
 * The styles the assistant's skins give to shared elements. A style is looked up by element
 * group ("common": icons shown on dialogs) and follows the current skin's colour.
 */
class SkinResources private constructor(private val group: String) {

    /** How an element of the group is drawn: the tint of its icon. */
    class Style(val tintColor: Int)

    fun getStyle(): Style = Style(TINTS[SharpEyesSkinManager.getCurrentSkinColor()] ?: TINTS.getValue("blue"))

    companion object {
        private val GROUPS = setOf("common")
        private val TINTS = mapOf(
            "orange" to 0xFFFF8A00.toInt(),
            "green" to 0xFF00B578.toInt(),
            "blue" to 0xFF3296FA.toInt()
        )

        /** The styles of the group, or null for a group the skins do not style. */
        @JvmStatic
        fun findSkin(group: String): SkinResources? = if (group in GROUPS) SkinResources(group) else null
    }
}
