package unnamed;

import com.alibaba.wukong.im.Uploader;

/** Uploads a very large image in parts. */
public class SuperHugeImageUploader implements Uploader {
}
