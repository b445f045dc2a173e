/*
 * Stand-in for the analytics library's dimension name set (outside code, not served by any
 * registry). It only holds the names it is given; nothing is reported anywhere.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class DimensionSet {
    private final Set<String> names = new LinkedHashSet<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name) {
        if (name != null) {
            names.add(name);
        }
        return this;
    }
}
