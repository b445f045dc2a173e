/*
 * Card container built on DtCardView, with the same long-press, click and parent-intercept
 * handling as InteractiveCardViewContainer. Unlike that class, it always measures movement in
 * view-local coordinates and reads no XML attributes. It also classifies what it holds: each
 * addView looks at the first child of an added ViewGroup, derives cardType from that child's class
 * name, and reports cardType with holderHashCode to CardTypeTracker before the view is attached.
 * holderHashCode is read at every addView, so it should be set before the card content is added.
 */
package com.alibaba.android.dingtalkim.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.alibaba.android.dingtalkui.widget.DtCardView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.CardTypeTracker;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitch2;
import unnamed.Logger;

/**
 * 交互卡片的container
 */
public class InteractiveCardViewContainerV2 extends DtCardView {
    /**
     * Hook checked at the top of each method. When InstrumentAPI.support accepts the key, the
     * arguments go to surgeon$dispatch instead of the method's own body.
     */
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    /**
     * Uses the interface declared in InteractiveCardViewContainer. If it is null or returns false,
     * performLongClick runs when the long press fires.
     */
    public InteractiveCardViewContainer.OnLongClickInterceptor longClickInterceptor;
    /**
     * Last classification made by addView. It is null until an added ViewGroup has a first child,
     * and views that do not qualify leave it unchanged.
     */
    public String cardType;
    /**
     * Key passed to CardTypeTracker with cardType; it is 0 until set.
     */
    public int holderHashCode;
    /**
     * DOWN position in this view's local coordinates, compared against on MOVE.
     */
    public float downX;
    public float downY;
    /**
     * 是否需要取消长按事件
     */
    public boolean disableLongPress = false;
    //是否禁止父容器拦截触摸事件
    public boolean disableParentIntercept = false;
    // 父级竖向和 子级横向的滑动，是否开启解决事件冲突
    public boolean protectHorizontalScrollableChild = false;
    /**
     * Set on DOWN when protection is on and hitTestChildren finds a scrollable horizontal child.
     * It is cleared on UP, on CANCEL, on a vertical drag, or when protection is turned off.
     */
    public boolean horizontalScrollChildTouched = false;
    /**
     * Scratch objects for hitTestChildren, shared by every recursion level so no allocation
     * happens per test.
     */
    public final Matrix childMatrixInverse = new Matrix();
    public final float[] touchPoint = new float[2];
    //长按事件的触发回调
    public final Runnable longPressRunnable = new Runnable() {
        private static transient /* synthetic */ ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "698067152")) {
                iSurgeon.surgeon$dispatch("698067152", new Object[]{this});
                return;
            }
            // Set only when the long press is handled, so the gesture is swallowed from then on; a
            // disabled long press leaves it to the children.
            longPressTriggered = !disableLongPress;
            if (!disableLongPress) {
                //如果长按事件还被支持，先取消touch事件
                if (longPressSupported) {
                    // The children receive the synthetic CANCEL before the long click, so they
                    // stop their own handling of the gesture.
                    dispatchCancelEvent();
                }
                // An interceptor returning true skips performLongClick. The gesture is still
                // swallowed because longPressTriggered was already set.
                if (longClickInterceptor == null || !longClickInterceptor.onInterceptedLongClick()) {
                    performLongClick();
                }
            }
        }
    };
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread that posts and
     * removes it.
     */
    public final Handler handler;
    public boolean longPressTriggered = false;
    /**
     * Read once at construction. It decides only whether children receive the synthetic CANCEL.
     */
    public final boolean longPressSupported;
    /**
     * Scaled slop in pixels. A move of at least this much on either axis cancels the pending long
     * press.
     */
    public final int touchSlop;

    public InteractiveCardViewContainerV2(Context context) {
        // All constructors chain into the three-argument one, so handler, longPressSupported and
        // touchSlop are set in one place.
        this(context, null);
    }

    public InteractiveCardViewContainerV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractiveCardViewContainerV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.handler = new Handler(Looper.getMainLooper());
        this.longPressSupported = FeatureSwitch2.isAccountFeatureEnabled();
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 取消事件冲突
     */
    public void setDisableParentInterceptTouchEvent(boolean disableParentIntercept) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1229388499")) {
            iSurgeon.surgeon$dispatch("1229388499", new Object[]{this, Boolean.valueOf(disableParentIntercept)});
        } else {
            this.disableParentIntercept = disableParentIntercept;
        }
    }

    /**
     * 取消长按事件
     */
    public void setDisbleLongPress(boolean disableLongPress) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "135678224")) {
            iSurgeon.surgeon$dispatch("135678224", new Object[]{this, Boolean.valueOf(disableLongPress)});
        } else {
            this.disableLongPress = disableLongPress;
        }
    }

    public void setHolderHashCode(int holderHashCode) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1790864066")) {
            iSurgeon.surgeon$dispatch("-1790864066", new Object[]{this, Integer.valueOf(holderHashCode)});
        } else {
            this.holderHashCode = holderHashCode;
        }
    }

    /**
     * 截断长按事件监听
     */
    public void setLongClickInterceptor(InteractiveCardViewContainer.OnLongClickInterceptor longClickInterceptor) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1218749073")) {
            iSurgeon.surgeon$dispatch("1218749073", new Object[]{this, longClickInterceptor});
        } else {
            this.longClickInterceptor = longClickInterceptor;
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent ev) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1471380699")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1471380699", new Object[]{this, ev})).booleanValue();
        }
        // Claiming ACTION_DOWN makes later events of the gesture come here when no child took it.
        if (ev.getAction() == 0) {
            return true;
        }
        // An UP with no long press in this gesture becomes a click.
        if (ev.getAction() == 1 && !this.longPressTriggered) {
            performClick();
            return true;
        } else if (this.longPressTriggered) {
            return true;
        } else {
            // MOVE, CANCEL and other actions get the DtCardView default handling.
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Sees each event before the children, so the timer and parent requests follow the gesture
     * even when a child handles it.
     */
    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isChildIntercept;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1436624032")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1436624032", new Object[]{this, ev})).booleanValue();
        }
        if (ev.getAction() == 0) {
            // Clears the previous gesture's long-press state, so this DOWN passes the swallow
            // check below.
            this.longPressTriggered = false;
            // The long press fires after 500 ms unless UP, CANCEL or a move beyond touchSlop
            // removes it first.
            this.handler.postDelayed(this.longPressRunnable, 500);
            isChildIntercept = false;
            // The hit test runs only with protection on, at this view's local point.
            if (this.protectHorizontalScrollableChild && hitTestChildren(this, ev.getX(), ev.getY())) {
                isChildIntercept = true;
            }
            this.horizontalScrollChildTouched = isChildIntercept;
            this.downX = ev.getX();
            this.downY = ev.getY();
            // From DOWN, the parent may not intercept while either condition holds.
            if (this.disableParentIntercept || this.horizontalScrollChildTouched) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (ev.getAction() == 1 || ev.getAction() == 3) {
            // An early lift or cancel leaves no pending long press.
            this.handler.removeCallbacks(this.longPressRunnable);
            if (this.disableParentIntercept || this.horizontalScrollChildTouched) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Reset so the next gesture starts from its own hit test.
            this.horizontalScrollChildTouched = false;
        } else if (ev.getAction() == 2) {
            float dx = Math.abs(ev.getX() - this.downX);
            float dy = Math.abs(ev.getY() - this.downY);
            // With touchSlop 24, a move of dx 5, dy 30 removes the long press and, because dx <
            // dy, lets the parent intercept again. A move of dx 30, dy 5 removes the long press
            // but keeps the parent blocked.
            if (dx >= this.touchSlop || dy >= this.touchSlop) {
                this.handler.removeCallbacks(this.longPressRunnable);
                // 竖向滑动时交还父容器拦截
                if ((this.disableParentIntercept || this.horizontalScrollChildTouched) && dx < dy) {
                    // Cleared so this flag cannot trigger the release again.
                    this.horizontalScrollChildTouched = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // After the long press fires, the rest of the gesture is swallowed here and the children
        // get nothing more.
        if (this.longPressTriggered) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sends a CANCEL (action 3) at 0,0 with the current uptime.
     */
    public final void dispatchCancelEvent() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "929254621")) {
            iSurgeon.surgeon$dispatch("929254621", new Object[]{this});
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
        // Going through super avoids this class's override, so the timer and flags stay as they
        // are while the children receive the CANCEL.
        super.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * Fires the long press now: the delayed run is removed, and the runnable runs only if no long
     * press has fired in this gesture.
     */
    public void triggerLongPress() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1949436067")) {
            iSurgeon.surgeon$dispatch("-1949436067", new Object[]{this});
            return;
        }
        this.handler.removeCallbacks(this.longPressRunnable);
        if (!this.longPressTriggered) {
            this.longPressRunnable.run();
        }
    }

    /**
     * Disabling protection clears horizontalScrollChildTouched. Enabling it takes effect at the
     * next DOWN.
     */
    public void setProtectHorizontalScrollableChildGesture(boolean setProtect) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1071174147")) {
            iSurgeon.surgeon$dispatch("-1071174147", new Object[]{this, Boolean.valueOf(setProtect)});
            return;
        }
        this.protectHorizontalScrollableChild = setProtect;
        if (!setProtect) {
            this.horizontalScrollChildTouched = false;
        }
    }

    /**
     * True when (x, y), in the parent's coordinates, lies over a visible HorizontalScrollView able
     * to scroll left or right, searching nested ViewGroups depth first.
     */
    public final boolean hitTestChildren(ViewGroup parent, float x, float y) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "263105095")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("263105095", new Object[]{this, parent, Float.valueOf(x), Float.valueOf(y)})).booleanValue();
        }
        // Last child first, so views drawn on top are tested first. A miss lets the search
        // continue below.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == 0) {
                // With parent scrollY 0, y 50 and child top 40, the child-local y is 10.
                this.touchPoint[0] = ((parent.getScrollX() + x) - child.getLeft());
                this.touchPoint[1] = ((parent.getScrollY() + y) - child.getTop());
                Matrix matrix = child.getMatrix();
                if (!matrix.isIdentity()) {
                    // A non-invertible child transform, such as a zero scale, skips that child.
                    if (!matrix.invert(this.childMatrixInverse)) {
                        continue;
                    }
                    this.childMatrixInverse.mapPoints(this.touchPoint);
                }
                // Copied out because the recursion below overwrites touchPoint.
                float x2 = this.touchPoint[0];
                float y2 = this.touchPoint[1];
                // Bounds are half-open, so a point exactly on the right or bottom edge misses.
                if (x2 >= 0.0f && x2 < child.getWidth() && y2 >= 0.0f && y2 < child.getHeight()) {
                    if ((child instanceof ViewGroup) && hitTestChildren((ViewGroup) child, x2, y2)) {
                        return true;
                    }
                    // Only a HorizontalScrollView that can move in at least one direction counts.
                    if ((child instanceof HorizontalScrollView) && (child.canScrollHorizontally(-1) || child.canScrollHorizontally(1))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Classifies the incoming view, then attaches it. Any Throwable from the classification is
     * logged, and the view is still added.
     */
    @Override // android.view.ViewGroup
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1000783548")) {
            iSurgeon.surgeon$dispatch("-1000783548", new Object[]{this, child, Integer.valueOf(index), params});
            return;
        }
        try {
            // Only an added ViewGroup with at least one child is inspected, and only its first
            // child.
            if ((child instanceof ViewGroup) && ((ViewGroup) child).getChildCount() > 0) {
                View childChild = ((ViewGroup) child).getChildAt(0);
                if (childChild != null) {
                    String className = childChild.getClass().getName();
                    if (!TextUtils.isEmpty(className)) {
                        // The class name passes through this helper and is then searched for the
                        // upper-case markers. The first marker checked wins when a name contains
                        // both.
                        String upClassName = com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toUpperCase(className);
                        if (upClassName.contains("DURBO")) {
                            this.cardType = "DURBO";
                        } else if (upClassName.contains("WEEX")) {
                            this.cardType = "WEEX";
                        } else {
                            // Any other class name falls back to "DX".
                            this.cardType = "DX";
                        }
                    }
                }
            }
            // Recorded on every add, even when nothing was inspected. In that case the earlier
            // cardType, or null, is reported.
            CardTypeTracker.getInstance().recordCardType(this.holderHashCode, this.cardType);
        } catch (Throwable e) {
            // Logged under "CardAdd" and not rethrown, so the add below still happens.
            Logger.e("CardAdd", "add view error:" + e.getMessage());
        }
        // Runs on every path, including after a logged error.
        super.addView(child, index, params);
    }
}
