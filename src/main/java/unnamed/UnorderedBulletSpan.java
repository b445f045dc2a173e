package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * A plain list bullet: the same mark before every paragraph of its level.
 */
public class UnorderedBulletSpan extends BulletSpan {
    public UnorderedBulletSpan(Paragraph paragraph, int id, BulletData data, String prefix) {
        super(paragraph, id, data, prefix);
    }
}
