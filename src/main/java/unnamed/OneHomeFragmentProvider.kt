/*
 * A fragment provider that creates the OA container, gives it the current OA content context and
 * returns it as a Fragment. The fragment's arguments mark it as opened from one_home. When the
 * immersive gray switch is on, theme changes are also forwarded to the create context and the
 * arguments flag an immersive status bar.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.dingtalk.oabase.OAInterface
import com.alibaba.odyssey.factory.AgentFragmentProvider
import com.alibaba.odyssey.factory.IFragmentCreateContext
import com.alibaba.odyssey.utils.OdysseyGrayUtils

class OneHomeFragmentProvider : AgentFragmentProvider {
    override fun createFragment(
        model: AgentFragmentModel,
        context: IFragmentCreateContext?,
    ): Fragment? {
        val content = OAInterface.getInstance().createOAContainer()
        content.setOAContentCtx(OAInterface.getInstance().getOAContentCtx())
        if (OdysseyGrayUtils.isImmersiveEnabled()) {
            // The listener holds the create context, which may be null; in that case the forwarded
            // theme events do nothing.
            content.setOnContentChangedListener(ThemeChangeListener(context))
        }
        // If the container is not a Fragment, no arguments are set and the method returns null.
        val fragment = content as? Fragment
        fragment?.apply {
            val bundle = Bundle()
            bundle.putString("from", "one_home")
            if (OdysseyGrayUtils.isImmersiveEnabled()) {
                bundle.putBoolean("has_immersive_status_bar", true)
            }
            arguments = bundle
        }
        return content as? Fragment
    }

    override fun hasGui(name: String?): Boolean {
        return super.hasGui(name)
    }
}
