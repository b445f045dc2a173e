package com.alibaba.alimei.cmail.model

/**
 * The layout of the contact picker page: its source tabs in order, the list it opens with and its
 * search.
 */
class H5PickContactsParamFrameworkModel(
    val items: List<H5PickContactsParamItem>,
    val openSelectComponent: H5PickContactsParamItem,
    val search: H5PickContactsParamItem,
)
