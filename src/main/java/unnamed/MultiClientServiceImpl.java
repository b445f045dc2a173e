package unnamed;

import com.alibaba.android.teleconf.mozi.biz.multiclient.MultiClientService;

/** The session's {@link MultiClientService}; no behaviour in this build. */
public class MultiClientServiceImpl extends BaseConfService implements MultiClientService {
}
