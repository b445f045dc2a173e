package unnamed;

import com.aliaba.android.dingtalk.redpackets.base.models.LuckyTimeRedPacketsPlanDo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The timed red-packet plans of each group (by conversation id), as last received; held in memory.
 */
public final class LuckyTimeRedPacketManager {
    private static final LuckyTimeRedPacketManager INSTANCE = new LuckyTimeRedPacketManager();

    private final Map<String, List<LuckyTimeRedPacketsPlanDo>> plans = new ConcurrentHashMap<>();

    private LuckyTimeRedPacketManager() {
    }

    public static LuckyTimeRedPacketManager getInstance() {
        return INSTANCE;
    }

    /** The plans of the group; empty when none were received. */
    public List<LuckyTimeRedPacketsPlanDo> getPlans(String cid) {
        List<LuckyTimeRedPacketsPlanDo> list = cid == null ? null : plans.get(cid);
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
    }

    public void setPlans(String cid, List<LuckyTimeRedPacketsPlanDo> list) {
        if (cid == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            plans.remove(cid);
        } else {
            plans.put(cid, new ArrayList<>(list));
        }
    }
}
