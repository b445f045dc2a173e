package com.alibaba.android.flash.detail

import java.io.Serializable

/**
 * A tab of the minutes detail page: its id and the name shown on it.
 */
data class DetailTab(
    val tabId: String,
    var tabName: String
) : Serializable
