/*
 * Shows a floating document-share view for a minimized meeting and removes it again. bind() adds a
 * FloatDocShareView to the content root of the top activity, but only while the session's
 * collaborative state is Sharing, and remembers it for that session. unbind() forgets the view,
 * hides it and detaches it.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.v3.minimize.floatview.AbstractFloatContentView;
import com.alibaba.android.teleconf.mozi.v3.minimize.floatview.FloatDocShareView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The floating window of a minimized meeting: bind() shows it over the top screen (the shared
 * document while one is shared), unbind() removes it.
 */
public final class ConfFloatViewManager {
    private static final ConfFloatViewManager INSTANCE = new ConfFloatViewManager();

    /**
     * Bound content for each session, with weak keys; an entry means bind already succeeded, so a
     * second bind for the same session does nothing.
     */
    private final Map<IConfSession, AbstractFloatContentView> contents = new WeakHashMap<>();

    private ConfFloatViewManager() {
    }

    public static ConfFloatViewManager getInstance() {
        return INSTANCE;
    }

    /** Shows the session's floating content on the top screen; nothing without a screen or session. */
    public void bind(IConfSession session) {
        Activity activity = ScreenUtils.getTopActivity();
        if (session == null || activity == null || contents.containsKey(session)) {
            return;
        }
        ConfCollaborativeManager manager = ConfCollaborativeManager.from(session);
        if (manager == null || manager.getState() != CollaborativeState.Sharing) {
            return;
        }
        AbstractFloatContentView content = new FloatDocShareView(activity, session);
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Nothing is recorded before the view is added, so a bind that fails here can be retried
        // later.
        if (root == null) {
            return;
        }
        View view = content.getView(root);
        root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        contents.put(session, content);
        content.show();
    }

    /** Removes the session's floating content. */
    public void unbind(IConfSession session) {
        AbstractFloatContentView content = session == null ? null : contents.remove(session);
        if (content == null) {
            return;
        }
        content.hide();
        // The view is detached from whatever group holds it now, not from a stored root.
        View view = content.getView(null);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
