/*
 * A speaker-mode gallery cell that shows one conference member's video in a MoziMemberItemView.
 * onInit must run first, because it supplies the session and the item view that every later call
 * needs. setMemberNode swaps the member: it moves the member subscription, re-registers this cell
 * as a LargeScreenNodeSelector listener and refreshes. pause and resume detach and reattach that
 * listener. A Screen1 node change involving this cell's member triggers refreshView. refreshView
 * picks a LARGE/High stream for the member currently on the large screen, and a SMALL/Low stream
 * otherwise.
 */
package unnamed

import com.alibaba.android.moziapp.ui.MoziMemberItemView
import com.alibaba.android.moziapp.ui.scroll.RecyclerViewScrollStateObserver
import com.alibaba.android.mozisdk.api.ResolutionLevel
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNode
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.mozi.fragment.speaker.gallery.AbstractGalleryItemView
import com.alibaba.android.teleconf.mozi.fragment.speaker.gallery.GalleryDecorView
import com.alibaba.android.teleconf.mozi.node.LargeScreenNodeSelector
import com.alibaba.android.teleconf.mozi.v3.view.MoziMemberDecorView
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class SpeakerGalleryItemView : AbstractGalleryItemView(),
    LargeScreenNodeSelector.OnLargeNodeChangeListener {

    private val radiusSize = ResourceUtils.getDimensionPixelSize(R.dimen.conf_running_video_item_radius)
    private val screen = LargeScreenNodeSelector.Screen.Screen1
    /**
     * Read only in onInit, so setUseFrameRender affects the item view's initial setup only if it
     * is called before init.
     */
    private var useFrameRender = false

    private var memberItemView: MoziMemberItemView? = null

    private var session: IConfSession? = null

    private var memberNode: MemberNode? = null

    private var scrollStateObserver: RecyclerViewScrollStateObserver? = null

    override fun onInit(initContext: AbstractTeleConfView.InitContext) {
        super.onInit(initContext)
        session = initContext.session()
        memberItemView = getItemView().findViewById(R.id.member_item_view)
        memberItemView?.let { itemView ->
            itemView.setUseFrameRender(useFrameRender)
            itemView.setMemberDecorView(GalleryDecorView(initContext.viewContext()))
            itemView.setDecorViewStyle(0)
            itemView.setRoundCorner(true)
            itemView.setRadiusSize(radiusSize)
        }
        (memberItemView?.decorView as MoziMemberDecorView).setRoundCorner(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_speaker_mode_gallery_member_item
    }

    fun setScrollStateObserver(scrollStateObserver: RecyclerViewScrollStateObserver?) {
        this.scrollStateObserver = scrollStateObserver
    }

    fun setUseFrameRender(useFrameRender: Boolean) {
        this.useFrameRender = useFrameRender
    }

    fun setMemberNode(memberNode: MemberNode?, useFrameRender: Boolean) {
        // Applied before the equality check, so the render mode updates even when the same node is
        // passed again.
        onUseFrameRenderChanged(useFrameRender)
        if (this.memberNode == memberNode) {
            return
        }
        // The subscription moves from the old member while this.memberNode still holds it. The
        // listener is removed before the swap and re-added after it.
        updateMemberStatus(session, this.memberNode?.member, memberNode?.member)
        removeNodeListener(session)
        this.memberNode = memberNode
        addNodeListener(session)
        refreshView()
    }

    override fun pause(context: IPauseContext?) {
        super.pause(context)
        memberItemView?.onPause()
        // While paused, large-screen changes no longer refresh this cell.
        removeNodeListener(session)
    }

    override fun resume(context: IResumeContext?) {
        super.resume(context)
        memberItemView?.onResume()
        addNodeListener(session)
        // Refreshes on resume so that node changes missed while paused are picked up.
        refreshView()
    }

    override fun onNodeChange(
        screen: LargeScreenNodeSelector.Screen,
        oldNode: MemberNode?,
        newNode: MemberNode?
    ) {
        if (screen != this.screen) {
            return
        }
        // Both uids are checked because the cell must refresh when its member leaves the large
        // screen as well as when it enters. For example, if member A moves off Screen1, the old
        // uid A matches and the cell drops to SMALL/Low.
        refreshIfSameUid(oldNode?.member?.uid)
        refreshIfSameUid(newNode?.member?.uid)
    }

    fun refreshView() {
        // Returns silently until both the session from onInit and a member node exist.
        val session = session ?: return
        val memberNode = memberNode ?: return
        if (MemberNodeChecks.isRenderDisabled(memberNode)) {
            return
        }
        memberItemView?.initSession(session)
        memberItemView?.setScrollStateObserver(scrollStateObserver)
        val largeScreenNodeSelector = LargeScreenNodeSelector.getInstance(session)
        val largeMemberNode = largeScreenNodeSelector?.getNode(screen)
        // If no selector or no Screen1 node exists, largeMemberNode is null and this non-null node
        // counts as small.
        val isLargeMember = memberNode == largeMemberNode
        val request =
            MemberVideoRequest(VideoStreamType.GALLERY,
                if (isLargeMember) VideoStreamType.LARGE else VideoStreamType.SMALL)
        request.setResolutionLevel(if (isLargeMember) ResolutionLevel.High else ResolutionLevel.Low)
        request.setActive(true)
        (memberItemView?.decorView as MoziMemberDecorView).setSwitchCameraButtonVisible(!isLargeMember)
        memberItemView?.setRenderEnabled(true)
        memberItemView?.bindVideo(memberNode, request)
    }

    fun refreshIfSameUid(uid: String?) {
        // Two null uids match, but refreshView then returns early because there is no member node.
        if (uid == memberNode?.member?.uid) {
            refreshView()
        }
    }

    fun addNodeListener(session: IConfSession?) {
        LargeScreenNodeSelector
            .getInstance(session)?.addNodeChangeListener(this)
    }

    fun removeNodeListener(session: IConfSession?) {
        LargeScreenNodeSelector
            .getInstance(session)?.removeNodeChangeListener(this)
    }

    fun updateMemberStatus(session: IConfSession?, oldMember: ConfMember?, newMember: ConfMember?) {
        // The whole subscription swap is disabled unless this feature flag is on.
        if (!FeatureFlags4.isLargeConfGallerySubMemberFixed()) {
            return
        }
        // 空对象和相同的对象不做处理
        if (oldMember == newMember || session == null) {
            return
        }
        // MemberAPI 没有被初始化，不做处理
        val api = session.getAPI(ConfMemberApi::class.java) ?: return
        // The old member is unsubscribed before the new one is subscribed. Either may be null, so
        // a first assignment only subscribes.
        oldMember?.let {
            api.unsubscribeMember(it)
        }
        newMember?.let {
            api.subscribeMember(it)
        }
    }
}
