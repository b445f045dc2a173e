package unnamed

/** What can happen to a conversation's tab bar: a tab chosen, or the screen's setup changed. */
sealed class ConvNavTabAction {
    /** The tab at index was chosen (-1 when the tab asked for is not in the bar). */
    class SwitchTab(val index: Int) : ConvNavTabAction()

    /** The screen now shows param's conversation; resetSelection goes back to the first tab. */
    class UpdateParam(val param: ConvNavTabInitParam, val resetSelection: Boolean) : ConvNavTabAction()
}
