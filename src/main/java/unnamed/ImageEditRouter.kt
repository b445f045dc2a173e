package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Opens the picture editor for one image. The editor answers with a local broadcast
 * ("action_edit_picture_change") that carries the seed given here, whether the edit succeeded
 * and the path of the edited picture.
 */
object ImageEditRouter {
    const val ACTION_EDIT_PICTURE = "com.alibaba.android.rimet.action.EDIT_PICTURE"
    const val EXTRA_IMAGE_PATH = "image_path"
    const val EXTRA_SEED = "intent_key_seed"

    class Builder(private val imagePath: String) {
        private var seed: Long = 0L

        fun setSeed(seed: Long): Builder {
            this.seed = seed
            return this
        }

        /** Throws when no editor is installed to handle the request. */
        fun start(activity: Activity) {
            val intent = Intent(ACTION_EDIT_PICTURE)
            intent.setPackage(activity.packageName)
            intent.putExtra(EXTRA_IMAGE_PATH, imagePath)
            intent.putExtra(EXTRA_SEED, seed)
            activity.startActivity(intent)
        }
    }
}
