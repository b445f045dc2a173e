/*
 * Stand-in for the feed SDK's feed scenes (outside code, not served by any registry): the scene a
 * feed is shown in.
 */
package com.alibaba.odyssey.enums;

public enum EnumFeedScene {
    WORK
}
