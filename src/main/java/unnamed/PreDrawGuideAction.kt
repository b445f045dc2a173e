/*
 * Pre-draw callback that gives the presenter its guide only when shouldShow allows it.
 */
package unnamed

import android.view.View

class PreDrawGuideAction(val view: View, val guide: TeleGuide, val presenter: DisconnectAudioTipPresenter) : Runnable {
    override fun run() {
        if (guide.shouldShow()) {
            presenter.guide = guide
        }
    }
}
