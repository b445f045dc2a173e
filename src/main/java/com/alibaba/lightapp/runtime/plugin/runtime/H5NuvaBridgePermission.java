/*
 * Decides whether an H5 page may call a bridge action. The checks run in order: the switch must be
 * on, the page URL must be https on a listed domain, and the action must be in the allowed list.
 * Host matching is case-insensitive and ignores a trailing root dot.
 */
package com.alibaba.lightapp.runtime.plugin.runtime;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

/**
 * @description: H5 nuva permission helper
 */
public final class H5NuvaBridgePermission {

    public static boolean isActionAllowed(String action, List<String> actions, List<String> domains, boolean enabled, String currentUrl) {
        if (!enabled) {
            return false;
        }
        if (!isH5NuvaAllowedUrl(currentUrl, domains)) {
            return false;
        }
        return actions.contains(action);
    }

    public static boolean isH5NuvaAllowedUrl(String currentUrl) {
        // Checks against the built-in domains, not the configured ones.
        return isH5NuvaAllowedUrl(currentUrl, H5NuvaBridgeConfig.defaultBluetoothDomains());
    }

    public static boolean isH5NuvaAllowedUrl(String currentUrl, List<String> domains) {
        if (isEmpty(currentUrl)) {
            return false;
        }
        try {
            URI uri = new URI(currentUrl);
            if (!"https".equalsIgnoreCase(uri.getScheme())) {
                return false;
            }
            String host = uri.getHost();
            if (isEmpty(host)) {
                return false;
            }
            String normalizedHost = host.toLowerCase(Locale.ROOT);
            // A fully qualified host such as "open.dingtalk.com." loses its final dot so it can
            // match list entries.
            if (normalizedHost.endsWith(".")) {
                normalizedHost = normalizedHost.substring(0, normalizedHost.length() - 1);
            }
            // a leading dot matches any subdomain, otherwise the host must match exactly
            for (String rawDomain : domains) {
                String domain = rawDomain.toLowerCase(Locale.ROOT);
                // && binds before ||, so only dotted entries suffix-match. For example,
                // "a.dingtalk.com" matches ".dingtalk.com", but "xdingtalk.com" matches neither
                // default entry.
                if (domain.startsWith(".") && normalizedHost.endsWith(domain) || normalizedHost.equals(domain)) {
                    return true;
                }
            }
        } catch (URISyntaxException e) {
        }
        // Reached both when no entry matches and when the URL fails to parse.
        return false;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private H5NuvaBridgePermission() {
    }

}
