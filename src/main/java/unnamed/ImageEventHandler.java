package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

/**
 * Registered under the plugin name "image_event_handler". It adds nothing to PluginBase.
 */
@RegisterPlugin("image_event_handler")
public class ImageEventHandler extends PluginBase {
}
