package com.alibaba.lightapp.runtime.ariver;

import com.alibaba.lightapp.runtime.IPluginManagerContext;

/**
 * The plugin context of a page that runs in the mini-app container's isolated process: its
 * context may be the Application, so screens are started from the container's top activity.
 */
public interface IsolateHelper extends IPluginManagerContext {
}
