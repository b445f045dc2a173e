package unnamed;

import com.alibaba.android.dingtalkim.base.service.BizInputService;

/**
 * The IM module's chat-input service handed to other modules; it offers nothing beyond the interface.
 */
public class BizInputServiceImpl implements BizInputService {
}
