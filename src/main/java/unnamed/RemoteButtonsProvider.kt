/*
 * Reads the buttons array from the remote dialog config and builds up to three dialog buttons,
 * walking the entries from last to first so that the last one gets id -1. A missing or empty array
 * returns null. Null entries are skipped but still use up their id, so the list can be shorter
 * than the button count.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.dialog.RemoteConfigDialog
import com.alibaba.fastjson.JSONArray

/**
 * 从配置的 buttons 数组中解析对话框按钮（最多 3 个）
 */
class RemoteButtonsProvider(data: String?) : RemoteDialogConfig(data) {

    override fun getButtons(): MutableList<RemoteConfigDialog.ButtonItem>? {
        val config = getConfigJson()
        val buttonArray: JSONArray? = config?.getJSONArray("buttons")

        if (buttonArray.isNullOrEmpty()) {
            return null
        }

        // 动态计算按钮ID
        // 根据按钮总数从后往前分配ID：左侧按钮ID = -按钮总数, 右侧按钮ID = -1
        val buttonCount = minOf(3, buttonArray.size)
        val buttonIds = when (buttonCount) {
            3 -> intArrayOf(-1, -2, -3)
            else -> intArrayOf(-1, -2, -3)
        }

        val buttons = mutableListOf<RemoteConfigDialog.ButtonItem>()
        // With two entries, i=1 maps to buttonIds[0] = -1 and i=0 to buttonIds[1] = -2. Entries
        // past the third are never read.
        for (i in (buttonCount - 1) downTo 0) {
            val buttonData = buttonArray.getJSONObject(i)
            val buttonId = buttonIds[buttonCount - 1 - i]  // 从后往前映射ID

            if (buttonData != null) {
                val buttonName = buttonData.getString("buttonName")
                val schema = resolveSchema(buttonData)
                // 将 "NOP" 转换为 null
                val normalizedSchema = if (schema == "NOP") null else schema
                buttons.add(RemoteConfigDialog.ButtonItem(buttonId, buttonName, 0, normalizedSchema))
            }
        }

        return buttons
    }

}
