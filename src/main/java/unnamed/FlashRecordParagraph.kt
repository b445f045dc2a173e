/*
 * Holds one paragraph record: an id, a time, three flags, and source and translation text, each
 * split into a stable and a dynamic part. Everything except the id is mutable. The hand-written
 * toString, equals and hashCode each cover all nine properties, so two records are equal only when
 * every field matches.
 */
package unnamed

class FlashRecordParagraph(
    val paragraphId: Long,
    var time: Long,
    var isNoTranslate: Boolean = true,
    var isBilingual: Boolean = true,
    var paragraphEnded: Boolean = false,
    var sourceStableText: String = "",
    var sourceDynamicText: String = "",
    var translateStableText: String = "",
    var translateDynamicText: String = "",
) {
    /**
     * Text fields are wrapped in single quotes, so an empty field prints as '' rather than
     * vanishing.
     */
    override fun toString(): String {
        return "FlashRecordParagraph{" +
                "paragraphId=" + paragraphId +
                ", time=" + time +
                ", isNoTranslate=" + isNoTranslate +
                ", isBilingual=" + isBilingual +
                ", paragraphEnded=" + paragraphEnded +
                ", sourceStableText='" + sourceStableText + '\'' +
                ", sourceDynamicText='" + sourceDynamicText + '\'' +
                ", translateStableText='" + translateStableText + '\'' +
                ", translateDynamicText='" + translateDynamicText + '\'' +
                '}'

    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch; the class is
     * final, so the is-check alone keeps equality symmetric.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FlashRecordParagraph) {
            return false
        }
        if (paragraphId != other.paragraphId) {
            return false
        }
        if (time != other.time) {
            return false
        }
        if (isNoTranslate != other.isNoTranslate) {
            return false
        }
        if (isBilingual != other.isBilingual) {
            return false
        }
        if (paragraphEnded != other.paragraphEnded) {
            return false
        }
        if (sourceStableText != other.sourceStableText) {
            return false
        }
        if (sourceDynamicText != other.sourceDynamicText) {
            return false
        }
        if (translateStableText != other.translateStableText) {
            return false
        }
        return if (translateDynamicText != other.translateDynamicText) {
            false
        } else true
    }

    /**
     * Folds each field in the same order as equals with the 31 multiplier, counting booleans as 1
     * or 0; since every field but the id is a var, changing one after storing the record as a hash
     * key leaves it in the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = paragraphId.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + if (isNoTranslate) 1 else 0
        result = 31 * result + if (isBilingual) 1 else 0
        result = 31 * result + if (paragraphEnded) 1 else 0
        result = 31 * result + sourceStableText.hashCode()
        result = 31 * result + sourceDynamicText.hashCode()
        result = 31 * result + translateStableText.hashCode()
        result = 31 * result + translateDynamicText.hashCode()
        return result
    }
}
