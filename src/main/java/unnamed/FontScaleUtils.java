/*
 * Derives one effective font scale from the stored preference, the system configuration and the
 * display metrics, clamps it to 0.5–3.0, and pushes it into resources, new contexts, a percent
 * value and an action layout. getFontScale is the hub that applySystemFontScale,
 * createScaledContext, getFontScalePercent, stackActionLayoutIfLarge and logFontScale call.
 * applyWindowInsetPadding separately keeps a view's bottom padding in step with the navigation
 * inset. Every public method first hands the call to the installed ISurgeon when it supports that
 * method's key.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class FontScaleUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Percent bounds 50 and 300 match the 0.5–3.0 range of clampFontScale.
     */
    public static final int MIN_FONT_PERCENT = Math.round(50 * 1.0F);
    public static final int MAX_FONT_PERCENT = Math.round(300 * 1.0F);

    private FontScaleUtils() {}

    public static void applyWindowInsetPadding(View target) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-881400773")) {
            surgeon.surgeon$dispatch("-881400773", new Object[]{target});
            return;
        }
        if (target == null) return;

        // Base padding is captured once so each insets pass adds the inset to the original bottom
        // instead of stacking on the previous result.
        final int bp = target.getPaddingLeft(), bt = target.getPaddingTop();
        final int br = target.getPaddingRight(), bb = target.getPaddingBottom();
        final int minBar = dpToPx(target.getContext(), 80);
        // One-slot array lets the listener remember the last logged inset; -1 guarantees the first
        // pass logs.
        final int[] last = new int[]{-1};

        ViewCompat.setOnApplyWindowInsetsListener(target, (v, insets) ->
                applyBottomInsetPadding(minBar, bp, bt, br, bb, last, v, insets));
        ViewCompat.requestApplyInsets(target);
    }

    private static androidx.core.view.WindowInsetsCompat applyBottomInsetPadding(
            int minBar, int bp, int bt, int br, int bb, int[] last,
            View v, androidx.core.view.WindowInsetsCompat insets) {
        final int stableInset = Math.max(0, insets.getStableInsetBottom());
        final int systemInset = Math.max(0, insets.getSystemWindowInsetBottom());
        // Fall back to the system inset only when there is no stable inset and it is no taller than a bar.
        final int navigationInset = (stableInset == 0 && systemInset <= minBar) ? systemInset : stableInset;
        // Example at density 3: minBar is 240 px; stable 0 and system 126 pads by 126, stable 0
        // and system 900 pads by 0, stable 126 pads by 126 whatever the system inset.
        v.setPadding(bp, bt, br, bb + navigationInset);
        // Logs only when the chosen inset changes, so repeated passes stay quiet.
        if (last[0] != navigationInset) {
            last[0] = navigationInset;
            MailLogger.sendLocked("MailDetailFontScaleCompat",
                    "bottomBarInset navigation=" + navigationInset + ", stable=" + stableInset + ", system=" + systemInset);
        }
        // Insets are returned as received, not consumed.
        return insets;
    }

    public static void applySystemFontScale(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1284986823")) {
            surgeon.surgeon$dispatch("1284986823", new Object[]{context});
            return;
        }
        if (context == null) return;
        Resources r = context.getResources();
        float fs = getFontScale(context);
        Configuration c = r.getConfiguration();
        // Skips the update when the scale already matches within 0.001; the copy below keeps the
        // live configuration untouched until updateConfiguration.
        if (Math.abs(c.fontScale - fs) < 0.001F) return;
        Configuration nc = new Configuration(c);
        nc.fontScale = fs;
        r.updateConfiguration(nc, r.getDisplayMetrics());
    }

    public static float getFontScale(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "167789087")) {
            return (Float) surgeon.surgeon$dispatch("167789087", new Object[]{context});
        }
        // System scale is clamped with 1.0 as fallback; with a null context it is the result.
        float sc = clampFontScale(Resources.getSystem().getConfiguration().fontScale, 1.0F);
        if (context == null) return sc;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Ratio of scaledDensity to density, 1.0 when metrics are missing or density is not
        // positive.
        float os = dm != null && dm.density > 0.0F ? dm.scaledDensity / dm.density : 1.0F;
        os = clampFontScale(os, 1.0F);
        // With a NaN default, a stored value that is invalid, or a read that throws, yields NaN,
        // which fails the > 0 test.
        float pref = getPreferredFontScale(context, Float.NaN);
        boolean hasPref = pref > 0.0F;
        // Priority: a preference away from 1.0, then a system scale away from 1.0, then a
        // preference equal to 1.0, and only then the metrics ratio. Example: no preference, system
        // 1.0, ratio 1.15 gives 1.15; a stored preference of 1.0 with the same values gives 1.0.
        if (hasPref && Math.abs(pref - 1.0F) >= 0.001F) return pref;
        if (Math.abs(sc - 1.0F) >= 0.001F) return sc;
        return hasPref ? pref : os;
    }

    public static float getPreferredFontScale(Context context, float defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1632453733")) {
            return (Float) surgeon.surgeon$dispatch("1632453733", new Object[]{context, defaultValue});
        }
        try {
            return clampFontScale(
                    ConfigStore.getFloat(context, "pref_font_scale", defaultValue),
                    defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static int getFontScalePercent(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-367149225")) {
            return (Integer) surgeon.surgeon$dispatch("-367149225", new Object[]{context});
        }
        // Example: scale 1.234 rounds to 123; the result is held within 50–300.
        return Math.max(MIN_FONT_PERCENT, Math.min(MAX_FONT_PERCENT,
                Math.round(getFontScale(context) * 100)));
    }

    public static void stackActionLayoutIfLarge(View item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "425513223")) {
            surgeon.surgeon$dispatch("425513223", new Object[]{item});
            return;
        }
        if (item == null) return;
        Context ctx = item.getContext();
        if (getFontScale(ctx) < 1.4F) return;
        View actions = item.findViewById(R.id.event_action_layout);
        if (!(actions instanceof LinearLayout)) return;
        LinearLayout al = (LinearLayout) actions;
        // Orientation 1 is vertical; TextView children become full width (-1) and wrap height (-2)
        // with a 32 dp minimum, and every other child is hidden.
        al.setOrientation(1);
        for (int i = 0; i < al.getChildCount(); i++) {
            View c = al.getChildAt(i);
            if (c instanceof TextView) {
                c.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                c.setMinimumHeight(dpToPx(ctx, 32));
            } else c.setVisibility(View.GONE);
        }
    }

    public static Context createScaledContext(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1120600855")) {
            return (Context) surgeon.surgeon$dispatch("1120600855", new Object[]{context});
        }
        // Returns null for a null context; otherwise a new context whose configuration copy
        // carries the effective scale, leaving the original resources unchanged.
        if (context == null) return null;
        float fs = getFontScale(context);
        Configuration c = new Configuration(context.getResources().getConfiguration());
        c.fontScale = fs;
        return context.createConfigurationContext(c);
    }

    public static void logFontScale(Context context, String source) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1072829247")) {
            surgeon.surgeon$dispatch("-1072829247", new Object[]{context, source});
            return;
        }
        if (context == null) return;
        Resources r = context.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        float d = dm == null ? 0.0F : dm.density;
        float s = dm == null ? 0.0F : dm.scaledDensity;
        // Ratio is 0 when density is unknown, unlike getFontScale which falls back to 1.0 there.
        float os = d > 0.0F ? s / d : 0.0F;
        MailLogger.sendLocked("MailDetailFontScale",
                "stage=" + source + ", preference="
                + getPreferredFontScale(context, Float.NaN)
                + ", system=" + Resources.getSystem().getConfiguration().fontScale
                + ", configuration=" + r.getConfiguration().fontScale
                + ", resource=" + os + ", density=" + d
                + ", scaledDensity=" + s + ", effective=" + getFontScale(context));
    }

    public static float clampFontScale(float sc, float fb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1660987561")) {
            return (Float) surgeon.surgeon$dispatch("1660987561", new Object[]{sc, fb});
        }
        // Invalid input returns fb as given, unclamped, which lets getPreferredFontScale pass NaN
        // through. Example: 3.5 gives 3.0, 0.2 gives 0.5, -1 gives fb.
        if (Float.isNaN(sc) || Float.isInfinite(sc) || sc <= 0.0F) return fb;
        return Math.max(0.5F, Math.min(3.0F, sc));
    }

    public static int dpToPx(Context context, int dp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1355950025")) {
            return (Integer) surgeon.surgeon$dispatch("1355950025", new Object[]{context, dp});
        }
        // Unit 1 is dip; example: 32 dp at density 2.75 is 88 px. The context must be non-null.
        return Math.round(TypedValue.applyDimension(1, dp,
                context.getResources().getDisplayMetrics()));
    }
}
