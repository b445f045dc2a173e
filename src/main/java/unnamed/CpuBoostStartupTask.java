/*
 * Startup task that tries to boost the CPU through the CpuBooster singleton and reports the
 * outcome to CpuBoostReporter. getProcesses limits the task to Process.MAIN. Each execute call
 * sends exactly one report: skipped on old platforms, success, not supported, or the thrown error.
 */
package unnamed;

import android.os.Build;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class CpuBoostStartupTask extends LaunchTask {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public List<com.alibaba.dingtalk.startup.process.Process> getProcesses() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-264293451")) {
            return ((List<com.alibaba.dingtalk.startup.process.Process>) surgeon.surgeon$dispatch("-264293451", new Object[]{this}));
        }
        return toProcessList(new com.alibaba.dingtalk.startup.process.Process[]{com.alibaba.dingtalk.startup.process.Process.MAIN});
    }

    @Override
    public void execute(LaunchContext context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "530161113")) {
            surgeon.surgeon$dispatch("530161113", new Object[]{this, context});
            return;
        }

        // Below Build.VERSION_CODES.M the booster is never touched, and the report carries the
        // reason "<23".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CpuBoostReporter.getInstance().report(false, com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL(), "<23");
            return;
        }

        try {
            boolean result = CpuBooster.getInstance().isSupported();
            // The label joins the booster name and the device model with '_'; the error path below
            // reports only the device model.
            String model = CpuBooster.getInstance().getName() + "_" + com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL();
            if(result) {
                // 15 is passed to boost as given. The report says "success" as soon as boost
                // returns without throwing.
                CpuBooster.getInstance().boost(15);

                CpuBoostReporter.getInstance().report(result, model, "success");
            } else {
                CpuBoostReporter.getInstance().report(result, model, "notSupport");
            }
        } catch (Throwable e) {
            // Any Throwable, including one from isSupported or boost, is reported as a failure
            // whose reason is the exception message, which may be null.
            e.printStackTrace();
            String model = com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL();
            String message = e.getMessage();
            CpuBoostReporter.getInstance().report(false, model, message);
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1549544260")) {
            return ((String) surgeon.surgeon$dispatch("-1549544260", new Object[]{this}));
        }
        return "CPUBoostTask";
    }

}
