/*
 * Stand-in for the analytics library's measure name set (outside code, not served by any
 * registry). It only holds the names it is given; nothing is reported anywhere.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class MeasureSet {
    private final Set<String> names = new LinkedHashSet<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public MeasureSet addMeasure(String name) {
        if (name != null) {
            names.add(name);
        }
        return this;
    }
}
