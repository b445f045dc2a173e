package unnamed;

import android.content.Context;

import com.alibaba.android.teleconf.mozi.biz.beautify.data.TeleBeautifyFilterType;

import owt.conference.videoeffect.beautify.BeautyFilterParam;

/**
 * One row of the beautify panel: its view type (see TeleBeautifyViewType), the parameter it
 * sets, its icon and title, and whether it is selected, checked and enabled.
 */
public class BaseBeautyItem {
    private final int viewType;
    private final BeautyFilterParam param;
    private final String icon;
    private final String title;
    private boolean selected;
    private boolean checked;
    private boolean enabled = true;

    public BaseBeautyItem(int viewType, BeautyFilterParam param, String icon, String title) {
        this.viewType = viewType;
        this.param = param;
        this.icon = icon;
        this.title = title;
    }

    /** The row of a colour filter. */
    public static BaseBeautyItem create(Context context, TeleBeautifyFilterType type) {
        return new BeautyFilterItem(type);
    }

    public int getViewType() {
        return viewType;
    }

    public BeautyFilterParam beautyParam() {
        return param;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
