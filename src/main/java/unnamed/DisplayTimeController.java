/*
 * Builds the time view lazily and only once. show() needs a profile with a non-empty time zone and
 * a live activity. On its first successful call it swaps the stub for a new DisplayTimeView,
 * placed at the same index with the stub's layout params. Later calls reuse that view. hide() does
 * nothing until the view exists.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.views.DisplayTimeView;
import com.alibaba.wukong.im.Conversation;

/**
 * The other person's local time at the top of a single chat. The view takes the place of its
 * stub when first shown, and only when the person's time zone is known.
 */
public class DisplayTimeController {
    private final Activity activity;
    private final Conversation conversation;
    private final UserProfileObject profile;
    private final DisplayTimeView.OnShowListener listener;
    /**
     * Set to null once the stub has been replaced, since it is then no longer in the hierarchy.
     */
    private ViewStub stub;
    private DisplayTimeView view;

    public DisplayTimeController(Activity activity, ViewStub stub, Conversation conversation,
            UserProfileObject profile, DisplayTimeView.OnShowListener listener) {
        this.activity = activity;
        this.stub = stub;
        this.conversation = conversation;
        this.profile = profile;
        this.listener = listener;
    }

    public void show() {
        if (profile == null || TextUtils.isEmpty(profile.timeZone) || activity.isFinishing()) {
            return;
        }
        // inflate() fails only when the stub has no ViewGroup parent, and it does so before view
        // is assigned; view stays null, so a later show() retries.
        if (view == null && !inflate()) {
            return;
        }
        view.show();
    }

    public void hide() {
        if (view != null) {
            view.hide();
        }
    }

    private boolean inflate() {
        ViewParent parent = stub != null ? stub.getParent() : null;
        if (!(parent instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(stub);
        view = new DisplayTimeView(activity);
        // Uses the stub's inflatedId when it is set, else the stub's own id, so code that finds
        // the view by that id still finds it.
        view.setId(stub.getInflatedId() != 0 ? stub.getInflatedId() : stub.getId());
        // Alias first, then the conversation title, then the nick; with an empty alias and a null
        // conversation, the nick is shown.
        String name = !TextUtils.isEmpty(profile.alias) ? profile.alias
                : (conversation != null ? conversation.title() : profile.nick);
        view.setTimeZone(name, profile.timeZone);
        view.setOnShowListener(listener);
        // The index was read before removal, so adding at that index puts the view in the stub's
        // old slot.
        group.removeViewInLayout(stub);
        group.addView(view, index, stub.getLayoutParams() != null ? stub.getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stub = null;
        return true;
    }
}
