package com.alibaba.android.dingtalkim.config;

/**
 * Something, such as a chat screen, that supplies the config of the chat's add panel (the panel
 * of extra actions beside the input box).
 */
public interface MsgAddPanelConfigProvider {

    /** The add panel's config; null when the provider has none and the default applies. */
    MsgAddPanelConfig getMsgAddPanelConfig();
}
