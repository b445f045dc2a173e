/*
 * A launch task that, when PersonalInterface reports itself enabled, initializes BreakModeManager,
 * and whose getters report its name, the MAIN process, the LOGIN status and the BY_FOREGROUND
 * launch mode. Every method first asks InstrumentAPI whether $surgeonFlag supports that method's
 * key. If it does, the method returns or performs what surgeon$dispatch gives, with this and the
 * arguments, instead of running its own body.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.personalbase.PersonalInterface;
import com.alibaba.android.dingtalkbase.breakmode.BreakModeManager;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.loginstatus.LoginStatus;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Arrays;
import java.util.List;

public class PersonalModeInitTask2 extends LaunchTask2 {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "-1187097555")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1187097555", new Object[]{this});
        }
        return "PersonalModeInitTaskV2";
    }

    @Override
    public void execute(LaunchContext context) {
        // The init call is reached only when no dispatch takes the call and
        // PersonalInterface.isEnabled() returns true, so otherwise execute has no effect.
        if (InstrumentAPI.support($surgeonFlag, "148077002")) {
            $surgeonFlag.surgeon$dispatch("148077002", new Object[]{this, context});
        } else if (PersonalInterface.getInstance().isEnabled()) {
            BreakModeManager.getInstance().init();
        }
    }

    @Override
    public List<Process> getProcesses() {
        if (InstrumentAPI.support($surgeonFlag, "-1020284188")) {
            return (List) $surgeonFlag.surgeon$dispatch("-1020284188", new Object[]{this});
        }
        // Arrays.asList gives a fixed-size list, so callers can't add or remove processes from it.
        return Arrays.asList(new Process[]{Process.MAIN});
    }

    @Override
    public LoginStatus loginStatusOn() {
        if (InstrumentAPI.support($surgeonFlag, "-1113499110")) {
            return (LoginStatus) $surgeonFlag.surgeon$dispatch("-1113499110", new Object[]{this});
        }
        return LoginStatus.LOGIN;
    }

    @Override
    @Nullable
    public List<LaunchMode> launchModeOn() {
        if (InstrumentAPI.support($surgeonFlag, "-1445900826")) {
            return (List) $surgeonFlag.surgeon$dispatch("-1445900826", new Object[]{this});
        }
        return listOf(new LaunchMode[]{LaunchMode.BY_FOREGROUND});
    }
}
