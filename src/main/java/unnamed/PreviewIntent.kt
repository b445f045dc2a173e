package unnamed

/**
 * Intents the album preview's thumbnail strip sends to the preview's view model.
 */
object PreviewIntent {
    /** Shows the page of the thumbnail tapped. */
    fun JumpToPage(position: Int): PickerIntent = PickerIntent.PageChanged(position)
}
