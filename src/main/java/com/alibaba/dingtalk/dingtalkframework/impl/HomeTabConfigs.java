package com.alibaba.dingtalk.dingtalkframework.impl;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfigEntry;
import unnamed.ConfigGroup;

/**
 * The config entries of the home's tab apps, as the app's generated config registry
 * (unnamed/ConfigRegistry.java, out of the build) registers them in addHomeImTab,
 * addHomeMeetingTabApp, addHomeCalendarTab, registerMailTabAppConfig, registerHomeMineTabApp and
 * addHomeH5TabAppTag: each tab app's app id, seat and order (and the web tab's page address, on
 * this build's web host), with the first edition's values, which this build runs. The generated
 * plug-in index carries no config, so the Application installs these beside it; each tab app
 * plug-in is then built with its entry.
 */
public class HomeTabConfigs implements GeneratedCode {
    private final Map<String, RawConfig> rawConfigs = new HashMap<>();

    public HomeTabConfigs() {
        put("home_tabApp_im_im", "home_im_tabApp", "im_im", "tab", 1);
        put("home_tabApp_meeting_meeting", "home_meeting_tabApp", "meeting_meeting", "tab", 3);
        put("home_tabApp_calendar_calendar", "home_calendar_tabApp", "calendar_calendar", "more", 6);
        put("home_tabApp_mail_mail", "home_mail_tabApp", "mail_mail", "more", 8);
        put("home_tabApp_mine_mine", "home_mine_tabApp", "mine_mine", "tab", 5);
        put("home_tabApp_h5_global_tag", "home_h5_tabApp", "h5_global_tag", "more", 13)
                .put("openUrl", "https://h5.app.example/im/tags.html?dd_nav_translucent=true&dd_full_screen=true");
    }

    /** Registers the entry; the arguments come back, for a tab app's further values. */
    private Map<String, Object> put(String key, String pluginName, String appId, String seatType, int order) {
        Map<String, Object> args = new HashMap<>(4);
        args.put("appId", appId);
        args.put("seatType", seatType);
        args.put("order", order);
        rawConfigs.put(key, new ConfigEntry(key, pluginName, args));
        return args;
    }

    @Override
    public Map<Class<?>, String> getClassInfoMap() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, RawConfig> getConfigData() {
        return rawConfigs;
    }

    @Override
    public List<String> getDisableGroups() {
        return Collections.emptyList();
    }

    @Override
    public Map<String, ConfigGroup> getPluginInfoMap() {
        return Collections.emptyMap();
    }

    @Override
    public boolean execute(String name, String[] args) throws ConditionFunctionNotFoundException {
        throw new ConditionFunctionNotFoundException(name);
    }
}
