/*
 * Pairs a tab bar model with the selected tab position, which defaults to 0.
 */
package unnamed

data class ConvNavTabState(
    val model: ConvNavTabBarUIModel = ConvNavTabBarUIModel(),
    val selectedTabPosition: Int = 0
) {
    /**
     * True only when the list holds exactly one tab, MessageTab.
     */
    val isSingleDefaultTab: Boolean
        get() = model.list.size == 1 && model.list.first() == ConvNavTab.MessageTab
}
