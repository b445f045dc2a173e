package com.alibaba.android.dingtalk.photoui.plugin;

import com.alibaba.wukong.im.Message;

/**
 * A plug-in of the picture browser page (such as moments or comments): it is told the context of
 * the picture shown (its message and the page) whenever that changes.
 */
public abstract class AbstractPicViewPlugin {

    /** The page hosting the plug-ins. */
    public interface IHost {
        /** Whether the file of the picture in the context has expired. */
        boolean isFileExpired(PluginContext context);
    }

    /** The picture's message, the host, and the app the media extension belongs to. */
    public static class PluginContext {
        public final Message message;
        public final IHost host;
        private Object mediaExtApp;

        public PluginContext(Message message, IHost host) {
            this.message = message;
            this.host = host;
        }

        public Object getMediaExtApp() {
            return mediaExtApp;
        }

        public void setMediaExtApp(Object mediaExtApp) {
            this.mediaExtApp = mediaExtApp;
        }
    }

    private PluginContext context;

    public PluginContext getContext() {
        return context;
    }

    /** Takes the new context; the plug-in refreshes what it shows. */
    public void onContextChanged(PluginContext context) {
        this.context = context;
    }
}
