package com.alibaba.alimei.cmail.model

/**
 * One source of the contact picker page (a tab such as "Friend" or "Organization", the search or
 * the recent conversations): the kinds of resource it offers (EResourcePickerItemType values),
 * its options and, for a custom data source, how its tab is named and drawn.
 */
class H5PickContactsParamItem @JvmOverloads constructor(
    val type: String,
    val resourceTypes: List<String>,
    val options: Map<String, Any>? = null,
    val channelOptions: Map<String, Any>? = null,
)
