/*
 * Defines the fixed set of scenes, each with a string code, feature flags, an audio source mode
 * and optional report template and string resource ids. Callers turn a stored or received code
 * back into a scene through fromCode, and build the home grid from GRID.
 */
package com.alibaba.android.sharpeyes.scene

import com.alibaba.android.sharpeyes.audio.AudioSourceMode
import unnamed.R

/**
 * 场景枚举。
 *
 * - [hasDetailPage] true 表示存在会议详情页
 * - [hasAnimation] 是否有场景动画
 * - [grayGated] true 表示受灰度控制
 * - [needsTranscription] true 表示需要音频转写
 */
enum class Scene(
    val code: String,
    val hasDetailPage: Boolean,
    val hasAnimation: Boolean,
    val grayGated: Boolean,
    /**
     * 是否需要音频转录
     */
    val needsTranscription: Boolean,
    /**
     * 场景音频来源模式
     */
    val audioMode: AudioSourceMode,
    /**
     * 会议报告模版 id
     */
    val templateId: String? = null,
    /**
     * 会议报告标题，可为空
     */
    val minutesTitleRes: Int? = null,
    /**
     * 开始时的语音文案
     */
    val startSpeechRes: Int? = null,
    /**
     * 结束时的语音文案
     */
    val endSpeechRes: Int? = null
) {

    /**
     * NONE is what fromCode returns for an unknown code, so it turns every flag off and only
     * captures audio.
     */
    NONE("none", false, false, false, false, AudioSourceMode.CAPTURE_ONLY),

    MENTOR("mentor", false, true, true, false, AudioSourceMode.CAPTURE_ONLY),

    /**
     * The null is the positional minutesTitleRes, so FLASH has no report title resource but still
     * has start and end speech.
     */
    FLASH("flash", true, true, false, true, AudioSourceMode.CAPTURE_AND_PLAYBACK,
            "meeting-report",
            null,
            R.string.sharpeyes_scene_speech_flash_start,
            R.string.sharpeyes_scene_speech_flash_end),

    ENGLISH_COACH("english_coach", true, true, false, true, AudioSourceMode.CAPTURE_AND_PLAYBACK,
            "meeting-report",
            R.string.sharpeyes_scene_minutes_title_english_coach,
            R.string.sharpeyes_scene_speech_english_coach_start,
            R.string.sharpeyes_scene_speech_english_coach_end),

    MOCK_INTERVIEW("mock_interview", true, true, false, true, AudioSourceMode.CAPTURE_AND_PLAYBACK,
            "meeting-report",
            R.string.sharpeyes_scene_minutes_title_mock_interview,
            R.string.sharpeyes_scene_speech_mock_interview_start,
            R.string.sharpeyes_scene_speech_mock_interview_end);

    companion object {

        /**
         * 首页场景网格：顺序即展示顺序，排除 [NONE]。
         */
        @JvmField
        val GRID: List<Scene> = listOf(MENTOR, FLASH, ENGLISH_COACH, MOCK_INTERVIEW)

        /**
         * 按 code 查找场景，找不到时返回 [NONE]。
         */
        @JvmStatic
        fun fromCode(code: String?): Scene {
            // Linear scan comparing codes exactly; a null code or one such as "unknown" matches no
            // entry and falls through to NONE.
            for (s in values()) {
                if (s.code == code) return s
            }
            return NONE
        }
    }
}
