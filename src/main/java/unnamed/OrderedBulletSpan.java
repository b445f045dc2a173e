package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * A numbered list bullet: its prefix counts the paragraph's place in the list.
 */
public class OrderedBulletSpan extends BulletSpan {
    public OrderedBulletSpan(Paragraph paragraph, int id, BulletData data, String prefix) {
        super(paragraph, id, data, prefix);
    }
}
