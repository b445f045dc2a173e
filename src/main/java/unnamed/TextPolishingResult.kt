package unnamed

import com.alibaba.android.dingtalkim.models.idl.TextPolishingCardModel

/**
 * A polishing card made on the server for a voice text: its id and the polished text.
 */
class TextPolishingResult {
    var cardId: String? = null
    var content: String? = null

    object ResultConverter {
        /** Null when the server sent no card. */
        @JvmStatic
        fun fromModel(model: TextPolishingCardModel?): TextPolishingResult? {
            if (model == null) return null
            return TextPolishingResult().apply {
                cardId = model.cardId
                content = model.content
            }
        }
    }
}
