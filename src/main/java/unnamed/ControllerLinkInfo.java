/*
 * Holds mutable chat-toolbar settings as plain fields with a getter and setter each, none
 * validated or synchronized. The three list setters replace null with a fresh empty ArrayList, and
 * each list starts as one, so their getters never return null. The getters return the stored
 * references themselves, so later changes to a list are seen here and by every reader.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.input.EmotionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration that a chat screen hands to the rich input toolbar: the toolbar mode, its click and
 * touch listeners, the emotion sources, the add-app views and the texts it shows. The toolbar
 * reads these values back when it binds; nothing here acts by itself.
 */
public class ControllerLinkInfo {

    /**
     * Defaults to 0 until a value is set, and the setter accepts any int without checking it.
     */
    private int toolbarMode;
    /**
     * Typed as Object, like the expand, collapse and skill callbacks, so any value is accepted and
     * whoever reads it must cast it back to the type it expects.
     */
    private Object stateCallback;
    private boolean showSkillEntry;
    private View.OnClickListener onPrimaryActionClickListener;
    private View.OnClickListener onSecondaryActionClickListener;
    private View.OnTouchListener onVoiceTouchListener;
    /**
     * Starts as an empty ArrayList so a reader can iterate it before any setter runs.
     */
    private List<?> emotionTabModels = new ArrayList<>();
    private boolean enableEmotionSearch;
    private boolean enableEmotionStore;
    private boolean restrictedMode;
    /**
     * Starts empty, so an instance with no add-app views set reports an empty list rather than
     * null.
     */
    private List<View> addAppViews = new ArrayList<>();
    private View.OnClickListener onTimingClickListener;
    private String timingBottomText;
    private Object onExpandListener;
    private Object onCollapseListener;
    private Object skillCallback;
    private String executingTip;
    private View.OnClickListener onSkillClickListener;
    private EmotionHandler emotionHandler;
    private View.OnClickListener atClickListener;
    /**
     * The two button flags default to true, unlike every other boolean here, which starts false.
     */
    private boolean showSwitchButton = true;
    private boolean showMoreButton = true;
    private List<?> emotionPackages = new ArrayList<>();
    private boolean bossMode;
    private String url;

    public int getToolbarMode() { return toolbarMode; }
    public void setToolbarMode(int toolbarMode) { this.toolbarMode = toolbarMode; }
    public Object getStateCallback() { return stateCallback; }
    public void setStateCallback(Object stateCallback) { this.stateCallback = stateCallback; }
    public boolean isShowSkillEntry() { return showSkillEntry; }
    public void setShowSkillEntry(boolean showSkillEntry) { this.showSkillEntry = showSkillEntry; }
    public View.OnClickListener getOnPrimaryActionClickListener() { return onPrimaryActionClickListener; }
    public void setOnPrimaryActionClickListener(View.OnClickListener l) { this.onPrimaryActionClickListener = l; }
    public View.OnClickListener getOnSecondaryActionClickListener() { return onSecondaryActionClickListener; }
    public void setOnSecondaryActionClickListener(View.OnClickListener l) { this.onSecondaryActionClickListener = l; }
    public View.OnTouchListener getOnVoiceTouchListener() { return onVoiceTouchListener; }
    public void setOnVoiceTouchListener(View.OnTouchListener l) { this.onVoiceTouchListener = l; }
    /**
     * Returns the held list itself, not a copy; adding to it changes what this object holds.
     */
    public List<?> getEmotionTabModels() { return emotionTabModels; }
    /**
     * Null becomes a new empty ArrayList. Any other list is stored as given, so later changes the
     * caller makes to it show through the getter.
     */
    public void setEmotionTabModels(List<?> models) { this.emotionTabModels = models == null ? new ArrayList<>() : models; }
    public boolean isEnableEmotionSearch() { return enableEmotionSearch; }
    public void setEnableEmotionSearch(boolean enable) { this.enableEmotionSearch = enable; }
    public boolean isEnableEmotionStore() { return enableEmotionStore; }
    public void setEnableEmotionStore(boolean enable) { this.enableEmotionStore = enable; }
    public boolean isRestrictedMode() { return restrictedMode; }
    public void setRestrictedMode(boolean restrictedMode) { this.restrictedMode = restrictedMode; }
    public List<View> getAddAppViews() { return addAppViews; }
    /**
     * Same null rule as the emotion tab models: setAddAppViews(null) leaves an empty, modifiable
     * list.
     */
    public void setAddAppViews(List<View> views) { this.addAppViews = views == null ? new ArrayList<>() : views; }
    public View.OnClickListener getOnTimingClickListener() { return onTimingClickListener; }
    public void setOnTimingClickListener(View.OnClickListener l) { this.onTimingClickListener = l; }
    public String getTimingBottomText() { return timingBottomText; }
    public void setTimingBottomText(String text) { this.timingBottomText = text; }
    public Object getOnExpandListener() { return onExpandListener; }
    public void setOnExpandListener(Object l) { this.onExpandListener = l; }
    public Object getOnCollapseListener() { return onCollapseListener; }
    public void setOnCollapseListener(Object l) { this.onCollapseListener = l; }
    public Object getSkillCallback() { return skillCallback; }
    public void setSkillCallback(Object callback) { this.skillCallback = callback; }
    public String getExecutingTip() { return executingTip; }
    public void setExecutingTip(String tip) { this.executingTip = tip; }
    public View.OnClickListener getOnSkillClickListener() { return onSkillClickListener; }
    public void setOnSkillClickListener(View.OnClickListener l) { this.onSkillClickListener = l; }
    public EmotionHandler getEmotionHandler() { return emotionHandler; }
    public void setEmotionHandler(EmotionHandler handler) { this.emotionHandler = handler; }
    public View.OnClickListener getAtClickListener() { return atClickListener; }
    public void setAtClickListener(View.OnClickListener l) { this.atClickListener = l; }
    public boolean isShowSwitchButton() { return showSwitchButton; }
    public void setShowSwitchButton(boolean show) { this.showSwitchButton = show; }
    public boolean isShowMoreButton() { return showMoreButton; }
    public void setShowMoreButton(boolean show) { this.showMoreButton = show; }
    public List<?> getEmotionPackages() { return emotionPackages; }
    /**
     * Same null rule again. Passing null clears the packages to a new empty list instead of
     * storing null.
     */
    public void setEmotionPackages(List<?> packages) { this.emotionPackages = packages == null ? new ArrayList<>() : packages; }
    public boolean isBossMode() { return bossMode; }
    public void setBossMode(boolean bossMode) { this.bossMode = bossMode; }

    /** The link the toolbar opens, or null when it has none. */
    public String url() { return url; }
    /**
     * Stores null as given, which url() then returns for the no-link case.
     */
    public void setUrl(String url) { this.url = url; }
}
