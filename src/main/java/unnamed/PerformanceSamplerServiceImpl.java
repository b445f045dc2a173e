package unnamed;

import com.alibaba.android.teleconf.dev.PerformanceSamplerService;

/** The session's {@link PerformanceSamplerService}; no behaviour in this build. */
public class PerformanceSamplerServiceImpl extends BaseConfService implements PerformanceSamplerService {
}
