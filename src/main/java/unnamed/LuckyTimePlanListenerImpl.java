package unnamed;

import com.alibaba.wukong.im.LuckyTimePlanMsgListener;

/**
 * The app's listener for timed red-packet plans that the IM library hands out; the plans of a
 * group are kept by LuckyTimeRedPacketManager.
 */
public class LuckyTimePlanListenerImpl implements LuckyTimePlanMsgListener {
}
