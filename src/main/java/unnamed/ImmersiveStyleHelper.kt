package unnamed

import android.graphics.Color
import android.view.View

/** Styles views that lie over an immersive background: they draw no background of their own. */
object ImmersiveStyleHelper {
    @JvmStatic
    fun applyImmersiveStyle(view: View?) {
        view?.setBackgroundColor(Color.TRANSPARENT)
    }
}
