package unnamed;

import com.alibaba.android.user.datasource.LoginRecordDataSource;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import java.util.List;

/**
 * Whether the settings offer switching to another account: when more than one account has
 * signed in on this device.
 */
public final class SwitchAccountUtils {
    private SwitchAccountUtils() {
    }

    public static boolean isSupported() {
        LoginRecordDataSource records = LoginRecordManager.getInstance().getLoginRecordDataSource();
        List<LoginRecordObject> all = records == null ? null : records.getAllRecords();
        return all != null && all.size() > 1;
    }
}
