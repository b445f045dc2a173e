package com.alibaba.dingtalk.holmesinterface

/** Where a diagnosis was made: the page and the extra facts gathered with it. */
class HolmesContext(
    val page: String? = null,
    val extra: Map<String, String> = emptyMap()
)
