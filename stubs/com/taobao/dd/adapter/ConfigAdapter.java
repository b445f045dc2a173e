/*
 * Stand-in for the video player SDK's config adapter (outside code, not served by any registry):
 * the player reads its tuning values through it, by business type and key.
 */
package com.taobao.dd.adapter;

public interface ConfigAdapter {
    String getConfig(String bizType, String key, String defaultValue);
}
