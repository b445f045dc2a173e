/*
 * Binds its spinner, status text and retry button to the resource manager held by the main UI
 * controller and redraws them for each state the manager reports. Retry asks the manager to
 * reload, and a LOADED state tells the controller to refresh the main status, which moves on from
 * this page. When the manager is still IDLE at view creation, a version check is started so
 * loading begins.
 */
package com.alibaba.android.sharpeyes.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController;
import com.alibaba.android.sharpeyes.manager.ResourceManager;
import com.alibaba.dingtalk.dock.common.IObserver;

import unnamed.R;

/**
 * Shown while the assistant's animations and sounds are fetched: a spinner while loading, a retry
 * button when loading failed; once loaded the page moves on.
 */
public class ResourceLoadingFragment extends BaseFragment {

    private ProgressBar progress;
    private TextView status;
    private Button retry;
    private ResourceManager resourceManager;
    /**
     * Kept in one field so the same instance that was registered can be unregistered in
     * onDestroyView.
     */
    private final IObserver<ResourceManager.ResourceState> stateObserver = this::render;

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_resource_loading;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progress = view.findViewById(R.id.sharpeyes_resource_progress);
        status = view.findViewById(R.id.sharpeyes_resource_status);
        retry = view.findViewById(R.id.sharpeyes_resource_retry);
        resourceManager = SharpEyesMainUIController.getInstance().getResourceManager();
        retry.setOnClickListener(v -> resourceManager.reload());
        // Registered only after the views are found, so render has views to draw on if it runs
        // straight away.
        resourceManager.stateObservable().regist(stateObserver, true);
        if (resourceManager.stateObservable().get() == ResourceManager.ResourceState.IDLE) {
            resourceManager.checkVersion(true, false);
        }
    }

    @Override
    public void onDestroyView() {
        if (resourceManager != null) {
            // Unregistering here stops render from reaching a view that is gone; resourceManager
            // is null when the view was never created.
            resourceManager.stateObservable().unregist(stateObserver);
        }
        super.onDestroyView();
    }

    private void render(ResourceManager.ResourceState state) {
        if (status == null) {
            return;
        }
        // Every state other than FAILED, including IDLE and LOADED, shows the spinner and the
        // loading text.
        boolean failed = state == ResourceManager.ResourceState.FAILED;
        progress.setVisibility(failed ? View.GONE : View.VISIBLE);
        retry.setVisibility(failed ? View.VISIBLE : View.GONE);
        status.setText(failed ? R.string.sharpeyes_resource_failed : R.string.sharpeyes_resource_loading);
        if (state == ResourceManager.ResourceState.LOADED) {
            SharpEyesMainUIController.getInstance().refreshMainStatus();
        }
    }
}
