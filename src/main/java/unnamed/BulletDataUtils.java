package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;

import java.util.List;

/**
 * Reads the bullet of a paragraph back from its spans.
 */
public final class BulletDataUtils {
    private BulletDataUtils() {
    }

    /**
     * A copy of the bullet of the paragraph's last bullet span; a copy of data when no span
     * carries one; null when neither does.
     */
    public static BulletData extractNOB(BulletData data, List<?> spans) {
        if (spans != null) {
            for (int i = spans.size() - 1; i >= 0; i--) {
                Object span = spans.get(i);
                BulletData value = null;
                if (span instanceof BulletSpan) {
                    value = ((BulletSpan) span).getData();
                } else if (span instanceof BaseBulletSpan) {
                    value = ((BaseBulletSpan) span).getData();
                }
                if (value != null) {
                    return value.copy();
                }
            }
        }
        return data == null ? null : data.copy();
    }
}
