package com.alibaba.dingtalk.global.base.config.model;

/**
 * One extension configured for a container of the app, known by its id.
 */
public class AppExtensionModel {
    private String extensionId;

    public String getExtensionId() {
        return extensionId;
    }

    public void setExtensionId(String extensionId) {
        this.extensionId = extensionId;
    }
}
