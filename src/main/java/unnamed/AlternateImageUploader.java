package unnamed;

import com.alibaba.wukong.im.Uploader;

/** Uploads an image through the alternate channel used for reply-enabled conversations. */
public class AlternateImageUploader implements Uploader {
}
