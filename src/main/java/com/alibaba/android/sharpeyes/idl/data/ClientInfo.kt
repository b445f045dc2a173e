/*
 * Gson-mapped client payload: optional location, staff id and status.
 */
package com.alibaba.android.sharpeyes.idl.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * status has no default, so callers must pass it, even as null.
 */
@Keep
data class ClientInfo(
        @SerializedName("location")
        var location: LocationInfo? = null,
        @SerializedName("staffId")
        var staffId: String? = null,

        @SerializedName("status")
        var status: ClientStatus?
)
