/*
 * Decides which pairs of service interface and implementation a conference session gets.
 * createRegistries branches on whether the session is peer to peer. Peer-to-peer sessions can get
 * only the minutes forwarding service, and only when the session config's gray key for it is on.
 * Other sessions get the meeting set from buildMeetingServices, which mixes pairs gated by session
 * checks, global checks and feature flags with pairs added unconditionally. List order follows the
 * order of the add calls.
 */
package unnamed

import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.ServiceContributors
import com.alibaba.android.teleconf.ad.AdService
import com.alibaba.android.teleconf.dev.PerformanceSamplerService
import com.alibaba.android.teleconf.mozi.biz.diconnectaudio.DisconnectAudioService
import com.alibaba.android.teleconf.mozi.biz.minutes.forward.ForwardMinutesService
import com.alibaba.android.teleconf.mozi.biz.minutes.forward.ForwardMinutesServiceImpl
import com.alibaba.android.teleconf.mozi.biz.multiclient.MultiClientService
import com.alibaba.android.teleconf.mozi.mirror.IVideoMirrorService
import com.alibaba.android.teleconf.mozi.service.MultiLangDetectorService
import com.alibaba.android.teleconf.org.CurrentOrgService
import com.alibaba.android.teleconf.org.CurrentOrgServiceImpl

class ConfServiceContributor : ServiceContributors.ServiceContributor {
    fun buildMeetingServices(confSession: IConfSession): MutableList<ServiceContributors.Registry> {
        val result = mutableListOf<ServiceContributors.Registry>()
        if (PerformanceInfoOverlay.isPerformanceInfoEnabled(confSession)) {
            result.add(ServiceContributors.Registry(PerformanceSamplerService::class.java, PerformanceSamplerServiceImpl::class.java))
        }
        if (ConfUtils.isOrgEnabled()) {
            result.add(ServiceContributors.Registry(CurrentOrgService::class.java, CurrentOrgServiceImpl::class.java))
        }
        if (ConfUtils.isMirrorEnabled(confSession)) {
            result.add(ServiceContributors.Registry(IVideoMirrorService::class.java, VideoMirrorServiceImpl::class.java))
        }
        if (ConfUtils.isAdEnabled(confSession)) {
            result.add(ServiceContributors.Registry(AdService::class.java, AdServiceImpl::class.java))
        }
        if (FeatureFlags4.isInviteLimitDialogEnabled()) {
            // InviteLimitService is registered with its own class as both key and implementation,
            // as are several services below.
            result.add(ServiceContributors.Registry(InviteLimitService::class.java, InviteLimitService::class.java))
        }
        if (FeatureFlags4.isReceiveOpenOthersCameraCmdEnabled()) {
            result.add(ServiceContributors.Registry(ReceiveOpenCameraCmdService::class.java, ReceiveOpenCameraCmdService::class.java))
        }
        // Disconnect-audio, base, multi-client and event services are added to every meeting
        // session regardless of flags.
        result.add(ServiceContributors.Registry(DisconnectAudioService::class.java, DisconnectAudioServiceImpl::class.java))
        result.add(ServiceContributors.Registry(ConfBaseService::class.java, ConfBaseService::class.java))
        if (FeatureFlags4.isGuideToAdEnabled()) {
            result.add(ServiceContributors.Registry(GuideToAdService::class.java, GuideToAdService::class.java))
        }
        result.add(ServiceContributors.Registry(MultiClientService::class.java, MultiClientServiceImpl::class.java))
        // Note the negation: the language detector is registered only while this flag is off, so
        // turning the flag on removes the service.
        if (!FeatureFlags4.isCommonBugsFix260528Enabled()) {
            result.add(ServiceContributors.Registry(MultiLangDetectorService::class.java, MultiLangDetectorServiceImpl::class.java))
        }
        result.add(ServiceContributors.Registry(ConfEventService::class.java, ConfEventService::class.java))
        return result
    }

    fun buildP2pServices(confSession: IConfSession): MutableList<ServiceContributors.Registry> {
        val result = mutableListOf<ServiceContributors.Registry>()
        // The property is used directly as the condition; when it is false the returned list is
        // empty and the peer-to-peer session gets no contributed services.
        val forwardVoipMinutes = confSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_VOIP_MINUTES)
        if (forwardVoipMinutes) {
            result.add(ServiceContributors.Registry(ForwardMinutesService::class.java, ForwardMinutesServiceImpl::class.java))
        }
        return result
    }

    override fun createRegistries(confSession: IConfSession): MutableList<ServiceContributors.Registry> {
        // isP2P is checked first, so a peer-to-peer session receives none of the meeting services,
        // not even the unconditional ones.
        if (confSession.isP2P()) {
            return this.buildP2pServices(confSession)
        }
        return this.buildMeetingServices(confSession)
    }
}
