package unnamed

/**
 * Whether the polish switch of the voice result is on.
 */
class PolishToggleState(var checked: Boolean)
