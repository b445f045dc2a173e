/*
 * Converts between Markdown text and a JSON rich-text shape whose objects carry version and an
 * items array of typed nodes. analyzeMarkdown parses preprocessed Markdown through ModuleWaveCard.
 * When that API cannot be linked at runtime, it falls back to the IMEngine convertor followed by
 * validateRichText. wrapAsMarkdownMessage packages a rich-text object as a markdown entry in a
 * contents array. toMarkdownIfRich goes the other way: it uses hasInvalidNodes to decide whether a
 * payload must become Markdown again. Failures are logged and returned as null or as a failed
 * analysis, never thrown.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.MarkdownToRichTextConvertor
import com.dingtalk.nest.wave_card.MarkdownAnalysisResult
import com.dingtalk.nest.wave_card.ModuleWaveCard
import com.dingtalk.nest.wave_card.WaveMDSummaryConfig

/**
 * Markdown 转换工具
 */
object MarkdownInputConverter {

    /**
     * There are three outcomes. isSuccess false is a failure. isSuccess true with isMarkdown false
     * means the input is plain text. When both are true, richTextContent is set; it is non-null
     * only in that case. errorCode is null whenever no ModuleWaveCard result was available.
     */
    data class MarkdownTextAnalysis(
        val isSuccess: Boolean,
        val isMarkdown: Boolean,
        val richTextContent: JSONObject?,
        val errorCode: Int?
    )

    /**
     * Checks run in order: a null result, a failed result, a non-Markdown result, then an unusable
     * richText. Only input that passes all four is returned with isMarkdown true.
     */
    fun analyzeMarkdown(content: String): MarkdownTextAnalysis {
        return try {
            // ImMessageManager preprocesses the content first, so the text analyzed here can
            // differ from the raw content that the fallback converts.
            val analysisResult: MarkdownAnalysisResult? = ModuleWaveCard.analyzeMarkdownWithParam(
                ImMessageManager.getInstance().preprocessMarkdown(content),
                ImMessageManager.buildMarkdownConfig(true, true)
            )
            if (analysisResult == null) {
                LogUtil.e("MarkdownInputConverter", "analyzeMarkdown result is null")
                return MarkdownTextAnalysis(
                    isSuccess = false,
                    isMarkdown = false,
                    richTextContent = null,
                    errorCode = null
                )
            }
            if (!analysisResult.isSuccess) {
                LogUtil.e("MarkdownInputConverter", "analyzeMarkdown failed, errorCode=${analysisResult.errorCode}")
                return MarkdownTextAnalysis(
                    isSuccess = false,
                    isMarkdown = false,
                    richTextContent = null,
                    errorCode = analysisResult.errorCode
                )
            }
            // This is reported as a success with no rich text, unlike the failure branches above.
            if (!analysisResult.isMarkdown) {
                return MarkdownTextAnalysis(
                    isSuccess = true,
                    isMarkdown = false,
                    richTextContent = null,
                    errorCode = analysisResult.errorCode
                )
            }
            val richTextContent = JsonUtils.parseJsonObject(analysisResult.richText, true)
            // 开关打开时额外要求 items 非空
            val isInvalid = if (richTextContent != null) {
                // With the switch on, an object with missing or empty items, such as
                // {"version":"1"}, fails. With it off, any object that parsed is accepted.
                if (FeatureConfig.isMarkdownItemsCheckEnabled()) {
                    val items = richTextContent.getJSONArray("items")
                    items == null || items.isEmpty()
                } else {
                    false
                }
            } else {
                true
            }
            if (isInvalid) {
                LogUtil.e(
                    "MarkdownInputConverter",
                    "analyzeMarkdown richText or items is invalid, errorCode=${analysisResult.errorCode}"
                )
                MarkdownTextAnalysis(
                    isSuccess = false,
                    isMarkdown = false,
                    richTextContent = null,
                    errorCode = analysisResult.errorCode
                )
            } else {
                MarkdownTextAnalysis(
                    isSuccess = true,
                    isMarkdown = true,
                    richTextContent = richTextContent,
                    errorCode = analysisResult.errorCode
                )
            }
        } catch (t: LinkageError) {
            // LinkageError covers runtime errors such as NoSuchMethodError or NoClassDefFoundError
            // when the ModuleWaveCard API is absent. This catch must stay before the Throwable
            // one, or the fallback would never run.
            LogUtil.e(
                "MarkdownInputConverter",
                "analyzeMarkdown api unavailable:${t.javaClass.simpleName}, fallback to converter"
            )
            analyzeMarkdownFallback(content)
        } catch (t: Throwable) {
            // Any other error, including one from preprocessing or JSON parsing, is a failure; the
            // fallback is not tried.
            LogUtil.e("MarkdownInputConverter", "analyzeMarkdown exception:${t.message}")
            MarkdownTextAnalysis(
                isSuccess = false,
                isMarkdown = false,
                richTextContent = null,
                errorCode = null
            )
        }
    }

    /**
     * If conversion fails, isSuccess is false. If the converted object is rejected by
     * validateRichText, the call still counts as a success but not as Markdown.
     */
    private fun analyzeMarkdownFallback(content: String): MarkdownTextAnalysis {
        val richTextContent = convertMarkdown(content, "analyzeMarkdownFallback")
            ?: return MarkdownTextAnalysis(
                isSuccess = false,
                isMarkdown = false,
                richTextContent = null,
                errorCode = null
            )
        val safeRichText = validateRichText(richTextContent)
        return MarkdownTextAnalysis(
            isSuccess = true,
            isMarkdown = safeRichText != null,
            richTextContent = safeRichText,
            errorCode = null
        )
    }

    /**
     * items goes through toJSONString and JsonUtils.parseJsonArray before it is edited. An absent
     * or unparsable items becomes an empty array. A missing version is written as an empty string
     * to both version fields.
     */
    fun normalizeRichText(richTextContent: JSONObject): String {
        val version = richTextContent.getString("version") ?: ""
        val payloadItems = richTextContent.getJSONArray("items")
        val items = payloadItems?.let {
            JsonUtils.parseJsonArray(it.toJSONString()) ?: JSONArray()
        } ?: JSONArray()
        val firstItem = items.firstOrNull() as? JSONObject
        // Only one leading paragraphSpace is dropped: [paragraphSpace, paragraphSpace, text]
        // becomes [paragraphSpace, text].
        if (firstItem != null && firstItem.getString("type") == "paragraphSpace") {
            items.removeAt(0)
        }
        return wrapAsMarkdownMessage(
            JSONObject().apply {
                put("version", version)
                put("minSupportVersion", version)
                put("items", items)
            }
        )
    }

    /**
     * Produces {"contents":[{"type":"markdown","text":<richTextContent>}]}, with the rich-text
     * object nested as JSON rather than as a string.
     */
    fun wrapAsMarkdownMessage(richTextContent: JSONObject): String {
        val payload = JSONObject()
        payload["contents"] = JSONArray().apply {
            add(
                JSONObject().apply {
                    put("type", "markdown")
                    put("text", richTextContent)
                }
            )
        }
        return payload.toJSONString()
    }

    fun sanitizeRichText(richTextContent: JSONObject): String {
        // 1. JsonUtils.parseJsonObject(...) 失败：直接包装原始协议
        // 2. normalizeListSpacing(...) 为 false：说明列表第一个段落间距不需要改，包装原始协议
        // 3. normalizeListSpacing(...) 为 true：包装修正过列表段落的副本
        val cleaned = JsonUtils.parseJsonObject(richTextContent.toJSONString(), true) ?: return wrapAsMarkdownMessage(richTextContent)
        // normalizeListSpacing edits the object reparsed from the string, not richTextContent.
        // When items is null it returns false and the original is wrapped.
        val items = cleaned.getJSONArray("items")
        return wrapAsMarkdownMessage(
            if (normalizeListSpacing(items, 0)) {
                cleaned
            } else {
                richTextContent
            }
        )
    }

    /**
     * Returns true at the first node that breaks a rule. Each node's four child arrays are checked
     * at depth+1: content and data.content require type, while items and data.items do not. An
     * absent or empty array passes.
     */
    private fun hasInvalidNodes(
        nodes: JSONArray?,
        protocolDepth: Int,
        typeRequired: Boolean,
    ): Boolean {
        // 递归入口：
        // nodes 是当前要校验的节点数组；
        // protocolDepth 用来防止协议嵌套异常导致递归失控；
        // typeRequired 表示当前层节点是否必须带 type，
        // items 这类正常段落数组必须带 type，
        // data.items 这类嵌套内容只校验合法 subType，不强制每个节点都带 type。
        if (nodes == null) {
            // 没有节点数组，说明当前层没有需要校验的协议内容，直接返回 false。
            return false
        }
        // Top-level nodes are at depth 0, so an array nested 33 levels below them is rejected even
        // when empty.
        if (protocolDepth > 32) {
            // 协议层级超过 32，视为异常超深协议，直接判定无效。
            return true
        }
        for (index in 0 until nodes.size) {
            // 遍历当前层的每个富文本节点，逐个进行格式校验。
            // `nodes` 是当前要校验的节点列表，它可能是顶层 `items`，也可能是 `content` 或 `data.items`。
            val node = nodes[index] as? JSONObject ?: return true
            // `nodes[index]` 是当前位置拿到的原始节点; 不是 JSONObject 说明结构异常。

            // 当前节点类型，必填层要求必须存在，
            // 带 type 的节点都要通过 NodeSubTypeRules 校验合法类型。
            val nodeType = node.getString("type")

            if (typeRequired && nodeType.isNullOrEmpty()) {
                // 顶层段落节点和 content 节点必须显式声明 type，缺失就是非法富文本结构。
                return true
            }

            if (!nodeType.isNullOrEmpty() && !NodeSubTypeRules.isValid(nodeType, node.getString("subType"))) {
                // 只要当前节点 type 不在合法表里，或者 type 与 subType 不匹配，就判定无效。
                return true
            }
            // 当前节点自身的 data，后续要检查 data.content 和 data.items 是否也合法。
            val nodeData = node.getJSONObject("data")
            val nextProtocolDepth = protocolDepth + 1
            // The || chain short-circuits. A child {"subType":"x"} fails under content because it
            // lacks type. The same child under items passes, because a node without type skips the
            // NodeSubTypeRules check.
            if (hasInvalidNodes(node.getJSONArray("content"), nextProtocolDepth, true) ||
                hasInvalidNodes(node.getJSONArray("items"), nextProtocolDepth, false) ||
                hasInvalidNodes(nodeData?.getJSONArray("content"), nextProtocolDepth, true) ||
                hasInvalidNodes(nodeData?.getJSONArray("items"), nextProtocolDepth, false)
            ) {
                // 当前节点以及其嵌套结构只要命中递归规则就判定无效。
                return true
            }
        }
        // 所有节点均通过校验，可继续按普通富文本处理。
        return false
    }

    fun toLegacyRichText(content: String): JSONObject? {
        return validateRichText(convertMarkdown(content, "convertLegacyMarkdown"))
    }

    /**
     * Unlike toLegacyRichText, this only checks that items exists and is non-empty; node types are
     * not validated.
     */
    fun parseMarkdownSource(content: String): JSONObject? {
        val richTextContent = convertMarkdown(content, "convertMarkdownSource")
        val items = richTextContent?.getJSONArray("items")
        if (items == null || items.isEmpty()) {
            LogUtil.e("MarkdownInputConverter", "convertMarkdownSource items is missing or empty")
            return null
        }
        return richTextContent
    }

    /**
     * Any error from the convertor or from parsing its output is logged under traceEvent and gives
     * null, so callers need only a null check.
     */
    private fun convertMarkdown(content: String, traceEvent: String): JSONObject? {
        return try {
            val convertor: MarkdownToRichTextConvertor = IMEngine.getMarkdownToRichTextConvertor()
            val params = MarkdownConvertParams()
            params.text = content
            params.strictMode = true
            params.legacyCompatible = true
            JsonUtils.parseJsonObject(convertor.convert(params), true)
        } catch (t: Throwable) {
            LogUtil.e("MarkdownInputConverter", "$traceEvent exception:${t.message}")
            null
        }
    }

    /**
     * A failed or blank summary falls back to the raw Markdown, and the limiter applies to
     * whichever text is chosen.
     */
    fun summarizeMarkdown(markdown: String): String {
        val summary = try {
            ModuleWaveCard.getMarkdownSummaryString(markdown, WaveMDSummaryConfig(false))
        } catch (t: Throwable) {
            LogUtil.e("MarkdownInputConverter", "getMarkdownDirectSendDesc exception:${t.message}")
            null
        }
        return RichTextDescLimiter.limit(
            if (summary.isNullOrBlank()) {
                markdown
            } else {
                summary
            }
        )
    }

    /**
     * Unparsable text, or a payload with neither items nor contents, gives false. The result is
     * true when top-level items holds an invalid node. It is also true when a contents entry, in
     * the shape wrapAsMarkdownMessage writes, is not an object or has text.items with an invalid
     * node. For example, {"items":[{"subType":"x"}]} is true because a top-level node lacks type.
     */
    fun needsMarkdownConversion(richText: String): Boolean {
        val richTextContent = JsonUtils.parseJsonObject(richText, true) ?: return false
        if (hasInvalidNodes(richTextContent.getJSONArray("items"), 0, true)) {
            return true
        }
        val contents = richTextContent.getJSONArray("contents") ?: return false
        for (i in 0 until contents.size) {
            // An entry with no text object passes, since a null array counts as valid.
            val first = contents[i] as? JSONObject ?: return true
            val textJson = first.getJSONObject("text")
            if (hasInvalidNodes(textJson?.getJSONArray("items"), 0, true)) {
                return true
            }
        }
        return false
    }

    /**
     * Mutates nodes in place and enters only orderedList and unorderedList nodes. Other node
     * types' children are never visited. For
     * [{"type":"unorderedList","data":{"items":[{"content":[paragraphSpace, text]}]}}], the
     * content becomes [newLine, text] and the call returns true. Past depth 32 it stops quietly
     * with false, rather than failing as hasInvalidNodes does.
     */
    private fun normalizeListSpacing(nodes: JSONArray?, protocolDepth: Int): Boolean {
        // 递归入口：
        // nodes 是当前层节点列表，protocolDepth 用来控制递归深度，
        // 返回值表示整棵列表树中是否有任意一个列表段落间距被修复过。
        if (nodes == null) {
            return false
        }
        if (protocolDepth > 32) {
            return false
        }

        var changed = false
        for (index in 0 until nodes.size) {
            // `nodes[index]` 是当前位置的节点，先按 JSONObject 取出。
            val node = nodes[index] as? JSONObject ?: continue
            when (node.getString("type")) {
                "orderedList", "unorderedList" -> {
                    // data.items 是列表项数组，每个列表项下面还有 content 段落数组。
                    val listItems = node.getJSONObject("data")?.getJSONArray("items") ?: continue
                    for (listItemIndex in 0 until listItems.size) {
                        val listItemContent = (listItems[listItemIndex] as? JSONObject)?.getJSONArray("content") ?: continue
                        val firstParagraph = listItemContent.firstOrNull() as? JSONObject
                        // Only the first paragraph of each list item is retyped; a later
                        // paragraphSpace in the same content is left unchanged.
                        if (firstParagraph?.getString("type") == "paragraphSpace") {
                            firstParagraph["type"] = "newLine"
                            changed = true
                        }
                        // Recursing into the item's content fixes nested lists. changed is only
                        // ever set, so one fix anywhere makes the whole call return true.
                        if (normalizeListSpacing(listItemContent, protocolDepth + 1)) {
                            changed = true
                        }
                    }
                }
            }

        }
        return changed
    }

    /**
     * extra is copied into a new HashMap, so a null extra passes an empty map.
     */
    fun richTextToMarkdown(richText: String, extra: Map<String, String>? = null): String? {
        val params = HashMap<String, String>().apply {
            extra?.let { putAll(it) }
        }
        return try {
            ModuleWaveCard.richTextToMarkdown(richText, params)
        } catch (t: Throwable) {
            LogUtil.e("MarkdownInputConverter", "payloadToMarkdown exception: ${t.message}")
            null
        }
    }


    /**
     * Returns null for empty input, for payloads that hasInvalidNodes finds valid, and when
     * conversion fails or gives an empty string.
     */
    fun toMarkdownIfRich(richText: String?, extra: Map<String, String>?): String? {
        if (richText.isNullOrEmpty()) {
            return null
        }
        if (!needsMarkdownConversion(richText)) {
            return null
        }
        return richTextToMarkdown(richText, extra)?.takeIf { it.isNotEmpty() }
    }

    private fun validateRichText(richTextContent: JSONObject?): JSONObject? {
        // 兜底链：
        // 1. richTextContent == null：说明上游 JSON 已经不可用，直接无效;
        // 2. richTextContent["items"] == null：说明当前节点对象没有正文内容，直接无效;
        // 3. richTextContent["items"].isEmpty()：说明富文本里面没有真实内容，直接无效;
        // 4. items 中任一条 item 不是 JSONObject：说明 items 里面混入了非结构化脏数据,直接无效;
        // 5. items 中任一条 item["type"] == null：说明这条富文本内容没有标记自己是哪类节点,直接无效;
        // 6. item["type"] = "paragraphSpace" / "at" / "link" / "newLine"：继续检查下一条;
        // 7. item["type"] = "text" 且 subType 非空：直接返回 richTextContent;
        // 8. item["type"] = "text" 且 underLine == 1：直接返回 richTextContent;
        // 9. item["type"] 为其他类型：直接返回 richTextContent;
        // 10. RichTextModel.fromJson(richTextContent.toJSONString()) == null：说明解析成 RichTextModel 的时候出现异常，直接无效;
        // 11. RichTextModel.isEmpty(model) == true：直接无效;
        // 12. 所有条件都没有命中：这里就只能返回 richTextContent
        return try {
            if (richTextContent == null) {
                // richTextContent 为 null，返回 null
                return null
            }
            val items = richTextContent.getJSONArray("items")
            if (items == null || items.isEmpty()) {
                // 走这里：说明 richTextContent 中缺少 items，或者 items 是空
                LogUtil.e(
                    "MarkdownInputConverter",
                    "resolveLegacyRichMarkdownContent items is missing or empty"
                )
                // items 为空，返回 null
                return null
            }
            // The loop stops at the first item that decides the outcome. [newLine,
            // {"type":"image"}] is returned at the image without the RichTextModel check. In
            // [{"type":"image"}, 5], the bad second item is never reached.
            for (item in items) {
                if (item is JSONObject) {
                    when (item.getString("type")) {
                        "paragraphSpace",
                        "at",
                        "link",
                        "newLine" -> Unit
                        "text" -> {
                            // 带 subType 或下划线的文本节点直接按富文本返回
                            val subType = item.getString("subType")
                            // A missing style gives null here, which never equals 1.
                            val underLine = item.getJSONObject("style")?.getIntValue("underLine")
                            if (!subType.isNullOrEmpty() || underLine == 1) {
                                return richTextContent
                            }
                        }
                        null -> {
                            LogUtil.e(
                                "MarkdownInputConverter",
                                "resolveLegacyRichMarkdownContent item type is missing"
                            )
                            return null
                        }

                        else -> return richTextContent
                    }
                } else {
                    LogUtil.e(
                        "MarkdownInputConverter",
                        "resolveLegacyRichMarkdownContent item is invalid"
                    )
                    return null
                }
            }
            // Reached only when every item is paragraphSpace, at, link, newLine, or plain text
            // without subType or underline.
            val model = RichTextModel.fromJson(richTextContent.toJSONString())
            when {
                model == null -> {
                    LogUtil.e(
                        "MarkdownInputConverter",
                        "resolveLegacyRichMarkdownContent model is invalid"
                    )
                    null
                }
                RichTextModel.isEmpty(model) -> null
                else -> richTextContent
            }
        } catch (t: Throwable) {
            LogUtil.e("MarkdownInputConverter", "resolveLegacyRichMarkdownContent exception:${t.message}")
            null
        }
    }

}
