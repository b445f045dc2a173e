package com.alibaba.android.sharpeyes.skin.model

/**
 * A skin the user can pick: its id and the name shown for it.
 */
data class SkinInfo(
    val skinId: String,
    val displayName: String
)
