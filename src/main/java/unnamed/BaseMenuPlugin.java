package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.wukong.im.Conversation;

/**
 * A row that a module adds to a conversation's settings page (a plug-in of this type). The page
 * hands it the page and conversation, says whether it draws in the v8 style, and asks it for its
 * row view while {@link #isAvailable()} holds.
 */
public abstract class BaseMenuPlugin {

    /** The settings page and the conversation it shows. */
    public static class SettingContext {
        public final Activity activity;
        public final Conversation conversation;

        public SettingContext(Activity activity, Conversation conversation) {
            this.activity = activity;
            this.conversation = conversation;
        }
    }

    /** The row view once inflated; built once and reused. */
    public View inputPanel;

    public SettingContext settingContext;

    /** Whether the page draws its rows in the v8 style. */
    public boolean useV8Style;

    public void setSettingContext(SettingContext settingContext) {
        this.settingContext = settingContext;
    }

    /** The row view, or null for no row. */
    public abstract View createView();

    /** The layout of the row. */
    public abstract int getItemLayoutId();

    public boolean isAvailable() {
        return true;
    }

    /** Inflates the layout into {@link #inputPanel}, with the page's context when there is one. */
    public void inflateView(int layoutId) {
        Context context = settingContext != null && settingContext.activity != null
                ? settingContext.activity : AppContextHolder.getAppContext();
        inputPanel = LayoutInflater.from(context).inflate(layoutId, null, false);
    }
}
