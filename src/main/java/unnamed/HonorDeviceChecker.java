package unnamed;

import android.os.Build;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class HonorDeviceChecker {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The brand is compared case-insensitively, and any Throwable while reading it gives false.
     */
    public static boolean isHonorDevice() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1144927723")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1144927723", new Object[0])).booleanValue();
        }
        try {
            return "honor".equalsIgnoreCase(Build.BRAND);
        } catch (Throwable th) {
            return false;
        }
    }
}
