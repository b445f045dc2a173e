/*
 * Link payload holding display text, a URL and a nullable unfurling flag; the companion setter
 * normalizes the URL before storing it.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import com.alibaba.android.dingtalkbase.utils.StringUtils

class LinkData : IData {

    @JvmField
    var text: String? = null
    @JvmField
    var url: String? = null
    @JvmField
    var unfurling: Boolean? = null

    companion object {
        private const val serialVersionUID: Long = -4365763836866954348L

        @JvmStatic
        fun setUrl(data: LinkData, url: String) {
            data.url = StringUtils.normalizeUrl(url)
        }
    }

}
