package unnamed

/** List helpers of the meeting home. */
object ListTransforms {
    /** Maps each element; the elements that map to null are left out. */
    @JvmStatic
    fun <T, R : Any> mapToMutableList(items: List<T?>?, transform: (T?) -> R?): MutableList<R> {
        val result = ArrayList<R>()
        items?.forEach { item -> transform(item)?.let { result.add(it) } }
        return result
    }
}
