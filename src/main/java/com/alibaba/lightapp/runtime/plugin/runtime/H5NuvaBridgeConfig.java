/*
 * Supplies the settings that gate the H5 Bluetooth bridge: a feature switch, the allowed action
 * names and the allowed domains, each read through ConfigHelper under a fixed key. Actions are
 * stored as one comma-separated string and domains as a JSON array string. Each getter therefore
 * passes a default serialized in that same form and parses it back. Both parsers trim entries,
 * drop blanks and duplicates, and fall back to the built-in Bluetooth lists when nothing usable is
 * left.
 */
package com.alibaba.lightapp.runtime.plugin.runtime;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ConfigHelper;

/**
 * @description: H5 nuva config
 */
public final class H5NuvaBridgeConfig {

    private static final String ENABLE_H5_DOMAIN_NUVA = "enable_h5_domain_nuva_android";

    private static final String CONFIG_NUVA_ACTIONS = "g_h5_nuva_action_list_android";

    private static final String CONFIG_NUVA_DOMAINS = "g_h5_domain_nuva_list_android";

    /**
     * The switch is off unless config sets it to true.
     */
    public static boolean isEnabled() {
        return ConfigHelper.getBoolean(ENABLE_H5_DOMAIN_NUVA, false);
    }

    public static List<String> defaultBluetoothActions() {
        return DEFAULT_BLUETOOTH_ACTIONS;
    }

    public static List<String> defaultBluetoothDomains() {
        return DEFAULT_BLUETOOTH_DOMAINS;
    }

    public static List<String> actions() {
        // The default is the built-in actions joined by commas, so an unset key parses back to
        // that same list.
        return parseActionListOrDefault(ConfigHelper.getString(CONFIG_NUVA_ACTIONS, join(DEFAULT_BLUETOOTH_ACTIONS)));
    }

    public static List<String> domains() {
        // The default is serialized as JSON to match the array format that
        // parseDomainListOrDefault expects.
        return parseDomainListOrDefault(ConfigHelper.getString(CONFIG_NUVA_DOMAINS, JSON.toJSONString(DEFAULT_BLUETOOTH_DOMAINS)));
    }

    /**
     * Joins with bare commas and no leading separator. For example, [a, b] gives "a,b".
     */
    private static String join(List<String> values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(value);
        }
        return builder.toString();
    }

    public static List<String> parseActionListOrDefault(String rawValue) {
        if (rawValue == null || rawValue.isEmpty()) {
            return DEFAULT_BLUETOOTH_ACTIONS;
        }
        List<String> actions = new ArrayList<String>();
        // A limit of -1 keeps trailing empty pieces, and the emptiness check then drops them. For
        // example, " a, ,b,a," gives [a, b], keeping first-occurrence order.
        for (String item : rawValue.split(",", -1)) {
            String action = item.trim();
            if (!action.isEmpty() && !actions.contains(action)) {
                actions.add(action);
            }
        }
        // Parsed results are new ArrayLists, while the defaults are unmodifiable. Whether the
        // returned list can be changed therefore depends on which path was taken.
        return actions.isEmpty() ? DEFAULT_BLUETOOTH_ACTIONS : actions;
    }

    public static List<String> parseDomainListOrDefault(String rawValue) {
        if (rawValue == null || rawValue.isEmpty()) {
            return DEFAULT_BLUETOOTH_DOMAINS;
        }
        try {
            // Malformed text makes fastjson throw one of its RuntimeException subclasses, and the
            // catch below turns that into the defaults.
            List<String> rawDomains = JSON.parseArray(rawValue, String.class);
            if (rawDomains == null || rawDomains.isEmpty()) {
                return DEFAULT_BLUETOOTH_DOMAINS;
            }
            List<String> domains = new ArrayList<String>();
            for (String rawDomain : rawDomains) {
                if (rawDomain == null) {
                    continue;
                }
                // Lowercasing uses Locale.ROOT, so the device locale cannot change the result. For
                // example, [" DingTalk.com ", "dingtalk.com", null] collapses to ["dingtalk.com"].
                String domain = rawDomain.trim().toLowerCase(Locale.ROOT);
                if (!domain.isEmpty() && !domains.contains(domain)) {
                    domains.add(domain);
                }
            }
            return domains.isEmpty() ? DEFAULT_BLUETOOTH_DOMAINS : domains;
        } catch (RuntimeException e) {
            return DEFAULT_BLUETOOTH_DOMAINS;
        }
    }

    /**
     * Although declared after the methods, this is initialized during class initialization, before
     * any of the static methods can be called from outside.
     */
    private static final List<String> DEFAULT_BLUETOOTH_ACTIONS = Collections.unmodifiableList(Arrays.asList(
            "openBluetoothAdapter",
            "closeBluetoothAdapter",
            "getBluetoothAdapterState",
            "startBluetoothDevicesDiscovery",
            "stopBluetoothDevicesDiscovery",
            "getBluetoothDevices",
            "getConnectedBluetoothDevices",
            "connectBLEDevice",
            "disconnectBLEDevice",
            "getBLEDeviceServices",
            "getBLEDeviceRSSI",
            "getBLEDeviceCharacteristics",
            "writeBLECharacteristicValue",
            "readBLECharacteristicValue",
            "notifyBLECharacteristicValueChange",
            "getBluetoothPairs"
    ));

    /**
     * The bare entry matches that host exactly, and the dotted entry matches any subdomain of it.
     */
    private static final List<String> DEFAULT_BLUETOOTH_DOMAINS = Collections.unmodifiableList(Arrays.asList(
            "dingtalk.com",
            ".dingtalk.com"
    ));

    private H5NuvaBridgeConfig() {
    }

}
