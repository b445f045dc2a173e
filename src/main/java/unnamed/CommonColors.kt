/*
 * Resolves the shared level-1 base color resource for a given context through ResourceUtils.
 */
package unnamed

import android.content.Context

class CommonColors {
    companion object {
        /**
         * 获取全局通用的基础色 1
         */
        @JvmStatic
        fun getLevel1BaseColor(context: Context): Int {
            return ResourceUtils.getColor(context, R.color.ui_common_level1_base_color)
        }
    }
}
