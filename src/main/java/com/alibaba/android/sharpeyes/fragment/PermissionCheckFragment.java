/*
 * Requests RECORD_AUDIO and CAMERA together through an Activity Result launcher and tells the main
 * UI controller to refresh its status once both are granted. A denial updates the message and
 * makes the button either ask again or open the app's details page in system settings. onResume
 * checks again, so granting the permissions in settings and coming back also moves the page on.
 */
package com.alibaba.android.sharpeyes.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController;

import java.util.Map;

import unnamed.R;

/**
 * Asks for the microphone and camera, which the assistant needs to hear and see the user. When the
 * user refused for good, the button opens the app's system settings instead.
 */
public class PermissionCheckFragment extends BaseFragment {
    /**
     * Both entries must be granted; allGranted checks each in turn and stops at the first one that
     * is missing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    private TextView message;
    private Button action;
    /**
     * True when neither permission can be requested again, so a tap opens the settings page
     * instead of the launcher.
     */
    private boolean openSettings;

    /**
     * Registered as a field initializer because a launcher must be registered before the fragment
     * is created; onResult runs when the system dialog closes.
     */
    private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_permission_check;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        message = view.findViewById(R.id.sharpeyes_permission_message);
        action = view.findViewById(R.id.sharpeyes_permission_action);
        action.setOnClickListener(v -> {
            if (openSettings) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().getPackageName(), null)));
            } else {
                launcher.launch(PERMISSIONS);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reaching onResume with both granted, for example after returning from settings, moves
        // the page on without waiting for a request result.
        if (allGranted()) {
            SharpEyesMainUIController.getInstance().refreshMainStatus();
        }
    }

    /**
     * The result map is not read; allGranted asks the system again, which also covers grants made
     * outside this request.
     */
    private void onResult(Map<String, Boolean> result) {
        if (allGranted()) {
            SharpEyesMainUIController.getInstance().refreshMainStatus();
            return;
        }
        boolean canAskAgain = false;
        for (String permission : PERMISSIONS) {
            // canAskAgain becomes true if the system would still show a rationale for either
            // permission; when both return false, as after the user chose not to be asked again,
            // openSettings becomes true.
            canAskAgain |= shouldShowRequestPermissionRationale(permission);
        }
        openSettings = !canAskAgain;
        message.setText(R.string.sharpeyes_permission_check_denied);
        action.setText(openSettings ? R.string.sharpeyes_permission_check_settings
                : R.string.sharpeyes_permission_check_grant);
    }

    private boolean allGranted() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
