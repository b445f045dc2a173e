/*
 * Static helpers that describe the device: a CPU name taken from Build.HARDWARE and a "brand
 * model" string. Each method first checks whether the static ISurgeon flag supports its id. If it
 * does, the call is handed to that object and its result is returned in place of the local logic.
 */
package unnamed;

import android.os.Build;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Locale;

public class DeviceUtils3 {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 获取Cpu名称
     */
    public static String getCpuName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1773325995")) {
            return (String) surgeon.surgeon$dispatch("-1773325995", new Object[0]);
        } else {
            String hardware = Build.HARDWARE;
            // The match ignores case, so "QCOM" also switches to Build.BOARD. Any other hardware
            // string is returned unchanged.
            if ("qcom".equalsIgnoreCase(hardware)) {
                // hardware 为 qcom 时改用 Build.BOARD
                DeviceLogger.log("DeviceUtils-getCPUName: hardware=qcom, but return board, board=", Build.BOARD);
                hardware = Build.BOARD;
            }
            return hardware;
        }
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        try {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "218196630")) {
                return (String) surgeon.surgeon$dispatch("218196630", new Object[0]);
            }
            // Formats the result with the default locale as brand, one space, then model.
            return String.format(Locale.getDefault(), "%s %s", Build.BRAND,
                    com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL());
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword only tells the compiler that
            // this path ends here.
            throw sneakyThrow(thrown);
        }
    }

    // 原样重新抛出，无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
