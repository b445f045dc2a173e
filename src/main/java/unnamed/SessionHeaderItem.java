package unnamed;

import android.content.res.Configuration;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/** One header of the session list, as the header controller drives it. */
public interface SessionHeaderItem {

    void setHeaderHost(SessionHeaderHost host);

    /** The header's kind; null for a header that has none. */
    HeaderTypeIds getHeaderType();

    /** Makes the holder of the header's view. */
    SearchHeaderHolder createHeaderHolder();

    /** The list page is set up: the header may load its data. */
    void onSessionReady();

    void onConversationsLoaded(List<? extends Conversation> conversations, boolean showLoadingView);

    void onRefresh();

    void onConfigurationChanged(Configuration configuration);

    void onHostCreate();

    void onHostResume();

    void onHostVisibilityChanged(boolean visible);

    void onDestroy();
}
