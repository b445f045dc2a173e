package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.adapters.SpaceCardHelper;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Message;

/** Opens what a reply's quote shows when it is tapped: its picture, its file or its link. */
public final class ReplyNavigator {
    private ReplyNavigator() {
    }

    /** Shows the quoted picture at url in the photo browser; animate zooms from the thumbnail. */
    public static void onImageClick(Activity activity, String url, Message replyMessage, boolean animate) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        PhotoObject photo = new PhotoObject();
        photo.url = url;
        PhotoUIInterface.getInstance().showPhotos(activity, new PhotoObject[]{photo}, replyMessage, animate, null);
    }

    /** Opens the quoted space file (a picture in the browser, another file in the space). */
    public static void onFileClick(Activity activity, SpaceDo spaceDo, Message replyMessage, boolean animate) {
        if (activity == null || spaceDo == null) {
            return;
        }
        if (!TextUtils.isEmpty(spaceDo.picAuthUrl)) {
            onImageClick(activity, spaceDo.picAuthUrl, replyMessage, animate);
            return;
        }
        // The quoted file is carried by the message the reply quotes, not by the reply.
        SpaceCardHelper.openFile(activity, MessageUtils.getSourceMessage(replyMessage), null, null, null, false);
    }

    /** Opens the quoted link and counts the tap. */
    public static void onLinkClick(Activity activity, String url, String conversationId, long messageId) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        ControlTracker.getInstance().ctrlClicked("reply_quote_link_click");
        new Navigator(activity).to(url);
    }
}
