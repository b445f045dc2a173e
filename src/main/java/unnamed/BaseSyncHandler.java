package unnamed;

import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

/**
 * A handler of one business type's pushed data on the default channel; its topic is the type's
 * thousands (61001 is topic "61").
 */
public abstract class BaseSyncHandler<T> extends SyncDataHandler<T> {

    public BaseSyncHandler(int bizType, Class<T> modelClass) {
        super(SyncType.SYNC_A, String.valueOf(bizType / 1000), bizType, modelClass);
    }
}
