/*
 * Decides whether Mine page entries are shown. It reads a cloud switch in the contact space when
 * FeatureFlags3 enables the cloud layout, and local preferences otherwise. getBizKey maps each
 * item id to one cloud key; favorite and benefits card also have a preference key. migrateToCloud
 * copies local "off" choices to the cloud once per item, recording completion in a per-key
 * preference flag.
 */
package com.alibaba.android.user.settings.utils;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;

import unnamed.FeatureFlags3;
import unnamed.PreferenceUtils2;

/**
 * Mine 页布局入口（收藏 / 权益 / 钱包 / VIP）是否对用户可见的开关。
 * <p>
 * 云端配置开启时读取云端开关；否则读取本地 SP 缓存的开关。
 * 同时负责云端配置 key、本地 SP 缓存 key 以及本地开关向云端的迁移。
 * </p>
 */
public final class MineLayoutConfig {

    /**
     * Mine 页布局项的标识。SP 缓存 key 与云端配置 key 都基于这些 id。
     */
    public static final int ITEM_FAVORITE = 0;
    /**
     * ITEM_BENEFITS has no cloud key and getBizKey throws for it, so it must not reach migrateItem
     * or updateCloudSwitch.
     */
    public static final int ITEM_BENEFITS = 1;
    public static final int ITEM_BENEFITS_CARD = 2;

    /**
     * "我的钱包 / 会员中心"两个入口的 id。
     */
    private static final int DEPRECATED_ITEM_MY_WALLET = 3;
    /**
     * Still mapped to cloud keys in getBizKey, but getLocalSwitch has no preference for them and
     * reports them visible.
     */
    private static final int DEPRECATED_ITEM_VIP_CENTER = 4;

    /** 云端配置的 spaceCode。 */
    private static final String SPACE_CODE = "contact";

    /** 云端配置 key 前缀，完整 key = 前缀 + 各项的入口名称 + 后缀（详见 {@link #getBizKey(int)}）。 */
    private static final String BIZ_CODE_PREFIX = "mine_layout_";

    /** 云端配置 key 的结尾后缀。 */
    private static final String BIZ_CODE_SUFFIX = "_switch_common";

    private MineLayoutConfig() {
    }

    /**
     * 查询某个 Mine 入口是否对当前用户可见。
     *
     * <p>{@link #ITEM_BENEFITS} 由 {@link SettingsUtils} 判定；云端配置未开启时
     * fall back 到 {@link #getLocalSwitch}；否则读取云端开关。
     *
     * @param item 待查询的 Mine 入口 id
     * @return true 表示该入口在当前场景下对用户可见
     */
    public static boolean isItemVisible(int item) {
        if (item == ITEM_BENEFITS) {
            // Benefits visibility is delegated, and the argument is true when the cloud layout is
            // off.
            return SettingsUtils.isEntryVisible(!FeatureFlags3.isCloudLayoutEnabled());
        }
        if (!FeatureFlags3.isCloudLayoutEnabled()) {
            return getLocalSwitch(item);
        }

        // 按 Mine 页布局的云端 key 读取云端开关
        return GaeaConfigInterface.getInstance().getSwitch(SPACE_CODE, getBizKey(item), false, false);
    }

    /**
     * 云端配置开启时，把权益卡片和收藏两个入口的本地开关迁移到云端。
     * 本地开关为关闭的入口会把云端开关写为关闭，成功后通过 callback 通知调用方。
     */
    public static void migrateToCloud(@Nullable MigrationCallback callback) {
        if (!FeatureFlags3.isCloudLayoutEnabled()) {
            return;
        }
        // Each item migrates independently, so the callback can fire once per item, up to twice
        // per call.
        migrateItem(ITEM_BENEFITS_CARD, callback);
        migrateItem(ITEM_FAVORITE, callback);
    }

    public static void migrateItem(int item, @Nullable MigrationCallback callback) {
        String bizCode = getBizKey(item);
        // Example: for ITEM_BENEFITS_CARD the flag key is
        // pref_mine_layout_cloud_migrated_v1_mine_layout_benefits_entry_switch_common.
        final String key = "pref_mine_layout_cloud_migrated_v1_" + bizCode;
        if (PreferenceUtils2.getBoolean(key, false)) {
            return;
        }
        // A local switch that is on needs no cloud write, so the item is only marked migrated.
        if (isLocalSwitchOn(item)) {
            PreferenceUtils2.putBoolean(key, true);
            return;
        }

        updateCloudSwitch(item, false, new UpdateCallback() {
            @Override
            public void onSuccess() {
                // The flag is set only after the cloud accepted the off value; on failure it stays
                // unset, so the next migrateToCloud retries that item.
                PreferenceUtils2.putBoolean(key, true);
                if (callback != null) {
                    callback.onMigrated(item);
                }
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
            }
        });
    }

    /**
     * 更新某个入口的云端开关。
     *
     * @param item           入口 id
     * @param newStatus      开关状态：true 开放，false 关闭
     * @param callback       更新结果回调，可为 null
     */
    public static void updateCloudSwitch(int item, boolean newStatus, @Nullable UpdateCallback callback) {
        // Results are passed through unchanged; with a null callback the update still goes out but
        // its outcome is dropped.
        GaeaConfigInterface.getInstance().updateSwitch(SPACE_CODE, getBizKey(item), newStatus, new ConfigUpdateResultListener() {
            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 本地 SP 缓存的入口开关，默认可见。
     */
    public static boolean getLocalSwitch(int item) {
        switch (item) {
            case ITEM_FAVORITE:
                // A missing preference counts as visible.
                return PreferenceUtils2.getBoolean("pre_key_setting_favorite_entry_switch", true);
            case ITEM_BENEFITS_CARD:
                return PreferenceUtils2.getBoolean("pre_key_setting_benefits_entry_switch", true);
            default:
                return true;
        }
    }

    public static String getBizKey(int item) {
        switch (item) {
            case ITEM_FAVORITE:
                return BIZ_CODE_PREFIX + "favorite_entry" + BIZ_CODE_SUFFIX;
            case ITEM_BENEFITS_CARD:
                return BIZ_CODE_PREFIX + "benefits_entry" + BIZ_CODE_SUFFIX;
            case DEPRECATED_ITEM_MY_WALLET:
                return BIZ_CODE_PREFIX + "wallet_entry" + BIZ_CODE_SUFFIX;
            case DEPRECATED_ITEM_VIP_CENTER:
                return BIZ_CODE_PREFIX + "vip_entry" + BIZ_CODE_SUFFIX;
            default:
                // ITEM_BENEFITS and any unlisted id end up here.
                throw new IllegalArgumentException("Unknown Mine layout item: " + item);
        }
    }

    public static boolean isLocalSwitchOn(int item) {
        return getLocalSwitch(item);
    }

    /**
     * 单个入口迁移到云端成功的回调。
     */
    public interface MigrationCallback {
        void onMigrated(int item);
    }

    /**
     * 单个入口更新结果回调，错误信息透传给调用方。
     */
    public interface UpdateCallback {
        void onSuccess();

        void onFail(@Nullable String errorCode, @Nullable String errorMessage);
    }
}
