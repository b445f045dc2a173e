/*
 * Registered as a plugin under the safe-group key, it draws a safe-mode watermark over the chat's
 * root view. The text is formatted from the host conversation's watermark source, and the drawing
 * carries the stored user name.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkim.chat.watermark.WatermarkHelper;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("im_chat_water_mark_safe_group")
public class SafeGroupWatermarkHandler extends WatermarkDrawer {
    @Override
    public void drawWatermark(Activity activity, View rootContainerView) {
        String text = WatermarkTextFormatter.format(ConversationUtils.getWatermarkSource(this.host));
        // Both paths pass safe mode as true. The builder path also passes the conversation's
        // watermark config, which the direct call cannot take.
        if (this.useBuilder) {
            WatermarkHelper.Params.Builder builder = new WatermarkHelper.Params.Builder();
            builder.setView(rootContainerView).setText(text).setUserName(this.userName).setActivity(this.activity).setSafeMode(true).setConfig(ConversationUtils.getWatermarkConfig(this.host));
            WatermarkHelper.draw(builder.build());
        } else {
            WatermarkHelper.draw(rootContainerView, text, this.userName, this.activity, true);
        }
    }
}
