package com.alibaba.android.sharpeyes.scene

/** How a scene is settled once a rebuilt session is back. */
enum class SceneRebuildAction {
    /** Nothing to do. */
    NONE,

    /** The scene was ending: the ending is completed without its speech. */
    COMPLETE_ENDING,

    /** The scene's recording survived: the scene goes on. */
    REUSE_FLASH,

    /** The scene's recording was lost: the scene is finished. */
    FINISH_MISSING_FLASH
}
