/*
 * After the home screen is entered, runs the base class's entry work and then passes a task to
 * DensityUtils.forTag with the home activity's name. That task records a tracking event for the
 * current app id saying whether the account layer reports the device as a simulator.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 *    首页-模拟器hook类（进入首页后触发）
 *
 *
 */
@RegisterPlugin("home_simulator_lifecycle")
public class HomeSimulatorPlugin extends HomePluginBase {

    @Override
    public void mustDoAfterEnterHome() {
        super.mustDoAfterEnterHome();
        reportSimulatorStatus();

    }

    /**
     * 上报模拟器信息
     */
    private void reportSimulatorStatus() {
        DensityUtils.forTag(HomeActivity.class.getSimpleName()).start(() -> {
            Map<String, String> arg = new HashMap<>();
            // Encoded as "1" or "0" because the argument map takes string values only.
            arg.put("is_simulator", AccountInterface.getInstance().isSimulator() ? "1" : "0");
            ControlTracker.getInstance().ctrlClicked(host.getCurrentAppId(),"login_device_mainpage", arg);
        });
    }

    @Override
    public String getTAG() {
        return "HomeSimulatorPlugin";
    }
}
