package unnamed;

import com.alibaba.android.teleconf.mozi.mirror.IVideoMirrorService;

/** The session's {@link IVideoMirrorService}; no behaviour in this build. */
public class VideoMirrorServiceImpl extends BaseConfService implements IVideoMirrorService {
}
