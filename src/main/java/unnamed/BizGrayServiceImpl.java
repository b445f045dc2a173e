package unnamed;

import com.alibaba.android.dingtalkim.base.service.BizGrayService;

/**
 * The IM module's gray-release service handed to other modules; it offers nothing beyond the interface.
 */
public class BizGrayServiceImpl implements BizGrayService {
}
