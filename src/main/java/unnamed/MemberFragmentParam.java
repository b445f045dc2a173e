package unnamed;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.IChooseControl;

/**
 * How a group-members page is built: its arguments, what steers the choice, its option flags and
 * a view the caller adds to it.
 */
public class MemberFragmentParam {
    public Bundle arguments;
    public IChooseControl chooseControl;
    public int options;
    public View customView;
}
