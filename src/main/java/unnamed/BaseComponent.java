package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.im.Conversation;

/**
 * A part of the chat page with a view of its own (title bar, message list, input, background).
 * The page makes its view with {@link #createView(ViewGroup)} from {@link #getLayoutId()}, which
 * then runs the view hooks (onCreateView, onViewInflated, onViewCreated, onBind and
 * registerRefreshAction: a part overrides the one it needs), and hands on the page's lifecycle
 * (onCreate ... onDestroy), results, back presses and touches.
 */
public abstract class BaseComponent {
    protected final ChatMsgContext msgContext;
    private View rootView;
    private boolean viewCreated;
    private boolean destroyed;

    public BaseComponent(ChatMsgContext msgContext) {
        this.msgContext = msgContext;
    }

    /** The page context, which the part reads the page setup and services from. */
    public ChatMsgContext getHost() {
        return msgContext;
    }

    public ChatMsgContext getMsgContext() {
        return msgContext;
    }

    public DingtalkBaseActivity getActivity() {
        return msgContext.activity;
    }

    public Context getContext() {
        return msgContext.context;
    }

    public Conversation getConversation() {
        return msgContext.getConversation();
    }

    /** The part's layout; 0 gives an empty frame. */
    public int getLayoutId() {
        return layoutId();
    }

    public int layoutId() {
        return 0;
    }

    /** The name the part logs under. */
    public String getComponentName() {
        return getName();
    }

    public String getName() {
        return componentName();
    }

    public String componentName() {
        return getClass().getSimpleName();
    }

    public String getLogTag() {
        return getComponentName();
    }

    public void log(String message) {
        Logger.i(getLogTag(), message);
    }

    /** The part's view, inflated on first use. */
    public View getRootView() {
        if (rootView == null) {
            int layout = getLayoutId();
            if (layout != 0) {
                rootView = LayoutInflater.from(msgContext.context).inflate(layout, null, false);
            } else {
                rootView = new FrameLayout(msgContext.context);
            }
        }
        return rootView;
    }

    public View rootView() {
        return getRootView();
    }

    /** Makes the part's view, adds it to the container and runs the view hooks once. */
    public View createView(ViewGroup container) {
        View view = getRootView();
        if (container != null && view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!viewCreated) {
            viewCreated = true;
            onCreateView();
            onViewInflated();
            onViewCreated();
            onBind();
            registerRefreshAction();
        }
        return view;
    }

    public void onCreateView() {
    }

    public void onViewInflated() {
    }

    public void onViewCreated() {
    }

    public void onBind() {
    }

    /** Registers what the part redraws when the page's look changes. */
    public void registerRefreshAction() {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Whether the part consumed the back press. */
    public boolean onBackPressed() {
        return false;
    }

    /** Whether the part consumed the touch. */
    public boolean onDispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }
}
