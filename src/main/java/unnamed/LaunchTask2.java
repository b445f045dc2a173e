package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.dingtalk.startup.loginstatus.LoginStatus;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A launch task that can also restrict itself to some launch modes and to a login state. Null
 * from either means the task runs whatever the mode or state.
 */
public abstract class LaunchTask2 extends LaunchTask {

    /** The launch modes the task runs in, or null for all. */
    @Nullable
    public List<LaunchMode> launchModeOn() {
        return null;
    }

    /** The login state the task needs, or null for either. */
    @Nullable
    public LoginStatus loginStatusOn() {
        return null;
    }

    /** The items as a list, in the order given. */
    protected static <T> List<T> listOf(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
