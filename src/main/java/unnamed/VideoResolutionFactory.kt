/*
 * Builds MemberVideoRequest objects by choosing stream type, size and resolution level.
 * forConfSession gives the large size at high level only to the member currently in Screen1 of the
 * session's large-screen selector, and the small size at low level otherwise. forCapacity asks for
 * a multi stream whose size follows capacity. forMemberNode gives a VAD node the primary stream at
 * large size and any other node a single stream, both at high level.
 */
package unnamed

import com.alibaba.android.mozisdk.api.ResolutionLevel
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNode
import com.alibaba.android.teleconf.mozi.fragment.speaker.gallery.VadMemberNode
import com.alibaba.android.teleconf.mozi.node.LargeScreenNodeSelector

import kotlin.jvm.JvmStatic

class VideoResolutionFactory {
    companion object {
        /**
        @description 根据会话和成员计算订阅中的分辨率
         */
        fun forConfSession(confSession: IConfSession, memberNode: MemberNode): MemberVideoRequest{
            val selectScreen = LargeScreenNodeSelector.getInstance(confSession)
            // A null selector, or a different node in Screen1, compared with ==, yields the small
            // size at low level.
            val shouldHighResolution = selectScreen?.let {
                it.getNode(LargeScreenNodeSelector.Screen.Screen1) == memberNode
            } ?: false

            val streamType = if (shouldHighResolution) VideoStreamType.LARGE_SIZE else VideoStreamType.SMALL_SIZE
            return MemberVideoRequest(VideoStreamType.PRIMARY_STREAM, streamType).apply {
                setResolutionLevel(if (shouldHighResolution) ResolutionLevel.High else ResolutionLevel.Low)
                setActive(true)
            }
        }

        @JvmStatic
        fun forCapacity(capacity: Int): MemberVideoRequest {
            // Size follows capacity at Middle level; unlike the other two factories, setActive is
            // not called here.
            return MemberVideoRequest(VideoStreamType.MULTI_STREAM, VideoStreamType.sizeForCapacity(capacity)).apply {
                setResolutionLevel(ResolutionLevel.Middle)
            }
        }

        fun forMemberNode(memberNode: MemberNode): MemberVideoRequest {
            // Only the VAD branch names a size; both branches then share the high level and active
            // flag.
            return if (memberNode is VadMemberNode) {
                MemberVideoRequest(VideoStreamType.PRIMARY_STREAM, VideoStreamType.LARGE_SIZE)
            } else {
                MemberVideoRequest(VideoStreamType.SINGLE_STREAM)
            }.apply {
                setResolutionLevel(ResolutionLevel.High)
                setActive(true)
            }
        }
    }
}
