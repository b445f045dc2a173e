/*
 * Turns a JSON array snapshot into select-card options, building one option per array element and
 * keeping the array's order.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Agent 选择卡片的选项数据。
 */
internal data class AgentSelectOption(
    val label: String,
    val value: String,
    val description: String?
) {
    companion object Parser {
        /**
         * 解析原始选项快照。
         *
         * @param optionsJson 原始 `optionsJson` 快照字符串
         * @return 标准化后的选项列表，为空或解析失败时返回空列表
         */
        fun parseOptions(optionsJson: String): List<AgentSelectOption> {
            // Blank or whitespace-only input returns an empty list before any parsing.
            if (optionsJson.isBlank()) {
                return emptyList()
            }
            return try {
                val optionsArray = JSONArray(optionsJson)
                (0 until optionsArray.length()).map { index ->
                    val jsonObject = optionsArray.getJSONObject(index)
                    // A missing label or value becomes an empty string, and a blank or absent
                    // description becomes null; for example {"label":"A"} gives label "A", value
                    // "" and description null.
                    AgentSelectOption(
                        label = jsonObject.optString("label", ""),
                        value = jsonObject.optString("value", ""),
                        description = jsonObject.optString("description", "").takeIf { it.isNotBlank() }
                    )
                }
            } catch (e: JSONException) {
                // Any JSON error, including one element that is not an object, discards the whole
                // list and not just the bad element.
                emptyList()
            }
        }
    }
}
