/*
 * Wraps an optional delegate header and forwards view creation, loading, refreshing, host setting
 * and destroying to it. Without a delegate, each of those calls does nothing and
 * createHeaderHolder returns null. attachHost gives the delegate a Host whose addHeader and
 * removeHeader ask the page's header manager to show or hide this wrapper. onSessionReady triggers
 * loadData, and onRefresh triggers refreshView. The header type comes from getHeaderItem, which
 * subclasses override.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager;
import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionHeader;
import com.alibaba.wukong.im.Conversation;

import android.app.Activity;

import java.util.List;

/**
 * A session list header as the header controller drives it. Header plug-ins extend it; a plain
 * {@link EpSessionHeader} is wrapped in one, which then shows the wrapped header's view and
 * forwards the page's calls to it.
 */
public class HeaderWrapper extends EpSessionHeader implements SessionHeaderItem {

    /** Where the header sits among the page's headers. */
    public static class Config {
        /**
         * The header's position among the page's headers; setIndex can move it later.
         */
        private int index;

        public Config(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public SessionHeaderHost host;
    private final EpSessionHeader delegate;
    private final Config config;

    /**
     * Has no delegate and index 0, for subclasses that supply their own behaviour.
     */
    public HeaderWrapper() {
        this(null, 0);
    }

    public HeaderWrapper(EpSessionHeader delegate, int index) {
        this.delegate = delegate;
        this.config = new Config(index);
    }

    public Config getConfig() {
        return config;
    }

    @Override
    public void setHeaderHost(SessionHeaderHost host) {
        // Both host entry points go through attachHost, so the delegate's Host is installed either
        // way.
        attachHost(host);
    }

    public void attachHost(SessionHeaderHost host) {
        this.host = host;
        if (delegate != null) {
            // The callbacks look up the manager only when the delegate calls them, so the host
            // passed in must stay non-null until then. A later setHost call replaces this Host on
            // the delegate.
            delegate.setHost(new Host() {
                @Override
                public void addHeader() {
                    ISessionHeaderManager manager = host.getSessionHeaderManager();
                    // Managers of other kinds leave the request unanswered.
                    if (manager instanceof SessionHeaderController) {
                        ((SessionHeaderController) manager).showItem(HeaderWrapper.this);
                    }
                }

                @Override
                public void removeHeader() {
                    ISessionHeaderManager manager = host.getSessionHeaderManager();
                    if (manager instanceof SessionHeaderController) {
                        ((SessionHeaderController) manager).hideItem(HeaderWrapper.this);
                    }
                }
            });
        }
    }

    /** The header's kind as plug-ins that name it this way give it. */
    public HeaderTypeIds getHeaderItem() {
        // Null in the base class, so a plain wrapper has no header type unless a subclass
        // overrides this.
        return null;
    }

    @Override
    public HeaderTypeIds getHeaderType() {
        // The holder below also reads this, so it reports the subclass's type.
        return getHeaderItem();
    }

    @Override
    public SearchHeaderHolder createHeaderHolder() {
        if (delegate == null) {
            return null;
        }
        return new SearchHeaderHolder() {
            @Override
            public HeaderTypeIds getHeaderType() {
                return HeaderWrapper.this.getHeaderType();
            }

            @Override
            public View onCreateView(Context context, ViewGroup parent) {
                // A context that is not an Activity, such as the application context, yields no
                // view.
                return context instanceof Activity ? delegate.createHeaderView((Activity) context, parent) : null;
            }
        };
    }

    @Override
    public void onSessionReady() {
        // Loading starts only once the session list is ready.
        loadData();
    }

    /**
     * These page events are not forwarded to the delegate; subclasses override them to react.
     */
    @Override
    public void onConversationsLoaded(List<? extends Conversation> conversations, boolean showLoadingView) {
    }

    @Override
    public void onRefresh() {
        refreshView();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onHostCreate() {
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostVisibilityChanged(boolean visible) {
    }

    @Override
    public View createHeaderView(Activity activity, ViewGroup parent) {
        return delegate != null ? delegate.createHeaderView(activity, parent) : null;
    }

    @Override
    public void loadData() {
        if (delegate != null) {
            delegate.loadData();
        }
    }

    @Override
    public void refreshView() {
        if (delegate != null) {
            delegate.refreshView();
        }
    }

    @Override
    public void setHost(Host host) {
        // Passes the host straight to the delegate, bypassing the show and hide routing that
        // attachHost sets up.
        if (delegate != null) {
            delegate.setHost(host);
        }
    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }
}
