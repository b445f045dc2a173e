package com.alibaba.android.task.base.interfaces;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The to-do (task) module as other modules see it. This base class answers as a build without
 * the task module's implementation would: no implementation, so task features are off. An
 * implementation registers a subclass.
 */
@RegisterPlugin("module_task")
public class TaskInterface extends BasePlugin {

    public static TaskInterface getInstance() {
        return PluginManager.getInstance().getPlugin(TaskInterface.class);
    }

    /** Whether an implementation of the task module is installed. */
    public boolean hasImpl() {
        return getClass() != TaskInterface.class;
    }

    /** Task features are offered: only with the module installed. */
    public boolean isTaskEnabled() {
        return hasImpl();
    }
}
