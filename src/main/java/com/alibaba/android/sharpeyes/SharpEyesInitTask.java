package com.alibaba.android.sharpeyes;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.Arrays;
import java.util.List;

import unnamed.LaunchTask;

/**
 * Starts the assistant device support with the app: once the assistant page was opened on this
 * phone, the dock is watched (and connected when the app comes to the front), and the page opens
 * by itself when the phone is put on the dock. Before a user signs in it waits for the login.
 */
public class SharpEyesInitTask extends LaunchTask {

    @Override
    public List<Process> getProcesses() {
        return Arrays.asList(new Process[]{Process.MAIN});
    }

    @Override
    public void execute(LaunchContext context) {
        SharpEyesInitialization.getInstance().init(context.getApplication());
    }

    @Override
    public String getName() {
        return "SharpEyesInitTask";
    }
}
