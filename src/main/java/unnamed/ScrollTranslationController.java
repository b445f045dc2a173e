/*
 * Coordinates a collapsing list header made of a NestedFrameLayout scroll container, up to three
 * stacked header layouts, a top view that can slide down, and a ViewPager below them. The
 * constructor registers scroll and size-change listeners and lays the views out once; layoutViews
 * recomputes margins and the container's scroll limit whenever a header layout changes size. While
 * the category switch is on, scroll orientation callbacks call animateTranslationTo, which slides
 * topView between 0 and maxTranslateY, and plain scrolling pulls a shown topView back up. The
 * animator and animatorTarget fields are shared by these paths.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkim.base.fragments.ISessionListPageScrollListener;
import com.alibaba.android.dingtalkim.session.v7.view.NestedFrameLayout;
import com.alibaba.android.dingtalkim.session.v7.view.OnSizeChangeListener;
import com.alibaba.android.dingtalkim.session.v7.view.SLinearLayout;

public class ScrollTranslationController {
    public final NestedFrameLayout scrollLayout;
    public final View topView;
    /**
     * Read once from FeatureSwitch2 at construction; when false, the listeners here never
     * translate topView and resetHeader does nothing.
     */
    public final boolean enabled;
    /**
     * The running translation animation, or null; it is cleared by cancelTranslationAnimation and
     * by its own end listener.
     */
    public ObjectAnimator animator;
    /**
     * Target of the last animation started, used to avoid restarting an animation that is already
     * heading to the same value; it is not reset when the animation ends.
     */
    public float animatorTarget;

    public ScrollTranslationController(NestedFrameLayout scrollLayout, ViewPager contentLayout, View topView,
                                       SLinearLayout firstLayout, SLinearLayout secondLayout, @NonNull final SLinearLayout thirdLayout, final View bottomView, final int maxTranslateY,
                                       final boolean subHeaderEnabled, final boolean thirdLayoutEnabled, final boolean removeBg,
                                       final ISessionListPageScrollListener iSessionListPageScrollListener) {
        this.scrollLayout = scrollLayout;
        this.topView = topView;
        this.enabled = FeatureSwitch2.isGlobalCategoryUiEnabled();

        // The listener gets the current scroll position right away, before any scroll event
        // arrives.
        int scrollY = scrollLayout.getScrollY();
        if (iSessionListPageScrollListener != null) {
            iSessionListPageScrollListener.onScrollChange(0, scrollY);
        }

        if (enabled) {
            // Moves topView last in its parent's drawing order, so when slid down it is drawn over
            // the siblings it overlaps.
            topView.bringToFront();
            // Half the platform touch slop, used as the threshold for both directions; a slop of
            // 16 px gives 8, and smaller movements do not move the header.
            final int scaledTouchSlop = ViewConfiguration.get(topView.getContext()).getScaledTouchSlop() / 2;
            scrollLayout.setScrollOrientationListener(new NestedFrameLayout.IScrollOrientationListener() {
                @Override
                public void onScrollOrientation(int orientation, int dy) {
                    // Orientation 2 slides topView out to maxTranslateY once the movement size
                    // reaches the threshold. Any other orientation hides it only for a positive
                    // dy, so dy of -20 under another orientation does nothing.
                    if (orientation == 2) {
                        if (topView.getTranslationY() < maxTranslateY && Math.abs(dy) >= scaledTouchSlop) {
                            animateTranslationTo(maxTranslateY);
                        }
                    } else {
                        if (topView.getTranslationY() > 0 && dy >= scaledTouchSlop) {
                            animateTranslationTo(0);
                        }
                    }
                }
            });
        }
        scrollLayout.setCustomScrollListener(new NestedFrameLayout.ICustomScrollListener() {
            @Override
            public void onScrollChanged(int l, int scrollAvalue) {
                // While topView is shown, scrolling cancels any animation and ties the translation
                // to the scroll position. With maxTranslateY 100, scrollAvalue 300 and l 250, tY =
                // 100 - 50 = 50; for l of 200 or less it clamps to 0.
                if (enabled && topView.getTranslationY() > 0) {
                    cancelTranslationAnimation();
                    int tY = maxTranslateY - (scrollAvalue - l);
                    if (tY < 0) {
                        tY = 0;
                    }
                    topView.setTranslationY(tY);

                    // Reaching 0 also drops the background, matching the end state of
                    // animateTranslationTo(0); after that the guard above skips this block until
                    // an animation shows topView again.
                    if (tY == 0) {
                        topView.setBackground(null);
                    }
                }

                // offset is l clamped to the range 0..scrollAvalue, so values outside the range do
                // not push the headers past either end.
                int offset = l;
                if (offset < 0) {
                    offset = 0;
                }
                if (offset > scrollAvalue) {
                    offset = scrollAvalue;
                }
                // With the sub-header option, firstLayout moves down by the same offset the
                // container has scrolled. It is given the list background color while offset is
                // above 0, and removeBg decides whether that background is dropped again at 0.
                if (subHeaderEnabled) {
                    if (offset == 0) {
                        if (firstLayout.getBackground() != null && removeBg) {
                            firstLayout.setBackground(null);
                        }
                        firstLayout.setTranslationY(0);
                    } else {
                        if (firstLayout.getBackground() == null) {
                            firstLayout.setBackgroundColor(ContextCompat.getColor(firstLayout.getContext(), R.color.im_chat_list_bg_z1_color));
                        }
                        firstLayout.setTranslationY(offset);
                    }
                }
                // When the sub-header is on, secondLayout follows the same rule with the full
                // offset, moving together with firstLayout.
                if (thirdLayoutEnabled) {
                    if (subHeaderEnabled) {
                        if (offset == 0) {
                            if (secondLayout.getBackground() != null && removeBg) {
                                secondLayout.setBackground(null);
                            }
                            secondLayout.setTranslationY(0);
                        } else {
                            if (secondLayout.getBackground() == null) {
                                secondLayout.setBackgroundColor(ContextCompat.getColor(secondLayout.getContext(), R.color.im_chat_list_bg_z1_color));
                            }
                            secondLayout.setTranslationY(offset);
                        }
                    } else {
                        // Without the sub-header, secondLayout only starts moving once offset
                        // passes firstLayout's height. With a height of 120 and offset 200 it is
                        // translated by 80; for any offset up to 120 it stays at 0.
                        int height = firstLayout != null ? firstLayout.getHeight() : 0;
                        if (offset <= height) {
                            if (secondLayout.getBackground() != null && removeBg) {
                                secondLayout.setBackground(null);
                            }
                            secondLayout.setTranslationY(0);
                        } else {
                            if (secondLayout.getBackground() == null) {
                                secondLayout.setBackgroundColor(ContextCompat.getColor(secondLayout.getContext(), R.color.im_chat_list_bg_z1_color));
                            }
                            secondLayout.setTranslationY(offset - height);
                        }
                    }

                }
                // bottomView is visible only when the raw l equals scrollAvalue, so any other
                // value, clamped or not, hides it.
                bottomView.setVisibility(l == scrollAvalue ? View.VISIBLE : View.INVISIBLE);

                if (iSessionListPageScrollListener != null) {
                    // The listener gets the raw, unclamped scroll position.
                    iSessionListPageScrollListener.onScrollChange(0, l);
                }
            }
        });
        // Each size listener passes the callback's new h for the layout that changed and reads the
        // current heights of the others.
        if (firstLayout != null) {
            firstLayout.addSizeChangeListener(new OnSizeChangeListener() {
                @Override
                public void onSizeChangeListener(int w, int h, int oldw, int oldh) {
                    int secondHeight = 0;
                    if (secondLayout != null) {
                        secondHeight = secondLayout.getHeight();
                    }
                    int thirdHeight = thirdLayout.getHeight();
                    layoutViews(scrollLayout, h, secondLayout, secondHeight, thirdLayout, thirdHeight, topView, maxTranslateY, contentLayout, subHeaderEnabled, thirdLayoutEnabled);
                }
            });
        }
        if (secondLayout != null) {
            secondLayout.addSizeChangeListener(new OnSizeChangeListener() {
                @Override
                public void onSizeChangeListener(int w, int h, int oldw, int oldh) {
                    int firstHeight = 0;
                    if (firstLayout != null) {
                        firstHeight = firstLayout.getHeight();
                    }
                    int thirdHeight = thirdLayout.getHeight();
                    layoutViews(scrollLayout, firstHeight, secondLayout, h, thirdLayout, thirdHeight, topView, maxTranslateY, contentLayout, subHeaderEnabled, thirdLayoutEnabled);
                }
            });
        }
        // thirdLayout is required non-null, so its listener is registered without a check.
        thirdLayout.addSizeChangeListener(new OnSizeChangeListener() {
            @Override
            public void onSizeChangeListener(int w, int h, int oldw, int oldh) {
                int firstHeight = 0;
                if (firstLayout != null) {
                    firstHeight = firstLayout.getHeight();
                }
                int secondHeight = 0;
                if (secondLayout != null) {
                    secondHeight = secondLayout.getHeight();
                }
                layoutViews(scrollLayout, firstHeight, secondLayout, secondHeight, thirdLayout, h, topView, maxTranslateY, contentLayout, subHeaderEnabled, thirdLayoutEnabled);
            }
        });

        // Initial layout with the current heights, which are 0 for views not yet measured; the
        // size listeners above recompute it when sizes change.
        int firstHeight = 0;
        if (firstLayout != null) {
            firstHeight = firstLayout.getHeight();
        }
        int secondHeight = 0;
        if (secondLayout != null) {
            secondHeight = secondLayout.getHeight();
        }
        int thirdHeight = thirdLayout.getHeight();

        layoutViews(scrollLayout, firstHeight, secondLayout, secondHeight, thirdLayout, thirdHeight, topView, maxTranslateY, contentLayout, subHeaderEnabled, thirdLayoutEnabled);

    }

    /**
     * Stacks the header layouts with top margins and places topView just below them. The ViewPager
     * gets a top margin below the headers plus marginTop, and a negative bottom margin equal to
     * the scroll range, so it extends past its parent's bottom by that range.
     */
    public final void layoutViews(NestedFrameLayout scrollview, int firstHeight, View secondLayout, int secondHeight, View thirdLayout, int thirdHeight, View topView, int marginTop, ViewPager viewPager, boolean subHeaderEnabled, boolean thirdEnabled) {
        // topMargin is the total header height, which is where topView sits; scrollOffset starts
        // as the distance needed to scroll all headers away.
        int topMargin = firstHeight + secondHeight + thirdHeight;
        int scrollOffset = topMargin;

        // When either switch is on, the range also covers marginTop, minus the heights of layouts
        // that move with the scroll. Example: heights 100, 50 and 40, marginTop 60, both options
        // on gives 190 + 60 - 150 = 100.
        if (FeatureSwitch2.isDingkitBarStickerEnabled() || enabled) {
            scrollOffset += marginTop;
            int firstMarginTop = 0;
            int secondMarginTop = 0;
            if (subHeaderEnabled) {
                firstMarginTop = firstHeight;
            }
            if (thirdEnabled) {
                secondMarginTop = secondHeight;
            }
            if ((firstMarginTop + secondMarginTop) > 0) {
                //header和滑动内容存在重叠部分，secondHeight也要放到叠加部分减少
                scrollOffset = scrollOffset - (firstMarginTop + secondMarginTop);
            }
        }
        // secondLayout sits under firstLayout and thirdLayout under both; these margins do not
        // depend on the switches.
        if (secondLayout != null) {
            FrameLayout.LayoutParams secondLayoutParams = (FrameLayout.LayoutParams) secondLayout.getLayoutParams();
            secondLayoutParams.topMargin = firstHeight;
            secondLayout.setLayoutParams(secondLayoutParams);
        }

        FrameLayout.LayoutParams thirdLayoutParams = (FrameLayout.LayoutParams) thirdLayout.getLayoutParams();
        thirdLayoutParams.topMargin = firstHeight + secondHeight;
        thirdLayout.setLayoutParams(thirdLayoutParams);

        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        marginLayoutParams.bottomMargin = -scrollOffset;
        // The pager's top margin always includes marginTop, even when the scroll range above
        // leaves it out.
        marginLayoutParams.topMargin = firstHeight + secondHeight + thirdHeight + marginTop;
        viewPager.setLayoutParams(marginLayoutParams);

        FrameLayout.LayoutParams topViewParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
        topViewParams.topMargin = topMargin;
        topView.setLayoutParams(topViewParams);

        scrollview.setMaxScrollValue(scrollOffset);
    }

    /**
     * Slides topView to y over 300 ms. It shows the list background color while topView is out and
     * removes the background once it is back at 0.
     */
    public final void animateTranslationTo(final float y) {
        // An animation already running toward the same y is left alone, so repeated callbacks in
        // one direction do not restart it from the current position.
        if (animator != null && animator.isRunning() && animatorTarget == y) {
            return;
        }

        cancelTranslationAnimation();

        // If topView is already at y, only the background is matched to the position and no
        // animation runs.
        if (topView.getTranslationY() == y) {
            if (y == 0) {
                topView.setBackground(null);
            } else {
                applyBackgroundColor();
            }
            return;
        }

        // The background is set before a slide-out so it shows during the motion; on a slide back
        // it stays until the end listener removes it.
        if (y > 0) {
            applyBackgroundColor();
        }

        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(topView, View.TRANSLATION_Y, topView.getTranslationY(), y);
        this.animator = objectAnimator;
        this.animatorTarget = y;
        this.animator.setDuration(300);
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also calls onAnimationEnd; comparing with the captured animator makes a
                // replaced or cancelled animation leave the field and background alone.
                if (animator != objectAnimator) {
                    return;
                }
                animator = null;
                if (y == 0) {
                    topView.setBackground(null);
                }
            }
        });
        this.animator.start();
    }

    /**
     * Hides topView at once and, if it was shown, scrolls the container back by the translation
     * amount: a translation of 60 at scrollY 250 scrolls to 190, with any fraction cut off by the
     * int cast.
     */
    public void resetHeader() {
        if (!enabled) {
            return;
        }
        cancelTranslationAnimation();

        float translationY = topView.getTranslationY();
        if (translationY > 0) {
            topView.setTranslationY(0);
            topView.setBackground(null);

            int scrollY = scrollLayout.getScrollY();
            scrollLayout.scrollTo(0, (int)(scrollY - translationY));
        } else {
            topView.setBackground(null);
        }
    }

    public final void cancelTranslationAnimation() {
        // The field is cleared before cancel, so the end listener that runs during cancel sees a
        // different animator and skips its cleanup.
        ObjectAnimator currentAnimator = animator;
        animator = null;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    public final void applyBackgroundColor() {
        topView.setBackgroundColor(ContextCompat.getColor(topView.getContext(), R.color.im_chat_list_bg_z1_color));
    }

    public void cancelAnimation() {
        cancelTranslationAnimation();
    }
}
