package unnamed

import android.app.Dialog
import android.content.Context

/**
 * A dialog that guides the user through a feature. Guides are shown through GuideDialogTracker,
 * which keeps at most one on screen.
 */
open class GuideDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    Dialog(context, themeResId)
