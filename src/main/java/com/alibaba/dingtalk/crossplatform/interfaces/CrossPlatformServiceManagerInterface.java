/*
 * Declares a service registered as a plugin that callers reach through getInstance, which asks the
 * service locator for the implementation bound to this class. getVersion here returns 0, and the
 * boolean constructor only forwards its flag to the base class.
 */
package com.alibaba.dingtalk.crossplatform.interfaces;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.ServiceLocator;
import unnamed.BaseServiceInterface;

@RegisterPlugin("module_cross_platform_service_manager_interface")
public class CrossPlatformServiceManagerInterface extends BaseServiceInterface {

    public CrossPlatformServiceManagerInterface() {
    }

    public CrossPlatformServiceManagerInterface(boolean isSurgeon) {
        super(isSurgeon);
    }

    /**
     * Looks up the registered implementation of this service.
     */
    public static CrossPlatformServiceManagerInterface getInstance() {
        return ServiceLocator.getInstance().getService(CrossPlatformServiceManagerInterface.class);
    }

    public long getVersion() {
        return 0L;
    }
}
