package unnamed;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;

/** The height the banner over a chat's messages takes. */
public final class BannerSizeUtils {
    private static final float BANNER_HEIGHT_DP = 48f;

    private BannerSizeUtils() {
    }

    /** 48dp while the conversation shows a banner, 0 otherwise. */
    public static int getHeight(Context context, Conversation conversation) {
        return TopBannerUtils.isBannerVisible(conversation) ? DisplayUtils.dp2px(context, BANNER_HEIGHT_DP) : 0;
    }
}
