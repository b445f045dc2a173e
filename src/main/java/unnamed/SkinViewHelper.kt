package unnamed

import android.graphics.PorterDuff
import android.widget.ImageView

/** Applies a skin style to a view. */
object SkinViewHelper {

    @JvmStatic
    fun applyStyle(view: ImageView, style: SkinResources.Style) {
        view.setColorFilter(style.tintColor, PorterDuff.Mode.SRC_IN)
    }
}
