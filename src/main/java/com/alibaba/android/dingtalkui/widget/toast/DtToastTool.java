/*
 * Shows toasts from static calls only. Every public method funnels into one of the two show
 * overloads, which take the application context from Doraemon.getContext(), drop the request when
 * there is no context or the text is null or empty, and hand the work to runOnMain. On that thread
 * a type with no glyph becomes a system text toast, while an icon type or an icon resource is
 * built into a custom vertical layout by showCustom. Both paths share place for gravity and
 * margins.
 */
package com.alibaba.android.dingtalkui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.doraemon.Doraemon;

/**
 * Shows short messages as toasts, plain or with an icon for success, failure, warning or
 * information. Toasts can be asked for from any thread; they are shown on the main thread with
 * the application context. Empty text shows nothing. Durations are those of {@link Toast}.
 */
public final class DtToastTool {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAIL = 2;
    public static final int TYPE_WARNING = 3;
    public static final int TYPE_INFO = 4;

    /**
     * Created once when the class loads and bound to the main looper, so posted actions run on the
     * UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DtToastTool() {
    }

    public static void show(CharSequence text, int duration) {
        // All zeros mean the system position, no offsets, no margin and unlimited lines.
        show(TYPE_NONE, duration, text, 0, 0, 0, 0, 0);
    }

    public static void showToast(CharSequence text, int duration) {
        show(text, duration);
    }

    /** A short toast with the text. */
    public static void showToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(CharSequence text, int duration) {
        show(TYPE_SUCCESS, duration, text, 0, 0, 0, 0, 0);
    }

    public static void showWarning(CharSequence text, int duration) {
        show(TYPE_WARNING, duration, text, 0, 0, 0, 0, 0);
    }

    public static void showInfo(CharSequence text, int duration) {
        show(TYPE_INFO, duration, text, 0, 0, 0, 0, 0);
    }

    /**
     * A short toast with the icon glyph held by the string resource above the text.
     */
    public static void show(final int iconStringResId, final CharSequence text) {
        // TextUtils.isEmpty treats null and "" alike, so either one shows nothing.
        final Context context = Doraemon.getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(() -> {
            // The glyph comes from a string resource drawn by IconFontTextView; the rest goes
            // through the shared custom layout at the centre, because gravity 0 maps to
            // Gravity.CENTER there.
            TextView icon = new IconFontTextView(context);
            icon.setText(iconStringResId);
            showCustom(context, icon, text, Toast.LENGTH_SHORT, 0, 0, 0, 0, 0);
        });
    }

    /**
     * Shows a toast of the type (TYPE_*) with the text. A gravity of 0 keeps the system's place;
     * otherwise the toast is placed there with the offsets in pixels. The margin is a percentage
     * of the screen width kept free on both sides; maxLines of 0 leaves the lines unlimited.
     */
    public static void show(final int type, final int duration, final CharSequence text, final int gravity,
            final int xOffset, final int yOffset, final int horizontalMarginPercent, final int maxLines) {
        final Context context = Doraemon.getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(() -> {
            String glyph = glyphOf(type);
            // TYPE_NONE and any value outside the four known types return null here and give a
            // plain system toast; maxLines does not apply on this path.
            if (glyph == null) {
                Toast toast = Toast.makeText(context, text, duration);
                place(toast, gravity, xOffset, yOffset, horizontalMarginPercent);
                toast.show();
                return;
            }
            // Typed toasts show their glyph as ordinary text in a plain TextView.
            TextView icon = new TextView(context);
            icon.setText(glyph);
            showCustom(context, icon, text, duration, gravity, xOffset, yOffset, horizontalMarginPercent, maxLines);
        });
    }

    private static String glyphOf(int type) {
        // Maps each known type to a short text glyph; any other value yields null.
        switch (type) {
            case TYPE_SUCCESS:
                return "\u2713";
            case TYPE_FAIL:
                return "\u2715";
            case TYPE_WARNING:
                return "!";
            case TYPE_INFO:
                return "i";
            default:
                return null;
        }
    }

    private static void showCustom(Context context, TextView icon, CharSequence text, int duration, int gravity,
            int xOffset, int yOffset, int horizontalMarginPercent, int maxLines) {
        // Sizes scale with the density; at 2.0 the padding is 32px on the sides and 24px at the
        // top and bottom, with a corner radius of 16px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(16 * density);
        content.setPadding(padding, Math.round(12 * density), padding, Math.round(12 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0x17, 0x17, 0x1A));
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        icon.setTextColor(Color.WHITE);
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        icon.setGravity(Gravity.CENTER);
        content.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(Gravity.CENTER);
        message.setText(text);
        // With maxLines 2, text that needs three lines ends in an ellipsis after the second line.
        if (maxLines > 0) {
            message.setMaxLines(maxLines);
            message.setEllipsize(TextUtils.TruncateAt.END);
        }
        content.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(content);
        // Unlike the plain path, a custom toast with gravity 0 is centred rather than left to the
        // system.
        place(toast, gravity == 0 ? Gravity.CENTER : gravity, xOffset, yOffset, horizontalMarginPercent);
        toast.show();
    }

    private static void place(Toast toast, int gravity, int xOffset, int yOffset, int horizontalMarginPercent) {
        // A gravity of 0 leaves the toast's own default position and ignores the offsets.
        if (gravity != 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        if (horizontalMarginPercent > 0) {
            // The percentage becomes a fraction, so 10 gives 0.1f; the vertical margin is kept at
            // 0.
            toast.setMargin(horizontalMarginPercent / 100f, 0f);
        }
    }

    private static void runOnMain(Runnable action) {
        // Calls made on the main thread show the toast at once; calls from other threads are
        // queued on MAIN and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}
