/*
 * Startup task that brings personal mode in line with its stored on/off state. When the mode is
 * on, it initializes it and then applies it only if a separate switch allows. When the mode is
 * off, it clears it. The task runs only in the main process and only for the foreground launch
 * mode.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.personalbase.PersonalInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.Arrays;
import java.util.List;

public class PersonalModeInitTask extends LaunchTask2 {

    @Override
    public void execute(LaunchContext context) {
        if (PersonalInterface.getInstance().isPersonalModeOn()) {
            PersonalInterface.getInstance().initPersonalMode();
            // Initialization has already run at this point, so a disabled switch skips only the
            // apply step.
            if (!PersonalModeSwitch.getInstance().isEnabled()) {
                return;
            }
            PersonalInterface.getInstance().applyPersonalMode(null);
        } else {
            PersonalInterface.getInstance().clearPersonalMode();
        }
    }

    @Override
    public List<Process> getProcesses() {
        return Arrays.asList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "PersonalModeInitTask";
    }

    @Nullable
    @Override
    public List<LaunchMode> launchModeOn() {
        return listOf(new LaunchMode[]{LaunchMode.BY_FOREGROUND});
    }
}
