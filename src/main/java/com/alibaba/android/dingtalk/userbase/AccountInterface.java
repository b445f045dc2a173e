package com.alibaba.android.dingtalk.userbase;

import android.os.Build;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.AppLogger;
import unnamed.BasePlugin;
import unnamed.PluginManager;

/** The account module: facts about the signed-in device and account. */
@RegisterPlugin("module_account")
public class AccountInterface extends BasePlugin {

    public static AccountInterface getInstance() {
        return PluginManager.getInstance().getPlugin(AccountInterface.class);
    }

    /** True on an emulator, told by the build's fingerprint, model and hardware. */
    public boolean isSimulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.equals("goldfish") || hardware.equals("ranchu");
    }

    /** Avatar decorations are a remote switch; off unless the account module turns them on. */
    public boolean isAvatarDecorationEnabled() {
        return false;
    }

    public void recordLogout(String type, String reason) {
        AppLogger.log("account", "AccountInterface", "logout " + type + ": " + reason);
    }
}
