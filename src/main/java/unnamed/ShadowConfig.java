/*
 * Mutable settings for a shadow effect: radius, ratio, show and hide durations and cancelability,
 * plus a weak reference to a target view. attach stores the view and sets enabled according to
 * whether it is a window-level root. The setters return this for chaining, and the duration
 * getters replace negative values with 500. Every method first consults the surgeon hook, which
 * can take over the call.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;

public class ShadowConfig {

    /**
     * When InstrumentAPI.support accepts this hook for a method's key, surgeon$dispatch handles
     * the call and its result is returned in place of the body.
     */
    private static transient ISurgeon $surgeonFlag;

    public float shadowRadius = 10;
    /**
     * The cast applies before the division, so the ratio is 0.125 rather than the integer result
     * 0.
     */
    public float shadowRatio = (float) 1 / 8;
    public long showDuration = 500;
    public long hideDuration = 500;
    public boolean cancelable = true;

    public boolean enabled = true;
    /**
     * Weak, so the config does not keep the view alive. getView can return null once the view has
     * been collected.
     */
    public WeakReference<View> viewRef;

    public final void clearView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1822656608")) {
            surgeon.surgeon$dispatch("1822656608", new Object[]{this});
            return;
        }
        if (this.viewRef != null) {
            viewRef.clear();
        }
        this.viewRef = null;
    }

    public View getView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1625150189")) {
            return (View) surgeon.surgeon$dispatch("1625150189", new Object[]{this});
        }
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Always stores the reference, even for a null view. enabled becomes true only if the parent's
     * class is DecorView, the view's id is android.R.id.content, or the view itself is a
     * DecorView. This overwrites any earlier setEnabled call. Class names are compared as strings
     * because DecorView is internal.
     */
    public ShadowConfig attach(View attachView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1495830922")) {
            return (ShadowConfig) surgeon.surgeon$dispatch("1495830922", new Object[]{this, attachView});
        }
        this.viewRef = new WeakReference<>(attachView);
        boolean isAttach = false;
        if (attachView != null) {
            ViewParent parent = attachView.getParent();
            if (parent != null) {
                isAttach = TextUtils.equals(parent.getClass().getName(),
                        "com.android.internal.policy.DecorView");
            } else {
                isAttach = false;
            }
            if (!isAttach) {
                isAttach = attachView.getId() == android.R.id.content;
            }
            if (!isAttach) {
                isAttach = TextUtils.equals(attachView.getClass().getName(),
                        "com.android.internal.policy.DecorView");
            }
        } else {
            isAttach = false;
        }
        setEnabled(isAttach);
        return this;
    }

    public long getShowDuration() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-100852885")) {
            return (Long) surgeon.surgeon$dispatch("-100852885", new Object[]{this});
        }
        // Negative values read as 500 and zero is kept. For example, -1 reads as 500.
        return showDuration < 0 ? 500 : showDuration;
    }

    public long getHideDuration() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1132313612")) {
            return (Long) surgeon.surgeon$dispatch("1132313612", new Object[]{this});
        }
        // Same rule as getShowDuration: negative values read as 500.
        return hideDuration < 0 ? 500 : hideDuration;
    }

    public float getShadowRatio() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "574821030")) {
            return (Float) surgeon.surgeon$dispatch("574821030", new Object[]{this});
        }
        return shadowRatio;
    }

    public float getShadowRadius() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "742442894")) {
            return (Float) surgeon.surgeon$dispatch("742442894", new Object[]{this});
        }
        return shadowRadius;
    }

    public boolean hasView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "422234000")) {
            return (Boolean) surgeon.surgeon$dispatch("422234000", new Object[]{this});
        }
        // Becomes false once the weakly held view is collected or clearView has run.
        return getView() != null;
    }

    public boolean isCancelable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1106171994")) {
            return (Boolean) surgeon.surgeon$dispatch("-1106171994", new Object[]{this});
        }
        return cancelable;
    }

    public boolean isEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2062386012")) {
            return (Boolean) surgeon.surgeon$dispatch("2062386012", new Object[]{this});
        }
        return enabled;
    }

    public ShadowConfig setCancelable(boolean cancelable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-789885677")) {
            return (ShadowConfig) surgeon.surgeon$dispatch("-789885677", new Object[]{this, cancelable});
        }
        this.cancelable = cancelable;
        return this;
    }

    public ShadowConfig setShowDuration(long showDuration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1235299748")) {
            return (ShadowConfig) surgeon.surgeon$dispatch("1235299748", new Object[]{this, showDuration});
        }
        // Stored unchecked; a negative value is corrected only when it is read back.
        this.showDuration = showDuration;
        return this;
    }

    public ShadowConfig setHideDuration(long hideDuration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1072583069")) {
            return (ShadowConfig) surgeon.surgeon$dispatch("1072583069", new Object[]{this, hideDuration});
        }
        this.hideDuration = hideDuration;
        return this;
    }

    public ShadowConfig setShadowRatio(float shadowRatio) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-960428993")) {
            return (ShadowConfig) surgeon.surgeon$dispatch("-960428993", new Object[]{this, shadowRatio});
        }
        this.shadowRatio = shadowRatio;
        return this;
    }

    public ShadowConfig setShadowRadius(float radius) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1405983887")) {
            return (ShadowConfig) surgeon.surgeon$dispatch("1405983887", new Object[]{this, radius});
        }
        // Clamps the radius to the range 0.1 to 25. For example, 0 becomes 0.1, 30 becomes 25 and
        // 12 is unchanged. NaN fails both comparisons and is stored as is.
        if (radius <= 0) {
            radius = .1F;
        } else if (radius > 25) {
            radius = 25.0F;
        }
        this.shadowRadius = radius;
        return this;
    }

    public ShadowConfig setEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-382333639")) {
            return (ShadowConfig) surgeon.surgeon$dispatch("-382333639", new Object[]{this, enabled});
        }
        // A later attach call replaces this value with its own decision.
        this.enabled = enabled;
        return this;
    }

}
