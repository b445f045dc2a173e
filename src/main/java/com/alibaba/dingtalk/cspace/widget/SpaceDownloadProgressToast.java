/*
 * Shows a download-progress banner inside an existing screen layout, styled like a top toast.
 * `create` picks a host, which is the anchor's parent when that is a `RelativeLayout` and
 * otherwise the activity's content `FrameLayout`. It removes any earlier banner from that host,
 * inflates a new one, positions it with `updateLayoutParams` and adds it hidden. Callers then call
 * `showProgress` and `updateProgressText` as data arrives, and `showFinished` at the end, which
 * posts `hideRunnable` to detach the banner after 1.5 s. `finished` blocks further progress text
 * until `showProgress` or `reset` clears it, and `progress` caches the last shown value so
 * unchanged values skip `setText`.
 */
package com.alibaba.dingtalk.cspace.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.StringUtils;

import unnamed.ActivityUtils;
import unnamed.R;
import unnamed.DensityUtils;
import unnamed.ViewUtils;

/**
 * 下载进度控件 与 顶部Toast相同的展示样式
 */
public class SpaceDownloadProgressToast extends LinearLayout {
	/**
	 * Bound in `onFinishInflate`; each may be null if the layout lacks its id, so the methods
	 * below check before use.
	 */
	public View loadingView;
	public ImageView successIcon;
	public TextView messageView;
	public TextView actionView;

	/**
	 * Created lazily by the first `startRotation` and reused afterwards.
	 */
	public ObjectAnimator rotateAnimator;

	public boolean finished;
	/**
	 * -1 means the total size is unknown; any other value is the last percentage written to
	 * `messageView`.
	 */
	public int progress = -1;

	/**
	 * Posted only by `showFinished`; `reset`, `showProgress` and `onDetachedFromWindow` remove it
	 * so a pending hide cannot detach a banner that was shown again.
	 */
	public final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			detach();
		}
	};

	/**
	 * Returns null for a null anchor, a finishing or missing activity, a content view that is not
	 * a `FrameLayout`, or unsupported layout params.
	 */
	public static SpaceDownloadProgressToast create(View anchor) {
		if (anchor == null) {
			return null;
		}

		ViewParent parent = anchor.getParent();
		ViewGroup rootLayout = null;
		if (parent instanceof RelativeLayout) {
			rootLayout = (ViewGroup) parent;
		} else {
			Activity activity = ActivityUtils.getActivity(anchor.getContext());
			if (activity != null && !activity.isFinishing()) {
				View view = activity.findViewById(android.R.id.content);
				if (view instanceof FrameLayout) {
					rootLayout = (ViewGroup) view;
				}
			}
		}
		if (rootLayout == null) {
			return null;
		}

		// Walks backwards because `removeViewAt` shifts later indices, so at most one banner stays
		// in the host.
		for (int i = rootLayout.getChildCount() - 1; i >= 0; i--) {
			View child = rootLayout.getChildAt(i);
			if (child instanceof SpaceDownloadProgressToast) {
				rootLayout.removeViewAt(i);
			}
		}
		SpaceDownloadProgressToast progressToast = (SpaceDownloadProgressToast) LayoutInflater.from(rootLayout.getContext())
				.inflate(R.layout.cspace_download_progress_toast, rootLayout, false);
		// Inflating with the root but without attaching gives layout params of the root's type,
		// which `updateLayoutParams` needs to pick its branch.
		if (!progressToast.updateLayoutParams(rootLayout)) {
			return null;
		}
		progressToast.setVisibility(GONE);
		rootLayout.addView(progressToast);

		return progressToast;
	}

	/**
	 * Resolves the theme's `actionBarSize`, returning 0 when there is no context, no theme or no
	 * such attribute.
	 */
	private int getActionBarHeight() {
		TypedValue tv = new TypedValue();
		Context context = getContext();
		if (context == null || context.getTheme() == null) {
			return 0;
		}
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}
		return 0;
	}
	
	/**
	 * Returns false when the params are neither `RelativeLayout` nor `FrameLayout` params.
	 */
	public final boolean updateLayoutParams(ViewGroup rootLayout) {
		int margin = DensityUtils.dp2px(getContext(), 12f);
		ViewGroup.LayoutParams oldLp = getLayoutParams();
		if (oldLp instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) oldLp;
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			int toolbarId = R.id.ll_tool_bar;
			View anchor = rootLayout.findViewById(toolbarId);
			// `RelativeLayout` rules can only refer to siblings, so the toolbar is used only when
			// it is a direct child of the root.
			if (anchor != null && anchor.getParent() == rootLayout) {
				lp.addRule(RelativeLayout.BELOW, toolbarId);
			} else {
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
			lp.topMargin = margin;
			setLayoutParams(lp);
			return true;
		} else if (oldLp instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) oldLp;
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			// A `FrameLayout` has no sibling rules, so the action bar height is added instead; for
			// example a 36 px margin plus a 168 px bar gives a 204 px top margin.
			lp.topMargin = margin + getActionBarHeight();
			setLayoutParams(lp);
			return true;
		}
		return false;
	}

	public SpaceDownloadProgressToast(Context context) {
		super(context);
	}

	public SpaceDownloadProgressToast(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpaceDownloadProgressToast(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public boolean isFinished() {
		return finished;
	}

	public void detach() {
		// Clearing the callbacks and the animator first keeps them from running on a removed view.
		reset();
		ViewParent parent = getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(this);
		}
	}

	public void reset() {
		removeCallbacks(hideRunnable);
		stopRotation();
		finished = false;
		progress = -1;
		setVisibility(GONE);
		if (actionView != null) {
			actionView.setOnClickListener(null);
		}
	}

	public void showProgress(int value, View.OnClickListener listener) {
		finished = false;
		removeCallbacks(hideRunnable);
		ViewUtils.setVisibility(successIcon, View.GONE);
		ViewUtils.setVisibility(loadingView, View.VISIBLE);
		startRotation();

		if (actionView != null) {
			actionView.setOnClickListener(listener);
			actionView.setVisibility(listener != null ? VISIBLE : GONE);
		}

		// 由于这里可能只是重新设置listener，progress没有变化，
		// 而progress相同updateProgressText是忽略，所以这里这里保存一个无效值，确定调用setText
		progress = Integer.MIN_VALUE;
		// Negative values show text with no percentage; values are capped at 99 (see
		// `updateProgressText`).
		updateProgressText(value);

		setVisibility(VISIBLE);
		// Keeps the banner above siblings added after it.
		bringToFront();
	}

	public void showFinished() {
		// Makes repeated calls a no-op, so the hide timer is not restarted.
		if (finished) {
			return;
		}
		finished = true;
		stopRotation();
		ViewUtils.setVisibility(loadingView, View.GONE);
		ViewUtils.setVisibility(successIcon, View.VISIBLE);
		ViewUtils.setVisibility(actionView, View.GONE);
		if (messageView != null) {
			messageView.setText(R.string.dt_common_download_finished);
		}

		setVisibility(VISIBLE);
		bringToFront();

		removeCallbacks(hideRunnable);
		postDelayed(hideRunnable, 1500L);
	}

	public final void startRotation() {
		if (loadingView == null) {
			return;
		}
		if (rotateAnimator == null) {
			// One full turn per second, repeated without end at constant speed.
			rotateAnimator = ObjectAnimator.ofFloat(loadingView, View.ROTATION, 0, 360);
			rotateAnimator.setDuration(1000);
			rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			rotateAnimator.setInterpolator(new LinearInterpolator());
		}
		// Skipping an already started animator keeps repeated `showProgress` calls from restarting
		// the spin.
		if (!rotateAnimator.isStarted()) {
			rotateAnimator.start();
		}
	}

	public final void stopRotation() {
		if (rotateAnimator != null) {
			// Cancelling leaves the view at its current angle, so the rotation is reset to 0
			// below.
			rotateAnimator.cancel();
		}
		if (loadingView != null) {
			loadingView.setRotation(0f);
		}
	}

	public void updateProgressText(int value) {
		// Once finished, late progress callbacks cannot overwrite the done message.
		if (finished || messageView == null) {
			return;
		}
		// 即便进度是100%，也暂时维持进度状态直到文件真的保存好了才切换到“加载完成”
		// 对于未获得总大小的值，显示不带百分比的动画提示
		if (value < 0) {
			value = -1;
		} else {
			// For example, 100 becomes 99 and shows "… 99%", while -5 becomes -1 and shows the
			// plain downloading text.
			value = Math.min(value, 99);
		}
		// A value of 150 after 99 clamps to 99, matches `progress`, and skips `setText`.
		if (value == progress) {
			return;
		}
		progress = value;
		if (value < 0) {
			messageView.setText(R.string.dt_space_common_downloading);
		} else {
			String txt = getResources().getString(R.string.dt_space_common_downloading);
			messageView.setText(StringUtils.concat(txt, " ", String.valueOf(value), "%"));
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(hideRunnable);
		stopRotation();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		loadingView = findViewById(R.id.cspace_download_toast_loading);
		successIcon = (ImageView) findViewById(R.id.cspace_download_toast_success);
		messageView = (TextView) findViewById(R.id.cspace_download_toast_message);
		actionView = (TextView) findViewById(R.id.cspace_download_toast_action);
	}
}
