package unnamed;

import com.alibaba.android.dingtalk.openapi.user.extensionpoint.EpProfileBottomMenu;

/**
 * An entry of the bottom menu of a person's page.
 */
public abstract class BottomMenuItem extends EpProfileBottomMenu {
}
