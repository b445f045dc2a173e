package com.alibaba.android.sharpeyes.utils

/** The kind of interview material read from uploaded pictures: the user's resume or the position. */
enum class ResumeRecognitionBizType(val value: String) {
    RESUME("resume"),
    POSITION("position");

    companion object {
        /** The type of a wire value; null for a missing or unknown one. */
        @JvmStatic
        fun fromValue(value: String?): ResumeRecognitionBizType? = values().firstOrNull { it.value == value }
    }
}
