package unnamed

/**
 * A titled group of actions offered together in a list dialog; an empty title adds nothing to the
 * dialog's title.
 */
class ActionGroup(
    val title: String,
    val items: List<Item>
) {
    /** One action: the label shown and what runs when it is picked. */
    class Item(val label: String, val action: Runnable)
}
