/*
 * The presenter attaches itself to the view when it is built. loadNavBarConfig parses the
 * extension and passes the result to the view. pause and resume switch loading off and on, and
 * destroy drops the view for good.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chat.navbar.ChatTemplateContract;
import com.alibaba.android.dingtalkim.chat.template.configs.NavBarConfigObj;
import com.alibaba.wukong.im.Conversation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads the navigation bar config that a chat template leaves in the conversation's extension
 * "nav_bar_config" (JSON) and hands it to the view while the view is active.
 */
public class ChatTemplatePresenterImpl implements ChatTemplateContract.Presenter {
    private static final String KEY_NAV_BAR_CONFIG = "nav_bar_config";

    private ChatTemplateContract.View view;
    private boolean paused;

    public ChatTemplatePresenterImpl(ChatTemplateContract.View view) {
        this.view = view;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void loadNavBarConfig(Conversation conversation) {
        // While paused, after destroy, or with an inactive view, the call returns and the view is
        // not told anything.
        if (view == null || paused || !view.isActive()) {
            return;
        }
        NavBarConfigObj config = null;
        String json = conversation != null ? conversation.extension(KEY_NAV_BAR_CONFIG) : null;
        // A missing or empty extension, or JSON that Gson cannot parse, still reaches the view, as
        // a null config.
        if (!TextUtils.isEmpty(json)) {
            try {
                config = new Gson().fromJson(json, NavBarConfigObj.class);
            } catch (JsonSyntaxException e) {
                Logger.e("ChatTemplatePresenterImpl", "bad nav bar config: " + e.getMessage());
            }
        }
        view.onNavBarConfigUpdate(config);
    }

    @Override
    public void destroy() {
        // Once the view is dropped, every later load returns at once; resume does not bring it
        // back.
        view = null;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }
}
