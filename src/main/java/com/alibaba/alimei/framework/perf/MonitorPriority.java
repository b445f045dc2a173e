package com.alibaba.alimei.framework.perf;

/**
 * How much a monitored operation matters: sending a mail is High, saving a draft Low.
 */
public enum MonitorPriority {
    High,
    Low
}
