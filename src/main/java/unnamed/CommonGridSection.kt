/*
 * Represents a personal-center section made of text data and a list of grid items, and it exposes
 * the given unique id as the section id. Equality, hashing and the text form are written out by
 * hand over the three constructor fields.
 */
package unnamed

import com.alibaba.odyssey.personalcenter.model.PersonalCenterItemSection

data class CommonGridSection(
    val textData: TextData,
    override val items: List<GridItem>,
    private val uniqueId: String
) : PersonalCenterItemSection {
    /**
     * The id is copied once at construction from the private uniqueId.
     */
    override val id: String = uniqueId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonGridSection) return false

        if (textData != other.textData) return false
        if (items != other.items) return false
        if (uniqueId != other.uniqueId) return false

        return true
    }

    /**
     * Combines the three field hashes with multiplier 31, over the same fields equals compares, so
     * equal sections hash alike.
     */
    override fun hashCode(): Int {
        var result = textData.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + uniqueId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommonGridSection(textData=$textData, items=$items, uniqueId=$uniqueId)"
    }
}
