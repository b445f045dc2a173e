package unnamed;

import com.alibaba.wukong.im.Uploader;

/** Uploads the file of a file message. */
public class FileUploader implements Uploader {
}
