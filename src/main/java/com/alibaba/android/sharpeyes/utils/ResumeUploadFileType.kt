package com.alibaba.android.sharpeyes.utils

/** The kind of a file picked as interview material; only images are read. */
enum class ResumeUploadFileType {
    IMAGE,
    DOCUMENT
}
