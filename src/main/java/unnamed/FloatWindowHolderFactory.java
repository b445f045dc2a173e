package unnamed;

import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;

/**
 * Makes the holder of a kind of floating window; null for a kind this version does not show.
 */
public final class FloatWindowHolderFactory {
    private FloatWindowHolderFactory() {
    }

    public static FloatWindowHolder create(int type) {
        if (type == FloatWindowObject.FloatWindowType.LIVING.type) {
            return new FloatWindowHolder(type, R.string.dt_do_live);
        }
        if (type == FloatWindowObject.FloatWindowType.FEEDS.type) {
            return new FloatWindowHolder(type, R.string.dt_onebox_float_feeds_title);
        }
        if (type == FloatWindowObject.FloatWindowType.APPROVAL.type) {
            return new FloatWindowHolder(type, R.string.dt_onebox_float_approval_title);
        }
        return null;
    }
}
