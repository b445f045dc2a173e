package com.alibaba.android.calendarui.widget.weekview;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import kotlin.jvm.functions.Function2;

/**
 * What the week view's drawers share: the paints, the text direction, the first hour shown, how
 * times are written, and the bounds and look of the event being drawn (its rectangle, the
 * background behind it, corner radius and bottom spacing, rounded mode and divider).
 */
public class ViewState {

    public final TextPaint eventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint allDayEventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint timeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /** The hour the day columns start at. */
    public int minHour;

    /** Writes an hour and minute as the time labels show them, e.g. 9, 5 as "09:05". */
    public Function2<Integer, Integer, String> timeFormatter = (hour, minute) ->
            String.format(java.util.Locale.ROOT, "%02d:%02d", hour, minute);

    private boolean ltr = true;
    private final RectF eventRect = new RectF();
    private final RectF backgroundRect = new RectF();
    private int backgroundRes;
    private float cornerRadius;
    private float bottomSpacing;
    private boolean roundedMode;
    private boolean dividerEnabled;
    private boolean alternatePaintEnabled;
    private final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint alternatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewState() {
        eventTextPaint.setColor(Color.WHITE);
        allDayEventTextPaint.setColor(Color.WHITE);
        timeTextPaint.setColor(Color.GRAY);
        defaultPaint.setColor(Color.rgb(0x30, 0x89, 0xFF));
        alternatePaint.setColor(Color.rgb(0xB3, 0xD4, 0xFF));
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(1f);
    }

    public boolean isLtr() {
        return ltr;
    }

    public void setLtr(boolean ltr) {
        this.ltr = ltr;
    }

    /** The rectangle of the event being drawn. */
    public RectF getEventRect() {
        return eventRect;
    }

    /** The rectangle of the background behind the event being drawn. */
    public RectF getBackgroundRect() {
        return backgroundRect;
    }

    /** A drawable resource for the event background, or 0 to fill it with the paint. */
    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public float getBottomSpacing() {
        return bottomSpacing;
    }

    public void setBottomSpacing(float bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    public boolean isRoundedMode() {
        return roundedMode;
    }

    public void setRoundedMode(boolean roundedMode) {
        this.roundedMode = roundedMode;
    }

    public boolean isDividerEnabled() {
        return dividerEnabled;
    }

    public void setDividerEnabled(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
    }

    public boolean isAlternatePaintEnabled() {
        return alternatePaintEnabled;
    }

    public void setAlternatePaintEnabled(boolean alternatePaintEnabled) {
        this.alternatePaintEnabled = alternatePaintEnabled;
    }

    public Paint getDefaultPaint() {
        return defaultPaint;
    }

    public Paint getAlternatePaint() {
        return alternatePaint;
    }

    public Paint getDividerPaint() {
        return dividerPaint;
    }
}
