package unnamed;

import com.alibaba.android.dingtalkim.chatlist.OnDataChangeListener;

/**
 * Hears what a list's data does: loads starting, completing, failing or being cancelled (type
 * tells the kind of load, payload who started it, such as "refresh"), and the data changing. Each
 * method does nothing unless overridden.
 */
public class DataChangeListener2 implements OnDataChangeListener {
    public void onLoadStart(int type, Object payload) {
    }

    public void onLoadComplete(int type, Object payload, boolean hasMore) {
    }

    public void onLoadError(int type, String errorCode, String errorMessage, Object payload) {
    }

    public void onCancel(int type, Object payload) {
    }

    public void beforeDataChange(int type, Object payload) {
    }

    public void onDataChange(int type, int subtype, Object payload) {
    }
}
