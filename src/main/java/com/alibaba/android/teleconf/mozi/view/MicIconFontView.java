package com.alibaba.android.teleconf.mozi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * The microphone icon of the meeting screen: it follows the session's own microphone and draws a
 * slash across the icon while the microphone is off.
 */
public class MicIconFontView extends IconFontTextView implements ConfMember.StateChangeListener {
    private final Paint slashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IConfSession session;
    private ConfMember self;
    private int slashLengthDiff;
    private boolean micOpen = true;

    public MicIconFontView(Context context) {
        this(context, null);
    }

    public MicIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slashPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        slashPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** How much longer than the icon the slash is drawn, in pixels (each end gets half). */
    public void setSlashLengthDiff(int slashLengthDiff) {
        this.slashLengthDiff = slashLengthDiff;
        invalidate();
    }

    public boolean isSlashShown() {
        return !micOpen;
    }

    /** Follows the session's own microphone from now on. */
    public void bindSession(IConfSession session) {
        if (self != null) {
            self.removeStateChangeListener(this);
        }
        this.session = session;
        self = session != null ? session.getSelf() : null;
        if (self != null && isAttachedToWindow()) {
            self.addStateChangeListener(this);
        }
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (self != null) {
            self.addStateChangeListener(this);
        }
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (self != null) {
            self.removeStateChangeListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onStateChange(ConfMember.StateChange change) {
        if (change != null && change.getStateType() == ConfMember.StateType.Mic) {
            post(this::refresh);
        }
    }

    private void refresh() {
        micOpen = session == null || session.isMicOpen();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (micOpen) {
            return;
        }
        slashPaint.setColor(getCurrentTextColor());
        // The slash crosses the glyph: a square of the text size in the middle of the view.
        float half = (getTextSize() + slashLengthDiff) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(cx - half, cy - half, cx + half, cy + half, slashPaint);
    }
}
