package unnamed;

import com.alibaba.android.teleconf.mozi.node.LargeScreenNodeSelector;

/** The large screens by the names the meeting views use. */
public final class ScreenTypes {
    /** The floating window of a minimized meeting. */
    public static final LargeScreenNodeSelector.Screen FLOAT = LargeScreenNodeSelector.Screen.Float;

    private ScreenTypes() {
    }
}
