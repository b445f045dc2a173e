package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * A piece of the meeting screen. It is set up once with an {@link InitContext}: where it lives
 * (context, lifecycle, parent view), the page controller that hosts it and the meeting session.
 */
public abstract class AbstractTeleConfView {
    /** The context the view was set up with; null before {@link #init}. */
    protected InitContext initContext;

    /** Keeps the context; subclasses that override this call super first. */
    public void init(InitContext initContext) {
        this.initContext = initContext;
    }

    /** The layout the view is drawn from; 0 for a view without a layout of its own. */
    public int getLayoutId() {
        return 0;
    }

    /** Where a meeting view is set up and what it works on. */
    public static final class InitContext {
        private final Context context;
        private final LifecycleOwner lifecycleOwner;
        private final ViewGroup parentView;
        private final Object controller;
        private final IConfSession session;
        private final View view;

        public InitContext(Context context, LifecycleOwner lifecycleOwner, ViewGroup parentView, Object controller,
                           IConfSession session, View view) {
            this.context = context;
            this.lifecycleOwner = lifecycleOwner;
            this.parentView = parentView;
            this.controller = controller;
            this.session = session;
            this.view = view;
        }

        public Context context() {
            return context;
        }

        public LifecycleOwner lifecycleOwner() {
            return lifecycleOwner;
        }

        public ViewGroup parentView() {
            return parentView;
        }

        /** The page controller hosting the view. */
        public Object controller() {
            return controller;
        }

        public IConfSession session() {
            return session;
        }

        /** The view the context was made for (a clicked item, say), or null. */
        public View view() {
            return view;
        }

        /** The context to inflate with: the view's own when there is one. */
        public Context viewContext() {
            return view != null ? view.getContext() : context;
        }

        /** The fragment manager of the hosting activity, or null outside a fragment activity. */
        public FragmentManager fragmentManager() {
            return context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager() : null;
        }
    }

    /** A screen part (typically a fragment) that hands its meeting context to its children. */
    public interface InitContextProvider {
        InitContext getInitContext();
    }
}
