package unnamed

import com.google.gson.Gson

/**
 * Turns the messages the assistant sends over its session into their JSON text; field names are
 * the wire names.
 */
class MessageSerializer private constructor() {

    private val gson = Gson()

    fun toJson(message: Any?): String = gson.toJson(message)

    companion object {
        @JvmField
        val instance = MessageSerializer()
    }
}
