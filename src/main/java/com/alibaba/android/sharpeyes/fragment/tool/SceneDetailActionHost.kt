package com.alibaba.android.sharpeyes.fragment.tool

/**
 * 场景详情事件宿主。
 *
 * 详情页内容区的按钮/输入框回调只发出高层 action。
 */
interface SceneDetailActionHost {
    /** 内容区把用户事件汇报给宿主。 */
    fun onSceneDetailAction(action: SceneDetailAction)
}
