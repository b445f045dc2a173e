/*
 * Turns an ad content response into guide items. The content string is parsed as a JSON list, each
 * item is stamped with the response's resource type, activity id, content type and version, and
 * the resulting size is logged.
 */
@file:JvmName("FlashGuideParser")

package unnamed

import com.alibaba.android.flash.home.guide.FlashGuideItemData
import com.alibaba.android.teleconf.sdk.idl.model.AdContentRspModel
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

fun parseFlashGuideItems(config: AdContentRspModel?): ArrayList<FlashGuideItemData> {
    if (config == null || config.content == null) {
        return arrayListOf()
    }

    val result = config.content
        ?.let {
            JsonParser2.fromJson<ArrayList<FlashGuideItemData>>(
                it,
                object : TypeToken<List<FlashGuideItemData>>() {}.type
            )
        }
        ?.onEach { flashGuideItemData ->
            flashGuideItemData.resourceType = config.resourceType
            flashGuideItemData.activityId = config.activityId
            flashGuideItemData.contentType = config.contentType
            flashGuideItemData.currentVersion = config.currentVersion
        }

    AppLogger.log("FlashGuideItemData", "getFlashGuideItems, dataSize=${result?.size}")

    // Never returns null; a null config, null content or null parse result all yield an empty
    // list.
    return result ?: arrayListOf()
}
