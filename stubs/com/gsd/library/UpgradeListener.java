/*
 * Stand-in for the recording device SDK's listener of a firmware upgrade: status, progress, result, errors and other events (outside code, not served by any registry).
 */
package com.gsd.library;

import com.gsd.library.upgrade.data.UpgradeProgress;
import com.gsd.library.upgrade.data.UpgradeResult;

import unnamed.UpgradeErrorInfo;
import unnamed.UpgradeEventInfo;

public interface UpgradeListener {
    void onStatusChanged(UpgradeStatus status, boolean isInstalling);

    void onProgress(UpgradeProgress progress, int percent);

    void onResult(UpgradeResult result, boolean isInstalling);

    void onError(UpgradeErrorInfo errorInfo);

    void onEvent(UpgradeEventInfo eventInfo);
}
