package unnamed;

import com.alibaba.android.dingtalkim.base.service.BizMessageService;

/**
 * The IM module's business-message service handed to other modules; it offers nothing beyond the interface.
 */
public class BizMessageServiceImpl implements BizMessageService {
}
