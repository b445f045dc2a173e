/*
 * Stand-in for the video editor's document model (outside code, not served by any registry): a
 * group of tracks in an edited video.
 */
package com.taobao.tixel.dom.v1;

import java.util.ArrayList;
import java.util.List;

public class TrackGroup {
    private final List<Object> children = new ArrayList<>();

    public List<Object> getChildren() {
        return children;
    }
}
