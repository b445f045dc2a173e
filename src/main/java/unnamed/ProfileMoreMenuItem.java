package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.extension.action.Iconfont;
import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.android.user.profile.namecard.config.ProfileBottomMenuObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * The "add friend" entry of a person's page (shown in the toolbar in the new style): offered on
 * the page of someone who is not yet a friend and may be added; a tap opens the friend request
 * page for them.
 */
@RegisterPlugin("profile_bottom_menu_more")
public class ProfileMoreMenuItem extends BottomMenuItem {
    static final String FRIEND_REQUEST_ROUTE = "https://qr.app.example/page/friend_request";

    @Override
    public MenuObject getMenuObject() {
        ProfileBottomMenuObject menu = new ProfileBottomMenuObject();
        menu.type = "add_friend";
        menu.title = ProfileConfigProvider.getAddFriendConfig().getAddFriendTitle();
        menu.iconfont = new Iconfont(R.string.icon_more, R.color.ui_common_level1_base_color, 20);
        return menu;
    }

    @Override
    public boolean isVisible() {
        return profileEntry != null && !profileEntry.isSelf && !profileEntry.isFriend && !profileEntry.forbiddenAddFriend;
    }

    @Override
    public void onClick(View view) {
        Activity activity = bottomContext == null ? null : bottomContext.getActivity();
        if (activity == null || profileEntry == null) {
            return;
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        navigator.from(activity).to(FRIEND_REQUEST_ROUTE + "?uid=" + profileEntry.uid);
    }
}
