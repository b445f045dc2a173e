/*
 * Wraps one nullable status string read from the JSON key status.
 */
package com.alibaba.android.sharpeyes.idl.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StatusItem(

        @SerializedName("status")
        val status: String?

)
