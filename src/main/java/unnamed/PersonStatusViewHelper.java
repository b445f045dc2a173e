package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/**
 * Shows a person's status (the emoji they picked and its text) in a text view; the view hides
 * when there is no status.
 */
public final class PersonStatusViewHelper {

    private PersonStatusViewHelper() {
    }

    /** withName puts the person's name before the status. */
    public static void bind(View view, String corpId, String uid, String status, boolean withName) {
        if (!(view instanceof TextView)) {
            return;
        }
        if (TextUtils.isEmpty(status)) {
            view.setVisibility(View.GONE);
            return;
        }
        String text = status;
        if (withName) {
            String name = nameOf(uid);
            if (!TextUtils.isEmpty(name)) {
                text = name + " " + status;
            }
        }
        ((TextView) view).setText(text);
        view.setVisibility(View.VISIBLE);
    }

    /** The status's words alone: its emotion is the icon's to show. */
    public static void fillPersonStatus(Context context, PersonStatusShowParamObject param, Callback<SpannableStringBuilder> callback) {
        CallbackUtils.onSuccess(callback, new SpannableStringBuilder(param == null || param.mStatus == null ? "" : param.mStatus));
    }

    public static void show(View view, PersonStatusShowParamObject param) {
        if (!(view instanceof TextView)) {
            return;
        }
        SpannableStringBuilder text = build((TextView) view, param);
        ((TextView) view).setText(text);
        view.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** The emotion as its picture, as a chat's text shows it (at the icon size, else the view's text size), then the words. */
    private static SpannableStringBuilder build(TextView view, PersonStatusShowParamObject param) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (param == null) {
            return builder;
        }
        if (!TextUtils.isEmpty(param.mEmojiKey)) {
            float sizeDp = param.customIconSizeInDp > 0 ? param.customIconSizeInDp
                    : view.getTextSize() / view.getResources().getDisplayMetrics().density;
            builder.append(EmotionUtils.handleEmotions(view.getContext(), param.mEmojiKey, sizeDp, true));
        }
        if (!TextUtils.isEmpty(param.mStatus)) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(param.mStatus);
        }
        return builder;
    }

    private static String nameOf(String uid) {
        try {
            UserProfileObject profile = ContactInterface.getInstance().getUserFromCache(Long.parseLong(uid));
            return profile == null ? null : profile.nick;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
