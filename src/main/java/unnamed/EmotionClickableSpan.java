/*
 * Makes a run of text act as an emotion button. Tapping it sends the stored message, and the
 * sample emotions if any, to EmotionReporter, while the text keeps its normal look. The span only
 * holds what the constructor receives, and all the work happens in onClick.
 */
package unnamed;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.topic.object.TopicSampleEmotionsObject;
import com.alibaba.wukong.im.Message;

/**
 * 表情点击事件
 */
public class EmotionClickableSpan extends ClickableSpan {
    public final Message message;
    public final Activity activity;
    public final TopicSampleEmotionsObject emotions;
    /**
     * 构造函数
     */
    public EmotionClickableSpan(Activity activity, Message message, TopicSampleEmotionsObject emotions) {
        this.message = message;
        this.activity = activity;
        this.emotions = emotions;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A span built without a message has nothing to report, so the tap is ignored.
        if (this.message == null) {
            // 如果message为空，什么都不做
            return;
        }

        // 构建并配置表情反馈请求
        EmotionReportRequest request = new EmotionReportRequest(MessageUtils.getTopicInfo(this.message),
                TopicUserProfileConverter.fromMessage(this.message));
        request.bizType = "emotion";
        request.messageId = this.message.messageId();
        request.senderId = this.message.senderId();
        request.createdAt = this.message.createdAt();
        // sourceMessageId is set to the same id as messageId.
        request.sourceMessageId = this.message.messageId();
        request.message = this.message;
        request.conversation = this.message.conversation();
        // When emotions is null, sampleEmotions is left at whatever value the request already had.
        if (this.emotions != null) {
            request.sampleEmotions = this.emotions;
        }
        EmotionReporter.report(this.activity, request);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // 不调用 super：保持文字原样，不加链接颜色和下划线
    }

}
