package com.alibaba.android.oa.listener;

import com.alibaba.dingtalk.oabase.models.OrgExtConfig;

/**
 * Told by the workplace content embedded in a host page when it changes: its content, the
 * organization it has loaded, and its theme (dark or light, with the colors the host's header
 * should take).
 */
public interface OnContentChangedListener {
    void onContentChanged();

    void onOrgLoadFinished(long orgId);

    /** The theme changed to the organization's config; color is the solid header color. */
    void onOAThemeChanged(boolean isDark, OrgExtConfig config, int color);

    void onOAThemeChanged(boolean isDark, int solidColor, int startColor);
}
