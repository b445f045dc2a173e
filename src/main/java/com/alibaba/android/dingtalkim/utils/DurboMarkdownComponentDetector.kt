package com.alibaba.android.dingtalkim.utils

import com.alibaba.fastjson.JSONObject

import java.util.ArrayDeque

import unnamed.JsonUtils
import unnamed.ListUtils2
import unnamed.StringUtils4

/**
 * Decides whether a card JSON holds visible content inside a Markdown component. Missing or
 * mistyped fields are read as absent rather than throwing.
 */
object DurboMarkdownComponentDetector {
    @JvmStatic
    fun hasMarkdownContent(str: String?): Boolean {
        if (str == null || str.length == 0) {
            return false
        }
        var asJSONObject: JSONObject? = JsonUtils.parseObject(str, true)
        if (asJSONObject !is Map<*, *>) {
            asJSONObject = null
        }
        if (asJSONObject == null) {
            return false
        }
        val map = getMap(asJSONObject, "hierarchy") ?: return false
        val list = getList(map, "children")
        if (list == null || list.isEmpty()) {
            return false
        }
        // The deque is used as a stack (addLast/removeLast), so the component tree is walked
        // depth-first without recursion.
        val arrayDeque = ArrayDeque<Map<*, *>>()
        for (next in list) {
            val nextMap = next as? Map<*, *>
            if (nextMap != null) {
                arrayDeque.addLast(nextMap)
            }
        }
        while (!arrayDeque.isEmpty()) {
            val map2 = arrayDeque.removeLast()
            val map3 = getMap(getMap(map2, "props"), "content")
            // A node whose props.content has _durbo_skip_copy equal to true is skipped together
            // with its whole subtree.
            if (map3 == null || !(map3["_durbo_skip_copy"] == true)) {
                if ("Markdown" == getString(map2, "component")) {
                    // The Markdown body sits one level deeper, at props.content.content.
                    val map4 = getMap(map3, "content")
                    if (map4 != null && containsMarkdown(map4)) {
                        return true
                    }
                }
                val list2 = getList(map2, "children")
                if (list2 != null) {
                    for (next2 in list2) {
                        val nextMap2 = next2 as? Map<*, *>
                        if (nextMap2 != null) {
                            arrayDeque.addLast(nextMap2)
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Non-map entries are dropped. Each kept entry is tagged with the scope that decides which
     * node types count in checkNode.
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
     * A non-empty prefix on any item counts at once. Otherwise item contents are queued in LIST
     * scope and false is returned, so the caller's loop examines them later.
     */
    fun checkListItems(arrayDeque: ArrayDeque<ContentNode>, map: Map<*, *>?): Boolean {
        val items = getList(map, "items") ?: ListUtils2.empty()
        for (item in items) {
            val map2 = if (item !is Map<*, *>) null else item as Map<*, *>?
            if (map2 != null) {
                if (!StringUtils4.isEmpty(getString(map2, "prefix"))) {
                    return true
                }
                pushNodes(arrayDeque, getList(map2, "content"), ContentScope.LIST)
            }
        }
        return false
    }

    /**
     * Returns true only for visible content. Quotes and lists push their children onto the deque
     * instead of deciding here. Scopes differ: QUOTE accepts no link, and LIST accepts only text,
     * link, quote and nested lists.
     */
    fun checkNode(contentNode: ContentNode, arrayDeque: ArrayDeque<ContentNode>): Boolean {
        val item = contentNode.item
        val string = getString(item, "type")
        when (contentNode.contentScope) {
            ContentScope.MARKDOWN -> {
                when (string) {
                    "unorderedList" -> {
                        return checkListItems(arrayDeque, getMap(item, "data"))
                    }
                    "at" -> {
                        // getString returns "" for a missing nick, so reading length cannot fail.
                        val length = getString(getMap(item, "data"), "nick").length
                        if (length > 0) {
                            return true
                        }
                    }
                    "link", "text" -> {
                        if (!StringUtils4.isEmpty(getString(getMap(item, "data"), "text"))) {
                            return true
                        }
                    }
                    "image" -> {
                        // Any image counts, even one without data.
                        return true
                    }
                    "quote" -> {
                        pushQuote(arrayDeque, getMap(item, "data"))
                    }
                    "table" -> {
                        // A table without text makes only this node false. The caller keeps
                        // draining the deque.
                        return hasTableText(getMap(item, "data"))
                    }
                    "orderedList" -> {
                        return checkListItems(arrayDeque, getMap(item, "data"))
                    }
                }
            }
            ContentScope.QUOTE -> {
                when (string) {
                    "at" -> {
                        val length2 = getString(getMap(item, "data"), "nick").length
                        if (length2 > 0) {
                            return true
                        }
                    }
                    "text" -> {
                        if (!StringUtils4.isEmpty(getString(getMap(item, "data"), "text"))) {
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
            ContentScope.LIST -> {
                when (string) {
                    "link", "text" -> {
                        if (!StringUtils4.isEmpty(getString(getMap(item, "data"), "text"))) {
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
     * A "markdown" key wins even when its items are missing. In that case there is no fallback to
     * a top-level "items", and the result is false.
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
        while (!arrayDeque.isEmpty()) {
            if (checkNode(arrayDeque.removeLast() as ContentNode, arrayDeque)) {
                return true
            }
        }
        return false
    }

    /**
     * Walks head and body rows, their cells, then the cells' inline nodes. Only a "text" node with
     * non-empty data.text counts, so links or images in a cell do not.
     */
    fun hasTableText(map: Map<*, *>?): Boolean {
        val arrayOf = arrayOf("head", "body")
        for (str in arrayOf) {
            val list = getList(map, str) ?: ListUtils2.empty()
            for (item in list) {
                val map2 = if (item !is Map<*, *>) null else item as Map<*, *>?
                if (map2 != null) {
                    val list2 = getList(map2, "content") ?: ListUtils2.empty()
                    for (item2 in list2) {
                        val map3 = if (item2 !is Map<*, *>) null else item2 as Map<*, *>?
                        if (map3 != null) {
                            val list3 = getList(map3, "content") ?: ListUtils2.empty()
                            for (item3 in list3) {
                                val map4 = if (item3 !is Map<*, *>) null else item3 as Map<*, *>?
                                if (map4 != null) {
                                    val string = getString(getMap(map4, "data"), "text")
                                    if ("text" == getString(map4, "type") && !StringUtils4.isEmpty(string)) {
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

    fun pushQuote(arrayDeque: ArrayDeque<ContentNode>, map: Map<*, *>?) {
        pushNodes(arrayDeque, getList(map, "content"), ContentScope.QUOTE)
    }

    /**
     * A null map, missing key or wrong type all give null.
     */
    fun getList(map: Map<*, *>?, str: String): List<*>? {
        var any = map?.get(str)
        if (any !is List<*>) {
            any = null
        }
        return any as List<*>?
    }

    fun getMap(map: Map<*, *>?, str: String): Map<*, *>? {
        var any = map?.get(str)
        if (any !is Map<*, *>) {
            any = null
        }
        return any as Map<*, *>?
    }

    /**
     * Never returns null: missing or non-string values become "".
     */
    fun getString(map: Map<*, *>?, str: String): String {
        var any = map?.get(str)
        if (any !is String) {
            any = null
        }
        val str2 = any as String?
        return str2 ?: ""
    }

    enum class ContentScope {
        MARKDOWN,
        QUOTE,
        LIST;

    }

    /**
     * Equality and hash are by value over item and scope.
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
