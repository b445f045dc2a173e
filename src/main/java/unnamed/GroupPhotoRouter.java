package unnamed;

import android.content.Context;

import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the page of the meeting's group photo.
 */
public final class GroupPhotoRouter {

    static final String URL = "dingtalk://dingtalkclient/page/conf_group_photo";

    private GroupPhotoRouter() {
    }

    public static boolean open(Context context) {
        return new Navigator(context).to(URL);
    }
}
