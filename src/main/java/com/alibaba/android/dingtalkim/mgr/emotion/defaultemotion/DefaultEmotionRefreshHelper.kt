package com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.ScopeFactory

/**
 * The refresh serialization layer of default-emotion helper.
 * Ensures refresh entry is serialized.
 *
 */
class DefaultEmotionRefreshHelper {
    companion object {
        /**
         * Serializes refresh entry so that refresh passes never overlap.
         */
        private val mutex = Mutex()

        /**
         * Trigger one serialized default-emotion refresh pass.
         */
        fun refreshEmotion() {
            val helper = DefaultEmotionHelper.getInstance()
            // Read before launching, so the pass uses the generation current at call time, not
            // when the mutex is finally acquired.
            val generation = helper.generation
            ScopeFactory.scopeOf(Dispatchers.Main).launch {
                // withLock suspends instead of blocking the main thread while an earlier pass
                // holds the mutex.
                mutex.withLock {
                    helper.refreshEmotion(generation)
                }
            }
        }

    }
}
