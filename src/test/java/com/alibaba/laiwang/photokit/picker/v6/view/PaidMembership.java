package com.alibaba.laiwang.photokit.picker.v6.view;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;
import com.alibaba.android.dingtalk.userbase.vip365.VipBenefitStatusCallback;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfigGroup;
import unnamed.PluginManager;

/**
 * A test's own paid album membership: a registry with a membership plug-in that answers the album
 * benefit check as paid, installed beside the app's plug-ins from begin() until end().
 */
final class PaidMembership implements GeneratedCode {
    /** The membership of a user who paid for albums; other benefits get the module's answer. */
    public static class AlbumPaid extends DingVipInterface {
        @Override
        public void checkBenefit(Context context, DingtalkVipBenefit benefit, Map<String, String> params,
                VipBenefitStatusCallback callback) {
            if (benefit == DingtalkVipBenefit.IMAGE_ALBUM) {
                callback.onVipBenefitGranted();
            } else {
                super.checkBenefit(context, benefit, params, callback);
            }
        }
    }

    private final Map<String, ConfigGroup> plugins = new HashMap<>();

    private PaidMembership(boolean paid) {
        if (paid) {
            plugins.put("module_dingVip", new ConfigGroup("module_dingVip")
                    .add(AlbumPaid.class, new String[0], PluginCacheType.NO_CACHE, AlbumPaid::new));
        }
    }

    /** From now on the user has paid for albums: the paid plug-in stands for the module's. */
    static void begin() {
        PluginManager.getInstance().install(new PaidMembership(true));
    }

    /** Back to the module's membership: an empty registry replaces the paid one. */
    static void end() {
        PluginManager.getInstance().install(new PaidMembership(false));
    }

    @Override
    public Map<Class<?>, String> getClassInfoMap() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, RawConfig> getConfigData() {
        return Collections.emptyMap();
    }

    @Override
    public List<String> getDisableGroups() {
        return Collections.emptyList();
    }

    @Override
    public Map<String, ConfigGroup> getPluginInfoMap() {
        return plugins;
    }

    @Override
    public boolean execute(String name, String[] args) throws ConditionFunctionNotFoundException {
        throw new ConditionFunctionNotFoundException(name);
    }
}
