/*
 * Startup task, run only in the main process, that gets the Mtop instance for the application and
 * its ttid from MtopEnvHelper and switches it to the online environment. The launch framework
 * calls getProcesses and getName to decide where it runs and what to call it; execute does the
 * work.
 */
package unnamed;

import android.app.Application;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * Startup task that switches Mtop to the online environment.
 */
public class MtopEnvInitTask extends LaunchTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(LaunchContext launchContext) {
        ISurgeon surgeon = $surgeonFlag;
        // When the surgeon flag supports this id, the call goes to it and the environment is not
        // switched.
        if (InstrumentAPI.support(surgeon, "2010928257")) {
            surgeon.surgeon$dispatch("2010928257", new Object[]{this, launchContext});
            return;
        }
        Application application = launchContext.getApplication();
        Mtop.instance(application, MtopEnvHelper.getTtid(application)).switchEnvMode(EnvModeEnum.ONLINE);
    }

    @Override
    public List<Process> getProcesses() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "248175117")) {
            return (List) surgeon.surgeon$dispatch("248175117", new Object[]{this});
        }
        // Arrays.asList gives a fixed-size list, so callers cannot add processes to it.
        return Arrays.asList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1926207332")) {
            return (String) surgeon.surgeon$dispatch("1926207332", new Object[]{this});
        }
        // The returned name is this literal string, not the class name.
        return "MtopPreloadTask";
    }
}
