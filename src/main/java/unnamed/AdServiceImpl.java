package unnamed;

import com.alibaba.android.teleconf.ad.AdService;

/** The session's {@link AdService}; no behaviour in this build. */
public class AdServiceImpl extends BaseConfService implements AdService {
}
