/*
 * Selects an ImageItem at a time, flagging format checks for type 0.
 */
package unnamed

import com.alibaba.laiwang.photokit.picker.media.ImageItem

fun ImageItem.selectItem(time: Long) {
    if (type == 0) {
        isCheckImageFormat = true
    }
    setSelected(true, time)
}
