package com.alibaba.android.dingtalkim.base.groupcheck;

/**
 * Told how creating a group after its safety check ended (handed to the helper that creates it).
 */
public interface CreateCheckListener {
}
