package unnamed

/** A record mode of a recording device: its index on the device, its name and what it is for. */
class RecordModeModel(private val index: Int, private val name: String?, private val desc: String?) {
    fun getIndex(): Int = index

    fun getName(): String? = name

    fun getDesc(): String? = desc
}
