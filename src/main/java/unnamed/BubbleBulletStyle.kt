/*
 * Supplies the bubble bullet variant: each paragraph gets a BubbleBulletSpan built from its margin
 * and optional bullet data, and the style is keyed by a fixed bracketed string.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph

class BubbleBulletStyle : AbstractBulletSpan<BubbleBulletSpan>() {

    override fun createSpan(paragraph: Paragraph, margin: Int, data: BulletData?): BaseBulletSpan {
        return BubbleBulletSpan(paragraph, margin, data)
    }

    override fun getEmotionKey(): String {
        return "[气泡]"
    }
}
