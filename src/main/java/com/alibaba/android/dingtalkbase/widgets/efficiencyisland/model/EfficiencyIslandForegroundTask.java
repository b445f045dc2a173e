package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model;

/**
 * A task the home header shows in the foreground (e.g. a running meeting): its id and text.
 */
public class EfficiencyIslandForegroundTask {
    public String taskId;
    public String title;
}
