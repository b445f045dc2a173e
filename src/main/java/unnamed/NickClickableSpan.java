package unnamed;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.im.Conversation;

/**
 * A member's nick in a list of who left an emotion: a tap opens the member's profile.
 */
public class NickClickableSpan extends ClickableSpan {
    public final Activity activity;
    public final Conversation conversation;
    public final long uid;

    public NickClickableSpan(Activity activity, Conversation conversation, long uid) {
        this.activity = activity;
        this.conversation = conversation;
        this.uid = uid;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (activity == null || activity.isFinishing() || uid <= 0L) {
            return;
        }
        ContactInterface.getInstance().showUserProfile(activity, uid);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // names keep the text colour, without an underline
        ds.setUnderlineText(false);
    }
}
