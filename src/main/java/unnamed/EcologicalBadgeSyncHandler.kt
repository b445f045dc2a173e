/*
 * Receives pushes for the SYNC_A topic "ecoorg.apply.reddot" and writes each entry's badge as a
 * BadgeObject to BadgeManager in one batch, but only while ecological badges are enabled. Each
 * accepted push also sets a user preference flag. When a sync is reported as too long,
 * handleTooLong acknowledges it and, only if that flag is set, refreshes all badges. A stream
 * listener is registered at construction only when a feature switch allows it.
 */
package unnamed

import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkim.badge.obj.BadgeObject
import com.alibaba.android.dingtalkim.badge.rpc.idl.model.BadgeSyncModel
import com.alibaba.wukong.sync.SyncAck
import com.alibaba.wukong.sync.SyncDataHandler
import com.alibaba.wukong.sync.SyncEventListener
import com.alibaba.wukong.sync.SyncService
import com.alibaba.wukong.sync.SyncType

class EcologicalBadgeSyncHandler : SyncDataHandler<BadgeSyncModel>(
  SyncType.SYNC_A,
  "ecoorg.apply.reddot",
  310000,
  BadgeSyncModel::class.java
) {
  companion object {
    private const val TAG = "EcologicalBadgeSyncHandler"

    @JvmStatic
    fun onTooLong(ack: SyncAck?) {
      handleTooLong(ack)
    }

    @JvmStatic
    fun handleTooLong(ack: SyncAck?) {
      // The sync is acknowledged before any refresh is attempted.
      ack?.success()
      Logger.e(TAG, "onTooLong2")
      //保底策略：全量刷新一次
      if (PreferenceUtils2.getUserBoolean("PREF_KEY_HAD_ECOLOGICAL_BADGE")) {
        Logger.e(TAG, "onTooLong2 match")
        BadgeSyncManager.refreshAllBadges(null)
      }
    }
  }

  val streamListener: SyncEventListener = SyncEventListenerImpl()

  init {
    if (FeatureSwitches2.isEcologicalBadgeSyncInitRollbackEnabled()) {
      SyncService.getInstance().addStreamEventListener(
        SyncType.SYNC_A,
        "ecoorg.apply.reddot",
        streamListener
      )
    }
  }

  override fun onReceived(data: MutableList<BadgeSyncModel>?, ack: SyncAck?) {
    if (ContactInterface.getInstance().isEcologicalBadgeEnabled()) {
      PreferenceUtils2.putUserBooleanDefault("PREF_KEY_HAD_ECOLOGICAL_BADGE", true)
      Logger.e(TAG, "onReceived, data.size=${data?.size}")
      // Any exception from mapping or the batch write is caught and only logged, so the ack below
      // still runs.
      val throwable = runCatching {
        // Null entries are dropped, and a null list skips the batch write entirely.
        data?.filterNotNull()?.map { BadgeObject.from(it.badge) }?.let { badgeObjectList ->
          BadgeManager.setBadgeBatch(badgeObjectList, null)
        }
      }.exceptionOrNull()
      if (throwable != null) {
        Logger.e(TAG, "onReceived failed, error=${throwable.message}")
      }
    }
    // The sync is acknowledged even when the feature is off or processing failed.
    ack?.success()
  }
}
