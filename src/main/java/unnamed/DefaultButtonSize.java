/*
 * Supplies fixed button metrics in pixels, read from the dp36, dp4, dp14 and dp6 dimension
 * resources for height, horizontal padding, text size and corner radius. Vertical padding is
 * delegated to ButtonPaddingUtils with this object, and width is reported as not match-or-wrap.
 */
package unnamed;

import com.alibaba.android.dingtalkui.widget.button.DtButtonSizeInterface;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class DefaultButtonSize implements DtButtonSizeInterface {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public int getHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1207775615")) {
            // The hook returns a boxed Integer that is unboxed here; a null would throw.
            return (Integer) surgeon.surgeon$dispatch("-1207775615", new Object[]{this});
        }
        return ResourceUtils.getDimensionPixelSize(R.dimen.dp36);
    }

    @Override
    public int getVerticalPaddingInPx() {
        // The only getter here with no hook check; the result comes entirely from
        // ButtonPaddingUtils given this instance.
        return ButtonPaddingUtils.verticalPadding(this);
    }

    @Override
    public int getHorizontalPaddingInPx() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "643425422")) {
            return (Integer) surgeon.surgeon$dispatch("643425422", new Object[]{this});
        }
        return ResourceUtils.getDimensionPixelSize(R.dimen.dp4);
    }

    @Override
    public boolean widthMatchOrWrap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1996826217")) {
            return (Boolean) surgeon.surgeon$dispatch("-1996826217", new Object[]{this});
        }
        // A constant false unless the hook takes over.
        return false;
    }

    @Override
    public int getTextSizeInPx() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1890906835")) {
            return (Integer) surgeon.surgeon$dispatch("-1890906835", new Object[]{this});
        }
        return ResourceUtils.getDimensionPixelSize(R.dimen.dp14);
    }

    @Override
    public int getCornerRadius() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2002877537")) {
            return (Integer) surgeon.surgeon$dispatch("2002877537", new Object[]{this});
        }
        return ResourceUtils.getDimensionPixelSize(R.dimen.dp6);
    }
}
