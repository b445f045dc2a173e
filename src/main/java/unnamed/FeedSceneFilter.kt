/*
 * Returns true only in the WORK scene when the item's uuid equals selectedUuid; a null item
 * matches a null selectedUuid.
 */
package unnamed

import com.alibaba.odyssey.bean.BaseFeedItemModel
import com.alibaba.odyssey.enums.EnumFeedScene

fun isSelectedWorkItem(scene: EnumFeedScene?, selectedUuid: String?, item: BaseFeedItemModel?): Boolean {
    if (scene != EnumFeedScene.WORK) {
        return false
    }

    return item?.uuid == selectedUuid
}
