package com.alibaba.android.dingtalkbase;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.dingtalkbase.domain.DDDomain;
import com.alibaba.android.dingtalkbase.performance.preload.AsyncViewPreLoader;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.bottomsheet.BottomSheetInitParam;
import com.alibaba.android.dingtalkui.bottomsheet.BottomSheetStyle;
import com.alibaba.android.dingtalkui.bottomsheet.OnHeightChangeListener;
import com.alibaba.android.dingtalkui.bottomsheet.State;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens. Besides the toolbar of {@link BaseUIActivity} it gives a loading
 * dialog (shown at once or after a delay), a bag of named values that helpers keep on the screen,
 * the page name and arguments for page tracking, and font-scale hooks for subclasses.
 */
public class DingtalkBaseActivity extends BaseUIActivity {
    private static final String TAG = "DingtalkBaseActivity";

    /**
     * Gives the theme of the loading dialog.
     */
    public interface LoadingDialogThemeProvider {
        int getLoadingDialogTheme();
    }

    private final Map<String, Object> properties = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable delayedLoadingShow = new Runnable() {
        @Override
        public void run() {
            showLoadingDialogWithText(pendingLoadingText);
        }
    };
    private AppCompatDialog loadingDialog;
    private TextView loadingTextView;
    private LoadingDialogThemeProvider loadingDialogThemeProvider;
    private boolean loadingCanceledOnTouchOutside = true;
    private CharSequence pendingLoadingText;
    private boolean enableAsyncViewPreLoader;
    private boolean enableAsyncViewPreLoaderDebug;
    private String asyncViewPreLoaderTag;
    private boolean useBaseUt = true;
    private long pageEnterUptime;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(updateFontScaleForV17(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        updateFontScale();
        super.onCreate(savedInstanceState);
        applyBottomSheetParam(initBottomSheetParam());
    }

    /**
     * The bottom-sheet look of the screen. The base gives a sheet that starts at the top of the
     * screen, which is a full page; null means a full page too.
     */
    public BottomSheetInitParam initBottomSheetParam() {
        return new BottomSheetInitParam.Builder(this).build();
    }

    /** The view that holds the screen's content (the window's content frame). */
    public View getContent() {
        return findViewById(android.R.id.content);
    }

    /** Builder of a custom sheet's param, for screens that set their own sheet config. */
    public BottomSheetInitParam.Builder createCustomBottomSheetInitParamBuilder() {
        return new BottomSheetInitParam.Builder(this);
    }

    /** The sheet starts changing its height mode; true when the screen handled it. */
    public boolean onModeAnimationStart(BaseUIActivity activity, State state, int targetHeight) {
        return false;
    }

    /** The sheet finished changing its height mode; true when the screen handled it. */
    public boolean onModeAnimationEnd(BaseUIActivity activity, State state, int targetHeight) {
        return false;
    }

    /** A screen with a bottom-sheet param rises from the bottom, that far below the screen's top. */
    private void applyBottomSheetParam(BottomSheetInitParam param) {
        if (param == null || param.topOffsetDp <= 0) {
            return;
        }
        Window window = getWindow();
        int top = Math.round(param.topOffsetDp * getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.height = getResources().getDisplayMetrics().heightPixels - top;
        window.setAttributes(attributes);
        final OnHeightChangeListener paramListener = param.onHeightChangeListener;
        setBottomSheetStyle(new BottomSheetStyle(this, top, new OnHeightChangeListener() {
            @Override
            public boolean onModeAnimationStart(BaseUIActivity activity, State state, int targetHeight) {
                return DingtalkBaseActivity.this.onModeAnimationStart(activity, state, targetHeight)
                        || (paramListener != null && paramListener.onModeAnimationStart(activity, state, targetHeight));
            }

            @Override
            public boolean onModeAnimationEnd(BaseUIActivity activity, State state, int targetHeight) {
                return DingtalkBaseActivity.this.onModeAnimationEnd(activity, state, targetHeight)
                        || (paramListener != null && paramListener.onModeAnimationEnd(activity, state, targetHeight));
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useBaseUt) {
            trackPageEnter();
        }
    }

    @Override
    protected void onPause() {
        if (useBaseUt) {
            trackPageLeave();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacks(delayedLoadingShow);
        dismissLoadingDialog();
        AsyncViewPreLoader.getInstance(this).release(this);
        super.onDestroy();
    }

    /**
     * Applies the app's font scale to the screen; the base keeps the system's.
     */
    public void updateFontScale() {
    }

    /**
     * Wraps the base context to apply the app's font scale; the base returns it unchanged.
     */
    public Context updateFontScaleForV17(Context contextToWrap) {
        return contextToWrap;
    }

    /**
     * Shows the loading dialog at once. Does nothing once the screen is finishing.
     */
    public void showLoadingDialog() {
        showLoadingDialogWithText(null);
    }

    private void showLoadingDialogWithText(CharSequence text) {
        mainHandler.removeCallbacks(delayedLoadingShow);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            int theme = loadingDialogThemeProvider != null ? loadingDialogThemeProvider.getLoadingDialogTheme() : 0;
            loadingDialog = new AppCompatDialog(this, theme);
            loadingDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            int padding = Math.round(24 * getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(this), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadingTextView = new TextView(this);
            loadingTextView.setGravity(Gravity.CENTER);
            content.addView(loadingTextView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadingDialog.setContentView(content);
        }
        loadingDialog.setCanceledOnTouchOutside(loadingCanceledOnTouchOutside);
        loadingTextView.setText(text);
        loadingTextView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Shows the loading dialog after the delay, unless it is dismissed before.
     */
    public void showLoadingDialogDelay(long delayMillis) {
        scheduleLoadingDialog(null, delayMillis);
    }

    public void showLoadingDialogDelay(int textResId, long delayMillis) {
        scheduleLoadingDialog(getString(textResId), delayMillis);
    }

    private void scheduleLoadingDialog(CharSequence text, long delayMillis) {
        mainHandler.removeCallbacks(delayedLoadingShow);
        pendingLoadingText = text;
        mainHandler.postDelayed(delayedLoadingShow, Math.max(0L, delayMillis));
    }

    /**
     * Hides the loading dialog and cancels one that is still waiting for its delay.
     */
    public void dismissLoadingDialog() {
        mainHandler.removeCallbacks(delayedLoadingShow);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sets the theme of the loading dialog; it applies to the next dialog created.
     */
    public void setLoadingDialogTheme(LoadingDialogThemeProvider provider) {
        loadingDialogThemeProvider = provider;
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog = null;
        }
    }

    /**
     * Whether a touch outside the loading dialog dismisses it.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        loadingCanceledOnTouchOutside = cancel;
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Keeps a named value on the screen for helpers that share it; null removes it.
     */
    public void setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    /**
     * The name of the domain this screen runs in (see {@link DDDomain}).
     */
    public String getBaseSubDomain() {
        return DDDomain.getDomain(this);
    }

    public int getStatusBarHeight() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(getWindow().getDecorView());
        if (insets != null) {
            return insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        }
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether a skin (a downloaded toolbar look) is applied; no skin is installed, so false.
     */
    public boolean isSupportSkin() {
        return false;
    }

    public boolean isToolbarAvailable() {
        return mToolbar != null && mToolbar.getVisibility() == View.VISIBLE;
    }

    /**
     * The tint of toolbar icons under the skin, or null without a skin.
     */
    public ColorStateList getToolbarSkinColor() {
        return null;
    }


    /**
     * Lets views of this screen be inflated ahead on a worker; kept as a flag for the screen.
     */
    public void setEnableAsyncViewPreLoader(boolean enable) {
        enableAsyncViewPreLoader = enable;
    }

    public void setEnableAsyncViewPreLoaderDebug(boolean enable) {
        enableAsyncViewPreLoaderDebug = enable;
    }

    public void setAsyncViewPreLoaderTag(String tag) {
        asyncViewPreLoaderTag = tag;
    }


    /**
     * Whether the base reports page enter and leave on resume and pause; a screen that turns
     * it off reports them itself.
     */
    public void setUseBaseUt(boolean useBaseUt) {
        this.useBaseUt = useBaseUt;
    }

    public void trackPageEnter() {
        pageEnterUptime = SystemClock.uptimeMillis();
        if (enableAsyncViewPreLoaderDebug) {
            Log.d(TAG, "enter " + getPageName() + " tag=" + asyncViewPreLoaderTag);
        }
    }

    public void trackPageLeave() {
        if (pageEnterUptime == 0L) {
            return;
        }
        long stay = SystemClock.uptimeMillis() - pageEnterUptime;
        pageEnterUptime = 0L;
        Log.d(TAG, "leave " + getPageName() + " spm=" + getPageSpmCnt() + " stay=" + stay + "ms");
    }

    /**
     * The name the screen is tracked under; the class name unless overridden.
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getPageSpmCnt() {
        return null;
    }

    public Map<String, String> getPageArgs() {
        return null;
    }
}
