/*
 * Base for group tags: subclasses supply a name string resource and may override the colour or
 * drawable. createConfig turns these into a GroupTagConfig.
 */
package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.alibaba.android.dingtalkim.grouptag.GroupTagConfig

abstract class GroupTagProvider {

  @StringRes
  abstract fun getTagNameRes(): Int

  @ColorRes
  open fun getTagColor(): Int {
    return R.color.ui_common_green1_color
  }

  @DrawableRes
  open fun getTagDrawable(): Int {
    return 0
  }

  internal fun createConfig(): GroupTagConfig {
    val config = GroupTagConfig()
    // A non-zero name wins and sets text and colour. The drawable is used only when the name is 0,
    // and with both at 0 nothing is set here.
    if (getTagNameRes() != 0) {
      config.tagName = ResourceUtils.getString(getTagNameRes())
      config.color = ResourceUtils.getColor(getTagColor())
    } else if (getTagDrawable() != 0) config.drawableRes = getTagDrawable()
    return config
  }
}
