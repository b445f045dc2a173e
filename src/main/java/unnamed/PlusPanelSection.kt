package unnamed

/**
 * One group of rows on the plus-panel settings page.
 */
class PlusPanelSection(val items: List<IconTextItem>)
