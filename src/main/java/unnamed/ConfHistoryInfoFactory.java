/*
 * Builds the five call-history filters, each pairing a history type with its menu string.
 */
package unnamed;

import com.alibaba.android.teleconf.home.history.ConfHistoryInfo;
import com.alibaba.android.teleconf.home.history.ConfHistoryType;

import java.util.ArrayList;
import java.util.List;

/** The filters of the call history, in the order of the filter menu. */
public final class ConfHistoryInfoFactory {

    /**
     * Used only through its static method.
     */
    private ConfHistoryInfoFactory() {
    }

    /**
     * A fresh, modifiable list on every call, in the order ALL, CONF, AUDIO_CALL, VIDEO_CALL,
     * BIZ_CALL, so a caller may change it without affecting the next call.
     */
    public static List<ConfHistoryInfo> initHistoryInfoList() {
        List<ConfHistoryInfo> list = new ArrayList<>();
        list.add(new ConfHistoryInfo(ConfHistoryType.ALL, R.string.dt_conf_history_filter_all));
        list.add(new ConfHistoryInfo(ConfHistoryType.CONF, R.string.dt_conf_history_filter_conf));
        list.add(new ConfHistoryInfo(ConfHistoryType.AUDIO_CALL, R.string.dt_conf_history_filter_audio_call));
        list.add(new ConfHistoryInfo(ConfHistoryType.VIDEO_CALL, R.string.dt_conf_history_filter_video_call));
        list.add(new ConfHistoryInfo(ConfHistoryType.BIZ_CALL, R.string.dt_conf_history_filter_biz_call));
        return list;
    }
}
