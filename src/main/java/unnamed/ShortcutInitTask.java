/*
 * Startup task that initializes the shortcut manager singleton. It declares that it runs only in
 * the main process and names itself with a fixed string. Each of its three overrides hands the
 * call to surgeon$dispatch instead when InstrumentAPI reports a handler for its id.
 */
package unnamed;

import com.alibaba.android.rimet.shortcut.DTShortcutManager;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Arrays;
import java.util.List;

public class ShortcutInitTask extends LaunchTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public List<Process> getProcesses() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove processes from
        // it.
        return InstrumentAPI.support(iSurgeon, "-2125352101") ? (List) iSurgeon.surgeon$dispatch("-2125352101", new Object[]{this}) : Arrays.asList(new Process[]{Process.MAIN});
    }

    @Override
    public void execute(LaunchContext launchContext) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1456807053")) {
            iSurgeon.surgeon$dispatch("-1456807053", new Object[]{this, launchContext});
        } else {
            // The launch context is not passed to the init call.
            DTShortcutManager.getInstance().init();
        }
    }

    @Override
    public String getName() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "2029888854") ? (String) iSurgeon.surgeon$dispatch("2029888854", new Object[]{this}) : "DTShortcutInitTask";
    }
}
