package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.Arrays;
import java.util.List;

/**
 * Start-up step that starts the card template engine (DinamicX) of the runtime, in the main process.
 */
public class DxRuntimeInitTask extends LaunchTask {

    @Override
    public List<Process> getProcesses() {
        return Arrays.asList(new Process[]{Process.MAIN});
    }

    @Override
    public void execute(LaunchContext context) {
        DxRuntimeInit.init(context.getApplication());
    }

    @Override
    public String getName() {
        return "DxRuntimeInitTask";
    }
}
