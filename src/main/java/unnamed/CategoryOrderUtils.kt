/*
 * Orders CategoryObject lists for display and checks saved orders against them. orderWithDefaults
 * always puts the fixed default ids first, then adds the selectable categories. resolveOrder
 * either returns the ordered sections as given or merges them into the current list with
 * mergeOrder. isSelectable is the filter shared by orderWithDefaults and filterValid.
 * applySavedOrder and isOrderMatching compare and apply id orders.
 */
package unnamed

import com.alibaba.wukong.im.category.CategoryObject

object CategoryOrderUtils {

    /**
     * These ids lead every orderWithDefaults result, in this order, whether or not the input
     * contains them.
     */
    val defaultCategoryIds = longArrayOf(0L, 10L, 2L, 3L, 11L)

    /**
     * Normalize category order: keep the fixed default categories, then selectable dynamic categories.
     */
    fun orderWithDefaults(allCategories: List<CategoryObject>?): List<CategoryObject> {
        val categories = allCategories.orEmpty().toMutableList()
        // If ids repeat, associateBy keeps the last object for each id.
        val byId = categories.associateBy { it.id }
        val result = mutableListOf<CategoryObject>()
        val seenIds = mutableSetOf<Long>()

        defaultCategoryIds.forEach { id ->
            result += byId[id] ?: createPlaceholder(id)
            seenIds += id
        }

        categories.forEach { category ->
            if (isSelectable(category) && seenIds.add(category.id)) {
                result += category
            }
        }

        return result
    }

    fun resolveOrder(
        allCategories: List<CategoryObject>?,
        orderedSections: List<CategoryObject>?,
        categoryV3: Boolean,
    ): List<CategoryObject> {
        return if (categoryV3) {
            // In V3 mode allCategories is ignored and a copy of the saved sections is returned.
            orderedSections.orEmpty().toMutableList()
        } else {
            mergeOrder(allCategories, orderedSections)
        }
    }

    fun createPlaceholder(categoryId: Long): CategoryObject {
        // Type 1 makes isSelectable reject the placeholder, so it never appears twice in
        // orderWithDefaults.
        return CategoryObject(categoryId, 0).apply {
            type = 1
        }
    }

    fun filterValid(allCategories: List<CategoryObject>?): List<CategoryObject> {
        return allCategories
            ?.toMutableList()
            ?.filter { isSelectable(it) }
            ?: emptyList()
    }

    fun getIds(categories: List<CategoryObject?>?): MutableList<Long> {
        // Null entries are dropped, so the id list can be shorter than the input.
        return categories.orEmpty().mapNotNull { it?.id }.toMutableList()
    }

    fun isOrderMatching(orderIds: List<Long>?, categories: List<CategoryObject?>?): Boolean {
        // The result is true only for lists of equal size whose ids match position by position. A
        // null entry makes it false.
        if (orderIds == null || categories == null || orderIds.size != categories.size) {
            return false
        }
        return orderIds.indices.all { index ->
            val category = categories[index] ?: return false
            orderIds[index] == category.id
        }
    }

    /**
     * Only ordinary categories (type 0) are selectable; ids 16 and 17,
     * parent categories and children of category 17 are excluded.
     */
    fun isSelectable(categoryObject: CategoryObject?): Boolean {
        if (categoryObject == null || categoryObject.type != 0) {
            return false
        }
        return categoryObject.id != 16L
                && categoryObject.id != 17L
                && !categoryObject.isParent()
                && categoryObject.parentId != 17L
    }

    fun mergeOrder(
        allCategories: List<CategoryObject>?,
        orderedSections: List<CategoryObject>?,
    ): List<CategoryObject> {
        val current = allCategories.orEmpty().toMutableList()
        val ordered = orderedSections.orEmpty().toMutableList()
        // If either side is empty, the other side is returned without merging.
        if (current.isEmpty()) return ordered
        if (ordered.isEmpty()) return current

        val orderedUniqueIds = linkedSetOf<Long>()
        val orderedUnique = mutableListOf<CategoryObject>()
        // Repeated ids in the saved order are dropped, keeping the first occurrence.
        ordered.forEach {
            if (orderedUniqueIds.add(it.id)) {
                orderedUnique += it
            }
        }

        val result = mutableListOf<CategoryObject>()
        var orderedIndex = 0
        current.forEach { local ->
            if (orderedUniqueIds.contains(local.id) && orderedIndex < orderedUnique.size) {
                result += orderedUnique[orderedIndex]
                orderedIndex++
            } else {
                result += local
            }
        }

        // Saved items that found no slot (ids absent from current) are appended at the end.
        while (orderedIndex < orderedUnique.size) {
            result += orderedUnique[orderedIndex]
            orderedIndex++
        }
        return result
    }

    fun applySavedOrder(
        categories: List<CategoryObject>,
        savedOrderIds: Collection<Long>,
    ): List<CategoryObject> {
        if (categories.isEmpty() || savedOrderIds.isEmpty()) {
            return categories
        }

        // Duplicate ids collapse to the last object. The map keeps the input order for the
        // leftovers.
        val remainingCategories = categories.associateBy { it.id }.toMutableMap()
        // remove returns each category once, in saved order. Unknown ids and repeated saved ids
        // yield null and are skipped.
        val orderedCategories = savedOrderIds.mapNotNull { id ->
            remainingCategories.remove(id)
        }

        // Categories not named in the saved order follow, in their original order. With categories
        // [A1, B2, C3] and saved ids [3, 9, 1], the result is [C3, A1, B2].
        return orderedCategories + remainingCategories.values
    }
}
