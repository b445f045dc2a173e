/*
 * Holds pay-group entry data copied from an EntryGroupModel, with values converted through
 * ConvertUtils. It also formats prices stored in hundredths as display text.
 */
package unnamed

import com.alibaba.android.dingtalkim.chat.paygroup.idl.models.EntryGroupModel

class PayGroupEntry {

    var cid: String? = null
    var payGroupMode = false
    var price: Long = 0
    var joinPayGroupUrl: String? = null

    companion object {
        fun fromModel(model: EntryGroupModel?): PayGroupEntry? {
            model ?: return null
            return PayGroupEntry().apply {
                cid = model.cid
                payGroupMode = ConvertUtils.toBoolean(model.isPayGroupMode)
                price = ConvertUtils.toLong(model.price)
                joinPayGroupUrl = model.joinPayGroupUrl
            }
        }

        /**
         * Splits hundredths into whole and fractional parts and drops the fraction when it is
         * zero: 1200 gives "12", 1205 gives "12.05" and 1234 gives "12.34".
         */
        @JvmStatic
        fun formatPrice(price: Long): String {
            val integer: Long = price / 100
            val remainder: Long = price % 100
            return if (remainder == 0L) {
                integer.toString()
            } else {
                "$integer.${remainder.toString().padStart(2, '0')}"
            }
        }

    }

}
