package unnamed;

import com.alibaba.android.teleconf.home.history.ConfHistoryInfo;
import com.alibaba.android.teleconf.home.history.ConfHistoryType;

import java.util.ArrayList;
import java.util.List;

/** The call history filters in the order the home page offers them. */
public final class ConfHistoryUtils {
    private ConfHistoryUtils() {
    }

    /** A new list: all records, meetings, voice calls, video calls, phone calls. */
    public static List<ConfHistoryInfo> getHistoryInfoList() {
        List<ConfHistoryInfo> list = new ArrayList<>();
        list.add(new ConfHistoryInfo(ConfHistoryType.ALL, R.string.dt_conf_history_type_all));
        list.add(new ConfHistoryInfo(ConfHistoryType.CONF, R.string.dt_conf_history_type_conf));
        list.add(new ConfHistoryInfo(ConfHistoryType.AUDIO_CALL, R.string.dt_conf_history_type_audio_call));
        list.add(new ConfHistoryInfo(ConfHistoryType.VIDEO_CALL, R.string.dt_conf_history_type_video_call));
        list.add(new ConfHistoryInfo(ConfHistoryType.BIZ_CALL, R.string.dt_conf_history_type_biz_call));
        return list;
    }
}
