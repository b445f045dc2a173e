/*
 * Startup task that calls the calendar module's application-create hook; getProcesses limits it to
 * Process.MAIN, and getName labels it "CalendarInitTask".
 */
package unnamed;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.Arrays;
import java.util.List;

public class CalendarInitTask extends LaunchTask {
    @Override
    public List<Process> getProcesses() {
        return Arrays.asList(new Process[]{Process.MAIN});
    }

    @Override
    public void execute(LaunchContext context) {
        CalendarInterface.getInstance().onApplicationCreate();
    }

    @Override
    public String getName() {
        return "CalendarInitTask";
    }
}
