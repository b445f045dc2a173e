package com.alibaba.dingtalk.javaoom.monitor.maps;

/**
 * Picks out entries of a process's memory maps by their name (a file path, an anonymous region),
 * so the out-of-memory monitor can sum them up by kind.
 */
public interface Matcher {
    boolean match(String name);
}
