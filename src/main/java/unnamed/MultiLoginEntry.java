package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.userbase.IDeviceStatusChangeListener;
import com.alibaba.android.dingtalk.userbase.model.DataSourceEnum;
import com.alibaba.android.dingtalk.userbase.model.DeviceLoginInfoObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The mini profile's entry of the other devices the account is logged in on: while attached it
 * shows how many there are (the row hides when there are none, or the list cannot be had) and
 * follows changes; a tap opens the logged-in devices page. The host gives the row's views and,
 * on demand, the activity.
 */
public abstract class MultiLoginEntry implements IDeviceStatusChangeListener {
    /** Gives the activity the entry opens pages from. */
    public interface ActivityProvider {
        Activity getActivity();
    }

    private ActivityProvider activityProvider;

    @NonNull
    public abstract IconFontTextView getIconView();

    @NonNull
    public abstract TextView getTitleView();

    @NonNull
    public abstract View getContainerView();

    public void setActivityProvider(ActivityProvider provider) {
        this.activityProvider = provider;
    }

    public void attach(View host) {
        DeviceLoginManager.instance().addListener(this);
        DeviceLoginManager.instance().fetch(DataSourceEnum.LOCAL_OR_RPC, new ApiEventListener<DeviceLoginInfoObject>() {
            @Override
            public void onDataReceived(DeviceLoginInfoObject info) {
                onDeviceStatusChanged(info);
            }

            @Override
            public void onException(String code, String reason) {
                getContainerView().setVisibility(View.GONE);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    public void detach() {
        DeviceLoginManager.instance().removeListener(this);
    }

    @Override
    public void onDeviceStatusChanged(DeviceLoginInfoObject info) {
        int count = info == null || info.deviceList == null ? 0 : info.deviceList.size();
        if (count == 0) {
            getContainerView().setVisibility(View.GONE);
            return;
        }
        getTitleView().setText(ResourceUtils.getString(R.string.user_mini_profile_multi_login, count));
        getContainerView().setVisibility(View.VISIBLE);
    }

    public void onClick(View view) {
        Activity activity = activityProvider == null ? null : activityProvider.getActivity();
        ControlTracker.navigator(activity != null ? activity : view.getContext()).to(UrlProvider.LOGIN_DEVICE_URL);
    }
}
