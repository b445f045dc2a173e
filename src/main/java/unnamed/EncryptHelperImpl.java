package unnamed;

import com.alibaba.wukong.im.EncryptHelper;

/**
 * The app's message encryption hook handed to the IM library. No message is end-to-end
 * encrypted on this build, so it adds nothing to the library's own handling.
 */
public class EncryptHelperImpl implements EncryptHelper {
}
