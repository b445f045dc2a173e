package unnamed

import android.view.View

/**
 * The descendant view with the id, or null.
 */
fun <T : View> View.findView(id: Int): T? = findViewById(id)
