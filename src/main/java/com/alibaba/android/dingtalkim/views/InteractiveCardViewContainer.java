/*
 * Card container that sees every touch event in dispatchTouchEvent before its children do. A DOWN
 * schedules longPressRunnable 500 ms out on a main-looper Handler, and UP, CANCEL or a move past
 * the touch slop removes it. If the runnable fires with long press enabled, it may first send the
 * children a synthetic CANCEL, then offers the event to an OnLongClickInterceptor or calls
 * performLongClick, and every later event of that gesture is swallowed. A tap that no child
 * consumes becomes performClick on UP. From DOWN it can also stop the parent from intercepting,
 * either always or only when hitTestChildren finds a horizontally scrollable HorizontalScrollView
 * under the finger, and it lets the parent intercept again once the drag turns mostly vertical.
 */
package com.alibaba.android.dingtalkim.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.FeatureSwitches;
import unnamed.FeatureSwitch2;
import unnamed.R;

/**
 * 交互卡片的container
 */
public class InteractiveCardViewContainer extends LinearLayout {
    /**
     * Hook checked at the top of each method. When InstrumentAPI.support accepts the method's key,
     * the arguments go to surgeon$dispatch and the method's own body is skipped, and boolean
     * methods return the dispatcher's boxed result instead.
     */
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    /**
     * Consulted only when the long press fires. If it is null, or onInterceptedLongClick returns
     * false, performLongClick runs.
     */
    public OnLongClickInterceptor longClickInterceptor;
    /**
     * Scaled touch slop in pixels, from ViewConfiguration. A move of at least this much on either
     * axis cancels the pending long press.
     */
    public int touchSlop;
    /**
     * 是否需要取消长按事件
     */
    public boolean disableLongPress = false;
    //是否禁止父容器拦截触摸事件
    public boolean disableParentIntercept = false;
    //是否使用raw坐标
    public boolean useRawCoordinates = false;
    // 父级竖向和 子级横向的滑动，是否开启解决事件冲突
    public boolean protectHorizontalScrollableChild = false;
    /**
     * True while the current gesture started over a horizontally scrollable child and the parent
     * is being kept from intercepting for it. It is cleared on UP, on CANCEL, on a mostly vertical
     * drag, or when protection is turned off.
     */
    public boolean horizontalScrollChildTouched = false;
    /**
     * DOWN position in view-local or raw screen coordinates, depending on useRawCoordinates at
     * that DOWN. MOVE measures against it in the space the flag names at that moment.
     */
    public float downX;
    public float downY;
    /**
     * Scratch objects, so a hit test allocates no Matrix or array. Every recursion level of
     * hitTestChildren shares them.
     */
    public final Matrix childMatrixInverse = new Matrix();
    public final float[] touchPoint = new float[2];
    //长按事件的触发回调
    public final Runnable longPressRunnable = new Runnable() {
        private static transient /* synthetic */ ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "619064372")) {
                iSurgeon.surgeon$dispatch("619064372", new Object[]{this});
                return;
            }
            // Set only when the long press is handled; then the rest of this gesture is swallowed
            // by dispatchTouchEvent and onTouchEvent. A disabled long press leaves it to the children.
            longPressTriggered = !disableLongPress;
            if (!disableLongPress) {
                //如果长按事件还被支持，先取消touch事件
                if (longPressSupported) {
                    // The CANCEL reaches the children before the long click runs, so they drop
                    // their own handling of this gesture.
                    dispatchCancelEvent();
                }
                // An interceptor that returns true has handled the long press, so performLongClick
                // is skipped. longPressTriggered is already set, so the rest of the gesture is
                // still swallowed.
                if (longClickInterceptor == null || !longClickInterceptor.onInterceptedLongClick()) {
                    performLongClick();
                }
            }
        }
    };
    /**
     * Bound to the main looper, so longPressRunnable runs on the UI thread, the same thread that
     * posts and removes it during touch dispatch.
     */
    public final Handler handler;
    public boolean longPressTriggered = false;
    /**
     * Read once from FeatureSwitch2 at construction. It decides only whether the children get the
     * synthetic CANCEL, not whether the long press fires.
     */
    public final boolean longPressSupported;

    public InteractiveCardViewContainer(Context context) {
        super(context);
        this.handler = new Handler(Looper.getMainLooper());
        this.longPressSupported = FeatureSwitch2.isAccountFeatureEnabled();
        // This constructor reads no XML attributes, so disableLongPress keeps its false default.
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public InteractiveCardViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractiveCardViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.handler = new Handler(Looper.getMainLooper());
        this.longPressSupported = FeatureSwitch2.isAccountFeatureEnabled();
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Runs after the fields are initialised, so an enableLongPress value from XML overrides
        // the default.
        readAttributes(context, attrs);
    }

    /**
     * 取消事件冲突
     */
    public void setDisableParentInterceptTouchEvent(boolean disableParentIntercept) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1212484335")) {
            iSurgeon.surgeon$dispatch("1212484335", new Object[]{this, Boolean.valueOf(disableParentIntercept)});
        } else {
            this.disableParentIntercept = disableParentIntercept;
        }
    }

    /**
     * 取消长按事件
     */
    public void setDisbleLongPress(boolean disableLongPress) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-621474444")) {
            iSurgeon.surgeon$dispatch("-621474444", new Object[]{this, Boolean.valueOf(disableLongPress)});
        } else {
            this.disableLongPress = disableLongPress;
        }
    }

    /**
     * 截断长按事件监听
     */
    public void setLongClickInterceptor(OnLongClickInterceptor longClickInterceptor) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-677019659")) {
            iSurgeon.surgeon$dispatch("-677019659", new Object[]{this, longClickInterceptor});
        } else {
            this.longClickInterceptor = longClickInterceptor;
        }
    }

    /**
     * 读取属性方法
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6816942")) {
            iSurgeon.surgeon$dispatch("6816942", new Object[]{this, context, attrs});
        } else if (context == null || attrs == null) {
        } else {
            // Reached only when both context and attrs are non-null; if either is null, nothing is
            // read and the defaults stay.
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.InteractiveCardViewContainer);
                // If the attribute is absent, disableLongPress is left as it is. A present value
                // is inverted, so enableLongPress=false gives disableLongPress=true.
                if (typedArray.hasValue(R.styleable.InteractiveCardViewContainer_enableLongPress)) {
                    this.disableLongPress = !typedArray.getBoolean(R.styleable.InteractiveCardViewContainer_enableLongPress, true);
                }
            } finally {
                // Recycled in finally, so the TypedArray is released even if a lookup throws. The
                // null check covers obtainStyledAttributes itself throwing.
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

    /**
     * Raw coordinates are screen-based, so if this view shifts during the gesture, that shift is
     * not counted as finger movement against touchSlop.
     */
    public void setUseRawCoordinatesForLongPressMovement(boolean useRawCoordinates) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1981507969")) {
            iSurgeon.surgeon$dispatch("1981507969", new Object[]{this, Boolean.valueOf(useRawCoordinates)});
        } else {
            this.useRawCoordinates = useRawCoordinates;
        }
    }

    /**
     * Called through the normal ViewGroup dispatch, for example when no child handled the event.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent ev) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1888619017")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1888619017", new Object[]{this, ev})).booleanValue();
        }
        // Returning true on ACTION_DOWN claims the gesture when no child took it, so the later
        // events, including the UP that clicks, come back here.
        if (ev.getAction() == 0) {
            return true;
        }
        // ACTION_UP ends the gesture as a click unless the long press already fired during it.
        if (ev.getAction() == 1 && !this.longPressTriggered) {
            performClick();
            return true;
        } else if (this.longPressTriggered) {
            return true;
        } else {
            // Other actions, such as MOVE and CANCEL, get the default LinearLayout handling.
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Runs for every event before the children, so the long-press timer and the parent-intercept
     * requests follow the gesture even when a child consumes it.
     */
    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isChildIntercept;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-183805764")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-183805764", new Object[]{this, ev})).booleanValue();
        }
        if (ev.getAction() == 0) {
            // A new gesture clears the previous long-press state first, so the swallow check at
            // the end lets this DOWN through to the children.
            this.longPressTriggered = false;
            this.handler.postDelayed(this.longPressRunnable, 500);
            isChildIntercept = false;
            // The hit test runs only when protection is on, using this view's local coordinates;
            // otherwise isChildIntercept stays false.
            if (this.protectHorizontalScrollableChild && hitTestChildren(this, ev.getX(), ev.getY())) {
                isChildIntercept = true;
            }
            this.horizontalScrollChildTouched = isChildIntercept;
            if (this.useRawCoordinates) {
                this.downX = ev.getRawX();
                this.downY = ev.getRawY();
            } else {
                this.downX = ev.getX();
                this.downY = ev.getY();
            }
            // Blocking the parent from DOWN keeps a scrolling parent from taking the gesture away
            // while the card or its scroll child handles it.
            if (this.disableParentIntercept || this.horizontalScrollChildTouched) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (ev.getAction() == 1 || ev.getAction() == 3) {
            // Lifting or cancelling before the 500 ms pass leaves no pending long press.
            this.handler.removeCallbacks(this.longPressRunnable);
            // Mirrors the condition used on DOWN. The flag may already be false if a vertical drag
            // released the parent earlier.
            if (this.disableParentIntercept || this.horizontalScrollChildTouched) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            this.horizontalScrollChildTouched = false;
        } else if (ev.getAction() == 2) {
            // ACTION_MOVE: the distance from the DOWN point is measured per axis.
            float dx;
            float dy;
            if (this.useRawCoordinates) {
                dx = Math.abs(ev.getRawX() - this.downX);
                dy = Math.abs(ev.getRawY() - this.downY);
            } else {
                dx = Math.abs(ev.getX() - this.downX);
                dy = Math.abs(ev.getY() - this.downY);
            }
            // With touchSlop 24, a move of dx 5, dy 30 cancels the long press and, because dx <
            // dy, hands interception back to the parent. A move of dx 30, dy 5 also cancels it but
            // keeps the parent blocked for the horizontal drag.
            if (dx >= this.touchSlop || dy >= this.touchSlop) {
                this.handler.removeCallbacks(this.longPressRunnable);
                // 竖向滑动时交还父容器拦截
                if ((this.disableParentIntercept || this.horizontalScrollChildTouched) && dx < dy) {
                    // After the flag is cleared, only disableParentIntercept can make later events
                    // repeat the release.
                    this.horizontalScrollChildTouched = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Once the long press has fired, every further event of the gesture is reported as handled
        // and never reaches the children.
        if (this.longPressTriggered) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds a CANCEL event (action 3) stamped with the current uptime, at 0,0 and with no meta
     * state.
     */
    public final void dispatchCancelEvent() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "152408057")) {
            iSurgeon.surgeon$dispatch("152408057", new Object[]{this});
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
        // Calling super skips this class's override, so the timer and the flags are not touched
        // while ViewGroup routes the CANCEL to its touch targets.
        super.dispatchTouchEvent(ev);
        // Recycled after dispatch because the event came from obtain.
        ev.recycle();
    }

    /**
     * Fires the long press immediately from code. The pending delayed run is removed so it cannot
     * fire again, and nothing runs if the long press already fired in this gesture.
     */
    public void triggerLongPress() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1568684665")) {
            iSurgeon.surgeon$dispatch("1568684665", new Object[]{this});
            return;
        }
        this.handler.removeCallbacks(this.longPressRunnable);
        if (!this.longPressTriggered) {
            this.longPressRunnable.run();
        }
    }

    /**
     * Turning protection off clears horizontalScrollChildTouched. Turning it on matters only from
     * the next DOWN, where the hit test runs.
     */
    public void setProtectHorizontalScrollableChildGesture(boolean setProtect) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-153614751")) {
            iSurgeon.surgeon$dispatch("-153614751", new Object[]{this, Boolean.valueOf(setProtect)});
            return;
        }
        this.protectHorizontalScrollableChild = setProtect;
        if (!setProtect) {
            this.horizontalScrollChildTouched = false;
        }
    }

    /**
     * Returns true if the point (x, y), in the parent's coordinates, lies over a visible
     * HorizontalScrollView that can scroll at least one way. Nested ViewGroups are searched depth
     * first.
     */
    public final boolean hitTestChildren(ViewGroup parent, float x, float y) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1997147307")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1997147307", new Object[]{this, parent, Float.valueOf(x), Float.valueOf(y)})).booleanValue();
        }
        // Children are walked from last to first. If a child under the point yields no match, the
        // search goes on to the children below it.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            // Visibility 0 is View.VISIBLE, so invisible and gone children are skipped.
            if (child.getVisibility() == 0) {
                // Converts the point into the child's space. With parent scrollX 0, x 120 and
                // child left 100, the child sees x 20.
                this.touchPoint[0] = ((parent.getScrollX() + x) - child.getLeft());
                this.touchPoint[1] = ((parent.getScrollY() + y) - child.getTop());
                Matrix matrix = child.getMatrix();
                if (!matrix.isIdentity()) {
                    // A transform that cannot be inverted, such as a scale of 0, cannot map the
                    // point, so that child is skipped.
                    if (!matrix.invert(this.childMatrixInverse)) {
                        continue;
                    }
                    this.childMatrixInverse.mapPoints(this.touchPoint);
                }
                // Copied out because the recursive call below overwrites the shared touchPoint.
                float x2 = this.touchPoint[0];
                float y2 = this.touchPoint[1];
                // Half-open bounds: a child 200 pixels wide accepts x from 0 up to just under 200.
                if (x2 >= 0.0f && x2 < child.getWidth() && y2 >= 0.0f && y2 < child.getHeight()) {
                    // Descendants are tested first, so a scroll view nested deeper inside this
                    // child is found.
                    if ((child instanceof ViewGroup) && hitTestChildren((ViewGroup) child, x2, y2)) {
                        return true;
                    }
                    // A HorizontalScrollView that cannot scroll either way, for example because
                    // its content fits, does not count.
                    if ((child instanceof HorizontalScrollView) && (child.canScrollHorizontally(-1) || child.canScrollHorizontally(1))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 长按事件拦截器
     */
    public interface OnLongClickInterceptor {
        /**
         * Return true to take over the long press; performLongClick is then skipped.
         */
        boolean onInterceptedLongClick();
    }
}
