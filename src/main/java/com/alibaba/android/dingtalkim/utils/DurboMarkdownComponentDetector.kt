/*
 * Decides whether a card JSON string holds at least one Markdown component with visible content.
 * hasMarkdownContent parses the string and walks the hierarchy's children depth-first using a
 * stack. It skips any subtree marked _durbo_skip_copy and passes each Markdown component's content
 * to containsMarkdown. containsMarkdown walks that content with a second stack of ContentNode
 * values. Each node carries a ContentScope that tells checkNode which item types count: top-level
 * Markdown items, items inside a quote, or items inside a list item. The getList, getMap and
 * getString helpers turn missing or wrongly typed values into null or an empty string, so
 * unexpected shapes end in false instead of a cast failure.
 */
package com.alibaba.android.dingtalkim.utils

import com.alibaba.fastjson.JSONObject

import java.util.ArrayDeque

import unnamed.JsonUtils

object DurboMarkdownComponentDetector {
    /**
     * Returns false for null or empty input, for a parse result that is not an object, or when
     * hierarchy.children is missing or empty. Otherwise it returns true on the first Markdown
     * component whose content passes containsMarkdown.
     */
    @JvmStatic
    fun hasMarkdownContent(cardJson: String?): Boolean {
        if (cardJson == null || cardJson.length == 0) {
            return false
        }
        var card: JSONObject? = JsonUtils.parseObject(cardJson, true)
        if (card !is Map<*, *>) {
            card = null
        }
        if (card == null) {
            return false
        }
        val hierarchy = getMap(card, "hierarchy") ?: return false
        val children = getList(hierarchy, "children")
        if (children == null || children.isEmpty()) {
            return false
        }
        // Used as a stack, since nodes are added and removed at the tail. The walk is therefore
        // depth-first, and the last child is visited first.
        val arrayDeque = ArrayDeque<Map<*, *>>()
        for (child in children) {
            val childMap = child as? Map<*, *>
            if (childMap != null) {
                arrayDeque.addLast(childMap)
            }
        }
        while (!arrayDeque.isEmpty()) {
            val node = arrayDeque.removeLast()
            val content = getMap(getMap(node, "props"), "content")
            // Only a value equal to Boolean true skips the node, and then all its children are
            // skipped with it. A node with no props.content is still walked.
            if (content == null || !(content["_durbo_skip_copy"] == true)) {
                if ("Markdown" == getString(node, "component")) {
                    // The Markdown component's own content sits one level deeper, at
                    // props.content.content.
                    val markdownContent = getMap(content, "content")
                    if (markdownContent != null && containsMarkdown(markdownContent)) {
                        return true
                    }
                }
                // Children are pushed even for Markdown nodes that had no visible content, so
                // nested components are still reached.
                val nodeChildren = getList(node, "children")
                if (nodeChildren != null) {
                    for (child in nodeChildren) {
                        val childMap = child as? Map<*, *>
                        if (childMap != null) {
                            arrayDeque.addLast(childMap)
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Wraps each map element of the list in a ContentNode with the given scope and adds it at the
     * tail. A null list and non-map elements add nothing.
     */
    fun pushNodes(arrayDeque: ArrayDeque<ContentNode>, list: List<*>?, contentScope: ContentScope) {
        if (list != null) {
            for (item in list) {
                val itemMap = item as? Map<*, *>
                if (itemMap != null) {
                    arrayDeque.addLast(ContentNode(itemMap, contentScope))
                }
            }
        }
    }

    /**
     * Returns true as soon as any item has a non-empty prefix. Otherwise it pushes each item's
     * content list in LIST scope for the caller's loop to check, and returns false. Example: items
     * [{prefix:"", content:[text "a"]}] returns false here, but the pushed text node later makes
     * the walk return true.
     */
    fun checkListItems(arrayDeque: ArrayDeque<ContentNode>, map: Map<*, *>?): Boolean {
        val items = getList(map, "items") ?: emptyList<Any?>()
        for (item in items) {
            val itemMap = if (item !is Map<*, *>) null else item as Map<*, *>?
            if (itemMap != null) {
                if (getString(itemMap, "prefix").isNotEmpty()) {
                    return true
                }
                pushNodes(arrayDeque, getList(itemMap, "content"), ContentScope.LIST)
            }
        }
        return false
    }

    /**
     * Returns true when this node alone shows visible content in its scope, and it may push child
     * nodes for later checks. A false result does not end the caller's loop. Types not listed for
     * a scope add nothing.
     */
    fun checkNode(contentNode: ContentNode, arrayDeque: ArrayDeque<ContentNode>): Boolean {
        val item = contentNode.item
        val type = getString(item, "type")
        when (contentNode.contentScope) {
            ContentScope.MARKDOWN -> {
                when (type) {
                    "unorderedList" -> {
                        // A list's own result is returned here, but any item contents it pushed
                        // are still checked by the loop.
                        return checkListItems(arrayDeque, getMap(item, "data"))
                    }
                    "at" -> {
                        // A mention counts only when its nick is non-empty.
                        val length = getString(getMap(item, "data"), "nick").length
                        if (length > 0) {
                            return true
                        }
                    }
                    "link", "text" -> {
                        if (getString(getMap(item, "data"), "text").isNotEmpty()) {
                            return true
                        }
                    }
                    "image" -> {
                        // An image counts no matter what its data holds.
                        return true
                    }
                    "quote" -> {
                        pushQuote(arrayDeque, getMap(item, "data"))
                    }
                    "table" -> {
                        return hasTableText(getMap(item, "data"))
                    }
                    "orderedList" -> {
                        return checkListItems(arrayDeque, getMap(item, "data"))
                    }
                }
            }
            // Inside a quote, "link" is not matched, so a quote holding only links gives false.
            ContentScope.QUOTE -> {
                when (type) {
                    "at" -> {
                        val length = getString(getMap(item, "data"), "nick").length
                        if (length > 0) {
                            return true
                        }
                    }
                    "text" -> {
                        if (getString(getMap(item, "data"), "text").isNotEmpty()) {
                            return true
                        }
                    }
                    "image" -> {
                        return true
                    }
                    "quote" -> {
                        pushQuote(arrayDeque, getMap(item, "data"))
                    }
                    "table" -> {
                        return hasTableText(getMap(item, "data"))
                    }
                    "unorderedList", "orderedList" -> {
                        return checkListItems(arrayDeque, getMap(item, "data"))
                    }
                }
            }
            // Inside a list item, only text, links, nested quotes and nested lists are looked at.
            // Mentions, images and tables are ignored.
            ContentScope.LIST -> {
                when (type) {
                    "link", "text" -> {
                        if (getString(getMap(item, "data"), "text").isNotEmpty()) {
                            return true
                        }
                    }
                    "quote" -> {
                        pushQuote(arrayDeque, getMap(item, "data"))
                    }
                    "unorderedList", "orderedList" -> {
                        return checkListItems(arrayDeque, getMap(item, "data"))
                    }
                }
            }
        }
        return false
    }

    /**
     * A "markdown" key takes precedence. When present, only markdown.items is read, even if a
     * top-level "items" list also exists, and an empty or missing list there returns false.
     */
    fun containsMarkdown(map: Map<*, *>): Boolean {
        val list: List<*>?
        if (map.containsKey("markdown")) {
            list = getList(getMap(map, "markdown"), "items")
        } else {
            list = if (map.containsKey("items")) {
                getList(map, "items")
            } else {
                null
            }
        }
        if (list == null || list.isEmpty()) {
            return false
        }
        val arrayDeque = ArrayDeque<ContentNode>()
        pushNodes(arrayDeque, list, ContentScope.MARKDOWN)
        // Stops at the first node checkNode reports as visible. Nodes pushed during a check are
        // popped next, ahead of earlier siblings.
        while (!arrayDeque.isEmpty()) {
            if (checkNode(arrayDeque.removeLast() as ContentNode, arrayDeque)) {
                return true
            }
        }
        return false
    }

    /**
     * Searches the head rows, then the body rows: each row's content is a list of cells, and each
     * cell's content is a list of nodes. Only a node of type "text" with non-empty data.text
     * counts, so a table holding only other node types returns false.
     */
    fun hasTableText(map: Map<*, *>?): Boolean {
        val sections = arrayOf("head", "body")
        for (section in sections) {
            val rows = getList(map, section) ?: emptyList<Any?>()
            for (row in rows) {
                val rowMap = if (row !is Map<*, *>) null else row as Map<*, *>?
                if (rowMap != null) {
                    val cells = getList(rowMap, "content") ?: emptyList<Any?>()
                    for (cell in cells) {
                        val cellMap = if (cell !is Map<*, *>) null else cell as Map<*, *>?
                        if (cellMap != null) {
                            val nodes = getList(cellMap, "content") ?: emptyList<Any?>()
                            for (node in nodes) {
                                val nodeMap = if (node !is Map<*, *>) null else node as Map<*, *>?
                                if (nodeMap != null) {
                                    val text = getString(getMap(nodeMap, "data"), "text")
                                    if ("text" == getString(nodeMap, "type") && text.isNotEmpty()) {
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * The quote's content list is pushed in QUOTE scope whatever scope the quote itself was found
     * in.
     */
    fun pushQuote(arrayDeque: ArrayDeque<ContentNode>, map: Map<*, *>?) {
        pushNodes(arrayDeque, getList(map, "content"), ContentScope.QUOTE)
    }

    /**
     * Returns the value only if it is a List. A null map, a missing key or any other type gives
     * null.
     */
    fun getList(map: Map<*, *>?, key: String): List<*>? {
        var any = map?.get(key)
        if (any !is List<*>) {
            any = null
        }
        return any
    }

    fun getMap(map: Map<*, *>?, key: String): Map<*, *>? {
        var any = map?.get(key)
        if (any !is Map<*, *>) {
            any = null
        }
        return any
    }

    /**
     * Numbers, booleans and other non-string values read as "", so they never count as text or as
     * a list prefix.
     */
    fun getString(map: Map<*, *>?, key: String): String {
        var any = map?.get(key)
        if (any !is String) {
            any = null
        }
        val value = any
        return value ?: ""
    }

    enum class ContentScope {
        MARKDOWN,
        QUOTE,
        LIST;

    }

    /**
     * Pairs an item map with the scope it was found in. equals and hashCode both use the item and
     * the scope.
     */
    class ContentNode(item: Map<*, *>, contentScope: ContentScope) {
        val item: Map<*, *>
        val contentScope: ContentScope

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ContentNode) {
                return false
            }
            val contentNode = other
            if (item != contentNode.item) {
                return false
            }
            return contentScope == contentNode.contentScope
        }

        override fun hashCode(): Int {
            return item.hashCode() * 31 + contentScope.hashCode()
        }

        override fun toString(): String {
            return "ContentNode(item=" + item + ", scope=" + contentScope + ")"
        }

        init {
            this.item = item
            this.contentScope = contentScope
        }
    }
}
