package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A piece of work the app runs while it starts, in the processes it names. */
public abstract class LaunchTask {
    /** The name the task is logged and reported under. */
    public abstract String getName();

    /** The processes the task runs in. */
    public abstract List<Process> getProcesses();

    public abstract void execute(LaunchContext context);

    /** The processes as a list, in the order given. */
    protected static List<Process> toProcessList(Process... processes) {
        return new ArrayList<>(Arrays.asList(processes));
    }
}
