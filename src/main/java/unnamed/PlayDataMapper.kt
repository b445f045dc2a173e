/*
 * Builds a player PlayData from either a media-info model or a portal task, returning null when
 * the media type is neither audio nor video. Most missing values become empty strings or 0, and
 * both paths log the result.
 */
package unnamed

import com.alibaba.android.flash.detail.av.PlayData
import com.alibaba.android.flash.idl.model.MinutesMediaInfo
import com.alibaba.android.flash.idl.model.PortalTaskModel

fun toPlayData(model: MinutesMediaInfo): PlayData? {
    val logTag = "explainPlayData"
    if (model.type != "audio" && model.type != "video") {
        AppLogger4.log(logTag, "[ERROR] type invalid")
        return null
    }
    val playData = PlayData()
    playData.video = (model.type == "video")
    playData.playUrl = model.playUrl ?: ""
    playData.coverUrl = model.coverUrl ?: ""
    playData.duration = model.duration?.toInt() ?: 0
    playData.width = model.width?.toInt() ?: 0
    playData.height = model.height?.toInt() ?: 0
    playData.size = model.size ?: 0

    AppLogger4.log(logTag, "playData:$playData")
    return playData
}

fun toPlayData(model: PortalTaskModel, taskStatus: Int): PlayData? {
    val logTag = "explainPlayData"
    if (model.mediaType != "audio" && model.mediaType != "video") {
        AppLogger4.log(logTag, "[ERROR] type invalid")
        return null
    }
    val isVideo = model.mediaType == "video"
    // Status 2 is the translating state; with the feature flag off, the URL is blanked even when a
    // source exists.
    val isTranslating = taskStatus == 2

    val playUrl = when {
        (isTranslating && !FeatureFlags4.isFlashDetailMediaUrlEnabled()) -> {
            // 转译中，先不展示 mediaUrl
            AppLogger4.log(logTag, "[WARN] status is translating")
            ""
        }

        (!isVideo && model.playInfo?.mobileAudioUrl?.isNotEmpty() == true) -> {
            model.playInfo.mobileAudioUrl
        }

        (!model.avList.isNullOrEmpty()) -> {
            model.avList[0].fileUrl ?: ""
        }

        else -> {
            ""
        }
    }

    // Size follows the same source order as the URL but skips the translating check, so an audio
    // task with a mobile URL still reports playInfo's size while its URL is empty.
    val size = when {
        (!isVideo && model.playInfo?.mobileAudioUrl?.isNotEmpty() == true) -> {
            model.playInfo.size ?: 0L
        }

        (!model.avList.isNullOrEmpty()) -> {
            model.avList[0].size ?: 0L
        }

        else -> {
            0L
        }
    }

    val playData = PlayData()
    playData.video = isVideo
    playData.playUrl = playUrl
    playData.coverUrl = model.cover ?: ""
    // A null duration leaves PlayData's own default in place, unlike the other overload, which
    // writes 0.
    model.duration?.let {
        playData.duration = it.toInt()
    }
    // Width and height come only from the first avList entry, even when the URL came from
    // playInfo.
    if (!model.avList.isNullOrEmpty()) {
        playData.width = BoxedNumbers.unboxLong(model.avList[0].width).toInt()
        playData.height = BoxedNumbers.unboxLong(model.avList[0].height).toInt()
    }
    playData.size = size

    AppLogger4.log(logTag, "playData:$playData")
    return playData
}
