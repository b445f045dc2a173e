package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.sharpeyes.navigation.PortraitLaunchRequest
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.navigator.Navigator

/** Opens the app's pages: a route, the album picker, or back to a page closing those above it. */
object Router {

    /** Opens the page of the route [uri], with [extras] added to its intent. */
    @JvmStatic
    fun open(activity: Activity, uri: Uri, extras: Bundle?) {
        val navigator = Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT) as? Navigator ?: Navigator(activity)
        navigator.from(activity).to(uri.toString()) { intent -> extras?.let { intent.putExtras(it) }; intent }
    }

    /** Opens the album picker; the picked pictures come back by local broadcast. */
    @JvmStatic
    fun openAlbum(activity: Activity, packageName: String, extras: Bundle) {
        PortraitLauncher.launch(activity, PortraitLaunchRequest.album(extras))
    }

    /** Closes the pages opened above [activity], bringing it back to the top. */
    @JvmStatic
    fun finishAll(activity: Activity, extras: Bundle?) {
        val intent = Intent(activity, activity.javaClass)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }
}
