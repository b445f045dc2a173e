package unnamed;

import com.alibaba.android.teleconf.mozi.service.MultiLangDetectorService;

/** The session's {@link MultiLangDetectorService}; no behaviour in this build. */
public class MultiLangDetectorServiceImpl extends BaseConfService implements MultiLangDetectorService {
}
