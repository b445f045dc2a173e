package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.extension.action.MenuObject;

/**
 * A menu entry that a module adds to a page's menu: what it shows, whether it shows now, and
 * what a tap does.
 */
public abstract class BaseMenuAction {

    public abstract MenuObject getMenuObject();

    public boolean isVisible() {
        return true;
    }

    public abstract void onClick(View view);
}
