package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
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

    public static void fillPersonStatus(Context context, PersonStatusShowParamObject param, Callback<SpannableStringBuilder> callback) {
        CallbackUtils.onSuccess(callback, build(param));
    }

    public static void show(View view, PersonStatusShowParamObject param) {
        if (!(view instanceof TextView)) {
            return;
        }
        SpannableStringBuilder text = build(param);
        ((TextView) view).setText(text);
        view.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private static SpannableStringBuilder build(PersonStatusShowParamObject param) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (param == null) {
            return builder;
        }
        if (!TextUtils.isEmpty(param.mEmojiKey)) {
            builder.append(param.mEmojiKey);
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
