package com.alibaba.dingtalk.global.base;

import androidx.annotation.NonNull;

/**
 * Told when the extensions of a container change.
 */
public interface IContainerExtChangedListener {
    /** The container's extensions changed; the argument names the container. */
    void onChanged(@NonNull String container);
}
