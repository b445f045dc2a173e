package unnamed;

import com.alibaba.wukong.im.Uploader;

/** Uploads the encrypted file of an encrypted image message. */
public class EncryptImageUploader implements Uploader {
}
