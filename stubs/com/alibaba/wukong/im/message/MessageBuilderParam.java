/*
 * Stand-in for the IM client library's text message parameters (outside code, not served by
 * any registry): the text, the users, outside users and custom roles it mentions (id to name),
 * extra extension values and values kept on this device only.
 */
package com.alibaba.wukong.im.message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageBuilderParam {
    public String text;
    public Map<Long, String> atOpenIds;
    public Map<Long, String> atOutsideOpenIds;
    /** The outside users in the order they were mentioned. */
    public List<Long> atOutsideOpenIdsSequence;
    public Map<Long, String> atCustomRoleIds;
    /** Values kept on this device only; an empty map to start with. */
    public Map<String, String> localExtra = new HashMap<>();
    private Map<String, String> extra;

    /** Extra extension values; never null. */
    public Map<String, String> extra() {
        if (extra == null) {
            extra = new HashMap<>();
        }
        return extra;
    }
}
