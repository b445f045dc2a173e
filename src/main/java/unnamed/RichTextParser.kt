/*
 * Turns rich-text JSON strings into BaseRichText models, checks whether a markdown model's lists
 * can all be given prefix rules, and rewrites raw rich-text JSON into a normalized form. Parsing
 * runs from parseRichTextWithDlp through parseRichTextWithItems into parseItems, which picks a
 * model class for each item by its "type" and recurses into list entries, quote content and table
 * cells. On the way it applies the dlp status to image and video data at every nesting level.
 * isMarkdownOnly walks the list nesting with assignListRules and resolveListRules, and writes
 * levels and rules back into the model it checks. sanitizeJson walks the JSON tree with
 * normalizeNode, turning boolean flags into 0/1 and copying alternate style keys, and fails past
 * 32 levels.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.richedit.model.AtItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseListItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseRichText
import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseRichTextItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.DividerItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.LinkItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListDataItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListPrefixRule
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListRule
import com.alibaba.android.dingtalkbase.widgets.richedit.model.NewLineItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.OrderedListEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.model.OrderedListItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.QuoteItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextType
import com.alibaba.android.dingtalkbase.widgets.richedit.model.SkillItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TableItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TableRow
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TextItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.UnorderedListItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoItem
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextJsonUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

/**
 * Holds only companion members, so every entry point is called on the class itself and no instance
 * state is kept between calls.
 */
class RichTextParser {

    companion object {
        /**
         * 解析富文本 JSON，解析失败时返回 null。
         */
        @JvmStatic
        fun parseRichText(input: String?): BaseRichText? {
            // With a null status, no image or video data gets a dlp status applied.
            return parseRichTextWithDlp(input, null)
        }

        @JvmStatic
        fun parseRichTextWithDlp(input: String?, dlpConversationStatus: Int?): BaseRichText? {
            // Any exception thrown while parsing becomes a null result; parseRichTextWithItems and
            // the helpers below it do not catch anything themselves.
            return try {
                parseRichTextWithItems(input, dlpConversationStatus)
            } catch (e: Exception) {
                null
            }
        }

        fun parseRichTextWithItems(input: String?, dlpConversationStatus: Int?): BaseRichText? {
            if (input.isNullOrEmpty()) {
                return null
            }
            // The input is read twice: once into the typed model for its top-level fields, and
            // once as a generic object whose "items" are dispatched by type. The dispatched list
            // then replaces whatever the typed read put into items.
            val richText = JsonUtils.parseObject(input, BaseRichText::class.java)
            val jsonObject = JsonUtils.toJSONObject(input)
            val items = parseItems(jsonObject.getJSONArray("items"), dlpConversationStatus)
            // If the typed read returns null, the parsed items are dropped and null is returned.
            richText?.items = items
            return richText
        }

        /**
         * A null array gives an empty list. Elements whose type has no branch, or whose parse
         * yields null, are left out, and the rest keep their order.
         */
        fun parseItems(itemsArray: JSONArray?, dlpConversationStatus: Int?): List<BaseRichTextItem<*, *>> {
            val items = mutableListOf<BaseRichTextItem<*, *>>()
            itemsArray?.forEach { element ->
                val jsonItem = element as? JSONObject
                val type = RichTextType.fromType(jsonItem?.getString("type"))
                // Each element is serialized again so it can be parsed into the class chosen for
                // its type.
                val itemJson = JsonUtils.toJSONString(element)
                val item = when (type) {
                    RichTextType.Text -> JsonUtils.parseObject(itemJson, TextItem::class.java)
                    RichTextType.At -> JsonUtils.parseObject(itemJson, AtItem::class.java)
                    RichTextType.Link -> JsonUtils.parseObject(itemJson, LinkItem::class.java)
                    RichTextType.Image -> {
                        val model = JsonUtils.parseObject(itemJson, ImageItem::class.java)
                        // The status is applied only when one was given, after the item and its
                        // data have been parsed.
                        dlpConversationStatus?.let {
                            ImageData.applyDlpStatus(model?.data, it)
                        }
                        model
                    }
                    RichTextType.Video -> {
                        val model = JsonUtils.parseObject(itemJson, VideoItem::class.java)
                        dlpConversationStatus?.let {
                            VideoData.applyDlpStatus(model?.data, it)
                        }
                        model
                    }
                    RichTextType.Skill -> JsonUtils.parseObject(itemJson, SkillItem::class.java)
                    RichTextType.NewLine -> JsonUtils.parseObject(itemJson, NewLineItem::class.java)
                    RichTextType.Divider -> JsonUtils.parseObject(itemJson, DividerItem::class.java)
                    // A paragraph space always becomes a fresh NewLineItem, and the element's own
                    // fields are ignored.
                    RichTextType.ParagraphSpace -> NewLineItem()
                    // The typed parse fills the list entries, then each entry's content is parsed
                    // again through parseItems so that nested items get their own classes and the
                    // dlp status.
                    RichTextType.OrderedList -> JsonUtils.parseObject(itemJson, OrderedListItem::class.java).apply {
                        parseListContents(jsonItem, data?.items, dlpConversationStatus)
                    }
                    RichTextType.UnorderedList -> JsonUtils.parseObject(itemJson, UnorderedListItem::class.java).apply {
                        parseListContents(jsonItem, data?.items, dlpConversationStatus)
                    }
                    // Quote content recurses through parseItems, so quotes can hold any item type,
                    // including further quotes.
                    RichTextType.Quote -> JsonUtils.parseObject(itemJson, QuoteItem::class.java).apply {
                        val quoteContent = jsonItem?.getJSONObject("data")?.getJSONArray("content")
                        data?.content = parseItems(quoteContent, dlpConversationStatus)
                    }
                    // Head and body rows are filled separately, each matched to the typed rows by
                    // position.
                    RichTextType.Table -> JsonUtils.parseObject(itemJson, TableItem::class.java).apply {
                        parseTableRows(jsonItem?.getJSONObject("data")?.getJSONArray("head"), data?.head, dlpConversationStatus)
                        parseTableRows(jsonItem?.getJSONObject("data")?.getJSONArray("body"), data?.body, dlpConversationStatus)
                    }
                    else -> null
                }
                item?.let { items.add(it) }
            }
            return items
        }

        /**
         * Raw entries are paired with typed entries by index, so contents needs at least as many
         * entries as the raw array. A shorter list makes get throw, and parseRichTextWithDlp turns
         * that into null. With contents null, nothing is assigned.
         */
        fun parseListContents(
                listJson: JSONObject?,
                contents: List<ListDataItem>?,
                dlpConversationStatus: Int?
        ) {
            listJson?.getJSONObject("data")?.getJSONArray("items")?.forEachIndexed { index, element ->
                val content = contents?.get(index)
                content?.content = parseItems((element as? JSONObject)?.getJSONArray("content"), dlpConversationStatus).toMutableList()
            }
        }

        /**
         * A raw row without a content array is skipped. Cells are matched by row and column, so
         * raw body[1].content[2] fills targetRows[1].content[2], and that cell's content is
         * replaced completely.
         */
        fun parseTableRows(
                contentRows: JSONArray?,
                targetRows: List<TableRow>?,
                dlpConversationStatus: Int?
        ) {
            contentRows?.forEachIndexed { rowIndex, rowElement ->
                val rowItems = (rowElement as? JSONObject)?.getJSONArray("content") ?: return@forEachIndexed
                rowItems.forEachIndexed { columnIndex, cellElement ->
                    val targetCell = targetRows?.get(rowIndex)?.content?.get(columnIndex)
                    targetCell?.content = parseItems((cellElement as? JSONObject)?.getJSONArray("content"), dlpConversationStatus)
                }
            }
        }

        /**
         * 判断首个内容是否为 markdown，且其中的各层列表都能解析出前缀规则（解析出的规则会写回列表数据）
         */
        fun isMarkdownOnly(model: RichTextModel): Boolean {
            // Only the first content is checked. It must have type "markdown" and non-empty items,
            // and any exception counts as false. Items that contain no lists pass as well.
            return try {
                val rootText = model.contents.firstOrNull()?.takeIf { it.type == "markdown" }?.text
                val rootItems = rootText?.items
                // Starts at level 0 with no parent rules, so top-level lists expect level 1.
                !rootItems.isNullOrEmpty() && assignListRules(rootItems, 0, listOf())
            } catch (e: Exception) {
                false
            }
        }


        /**
         * 为各层列表解析并写入前缀规则，任一列表为空或无法解析出规则时返回 false
         */
        fun assignListRules(
                items: List<BaseRichTextItem<*, *>>,
                parentStructureLevel: Int,
                parentRules: List<ListPrefixRule>
        ): Boolean {
            for (item in items) {
                // Non-list items are skipped. A list fails the check if it has no data, no entries
                // or an empty entry list.
                val listItem = item as? BaseListItem ?: continue
                val data = listItem.data ?: return false
                val listItems = data.items ?: return false
                if (listItems.isEmpty()) {
                    return false
                }
                val expectedStructureLevel = parentStructureLevel + 1
                // For example, a list nested inside an entry of a top-level list expects level 2.
                // Whatever level resolveStructureLevel returns is accepted if it is positive, and
                // it is stored before the rules are resolved.
                val actualStructureLevel = BaseListItem.resolveStructureLevel(listItem, expectedStructureLevel)
                if (actualStructureLevel <= 0) {
                    return false
                }
                BaseListItem.setStructureLevel(listItem, actualStructureLevel)
                val resolvedRules = resolveListRules(listItem, actualStructureLevel, parentRules) ?: return false
                // The stored prefix is a copy, so the rule objects passed down to child lists are
                // separate from the stored ones.
                data.rule = ListRule().apply {
                    prefix = resolvedRules.cloneRules()
                }
                for (childItem in listItems) {
                    val childContent = childItem.content
                    // Every entry needs non-empty content, and every list nested in it must
                    // resolve using this list's rules as its parent rules. The first failure stops
                    // the walk, so the levels and rules already written stay in place.
                    if (childContent == null || childContent.isEmpty() || !assignListRules(childContent, actualStructureLevel, resolvedRules)) {
                        return false
                    }
                }
            }
            return true
        }

        fun resolveListRules(listItem: BaseListItem, currentStructureLevel: Int, parentRules: List<ListPrefixRule>): List<ListPrefixRule>? {
            val listData = listItem.data
            // The list's own stored rules are cloned, so the checks and the trimming below never
            // change the stored objects.
            val rules = listData?.rule?.prefix.orEmpty().cloneRules()
            val parentRulesLength = currentStructureLevel - 1
            // If enough rules are stored, the first currentStructureLevel rules are kept. For
            // example, with level 2 and three stored rules, the first two are kept: rule 0 must be
            // valid and rule 1 must match the list's ordered or unordered kind.
            if (rules.size >= currentStructureLevel) {
                val truncatedRules = rules.take(currentStructureLevel)
                val parentSubList = truncatedRules.take(parentRulesLength)
                return if (parentSubList.all { it.isValidRule() } && listItem.matchesListItem(truncatedRules.last())) {
                    truncatedRules
                }
                else {
                    null
                }
            }
            // If exactly level-1 rules are stored, they serve as the parent part. With fewer, the
            // parent part is cloned from parentRules, which must have at least level-1 entries. At
            // level 1 both are empty.
            val parentRulesToUse = when (rules.size) {
                parentRulesLength -> rules
                else -> {
                    if (parentRules.size < parentRulesLength) {
                        return null
                    }
                    parentRules.take(parentRulesLength).cloneRules()
                }
            }

            // 检查父级规则是否有效
            if (!parentRulesToUse.all { it.isValidRule() }) {
                return null
            }

            // 根据当前列表项的前缀推断规则
            val quickRule = when (listItem) {
                is OrderedListItem -> listItem.orderedPrefixRule()
                is UnorderedListItem -> listItem.unorderedPrefixRule()
                else -> null
            } ?: return null
            // 将父级规则和当前规则合并
            return parentRulesToUse + quickRule
        }
        /**
         * Only ordered values 0 and 1 can be valid: 0 needs a non-empty unordered prefix, and 1
         * needs an orderedType that OrderedListEnum.fromCode recognizes.
         */
        fun ListPrefixRule.isValidRule(): Boolean {
            return when (ordered) {
                0 -> !unorderedPrefix.isNullOrEmpty()
                1 -> OrderedListEnum.fromCode(orderedType) != null
                else -> false
            }
        }
        /**
         * Runs the same checks as isValidRule, and also requires the rule's kind to match the
         * list's class. Any other BaseListItem subclass never matches.
         */
        fun BaseListItem.matchesListItem(rule: ListPrefixRule): Boolean {
            return if (this is UnorderedListItem) {
                    rule.ordered == 0 && !rule.unorderedPrefix.isNullOrEmpty()
                }
                else if (this is OrderedListItem) {
                    rule.ordered == 1 && OrderedListEnum.fromCode(rule.orderedType) != null
                }
                else {
                    false
                }
        }

        /**
         * Copies the four fields into new rule objects, so callers can change the copies without
         * touching the source list.
         */
        fun List<ListPrefixRule>.cloneRules(): List<ListPrefixRule> = map { rule ->
            ListPrefixRule().apply {
                ordered = rule.ordered
                orderedType = rule.orderedType
                unorderedPrefix = rule.unorderedPrefix
                parentSeparator = rule.parentSeparator
            }
        }
    
        /**
         * 根据无序列表项的前缀生成对应的前缀规则
         */
        fun BaseListItem.unorderedPrefixRule(): ListPrefixRule? {
            // The prefix of the first entry that has one becomes the rule's prefix. orderedType is
            // set to DECIMAL, but isValidRule ignores it when ordered is 0.
            val prefix = getListPrefix() ?: return null
            return ListPrefixRule().apply {
                ordered = 0
                orderedType = OrderedListEnum.DECIMAL.code
                unorderedPrefix = prefix
                parentSeparator = ""
            }
        }
          /**
         * 根据有序列表项的前缀匹配对应的编号类型，生成前缀规则
         */
        fun BaseListItem.orderedPrefixRule(): ListPrefixRule? {
            // Any entry with a missing or empty prefix makes the whole function return null,
            // because the return inside map exits the function.
            val resolvedPrefixes = (data?.items ?: listOf()).map {
                val prefix = it.prefix
                if (prefix.isNullOrEmpty()) {
                    return null
                }
                prefix
            }
            if (resolvedPrefixes.isEmpty()) {
                return null
            }
            // Each OrderedListEnum value is tried in declaration order, and the first one that
            // reproduces every entry's prefix is returned.
            for (listType in OrderedListEnum.values()) {
                val listPrefixRule = ListPrefixRule().apply {
                    ordered = 1
                    orderedType = listType.code
                    parentSeparator = ""
                }
                val parser = ListPrefixFormatter(listOf(listPrefixRule))
                // For each entry, format is called with as many 1s as entries already checked, and
                // then a 1 is added. The entry's trimmed prefix must equal the result exactly.
                val existedCount = mutableListOf<Int>()
                val allMatched = resolvedPrefixes.all { target ->
                    val match = parser.format(existedCount, 1)
                    existedCount.add(1)
                    target.trim() == match
                }
                if (allMatched) {
                    return listPrefixRule
                }
            }
            return null
        }


        fun BaseListItem.getListPrefix(): String? {
            // Returns null when there is no data or when no entry has a non-empty prefix.
            return data?.items.orEmpty().firstNotNullOfOrNull {
                if(it.prefix.isNullOrEmpty()) {
                    null
                } else {
                    it.prefix
                }
            }
        }

        /**
         * 尝试对富文本 JSON 进行清洗，兼容可修复的字段差异，失败时返回 null。
         */
        fun sanitizeJson(input: String?): String? {
            // Returns null for empty input, for input that does not parse, when no rich-text
            // object is found, when normalization fails, or on any exception.
            if (input.isNullOrEmpty()) {
                return null
            }
            return try {
                val root = JsonUtils.parseJSONObject(input, true) ?: return null
                val normalizedRoot = RichTextJsonUtils.getRichTextObject(root) ?: return null
                // The node is normalized in place, but the whole root is serialized, not only the
                // normalized node.
                if (normalizedRoot.normalizeNode(0)) root.toJSONString() else null
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Depth counts from 0 at the rich-text object. A node at depth 33 fails, and the failure
         * passes up through all so the whole sanitize returns null. Non-container values,
         * including null, always pass.
         */
        fun Any?.normalizeNode(depth: Int): Boolean {
            // 嵌套过深时视为无效
            if (depth > 32) {
                return false
            }
            return when (this) {
                is JSONObject -> {
                    // The style child is normalized before the values are walked, and the walk
                    // then visits that style object a second time as an ordinary child.
                    getJSONObject("style")?.normalizeStyle()
                    convertBooleanToInt(this, "ordered")
                    // Walks a snapshot of the values, and the walk stops at the first child that
                    // fails.
                    values.toList().all { value -> value.normalizeNode(depth + 1) }
                }
                is JSONArray -> all { value -> value.normalizeNode(depth + 1) }
                else -> true
            }
        }

        fun JSONObject.normalizeStyle() {
            // The direct keys are converted first. copyField then fills a missing key from its
            // alternate: for example, {"deleteLine": true} gets strikethrough 1, while deleteLine
            // itself stays true.
            convertBooleanToInt(this, "bold")
            convertBooleanToInt(this, "italic")
            convertBooleanToInt(this, "strikethrough")
            convertBooleanToInt(this, "underLine")
            copyField(this, "deleteLine", "strikethrough")
            copyField(this, "underline", "underLine")
        }

        fun copyField(jsonObject: JSONObject, from: String, to: String) {
            // A target key that is already present is never overwritten, even when its value is
            // null.
            if (!jsonObject.containsKey(to) && jsonObject.containsKey(from)) {
                jsonObject[to] = jsonObject[from]
            }
            // The target is converted even when nothing was copied.
            convertBooleanToInt(jsonObject, to)
        }

        fun convertBooleanToInt(jsonObject: JSONObject, name: String) {
            // true becomes 1 and false becomes 0. Numbers, strings, other values and absent keys
            // are left unchanged.
            when (val value = jsonObject[name]) {
                is Boolean -> {
                    jsonObject[name] = if (value) 1 else 0
                }
                else -> {
                }
            }
        }
    }
}
