/*
 * LinearLayout that paints an optional overlay drawable on top of its children. dispatchDraw first
 * draws the children, then stretches makeupDrawable to the view's full size and draws it over
 * them. The drawable comes from the makeUpDrawable XML attribute, read by readAttributes during
 * construction, or later from setForgroundDrawable.
 */
package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;

public class MakeupLinearLayout extends LinearLayout {
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    /**
     * When this is null, no overlay is painted.
     */
    public Drawable makeupDrawable;

    public MakeupLinearLayout(Context context) {
        super(context);
        this.makeupDrawable = null;
        // No attribute set here, so readAttributes does nothing and the overlay stays null.
        readAttributes(context, (AttributeSet) null);
    }

    public MakeupLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.makeupDrawable = null;
        readAttributes(context, attrs);
    }

    public MakeupLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.makeupDrawable = null;
        readAttributes(context, attrs);
    }

    public void setForgroundDrawable(Drawable drawable) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "182393186")) {
            iSurgeon.surgeon$dispatch("182393186", new Object[]{this, drawable});
            return;
        }
        // The next dispatchDraw uses the new drawable. Passing null removes the overlay.
        this.makeupDrawable = drawable;
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-509514055")) {
            iSurgeon.surgeon$dispatch("-509514055", new Object[]{this, canvas});
            return;
        }
        // Children are drawn first, so the overlay covers them.
        super.dispatchDraw(canvas);
        if (this.makeupDrawable != null) {
            canvas.save();
            // Bounds are reset on every draw so the overlay follows size changes; a 300 by 120
            // layout gets bounds 0,0,300,120.
            this.makeupDrawable.setBounds(0, 0, getWidth(), getHeight());
            this.makeupDrawable.draw(canvas);
            canvas.restore();
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "560055808")) {
            iSurgeon.surgeon$dispatch("560055808", new Object[]{this, context, attrs});
        } else if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MakeupLinearLayout);
            try {
                // A result of 0 means no usable resource was given, and the overlay stays null.
                int resourceId = typedArray.getResourceId(R.styleable.MakeupLinearLayout_makeUpDrawable, 0);
                if (resourceId != 0) {
                    this.makeupDrawable = getContext().getResources().getDrawable(resourceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recycled after the try, whether or not the lookup failed.
            typedArray.recycle();
        }
    }
}
