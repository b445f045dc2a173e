package com.alibaba.android.sharpeyes.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import unnamed.R;

/**
 * Shown when the dock is connected but the phone is not on it: asks the user to put the phone on
 * the dock named on the page, and watches the dock until it reports the phone is there.
 */
public class DeviceNearbyFragment extends BaseFragment {

    @Nullable
    private IDockDevice device;
    private TextView name;
    private TextView state;
    private final IObserver<Boolean> attachedObserver = attached -> showAttached(Boolean.TRUE.equals(attached));

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_device_nearby;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        name = view.findViewById(R.id.sharpeyes_device_nearby_name);
        state = view.findViewById(R.id.sharpeyes_device_nearby_state);
        bind();
    }

    @Override
    public void onDestroyView() {
        unbind();
        name = null;
        state = null;
        super.onDestroyView();
    }

    /** The dock the page talks about; null when none is connected. */
    public void setDevice(@Nullable IDockDevice device) {
        if (this.device == device) {
            return;
        }
        unbind();
        this.device = device;
        bind();
    }

    private void bind() {
        if (name == null) {
            return;
        }
        name.setText(device == null ? "" : device.displayName + "  " + device.getDeviceSn());
        if (device != null) {
            device.deviceAttached.regist(attachedObserver, true);
        } else {
            showAttached(false);
        }
    }

    private void unbind() {
        if (device != null) {
            device.deviceAttached.unregist(attachedObserver);
        }
    }

    private void showAttached(boolean attached) {
        if (state != null) {
            state.setText(attached ? R.string.sharpeyes_device_nearby_attached : R.string.sharpeyes_device_nearby_place);
        }
    }

    /** The page goes away: it stops watching the dock. */
    public void release() {
        unbind();
        device = null;
    }
}
