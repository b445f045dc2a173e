package unnamed;

import com.alibaba.android.teleconf.mozi.mirror.IVideoMirrorService;

/** The session's {@link IVideoMirrorService}. */
public class VideoMirrorServiceImpl extends BaseConfService implements IVideoMirrorService {
}
