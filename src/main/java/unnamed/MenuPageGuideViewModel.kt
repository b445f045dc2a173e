package unnamed

import com.alibaba.android.teleconf.mozi.panel.menu.ConfMenu

/**
 * Description: 会议中控菜单页面引导数据模型
 *
 */
data class MenuPageGuideViewModel(
    val guideInfo: GuideInfo?,
    val highlightTarget: ConfMenu.Menu?,
    val onClickAction: (() -> Unit)? = null,
    val onShow: (() -> Unit)? = null,
    val onClose: (() -> Unit)? = null,
)
