package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * The latest data of the interactive cards shown in chats (card id to its JSON), kept on the
 * device so that a card is drawn at once when its chat opens; init() loads what was kept.
 */
object ImCardManager {
    private const val PREFS = "im_cards"
    private val cards = ConcurrentHashMap<String, String>()

    @Volatile
    private var loaded = false

    fun init() {
        if (loaded) return
        val context = AppContextHolder.getInstance().context ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).all.forEach { (id, value) ->
            if (value is String) cards[id] = value
        }
        loaded = true
    }

    fun getCardData(cardId: String): String? = cards[cardId]

    fun putCardData(cardId: String, json: String) {
        cards[cardId] = json
        AppContextHolder.getInstance().context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            ?.edit()?.putString(cardId, json)?.apply()
    }
}
