package unnamed

class RecordState {
    var enabled: Boolean = false
    var visible: Boolean = false
    var locked: Boolean = false
    var selected: Boolean = false
    var expanded: Boolean = false
    /**
     * Null means no color is chosen; every other field starts at zero, false or null.
     */
    var colorIndex: Int? = null
    var ready: Boolean = false
    var dirty: Boolean = false
    var width: Int = 0
    var height: Int = 0
    var title: String? = null
    var offset: Int = 0
    var index: Int = 0
    var total: Int = 0
    var limit: Int = 0
    var timestamp: Long = 0L
}
