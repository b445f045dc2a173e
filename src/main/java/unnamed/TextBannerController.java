package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager;
import com.alibaba.android.dingtalkim.session.header.model.TextUnifiedGuideObject;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Shows a text banner on the conversation list and remembers the banners the user closed (in
 * SharedPreferences), so a closed banner does not come back.
 */
public class TextBannerController {
    private static final String PREFS = "session_text_banner";
    private static final String KEY_CLOSED = "closed_";

    private final Fragment fragment;
    private final ISessionHeaderManager headerManager;

    public TextBannerController(Fragment fragment, ISessionHeaderManager headerManager) {
        this.fragment = fragment;
        this.headerManager = headerManager;
    }

    /** A banner is invalid outside its showing period or once the user has closed it. */
    public boolean isGuideInvalid(TextUnifiedGuideObject guide) {
        if (guide == null) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (guide.startTime > 0 && now < guide.startTime) {
            return true;
        }
        if (guide.endTime > 0 && now > guide.endTime) {
            return true;
        }
        return isClosed(guide);
    }

    /** Puts the banner's texts into its header, which the header manager has added. */
    public void showBanner(TextUnifiedGuideObject guide) {
        if (guide == null || headerManager == null || fragment.getContext() == null) {
            return;
        }
        SearchHeaderHolder holder = headerManager.getHeaderHolder(HeaderTypeIds.TEXT_BANNER);
        if (holder instanceof TextBannerHeaderHolder) {
            ((TextBannerHeaderHolder) holder).bind(guide, this);
        }
    }

    /** The user closed the banner: it is hidden and not shown again. */
    public void closeBanner(TextUnifiedGuideObject guide) {
        if (guide != null && fragment.getContext() != null) {
            prefs(fragment.getContext()).edit().putBoolean(KEY_CLOSED + key(guide), true).apply();
        }
        HeaderDisplayManager.getInstance().remove(HeaderTypeIds.TEXT_BANNER);
        if (headerManager != null) {
            headerManager.removeHeaderView(HeaderTypeIds.TEXT_BANNER);
        }
    }

    /** Opens the banner's link, if it has one. */
    public void openBanner(TextUnifiedGuideObject guide) {
        if (guide == null || TextUtils.isEmpty(guide.actionUrl) || fragment.getActivity() == null) {
            return;
        }
        new Navigator(fragment.getActivity()).to(guide.actionUrl);
    }

    private boolean isClosed(TextUnifiedGuideObject guide) {
        Context context = fragment.getContext() != null ? fragment.getContext() : AppContextHolder.getAppContext();
        return context != null && prefs(context).getBoolean(KEY_CLOSED + key(guide), false);
    }

    private static String key(TextUnifiedGuideObject guide) {
        return !TextUtils.isEmpty(guide.id) ? guide.id : String.valueOf(guide.title);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
