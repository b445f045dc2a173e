/*
 * Draws an integer centred in the view and animates single steps up or down by sliding each
 * changed digit vertically while cross-fading it. increment and decrement keep the prior value,
 * change number, request layout, and start three 400 ms animators that write newOffset, progress
 * and oldOffset, each one invalidating the view. onDraw compares old and new digits position by
 * position, so only digits that differ move. onMeasure sizes the view from the current digits plus
 * a 2 px gap between them, and adds flipDistance to the text height to leave room for the slide.
 */
package com.alibaba.android.user.profile.namecard.v5;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.Logger5;
import unnamed.ResourceUtils;

public class NumberFlipView extends View {
    public static final String TAG = NumberFlipView.class.getSimpleName();

    /**
     * Shared by onMeasure and onDraw; onDraw overwrites its alpha for every digit, so the base
     * opacity is kept separately in alpha.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public int number = 0;
    public int previousNumber = 0;
    /**
     * Vertical travel of a flipping digit, 16 dp converted to pixels; it is also added to the
     * measured height.
     */
    public final float flipDistance;
    public Rect bounds = new Rect();
    /**
     * oldOffset and newOffset are pixel shifts added to the baseline, and progress runs from 0 to
     * 1 as the cross-fade weight; all three are written only by the animators.
     */
    public float oldOffset;
    public float newOffset;
    public float progress;
    /**
     * Base opacity, 255 until setTextColor supplies a colour's own alpha, and the value onDraw
     * scales for fading digits.
     */
    public int alpha = 255;
    /**
     * Rebuilt on each draw; they are kept as fields so the same lists are reused from frame to
     * frame.
     */
    public List<String> newDigits = new ArrayList<>();
    public List<String> oldDigits = new ArrayList<>();

    public NumberFlipView(Context p_context, @Nullable AttributeSet p_attrs) {
        super(p_context, p_attrs);

        paint.setStyle(Paint.Style.FILL);

        // If the font asset cannot be loaded, the RuntimeException is only logged and the paint
        // keeps its default typeface.
        try{
            Typeface default_tf = Typeface.createFromAsset(p_context.getAssets(),"fonts/AlibabaSans102-Md.ttf");
            paint.setTypeface(default_tf);
        }catch (RuntimeException p_e){
            Logger5.logWithTag(TAG, "Font asset not found");
        }

        paint.setColor(ResourceUtils.getColor(this.getContext(), R.color.ui_common_white1_color));
        float textSizeInDip = 14f;
        // 14 dp is converted to pixels and truncated to an int before it becomes the text size.
        int textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, textSizeInDip, p_context.getResources().getDisplayMetrics());

        paint.setTextSize(textSize);
        flipDistance = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, p_context.getResources().getDisplayMetrics());
    }

    /**
     * The alpha is stored separately because onDraw resets the paint alpha on every digit. With
     * alpha 128 at progress 0.5, each fading digit is drawn at 64.
     */
    public void setTextColor(int p_color) {
        alpha = Color.alpha(p_color);
        paint.setColor(p_color);
        invalidate();
    }

    /**
     * Setting both values equal makes every digit compare equal in onDraw, so the number is drawn
     * still. Layout is requested because the digit count, and therefore the width, may change.
     */
    public void setInitNumber(int p_value) {
        this.number = p_value;
        this.previousNumber = p_value;
        this.requestLayout();
    }

    /**
     * Going from 9 to 10, the new digits rise from flipDistance below the baseline to it, and the
     * old digits rise from the baseline to flipDistance above it. Layout is requested because the
     * width can grow by one digit.
     */
    public void increment() {
        previousNumber = number;
        ++number;
        requestLayout();

//      show new number
        ValueAnimator newOffsetAnim = ValueAnimator.ofFloat(flipDistance, 0);
        newOffsetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator p_animation) {
                newOffset = (float) p_animation.getAnimatedValue();
                invalidate();
            }
        });
        newOffsetAnim.setDuration(400);
        newOffsetAnim.start();

//      cross-fade old and new number
        ValueAnimator progressAnim = ValueAnimator.ofFloat(0, 1);
        progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnim.setDuration(400);
        progressAnim.start();

//      hide old number
        ValueAnimator oldOffsetAnim = ValueAnimator.ofFloat(0, -flipDistance);
        oldOffsetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                oldOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        oldOffsetAnim.setDuration(400);
        oldOffsetAnim.start();
    }

    /**
     * Mirror of increment: new digits come down from flipDistance above the baseline, and old
     * digits slide down by flipDistance.
     */
    public void decrement() {
        previousNumber = number;
        --number;
        requestLayout();

//      show new number
        ValueAnimator newOffsetAnim = ValueAnimator.ofFloat(-flipDistance, 0);
        newOffsetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator p_animation) {
                newOffset = (float) p_animation.getAnimatedValue();
                invalidate();
            }
        });
        newOffsetAnim.setDuration(400);
        newOffsetAnim.start();

//      cross-fade old and new number
        ValueAnimator progressAnim = ValueAnimator.ofFloat(0, 1);
        progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnim.setDuration(400);
        progressAnim.start();

//      hide old number
        ValueAnimator oldOffsetAnim = ValueAnimator.ofFloat(0, flipDistance);
        oldOffsetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                oldOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        oldOffsetAnim.setDuration(400);
        oldOffsetAnim.start();
    }

    @Override
    public void onDraw(Canvas p_canvas) {
        super.onDraw(p_canvas);

        newDigits.clear();
        oldDigits.clear();

        String numberString = String.valueOf(number);

        for (int i = 0; i < numberString.length(); i++){
            newDigits.add(String.valueOf(numberString.charAt(i)));
        }

        String oldNumberString = String.valueOf(previousNumber);

        // Left padding with spaces aligns the digits at their right end. For 99 to 100 the old
        // string becomes " 99", and all three positions differ, so every digit animates.
        while (oldNumberString.length() < numberString.length()) {
            oldNumberString = " " + oldNumberString;
        }

        // Only as many rightmost old characters as the new value has are taken, so both lists have
        // the same size for index i below.
        int oldSkip = oldNumberString.length() - numberString.length();
        for (int i = 0; i < numberString.length(); i++){
            oldDigits.add(String.valueOf(oldNumberString.charAt(i + oldSkip)));
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // fontMetrics.top is negative, so subtracting the middle of top and bottom puts the centre
        // of the text box at half the view height.
        float baseline = getHeight() / 2f - (fontMetrics.top + fontMetrics.bottom) / 2;
        float totalDigitWidth = 0;
        for (String digit : newDigits) {
            totalDigitWidth += paint.measureText(digit);
        }

        // There are n-1 gaps of 2 px for n digits, the same spacing onMeasure uses.
        totalDigitWidth += ((newDigits.size() - 1) * 2);

        // Centres the row horizontally within the full view width.
        float xStart = getWidth() / 2f - totalDigitWidth / 2;

        for(int i = 0 ; i < newDigits.size() ; i++){
            String newDigit = newDigits.get(i);
            String oldDigit = oldDigits.get(i);
            // The slot width always comes from the new digit, even where an old digit is drawn in
            // that slot.
            float digitWidth = paint.measureText(newDigit);

            // A differing pair is cross-faded. At progress 0.25 with alpha 255, the old digit is
            // drawn at 191 (255 × 0.75 truncated) and the new digit at 63.
            if (newDigit.equals(oldDigit)) {
                paint.setAlpha(alpha);
                p_canvas.drawText(newDigit, xStart, baseline, paint);
            } else {
                paint.setAlpha((int) (alpha * (1 - progress)));
                p_canvas.drawText(oldDigit, xStart, oldOffset + baseline, paint);

                paint.setAlpha((int) (alpha * progress));
                p_canvas.drawText(newDigit, xStart, newOffset + baseline, paint);
            }

            xStart += (digitWidth + 2);
        }

    }

    @Override
    public void onMeasure(int p_widthMeasureSpec, int p_heightMeasureSpec) {
        // figure out dimensions based on number of digits and how many pixels it takes to draw them
        String numberString = String.valueOf(number);
        float digtWidth = 0;
        for (int i = 0; i < numberString.length(); ++i) {
            String digtStr = String.valueOf(numberString.charAt(i));
            digtWidth += paint.measureText(digtStr);
        }

        digtWidth += ((numberString.length() - 1) * 2);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the text height, and flipDistance is
        // added so a sliding digit has room.
        int height = (int) (fontMetrics.descent - fontMetrics.ascent + flipDistance);
        int width = (int) (digtWidth + getPaddingLeft() + getPaddingRight());
        height += getPaddingTop() + getPaddingBottom();

        // resolveSizeAndState lets an exact or at-most constraint from the parent override the
        // size computed from the content.
        width = resolveSizeAndState(width, p_widthMeasureSpec, 0);
        height = resolveSizeAndState(height, p_heightMeasureSpec, 0);
        setMeasuredDimension(width, height);
    }
}
