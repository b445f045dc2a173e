/*
 * Open subclass of LinkSpan that passes url straight to its constructor.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.richedit.span.LinkSpan

open class UrlLinkSpan(url: String) : LinkSpan(url)
