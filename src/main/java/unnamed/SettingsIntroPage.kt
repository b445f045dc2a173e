/*
 * Holds one onboarding guide page: its phase, title, content, video name, highlighted view id and
 * highlight mode, and arrow anchor view id.
 */
package unnamed

import com.alibaba.android.sharpeyes.fragment.guide.HighlightMode
import com.alibaba.android.sharpeyes.fragment.guide.OnboardingGuideManager

data class SettingsIntroPage(
    val phase: OnboardingGuideManager.Phase,
    val title: String,
    val content: String,
    val videoName: String,
    val highlightTargetViewId: Int,
    val highlightMode: HighlightMode,
    val arrowAnchorViewId: Int,
)
