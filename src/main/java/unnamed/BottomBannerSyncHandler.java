/*
 * Receives sync pushes of bottom banner ad models on a fixed topic and passes non-empty lists to
 * the home bottom ad manager, but only while the feature switch is on.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.userbase.model.BottomBannerAdvertiseModel;
import com.alibaba.android.rimet.biz.home.v2.activity.HomeBottomAdManager;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

public class BottomBannerSyncHandler extends SyncDataHandler<BottomBannerAdvertiseModel>{
    public BottomBannerSyncHandler() {
        super(SyncType.SYNC_A, "bottom.banner.advertise", 740000, BottomBannerAdvertiseModel.class);
    }

    @Override
    public void onReceived(@Nullable List<BottomBannerAdvertiseModel> list, @Nullable SyncAck syncAck) {
        // The ack comes before any check, so the push is acknowledged even when the switch is off
        // or the list is empty and nothing is forwarded.
        SyncAckHelper.ack(syncAck);
        if (!FeatureSwitches.enableHomeBottomAd()){
            HomeLogger.info("HomeBottomAdPushHandler", "enableHomeBottomAd = [false]");
            return;
        }
        if (CollectionUtils5.isEmpty(list)) {
            HomeLogger.info("HomeBottomAdPushHandler", "list model empty");
            return;
        }
        HomeBottomAdManager.INSTANCE.onPushReceived(list);
    }
}
