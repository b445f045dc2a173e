/*
 * Holds one category label with a fixed id and an editable name, type, selection state and
 * optional tab model.
 */
package unnamed

import com.alibaba.android.flash.home.label.LabelType
import com.alibaba.android.flash.idl.model.MinutesHomePageTabModel

data class LabelItem(
    val id: String, // 类目ID
    var name: String, // 类目名称
    var type: LabelType, // 类目类型
    var isSelected: Boolean = false, // 是否选中
    var tabItem: MinutesHomePageTabModel? = null // tab项模型
)
