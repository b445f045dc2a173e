package unnamed

import android.graphics.Color

/** Role labels in one colour of their own, text and border alike. */
class ColoredRoleLabelStyle : RoleLabelStyle() {
    var color: Int = Color.GRAY
}
