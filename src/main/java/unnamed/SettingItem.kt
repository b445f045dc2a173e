package unnamed

import android.view.View
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView
import com.alibaba.android.dingtalkui.widget.DtSwitchView

/**
 * One row of a settings list: its view id, title, subtitle and what shows on its right
 * (a DtCommonListItemView ACTION_TYPE_* value). The tag is set on the row's view.
 */
abstract class SettingItem(
    val id: Int,
    val title: String?,
    val subTitle: String?,
    val actionType: Int
) {
    var tag: Any? = null
}

/** A row that opens something: an action text on the right, the listener runs on a tap. */
class ActionItem(
    id: Int,
    title: String?,
    subTitle: String?,
    val actionText: String?,
    val clickListener: View.OnClickListener?
) : SettingItem(id, title, subTitle, DtCommonListItemView.ACTION_TYPE_TEXT)

/** A row with an on/off switch; the listener hears each change. */
class SwitchItem(
    id: Int,
    title: String?,
    subTitle: String?,
    val isChecked: Boolean,
    val checkedChangeListener: DtSwitchView.OnCheckedChangeListener?
) : SettingItem(id, title, subTitle, DtCommonListItemView.ACTION_TYPE_SWITCH)

/** An action row led by an icon-font glyph, optionally dimmed to the given alpha. */
class AvatarItem(
    id: Int,
    title: String?,
    val iconText: String?,
    val alpha: Double?,
    val actionText: String?,
    val clickListener: View.OnClickListener?
) : SettingItem(id, title, null, DtCommonListItemView.ACTION_TYPE_TEXT)

/** A switch row led by an icon-font glyph. */
class AvatarSwitchItem(
    id: Int,
    title: String?,
    val iconText: String?,
    val isChecked: Boolean,
    val checkedChangeListener: DtSwitchView.OnCheckedChangeListener?
) : SettingItem(id, title, null, DtCommonListItemView.ACTION_TYPE_SWITCH)
