package unnamed;

import com.alibaba.android.teleconf.ad.AdService;

/** The session's {@link AdService}. */
public class AdServiceImpl extends BaseConfService implements AdService {
}
