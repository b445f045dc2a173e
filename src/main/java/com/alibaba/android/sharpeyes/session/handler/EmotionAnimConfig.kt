package com.alibaba.android.sharpeyes.session.handler

import kotlin.random.Random

/**
 * Stateless emotion-to-animation config. Maps emoji codes found in text to
 * persistent [ExpressionState]s, transient [TransientExpression]s and
 * [ReminderEmoji]s, and strips the codes from text.
 *
 * Persistent codes:
 *   01 -> [ExpressionState.HAPPY]
 *   02 -> [ExpressionState.SAD]
 *   03 -> [ExpressionState.ANGRY]
 * Transient codes:
 *   04 -> [TransientExpression.SURPRISE]
 * When a text carries multiple codes, the first one that maps wins.
 */
object EmotionAnimConfig {

    /**
     * Emoji-code pattern: square brackets around `emoji-XX` or `emoj-XX`,
     * where XX is one or more ASCII letters or digits.
     *
     * Examples that DO match:
     *   `[emoji-01]`, `[emoji-XY]`, `[emoj-01]`
     * Examples that DO NOT match:
     *   `[emoji]`, `[emo]`, `[emoji_01]`, `[emoji 01]`, `[emoji-01-gif]`
     */
    private val EMOJI_CODE_PATTERN = Regex("""\[emoji?-([A-Za-z0-9]+)]""")

    /** Block-tag pattern such as `[*...*]`, which may span multiple lines. */
    private val STAR_BLOCK_PATTERN = Regex("""\[\*.*?\*]""", RegexOption.DOT_MATCHES_ALL)

    /** Emoji code -> persistent expression state. */
    private val codeToState: Map<String, ExpressionState> = mapOf(
        "01" to ExpressionState.HAPPY,
        "02" to ExpressionState.SAD,
        "03" to ExpressionState.ANGRY
    )

    /** Emoji code -> transient (event-only) expression. */
    private val codeToTransient: Map<String, TransientExpression> = mapOf(
        "04" to TransientExpression.SURPRISE
    )

    /** Expression state -> SDK animation name. */
    private val stateToAnimation: Map<ExpressionState, String> = mapOf(
        ExpressionState.HAPPY to "cheer",
        ExpressionState.SAD to "l1/look_down",
        ExpressionState.ANGRY to "l1/bounce"
    )

    /**
     * Pick one item of [available] at the index returned by [nextIndex] for
     * the list size; null when [available] is empty.
     */
    fun chooseAvailableSpecialOneShot(
        available: List<String>,
        nextIndex: (Int) -> Int = { size -> Random.nextInt(size) }
    ): String? {
        // Checked first because Random.nextInt(0) throws IllegalArgumentException.
        if (available.isEmpty()) return null
        // nextIndex must return a value from 0 to size - 1. Anything else throws
        // IndexOutOfBoundsException on the next line.
        val poolIndex = nextIndex(available.size)
        return available[poolIndex]
    }

    /**
     * Returns the persistent expression state for [text]. Transient codes
     * (e.g. `04`) are not in the state map, so they fall through to a later
     * persistent code or to NEUTRAL.
     */
    fun expressionStateOf(text: String): ExpressionState {
        // Codes are tried in text order. "[emoji-04][emoji-02]" gives SAD, since 04 has no state.
        for (code in extractCodes(text)) {
            codeToState[code]?.let { return it }
        }
        return ExpressionState.NEUTRAL
    }

    /** Returns the reminder emoji requested in [text], or null when there is none. */
    fun reminderEmojiOf(text: String): ReminderEmoji? {
        for (code in extractCodes(text)) {
            // The first code that fromCode accepts wins, even when an earlier code maps to an
            // expression state.
            ReminderEmoji.fromCode(code)?.let { return it }
        }
        return null
    }

    /**
     * Returns the transient (event-only) expression for [text], or null when
     * no transient code is present.
     */
    fun transientExpressionOf(text: String): TransientExpression? =
        extractCodes(text).firstNotNullOfOrNull { codeToTransient[it] }

    /**
     * Strip block tags (`[*...*]`) and then the inline emoji codes.
     *
     * If the first `[` left in the string has no `]` after it, that `[` and
     * everything after it are dropped, so a partial code does not remain.
     */
    fun stripEmotionMarkers(text: String): String {
        val afterStar = STAR_BLOCK_PATTERN.replace(text, "")
        val afterEmoji = EMOJI_CODE_PATTERN.replace(afterStar, "")
        // Remove an unclosed '[' (and everything after it) so a partial
        // emoji code never surfaces.
        val firstOpen = afterEmoji.indexOf('[')
        // Only the first '[' is checked. "Hi [emoji-01] there [emo" becomes "Hi  there", but "a
        // [x] b [c" is kept whole because a ']' follows its first '['.
        val trimmed = if (firstOpen >= 0 && !afterEmoji.substring(firstOpen).contains(']')) {
            afterEmoji.substring(0, firstOpen)
        } else {
            afterEmoji
        }
        return trimmed.trim()
    }

    /** Whether any emoji-shape code is present in [text]. */
    fun containsEmojiCode(text: String): Boolean =
        EMOJI_CODE_PATTERN.containsMatchIn(text)

    /**
     * Yields the captured XX parts in order of appearance, duplicates included. That order is what
     * makes the first mapping code win.
     */
    private fun extractCodes(text: String): List<String> =
        EMOJI_CODE_PATTERN.findAll(text).map { it.groupValues[1] }.toList()

    /** Returns the SDK animation name for [state], or null when none is mapped. */
    fun animationFor(state: ExpressionState): String? = stateToAnimation[state]
}
