/*
 * Fills a blocked-state page from fields that callers may set before or after its view exists, and
 * passes the button tap and the pull-to-refresh gesture to listeners set by its host. Each setter
 * stores its value and calls apply. apply writes the message, the button text and the button
 * visibility to the views, but only once they are bound. onViewCreated binds the views and calls
 * apply, so values set earlier show up then. After a pull, the spinner keeps turning until the
 * host calls completeRefresh, or stops at once when no refresh listener is set.
 */
package com.alibaba.android.sharpeyes.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.R;

/**
 * Shown inside the dock connection page when something blocks the search (a permission,
 * Bluetooth, location, the orientation sensor): the reason, a button that fixes it, and pull to
 * check again.
 */
public class NoPermissionFragment extends BaseFragment {

    public interface OnActionListener {
        void onAction();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    @Nullable
    private OnActionListener actionListener;
    @Nullable
    private OnRefreshListener refreshListener;
    @Nullable
    private String message;
    @Nullable
    private String buttonText;
    /**
     * Holds a View visibility constant (VISIBLE, INVISIBLE or GONE); the button starts visible and
     * resetState restores that.
     */
    private int linkVisibility = View.VISIBLE;

    /**
     * These view references are non-null only between onViewCreated and onDestroyView; apply and
     * completeRefresh check for null so they can be called outside that span.
     */
    private SwipeRefreshLayout refreshLayout;
    private TextView messageView;
    private Button button;

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_no_permission;
    }

    public void setOnActionListener(@Nullable OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.sharpeyes_no_permission_refresh);
        messageView = view.findViewById(R.id.sharpeyes_no_permission_message);
        button = view.findViewById(R.id.sharpeyes_no_permission_action);
        button.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onAction();
            }
        });
        // With no listener nothing would ever call completeRefresh, so the spinner is stopped here
        // rather than left turning.
        refreshLayout.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            } else {
                refreshLayout.setRefreshing(false);
            }
        });
        apply();
    }

    @Override
    public void onDestroyView() {
        // Dropping the views makes apply do nothing while there is no view, while the stored
        // message, button text and visibility stay and fill the next view.
        refreshLayout = null;
        messageView = null;
        button = null;
        super.onDestroyView();
    }

    /** Clears what the page showed before it is filled again. */
    public void resetState() {
        // The values are cleared before the spinner stops, so the apply that follows shows an
        // empty message and a visible, blank button.
        message = null;
        buttonText = null;
        linkVisibility = View.VISIBLE;
        completeRefresh();
        apply();
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
        apply();
    }

    public void setButtonText(@Nullable String text) {
        this.buttonText = text;
        apply();
    }

    /** Shows or hides the button that fixes the problem. */
    public void setLinkVisibility(int visibility) {
        this.linkVisibility = visibility;
        apply();
    }

    /** The check started by pulling is done. */
    public void completeRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Only messageView is checked because the three views are always set and cleared together.
     */
    private void apply() {
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
        button.setText(buttonText);
        button.setVisibility(linkVisibility);
    }
}
