/*
 * A beauty item shown with the Icon view type, which passes its filter parameter, icon and title
 * unchanged to BaseBeautyItem.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.biz.beautify.data.TeleBeautifyViewType
import owt.conference.videoeffect.beautify.BeautyFilterParam

class IconBeautyItem(
        param: BeautyFilterParam,
        icon: String,
        title: String,

) : BaseBeautyItem(
        TeleBeautifyViewType.Icon,
        param,
        icon,
        title
) {

}
