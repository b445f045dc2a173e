package unnamed

import android.app.Activity
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.navigator.Navigator

/**
 * Opens the forward page as a picker of chats. The page answers with the broadcast
 * "intent_action_forward_pick_data", carrying the caller's seed under "intent_key_menu_seed" and
 * the picked recipients under "intent_key_forward_pick_data".
 */
object ForwardMessageNavigator {

    private const val FORWARD_PAGE = "https://qr.app.example/im/forward.html"

    /**
     * Opens the picker from a page; [selectedCids] are the chats already chosen (none when null),
     * [multiSelect] lets the user pick several.
     */
    @JvmStatic
    fun startFromChat(activity: Activity, seed: Long, selectedCids: Array<String>?, multiSelect: Boolean) {
        val navigator = Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT) as? Navigator ?: return
        navigator.from(activity).to(FORWARD_PAGE) { intent ->
            intent.putExtra("intent_key_menu_seed", seed)
            intent.putExtra("intent_key_forward_pick_mode", true)
            intent.putExtra("intent_key_forward_multi_select", multiSelect)
            intent.putExtra("intent_key_forward_selected_cids", selectedCids)
            intent
        }
    }
}
