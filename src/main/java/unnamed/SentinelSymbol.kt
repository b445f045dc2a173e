package unnamed

/**
 * A unique marker value, told apart by identity; its name only shows in toString, as "<NAME>".
 */
class SentinelSymbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
