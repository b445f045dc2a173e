package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.extension.action.Iconfont;
import com.alibaba.android.rimet.config.home.HomePlusConfig;

/**
 * An entry of the home page's "+" menu (a plug-in of this type): its kind, icon and title, whether
 * it is enabled and shown, and what a tap does.
 */
public abstract class HomePlusEntryBase {

    public abstract int getTitleResId();

    public abstract HomePlusConfig.EntryType getEntryType();

    public abstract Iconfont getIcon();

    public abstract void onClick(View view);

    public boolean isEnabled() {
        return true;
    }

    /** Shown while enabled unless the entry says otherwise. */
    public boolean isVisible() {
        return isEnabled();
    }

    /** The title text, from {@link #getTitleResId()}. */
    public String getTitle() {
        return AppContextHolder.getAppContext().getString(getTitleResId());
    }
}
