/*
 * Holds one conversation navigation tab as an immutable, serializable value, built either from raw
 * nullable fields or from a ConvNavTabVO. Both secondary constructors turn null flags into false
 * and null id, title and url into empty strings before delegating, so those fields are never null
 * afterwards.
 */
package com.alibaba.android.dingtalkim.chat.navtab.model

import java.io.Serializable

import unnamed.DensityUtils
import unnamed.I18nTextResolver

public data class ConvNavTabItemModel @JvmOverloads constructor(
    val editable: Boolean,
    val sortable: Boolean,
    val id: String, 
    val title: String,
    val url: String,
    val type: String? = null,
    val lightNormalIconMediaId: String? = null,
    val lightHoverIconMediaId: String? = null,
    val darkNormalIconMediaId: String? = null,
    val darkHoverIconMediaId: String? = null
) : Serializable {
    // Missing flags default to false, missing strings to empty.
    constructor(editable: Boolean?, sortable: Boolean?, id: String?, title: String?, url: String?) : this(
        editable ?: false,
        sortable ?: false,
        id ?: "",
        title ?: "",
        url ?: "",
    )

    /**
     * The title is resolved by passing the plain title (or empty), titleI18nTexts and
     * DensityUtils.currentLocale() to I18nTextResolver. Type and icon ids are passed through
     * unchanged and may be null.
     */
    constructor(tab: ConvNavTabVO) : this(
        editable = tab.editable ?: false,
        sortable = tab.sortable ?: false,
        id = tab.id ?: "",
        title = I18nTextResolver.i18nText(tab.title ?: "", tab.titleI18nTexts, DensityUtils.currentLocale()),
        url = tab.url ?: "",
        type = tab.type,
        lightNormalIconMediaId = tab.lightNormalIconMediaId,
        lightHoverIconMediaId = tab.lightHoverIconMediaId,
        darkNormalIconMediaId = tab.darkNormalIconMediaId,
        darkHoverIconMediaId = tab.darkHoverIconMediaId,
    )
}
