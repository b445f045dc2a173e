/*
 * Holds the content of one floating window kind for a group chat. createView makes a centred,
 * padded text view, bindData stores the window object and shows the kind's title in it, and
 * destroy drops the view, adapter and box center. bindData fills the text only after createView
 * has run. The resume and pause calls just record the visibility they are given.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;
import com.alibaba.android.dingtalkim.onebox.FloatWindowAdapter;
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter;

/**
 * The content of one kind of floating window of a group chat (live stream, feeds, approval): its
 * view, its title and the height it asks for (-1: as tall as its content).
 */
public class FloatWindowHolder {
    private final int type;
    private final int titleRes;
    private OneBoxCenter oneBoxCenter;
    private FloatWindowAdapter adapter;
    private FloatWindowObject floatWindowObject;
    private TextView contentView;
    private boolean visible;

    public FloatWindowHolder(int type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }

    public int getType() {
        return type;
    }

    public void setOneBoxCenter(OneBoxCenter oneBoxCenter) {
        this.oneBoxCenter = oneBoxCenter;
    }

    public void setAdapter(FloatWindowAdapter adapter) {
        this.adapter = adapter;
    }

    public void setFloatWindowObject(FloatWindowObject floatWindowObject) {
        this.floatWindowObject = floatWindowObject;
    }

    public void createView(Activity activity, View convertView, ViewGroup container) {
        // Each call makes a fresh view, replacing any earlier one.
        contentView = new TextView(activity);
        contentView.setGravity(Gravity.CENTER);
        // Turns 12 dp into pixels: at density 2.0 that is 24 px on each side.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        contentView.setPadding(padding, padding, padding, padding);
    }

    public View getContentView() {
        return contentView;
    }

    public void bindData(Activity activity, FloatWindowObject object) {
        floatWindowObject = object;
        if (contentView != null) {
            contentView.setText(getTitle());
        }
    }

    public String getTitle() {
        // A zero resource id means the kind has no title, which gives an empty string.
        return titleRes == 0 ? "" : AppContextHolder.getAppContext().getString(titleRes);
    }

    /** -1: the content decides its height. */
    public int getContentHeight() {
        return -1;
    }

    public void onResume(boolean visible) {
        this.visible = visible;
    }

    public void onPause(boolean visible) {
        this.visible = visible;
    }

    public void destroy() {
        // After destroy, bindData no longer updates any text until createView runs again.
        contentView = null;
        adapter = null;
        oneBoxCenter = null;
    }
}
