/*
 * Carries a result code, an optional reason and an optional ConfMember target as Java fields.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

class TransferResult @JvmOverloads constructor(
    @JvmField
    val code: Int,
    @JvmField
    val reason: String? = null,
    @JvmField
    val transferHostTarget: ConfMember? = null
)
