/*
 * Declares no members of its own, so it relies entirely on HomeBaseViewHolder's behavior.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.view.View
import com.alibaba.android.teleconf.home.history.ConfHistoryInfo

class SkeletonViewHolder constructor(itemView: View) : HomeBaseViewHolder<ConfHistoryInfo>(itemView)
