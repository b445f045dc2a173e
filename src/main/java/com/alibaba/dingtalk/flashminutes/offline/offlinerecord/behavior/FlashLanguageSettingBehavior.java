package com.alibaba.dingtalk.flashminutes.offline.offlinerecord.behavior;

import unnamed.OfflineBehavior;

/**
 * The language setting of an offline minutes recording, attached to the session for its life.
 */
public class FlashLanguageSettingBehavior extends OfflineBehavior {
}
