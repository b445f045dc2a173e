/*
 * Extracts image and video blocks from a rich-text JSON document into a flat list of
 * BaseRichTextItem objects, in document order. parseRichText picks the starting items array and
 * hands it to collectItems, which dispatches each element by its type. Media elements become
 * ImageItem or VideoItem through parseImageItem and parseVideoItem. Quotes, lists and tables
 * recurse back into collectItems through collectListItems, collectTableItems and collectCellItems.
 * All of these append to one shared mutable list, and a depth counter passed along each recursion
 * caps nesting; any exception during parsing discards everything and yields an empty list.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseRichTextItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageStyle
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextType
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoStyle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

internal object RichTextMediaParser {
    fun parseRichText(json: String?): List<BaseRichTextItem<*, *>> {
        // Null or empty input returns an empty list without calling the JSON parser.
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            // A document that parses to null, such as the literal null, also returns an empty
            // list.
            val root = JSON.parseObject(json) ?: return emptyList()
            val items = mutableListOf<BaseRichTextItem<*, *>>()
            // contents 非空时解析 contents[0].text.items，否则解析根节点 items。
            val contents = root.getJSONArray("contents")
            // Only the first entry of contents is read. A missing text or items along that path
            // gives a null array, which collectItems treats as nothing to collect.
            if (contents != null && !contents.isEmpty()) {
                val contentsItems = contents.getJSONObject(0)
                    ?.getJSONObject("text")
                    ?.getJSONArray("items")
                collectItems(contentsItems, 0, items)
            } else {
                collectItems(root.getJSONArray("items"), 0, items)
            }
            items
        } catch (t: Exception) {
            // Only the exception type, its message and the input length are logged, not the JSON
            // itself. Items already collected before the failure are dropped.
            logError("parse failed, type=${t.javaClass.simpleName}, message=${t.message}, length=${json.length}")
            emptyList()
        }
    }

    private fun collectItems(
        array: JSONArray?,
        currentDepth: Int,
        items: MutableList<BaseRichTextItem<*, *>>
    ) {
        // Depth starts at 0 and every quote, list or table adds one, so arrays at depths 0 through
        // 5 are read. A container whose contents would sit at depth 6 is skipped with a log entry,
        // while its siblings are still processed.
        if (currentDepth > MAX_RECURSION_DEPTH) {
            logError("collectItems ignored, currentDepth=$currentDepth, maxDepth=$MAX_RECURSION_DEPTH")
            return
        }
        val safeArray = array ?: return
        for (element in safeArray) {
            // Elements that are not objects are skipped without logging.
            val itemJson = element as? JSONObject ?: continue
            // Any type not matched below contributes nothing to the list.
            when (RichTextType.fromValue(itemJson.getString("type"))) {
                RichTextType.Image -> parseImageItem(itemJson)?.let(items::add)
                RichTextType.Video -> parseVideoItem(itemJson)?.let(items::add)
                // 引用、列表和表格仅用于递归收集其中的媒体块。
                RichTextType.Quote -> {
                    // 引用类型的 item 结构: {"data":{"content":[...]}}
                    val content = itemJson.getJSONObject("data")?.getJSONArray("content")
                    collectItems(content, currentDepth + 1, items)
                }

                RichTextType.OrderedList,
                RichTextType.UnorderedList -> {
                    // 列表类型的 item 结构: {"data":{"items":[...]}}
                    val listItems = itemJson.getJSONObject("data")?.getJSONArray("items")
                    // The depth is already incremented here, so collectListItems and the table
                    // helpers pass it through unchanged; one list or table counts as one level
                    // even though its entries hold further arrays.
                    collectListItems(listItems, currentDepth + 1, items)
                }

                RichTextType.Table -> {
                    val tableData = itemJson.getJSONObject("data")
                    collectTableItems(tableData, currentDepth + 1, items)
                }

                else -> Unit
            }
        }
    }

    /**
     * Reads each list entry's content array. An entry that is not an object yields a null array,
     * which collectItems ignores.
     */
    private fun collectListItems(
        items: JSONArray?,
        currentDepth: Int,
        output: MutableList<BaseRichTextItem<*, *>>
    ) {
        val safeItems = items ?: return
        for (element in safeItems) {
            val listItem = element as? JSONObject
            collectItems(listItem?.getJSONArray("content"), currentDepth, output)
        }
    }

    /**
     * Head rows are collected before body rows, so media from the header come first in the output.
     */
    private fun collectTableItems(
        tableData: JSONObject?,
        currentDepth: Int,
        output: MutableList<BaseRichTextItem<*, *>>
    ) {
        collectCellItems(tableData?.getJSONArray("head"), currentDepth, output)
        collectCellItems(tableData?.getJSONArray("body"), currentDepth, output)
    }

    /**
     * Walks rows, then each row's content cells, then each cell's content array. Cells that are
     * not objects are passed on as null and add nothing.
     */
    private fun collectCellItems(
        rows: JSONArray?,
        currentDepth: Int,
        output: MutableList<BaseRichTextItem<*, *>>
    ) {
        val safeRows = rows ?: return
        for (element in safeRows) {
            val row = element as? JSONObject ?: continue
            row.getJSONArray("content")?.forEach { cellItem ->
                val cellContent = (cellItem as? JSONObject)?.getJSONArray("content")
                collectItems(cellContent, currentDepth, output)
            }
        }
    }

    /**
     * The item is built and returned even when data or style is absent; in that case null is
     * passed to the matching setter.
     */
    private fun parseImageItem(item: JSONObject): ImageItem? {
        val dataJson = item.getJSONObject("data")
        val styleJson = item.getJSONObject("style")
        return ImageItem().apply {
            applyCommonFields(this, item)
            setData(dataJson?.let {
                ImageData().apply {
                    setUrl(it.getString("url"))
                    setAuthMediaId(it.getString("authMediaId"))
                    // dlpStatus goes through getIntegerValue, so both numeric and numeric-string
                    // values are accepted.
                    setDlpStatus(getIntegerValue(it, "dlpStatus"))
                }
            })
            setStyle(styleJson?.let {
                ImageStyle().apply {
                    widthValue = getDoubleValue(it, "width")
                    heightValue = getDoubleValue(it, "height")
                    // A missing or non-numeric mode defaults to 0, unlike the other style fields,
                    // which stay null.
                    mode = getIntegerValue(it, "mode") ?: 0
                    align = it.getString("align")
                    viewport = it.getString("viewport")
                    marginTopValue = getDoubleValue(it, "marginTop")
                    marginBottomValue = getDoubleValue(it, "marginBottom")
                }
            })
        }
    }

    private fun parseVideoItem(item: JSONObject): VideoItem? {
        val dataJson = item.getJSONObject("data")
        val styleJson = item.getJSONObject("style")
        return VideoItem().apply {
            applyCommonFields(this, item)
            setData(dataJson?.let {
                VideoData().apply {
                    // The upper-case key wins. The lower-case spelling is read only when the first
                    // key is absent or null.
                    setCoverURL(it.getString("coverURL") ?: it.getString("coverUrl"))
                    setCoverMediaId(it.getString("coverMediaId"))
                    setVideoURL(it.getString("videoURL") ?: it.getString("videoUrl"))
                    setVideoMediaId(it.getString("videoMediaId"))
                    setWidth(getIntegerValue(it, "width"))
                    setHeight(getIntegerValue(it, "height"))
                    setFileSize(getIntegerValue(it, "fileSize"))
                    setFileType(it.getString("fileType"))
                    setDuration(getIntegerValue(it, "duration"))
                    setDlpStatus(getIntegerValue(it, "dlpStatus"))
                }
            })
            // style 存在时仅创建空的 VideoStyle，不解析其中字段。
            setStyle(styleJson?.let { VideoStyle() })
        }
    }

    private fun applyCommonFields(target: BaseRichTextItem<*, *>, source: JSONObject) {
        // The containsKey checks mean each setter runs only when its key is present; a key that is
        // present with a null value still sets null.
        if (source.containsKey("minSupportVersion")) {
            target.setMinSupportVersion(source.getString("minSupportVersion"))
        }
        if (source.containsKey("fallbackText")) {
            target.setFallbackText(source.getString("fallbackText"))
        }
    }

    /**
     * Strings are parsed as doubles first so decimal text is accepted, and both paths truncate
     * toward zero: 3.9 or "3.9" gives 3, "-2.5" gives -2, and text like "abc" gives null.
     */
    private fun getIntegerValue(json: JSONObject, key: String): Int? {
        return when (val value = json[key]) {
            is Number -> value.toInt()
            is String -> value.toDoubleOrNull()?.toInt()
            else -> null
        }
    }

    /**
     * Numbers and numeric strings are converted to Double and anything else to null. The result
     * always goes through sanitizeDouble before being returned.
     */
    private fun getDoubleValue(json: JSONObject, key: String): Double? {
        return sanitizeDouble(
            when (val value = json[key]) {
                is Number -> value.toDouble()
                is String -> value.toDoubleOrNull()
                else -> null
            }
        )
    }

    private fun logError(message: String) {
        // The catch keeps a failing log call from turning into a parse failure, which matters
        // because parseRichText logs from inside its own catch block.
        try {
            Logger8.e("RichTextMediaParser", message)
        } catch (t: Exception) {
            // 日志异常不影响解析结果。
        }
    }

    /**
     * The depth check uses a strict greater-than, so depth 5 itself is still processed.
     */
    private const val MAX_RECURSION_DEPTH = 5
}
