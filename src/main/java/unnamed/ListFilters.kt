/*
 * Returns a new list holding the items that every filter accepts. Each non-null filter first
 * receives the shared context through resetContext, and only then are the items tested.
 */
package unnamed

import com.alibaba.android.dingtalkim.filter.IFilter

class ListFilters {
    companion object {
        fun <T, K> filterList(
            list: List<T>?,
            context: K?,
            filters: List<IFilter<T, K>?>?
        ): List<T> {
            // Null input gives a new empty list, but empty input returns the same list rather than
            // a copy.
            if (list == null) {
                return ArrayList<T>()
            }
            if (list.isEmpty()) {
                return list
            }

            var resultList: MutableList<T> = ArrayList<T>(list)
            // With no filters, the result is a plain copy of the input.
            if (filters == null) {
                return resultList
            }

            val filterIterator: Iterator<IFilter<T, K>?> = filters.iterator()
            while (filterIterator.hasNext()) {
                val filter = filterIterator.next()
                if (filter != null) {
                    filter.resetContext(context)
                }
            }

            resultList = getResultList(resultList, filters)
            return resultList
        }

        // Keeps an item only if every filter is non-null and accepts it
        private fun <T, K> getResultList(
            list: List<T>,
            filters: List<IFilter<T, K>?>
        ): MutableList<T> {
            val innerList: MutableList<T> = ArrayList<T>()

            for (t in list) {
                // An empty filters list makes all() true, so every item is kept.
                if (filters.all { filter ->
                        filter != null && filter.filter(t)
                    }) {
                    innerList.add(t)
                }
            }

            return innerList
        }
    }
}
