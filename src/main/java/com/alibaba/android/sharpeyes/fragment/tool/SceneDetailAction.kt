package com.alibaba.android.sharpeyes.fragment.tool

/** What the user asked for on a scene's detail page. */
enum class SceneDetailAction {
    UPLOAD_RESUME,
    UPLOAD_POSITION
}
