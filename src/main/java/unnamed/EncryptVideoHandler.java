package unnamed;

import com.alibaba.wukong.im.Uploader;

/** Encrypts and uploads the file of an encrypted video message. */
public class EncryptVideoHandler implements Uploader {
}
