/*
 * Icon view that shows a static ImageView and can play a Lottie animation over it inside the same
 * container. The constructor inflates the static layout. The Lottie view is inflated only on the
 * first playAnimation and is reused after that. A listener attached at creation hides the static
 * icon while an animation runs and shows it again when the animation ends. playAnimation stops any
 * running animation before starting the new resource.
 */
package com.alibaba.android.search.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;

/**
 * Desc：包含动画的动图标
 */
public class TabAnimationIcon extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Stays null until initLottieView first inflates it.
     */
    public LottieAnimationView lottieView;
    public RelativeLayout animateContainer;
    public ImageView animateIcon;

    public TabAnimationIcon(@NonNull Context context) {
        this(context, null);
    }

    public TabAnimationIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabAnimationIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIconViews();
    }

    public final void initIconViews() {
        // When InstrumentAPI.support returns true, the call goes to surgeon$dispatch and this body
        // is skipped. The other methods and callbacks below use the same guard.
        if (InstrumentAPI.support($surgeonFlag, "467491122")) {
            $surgeonFlag.surgeon$dispatch("467491122", new Object[]{this});
            return;
        }

        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_global_search_tab_ai_icon, this, true);
        animateContainer = (RelativeLayout) findViewById(R.id.rl_tab_animate_icon);
        animateIcon = (ImageView) findViewById(R.id.iv_tab_animiate_icon);
    }

    public void setIconDrawable(int iconDrawable) {
        if (InstrumentAPI.support($surgeonFlag, "-1375358644")) {
            $surgeonFlag.surgeon$dispatch("-1375358644", new Object[]{this, Integer.valueOf(iconDrawable)});
            return;
        }
        // The drawable resource id is ignored when the static icon view was not found in the
        // layout.
        if (animateIcon != null) {
            animateIcon.setImageDrawable(getResources().getDrawable(iconDrawable));
        }
    }

    public final void stopLottieAnimation() {
        if (InstrumentAPI.support($surgeonFlag, "-200034263")) {
            $surgeonFlag.surgeon$dispatch("-200034263", new Object[]{this});
            return;
        }
        // Does nothing before the first playAnimation, since no Lottie view exists yet. Otherwise
        // the view is cancelled only if it is running, but hidden in every case.
        if (lottieView == null) {
            return;
        }

        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        lottieView.setVisibility(View.GONE);
    }

    public void playAnimation(int animation) {
        if (InstrumentAPI.support($surgeonFlag, "-31460892")) {
            $surgeonFlag.surgeon$dispatch("-31460892", new Object[]{this, Integer.valueOf(animation)});
            return;
        }

        // The static icon is made visible first, so it still shows if the Lottie view cannot be
        // created. onAnimationStart hides it once playback begins.
        if (animateIcon != null) {
            animateIcon.setVisibility(View.VISIBLE);
        }
        stopLottieAnimation();
        initLottieView();

        if (lottieView == null) {
            return;
        }
        lottieView.setVisibility(View.VISIBLE);
        // The int is an animation resource id handed to Lottie, which is then started.
        lottieView.setAnimation(animation);
        lottieView.playAnimation();
    }

    // 懒加载lottie视图，播放时隐藏静态图标，结束后再显示
    public final void initLottieView() {
        if (InstrumentAPI.support($surgeonFlag, "-1158589410")) {
            $surgeonFlag.surgeon$dispatch("-1158589410", new Object[]{this});
            return;
        }

        // The early return makes inflation and listener registration happen only once, so repeated
        // plays do not stack views or listeners.
        if (lottieView != null) {
            return;
        }
        if (animateContainer == null) {
            return;
        }

        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_global_search_tab_ai_icon_lottie_view, animateContainer, true);
        // findViewById searches this whole view's tree, which includes the layout just inflated
        // into animateContainer.
        lottieView = findViewById(R.id.lottie_view);
        if (lottieView == null) {
            return;
        }
        this.lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                if (InstrumentAPI.support($surgeonFlag, "740819309")) {
                    $surgeonFlag.surgeon$dispatch("740819309", new Object[]{this, animation});
                    return;
                }
                lottieView.setVisibility(View.VISIBLE);
                if (animateIcon != null) {
                    animateIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                if (InstrumentAPI.support($surgeonFlag, "-292697836")) {
                    $surgeonFlag.surgeon$dispatch("-292697836", new Object[]{this, animation});
                    return;
                }
                // The Lottie view is hidden and the static icon is shown again when playback
                // finishes.
                lottieView.setVisibility(View.GONE);
                if (animateIcon != null) {
                    animateIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                if (InstrumentAPI.support($surgeonFlag, "90991611")) {
                    $surgeonFlag.surgeon$dispatch("90991611", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
                if (InstrumentAPI.support($surgeonFlag, "-1890400070")) {
                    $surgeonFlag.surgeon$dispatch("-1890400070", new Object[]{this, animation});
                }
            }
        });
    }
}
