/*
 * Gson model of a location: coordinates as strings plus optional city and address.
 */
package com.alibaba.android.sharpeyes.idl.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Coordinates and city must be passed; only address defaults to null.
 */
@Keep
data class LocationInfo(
        @SerializedName("latitude")
                          val latitude: String,
        @SerializedName("longitude")
                          val longitude: String,

        @SerializedName("city_name")
                          val city: String?,
        @SerializedName("address")
                          val address: String?=null
)
