package com.alibaba.android.rimet.startup.idell1.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import com.alibaba.android.rimet.alarm.AlarManager;
import com.alibaba.android.rimet.alarm.ErrorManager;
import com.alibaba.dingtalk.holmesinterface.Companion;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.PrefUtils;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.dingtalk.nestwrap.mmkv.MMKV;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AlarmEvent;
import unnamed.ControlTracker;
import unnamed.LaunchTask;
import unnamed.MigrateManager;
import unnamed.ProcessResolver;
import unnamed.StringDecoder;

public class MMKVStatisticTask extends LaunchTask {
    public static boolean soLoadSuccess = false;
    public static AtomicBoolean largeValueRegistered = new AtomicBoolean(false);
    public static AtomicBoolean largeFileRegistered = new AtomicBoolean(false);

    @Override
    public String getName() {
        return MMKVStatisticTask.class.getSimpleName();
    }

    @Override
    public List<Process> getProcesses() {
        return Arrays.asList(new Process[]{Process.MAIN, Process.SECONDARY});
    }

    @Override
    public void execute(LaunchContext context) {
        reportSoLoadSuccess();

        if (DoraemonSwitch.isEnableMMKVSpDoubleWrite() && Doraemon.isMainProcess()) {
            reportFileSize();
            reportLargeValueFile();
            reportSpMigrate();
        }
    }

    /**
     * 上报SP写入大小
     */
    public static void reportLargeValueWrite(Context context, String mmapId, String key, long valueSize) {
        Process process = ProcessResolver.resolve(context);
        alarmLargeValue(context, mmapId, key, valueSize, process);
        reportLargeValue(mmapId, key, valueSize, process);

        if (Process.MAIN != process) {
            try {
                String des = "Sub process write large SharedPreferences, mmapId=" + mmapId + ", key=" + key + ", valueSize=" + valueSize + ", process=" + process.getName();
                ErrorManager.reportError(context, "MMKV", new AndroidRuntimeException(des));
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    public static void alarmLargeValue(Context context,String mmapId, String key, long valueSize, Process process) {
        boolean enableLargeValueAlarm = DoraemonSwitch.isEnableMMKVSpChecking();
        Companion.info("MMKV", MMKVStatisticTask.class.getSimpleName(), "MMKVStatisticTask, enableLargeValueAlarm=" + enableLargeValueAlarm);
        if (!enableLargeValueAlarm) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mmapId", mmapId);
        params.put("key", key);
        params.put("valueSize", String.valueOf(valueSize));
        params.put("process", String.valueOf(process.getName()));
        params.put("stack", Log.getStackTraceString(new AndroidRuntimeException("write large SharedPreferences")));
        AlarmEvent alarmEvent = new AlarmEvent("mmkv_large_value", 2023071802)
                .setParams(params)
                .setTitle("MMKV过大Value告警");

        String alarmMMKVLargeValue = StringDecoder.decode(
               "" +
               "" +
               "");
        if (TextUtils.isEmpty(alarmMMKVLargeValue)) {
            Companion.info("MMKV", MMKVStatisticTask.class.getSimpleName(), "alarmMMKVLargeValue is empty");
            return;
        }
        AlarManager.getInstance().sendAlarm(alarmEvent, alarmMMKVLargeValue, null, context);
    }

    public static void reportLargeValue(String mmapId, String key, long valueSize, Process process) {
        registerLargeValueMetric();

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("mmapId", mmapId);
        dimensionValueSet.setValue("key", key);
        dimensionValueSet.setValue("process", String.valueOf(process.getName()));

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("valueSize", valueSize);

        ControlTracker.getInstance().commit("mmkv", "large_value", dimensionValueSet, measureValueSet);
        Companion.info("MMKV", MMKVStatisticTask.class.getSimpleName(), "reportLargeValue, mmapId=" + mmapId + ", key = " + key + ", valueSize=" + valueSize);
    }

    public static void registerLargeValueMetric() {
        if (!largeValueRegistered.compareAndSet(false, true)) {
            return;
        }

        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("mmapId");
        dimensionSet.addDimension("key");
        dimensionSet.addDimension("process");

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("valueSize");
        ControlTracker.getInstance().register("mmkv", "large_value", dimensionSet, measureSet);
    }

    /**
     * 上报MMKV占用空间大小
     */
    public static void reportFileSize() {
        String dirPath = MMKV.getRootDir();
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File dir = new File(dirPath);
        long size = FileUtils.getFileSize(dir);
        ControlTracker.getInstance().commitCountEvent("mmkv", "file_size", size);
        Companion.info("MMKV", MMKVStatisticTask.class.getSimpleName(), "reportFileSize, size=" + size);
    }

    /**
     * 上报大文件
     */
    public static void reportLargeValueFile() {
        long largeFileSize = MMKV.getLargeFilesSize();
        if (largeFileSize <= 0) {
            return;
        }

        registerLargeValueFileMetric();

        DimensionValueSet dimensionSet = DimensionValueSet.create();

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("largeFileSize", largeFileSize);
        measureValueSet.setValue("largeFileExpiredSize", MMKV.getExpiredLargeFilesSize());

        ControlTracker.getInstance().commit("mmkv", "large_value_file", dimensionSet, measureValueSet);
        Companion.info("MMKV", MMKVStatisticTask.class.getSimpleName(), "reportLargeValueFile, size=" + largeFileSize + ", expiredSize=" + MMKV.getExpiredLargeFilesSize());
    }

    public static void registerLargeValueFileMetric() {
        if (!largeFileRegistered.compareAndSet(false, true)) {
            return;
        }

        DimensionSet dimensionSet = DimensionSet.create();

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("largeFileSize");
        measureSet.addMeasure("largeFileExpiredSize");
        ControlTracker.getInstance().register("mmkv", "large_value_file", dimensionSet, measureSet);
    }

    /**
     * 上报SP迁移数量
     */
    public static void reportSpMigrate() {
        MigrateManager migrateManager = PrefUtils.getMMKVMigrateManager();
        long migratedKeyCount = migrateManager.getMigratedKeyCount();
        long migratedSpCount = migrateManager.getMigratedSpCount();
        ControlTracker.getInstance().commitCountEvent("mmkv", "migrate", "key", migratedKeyCount);
        ControlTracker.getInstance().commitCountEvent("mmkv", "migrate", "sp", migratedSpCount);
        Companion.info("MMKV", MMKVStatisticTask.class.getSimpleName(), "reportMMKVSpMigrate, migratedKeyCount=" + migratedKeyCount + ", migratedSpCount=" + migratedSpCount);
    }

    public static boolean isSoLoadSuccess() {
        return soLoadSuccess;
    }

    public static void setSoLoadSuccess(boolean soLoadSuccess) {
        MMKVStatisticTask.soLoadSuccess = soLoadSuccess;
    }

    public static void reportSoLoadSuccess() {
        boolean isEnableMMKVSpChecking = DoraemonSwitch.isEnableMMKVSpChecking();
        if (!isEnableMMKVSpChecking) {
            return;
        }
        ControlTracker.getInstance().commitCountEvent("mmkv", "so_load_success", String.valueOf(soLoadSuccess), 1d);
        Companion.info("MMKV", MMKVStatisticTask.class.getSimpleName(), "reportSoLoadSuccess, success=" + soLoadSuccess);
    }

    public interface SharedPreferencesCreator {
        SharedPreferences create(Context context, String key);
    }
}
