/*
 * A speaker-mode gallery cell for a third-party app member. onInit finds the content view in the
 * layout that getLayoutId supplies, and bindNode updates the speaker state and hands the node to
 * that view.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.MemberNode
import com.alibaba.android.teleconf.mozi.fragment.speaker.gallery.AbstractGalleryItemView
import com.alibaba.android.teleconf.mozi.v3.conf.thirdpartyapp.ThirdPartyAppItemView
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class ThirdPartyAppGalleryItem: AbstractGalleryItemView() {

    /**
     * This stays null until onInit runs, so an earlier bindNode only updates the speaker state.
     */
    private var appItemView: ThirdPartyAppItemView? = null

    override fun onInit(initContext: AbstractTeleConfView.InitContext) {
        super.onInit(initContext)
        appItemView = getItemView().findViewById(R.id.content_view)
    }

    fun bindNode(appNode: MemberNode, isSpeaker: Boolean) {
        updateSpeakerState(isSpeaker)
        // Other MemberNode types change only the speaker state.
        if (appNode is ThirdPartyAppNode) {
            appItemView?.setNode(appNode)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.layout_speaker_mode_gallery_app_item
    }
}
