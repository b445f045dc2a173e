package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;

import java.util.List;

/**
 * The bullet a paragraph gets: the one asked for, else the one its last existing bullet span
 * carries.
 */
public final class BulletDataMerger {
    private BulletDataMerger() {
    }

    public static BulletData merge(BulletData requested, List<? extends BaseBulletSpan> existingSpans) {
        if (requested != null) {
            return requested.copy();
        }
        if (existingSpans == null) {
            return null;
        }
        for (int i = existingSpans.size() - 1; i >= 0; i--) {
            BaseBulletSpan span = existingSpans.get(i);
            if (span != null && span.getData() != null) {
                return span.getData().copy();
            }
        }
        return null;
    }
}
