package unnamed

import com.alibaba.wukong.im.category.CategoryObject

/** Helpers about conversation categories of the global category header. */
object GlobalCategoryUtils {

    /** A group category holds other categories (its tab opens them rather than a list). */
    fun isGroupCategory(category: CategoryObject?): Boolean = category != null && category.isParent
}
