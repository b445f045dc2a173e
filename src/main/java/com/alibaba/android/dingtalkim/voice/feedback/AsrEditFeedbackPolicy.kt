/*
 * Decides whether a user's edit of a speech-recognition result is usable as feedback, returning
 * the first failing RejectReason or null when it passes. validateEdit runs cheap checks first:
 * emptiness, length and surrogate pairing. It then strips line breaks and zero-width characters,
 * rejects an edit that still contains the whole original, and diffs baseline against edit by LCS
 * length under three ratio thresholds.
 */
package com.alibaba.android.dingtalkim.voice.feedback

import unnamed.AsrEditFeedbackCandidate

internal object AsrEditFeedbackPolicy {
    private const val MAX_EDIT_TEXT_LENGTH = 16384
    private const val MAX_INPUT_CONTEXT_LENGTH = 1000
    private const val MIN_EXPANDED_EDIT_LENGTH_RATIO = 0.2f
    private const val MAX_REMOVED_BASELINE_RATIO = 0.5f
    private const val MAX_CHANGED_BASELINE_RATIO = 2.0f

    enum class RejectReason(val traceValue: String) {
        EDITED_EMPTY("edited_empty"),
        EDITED_TOO_LONG("edited_too_long"),
        EDITED_INVALID_UTF16("edited_invalid_utf16"),
        ORIGINAL_EMPTY("original_empty"),
        ORIGINAL_INVALID_UTF16("original_invalid_utf16"),
        INPUT_CONTEXT_INVALID_UTF16("input_context_invalid_utf16"),
        ORIGINAL_STILL_CONTAINED("original_still_contained"),
        EDITED_TOO_SHORT("edited_too_short"),
        REMOVED_TOO_MUCH("removed_too_much"),
        CHANGED_TOO_MUCH("changed_too_much")
    }

    /**
     * The checks run in a fixed order and the earliest failure wins, so an empty edit reports
     * EDITED_EMPTY even when the original is also malformed.
     */
    fun validateEdit(candidate: AsrEditFeedbackCandidate, editedText: String): RejectReason? {
        if (editedText.isEmpty()) return RejectReason.EDITED_EMPTY
        if (editedText.length > MAX_EDIT_TEXT_LENGTH) return RejectReason.EDITED_TOO_LONG
        if (!isValidUtf16(editedText)) return RejectReason.EDITED_INVALID_UTF16
        if (!isValidUtf16(candidate.originalText)) return RejectReason.ORIGINAL_INVALID_UTF16
        if (!isValidUtf16(candidate.baseline) || !isValidUtf16(candidate.originalInputBox.text)) return RejectReason.INPUT_CONTEXT_INVALID_UTF16
        val original = stripInvisibleChars(candidate.originalText)
        if (original.isEmpty()) return RejectReason.ORIGINAL_EMPTY
        if (stripInvisibleChars(editedText).contains(original)) return RejectReason.ORIGINAL_STILL_CONTAINED

        // 独立计算 diff，按保守阈值判断。
        val baseline = stripInvisibleChars(candidate.baseline.take(MAX_INPUT_CONTEXT_LENGTH))
        val edited = stripInvisibleChars(editedText.take(MAX_INPUT_CONTEXT_LENGTH))
        val common = longestCommonSubsequenceLength(baseline, edited)
        // Example: baseline "abcd" and edit "abxd" give common 3, removed 1 and inserted 1.
        val removed = baseline.length - common
        val inserted = edited.length - common
        return when {
            // For a 10-char baseline, an edit is rejected if it is under 2 chars, removes over 5,
            // or has over 20 removed plus inserted; this first test uses raw, untruncated lengths.
            editedText.length < candidate.baseline.length * MIN_EXPANDED_EDIT_LENGTH_RATIO -> RejectReason.EDITED_TOO_SHORT
            removed > baseline.length * MAX_REMOVED_BASELINE_RATIO -> RejectReason.REMOVED_TOO_MUCH
            removed + inserted > baseline.length * MAX_CHANGED_BASELINE_RATIO -> RejectReason.CHANGED_TOO_MUCH
            else -> null
        }
    }

    fun isValidUtf16(text: String): Boolean {
        var index = 0
        while (index < text.length) {
            val char = text[index]
            if (char.isHighSurrogate()) {
                // A high surrogate must be directly followed by a low one, and a low surrogate on
                // its own is rejected below.
                if (index + 1 >= text.length || !text[index + 1].isLowSurrogate()) return false
                index += 2
                continue
            }
            if (char.isLowSurrogate()) return false
            index++
        }
        return true
    }

    fun stripInvisibleChars(text: String): String {
        return buildString(text.length) {
            for (char in text) {
                if (char == '\n' || char == '\r') continue
                // Skips zero-width space, the zero-width joiners and the directional marks.
                if (char in '\u200B'..'\u200F') continue
                if (char == '\uFEFF') continue
                append(char)
            }
        }
    }

    /**
     * Two rolling rows of the dynamic-programming table keep memory proportional to right.length.
     */
    fun longestCommonSubsequenceLength(left: String, right: String): Int {
        var previous = IntArray(right.length + 1)
        var current = IntArray(right.length + 1)
        for (leftIndex in left.indices) {
            for (rightIndex in right.indices) {
                current[rightIndex + 1] = if (left[leftIndex] == right[rightIndex]) {
                    previous[rightIndex] + 1
                } else {
                    maxOf(previous[rightIndex + 1], current[rightIndex])
                }
            }
            // Zeroing the old row before the swap reuses it as the next current row, whose slot 0
            // must stay 0.
            previous.fill(0)
            val temp = previous
            previous = current
            current = temp
        }
        return previous[right.length]
    }
}
