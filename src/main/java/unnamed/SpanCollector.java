/*
 * Base for collectors of rich-text spans of one span class, given at construction. Subclasses
 * implement collectSpans and can use getSpans to query a range and hasAnyFlag to test flag bits.
 */
package unnamed;

import android.text.Spannable;

import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.RTSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Array;
import java.util.List;

public abstract class SpanCollector<V> {
    private static transient ISurgeon $surgeonFlag;
    public Class<? extends RTSpan<V>> spanType;

    public SpanCollector(Class<? extends RTSpan<V>> spanType) {
        this.spanType = spanType;
    }

    public abstract List<RTSpan<V>> collectSpans(Spannable spannable, Selection selection, SpanCollectMode spanCollectMode);

    public final boolean hasAnyFlag(int flag, int... otherFlags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1420920507")) {
            return (Boolean) surgeon.surgeon$dispatch("-1420920507", new Object[]{this, flag, otherFlags});
        }
        for (int f : otherFlags) {
            // True if flag holds all bits of any one of otherFlags, and the first argument is only
            // the value tested. E.g. flag 0b0110 with otherFlags 0b0100 and 0b1000 is true through
            // the first. With no otherFlags it is false, and a zero entry always matches.
            if ((flag & f) == f) {
                return true;
            }
        }
        return false;
    }

    public final RTSpan<V>[] getSpans(Spannable spannable, int start, int end) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1355362384")) {
            return (RTSpan[]) surgeon.surgeon$dispatch("1355362384", new Object[]{this, spannable, start, end});
        }
        final RTSpan<V>[] spans = (RTSpan<V>[]) spannable.getSpans(start, end, spanType);
        // Never returns null: a null result is replaced with an empty array of spanType.
        return spans == null ? (RTSpan<V>[]) Array.newInstance(spanType, 0) : spans;
    }
}
