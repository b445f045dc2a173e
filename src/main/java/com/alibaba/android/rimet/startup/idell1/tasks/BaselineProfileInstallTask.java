package com.alibaba.android.rimet.startup.idell1.tasks;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileVerifier;

import com.alibaba.dingtalk.holmesinterface.Companion;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.LaunchTask;
import unnamed.ProfileState;
import unnamed.SwitchGate;

public class BaselineProfileInstallTask extends LaunchTask {
    /**
     * 统计事件是否已注册，注册一次后只提交
     */
    public static volatile boolean profileStatsRegistered = false;

    @Override
    public String getName() {
        return BaselineProfileInstallTask.class.getSimpleName();
    }

    @Override
    public List<Process> getProcesses() {
        return Arrays.asList(new Process[]{Process.MAIN});
    }

    @Override
    public void execute(LaunchContext context) {
        if (!SwitchGate.isEnabled()) {
            ProfileState.record("");
            return;
        }

        long startTime = SystemClock.elapsedRealtime();
        final int[] resultCode = {-1};
        long writeProfileCost = 0L;
        long verifyProfileCost = 0L;
        try {
            Context applicationContext = context.getContext().getApplicationContext();
            ProfileInstaller.writeProfile(applicationContext, Runnable::run, new ProfileInstaller.DiagnosticsCallback() {
                @Override
                public void onResultReceived(int code, @Nullable Object o) {
                    resultCode[0] = code;
                    Companion.info("BaselineProfile", BaselineProfileInstallTask.class.getSimpleName(), "writeProfile result=" + code);
                }

                @Override
                public void onDiagnosticReceived(int i, @Nullable Object o) {
                    Companion.info("BaselineProfile", BaselineProfileInstallTask.class.getSimpleName(), "diagnostic=" + i);
                }
            });
            long writeEnd = SystemClock.elapsedRealtime();
            writeProfileCost = writeEnd - startTime;

            ProfileVerifier.CompilationStatus status = ProfileVerifier.writeProfileVerification(applicationContext);
            verifyProfileCost = SystemClock.elapsedRealtime() - writeEnd;
            Companion.info("BaselineProfile", BaselineProfileInstallTask.class.getSimpleName(), "verify code=" + status.getProfileInstallResultCode() + ", "
                    + "compiledWithProfile=" + status.isCompiledWithProfile() + ", "
                    + "enqueued=" + status.hasProfileEnqueuedForCompilation() + ", "
                    + "hasEmbeddedProfile=" + status.appApkHasEmbeddedProfile());
            String code = compilationStatusCode(status);
            ProfileState.record(code);

            long endTime = SystemClock.elapsedRealtime();

            reportStatistics(code, resultCode[0], writeProfileCost, verifyProfileCost, endTime - startTime);
        } catch (Throwable t) {
            Companion.error("BaselineProfile", BaselineProfileInstallTask.class.getSimpleName(), "writeProfile error: " + t);
            long endTime = SystemClock.elapsedRealtime();
            reportStatistics("err", resultCode[0], writeProfileCost, verifyProfileCost, endTime - startTime);
        }
    }

    /**
     * 将CompilationStatus归为3种状态：c(compiled)，q(enqueued)，n(others)
     *
     * @param status CompilationStatus
     */
    public static String compilationStatusCode(ProfileVerifier.CompilationStatus status) {
        if (status.isCompiledWithProfile()) {
            return "c";
        }
        if (status.hasProfileEnqueuedForCompilation()) {
            return "q";
        }
        return "n";
    }

    public final void reportStatistics(final String code, final int writeResult, long writeCost, long verifyCost, long totalCost) {
        try {
            final Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics == null) {
                return;
            }
            if (!profileStatsRegistered) {
                statistics.registerStatEvent("dt-launch", "BaselineProfileInstall",
                        new HashSet<String>(Arrays.asList("state", "apiLevel", "writeResult")),
                        new HashSet<String>(Arrays.asList("writeCost", "verifyCost", "totalCost"))
                );
                profileStatsRegistered = true;
            }
            Map<String, String> dimensionList = new HashMap<>();
            dimensionList.put("state", code);
            dimensionList.put("apiLevel", String.valueOf(Build.VERSION.SDK_INT));
            dimensionList.put("writeResult", String.valueOf(writeResult));

            Map<String, Double> measureList = new HashMap<>();
            measureList.put("writeCost", (double) writeCost);
            measureList.put("verifyCost", (double) verifyCost);
            measureList.put("totalCost", (double) totalCost);

            statistics.commitStatEvent("dt-launch", "BaselineProfileInstall", dimensionList, measureList);
        } catch (Throwable e) {
            // ignore
        }
    }
}
