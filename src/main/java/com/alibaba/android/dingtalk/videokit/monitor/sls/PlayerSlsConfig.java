package com.alibaba.android.dingtalk.videokit.monitor.sls;

import com.alibaba.android.dingtalkbase.sls.SlsConfig;

import java.util.List;

/**
 * The log service settings of the video player: which player businesses report, and until when
 * (epoch milliseconds) the cached settings may be used.
 */
public class PlayerSlsConfig extends SlsConfig {
    public List<String> playerBizTypeList;
    public Long cacheExpiredAtMs;
}
