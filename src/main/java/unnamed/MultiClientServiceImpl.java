package unnamed;

import com.alibaba.android.teleconf.mozi.biz.multiclient.MultiClientService;

/** The session's {@link MultiClientService}. */
public class MultiClientServiceImpl extends BaseConfService implements MultiClientService {
}
