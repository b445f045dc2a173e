/*
 * Holds an Int type, two Int values for title and tips, and a click listener. Equality and hashing
 * cover all four fields. The listener is compared with its own equals, so two instances with equal
 * numbers but different listener objects may be unequal.
 */
package unnamed

import android.view.View

class HotWordResource(
    @JvmField val type: Int,
    @JvmField val titleRes: Int,
    @JvmField val tipsRes: Int,
    @JvmField val onClickListener: View.OnClickListener
) {
    fun getOnClickListener(): View.OnClickListener {
        return onClickListener
    }

    fun getTipsRes(): Int {
        return tipsRes
    }

    fun getTitleRes(): Int {
        return titleRes
    }

    fun getType(): Int {
        return type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HotWordResource) return false
        val that = other
        if (type != that.type) return false
        if (titleRes != that.titleRes) return false
        if (tipsRes != that.tipsRes) return false
        if (onClickListener != that.onClickListener) return false
        return true
    }

    /**
     * The hash mixes the same four fields that equals compares. For example, type 1, titleRes 2
     * and tipsRes 3 give 31*1+2=33, then 31*33+3=1026, and then 31*1026 plus the listener's hash.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + titleRes
        result = 31 * result + tipsRes
        result = 31 * result + onClickListener.hashCode()
        return result
    }

    override fun toString(): String {
        return "HotWordResource(type=" + type + ", titleRes=" + titleRes + ", tipsRes=" + tipsRes + ", onClickListener=" + onClickListener + ")"
    }
}
