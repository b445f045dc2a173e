/*
 * Registers an empty PluginBase subclass under the plugin key audio_event_handler.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("audio_event_handler")
public class AudioEventHandlerPlugin extends PluginBase {
}
