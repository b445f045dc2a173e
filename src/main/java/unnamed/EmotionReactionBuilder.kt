/*
 * Turns a like-emotion result into the list of EmotionItem reactions to show. buildReactions keeps
 * at most six distinct lottie emotions. buildReactionsWithClassic can add one non-lottie "classic"
 * emotion after them. Every item is made by createReaction, which picks the display text through
 * resolveEmotionText and uses a stable id string built by the caller.
 */
package unnamed

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class EmotionReactionBuilder {

    fun buildReactions(likeEmotionResult: LikeEmotionResult?): List<EmotionItem> {
        if (InstrumentAPI.support(surgeonFlag, "-729753418")) {
            return surgeonFlag!!.`surgeon$dispatch`("-729753418", this, likeEmotionResult) as List<EmotionItem>
        }
        // Both the capacity and the size check below cap the list at six items.
        val result = ArrayList<EmotionItem>(6)
        val emotionList = likeEmotionResult?.emotions ?: return emptyList()
        val usedPraiseIds = HashSet<Long>(6)
        for (emotionInfo in emotionList) {
            // Entries that are null, not lottie, or not displayable are skipped. Once six items
            // are collected, the rest of the list is scanned but nothing more is added.
            if (emotionInfo == null || !emotionInfo.isLottieEmotion() || !emotionInfo.isDisplayable() || result.size >= 6) {
                continue
            }
            val praiseId = emotionInfo.praiseId
            // The first emotion seen for each praiseId wins. Example: praise ids 3, 3, 5 give the
            // ids "new:3" and "new:5".
            if (!usedPraiseIds.add(praiseId)) {
                continue
            }
            result.add(createReaction(emotionInfo, "new:$praiseId"))
        }
        return result
    }

    fun buildReactionsWithClassic(
        likeEmotionResult: LikeEmotionResult?,
        classicEmotion: EmotionInfo?
    ): List<EmotionItem> {
        if (InstrumentAPI.support(surgeonFlag, "-1421343207")) {
            return surgeonFlag!!.`surgeon$dispatch`("-1421343207", this, likeEmotionResult, classicEmotion) as List<EmotionItem>
        }
        val lottieReactions = buildReactions(likeEmotionResult)
        // The classic emotion is only built when isClassicEligible passes. Otherwise it is null.
        val classicReaction = classicEmotion
            ?.takeIf { isClassicEligible(it) }
            ?.let { classic ->
                createReaction(
                    emotionInfo = classic,
                    stableId = "classic:${classic.praiseId}:${classic.smallMediaId ?: ""}"
                )
            }
        if (lottieReactions.size == 6 && classicReaction != null) {
            return ArrayList<EmotionItem>(7).apply {
                addAll(lottieReactions)
                add(classicReaction)
            }
        }
        return emptyList()
    }

    fun resolveEmotionText(emotion: EmotionInfo): String? {
        if (InstrumentAPI.support(surgeonFlag, "192739448")) {
            return surgeonFlag!!.`surgeon$dispatch`("192739448", this, emotion) as String?
        }
        // Takes the first non-empty value among the icon, small and medium media ids. If all three
        // are null or empty, it returns largeMediaId as it is, which may itself be null or empty.
        return emotion.iconMediaId?.takeIf { it.isNotEmpty() } ?: emotion.smallMediaId?.takeIf { it.isNotEmpty() }
        ?: emotion.mediumMediaId?.takeIf { it.isNotEmpty() } ?: emotion.largeMediaId
    }

    fun createReaction(emotionInfo: EmotionInfo, stableId: String): EmotionItem {
        if (InstrumentAPI.support(surgeonFlag, "-585846315")) {
            return surgeonFlag!!.`surgeon$dispatch`("-585846315", this, emotionInfo, stableId) as EmotionItem
        }
        return EmotionItem.create(
            stableId,
            emotionInfo.getLocalizedTitle(),
            resolveEmotionText(emotionInfo),
            emotionInfo.lottieMediaId,
            emotionInfo.smallMediaId,
            emotionInfo
        )
    }

    fun isClassicEligible(emotion: EmotionInfo): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "-533860110")) {
            return surgeonFlag!!.`surgeon$dispatch`("-533860110", this, emotion) as Boolean
        }
        // Eligible only when the emotion is not lottie, has no lottie media, and is displayable.
        if (emotion.isLottieEmotion() || emotion.hasLottieMedia() || !emotion.isDisplayable()) {
            return false
        }
        return true
    }

    companion object {
        @Transient
        private var surgeonFlag: ISurgeon? = null
    }
}
