package unnamed;

import com.alibaba.wukong.im.Uploader;

/** Uploads an image over the QUIC channel (see UploaderSelectorHandler). */
public class QuicUploader implements Uploader {
}
