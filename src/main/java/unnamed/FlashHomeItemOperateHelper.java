package unnamed;

import com.alibaba.android.flash.idl.FlashBizType;

/**
 * Rules of the actions on items of the minutes home list.
 */
public final class FlashHomeItemOperateHelper {
    private FlashHomeItemOperateHelper() {
    }

    /** Whether the business type makes meeting AI minutes (meeting, summary, speech to text). */
    public static boolean isAiMinutesType(int businessType) {
        return businessType == FlashBizType.MEETING.getValue()
                || businessType == FlashBizType.SUMMARY.getValue()
                || businessType == FlashBizType.ASR.getValue();
    }
}
