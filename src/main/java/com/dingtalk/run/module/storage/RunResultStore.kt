package com.dingtalk.run.module.storage

import android.content.Context

/** Keeps the detailed results of runs (tracks, per-minute series) for their result pages. */
@Suppress("UNUSED_PARAMETER")
class RunResultStore(context: Context)
