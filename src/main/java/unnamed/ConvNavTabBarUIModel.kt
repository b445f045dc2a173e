/*
 * Holds tab bar state; by default only MessageTab is listed, and adding and managing are off.
 */
package unnamed

data class ConvNavTabBarUIModel(
    val list: List<ConvNavTab> = listOf(ConvNavTab.MessageTab),
    val addable: Boolean = false,
    val manageable: Boolean = false
)
