package unnamed;

import com.alibaba.wukong.im.Uploader;

/** Uploads an emotion picture that comes from a third-party emotion source. */
public class ThirdEmotionUploader implements Uploader {
}
