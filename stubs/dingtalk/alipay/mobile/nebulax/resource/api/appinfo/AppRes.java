/*
 * Stand-in for the mini-app container's app information answer (outside code, not served by any
 * registry): the apps the server described.
 */
package dingtalk.alipay.mobile.nebulax.resource.api.appinfo;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.List;

public class AppRes {
    public List<AppModel> data;
}
