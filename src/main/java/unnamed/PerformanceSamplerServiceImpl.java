package unnamed;

import com.alibaba.android.teleconf.dev.PerformanceSamplerService;

/** The session's {@link PerformanceSamplerService}. */
public class PerformanceSamplerServiceImpl extends BaseConfService implements PerformanceSamplerService {
}
