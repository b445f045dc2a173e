package com.alibaba.android.sharpeyes.fragment.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.sharpeyes.fragment.BaseFragment;

import unnamed.R;

/**
 * The assistant's "about" page: the app's version. Pages it links to open in portrait through the
 * host's {@link PortraitPageNavigator}.
 */
public class SharpEyesAboutUsFragment extends BaseFragment {

    /** The host that opens a portrait page (a web page or a settings screen) for a link. */
    public interface PortraitPageNavigator {
        void navigateToPortraitPage(Uri uri);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_about_us;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView version = view.findViewById(R.id.sharpeyes_about_version);
        String name = "";
        try {
            PackageInfo info = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0);
            name = info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            name = "";
        }
        version.setText(getString(R.string.sharpeyes_about_version, name));
    }
}
